/*
 * Fills a grid with Department2 cells, each showing an icon from a drawable resource id and a
 * name. Cells are reused through a ViewHolder stored in the view tag. getItemId returns the
 * Department2 id, so click handlers get that id rather than the position.
 */
package com.minovo.yixintong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.Department2;

import java.util.List;

public class GridViewAdapter extends BaseAdapter<Department2>{

	public  GridViewAdapter(Context context,List<Department2> list) {
		super(context);
		setData(list);
		
	}
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=View.inflate(mContext, R.layout.imageview, null);
			holder=new ViewHolder();
			holder.ivIco=(ImageView) convertView.findViewById(R.id.gridview_iv_ico);
			holder.tvName=(TextView) convertView.findViewById(R.id.gridview_tv_name);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Department2 d2=getItem(position);
		// getImageId must return a drawable resource id, because the image is set by id, not
		// loaded from a path.
		holder.ivIco.setImageResource(d2.getImageId());
		holder.tvName.setText(d2.getName());
		return convertView;
	}

	/**
	 * Holds the two child views, looked up once per inflated cell.
	 */
	class ViewHolder{
		ImageView ivIco;
		TextView tvName;
	}
	@Override
	public long getItemId(int position) {
		return mList.get(position).getId();
	}

}
