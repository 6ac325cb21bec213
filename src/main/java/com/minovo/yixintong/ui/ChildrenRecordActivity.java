/*
 * Shows appointment records on two tabs, pending classes and attended classes. fillData requests
 * the records for the saved member id and shows a wait dialog. On success it fills the two lists,
 * builds one fragment for each, and sets a pager adapter before binding the tab strip to the
 * pager. Until that response arrives the pager has no adapter. MyAdapter returns the prepared
 * fragments by position and takes its tab count and labels from the titles array.
 */
package com.minovo.yixintong.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;

import com.astuetz.PagerSlidingTabStrip;
import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseFragment;
import com.minovo.yixintong.base.ui.BaseFragmentActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.ChildrenRecord;
import com.minovo.yixintong.http.ChildCourseRecordRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.fragment.ChildrenHaveClassFragment;
import com.minovo.yixintong.ui.fragment.ChildrenHaveNotClassFragment;
import com.minovo.yixintong.ui.widget.NoScrollViewpager;
import com.minovo.yixintong.ui.widget.WaitDialog;
import com.minovo.yixintong.utils.AccountManager;

import java.util.ArrayList;

public class ChildrenRecordActivity extends BaseFragmentActivity implements BaseInit {
	/**
	 * The order must match getItem: index 0 is the pending-class fragment and index 1 the
	 * attended-class fragment.
	 */
	String[] titles = { "待上课", "已上课" };	
	private PagerSlidingTabStrip tabs;
	private NoScrollViewpager pager;
	DisplayMetrics dm;	
	ChildrenHaveNotClassFragment afrag;
	ChildrenHaveClassFragment bfrag;	
	WaitDialog dialog;	
	Context oThis;	
	 boolean isResquesting;
	/**
	 * Responses are added with addAll, so every successful call extends these lists. fillData is
	 * called only from onCreate here.
	 */
	ArrayList<ChildrenRecord.RecordInfo> list_noClass=new ArrayList<ChildrenRecord.RecordInfo>();
	ArrayList<ChildrenRecord.RecordInfo> list_haveClass=new ArrayList<ChildrenRecord.RecordInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_course_appointment);
		setTitleAndBack(R.string.children_record, R.string.children_back);
		oThis= this;
		initViews();
		attachEvents();
		fillData();
		
	}
	@Override
	public void initViews() {
		dm = getResources().getDisplayMetrics();
		tabs = (PagerSlidingTabStrip) findViewById(R.id.child_record_tabstrip);
		pager = (NoScrollViewpager) findViewById(R.id.child_record_pager);
		
	}

	@Override
	public void attachEvents() {
		
	}

	@Override
	public void fillData() {
			Request.getInstance().requestChGetAppointmentRecord(oThis, AccountManager.getAccount().getMemerber_id(), new ChildCourseRecordRespons() {	
				
				@Override
				public void onStart() {
					super.onStart();
					isResquesting = true;
					if(dialog==null){
						dialog = new WaitDialog(oThis);
					}
					dialog.show();
				}
				@Override
				public void onSuccess(ChildrenRecord response) {
					Log.i("请求预约记录成功", "---------");
					list_noClass.addAll(response.getNo_class_records());
					list_haveClass.addAll(response.getAlready_class_records());
					
					Log.i("list_noClass+--------", list_noClass.size()+"----");
					
					// The fragments are created only after the data arrives, each with its own
					// list.
					afrag = ChildrenHaveNotClassFragment.newInstance(list_noClass);
					bfrag = ChildrenHaveClassFragment.newInstance(list_haveClass);	
					
					// The tab strip reads its titles from the pager's adapter, so the adapter has
					// to be set before setViewPager.
					pager.setAdapter(new MyAdapter( getSupportFragmentManager(), titles));					
					pager.setCurrentItem(0);
					tabs.setViewPager(pager);
					
					
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					// Dismissing in onFinish hides the dialog once the request is done.
					dialog.dismiss();
					isResquesting = false;
				}				
		});
			
	}
	
	/**
	 * Serves the two prepared fragments, with one page per title.
	 */
	public class MyAdapter extends FragmentPagerAdapter {
		String[] _titles;

		public MyAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this._titles = titles;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return _titles[position];
		}

		@Override
		public int getCount() {
			return _titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment frag = null;
			// Positions other than 0 and 1 return null. getCount is 2, so the pager never asks for
			// them.
			switch (position) {
			case 0:
				 frag = afrag;
				break;
			case 1:
				 frag = bfrag;
				break;
			
			}
			return frag;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();					
	}
	
}
