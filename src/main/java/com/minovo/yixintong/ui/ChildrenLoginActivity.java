/*
 * Logs a user in with a phone number and an SMS verification code. Tapping the get-code label
 * checks the phone number and requests a code. When the request succeeds, a 60-second countdown
 * runs on a background thread and updates the label through YixinApplication.handler. Tapping
 * login validates the fields and sends the code and phone. On success it saves an AccountInfo with
 * the returned member id, stores the token in TokenManager and the application, and closes the
 * screen. Both requests share `isRequesting`, which is set in onStart and cleared in onFinish, so
 * a second tap is ignored while either request is in flight.
 */
package com.minovo.yixintong.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.AccountInfo;
import com.minovo.yixintong.bean.ChildrenMemberIdToken;
import com.minovo.yixintong.http.ChildMemberIdRespons;
import com.minovo.yixintong.http.NoDataRspons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.TokenManager;
import com.minovo.yixintong.ui.widget.WaitDialog;
import com.minovo.yixintong.utils.AccountManager;
import com.minovo.yixintong.utils.CheckUtils;

public class ChildrenLoginActivity extends BaseActivity implements BaseInit,
		View.OnClickListener {

	private EditText et_phone;
	private TextView tv_getCaptcha;
	private EditText et_captcha;
	private Button btn_login;
	/**
	 * The countdown loop stops early when this is true.
	 */
	private boolean codeOk;
	private WaitDialog dialog;
	Context oThis;
	private boolean isRequesting;
	/**
	 * Written by the countdown thread and read by the runnables it posts, so each label update
	 * shows the value at the moment the runnable runs.
	 */
	int second;
	/**
	 * Holds the untrimmed phone text captured on the login tap. The success callback later saves
	 * it into the account.
	 */
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_vip_login);
		// 顶栏
		setTitleAndBack(R.string.children_vip_login_title,
				R.string.children_back);
		oThis = this;
		setRightText("注册");
		initViews();
		attachEvents();
		fillData();

	}

	@Override
	public void initViews() {
		et_phone = (EditText) findViewById(R.id.et_children_lgoin_account);
		et_captcha = (EditText) findViewById(R.id.et_children_login_captcha);
		tv_getCaptcha = (TextView) findViewById(R.id.tv_children_login_captcha);
		btn_login = (Button) findViewById(R.id.btn_children_login);

	}

	@Override
	public void attachEvents() {
		et_phone.setOnClickListener(this);
		et_captcha.setOnClickListener(this);
		tv_getCaptcha.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	@Override
	public void fillData() {

	}

	// 点击注册，跳到注册页面
	@Override
	public void onOptionItemClick(View v) {
		launchActivity(ChildrenRegisterActivity.class);
		// Closing this screen keeps it from staying under the registration page.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_children_login_captcha:
			verify();
			break;

		case R.id.btn_children_login:
			phone = et_phone.getText().toString();
			// 手机号字符串
			String checkResult = CheckUtils.checkAccount(et_phone);
			// checkAccount returns null when the number passes and an error message otherwise.
			if (checkResult != null) {
				showShortToast(checkResult);
				break;
			}

			// Validation messages still show during a request, but no second login request is
			// sent.
			if (isRequesting) {
				break;
			}
			// 判断手机号是否正确
			if (!CheckUtils.CheckMobile(phone)) {
				showShortToast("请出入正确的手机号");
				break;
			}
			// A non-null result from isEmpty means the field is empty.
			if (CheckUtils.isEmpty(et_phone) != null) {
				showShortToast("请输入姓名");
				break;
			}
			if (CheckUtils.isEmpty(et_captcha) != null) {
				showShortToast("请输入验证码");
				break;
			}
			// 网络请求登录
			// 获取验证码
			String code = et_captcha.getText().toString().trim();
			// The code is sent as typed.
			Request.getInstance().requestChLogin(oThis,code,phone,
					new ChildMemberIdRespons() {

						@Override
						public void onStart() {
							// The wait dialog is created on first use and reused for later logins.
							if (dialog == null) {
								dialog = new WaitDialog(oThis);
							}
							dialog.show();
							isRequesting = true;
						}

						@Override
						public void onFinish() {
							dialog.dismiss();
							isRequesting = false;
						}


						@Override
						public void onSuccess(ChildrenMemberIdToken response) {
							Log.i("登录", "成功------------");
							AccountInfo account = new AccountInfo();
							account.setMemerber_id(response.getMember_id());
							account.setPhone(phone);
							AccountManager.saveAccount(account);
							showShortToast("登录成功");
							// The token is saved persistently and also cached on the application
							// for immediate use.
							TokenManager.writeToken(oThis, response.getToken());
							YixinApplication.setToken(response.getToken());
							finish();
						}

					});
			break;

		default:
			break;

		}

	}

	/**
	 * Checks the phone number and requests a verification code. A code is requested only when no
	 * other request is running and the number passes both checks.
	 */
	private void verify() {
		if (isRequesting) {
			return;
		}
		if (CheckUtils.isEmpty(et_phone) != null) {
			showShortToast("手机号码不能为空");
			return;
		}
		String phone = et_phone.getText().toString().trim();
		// 判断手机号是否正确
		if (!CheckUtils.CheckMobile(phone)) {
			showShortToast("您输入的手机号不符合格式");
			return;
		}

		Request.getInstance().requestChGetCode(oThis,
				et_phone.getText().toString().trim(), 1, new NoDataRspons() {
					
					@Override
					public void onStart() {
						isRequesting = true;
						super.onStart();
					}
					
					@Override
					public void onFinish() {
						isRequesting = false;
						super.onFinish();
					}

					@Override
					public void onSuccess(String response) {
						time();
					}

				});
		
	}

	/**
	 * Disabling the label blocks further taps. If it is already disabled, the method returns, so
	 * only one countdown thread runs at a time.
	 */
	public void time() {

		// 60s 倒计时，同时修改提示文字
		if (tv_getCaptcha.isEnabled()) {
			tv_getCaptcha.setEnabled(false);
		} else {
			return;
		}
		new Thread() {
			public void run() {
				second = 60;
				// second starts at 60 and is decremented before each post, so the label shows 59
				// down to 0, one second apart, and then the loop ends.
				while (second != 0 && !codeOk) {
					second--;
					YixinApplication.handler.post(new Runnable() {

						@Override
						public void run() {
							tv_getCaptcha.setText("还剩" + second + "秒");
						}
					});

					try {
						// An interrupt is only logged, and the countdown carries on.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Re-enables the label and restores its text through the same handler used for the
				// countdown updates.
				YixinApplication.handler.post(new Runnable() {

					@Override
					public void run() {
						tv_getCaptcha.setEnabled(true);
						tv_getCaptcha.setText("获取验证码");
					}
				});

			};
		}.start();

	}

}
