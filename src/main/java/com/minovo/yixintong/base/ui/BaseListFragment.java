/*
 * Base for paged lists on a pull-to-refresh ListView that can be pulled from both ends.
 * onCreateView runs inflateLayout, initViews, attachEvents and fillData in that order, so the
 * inflated layout must hold the view with id pull_refresh_list, and subclasses overriding
 * initViews or attachEvents must call super. Pulling from the top resets to page 1 and calls
 * getNewData; pulling from the bottom calls getOldData with the next page. Subclasses must set
 * mAdapter before the first bottom pull.
 */
package com.minovo.yixintong.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minovo.yixintong.R;

/**
 * 分页列表：下拉刷新第一页，上拉加载下一页
 */
public abstract class BaseListFragment<T> extends BaseFragment implements BaseInit,
		AdapterView.OnItemClickListener {

	protected View mView;
	protected PullToRefreshListView mListView;
	protected BaseAdapter<T> mAdapter;
	/**
	 * The last page asked for, counted from 1.
	 */
	protected int page = 1;
	protected Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mView = inflateLayout(inflater, container);
		initViews();
		attachEvents();
		fillData();
		return mView;
	}

	public abstract View inflateLayout(LayoutInflater inflater, ViewGroup container);

	public abstract void getNewData(int page);

	public abstract void getOldData(int page);

	@Override
	public void initViews() {
		mListView = (PullToRefreshListView) mView.findViewById(R.id.pull_refresh_list);
		mListView.setMode(Mode.BOTH);
		// The arguments false, true select only the end loading layout, so only the pull-up labels
		// change and the pull-down ones keep the library defaults.
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
	}

	@Override
	public void attachEvents() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mListView.getCurrentMode() == Mode.PULL_FROM_START) {
					page = 1;
					getNewData(page);
				} else {
					// With no rows a bottom pull asks for page 1 again; with rows, page 3 becomes
					// 4. page is advanced before the request, so it stays advanced whatever the
					// request's outcome.
					if (mAdapter.getCount() == 0) {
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
}
