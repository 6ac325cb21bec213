/*
 * Binds hot line items to list rows: each row shows the item's phone number and detail text, and
 * recycled rows keep their two text views in a holder stored as the view's tag.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.HotLine;

public class PhoneAdapter extends BaseAdapter<HotLine>{

	public PhoneAdapter(Context context) {
		super(context);
	}
	
	class ViewHolder {
		TextView tvNumber;
		TextView tvInfo;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh row is inflated and searched; a recycled row must already carry the holder
		// set here, or the cast on its tag would fail.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.phone_item, null);
			viewHolder.tvNumber = (TextView) convertView
					.findViewById(R.id.phone_item_number);
			viewHolder.tvInfo = (TextView) convertView
					.findViewById(R.id.phone_item_info);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotLine phone = getItem(position);
		viewHolder.tvNumber.setText(phone.getPhone());
		viewHolder.tvInfo.setText(phone.getDetail());
		return convertView;
	}
}
