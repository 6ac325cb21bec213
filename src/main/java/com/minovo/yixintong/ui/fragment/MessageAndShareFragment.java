/*
 * Shows two tabs, notices and favourites, in a pager under a tab strip that stretches its tabs
 * across the width. TITLES sets both the page count and the tab labels, while getItem picks the
 * fragment by position, so the two must change together.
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

/**
 * 消息中心：通知消息和我的收藏两个标签页
 */
public class MessageAndShareFragment extends BaseFragment {

	private static final String[] TITLES = { "通知消息", "我的收藏" };

	public static MessageAndShareFragment newInstance() {
		return new MessageAndShareFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.tab_content, null);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		tabs.setShouldExpand(true);
		tabs.setIndicatorColor(getResources().getColor(R.color.actionbar_bg));
		// The adapter is set before the strip is attached, because the strip reads the page count
		// and titles from the pager's adapter when setViewPager runs.
		pager.setAdapter(new MessagePagerAdapter(getFragmentManager()));
		tabs.setViewPager(pager);
		return view;
	}

	private class MessagePagerAdapter extends FragmentPagerAdapter {

		public MessagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is the notice list and every other position is the favourites, so a third
			// title would show another favourites page.
			return position == 0 ? MessageFragment.newInstance() : FavoritesFragment.newInstance();
		}
	}
}
