/*
 * Edits the account's main patient record, which is loaded from the local PatientDB and sent to
 * the server on save. fillData loads the record into p, builds the patient-type choices from its
 * suit_person_type and fills the form; when a record exists, the form stays read-only until
 * onOptionItemClick switches it to editing. Choosing a patient type changes which date row is
 * shown. The date dialog stores the chosen day in c and, for a pregnant patient, a due date in
 * cToast. request validates the form, copies it into p and uploads it; on success it saves p
 * locally and opens PersonalActivity. Changing the phone number needs an SMS code: requestCheck
 * fetches it, time counts down, and the edCheck watcher sets isOk when the typed code matches.
 */
package com.minovo.yixintong.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Sp;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.TypeRespons;
import com.minovo.yixintong.ui.adapter.SpAdapter;
import com.minovo.yixintong.utils.CheckUtils;
import com.minovo.yixintong.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 修改个人资料界面
 */
public class UpdateDatumActivity extends BaseActivity implements BaseInit, View.OnClickListener{
	private EditText edName;
	private EditText edPhone;
	private EditText edNumber;
	private EditText edMedicare;
	private EditText edCheck;
	
	private Spinner spCreType;
	private Spinner spRemType;
	private Spinner spPatType;//就诊人类型
	
	private LinearLayout credentialsTypeLayout;
	private LinearLayout credentialsValueLayout;
	
	private TextView tvDate;//日期显示控件
	private TextView tvToast;//预产期显示控件
	private TextView tvHint;//时间提示控件
	private TextView tvToastHint;//预产期提示控件
	
	private Button btnGetCheck;
	private Button btnOk;
	
	private SpAdapter patientAdapter;//患者类型数据适配器
	private SpAdapter rembursementAdapter;//报销类型数据适配器
	private SpAdapter credentialsAdapter;//证件类型数据适配器
	
	private PatientDB db;
	
	private DatePickerDialog dialog;//时间弹出框
	
	/**
	 * Stops requestCheck from starting overlapping requests. It is cleared when validation fails,
	 * when the server answers "0", and in onFinish.
	 */
	boolean isRequesting;//是否正在请求验证码
	private Calendar c;//选择的日期
	private Calendar cToast;//预产期
	/**
	 * Set when the typed code equals checkNum or when the server answers "0". It also ends the
	 * countdown loop in time early.
	 */
	private boolean isOk;//验证码是否验证
	private String checkNum;//后台获取的验证码
	private String checkPhone;//验证码发往的号码
	
	private View viewLine;//手机号下面的横线
	private View viewLine2;//出生日期下面的横线
	private View viewLine3;//预产期下面的横线
	
	private LinearLayout linCheck;//验证码的父布局
	
