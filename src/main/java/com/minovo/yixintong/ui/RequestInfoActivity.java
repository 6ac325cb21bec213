/*
 * A booking form screen: it collects patient details, checks the phone number with an SMS code and
 * submits a registration for the number source passed in the "item" extra. onCreate reads that
 * extra and then calls initViews, attachEvents and fillData, in that order. The patient-type
 * spinner and the saved-patient grid both drive patType, which decides which date rows show, which
 * date is required and which date fields are sent. isOk, checkNum and checkPhone carry the
 * verification state from requestCheck to the submit click and to request(). isChange lets a grid
 * pick keep a stored patient's dates when the spinner callback fires afterwards.
 */
package com.minovo.yixintong.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.NumSource;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Sp;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.TypeRespons;
import com.minovo.yixintong.ui.adapter.PatientAdaper;
import com.minovo.yixintong.ui.adapter.SpAdapter;
import com.minovo.yixintong.ui.widget.WaitDialog;
import com.minovo.yixintong.utils.CheckUtils;
import com.minovo.yixintong.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class RequestInfoActivity extends BaseActivity implements BaseInit,
		View.OnClickListener {
	private EditText etName, etPhone, etCheck, etCredentials,
			etRembursementNumber;
	private Spinner spCredentialsType, spPatientType, spRembursementType;
	private SpAdapter credentialsAdapter, patientAdapter, rembursementAdapter;
	private Button btnGetCheck, btnOk;
	private NumSource doctor;
	private LinearLayout linCheck, dateLayout1, dateLayout2,
			credentialsTypeLayout, credentialsValueLayout;
	private View viewLine, viewLine2, viewLine3;
	private TextView tvDate, tvToast, tvHint, tvToastHint;
	private GridView gvPatients;
	private PatientAdaper adapter;
	private PatientDB db;
	private AlertDialog dialog;
	private DatePickerDialog dateDialog;
	/**
	 * c holds the date picked in the date dialog; cToast holds the due date that suan derives from
	 * it.
	 */
	private Calendar c, cToast;
	// verification code returned by the server
	private String checkNum;
	// the phone number that code was sent to
	private String checkPhone;
	// remaining seconds of the countdown
	private int s;
	/**
	 * Guards requestCheck against sending a second code request while one is pending; cleared in
	 * onFinish and again when the countdown ends.
	 */
	boolean isRequesting;

	private ScrollView scrView;
	private List<PatientInfo> list = new ArrayList<PatientInfo>();
	// whether the phone number has been verified
	private boolean isOk = false;
	/**
	 * Uses the same values as the Sp ids built in getPatientTypes (-1, 1, 2, 3, 4) and starts at
	 * 1; request() and the date dialog branch on it.
	 */
	private int patType = 1;
	private WaitDialog waitDialog;
	/**
	 * True means the next spinner selection came from the user, so the date text is reset to the
	 * placeholder. change() sets it to false so that the callback caused by a grid pick keeps the
	 * loaded dates. The spinner listener then sets it back to true.
	 */
	private boolean isChange = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_info2);
		setTitleAndBack(R.string.registinfo_title, R.string.main_title);
		// The result is set before anything else, so the caller gets RESULT_OK however this screen
		// ends.
		setResult(RESULT_OK);
		// The caller must supply this extra, because request() reads the doctor's id from it when
		// submitting.
		doctor = (NumSource) getIntent().getSerializableExtra("item");
		db = new PatientDB();
		c = Calendar.getInstance();
		cToast = Calendar.getInstance();
		// The views must be bound first: attachEvents and fillData both use the fields that
		// initViews sets.
		initViews();
		attachEvents();
		fillData();
	}

	/**
	 * Computes the expected due date: the given date plus 9 months and 7 days.
	 * 
	 * @param date
	 */
	public void suan(Calendar date) {

		// Copying the time into cToast leaves the passed Calendar unchanged. Months are added
		// before days, so the 31st of a month that lands nine months later on a 30-day month is
		// clamped to the 30th and then moves 7 days on.
		cToast.setTime(date.getTime());
		cToast.add(Calendar.MONTH, 9);
		cToast.add(Calendar.DATE, 7);
	}

	@Override
	public void initViews() {

		dateLayout1 = (LinearLayout) findViewById(R.id.date1);
		dateLayout2 = (LinearLayout) findViewById(R.id.date2);
		credentialsTypeLayout = (LinearLayout) findViewById(R.id.regist_credentials_type_layout);
		credentialsValueLayout = (LinearLayout) findViewById(R.id.regist_credentials_value_layout);
		waitDialog = new WaitDialog(this);
		etName = (EditText) findViewById(R.id.datum_et_name);
		etPhone = (EditText) findViewById(R.id.datum_et_phone);
		etCheck = (EditText) findViewById(R.id.datum_et_check);
		etCredentials = (EditText) findViewById(R.id.datum_et_credentials_number);
		etRembursementNumber = (EditText) findViewById(R.id.datum_et_medicare_num);
		spCredentialsType = (Spinner) findViewById(R.id.datum_sp_credentials_type);
		spPatientType = (Spinner) findViewById(R.id.datum_sp_type);
		spRembursementType = (Spinner) findViewById(R.id.datum_sp_rembursement_type);
		linCheck = (LinearLayout) findViewById(R.id.update_datum_lin_check);
		viewLine = findViewById(R.id.update_datum_line);
		viewLine2 = findViewById(R.id.update_datum_line2);
		viewLine3 = findViewById(R.id.update_datum_line3);
		btnGetCheck = (Button) findViewById(R.id.datum_btn_check);
		btnOk = (Button) findViewById(R.id.datum_btn_ok);
		tvDate = (TextView) findViewById(R.id.datum_tv_date);
		tvToast = (TextView) findViewById(R.id.datum_tv_toast);
		tvHint = (TextView) findViewById(R.id.update_tv_date_hint);
		tvToastHint = (TextView) findViewById(R.id.update_tv_toast_hint);
		scrView = (ScrollView) findViewById(R.id.update_datum_scorll);
		// Shown by the name field's focus listener each time that field loses focus.
		dialog = new AlertDialog.Builder(this).setTitle("友情提示")
				.setMessage("请认真填写您的信息，到医院取号时需要出示相应证件！")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();

		// The picker opens on c's value at creation time. A chosen date is written into c and
		// shown as text. Only for patType 1 is the due date computed, its row revealed and the
		// view scrolled to the bottom.
		dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				switch (patType) {
				case 1:
					tvHint.setText("末次月经:");
					break;
				case 2:
					tvHint.setText("生产日期:");
					break;
				case 3:
					tvHint.setText("出生日期:");
					break;
				}
				// DatePicker and Calendar both use 0-based months, so monthOfYear can be passed
				// through unchanged.
				c.set(year, monthOfYear, dayOfMonth);
				tvDate.setText(DateUtil.format(c.getTime()));
				if (patType == 1) {
					tvToast.setVisibility(View.VISIBLE);
					suan(c);
					viewLine3.setVisibility(View.VISIBLE);
					tvToastHint.setVisibility(View.VISIBLE);
					tvToast.setText(DateUtil.format(cToast.getTime()));
					scrView.fullScroll(ScrollView.FOCUS_DOWN);
					setLayout(true, true);
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		gvPatients = (GridView) findViewById(R.id.request_gridView);
	}

	/**
	 * Loads the credential and reimbursement types from the server.
	 */
	public void requestType() {
		// The two requests are independent. Each replaces the default list that fillData gave its
		// adapter, so the adapters must exist before this runs.
		Request.getInstance().getPaperRType(this, new TypeRespons() {

			@Override
			public void onSuccess(List<Sp> response) {
				credentialsAdapter.setData(response);
				credentialsAdapter.notifyDataSetChanged();
			}
		});

		Request.getInstance().getReimbursementType(this, new TypeRespons() {

			@Override
			public void onSuccess(List<Sp> response) {
				rembursementAdapter.setData(response);
				rembursementAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void attachEvents() {
		btnGetCheck.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		tvDate.setOnClickListener(this);
		// The switch uses the selected item's id, which is the Sp id from getPatientTypes rather
		// than its position.
		spPatientType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				switch ((int) id) {
				// Id -1 (the only choice for group -1) needs no date, so both date rows are
				// hidden, as for type 4.
				case -1:
					patType = 4;
					tvHint.setVisibility(View.GONE);
					tvDate.setVisibility(View.GONE);
					viewLine2.setVisibility(View.GONE);
					tvToast.setVisibility(View.GONE);
					viewLine3.setVisibility(View.GONE);
					tvToastHint.setVisibility(View.GONE);
					setLayout(false, false);
					break;
				case 1:
					patType = 1;
					tvHint.setVisibility(View.VISIBLE);
					tvDate.setVisibility(View.VISIBLE);
					viewLine2.setVisibility(View.VISIBLE);
					tvHint.setText("末次月经:");
					// If the selection came from a grid pick, the loaded last-period and due dates
					// stay and both rows show. Otherwise the date is reset and only the first row
					// shows until a date is picked.
					if (isChange) {
						tvDate.setText("请选择");
						setLayout(true, false);
					} else {
						setLayout(true, true);
					}
					break;
				case 2:
					patType = 2;
					tvHint.setVisibility(View.VISIBLE);
					tvDate.setVisibility(View.VISIBLE);
					viewLine2.setVisibility(View.VISIBLE);
					tvToast.setVisibility(View.GONE);
					viewLine3.setVisibility(View.GONE);
					tvToastHint.setVisibility(View.GONE);
					tvHint.setText("生产日期:");
					if (isChange) {
						tvDate.setText("请选择");
					}
					setLayout(true, false);
					break;
				case 3:
					patType = 3;
					tvHint.setVisibility(View.VISIBLE);
					tvDate.setVisibility(View.VISIBLE);
					viewLine2.setVisibility(View.VISIBLE);
					tvToast.setVisibility(View.GONE);
					viewLine3.setVisibility(View.GONE);
					tvToastHint.setVisibility(View.GONE);
					tvHint.setText("出生日期:");
					if (isChange) {
						tvDate.setText("请选择");
					}
					setLayout(true, false);
					break;
				case 4:
					patType = 4;
					tvHint.setVisibility(View.GONE);
					tvDate.setVisibility(View.GONE);
					viewLine2.setVisibility(View.GONE);
					tvToast.setVisibility(View.GONE);
					viewLine3.setVisibility(View.GONE);
					tvToastHint.setVisibility(View.GONE);
					setLayout(false, false);
					break;
				default:
					setLayout(true, true);
					break;
				}
				// Set back after every selection, so only the single callback that follows a grid
				// pick sees false.
				isChange = true;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					dialog.show();
				}
			}
		});

		etPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The verification row appears on the first edit of the phone field and stays
				// visible.
				if (linCheck.getVisibility() == View.GONE) {
					linCheck.setVisibility(View.VISIBLE);
					viewLine.setVisibility(View.VISIBLE);
				}
				// another number needs a code of its own
				if (isOk && !s.toString().trim().equals(checkPhone)) {
					btnGetCheck.setEnabled(true);
					btnGetCheck.setText("获取验证码");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etCheck.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// A trimmed exact match marks the number verified. Setting isOk also ends the
				// countdown loop in time() at its next check.
				if (checkNum != null) {
					if (checkNum.equals(etCheck.getText().toString().trim())) {
						btnGetCheck.setText("验证成功");
						isOk = true;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Builds the patient type choices for the current population group.
	 */
	private List<Sp> getPatientTypes() {

		List<Sp> patientType = new ArrayList<Sp>();
		switch (YixinApplication.suit_person_type) {
		case -1:
			patientType.add(new Sp(-1, "男性"));
			break;
		case 0:
			patientType.add(new Sp(1, "孕妇"));
			patientType
					.add(new Sp(2, "产妇"));
			patientType.add(new Sp(4, "女性"));
			break;
		case 2:
			patientType.add(new Sp(3, "儿童"));
			break;
		}

		return patientType;
	}

	@Override
	public void fillData() {

		// The adapters start with local default lists so the spinners work at once; requestType
		// then swaps in server data.
		credentialsAdapter = new SpAdapter(this, Type.credentailsType);
		patientAdapter = new SpAdapter(this, getPatientTypes());
		rembursementAdapter = new SpAdapter(this, Type.baoTypes);

		spCredentialsType.setAdapter(credentialsAdapter);
		spPatientType.setAdapter(patientAdapter);
		spRembursementType.setAdapter(rembursementAdapter);
		requestType();

		// saved patients, with a blank "new patient" entry first
		try {
			// A blank entry is put at index 0 so the first grid cell starts a new patient. Its
			// type 4 hides the date rows until a type is chosen.
			list = db.getPatients(YixinApplication.suit_person_type);
			PatientInfo patient = new PatientInfo();
			patient.setPatient_name("新患者");
			patient.setPatient_type(4);
			patient.setBorn_date("请选择");
			list.add(0, patient);
		} catch (XiaoxinException e) {
			e.printStackTrace();
		}

		// On the success path the placeholder makes the list non-empty, so the grid is hidden only
		// when loading failed.
		if (list == null || list.size() == 0) {
			gvPatients.setVisibility(View.GONE);
		} else {
			gvPatients.setVisibility(View.VISIBLE);
			adapter = new PatientAdaper(this, list);
			gvPatients.setAdapter(adapter);
			gvPatients.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					adapter.setPosition(position);
					final PatientInfo p = adapter
							.getItem(position);

					// Groups 2 and -1 each offer a single type, so position 0 is the only choice.
					// For group 0 the stored type maps to its position in getPatientTypes: 1 goes
					// to 0, 2 to 1 and 4 to 2. Type 3 leaves the selection unchanged.
					if (YixinApplication.suit_person_type == 2
							|| YixinApplication.suit_person_type == -1) {
						spPatientType.setSelection(0);
					} else {
						switch (p.getPatient_type()) {
						case 4:
							spPatientType.setSelection(2);
							break;
						case 2:
							spPatientType.setSelection(1);
							break;
						case 1:
							spPatientType.setSelection(0);
							break;
						}
					}
					// Read back from the spinner so patType matches the id just selected.
					patType = (int) spPatientType.getSelectedItemId();
					// The placeholder takes whatever type the spinner now shows, so change() below
					// lays out the fields for that type.
					if (position == 0) {
						p.setPatient_type((int) spPatientType.getSelectedItemId());
					}
					etName.setText(p.getPatient_name());
					if (position == 0) {
						// The placeholder's own name is only a grid label, so the field is cleared
						// for a new patient.
						etName.setText("");
					}
					etPhone.setText(p.getMobile_phone());
					etCredentials.setText(p.getPaper_num());
					etRembursementNumber.setText(p.getMedicare_num());
					// Subtracting one turns a stored type id into a spinner position. This holds
					// only while the adapter items are listed in id order starting at 1.
					spCredentialsType.setSelection(p.getPaper_type() - 1);
					spRembursementType.setSelection(p.getReimbursement_type() - 1);
					// Stops the spinner callback from overwriting the last-period and due dates
					// that change() is about to fill in.
					if (patType == 1) {
						isChange = false;
					}
					change(p);
				}
			});
		}

	}

	/**
	 * The first flag controls the picked-date row and the second the due-date row. Credential
	 * visibility is refreshed on every call.
	 */
	private void setLayout(boolean visiable1, boolean visiable2) {
		if (visiable1) {
			dateLayout1.setVisibility(View.VISIBLE);
		} else {
			dateLayout1.setVisibility(View.GONE);
		}

		if (visiable2) {
			dateLayout2.setVisibility(View.VISIBLE);
		} else {
			dateLayout2.setVisibility(View.GONE);
		}

		setCredentialsLayout();
	}

	/**
	 * Fills the date rows from a stored patient according to its type. Unknown types hide both
	 * rows.
	 */
	public void change(PatientInfo p) {
		switch (p.getPatient_type()) {

		case -1:
			patType = -1;
			tvHint.setVisibility(View.GONE);
			tvDate.setVisibility(View.GONE);
			viewLine2.setVisibility(View.GONE);
			tvToast.setVisibility(View.GONE);
			viewLine3.setVisibility(View.GONE);
			tvToastHint.setVisibility(View.GONE);
			setLayout(false, false);
			break;
		case 1:
			patType = 1;
			tvHint.setVisibility(View.VISIBLE);
			tvDate.setVisibility(View.VISIBLE);
			viewLine2.setVisibility(View.VISIBLE);
			tvToast.setVisibility(View.VISIBLE);
			tvToastHint.setVisibility(View.VISIBLE);
			tvHint.setText("末次月经:");
			tvDate.setText(p.getLastmc_date());
			tvToast.setText(p.getExpected_date());
			setLayout(true, true);
			break;
		case 2:
			patType = 2;
			tvHint.setVisibility(View.VISIBLE);
			tvDate.setVisibility(View.VISIBLE);
			viewLine2.setVisibility(View.VISIBLE);
			tvToast.setVisibility(View.GONE);
			viewLine3.setVisibility(View.GONE);
			tvToastHint.setVisibility(View.GONE);
			tvHint.setText("生产日期:");
			tvDate.setText(p.getProcreate_date());
			setLayout(true, false);
			break;
		case 3:
			patType = 3;
			tvHint.setVisibility(View.VISIBLE);
			tvDate.setVisibility(View.VISIBLE);
			viewLine2.setVisibility(View.VISIBLE);
			tvToast.setVisibility(View.GONE);
			viewLine3.setVisibility(View.GONE);
			tvToastHint.setVisibility(View.GONE);
			tvHint.setText("出生日期:");
			tvDate.setText(p.getBorn_date());
			setLayout(true, false);
			break;
		case 4:
			patType = 4;
			tvHint.setVisibility(View.GONE);
			tvDate.setVisibility(View.GONE);
			viewLine2.setVisibility(View.GONE);
			tvToast.setVisibility(View.GONE);
			viewLine3.setVisibility(View.GONE);
			tvToastHint.setVisibility(View.GONE);
			setLayout(false, false);
			break;
		default:
			setLayout(false, false);
			break;
		}
		// Lets the spinner callback that follows a grid pick keep the dates filled in here.
		isChange = false;
	}

	/**
	 * Validates the form and submits the registration.
	 */
	public void request() {
		if (CheckUtils.checkNull(etName)) {
			showShortToast("患者姓名不能为空");
		} else if (CheckUtils.checkNull(etPhone)) {
			showShortToast("手机号码不能为空");
		} else if (!CheckUtils.CheckMobile(etPhone.getText().toString())) {
			showShortToast("请输入正确的手机号");
		} else if (!etPhone.getText().toString().trim().equals(checkPhone)) {
			showShortToast("验证码错误，请重新确认验证码 ");
		} else {

			// Group 2 has no credential fields, so credential checks and the credential fields of
			// the record are skipped.
			if (YixinApplication.suit_person_type != 2) {
				if (CheckUtils.checkNull(etCredentials)) {
					showShortToast("证件号码不能为空");
					return;
				} else {
					String value = etCredentials.getText().toString();
					// Ids 1 to 5 each have a format check, and ids 4 and 5 share one. For id 1, a
					// checkSex result of 1 is refused in group 0. Any other id is sent without a
					// format check.
					switch ((int) spCredentialsType.getSelectedItemId()) {
					case 1:
						if (CheckUtils.CheckPersonNum(value)) {
							int sex = CheckUtils.checkSex(value);
							if (sex == 1
									&& YixinApplication.suit_person_type == 0) {
								showShortToast("证件号与所属人群性别不一致！");
								return;
							}
						} else {
							showShortToast("请输入正确的证件号");
							return;
						}
						break;
					case 2:
						if (!CheckUtils.checkGasCardin(value)) {
							showShortToast("请输入正确的证件号");
							return;
						}
						break;
					case 3:
						if (!CheckUtils.checkPassport(value)) {
							showShortToast("请输入正确的证件号");
							return;
						}
						break;
					case 4:
						if (!CheckUtils.checkMacaoTai(value)) {
							showShortToast("请输入正确的证件号");
							return;
						}
						break;

					case 5:
						if (!CheckUtils.checkMacaoTai(value)) {
							showShortToast("请输入正确的证件号");
							return;
						}
						break;
					}
				}
			}

			// Types -1 and 4 need no date. For the others, the placeholder text counts as empty.
			if (patType == -1 || patType == 4) {
				// these patient types need no date
			} else if ("请选择".equals(tvDate.getText().toString())
					|| TextUtils.isEmpty(tvDate.getText().toString().trim())) {
				showShortToast("请选择时间");
				return;
			}

			final PatientInfo p = new PatientInfo();
			// The type ids come from the adapters at the selected positions, so they follow any
			// list loaded by requestType.
			p.setPatient_type((int) patientAdapter
					.getItemId(spPatientType.getSelectedItemPosition()));
			p.setPatient_name(etName.getText().toString().trim());
			if (YixinApplication.suit_person_type != 2) {
				p.setPaper_num(etCredentials.getText().toString().trim());
				p.setPater_type((int) credentialsAdapter
						.getItemId(spCredentialsType.getSelectedItemPosition()));
			}
			String medicareNum = etRembursementNumber.getText().toString()
					.trim();
			// Both the reimbursement number and its type are sent only when a number was entered.
			if (!TextUtils.isEmpty(medicareNum)) {
				p.setMedicare_num(medicareNum);
				p.setRembursement_type((int) rembursementAdapter
						.getItemId(spRembursementType.getSelectedItemPosition()));
			}
			p.setMobile_phone(etPhone.getText().toString().trim());
			p.setSuit_person_type(YixinApplication.suit_person_type);
			// Dates are sent as the displayed text, so the format comes from DateUtil.format or
			// from the stored record.
			switch ((int) spPatientType.getSelectedItemId()) {
			case -1:
				break;
			case 1:
				p.setLastmc_date(tvDate.getText().toString());
				p.setExpected_date(tvToast.getText().toString());
				break;
			case 2:
				p.setProcreate_date(tvDate.getText().toString());
				break;
			case 3:
				p.setBorn_date(tvDate.getText().toString());
				break;
			case 4:
				break;
			}
			// The visit day is passed straight through from the launching intent.
			Request.getInstance().reqeust(this, p, (int) doctor.getId(),
					getIntent().getStringExtra("visit_day"),
					new BaseResponHandler<String>() {

						@Override
						public void onStart() {
							waitDialog.show();
							super.onStart();
						}

						@Override
						public void onSuccess(String response) {
							// Replaces the reminder dialog. Its button opens the record screen
							// keyed by the submitted phone and name.
							dialog = new AlertDialog.Builder(
									RequestInfoActivity.this).setTitle("挂号成功")
									.setCancelable(true).setMessage(response)
									.setNegativeButton("查看挂号详情", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											Intent record = new Intent(
													RequestInfoActivity.this,
													RequestRecord2Activity.class);
											record.putExtra("phone",
													p.getMobile_phone());
											record.putExtra("name",
													p.getPatient_name());
											startActivity(record);
										}
									}).create();
							dialog.show();
						}

						@Override
						protected String parseResponse(String rawJsonData)
								throws Throwable {
							// The server's patient_id is stored on the record and saved to the
							// local database, so it shows up in the grid next time. The text shown
							// combines the last take and last cancel times.
							JSONObject json = new JSONObject(rawJsonData);
							int id = json.getInt("patient_id");
							p.setId(id);
							db.insert(p);
							StringBuilder builder = new StringBuilder();
							builder.append("您的最晚取号时间为 ")
									.append(json
											.getString("last_take_time"))
									.append("\n")
									.append("您的最晚取消时间为")
									.append(json
											.getString("last_cancel_time"))
									.append("\n").append("过时号源作废，请及时取号就医！");
							return builder.toString();
						}

						@Override
						public void onFinish() {
							waitDialog.dismiss();
							super.onFinish();
						}
					});
		}

	}

	/**
	 * Disables the code button and counts down 120 seconds.
	 */
	public void time() {
		// The disabled button marks a running countdown, so a second call starts no new thread.
		if (btnGetCheck.isEnabled()) {
			btnGetCheck.setEnabled(false);

			new Thread() {
				@Override
				public void run() {
					// Counts down up to 120 times with one second between steps. The first label
					// posted reads 119, and the loop stops early once isOk becomes true.
					s = 120;
					while (s != 0 && !isOk) {
						s--;
						YixinApplication.handler.post(new Runnable() {

							@Override
							public void run() {
								btnGetCheck.setText("还剩" + s + "秒");
							}
						});

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Lets a new code be requested once the countdown has ended.
					isRequesting = false;
					YixinApplication.handler.post(new Runnable() {

						@Override
						public void run() {
							// A verified number keeps its disabled button and its success text.
							if (!isOk) {
								btnGetCheck.setEnabled(true);
								btnGetCheck.setText("获取验证码");
							}
						}
					});
				}
			}.start();
		}

	}

	/**
	 * Requests an SMS verification code for the entered phone number.
	 */
	public void requestCheck() {

		if (CheckUtils.checkNull(etPhone)) {
			showShortToast("手机号码不能为空");
		} else {
			if (!isRequesting) {

				isRequesting = true;
				// Kept final so the callback stores the number the code was actually sent for,
				// even if the field changes meanwhile.
				final String phone = etPhone.getText().toString().trim();
				Request.getInstance().getCheck(this, phone,
						new BaseResponHandler<String>() {

							@Override
							public void onSuccess(String response) {
								// A new code clears any earlier verification. A response of "0"
								// marks the number verified at once and starts no countdown.
								checkNum = response;
								checkPhone = phone;
								isOk = false;
								// "0" means the number is already verified
								if (response.equals("0")) {
									isOk = true;
									showShortToast("此号码已经过验证，请直接挂号");
								} else {
									time();
								}
							}

							@Override
							protected String parseResponse(String rawJsonData)
									throws Throwable {
								JSONObject json = new JSONObject(rawJsonData);
								return json.getString("sms_checkcode");
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Cleared here whether the request succeeded or failed, so the
								// button can be used again.
								isRequesting = false;
							}
						});
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.datum_btn_ok:
			// Submitting requires a verified code, and request() then checks the rest of the form.
			if (isOk) {
				request();
			} else {
				showShortToast("验证码错误，请重新确认验证码 ");
			}
			break;
		case R.id.datum_btn_check:
			requestCheck();
			break;
		case R.id.datum_tv_date:
			dateDialog.show();
			break;
		}
	}

	/**
	 * Hides the credential fields for children.
	 */
	private void setCredentialsLayout() {
		// Group 2 hides both the credential type and the credential value rows. Every other group
		// shows them.
		if (YixinApplication.suit_person_type == 2) {
			credentialsTypeLayout.setVisibility(View.GONE);
			credentialsValueLayout.setVisibility(View.GONE);
		} else {
			credentialsTypeLayout.setVisibility(View.VISIBLE);
			credentialsValueLayout.setVisibility(View.VISIBLE);
		}

	}

}
