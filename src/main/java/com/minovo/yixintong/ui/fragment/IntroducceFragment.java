/*
 * Fetches the introduction pages each time the view is created and, on success, builds one tab per
 * page, each showing its url in a WebViewFragment. The pager and tab strip are set up before the
 * request, so they stay empty until the answer arrives. Tab titles come from each page's title and
 * the order is the order of the returned list.
 */
package com.minovo.yixintong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseFragment;
import com.minovo.yixintong.bean.Introduce;
import com.minovo.yixintong.http.IntroduceRespons;
import com.minovo.yixintong.http.Request;

import java.util.List;

/**
 * 服务简介：每个介绍页一个网页标签
 */
public class IntroducceFragment extends BaseFragment {

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;

	/**
	 * The bundle is stored as the fragment's arguments; the shown code does not read it.
	 */
	public static IntroducceFragment newInstance(Bundle bundle) {
		IntroducceFragment fragment = new IntroducceFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.tab_content, null);
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		pager = (ViewPager) view.findViewById(R.id.pager);
		// Keeps three pages on each side alive, so switching among nearby tabs does not reload
		// their web pages.
		pager.setOffscreenPageLimit(3);
		tabs.setShouldExpand(true);
		tabs.setIndicatorColor(getResources().getColor(R.color.actionbar_bg));
		request();
		return view;
	}

	public void request() {
		Request.getInstance().getHospitalIntroduce(getActivity(), new IntroduceRespons() {

			@Override
			public void onSuccess(List<Introduce> response) {
				// The adapter must be set before setViewPager, since the tab strip reads the page
				// count and titles from the pager's adapter.
				pager.setAdapter(new IntroducePagerAdapter(getFragmentManager(), response));
				tabs.setViewPager(pager);
			}
		});
	}

	private class IntroducePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * The response list is kept as given, not copied.
		 */
		private List<Introduce> mList;

		public IntroducePagerAdapter(FragmentManager fm, List<Introduce> list) {
			super(fm);
			mList = list;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mList.get(position).getTitle();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// getContent holds the page's url, which becomes the web view's address.
			return WebViewFragment.newInstance(mList.get(position).getContent());
		}
	}
}
