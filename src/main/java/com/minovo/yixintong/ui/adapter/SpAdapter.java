/*
 * Feeds Sp choices to a spinner, one text row per choice, inflated again on each call. Item ids
 * are the choices' own ids rather than positions.
 */
package com.minovo.yixintong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.Sp;

import java.util.List;

/**
 * 下拉框的类型选项（证件类型、患者类型、报销类型）
 */
public class SpAdapter extends BaseAdapter<Sp> {

	public SpAdapter(Context context) {
		super(context);
	}

	public SpAdapter(Context context, List<Sp> list) {
		super(context, list);
	}

	/**
	 * With choices with ids 3 and 7, picking the second gives 7, not 1.
	 */
	@Override
	public long getItemId(int position) {
		// 返回类型编号，getSelectedItemId即所选类型
		return getItem(position).getId();
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of patient_item must be a TextView, or this cast throws.
		TextView tvName = (TextView) View.inflate(mContext, R.layout.patient_item, null);
		tvName.setText(getItem(position).getName());
		return tvName;
	}
}
