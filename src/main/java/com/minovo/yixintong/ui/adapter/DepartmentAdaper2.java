/*
 * Lists departments by name with no highlight, inflating a new department_item for each row.
 * getItemId reports the department's own id rather than the position, so click callbacks receive
 * that id.
 */
package com.minovo.yixintong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.Department;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdaper2 extends BaseAdapter<Department>{
	public DepartmentAdaper2(Context context, List<Department> list) {
		super(context);
		this.mContext=context;
		// A null list is swapped for an empty one before it reaches setData.
		setData(list==null?new ArrayList<Department>():list);
	}
	
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=View.inflate(mContext,R.layout.department_item, null);
		TextView tvName=(TextView) view;
		tvName.setText(getItem(position).getDepartment_name());
		return view;
	}


	@Override
	public long getItemId(int id) {
		// Example: a row whose Department has id 17 reports 17, whatever its position.
		return mList.get(id).getId();
	}

}
