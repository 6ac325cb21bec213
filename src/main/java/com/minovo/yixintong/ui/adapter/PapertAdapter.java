/*
 * Lists patients by name, inflating a new patient_item view per row and casting it to a TextView.
 * getItemId returns the PatientInfo id, so selection callbacks see the patient's id rather than
 * the position.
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

import java.util.List;

public class PapertAdapter extends BaseAdapter<PatientInfo>{

	public PapertAdapter(Context context) {
		super(context);
	}
	public PapertAdapter(Context context,List<PatientInfo> list) {
		super(context,list);
	}

	@Override
	public long getItemId(int id) {
		return getItem(id).getId();
	}
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=View.inflate(mContext,R.layout.patient_item, null);
		// Works only while patient_item's root view is a TextView.
		TextView tvName=(TextView) view;
		tvName.setText(getItem(position).getPatient_name());
		return view;
	}
}
