/*
 * Lists class sessions with name, date and time range, address and a request button. A tap on the
 * button goes to the ButtonListener given at construction, with the row position and the item's id
 * from the overridden getItemId. Rows are recycled through a tag-held holder.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.ClassInfo;
import com.minovo.yixintong.listener.ButtonListener;

public class TeachAdapter extends BaseAdapter<ClassInfo> {
	private ButtonListener listener;
	public TeachAdapter(Context context,ButtonListener listener) {
		super(context);
		this.listener = listener;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvDate;
		TextView tvAddress;
		Button btnRequest;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.teach_item, null);
	    	holder.tvName = (TextView) convertView.findViewById(R.id.teach_tv_name);
	    	holder.tvDate = (TextView) convertView.findViewById(R.id.teach_tv_date);
	    	holder.tvAddress = (TextView) convertView.findViewById(R.id.teach_tv_address);
	    	holder.btnRequest = (Button) convertView.findViewById(R.id.teach_btn_request);
	    	convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassInfo t = getItem(position);
		holder.tvName.setText(t.getClass_name());
		// Date and times are joined as the date, a space, then start~end.
		holder.tvDate.setText(t.getClass_date()+" "+t.getStart_time()+"~"+t.getEnd_time());
		holder.tvAddress.setText(t.getClass_address());
		// A new listener is set on every bind, replacing the one a recycled row held, so the
		// captured position matches the item now shown.
		holder.btnRequest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(position, getItemId(position));
			}
		});
		return convertView;
	}
    @Override
	public long getItemId(int id) {
		return getItem(id).getId();
	}
}
