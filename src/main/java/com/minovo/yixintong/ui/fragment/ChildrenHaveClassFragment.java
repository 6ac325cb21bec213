/*
 * Shows a list of children's class records, passed in under the already_class_records key, with
 * swiping turned off and a continue link to appointment booking. newInstance stores the records in
 * the arguments bundle and onCreate reads them back under the same key; onCreateView then runs
 * initViews, attachEvents and fillData in that order, each using views the earlier step set.
 */
package com.minovo.yixintong.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseFragment;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.ChildrenRecord;
import com.minovo.yixintong.ui.ChildrenCourseAppointmentActivity;
import com.minovo.yixintong.ui.ChildrenRecordActivity;
import com.minovo.yixintong.ui.adapter.ChildrenRecordLvAdapter;
import com.minovo.yixintong.utils.ListViewOnChildrenUtils;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class ChildrenHaveClassFragment extends BaseFragment implements
		BaseInit {
	private View view;
	private SwipeListView slv;
	List<ChildrenRecord.RecordInfo> list = new ArrayList<>();
	ChildrenRecordLvAdapter adapter = null;
	private TextView tv_continue;
	
	public ChildrenHaveClassFragment() {
	}
	
	/*
	 * 
	 * 工厂模式
	 * 
	 */
	public static ChildrenHaveClassFragment newInstance(ArrayList<? extends Parcelable> list_HaveClass){
		ChildrenHaveClassFragment bfrag = new ChildrenHaveClassFragment();
		Bundle b2 = new Bundle();
		b2.putParcelableArrayList("already_class_records", list_HaveClass);
		bfrag.setArguments(b2);
		return bfrag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null unless arguments were set, so the fragment must come from
		// newInstance; the loaded list replaces the empty default.
		list = getArguments().getParcelableArrayList("already_class_records");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initViews();
		attachEvents();
		fillData();
		return view;
	}

	@Override
	public void initViews() {
		view = View.inflate(getActivity(), R.layout.child_havenotclass, null);
		slv = (SwipeListView) view.findViewById(R.id.child_record_swipeListView);
		tv_continue = (TextView) view.findViewById(R.id.child_record_continue);
	}

	@Override
	public void attachEvents() {
		// The host is cast to ChildrenRecordActivity, so another host would throw
		// ClassCastException on tap, and it finishes after starting the appointment screen.
		tv_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ChildrenRecordActivity)getActivity()).launchActivity(ChildrenCourseAppointmentActivity.class);
				getActivity().finish();
			}
		});
	}

	@Override
	public void fillData() {
		adapter = new ChildrenRecordLvAdapter(getActivity(), list, slv);
		// The height helper runs after setAdapter so the adapter is attached when it sizes the
		// list.
		slv.setSwipeMode(SwipeListView.SWIPE_MODE_NONE);
		slv.setAdapter(adapter);
        ListViewOnChildrenUtils.setListViewHeightBasedOnChildren(slv);
		adapter.notifyDataSetChanged();
	}
}
