/*
 * Renders company details as key/value rows, inflating a new company_info_item view for every
 * position. The rows at positions 2, 3 and 4 show their value underlined.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.Company;
import com.minovo.yixintong.utils.LogUtil;

import java.util.List;

public class CompanyAdapter extends BaseAdapter<Company>{
	
	public CompanyAdapter(Context context) {
		super(context);
	}
	public CompanyAdapter(Context context, List<Company> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view on each call means the underline set below never carries over to another
		// row.
		View view=LayoutInflater.from(mContext).inflate(R.layout.company_info_item, null);
		TextView tvKey=(TextView) view.findViewById(R.id.tv_company_item_key);
		TextView tvValue=(TextView) view.findViewById(R.id.tv_company_item_value);
		Company item=getItem(position);
		// setFlags replaces the paint's whole flag set with only the underline flag for these
		// rows.
		if (position==2||position==3||position==4) {
			LogUtil.i("info", "position="+position+",data="+item.getKey());
			tvValue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
		tvKey.setText(item.getKey());
		tvValue.setText(item.getValue());
		return view;
	}
}
