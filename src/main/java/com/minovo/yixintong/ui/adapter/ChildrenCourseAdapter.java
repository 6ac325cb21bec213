/*
 * Lists course names, one TextView per row. Recycled rows are reused through a ViewHolder stored
 * in the row's tag.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.ChildrenCourseInfo;

import java.util.List;

public class ChildrenCourseAdapter extends BaseAdapter<ChildrenCourseInfo> {

	public ChildrenCourseAdapter(Context context,List<ChildrenCourseInfo> list) {
		super(context,list);
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.child_course_type, null);
			holder=new ViewHolder();
			holder.tv_course=(TextView) convertView.findViewById(R.id.child_course_type_tv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// The text is rebound on every call, so a recycled row never shows the course it held
		// before.
		holder.tv_course.setText(mList.get(position).getName());
		return convertView;
	}
	class ViewHolder{
		TextView tv_course;
	}
}
