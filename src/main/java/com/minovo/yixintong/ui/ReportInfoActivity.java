/*
 * Shows one report, passed as the "item" extra, as six label/value rows plus a footer holding its
 * detail text. It reuses the record_info layout. The footer view is detached from that layout in
 * initViews and attached to the list in fillData, where its title and text are set before the
 * adapter is installed.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Company;
import com.minovo.yixintong.bean.Report;
import com.minovo.yixintong.ui.adapter.KeyValueAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告详细信息
 * 
 * 
 */
public class ReportInfoActivity extends BaseActivity implements BaseInit {

	private ListView listView;

	private Report r;

	private List<Company> data;

	private BaseAdapter<Company> adaper;

	private LinearLayout linFoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_info);
		setTitle(getString(R.string.record_info_title));
		r = getIntent().getParcelableExtra("item");
		initViews();
		fillData();
	}

	@Override
	@SuppressLint("WrongViewCast")
	public void initViews() {
		listView = (ListView) findViewById(R.id.record_list);
		// The footer layout is taken out of the page to become the list's footer.
		linFoot = (LinearLayout) findViewById(R.id.report_lin_foot);
		((ViewGroup) linFoot.getParent()).removeView(linFoot);
	}

	@Override
	public void attachEvents() {

	}

	@Override
	public void fillData() {
		data = new ArrayList<Company>();
		data.add(new Company("检查类型", r.getReoprttypename()));
		data.add(new Company("检查医生", r.getChargedoctor()));
		data.add(new Company("报告医生", r.getReoprtdoctor()));
		data.add(new Company("检查时间", r.getChecktime()));
		data.add(new Company("结果时间", r.getReoprttime()));
		data.add(new Company("当前状态", r.getStatus()));

		// The footer is added before setAdapter, the order older ListView versions require for
		// footer views.
		listView.addFooterView(linFoot);

		((TextView) linFoot.findViewById(R.id.report_tv_foottitle))
				.setText("详细信息");
		((TextView) linFoot.findViewById(R.id.report_tv_foot)).setText(r
				.getDetail());

		// KeyValueAdapter renders each Company pair as one label/value row.
		adaper = new KeyValueAdapter(this, data);

		listView.setAdapter(adaper);
	}

}
