/*
 * Lists patients by name and gives the chosen one a grey background. The chosen index is kept per
 * instance and starts at -1, so no row is marked. setPosition stores a new index and redraws the
 * list.
 */
package com.minovo.yixintong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.PatientInfo;

import java.util.ArrayList;
import java.util.List;

public class PatientAdaper extends BaseAdapter<PatientInfo>{
	private Context mContext;
	/**
	 * -1 matches no row, and an index past the end likewise marks nothing.
	 */
	private int position=-1;
	public PatientAdaper(Context context,List<PatientInfo> list) {
		super(context);
		this.mContext=context;
		// A null list is replaced with an empty one before setData.
		setData(list==null?new ArrayList<PatientInfo>():list);
	}
	public void setPosition(int position){
		this.position=position;
		notifyDataSetChanged();
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=View.inflate(mContext,R.layout.patient_item, null);
		TextView tvName=(TextView) view;
		tvName.setText(getItem(position).getPatient_name());
		// A fresh view is inflated on each call, so unmarked rows need no background reset.
		if(this.position==position){
			tvName.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
		}
		return view;
	}

}
