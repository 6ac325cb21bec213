/*
 * Shows a paged list of temporary activity items in a pull-to-refresh list and opens the detail
 * screen for a tapped item. Pulling down from the top reloads page 1. Pulling up from the bottom
 * asks for the next page. Each response either replaces or extends the adapter's data. The `page`
 * field is shared by the refresh listener and the response callback: it moves forward before a
 * load-more request and back again when a page comes back empty.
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
import com.minovo.yixintong.bean.TemporaryDetail;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.TemporaryRespons;
import com.minovo.yixintong.ui.adapter.ChildrenNewsAdapter;
import com.minovo.yixintong.ui.widget.TopTipBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ChildrenLinshiActivity extends BaseActivity implements BaseInit,AdapterView.OnItemClickListener{
	
	
	protected PullToRefreshListView mListView;
	private ChildrenNewsAdapter adapter;
	protected Context mContext;
	protected View mView;
	public TopTipBar mTip;
	/**
	 * Current page number, starting at 1. After an empty load-more response it is moved back by
	 * one, so the next pull asks for the same page again.
	 */
	protected int page =1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_linshi);
		
		
		setTitleAndBack(R.string.children_linshi, R.string.children_back);
		this.mContext = this;
		initViews();
		attachEvents();
		fillData();
	}
	
	
	@Override
	public void initViews() {
		mListView = (PullToRefreshListView) findViewById(R.id.child_pull_list);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The proxy arguments (false, true) pick only the bottom loading layout, so these labels
		// apply to the load-more pull and not to the top refresh.
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
		mTip = (TopTipBar) findViewById(R.id.child_toast);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		
	}

	@Override
	public void attachEvents() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// PULL_FROM_START means the user pulled from the top. Any other current mode is
				// treated as a pull from the bottom.
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					page = 1;
					getNewData(page);
				} else {
					// With nothing loaded yet, a bottom pull fetches page 1 instead of jumping to
					// page 2.
					if (adapter.getCount() == 0) {
						page = 1;
					} else {
						page++;
					}
					getOldData(page);
				}
			}
		});
		mListView.setOnItemClickListener(this);
		
	}
	
	public void setPage(int page) {
		this.page = page;
	}

	private void getOldData(int page) {
		request(page);
	}

	private void getNewData(int page) {
		request(page);
	}

	@Override
	public void fillData() {
		adapter = new ChildrenNewsAdapter(mContext);
		mListView.setAdapter(adapter);
		request(1);
		
	}
	
	public void request(final int page) {
		Request.getInstance().requestChActivity(mContext, page,new TemporaryRespons(){

			@Override
			public void onSuccess(List<TemporaryDetail> response) {
				// The callback checks the captured `page` argument, not the field. For example, if
				// request(3) returns nothing, the field drops from 3 to 2.
				if (response.size() == 0) {
					if (page != 1) {
						ChildrenLinshiActivity.this.page--;
					}
					showShortToast("暂无更多数据");
				} else {
					if (page == 1) {
						adapter.setData(response);
					} else {
						// Entries equal to ones in the new page (by TemporaryDetail.equals) are
						// removed before the page is added, so a repeated item ends up once, in
						// its new position.
						adapter.getmList().removeAll(response);
						adapter.addFoot(response);
					}
					adapter.notifyDataSetChanged();
					showShortToast("刷新成功");
					}}

			@Override
			public void onFinish() {
				// Clears the refresh indicator once the request finishes, so the list can be
				// pulled again.
				mListView.onRefreshComplete();
				super.onFinish();
			}
			
	});}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转到详情页

		Bundle bundle = new Bundle();
		bundle.putString("name", "临时活动");
		// The pull-to-refresh list puts a header row at position 0, so list positions are one
		// ahead of adapter positions.
		bundle.putString("url", adapter.getItem(position - 1).getUrl());
		launchActivity(ChildrenDetailActivity.class, bundle);

	}

}