	private PatientInfo p;
	private ScrollView scrView;
	/**
	 * The number loaded from the database. request asks for a verified code only when edPhone no
	 * longer matches it.
	 */
	private String phone;//用于判断号码与缓存里面的号码是否一致
	/**
	 * Takes the values 1 to 4 and -1 used in the switches below. fillData and the spinner listener
	 * overwrite it, and it decides the dialog hint and whether request needs a date.
	 */
	private int patType = 1;//默认孕妇
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_update_datum);
		setTitleAndBack(R.string.datum_title, R.string.main_title);
		
		db = new PatientDB();//数据库
		c = Calendar.getInstance();
		cToast = Calendar.getInstance();
		
		initViews();
		attachEvents();
		fillData();
	}
	/**
	 * btnOk's visibility doubles as the edit-mode flag. Hiding the button also disables every
	 * input, and showing it enables them again.
	 */
	public void onOptionItemClick(View view) {
		if(btnOk.getVisibility() == View.VISIBLE) {
			setEnabled(false);
			btnOk.setVisibility(View.GONE);
		}else {
			setEnabled(true);
			btnOk.setVisibility(View.VISIBLE);
			edName.setFocusable(true);
		}
		super.onOptionItemClick(view);
	}
	/**
	 * 计算预产期
	 * @param c
	 */
	public void suan(Calendar c) {
		cToast.setTime(c.getTime());
		cToast.add(Calendar.MONTH, 9);
		cToast.add(Calendar.DATE, 7);
	}
	@Override
	public void initViews() {
		tvDate = (TextView) findViewById(R.id.datum_tv_date);
		tvToast = (TextView) findViewById(R.id.datum_tv_toast);
		edName = (EditText) findViewById(R.id.datum_et_name);
		edCheck = (EditText) findViewById(R.id.datum_et_check);
		credentialsTypeLayout = (LinearLayout) findViewById(R.id.account_update_credentialsType_layout);
		credentialsValueLayout = (LinearLayout) findViewById(R.id.account_update_credentialsValue_layout);
		tvHint = (TextView) findViewById(R.id.update_tv_date_hint);
		tvToastHint = (TextView) findViewById(R.id.update_tv_toast_hint);
		edPhone = (EditText) findViewById(R.id.datum_et_phone);
		edNumber = (EditText) findViewById(R.id.datum_et_credentials_number);
		edMedicare = (EditText) findViewById(R.id.datum_et_medicare_num);
		spCreType = (Spinner) findViewById(R.id.datum_sp_credentials_type);
		spRemType = (Spinner) findViewById(R.id.datum_sp_rembursement_type);
		spPatType = (Spinner) findViewById(R.id.datum_patient_type);
		// The tag marks that the next patient-type selection comes from loaded data. While it is
		// true, onItemSelected keeps the stored date instead of resetting it to "请选择", and then
		// clears the flag.
		spPatType.setTag(false);
		
		viewLine = findViewById(R.id.update_datum_line);
		viewLine2 = findViewById(R.id.update_datum_line2);
		viewLine3 = findViewById(R.id.update_datum_line3);
		linCheck = (LinearLayout) findViewById(R.id.update_datum_lin_check);
		scrView = (ScrollView) findViewById(R.id.update_datum_scorll);
		
		btnGetCheck = (Button) findViewById(R.id.datum_btn_check);
		btnOk = (Button) findViewById(R.id.datum_btn_ok);
		// The dialog is built once, and its starting date is the one current when the activity was
		// created.
		dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				switch (patType) {//根据不同的状态，切换提示
				/******孕妇******/
				case 1:
					tvHint.setText("末次月经:");
					break;
				/******产妇******/
				case 2:
					tvHint.setText("生产日期:");
					break;
				/******儿童******/
				case 3:
					tvHint.setText("出生日期:");
					break;
				default:
					break;
				}
				// DatePicker months are zero-based like Calendar.MONTH, so monthOfYear passes
				// through unchanged.
				c.set(year , monthOfYear , dayOfMonth);
				tvDate.setText(DateUtil.format(c.getTime()));
				if(patType == 1) {//孕妇时，计算预产期
					tvToast.setVisibility(View.VISIBLE);
					suan(c);
					viewLine3.setVisibility(View.VISIBLE);
					tvToastHint.setVisibility(View.VISIBLE);
					tvToast.setText(DateUtil.format(cToast.getTime()));
					// Scrolls to the bottom so that the due-date row just made visible can be
					// seen.
					scrView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
	}
	/**
	 * 提交修改后的个人资料
	 */
	public void request() {
		// Each failed check shows a toast and returns before anything is sent.
		if(CheckUtils.checkNull(edName)) {
			showShortToast("姓名不能为空");
		}else {
			// The credential number is skipped for suit_person_type 2, the same case in which
			// setLayout hides those rows.
			if(p.getSuit_person_type() != 2) {//如果不是儿童
				if(CheckUtils.checkNull(edNumber)) {//如果输入框为空
					showShortToast("证件号码不能为空");
					return;
				}else {//不为空
					String num = edNumber.getText().toString();
					// Branches on the selected item id rather than its position to pick the check
					// for that credential type.
					switch ((int)spCreType.getSelectedItemId()) {
					case 1://身份证信息
						if(!CheckUtils.CheckPersonNum(num)) {//验证身份证信息是否合法
							showShortToast("请输入正确的证件号");
							return;
						}
						// checkSex returning 1 is treated as male. The number is rejected when the
						// global suit_person_type is 0, which is the value for which
						// getPatientTypes lists female types.
						if(CheckUtils.checkSex(num) == 1) {//如果是男
							if(YixinApplication.suit_person_type == 0) {//如果之前的主账号是女，提示错误
								showShortToast("证件号与所属人群性别不一致！");
								return;
							}
						}
						break;
					case 2:
						if(!CheckUtils.checkGasCardin(num)) {
							showShortToast("请输入正确的证件号");
							return;
						}
						break;
					case 3://护照信息
						if(!CheckUtils.checkPassport(num)) {
							showShortToast("请输入正确的证件号");
							return;
						}
						break;
					// Types 4 and 5 both use checkMacaoTai.
					case 4:
						if(!CheckUtils.checkMacaoTai(num)) {
							showShortToast("请输入正确的证件号");
							return;
						}
						break;
					case 5:
						if(!CheckUtils.checkMacaoTai(num)) {
							showShortToast("请输入正确的证件号");
							return;
						}
						break;
					default:
						break;
					}
				}
			}
			// Types 4 and -1 have no date row, so only the other types need a date. "请选择" is the
			// placeholder that fillData and the spinner listener put there.
			if(patType != 4 && patType != -1) {
				if("请选择".equals(tvDate.getText().toString()) || TextUtils.isEmpty(tvDate.getText().toString().trim()))	{
					showShortToast("请选择时间");
						return;
				}
			}
			//号码改了，须先验证新号码
			if(!edPhone.getText().toString().trim().equals(phone) && (!isOk || !edPhone.getText().toString().trim().equals(checkPhone))) {
				showShortToast("验证码错误，请重新确认验证码");
				return;
			}
			// The form values go into the loaded record p itself, which is both uploaded and later
			// written to the database.
			p.setPatient_name(edName.getText().toString().trim());
			p.setPater_type((int)spCreType.getSelectedItemId());
			p.setPaper_num(edNumber.getText().toString().trim());
			p.setMobile_phone(edPhone.getText().toString().trim());
			p.setRembursement_type((int)spRemType.getSelectedItemId());
			p.setMedicare_num(edMedicare.getText().toString().trim());
			p.setPatient_type((int) spPatType.getSelectedItemId());
			
			// Only the date that matches the type is written, and the other date fields keep their
			// old values. Types 4 and -1 write no date.
			switch ((int) spPatType.getSelectedItemId()) {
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

			default:
				break;
			}
			Request.getInstance().updatePatient(this, p, new BaseResponHandler<String>() {
				@Override
				public void onSuccess(String response) {
					showShortToast("修改成功");
					// The local copy is updated only once the server has accepted the change.
					db.updateMain(p);
					launchActivity(PersonalActivity.class);
					finish();
				}
				@Override
				protected String parseResponse(String rawJsonData) throws Throwable {
					return "";
				}
			});
		}
	}
	@Override
	public void attachEvents() {
		btnOk.setOnClickListener(this);
		btnGetCheck.setOnClickListener(this);
		tvDate.setOnClickListener(this);
		//切换就诊人类型时，更新日期相关控件
		spPatType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch ((int) id) {
				case 1:
					patType = 1;
					// Case 1 does not show the due-date row here. It appears only once a date is
					// picked in the dialog or loaded in fillData.
					tvHint.setVisibility(View.VISIBLE);
					tvDate.setVisibility(View.VISIBLE);
					viewLine2.setVisibility(View.VISIBLE);
					tvHint.setText("末次月经:");
					if((Boolean) spPatType.getTag()) {
						spPatType.setTag(false);
					}else {
						tvDate.setText("请选择");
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
					if((Boolean) spPatType.getTag()) {
						spPatType.setTag(false);
					}else {
						tvDate.setText("请选择");
					}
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
					if((Boolean) spPatType.getTag()) {
						spPatType.setTag(false);
					}else {
						tvDate.setText("请选择");
					}
					break;
				case 4:
					patType = 4;
					tvHint.setVisibility(View.GONE);
					tvDate.setVisibility(View.GONE);
					viewLine2.setVisibility(View.GONE);
					tvToast.setVisibility(View.GONE);
					viewLine3.setVisibility(View.GONE);
					tvToastHint.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Tapping an enabled phone field shows the code row even if the number has not changed.
		edPhone.setOnClickListener(new View.OnClickListener() {//点击输入框，出现验证码输入框
			public void onClick(View v) {
				if(v.isEnabled()) {
					viewLine.setVisibility(View.VISIBLE);
					linCheck.setVisibility(View.VISIBLE);
					
				}
			}
		});
		//号码与原号码不一致时，显示验证码输入框
		edPhone.addTextChangedListener(new TextWatcher() {//文本变化监听
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This also fires when fillData calls setText. Because phone is assigned just
				// before that call, the numbers match and the code row stays hidden.
				if(!edPhone.getText().toString().trim().equals(phone)) {
					if(linCheck.getVisibility() == View.GONE) {
						linCheck.setVisibility(View.VISIBLE);
						viewLine.setVisibility(View.VISIBLE);
					}
				}
				//换了号码，可为新号码获取验证码
				if(isOk && !edPhone.getText().toString().trim().equals(checkPhone)) {
					btnGetCheck.setEnabled(true);
					btnGetCheck.setText("获取验证码");
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			
			public void afterTextChanged(Editable s) {}
		});
		edCheck.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// checkNum stays null until a code arrives, so nothing matches before a request
				// has succeeded.
				if(checkNum != null) {
					if(checkNum.equals(edCheck.getText().toString().trim())) {
						btnGetCheck.setText("验证成功");
						isOk = true;
					}
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void afterTextChanged(Editable s) {}
		});
	}
	/**
	 * Maps the account's suit_person_type to the allowed patient types: 0 gives ids 1, 2 and 4, -1
	 * gives -1, and 2 gives 3. Any other value returns an empty list. These Sp ids are the values
	 * the spinner listener assigns to patType.
	 */
	private List<Sp> getPatientTypes() {
		List<Sp> patientType = new ArrayList<Sp>();
		switch (p.getSuit_person_type()) {
		case 0:
			patientType.add(new Sp(1 , "孕妇"));
			patientType.add(new Sp(2 , "产妇"));
			patientType.add(new Sp(4 , "女性"));
			break;
		case -1:
			patientType.add(new Sp(-1 , "男性"));
			break;
		case 2:
			patientType.add(new Sp(3 , "儿童"));
			break;
		default:
			break;
		}
		return patientType;
	}
	@Override
	public void fillData() {
		try {
			p = db.getMain();
			patType = p.getPatient_type();
		} catch (XiaoxinException e) {
			e.printStackTrace();
		}
		if(p != null) {
			setRightIco(R.drawable.ico_edit);
		}
		patientAdapter = new SpAdapter(this, getPatientTypes());
		credentialsAdapter = new SpAdapter(this, Type.credentailsType);
		rembursementAdapter = new SpAdapter(this, Type.baoTypes);
		spPatType.setAdapter(patientAdapter);
		spCreType.setAdapter(credentialsAdapter);
		spRemType.setAdapter(rembursementAdapter);
		// These defaults apply until the record's own values replace them below.
		tvHint.setText("出生日期：");
		tvDate.setText("请选择");
		setLayout();
		// Replaces the static credential and reimbursement lists with server data when the
		// requests return.
		requestType();
		if(p == null) {
			setEnabled(true);
			btnOk.setVisibility(View.VISIBLE);
		}else {
			edName.setText(p.getPatient_name());
			// phone is set before edPhone.setText so that the text watcher sees an unchanged
			// number.
			phone = p.getMobile_phone();
			edPhone.setText(phone);
			// pater_type is 1-based and spinner positions are 0-based, so type 3 selects position
			// 2.
			spCreType.setSelection(p.getPater_type() - 1);
			edNumber.setText(p.getPaper_num());
			//根据用户类型列出数据
			if(p.getSuit_person_type() == 2 || p.getSuit_person_type() == -1) {
				spPatType.setSelection(0);
			}else {
				// Positions follow the order from getPatientTypes for suit_person_type 0: type 1
				// is position 0, type 2 is position 1 and type 4 is position 2.
				switch (p.getPatient_type()) {
				case 1:
					spPatType.setSelection(0);
					break;
				case 2:
					spPatType.setSelection(1);
					break;
				case 4:
					spPatType.setSelection(2);
					break;
				default:
					break;
				}
			}
			
			edMedicare.setText(p.getMedicare_num());
			spRemType.setSelection(p.getRembursement_type() - 1);
			switch (p.getPatient_type()) {
			case -1://如果是男士
				viewLine2.setVisibility(View.GONE);
				tvHint.setVisibility(View.GONE);
				tvDate.setVisibility(View.GONE);
				break;
			case 1://孕妇
				tvHint.setText("末次月经:");
				tvDate.setText(p.getLastmc_date());
				tvToast.setVisibility(View.VISIBLE);
				tvToastHint.setVisibility(View.VISIBLE);
				tvToast.setText(p.getExpected_date());
				viewLine3.setVisibility(View.VISIBLE);
				// Setting the tag to true makes the selection callback caused by setSelection keep
				// this loaded date instead of clearing it.
				spPatType.setTag(true);
				break;
			case 2://产妇
				tvHint.setText("生产日期:");
				tvDate.setText(p.getProcreate_date());
				spPatType.setTag(true);
				break;
			case 3://儿童
				tvHint.setText("出生日期:");
				tvDate.setText(p.getBorn_date());
				spPatType.setTag(true);
				break;
			case 4://女性
				viewLine2.setVisibility(View.GONE);
				tvHint.setVisibility(View.GONE);
				tvDate.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// With a record present, the form opens read-only until the option item is tapped.
			setEnabled(false);
		}
	}
	/**
	 * 儿童不显示证件类型与证件号码
	 */
	private void setLayout() {
		if(p.getSuit_person_type() == 2) {//如果是儿童
			credentialsTypeLayout.setVisibility(View.GONE);
			credentialsValueLayout.setVisibility(View.GONE);
		}else {
			credentialsTypeLayout.setVisibility(View.VISIBLE);
			credentialsValueLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 设置输入框是否可编辑
	 * @param isEnabled
	 */
	public void setEnabled(boolean isEnabled) {
		edName.setEnabled(isEnabled);
		edPhone.setEnabled(isEnabled);
		spCreType.setEnabled(isEnabled);
		edNumber.setEnabled(isEnabled);
		spRemType.setEnabled(isEnabled);
		edMedicare.setEnabled(isEnabled);
		spRemType.setEnabled(isEnabled);
		tvDate.setEnabled(isEnabled);
		spPatType.setEnabled(isEnabled);
	}
	/**
	 * 请求证件信息与报销信息
	 */
	public void requestType() {
		// The two requests run independently. Each one replaces its adapter's data and refreshes
		// the spinner when it returns.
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
	/**
	 * Seconds left in the countdown, written by the background thread. Each posted runnable reads
	 * s when it runs, so the text can show a value already decremented further.
	 */
	private int s;
	/**
	 * Starts only while the button is enabled, so a second call during a countdown does nothing.
	 * The loop runs at most 120 one-second steps and stops early once isOk is set. After that, the
	 * button is re-enabled unless the number was verified.
	 */
	public void time() {
		if(btnGetCheck.isEnabled()) {
			btnGetCheck.setEnabled(false);
			new Thread() {
				public void run() {
					s = 120;
					while (s != 0 && !isOk) {
						s--;
						// UI changes are posted through YixinApplication.handler so that they are
						// not made from this background thread.
						YixinApplication.handler.post(new Runnable() {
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
					YixinApplication.handler.post(new Runnable() {
						public void run() {
							if(!isOk) {
								btnGetCheck.setEnabled(true);
								btnGetCheck.setText("获取验证码");
							}
						}
					});
				};
			}.start();
		}
	}
	/**
	 * 请求验证码
	 */
	public void requestCheck() {
		// isRequesting is set before validation, and each validation failure resets it so the user
		// can try again.
		if(!isRequesting) {//如果没有请求
			//请求中
			isRequesting = true;
			if(CheckUtils.checkNull(edPhone)) {
				showShortToast("手机号码不能为空");
				isRequesting = false;
			}else if(!CheckUtils.CheckMobile(edPhone.getText().toString())){
				showShortToast("请输入正确的手机号");
				isRequesting = false;
			}else {
				//请求验证
				final String number = edPhone.getText().toString().trim();
				Request.getInstance().getCheck(this, number, new BaseResponHandler<String>() {
					//当请求成功之后
					public void onSuccess(String response) {
						// The response is the sms_checkcode parsed below. checkPhone records which
						// number the code belongs to, and isOk is cleared so that the new code
						// must be typed.
						checkNum = response;
						checkPhone = number;
						isOk = false;
						// "0" marks the number as already verified, so isOk is set at once and no
						// countdown starts.
						if(response.equals("0")) {
							isOk = true;
							showShortToast("此号码已经过验证，请直接挂号");
							isRequesting = false;
						}else {
							time();
						}
					}
					protected String parseResponse(String rawJsonData) throws Throwable {
						return new JSONObject(rawJsonData).getString("sms_checkcode");
					}
					// Clears the request flag when the handler finishes, before the base class's
					// own onFinish.
					public void onFinish() {
						isRequesting = false;
						super.onFinish();
					}
				});
			}
		}
	}
	/**
	 * Handles the three views that attachEvents registers this activity for.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.datum_btn_ok:
			request();
			break;
		case R.id.datum_btn_check:
			requestCheck();
			break;
		case R.id.datum_tv_date:
			dialog.show();
			break;

		default:
			break;
		}
		
	}
}
