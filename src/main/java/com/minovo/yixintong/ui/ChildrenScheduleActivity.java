/*
 * Loads the timetable for one course type and shows it in a list. The intent extras must be
 * present and carry "title" for the title bar and "type_id" for the request. The response map is
 * read at keys "1" to "7" in that order. The resulting seven groups go to ChildrenSwimmingAdapter,
 * and the ListView height is then set from its children.
 */
package com.minovo.yixintong.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.ChildrenScheduleInfo;
import com.minovo.yixintong.http.ChildScheduleRepons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.ChildrenSwimmingAdapter;
import com.minovo.yixintong.utils.ListViewOnChildrenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 儿童会员的课程表
 */
public class ChildrenScheduleActivity extends BaseActivity  implements BaseInit{

    Context oThis;
    private ListView lv_swimming;
    private ChildrenSwimmingAdapter adapter;
    /**
     * One inner list per key; a key absent from the response adds null at its slot.
     */
    List<List<ChildrenScheduleInfo.ScheduleInfo>> list=new ArrayList<List<ChildrenScheduleInfo.ScheduleInfo>>();
    /**
     * Kept so fillData can read type_id after onCreate has taken the title.
     */
    Bundle bundle=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_swimming);
		 bundle = getIntent().getExtras();
		String title = bundle.getString("title");
		setTitleAndBack(title,"返回");
		oThis=this;
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
		lv_swimming = (ListView) findViewById(R.id.child_lv_swimming);
	}

	@Override
	public void attachEvents() {
	}

	@Override
	public void fillData() {
		    int type_id = bundle.getInt("type_id");
			Request.getInstance().requestChCourseTable(oThis,type_id, new ChildScheduleRepons() {

					@Override
					public void onSuccess(Map<String, List<ChildrenScheduleInfo.ScheduleInfo>> response) {
						// Order sets position: index 0 holds key "1" and index 6 holds key "7",
						// and the adapter receives them in that order.
						list.add(response.get("1"));
						list.add(response.get("2"));
						list.add(response.get("3"));
						list.add(response.get("4"));
						list.add(response.get("5"));
						list.add(response.get("6"));
						list.add(response.get("7"));
					    adapter = new ChildrenSwimmingAdapter(oThis,list);
					    lv_swimming.setAdapter(adapter);
					    ListViewOnChildrenUtils.setListViewHeightBasedOnChildren(lv_swimming);
					    adapter.notifyDataSetChanged();
					}
				});
	}
}
