/*
 * Shows a child's account balances and consumption records. fillData requests details for the
 * member id held by AccountManager and shows a WaitDialog while the request runs. The first
 * account's balance and compli_balance fill the two text views. The records go into a
 * SwipeListView with swiping off, sized to its rows.
 */
package com.minovo.yixintong.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.ChildrenAccountDetails;
import com.minovo.yixintong.http.ChildAccountInfoRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.ChildrenConsumRecordAdapter;
import com.minovo.yixintong.ui.widget.WaitDialog;
import com.minovo.yixintong.utils.AccountManager;
import com.minovo.yixintong.utils.ListViewOnChildrenUtils;
import com.fortysevendeg.swipelistview.SwipeListView;

public class ChildrenAccountInfoActivity extends BaseActivity implements
		BaseInit {
	private TextView tv_price;
	private TextView tv_priceyu;
	private SwipeListView lv_consume;
	private WaitDialog dialog = null;
	Context oThis;
	ChildrenConsumRecordAdapter adapter;
	/**
	 * True between the detail request's onStart and onFinish.
	 */
	boolean isRequesting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_account_info);
		setTitleAndBack(R.string.children_accInfo, R.string.children_back);
		oThis = this;
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
		tv_price = (TextView) findViewById(R.id.child_accinfo_tv_banlance);
		tv_priceyu = (TextView) findViewById(R.id.child_accinfo_tv_banlanceyu);
		lv_consume = (SwipeListView) findViewById(R.id.child_accinfo_slv_record);

	}

	@Override
	public void attachEvents() {

	}

	@Override
	public void fillData() {
		Request.getInstance().requestChAccountDetail(oThis,
				AccountManager.getAccount().getMemerber_id(),
				new ChildAccountInfoRespons() {

					@Override
					public void onStart() {
						super.onStart();
						isRequesting = true;
						// The WaitDialog is built once and reused. onFinish dismisses it, relying
						// on onStart having run first.
						if (dialog == null) {
							dialog = new WaitDialog(oThis);
						}
						dialog.show();
					};

					@Override
					public void onSuccess(ChildrenAccountDetails response) {
						Log.i("ChildAccountInfoResponse", "请求成功"
								+ response.getConsumptionRecords().size());
						// Expects at least one account in the response; only the first account's
						// balance and compli_balance are shown.
						tv_price.setText(String.valueOf(response.getAccounts()
								.get(0).getBalance()));

						tv_priceyu.setText(String.valueOf(response
								.getAccounts().get(0).getCompli_balance()));
						adapter = new ChildrenConsumRecordAdapter(oThis,
								response.getConsumptionRecords());
						// Swiping is switched off, so the list behaves as a plain list.
						lv_consume.setSwipeMode(SwipeListView.SWIPE_MODE_NONE);
						lv_consume.setAdapter(adapter);
						// Runs after setAdapter, so the helper works on the list with the new
						// records already in place.
						ListViewOnChildrenUtils
								.setListViewHeightBasedOnChildren(lv_consume);

						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dialog.dismiss();
						isRequesting = false;
					};

				});

	}

}
