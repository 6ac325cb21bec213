/*
 * Shows a tabbed pager of tool pages fetched from the server, led by a fixed route tab.
 * onCreateView runs initViews, attachEvents and fillData in that order; fillData styles the tab
 * strip that initViews finds and then starts the request. When the tool list arrives, an entry
 * with id -1 is put at its head, and the list feeds a fragment adapter that the tab strip is bound
 * to. The adapter turns id -1 into a route page and each other entry into a web view of that
 * entry's content.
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
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Introduce;
import com.minovo.yixintong.http.IntroduceRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.widget.MapViewpager;

import java.util.ArrayList;
import java.util.List;

public class ToolFragment extends BaseFragment implements BaseInit {

	private PagerSlidingTabStrip tabs;
	private MapViewpager pager;
	/**
	 * Tool entries; may be preset from the "item" argument, and the fetched response replaces
	 * them.
	 */
	private List<Introduce> bundleData;
	private View view;

	public static ToolFragment newInstance(Bundle bundle) {
		ToolFragment content = new ToolFragment();
		content.setArguments(bundle);
		return content;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			bundleData = (ArrayList<Introduce>) getArguments().getSerializable("item");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initViews();
		attachEvents();
		fillData();
		return view;
	}

	@Override
	public void initViews() {
		view = View.inflate(getActivity(), R.layout.tab_content, null);
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		pager = (MapViewpager) view.findViewById(R.id.pager);
		// Keeps three pages on each side of the current one alive.
		pager.setOffscreenPageLimit(3);
	}

	@Override
	public void attachEvents() {
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void fillData() {
		tabs.setShouldExpand(true);
		tabs.setIndicatorColor(getResources().getColor(R.color.actionbar_bg));
		request();
	}

	public void request() {
		Request.getInstance().getTools(getActivity(), new IntroduceRespons() {

			@Override
			public void onSuccess(List<Introduce> response) {
				// the first tab (id -1) shows the route page
				response.add(0, new Introduce(-1, "来院路线", null, 0));
				bundleData = response;
				// Each response builds a new adapter over the updated list, and the tab strip is
				// then rebound so it reads the titles.
				pager.setAdapter(new ToolPagerAdapter(getFragmentManager(), bundleData));
				tabs.setViewPager(pager);
			}
		});
	}

	public class ToolPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Entries in tab order; a tab's title and its page both come from the same index.
		 */
		private List<Introduce> mList = null;

		public ToolPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public ToolPagerAdapter(FragmentManager fm, List<Introduce> list) {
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
			// Picks the page by id, not by position: id -1, which is position 0 after the insert
			// in request, gives the route page; any other id gives a web view of its getContent().
			return mList.get(position).getId() == -1 ? RouteFragment.newInstance() : WebViewFragment.newInstance(mList
					.get(position).getContent());
		}
	}
}
