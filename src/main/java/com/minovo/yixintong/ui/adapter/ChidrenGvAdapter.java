/*
 * Fills grid cells with the name and image of each ChildrenGvLvItem held in the base class list
 * mList.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.ChildrenGvLvItem;

public class ChidrenGvAdapter extends BaseAdapter<ChildrenGvLvItem> {

	public ChidrenGvAdapter(Context context) {
		super(context);
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// A new cell view is inflated on every call; convertView is not reused.
		View view=LayoutInflater.from(mContext).inflate(R.layout.item_children_gridview, null);
		TextView tvName=(TextView)view.findViewById(R.id.tv_children_center_introduce);
		ImageView ivLogo=(ImageView)view.findViewById(R.id.iv_children_center_introduce);
		ChildrenGvLvItem cotnent=mList.get(position);
		tvName.setText(cotnent.getName());
		// getUrl supplies a drawable resource id, which setImageResource expects.
		ivLogo.setImageResource(cotnent.getUrl());
		return view;
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the items themselves rather than from their positions.
		return mList.get(position).getId();
	}

}
