/*
 * Binds record items to four-field list rows: department name, status text, patient name and day,
 * in that order across the record_item layout's text views A to D. Recycled rows reuse the holder
 * kept in their tag, so the view lookups run once per inflated row.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.Recorde;

public class RecordAdapter extends BaseAdapter<Recorde>{

	public RecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolrd holrd = null;
		if (convertView == null) {
			holrd = new ViewHolrd();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.record_item, null);
			holrd.tvA = (TextView) convertView.findViewById(R.id.record_item_tv_a);
			holrd.tvB = (TextView) convertView.findViewById(R.id.record_item_tv_b);
			holrd.tvC = (TextView) convertView.findViewById(R.id.record_item_tv_c);
			holrd.tvD = (TextView) convertView.findViewById(R.id.record_item_tv_d);
			convertView.setTag(holrd);
		} else {
			holrd = (ViewHolrd) convertView.getTag();
		}
		// Every field is rewritten on each call, since a recycled row still shows the values of
		// the record it last displayed.
		Recorde r = getItem(position);
		holrd.tvA.setText(r.getDepartment_name());
		holrd.tvB.setText(r.getStatus_str());
		holrd.tvC.setText(r.getPatient_name());
		holrd.tvD.setText(r.getDay());
		return convertView;
	}
	class ViewHolrd{
		TextView tvA;
		TextView tvB;
		TextView tvC;
		TextView tvD;
	}
}
