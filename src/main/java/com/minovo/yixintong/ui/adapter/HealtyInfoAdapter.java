/*
 * Lists health articles with a title, summary, release time and a logo loaded asynchronously by
 * the Universal Image Loader singleton. Rows are recycled through a ViewHolder in the view tag, so
 * every field is rebound on each call. The logo branch either loads a new image or clears the old
 * one. getItemId returns the article's id.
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
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HealtyInfoAdapter extends BaseAdapter<HealtyInfoItem>{

	public HealtyInfoAdapter(Context context) {
		super(context);
	}
	public HealtyInfoAdapter(Context context,List<HealtyInfoItem> list) {
		super(context,list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child lookups run once per inflated row, and recycled rows reuse the views held in the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.healtyinfo_item,null);
			holder = new ViewHolder();
			holder.ivIco = (ImageView)convertView.findViewById(R.id.healyinfo_iv_ico);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.healyinfo_tv_title);
			holder.tvContent = (TextView)convertView.findViewById(R.id.healyinfo_tv_content);
			holder.tvDate = (TextView)convertView.findViewById(R.id.healyinfo_tv_date);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		HealtyInfoItem item = getItem(position);
		holder.tvTitle.setText(item.getTitle());
		holder.tvContent.setText(item.getSummary());
		holder.tvDate.setText(item.getRelease_time());
		// Items without a logo path skip the image load, and a recycled row drops the logo it showed.
		if (item.getLogoPath() != null) {
			ImageLoader.getInstance().displayImage(item.getLogoPath(),holder.ivIco);
		} else {
			// Cancelling first keeps a still-running load for the previous item from setting its
			// image after the view is cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.ivIco);
			holder.ivIco.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder{
		ImageView ivIco;
		TextView tvTitle;
		TextView tvContent;
		TextView tvDate;
	}
	@Override
	public long getItemId(int id) {
		// Ids come from the article, so click handlers receive the article id, not the row index.
		return getItem(id).getId();
	}
}
