/*
 * Binds news items (TemporaryDetail) into rows showing a logo, title, publisher name and release
 * time. Rows are reused through a ViewHolder kept in the row's tag. The logo is fetched
 * asynchronously by the shared Universal Image Loader instance into the row's ImageView.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.TemporaryDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChildrenNewsAdapter extends BaseAdapter<TemporaryDetail> {

	/**
	 * Builds the adapter without data.
	 */
	public ChildrenNewsAdapter(Context context) {
		super(context);
	}

	public ChildrenNewsAdapter(Context context, List<TemporaryDetail> list) {
		super(context, list);
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView=View.inflate(mContext,R.layout.item_children_listview_news, null);
			holder=new ViewHolder();
			holder.iv_logopath=(ImageView)convertView.findViewById(R.id.child_news_logonpath);
			holder.tv_title=(TextView)convertView.findViewById(R.id.child_news_title);
			holder.tv_belongName=(TextView)convertView.findViewById(R.id.child_news_belongname);
			holder.tv_date=(TextView)convertView.findViewById(R.id.child_news_date);
			
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// getItem comes from the base class and returns the news item at this row.
		TemporaryDetail news=getItem(position);
		// With a null logo path a recycled row drops the image it showed before.
		if(news.getLogoPath()!=null){		
			// The image loader tracks the ImageView itself. A new display request for a recycled
			// row therefore replaces the load that row's earlier item queued for the same view.
			ImageLoader.getInstance().displayImage(news.getLogoPath(), holder.iv_logopath);
		}else {
			// Cancelling first stops a load still running for the row's previous item from filling
			// the cleared view later.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_logopath);
			holder.iv_logopath.setImageDrawable(null);
		}
		holder.tv_date.setText(news.getRelease_time());
		holder.tv_title.setText(news.getTitle());
		holder.tv_belongName.setText(news.getBelong_name());
		
		return convertView;
	}

	@Override
	public long getItemId(int id) {
		// Returns the news item's own id.
		return mList.get(id).getId();
	}
	public class ViewHolder{
		ImageView iv_logopath;		
		TextView tv_date,tv_belongName,tv_title;
	}
}
