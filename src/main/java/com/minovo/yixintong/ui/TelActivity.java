/*
 * Lists hotline phone numbers fetched from the server and lets the user call one. fillData
 * attaches an empty PhoneAdapter and calls request, which fills it on success; the refresh action
 * at the top right calls request again. Tapping a row reuses one PhoneDialog, filling it with that
 * row's detail and number and replacing its button listener each time.
 */
package com.minovo.yixintong.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.HotLine;
import com.minovo.yixintong.http.PhoneRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.PhoneAdapter;
import com.minovo.yixintong.ui.widget.PhoneDialog;

import java.util.List;

public class TelActivity extends BaseActivity implements BaseInit {

	private ListView listView;
	private PhoneAdapter mAdapter;
	private PhoneDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tel_list);
		setAll(getString(R.string.tel_title), getString(R.string.main_title), R.drawable.menuitem_refresh);
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.tel_list);
		dialog = new PhoneDialog(this);
		dialog.setTitle(getString(R.string.tel_title));
	}

	@Override
	public void attachEvents() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// final so the dialog callback below dials the number of the row that was tapped.
				final HotLine p = mAdapter.getItem(position);
				dialog.setContent(p.getDetail(), p.getPhone());
				dialog.setOnAlertDialogClickListener(getString(R.string.tel_tel), getString(R.string.tel_colse),new PhoneDialog.OnAlertDialogClickListener() {
					@Override
					public void onClickConfirm() {
						// ACTION_CALL places the call directly rather than opening the dialer, and
						// Android requires the CALL_PHONE permission for it.
						startActivity( new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+p.getPhone()) ));
					}
					@Override
					public void onClickCancel() {
						dialog.cancel();
					}
				});
				dialog.show();	
			}
		});
	}

	@Override
	public void fillData() {
		mAdapter = new PhoneAdapter(this); 
		listView.setAdapter(mAdapter);
		request();
	}

	public void request () {
		Request.getInstance().getPhone(this, new PhoneRespons() {
			@Override
			public void onSuccess(List<HotLine> response) {
				// A null or empty result only shows a toast and leaves the current list as it was.
				if (response == null || response.size() == 0) {
					showLongToast("暂无电话信息!");
					return;
				}
				mAdapter.setData(response);
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onOptionItemClick(View v) {
		// Refresh: fetches the list again and replaces the adapter data on success.
		request ();
	}
}
