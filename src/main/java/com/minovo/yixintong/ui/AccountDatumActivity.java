/*
 * Screen for binding a patient's details. On create it reads a PatientInfo extra named "item",
 * wires the OK button and fills the credential-type spinner. The spinner first gets
 * Type.credentailsType, then the list from a server request. Pressing OK shows a success dialog;
 * each of its two buttons opens the next screen, stores the entered fields as the main patient
 * through save, and closes this activity.
 */
package com.minovo.yixintong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Sp;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.TypeRespons;
import com.minovo.yixintong.ui.adapter.SpAdapter;
import com.minovo.yixintong.ui.widget.AlertDialog;

import java.util.List;

public class AccountDatumActivity extends BaseActivity implements BaseInit,
		View.OnClickListener {

	private Button btnOk;
	private EditText edName;
	private EditText edPhone;
	private EditText edNumber;
	private Spinner spType;
	private CheckBox cbCheck;
	private AlertDialog dialog;
	private SpAdapter credentialsAdapter;
	private SpAdapter rembursementAdapter;
	private PatientInfo p;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_datum_02);
		setTitle(getString(R.string.binding_title));
		p = getIntent().getParcelableExtra("item");
		// Views are looked up first because attachEvents and fillData dereference btnOk and
		// spType.
		initViews();
		initDialog();
		attachEvents();
		fillData();

	}

	/**
	 * Inserts the entered name, phone, credential type and number into PatientDB as the main
	 * patient.
	 */
	public void save() {
		PatientInfo p = new PatientInfo();
		p.setPatient_name(edName.getText().toString().trim());
		p.setMobile_phone(edPhone.getText().toString().trim());
		// The credential type stored is the spinner's selected item id narrowed to int, so it
		// depends on what SpAdapter reports as item ids.
		p.setPaper_type((int) spType.getSelectedItemId());
		p.setPaper_num(edNumber.getText().toString().trim());
		PatientDB db = new PatientDB();
		db.insertMain(p);
	}

	private void initDialog() {
		dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setContent("信息绑定成功!")
				.setOnDialogClickListener("完善个人资料", "回到主界面",
						new AlertDialog.OnAlertDialogClickListener() {

							@Override
							public void onClickConfirm() {
								// Both buttons start the next screen, then save the form, then
								// finish. They differ only in the target: UpdateDatumActivity or
								// PersonalActivity.
								launchActivity(UpdateDatumActivity.class);
								save();
								finish();
							}

							@Override
							public void onClickCancel() {
								launchActivity(PersonalActivity.class);
								save();
								finish();
							}
						}).create();
	}

	@Override
	public void initViews() {
		edName = (EditText) findViewById(R.id.datum_et_name);
		edPhone = (EditText) findViewById(R.id.datum_et_phone);
		edNumber = (EditText) findViewById(R.id.datum_et_credentials_number);
		spType = (Spinner) findViewById(R.id.datum_sp_credentials_type);
		btnOk = (Button) findViewById(R.id.datum_btn_ok);
		cbCheck = (CheckBox) findViewById(R.id.datum_cb_check);
	}

	/**
	 * Only shows the success dialog. The form is saved when one of the dialog's buttons is
	 * pressed.
	 */
	public void request() {
		dialog.show();
	}

	@Override
	public void attachEvents() {
		btnOk.setOnClickListener(this);
	}

	@Override
	public void fillData() {
		// The spinner shows Type.credentailsType until requestType passes the server list to
		// setData.
		credentialsAdapter = new SpAdapter(this, Type.credentailsType);
		rembursementAdapter = new SpAdapter(this);

		spType.setAdapter(credentialsAdapter);
		requestType();
	}

	public void requestType() {
		// Both requests start without waiting on each other. Each onSuccess hands its list to its
		// own adapter and calls notifyDataSetChanged so an attached view redraws.
		Request.getInstance()
				.getPaperRType(this, new TypeRespons() {

					@Override
					public void onSuccess(List<Sp> response) {
						credentialsAdapter.setData(response);
						credentialsAdapter.notifyDataSetChanged();
					}
				});
		Request.getInstance().getReimbursementType(this,
				new TypeRespons() {

					@Override
					public void onSuccess(List<Sp> response) {
						rembursementAdapter.setData(response);
						rembursementAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.datum_btn_ok:
			request();
			break;
		}
	}
}
