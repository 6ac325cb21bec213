/*
 * Binds report items onto the same four-slot record_item layout used for records: report type
 * name, status, check time and result time. Row views are recycled with a tag-held holder, so only
 * new rows are inflated and searched.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.Report;

public class ReportAdapter extends BaseAdapter<Report>{

	public ReportAdapter(Context context) {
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
		Report r = getItem(position);
		holrd.tvA.setText(r.getReoprttypename());
		holrd.tvB.setText(r.getStatus());
		// The time slots get fixed labels, check time and result time; string concatenation turns
		// a null time into the text null rather than failing.
		holrd.tvC.setText("检查时间:"+r.getChecktime());
		holrd.tvD.setText("结果时间:"+r.getReoprttime());
		return convertView;
	}
	class ViewHolrd{
		TextView tvA;
		TextView tvB;
		TextView tvC;
		TextView tvD;
	}
}
