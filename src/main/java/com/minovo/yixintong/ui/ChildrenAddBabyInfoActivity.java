/*
 * Collects a baby's name, sex and birthday and submits them as a new child for the current
 * account. onCreate builds the layout, then initViews finds the fields, attachEvents wires the
 * birthday picker and the sex spinner, and fillData loads the two sex options into the spinner.
 * Tapping the title-bar 完成 text checks the name and birthday, sends requestChAddKid, and on
 * success returns the values to the caller with result code 1001 and finishes.
 */
package com.minovo.yixintong.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.utils.AccountManager;
import com.minovo.yixintong.utils.CheckUtils;
import com.minovo.yixintong.view.CustomerSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ChildrenAddBabyInfoActivity extends BaseActivity implements
		BaseInit {
	private EditText et_name;
	private CustomerSpinner sp_sex;
	private TextView tv_birth;
	/**
	 * Static, so every instance shares it; fillData clears it before adding the options so that
	 * reopening the screen does not duplicate them.
	 */
	public static ArrayList<String> list = new ArrayList<String>();
	private ArrayAdapter<String> adapter = null;
	private View view = null;
	/**
	 * Set only by the date picker, so it stays null until a date is chosen, and submission is
	 * blocked until then.
	 */
	private String date;
	String name;
	String sexName;
	/**
	 * '0' for 男 and '1' for 女; it keeps the char default until the spinner reports a selection.
	 */
	char sex;
	Context oThis;
	int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.child_addbaby_info, null);
		setContentView(view);
		setTitleAndBack(R.string.children_addBaby, R.string.children_back);
		setRightText("完成");
		oThis = this;
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
		et_name = (EditText) findViewById(R.id.child_addbaby_info_et_name);
		sp_sex = (CustomerSpinner) findViewById(R.id.child_addbaby_info_sp_sex);
		tv_birth = (TextView) findViewById(R.id.child_addbaby_info_tv_birth);

	}

	@Override
	public void attachEvents() {
		tv_birth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens on today's date as read from a China-locale calendar.
				final Calendar c = Calendar.getInstance(Locale.CHINA);

				int year = c.get(Calendar.YEAR);

				int month = c.get(Calendar.MONTH);

				int day = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datePicker = new DatePickerDialog(oThis,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {

								// monthOfYear is zero-based, hence the +1; the parts are not
								// zero-padded, so month index 2 and day 5 give year-3-5.
								date = (year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
								tv_birth.setText(date);

							}
						}, year, month, day);

				datePicker.show();

			}
		});

		sp_sex.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sexName = sp_sex.getSelectedItem().toString();
				Log.i("选中的Baby的性别----", sexName + "0000");
				if ("男".equals(sexName)) {
					sex = '0';
				} else if ("女".equals(sexName)) {
					sex = '1';
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void fillData() {
		list.clear();
		list.add("男");
		list.add("女");
		sp_sex.setList(list);
		adapter = new ArrayAdapter<String>(oThis,
				R.layout.child_addbaby_sp_item, list);
		sp_sex.setAdapter(adapter);

	}

	@Override
	public void onOptionItemClick(View v) {
		super.onOptionItemClick(v);
		name = et_name.getText().toString().trim();

		// A non-null result from CheckUtils.isEmpty is treated as an empty name.
		if (CheckUtils.isEmpty(et_name) != null) {
			showShortToast("宝宝姓名不能为空");
			return;
		} else if (TextUtils.isEmpty(date)) {
			showShortToast("宝宝生日不能为空");
			return;
		} else {
			Request.getInstance().requestChAddKid(oThis, name, sex, date,
					AccountManager.getAccount().getMemerber_id(),
					new BaseResponHandler<String>() {

						@Override
						public String parseResponse(String rawJsonData)
								throws XiaoxinException {
							// The body is passed through unparsed, since onSuccess only needs the
							// call to succeed.
							return rawJsonData;
						}

						@Override
						public void onSuccess(String response) {
							Intent intent = new Intent();
							intent.putExtra("sex", sex);
							intent.putExtra("birthday", date);
							intent.putExtra("name", name);
							// The caller receives sex as a char extra alongside the name and
							// birthday strings, under result code 1001.
							setResult(1001, intent);
							finish();
						}
					});
		}

	}

}
