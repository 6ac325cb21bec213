/*
 * Lists departments by name and highlights one with a white background, a right-hand arrow and
 * wider padding. The highlighted index lives in a static field, so every instance of this class
 * shares it. setPosition updates that index and redraws the list.
 */
package com.minovo.yixintong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.Department;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdaper extends BaseAdapter<Department>{
	private Context mContext;
	/**
	 * Static, so it outlives any one adapter; it starts at 0, which highlights the first row by
	 * default.
	 */
	private static int position=0;
	public DepartmentAdaper(Context context, List<Department> list) {
		super(context);
		this.mContext=context;
		// A null list is replaced by an empty one before it reaches setData.
		setData(list==null?new ArrayList<Department>():list);
	}
	public void setPosition(int position){
		DepartmentAdaper.position=position;
		notifyDataSetChanged();
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=View.inflate(mContext,R.layout.department_item, null);
		// The cast holds only while department_item's root view is a TextView.
		TextView tvName=(TextView) view;
		tvName.setText(getItem(position).getDepartment_name());
		if(DepartmentAdaper.position==position){
			tvName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			Drawable rd=mContext.getResources().getDrawable(R.drawable.arrow);
			// setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
			// its minimum size first.
			rd.setBounds(0, 0, rd.getMinimumWidth(), rd.getMinimumHeight());
			tvName.setCompoundDrawables(null, null, rd, null);
			int left=50;
			int top=20;
			int right=50;
			int bottom=20;
			// These padding values are in pixels.
			tvName.setPadding(left,top,right,bottom);
		}
		return view;
	}

}
