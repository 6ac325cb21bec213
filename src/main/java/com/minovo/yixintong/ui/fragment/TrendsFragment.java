/*
 * Shows a paged list of health news items fetched through Request.getNews and opens a tapped item
 * in FragmentActivity as a web view. fillData installs the adapter and loads page 1. The base
 * class's getNewData and getOldData both go to request, which replaces the adapter's data for page
 * 1 and appends for any later page.
 */
package com.minovo.yixintong.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseListFragment;
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.http.HealtyInfoRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.FragmentActivity;
import com.minovo.yixintong.ui.adapter.HealtyInfoAdapter;

import java.util.List;

public class TrendsFragment extends BaseListFragment<HealtyInfoItem> {
	public static TrendsFragment newInstance() {
		TrendsFragment newFragment = new TrendsFragment();
		return newFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
 
	public void request(final int page) {
		Request.getInstance().getNews(getActivity(), page, new HealtyInfoRespons() {

			@Override
			public void onFinish() {
				mListView.onRefreshComplete();
				super.onFinish();
			}

			@Override
			public void onSuccess(List<HealtyInfoItem> response) {
				if(response.size() == 0) {
					if(page != 1) {
						// The parameter page shadows the inherited field, so the qualified name is
						// needed to step the fragment's own counter back by one when a later page
						// comes back empty.
						TrendsFragment.this.page--;
					}
					showToast("暂无更多数据");
				}
				else {
					if (page == 1) {
						mAdapter.setData(response);
					} else {
						// Items of the new page that compare equal to ones already listed are
						// dropped first, so a repeated page is not shown twice.
						mAdapter.getmList().removeAll(response);
						mAdapter.addFoot(response);
					}
					mAdapter.notifyDataSetChanged();
					showToast("刷新成功");
				}
			}
		});
	}

	public void fillData() {
		mAdapter = new HealtyInfoAdapter(mContext); 
		mListView.setAdapter(mAdapter);
		request(1);
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long id) {
		// List position and adapter index differ by one: position 1 opens adapter item 0.
		launchActivity(FragmentActivity.class,mAdapter.getItem(position-1), Type.WEBVIEW,R.string.trends_title);
	}
	
	@Override
	public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.pull_list, container, false);
	}

	@Override
	public void getNewData(int page) {
		this.request(page);
	}

	@Override
	public void getOldData(int page) {
		request(page);
	}
}
