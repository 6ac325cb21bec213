/*
 * Shows a list of children's class records, passed in under the no_class_records key, in a swipe
 * list view with a continue link to appointment booking. newInstance stores the records in the
 * arguments bundle and onCreate reads them back, so both must use the same key. onCreateView then
 * runs initViews, attachEvents and fillData in that order, each relying on views the earlier step
 * set.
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
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class ChildrenHaveNotClassFragment extends BaseFragment implements BaseInit{
	 
	private View view;
	private SwipeListView slv;
	List<ChildrenRecord.RecordInfo> list = new ArrayList<>();
	ChildrenRecordLvAdapter adapter = null;
	private TextView tv_continue;
	
	public ChildrenHaveNotClassFragment() {
	}
	
	/*
	 * 
	 * 工厂模式
	 * 
	 */
	public static ChildrenHaveNotClassFragment newInstance(ArrayList<? extends Parcelable> list_noClass){
		ChildrenHaveNotClassFragment afrag = new ChildrenHaveNotClassFragment();
		Bundle b1 = new Bundle();
		b1.putParcelableArrayList("no_class_records", list_noClass);
		afrag.setArguments(b1);
		return afrag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fails with NullPointerException if the fragment was created without newInstance, since
		// getArguments() is then null.
		list = getArguments().getParcelableArrayList("no_class_records");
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
		// The cast requires ChildrenRecordActivity as host; the host finishes right after starting
		// the appointment screen, so back does not return here.
		tv_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ChildrenRecordActivity)getActivity()).launchActivity(ChildrenCourseAppointmentActivity.class);
				getActivity().finish();
			}
		});

    	//滑动事件
    	slv.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onListChanged() {
				super.onListChanged();
			}
			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
			} 
		});
	}

	@Override
	public void fillData() {
		adapter = new ChildrenRecordLvAdapter(getActivity(), list, slv);
		// Swipe mode is not set here, so the list keeps whatever mode its layout or default gives
		// it; the height helper runs after setAdapter so the adapter is attached.
		slv.setAdapter(adapter);
        ListViewOnChildrenUtils.setListViewHeightBasedOnChildren(slv);
		adapter.notifyDataSetChanged();
	}
}
