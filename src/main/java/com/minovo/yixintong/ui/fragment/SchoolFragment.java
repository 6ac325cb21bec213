/*
 * Shows the school's tab pages once the server has answered a request for the school page url.
 * Success and failure both end in setTabs, which takes the tab list from Request.requestSchool
 * and, when a url came back, puts it into the first tab. The first tab becomes a web page and
 * every later tab a course list built from its Tool's url, so the pager stays empty until the
 * answer arrives.
 */
package com.minovo.yixintong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseFragment;
import com.minovo.yixintong.bean.Tool;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.SchoolInfoRespons;

import java.util.List;

/**
 * 医信通学院：学校介绍网页和课程安排两个标签页
 */
public class SchoolFragment extends BaseFragment {

	public static SchoolFragment newInstance(Bundle bundle) {
		SchoolFragment fragment = new SchoolFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.tab_content, null);
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		pager = (ViewPager) view.findViewById(R.id.pager);
		tabs.setShouldExpand(true);
		tabs.setIndicatorColor(getResources().getColor(R.color.actionbar_bg));
		Request.getInstance().getSchoolInfo(getActivity(), new SchoolInfoRespons() {

			@Override
			public void onSuccess(String url) {
				setTabs(url);
			}

			@Override
			public void onFailure(String msg) {
				super.onFailure(msg);
				// After the base failure handling, the tabs are still built, and the first tab
				// keeps the url the list already holds.
				setTabs(null);
			}
		});
		return view;
	}

	/**
	 * 学校介绍用服务器给的网页，取不到时用本地页面
	 */
	private void setTabs(String url) {
		List<Tool> list = Request.getInstance().requestSchool();
		if (url != null) {
			// Tool has no url setter, so entry 0 is replaced with a new Tool that keeps its name
			// and takes the server url. The list must allow set and hold at least one entry.
			list.set(0, new Tool(1, list.get(0).getName(), url));
		}
		pager.setAdapter(new SchoolPagerAdapter(getFragmentManager(), list));
		tabs.setViewPager(pager);
	}

	private class SchoolPagerAdapter extends FragmentPagerAdapter {

		private List<Tool> mList;

		public SchoolPagerAdapter(FragmentManager fm, List<Tool> list) {
			super(fm);
			mList = list;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mList.get(position).getName();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// 第一页是学校介绍网页，第二页是课程列表
			return position == 0 ? WebViewFragment.newInstance(mList.get(position).getUrl()) : TeachFragment
					.newInstance(mList.get(position).getUrl());
		}
	}
}
