/*
 * Lists class sessions read-only, showing name, date and time range, address and a status word, on
 * rows whose background is made partly transparent when first inflated. Recycled rows reuse a
 * tag-held holder, and getItemId returns each item's own id.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.ClassInfo;

public class TeachAdapter2 extends BaseAdapter<ClassInfo> {

	public TeachAdapter2(Context context) {
		super(context);
	}

	class ViewHolder {
		TextView tvName;
		TextView tvDate;
		TextView tvAddress;
		TextView tvStatus;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.teach_item2, null);
			// Alpha 180 of 255 leaves the background about 70 percent opaque; it is set only at
			// inflation, so recycled rows keep it.
			convertView.getBackground().setAlpha(180);
	    	holder.tvName = (TextView) convertView.findViewById(R.id.teach_tv_name);
	    	holder.tvDate = (TextView) convertView.findViewById(R.id.teach_tv_date);
	    	holder.tvAddress = (TextView) convertView.findViewById(R.id.teach_tv_address);
	    	holder.tvStatus = (TextView)  convertView.findViewById(R.id.teach_tv_status);
	    	convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassInfo t = getItem(position);
		holder.tvName.setText(t.getClass_name());
		holder.tvDate.setText(t.getClass_date()+" "+t.getStart_time()+"~"+t.getEnd_time());
		holder.tvAddress.setText(t.getClass_address());       
		// Status 1 shows 正常 (normal); any other value, including 0, shows 停课 (class cancelled).
		if(t.getStatus() == 1)
			holder.tvStatus.setText("正常");
		else
			holder.tvStatus.setText("停课");
		return convertView;
	}
    @Override
	public long getItemId(int id) {
		return getItem(id).getId();
	}
}
