/*
 * Builds the children's section screen: a grid and two lists filled at once from Request when the
 * views are created, and a third list filled later by an asynchronous request for one temporary
 * activity. onCreate runs initViews, attachEvents and fillData in that order, so the views exist
 * before listeners are attached and before the callbacks set adapters on them. The grid and the
 * first two lists share one item handler that routes by item id, either opening detail pages from
 * the introduction entries fetched in fillData or opening other screens. The title-bar icon opens
 * a popup when a token is stored, else the login screen.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.ChildrenDetail;
import com.minovo.yixintong.bean.TemporaryDetail;
import com.minovo.yixintong.http.ChildDetailRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.TemporaryRespons;
import com.minovo.yixintong.http.TokenManager;
import com.minovo.yixintong.ui.adapter.ChidrenGvAdapter;
import com.minovo.yixintong.ui.adapter.ChildrenLvAdapter;
import com.minovo.yixintong.ui.adapter.ChildrenNewsAdapter;
import com.minovo.yixintong.ui.widget.AddPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ChildrenActivity extends BaseActivity implements BaseInit,
		OnItemClickListener {
	private GridView children_gv;
	private ChidrenGvAdapter gv_adapter;
	private ListView children_lv1;
	private ListView children_lv2;
	private ListView children_lv3;
	private ChildrenLvAdapter lv_adapter1;
	private ChildrenLvAdapter lv_adapter2;
	private TextView tv_lookmore;
	/**
	 * Holds at most one temporary activity; it stays null until requestChActivity succeeds, which
	 * the lv3 click handler checks.
	 */
	private List<TemporaryDetail> list = null;
	/**
	 * Introduction entries from requestChIntroduce, indexed by item ids 0 to 2 in onItemClick;
	 * null until that request succeeds.
	 */
	private List<ChildrenDetail> list_lv = null;
	private ChildrenNewsAdapter news_adapter;
	Bundle bundle;
	Context oThis;
	View.OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			launchActivity(ChildrenLinshiActivity.class);
		}
	};
	String name;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_main);
		setRightIco(R.drawable.children_vip);
		oThis = ChildrenActivity.this;
		setTitleAndBack(R.string.children_title, R.string.children_back);
		initViews();
		attachEvents();
		fillData();

	}

	@Override
	public void initViews() {
		children_gv = (GridView) findViewById(R.id.children_gv);
		gv_adapter = new ChidrenGvAdapter(this);
		gv_adapter.setData(Request.getInstance().requestChildrenGv());
		children_gv.setAdapter(gv_adapter);

		children_lv1 = (ListView) findViewById(R.id.children_lv1);
		lv_adapter1 = new ChildrenLvAdapter(this);
		lv_adapter1.setData(Request.getInstance().requestChildrenLv1());
		children_lv1.setAdapter(lv_adapter1);

		children_lv2 = (ListView) findViewById(R.id.children_lv2);
		lv_adapter2 = new ChildrenLvAdapter(this);
		lv_adapter2.setData(Request.getInstance().requestChildrenLv2());
		children_lv2.setAdapter(lv_adapter2);

		children_lv3 = (ListView) findViewById(R.id.children_lv3);
		tv_lookmore = (TextView) findViewById(R.id.children_lookmore);
	}

	@Override
	public void attachEvents() {
		children_gv.setOnItemClickListener(this);
		children_lv1.setOnItemClickListener(this);
		children_lv2.setOnItemClickListener(this);
		tv_lookmore.setOnClickListener(listener);
		// Every row of lv3 opens the same page: the url of the first kept activity, whatever the
		// position, under a fixed name.
		children_lv3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				bundle = new Bundle();
				bundle.putString("name", "临时活动");
				// list is null before the activity request returns, so a tap at that point only
				// shows a failure toast.
				if (list != null) {
					bundle.putString("url", list.get(0).getUrl());
					launchActivity(ChildrenDetailActivity.class, bundle);
				} else {
					showShortToast("请求失败");
				}
			}
		});
	}

	/**
	 * Both requests are asynchronous; until their onSuccess runs, list and list_lv stay null and
	 * the click handlers take their null branches.
	 */
	@Override
	public void fillData() {
		/**
		 * 获取一条临时活动
		 */
		Request.getInstance().requestChActivity(oThis, 1,
				new TemporaryRespons() {

					@Override
					public void onSuccess(List<TemporaryDetail> response) {

						Log.i("请求一条临时活动", "成功、————————");
						// Only the first returned item is kept, so lv3 and its click handler
						// see a single entry, or none when there is no activity.
						list = new ArrayList<TemporaryDetail>();
						if (response.size() > 0)
							list.add(response.get(0));
						news_adapter = new ChildrenNewsAdapter(oThis, list);
						children_lv3.setAdapter(news_adapter);
					}
				});
		Request.getInstance().requestChIntroduce(oThis,
				new ChildDetailRespons() {

					@Override
					public void onSuccess(List<ChildrenDetail> response) {

						Log.i("gridView", "=======");
						// A fresh list replaces any earlier one, so a repeated callback does not
						// append duplicates.
						list_lv = new ArrayList<ChildrenDetail>();
						list_lv.addAll(response);

					}

				});

	}

	@Override
	public void onOptionItemClick(View v) {
		super.onOptionItemClick(v);
		// A stored token counts as logged in: show the add popup anchored at the tapped view,
		// otherwise go to login first.
		if (TokenManager.readToken(oThis) != null) {
			AddPopWindow addPopWindow = new AddPopWindow(this);
			addPopWindow.showPopupWindow(v);
		} else {
			launchActivity(ChildrenLoginActivity.class);
		}

	}

	/**
	 * Kept as a field, so it holds its value between clicks, and an id with no case below reuses
	 * the previous click's value.
	 */
	int pos = -1;

	@SuppressLint("UseValueOf")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("position和id分别为", position + "" + "和" + id);

		// Routing uses the row id, not the position, and the same mapping applies to the grid and
		// both lists.
		switch (new Long(id).intValue()) {
		case 0:
			pos = 0;
			break;
		case 1:
			pos = 1;
			break;
		case 2:
			pos = 2;
			break;
		case 3:
			pos = 3;
			launchActivity(ChildrenErbaoTableActivity.class);
			break;
		case 4:
			pos = 4;
			break;
		// Id 5 sets pos to 4, outside 0 to 2, so the appointment or login launch below is the only
		// thing that happens.
		case 5:
			pos = 4;
			if (TokenManager.readToken(oThis) != null) {
				launchActivity(ChildrenCourseAppointmentActivity.class);
			} else {
				launchActivity(ChildrenLoginActivity.class);
			}
			break;

		}
		// Ids 0 to 2 open the detail page for the matching introduction entry, for example id 1
		// uses the name and url of list_lv.get(1); nothing happens before the introduction request
		// has returned.
		if (pos >= 0 && pos <= 2) {
			if (list_lv != null) {
				bundle = new Bundle();
				bundle.putString("name", list_lv.get(pos).getName());
				bundle.putString("url", list_lv.get(pos).getUrl());
				launchActivity(ChildrenDetailActivity.class, bundle);
			}
		}
	}
}
