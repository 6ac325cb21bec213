/*
 * Shows consume records as rows of course name, room, date and amount. A ViewHolder held in the
 * row's tag lets recycled rows reuse their TextViews.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.ChildrenAccountDetails;

import java.util.List;

public class ChildrenConsumRecordAdapter extends BaseAdapter<ChildrenAccountDetails.ConsumeRecord> {

	public ChildrenConsumRecordAdapter(Context context,	List<ChildrenAccountDetails.ConsumeRecord> list) {
		super(context, list);
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows get a holder filled once; reused rows take theirs back from the tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.child_account_info_item, null);
			holder=new ViewHolder();
			holder.tv_cName=(TextView) convertView.findViewById(R.id.child_accinfo_item_tv_cName);
		 	holder.tv_place=(TextView) convertView.findViewById(R.id.child_accinfo_item_tv_place);
			holder.tv_date=(TextView) convertView.findViewById(R.id.child_accinfo_item_tv_date);	
			holder.tv_price=(TextView) convertView.findViewById(R.id.child_accinfo_item_tv_price);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// When mList is null, a reused row keeps the texts it showed before.
		if(mList!=null){
			holder.tv_cName.setText(mList.get(position).getCourse_name());
			holder.tv_place.setText(mList.get(position).getCourse_room());
			holder.tv_date.setText(mList.get(position).getDate());
			// String.valueOf turns the amount into text. An int passed straight to setText would
			// be read as a string resource id.
			holder.tv_price.setText(String.valueOf(mList.get(position).getMoney()));
		}
		return convertView;
	}

	/**
	 * Caches the four TextViews of one row.
	 */
	public class ViewHolder{
		TextView tv_cName,tv_place,tv_date,tv_price;		
	}

}
