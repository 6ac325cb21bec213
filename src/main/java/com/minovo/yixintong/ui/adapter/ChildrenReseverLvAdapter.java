/*
 * Lists course sessions for a baby's age, one row per ChildrenCouserInfoByBabyAge, showing date,
 * time, suitable age and remaining count, with a check image on the selected row. The selection is
 * a plain index held in pos, and getView compares each row's position against it while binding. To
 * move the mark, a caller calls setSelectPosition and then has the list redraw. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.ChildrenCouserInfoByBabyAge;

import java.util.List;

public class ChildrenReseverLvAdapter extends BaseAdapter<ChildrenCouserInfoByBabyAge>  {
	/**
	 * Index of the selected row; -1 matches no position, so nothing is checked until a selection
	 * is set.
	 */
	private int pos=-1;

	public  ChildrenReseverLvAdapter(Context context,
			List<ChildrenCouserInfoByBabyAge> list) {
		super(context,list);
		setData(list);
	}
	public void setSelectPosition(int cur_pos)  
	{  
	    // Only stores the index and triggers no refresh, so the check image moves on the next
	    // getView pass.
	    pos = cur_pos;  
	      
	}  
	public int getSelectPosition()  
	{  
	    return pos;  
	}  
	@Override
	public long getItemId(int id) {
		// Row ids are the positions themselves, e.g. the third row has id 2.
		return id;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A recycled row already carries its ViewHolder in the tag, so the findViewById lookups
		// run once per inflated view.
		if(null==convertView){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.child_resever_course_list_item, null);
			holder= new ViewHolder();
			holder.tv_date=(TextView) convertView.findViewById(R.id.child_resever_course_list_item_date);
			holder.tv_time=(TextView) convertView.findViewById(R.id.child_resever_course_list_item_time);
			holder.tv_age=(TextView) convertView.findViewById(R.id.child_resever_course_list_item_age);
			holder.tv_remainders=(TextView) convertView.findViewById(R.id.child_resever_course_list_item_remainders);
			holder.img_select=(ImageView) convertView.findViewById(R.id.child_resever_course_list_item_img_select);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		ChildrenCouserInfoByBabyAge course=getItem(position);
		holder.tv_date.setText(course.getDate());
		holder.tv_time.setText(course.getTime());
		holder.tv_age.setText(course.getRight_age());
		holder.tv_remainders.setText(String.valueOf(course.getRemainders()));
		
		Log.i("currentPosition+++++", getSelectPosition()+"-----");
		// Both branches set an image, so a recycled row never keeps the check mark of the row it
		// showed before.
		if(getSelectPosition() == position){
			 holder.img_select.setImageResource(R.drawable.cell_selected2x);
		}else{
			 holder.img_select.setImageResource(R.drawable.no_selected2x);
			
		}
		return convertView;
	}
	public class ViewHolder{
		TextView tv_date;
		TextView tv_time;
		TextView tv_age;
		TextView tv_remainders;
		ImageView img_select;
	}

}
