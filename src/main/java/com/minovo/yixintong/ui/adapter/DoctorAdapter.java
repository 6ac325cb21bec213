/*
 * Shows one row per doctor, where each item is a list of NumSource entries and only the first
 * entry supplies the name, remaining count and id. A name whose count is zero turns grey. The row
 * at selectedPosition takes the configured color. setSelectedPosition does not redraw, so callers
 * refresh the list afterwards.
 */
package com.minovo.yixintong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.NumSource;

import java.util.List;

public class DoctorAdapter extends BaseAdapter<List<NumSource>> {
	/**
	 * Holds a color resource id, not a color value, since getView resolves it through
	 * getResources().getColor.
	 */
	private int color=R.color.actionbar_bg;
	private int selectedPosition=0;
	
	public DoctorAdapter(Context context,List<List<NumSource>> data) {
		super(context);
		setData(data);
		
	}
	public DoctorAdapter(Context context){
		super(context);
		
	}
	public void setColor(int color){
		this.color=color;
	}
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition=selectedPosition;
	}
	public int getSelectedPosition(){
		return selectedPosition;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=View.inflate(mContext,R.layout.room_item2, null);
		List<NumSource> data=getItem(position);
		TextView tv=(TextView) view;
		// Every inner list must hold at least one entry, because get(0) throws on an empty one.
		tv.setText(data.get(0).getDoctor_name());
		if (data.get(0).getNum()==0) {
			tv.setTextColor(mContext.getResources().getColor(R.color.grey));
		}
		// Checked after the grey rule, so a selected doctor with a count of 0 shows the selection
		// color instead of grey.
		if (position==selectedPosition) {
			tv.setTextColor(mContext.getResources().getColor(color));
		}
		return view;
		
	}

	@Override
	public long getItemId(int position) {
		// Uses the first entry's id, matching the entry that names the row.
		return mList.get(position).get(0).getId();
	}
}
