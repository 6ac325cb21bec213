/*
 * Lists health articles, where each row has a content part and a right-hand panel. A click on the
 * panel is reported, with the row position, to an onRightItemClickListener. A new
 * healtyinfo_item_delete view is inflated for every position. The panel's width comes from the
 * rightWidth constructor, and the other constructors leave it at 0. The listener is set separately
 * and may stay null, in which case panel clicks do nothing.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HealtyInfoAdapterDelete extends BaseAdapter<HealtyInfoItem>{
	/**
	 * Width in pixels given to the right panel; it stays 0 unless set by the rightWidth
	 * constructor, which does not take a list.
	 */
	private int mRightWidth = 0;
	private onRightItemClickListener mListener = null;
	/**
	 * Callback for taps on a row's right panel, receiving the tapped view and the row position.
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}
	public HealtyInfoAdapterDelete(Context context) {
		super(context);
	}
	public HealtyInfoAdapterDelete(Context context,List<HealtyInfoItem> list) {
		super(context,list);
	}
	public HealtyInfoAdapterDelete(Context context,int rightWidth) {
		super(context);
		mRightWidth=rightWidth;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.healtyinfo_item_delete,	null);
			ImageView ivIco = (ImageView)itemView.findViewById(R.id.healyinfo_iv_ico);
			TextView tvTitle = (TextView)itemView.findViewById(R.id.healyinfo_tv_title);
			TextView tvContent = (TextView)itemView.findViewById(R.id.healyinfo_tv_content);
			TextView tvDate = (TextView)itemView.findViewById(R.id.healyinfo_tv_date);
			 RelativeLayout item_left = (RelativeLayout) itemView.findViewById(R.id.item_left);
			 RelativeLayout item_right = (RelativeLayout) itemView.findViewById(R.id.item_right);
			 TextView tvRightText = (TextView) itemView.findViewById(R.id.item_right_txt);
			
			HealtyInfoItem item = getItem(position);
			tvTitle.setText(item.getTitle());
			tvContent.setText(item.getSummary());
			tvDate.setText(item.getRelease_time());
			// With no logo path no load starts, and since the row is newly inflated it has no old
			// image to clear.
			if (item.getLogoPath() != null) {
				ImageLoader.getInstance().displayImage(item.getLogoPath(),ivIco);
			}
		// The left part fills the row while the right part gets exactly mRightWidth, so with a
		// width of 0 it takes no space.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		item_left.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		item_right.setLayoutParams(lp2);
		// position is final so the anonymous listener captures this row's index at bind time.
		item_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so a listener set after binding still
				// receives clicks.
				if(mListener != null){
					mListener.onRightItemClick(v, position);
				}
			}
		});
		return itemView;
	}

	class ViewHolder{
		ImageView ivIco;
		TextView tvTitle;
		TextView tvContent;
		TextView tvDate;
		TextView tvDel;
		RelativeLayout item_left;
		RelativeLayout item_right;
	}
	@Override
	public long getItemId(int id) {
		// Reports the article id rather than the position.
		return getItem(id).getId();
	}
	
	public void setOnRightItemClickListener(onRightItemClickListener listener){
		mListener = listener;
	}
}
