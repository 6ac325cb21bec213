/*
 * Lists pushed messages with title, patient name and push time, plus a right-hand panel whose
 * clicks are passed with the row position to an onRightItemClickListener. Each call inflates a new
 * message_item view and sizes its left part to fill the row. Its right part gets the width given
 * at construction. The title is then styled by the message's is_read value. The only constructor
 * takes a width and no list, so data reaches this adapter through the base adapter rather than the
 * constructor.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.Message;

public class MessageAdapter extends BaseAdapter<Message>{
	/**
	 * Right panel width in pixels, fixed when the adapter is built.
	 */
	private int mRightWidth = 0;
	private onRightItemClickListener mListener = null;
	/**
	 * Callback for taps on a row's right panel, with the tapped view and the row position.
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}
	public MessageAdapter(Context context,int rightWidth) {
		super(context);
		mRightWidth=rightWidth;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.message_item,	null);
		 RelativeLayout item_left = (RelativeLayout) itemView.findViewById(R.id.item_left);
		 RelativeLayout item_right = (RelativeLayout) itemView.findViewById(R.id.item_right);
		 TextView tvTitle = (TextView) itemView.findViewById(R.id.message_tv_title);
		 TextView tvName = (TextView) itemView.findViewById(R.id.message_tv_name);
		 TextView tvTime = (TextView) itemView.findViewById(R.id.message_tv_time);
		 TextView tvRightText = (TextView) itemView.findViewById(R.id.item_right_txt);
		 TextView tvNew = (TextView) itemView.findViewById(R.id.message_tv_new);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		item_left.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		item_right.setLayoutParams(lp2);
		Message message = getItem(position);
		// An is_read of exactly 1 shows the new marker and gives the title the action-bar color.
		// Any other value, such as 0 or 2, hides the marker and grays the title.
		if (message.getIs_read() == 1) {
			tvNew.setVisibility(View.VISIBLE);
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.actionbar_bg));
		}else{
			tvNew.setVisibility(View.GONE);
			tvTitle.setTextColor(Color.GRAY);
		}
		tvTitle.setText(message.getPush_title());
		tvName.setText(message.getPatient_name());
		tvTime.setText(message.getPush_time());
		// position is final so each panel's listener reports its own row, and with no listener set
		// the click is ignored.
		item_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so a listener registered after binding
				// still gets events.
				if(mListener != null){
					mListener.onRightItemClick(v, position);
				}
			}
		});
		return itemView;
	}

	class ViewHolrd{
		TextView tvTitle;
		TextView tvName;
		TextView tvTime;
		TextView tvDel;
		ImageView ivRead;
		RelativeLayout item_left;
		RelativeLayout item_right;
	}
	public void setOnRightItemClickListener(onRightItemClickListener listener){
		mListener = listener;
	}
}
