/*
 * Shows each Company pair as one row, its key and value in two text views. Rows are inflated again
 * on every call and convertView is not reused.
 */
package com.minovo.yixintong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.Company;

import java.util.List;

/**
 * 键值对列表（详细信息）
 */
public class KeyValueAdapter extends BaseAdapter<Company> {

	public KeyValueAdapter(Context context) {
		super(context);
	}

	public KeyValueAdapter(Context context, List<Company> list) {
		super(context, list);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with a null parent drops the layout parameters of the row's root, so the list
		// gives it default ones.
		View view = LayoutInflater.from(mContext).inflate(R.layout.company_info_item, null);
		Company item = getItem(position);
		((TextView) view.findViewById(R.id.tv_company_item_key)).setText(item.getKey());
		((TextView) view.findViewById(R.id.tv_company_item_value)).setText(item.getValue());
		return view;
	}
}
