/*
 * Shows a weekly swim schedule with one row per weekday, where each item is the list of
 * ScheduleInfo entries for that day. For each row, getView labels the weekday by position and
 * splits the day's entries into two parallel string lists of times and suitable ages. Each list is
 * bound to a nested ListView through a fresh ArrayAdapter. The nested lists are then passed to
 * ListViewOnChildrenUtils after their adapters are set.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.ChildrenScheduleInfo;
import com.minovo.yixintong.utils.ListViewOnChildrenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildrenSwimmingAdapter extends BaseAdapter<List<ChildrenScheduleInfo.ScheduleInfo>> {
	/**
	 * Both fields are overwritten on every getView call, so they only refer to the adapters of the
	 * most recently bound row.
	 */
	ArrayAdapter<String> adapter_age;
	ArrayAdapter<String> adapter_time;
	public ChildrenSwimmingAdapter(Context context,List<List<ChildrenScheduleInfo.ScheduleInfo>> data) {
		super(context);
		setData(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null) {
			convertView=View.inflate(mContext, R.layout.child_schedule_lv_item, null);
			holder=new ViewHolder();
			holder.tv_week=(TextView) convertView.findViewById(R.id.schedule_item_tv_week);
			holder.lv_time=(ListView) convertView.findViewById(R.id.schedule_item_lv_time);
			holder.lv_right_age=(ListView) convertView.findViewById(R.id.schedule_item_lv_right_age);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Weekday labels from Monday to Sunday, indexed by position: position 0 is Monday, and the
		// data can hold at most seven days before get throws.
		List<String> list_week=new ArrayList<String>();
		list_week.add("星期一");
		list_week.add("星期二");
		list_week.add("星期三");
		list_week.add("星期四");
		list_week.add("星期五");
		list_week.add("星期六");
		list_week.add("星期日");
		holder.tv_week.setText(list_week.get(position));
		List<String> list_time=new ArrayList<String>();
		List<String> list_age=new ArrayList<String>();
		// The shared index i pairs each time with the age from the same entry, so row i of both
		// nested lists describes one session.
		for(int i=0;i<mList.get(position).size();i++)
		{
			list_time.add(mList.get(position).get(i).getTime());
			list_age.add(mList.get(position).get(i).getRight_age());
			Log.i("时间----", mList.get(position).get(i).getTime()+"--");
		}
		adapter_time=new ArrayAdapter<String>(mContext, R.layout.child_tv_item, list_time);
		adapter_age=new ArrayAdapter<String>(mContext, R.layout.child_tv_item, list_age);
		holder.lv_right_age.setAdapter(adapter_age);
		holder.lv_time.setAdapter(adapter_time);
		// Runs after setAdapter so the utility works on the rows just bound.
		ListViewOnChildrenUtils.setListViewHeightBasedOnChildren(holder.lv_time);
		ListViewOnChildrenUtils.setListViewHeightBasedOnChildren(holder.lv_right_age);
		
		
		
		return convertView;
	}
	public class ViewHolder{
		TextView tv_week;
		ListView lv_time;
		ListView lv_right_age;
		
	}
	

}
