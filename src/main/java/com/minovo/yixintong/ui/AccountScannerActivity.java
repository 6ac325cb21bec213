/*
 * Account entry screen: the scan button opens ChildrenQRCodeActivity for a result, and a returned
 * account number goes into the number field. OK opens AccountDatumActivity with no extras and
 * closes this screen.
 */
package com.minovo.yixintong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;

public class AccountScannerActivity extends BaseActivity implements BaseInit,
		View.OnClickListener {

	private Button btnOk;
	private EditText edName;
	private EditText edNumber;
	private Button btnScanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_scanner_01);
		setTitle(getString(R.string.account_title));
		initViews();
		attachEvents();
		fillData();
	}

	public void request() {
		// The typed name and number are not passed on to the next screen.
		launchActivity(AccountDatumActivity.class, null);
		finish();
	}

	@Override
	public void initViews() {
		edName = (EditText) findViewById(R.id.account_ed_name);
		edNumber = (EditText) findViewById(R.id.account_ed_number);
		btnScanner = (Button) findViewById(R.id.account_btn_scanner);
		btnOk = (Button) findViewById(R.id.account_btn_ok);
	}

	@Override
	public void attachEvents() {
		btnScanner.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void fillData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_btn_scanner:
			Bundle bundle = new Bundle();
			// The bundle names this activity under "activityName". Request code 0 is not checked
			// in onActivityResult, so any OK result is treated as a scan.
			bundle.putString("activityName", "AccountScannerActivity");
			launchActivityForResult(ChildrenQRCodeActivity.class, 0, bundle);
			break;

		case R.id.account_btn_ok:
			request();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK is handled. The number arrives under "ACCOUNT_NUMBER_KEY" and
			// replaces whatever was typed.
			String number = data.getStringExtra("ACCOUNT_NUMBER_KEY");
			edNumber.setText(number);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
