/*
 * Lists the course categories returned for a fixed type argument of 14. Tapping a row opens the
 * schedule screen for that category, passing its name and id. The fetched rows are copied into
 * list so that the click handler can find a row's data by position.
 */
package com.minovo.yixintong.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.ChildrenCourseInfo;
import com.minovo.yixintong.http.ChildCourseRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.ChildrenCourseAdapter;
import com.minovo.yixintong.utils.ListViewOnChildrenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildrenErbaoTableActivity extends BaseActivity implements
		BaseInit {

	private ListView listView = null;
	Context oThis;
	private ChildrenCourseAdapter adapter;
	List<ChildrenCourseInfo> list = new ArrayList<ChildrenCourseInfo>();
	/**
	 * This one bundle is reused: every click overwrites "title" and "type_id" before it is passed
	 * on.
	 */
	Bundle bundle = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_erbao);
		setTitleAndBack(R.string.children_erbao, R.string.children_back);
		oThis = this;
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.child_erbao_list_courseType);
	}

	@Override
	public void attachEvents() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from list, which stays empty until the request succeeds. No rows are shown
				// before then either.
				bundle.putString("title", list.get(position).getName());
				bundle.putInt("type_id", list.get(position).getId());
				launchActivity(ChildrenScheduleActivity.class,bundle);
			}

		});

	}

	@Override
	public void fillData() {
		Request.getInstance().requestChCourseType(oThis, 14,
				new ChildCourseRespons() {

					@Override
					public void onSuccess(List<ChildrenCourseInfo> response) {
						// The adapter gets the response itself, and list keeps a separate copy for
						// lookups by click position.
						adapter = new ChildrenCourseAdapter(oThis, response);
						listView.setAdapter(adapter);
						list.addAll(response);
						// Runs after the adapter is set, so it works on the rows just loaded.
						ListViewOnChildrenUtils
								.setListViewHeightBasedOnChildren(listView);
						adapter.notifyDataSetChanged();
					}
				});

	}
}
