/*
 * Shows one tab per health information column fetched from the server, each page a
 * HealtyInfoFragment for that column's id. The views are set up first, and request() fills the
 * pager when the list arrives, so the tabs are empty until then. Only success is handled here, so
 * a failed request leaves the pager without an adapter.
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
import com.minovo.yixintong.bean.Coulmn;
import com.minovo.yixintong.http.CoulmnRespons;
import com.minovo.yixintong.http.Request;

import java.util.List;

/**
 * 健康资讯：每个资讯类型一个标签页
 */
public class TabInfoFragment extends BaseFragment {

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;

	public static TabInfoFragment newInstance(Bundle bundle) {
		TabInfoFragment fragment = new TabInfoFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.tab_content, null);
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		pager = (ViewPager) view.findViewById(R.id.pager);
		tabs.setShouldExpand(true);
		tabs.setIndicatorColor(getResources().getColor(R.color.actionbar_bg));
		request();
		return view;
	}

	/**
	 * Public so the tab list can be fetched again. Each success puts a fresh adapter built from
	 * the new list on the pager and reattaches the strip.
	 */
	public void request() {
		Request.getInstance().getHealtyinfoType(getActivity(), new CoulmnRespons() {

			@Override
			public void onSuccess(List<Coulmn> response) {
				pager.setAdapter(new InfoPagerAdapter(getFragmentManager(), response));
				tabs.setViewPager(pager);
			}
		});
	}

	private class InfoPagerAdapter extends FragmentPagerAdapter {

		private List<Coulmn> mList;

		public InfoPagerAdapter(FragmentManager fm, List<Coulmn> list) {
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
			// The column id is the only argument, so each page loads only its own column's items.
			return HealtyInfoFragment.newInstance(mList.get(position).getId());
		}
	}
}
