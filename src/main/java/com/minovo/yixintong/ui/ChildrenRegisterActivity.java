/*
 * Registers a child-member account from a phone number, a parent name and an SMS code. Tapping the
 * code label validates the phone, requests a code, and on success starts a 60-second countdown on
 * that label. The register button validates all fields and sends them. The isRequesting flag is
 * shared by both requests: it is set in each request's onStart and cleared in its onFinish, and it
 * blocks a new request while one runs. On success the returned member id is saved with the typed
 * name and phone, the token is stored, and the personal-info screen opens before this screen
 * closes.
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

/**
 * 儿童会员注册界面
 */
public class ChildrenRegisterActivity extends BaseActivity implements BaseInit,View.OnClickListener {

	private EditText et_phone,et_parentsName,et_captcha;
	/**
	 * Filled on the register tap; onSuccess reads name and phoneNum later, so they must still hold
	 * the values that were sent.
	 */
	private String phoneNum,name,code;
	private Button btn_register;
	private TextView tv_captcha;//验证码
	/**
	 * Context handed to requests and to the wait dialog from inside the anonymous callbacks.
	 */
	Context oThis;
	/**
	 * Created on the first register request and reused by later ones.
	 */
	private WaitDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_register);
		setTitleAndBack(R.string.children_vip_register_title,R.string.children_back);
		setRightText("登录");
		oThis = this;
		// initViews must run before attachEvents, which sets listeners on the views it looks up.
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
		et_parentsName = (EditText) findViewById(R.id.children_register_pName);
		et_phone = (EditText) findViewById(R.id.children_register_account);
		et_captcha = (EditText) findViewById(R.id.et_children_register_captcha);
		tv_captcha = (TextView) findViewById(R.id.tv_children_captcha);
		btn_register = (Button) findViewById(R.id.btn_children_register);
	}

	@Override
	public void attachEvents() {
		tv_captcha.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	@Override
	public void fillData() {
	}

	@Override
	public void onOptionItemClick(View v) {
		super.onOptionItemClick(v);
		// The right-hand text set in onCreate leads here; finishing afterwards keeps back from
		// returning to registration.
		launchActivity(ChildrenLoginActivity.class);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.tv_children_captcha:
		 verify();
			 break;
		case R.id.btn_children_register:
			name=et_parentsName.getText().toString().trim();
			phoneNum=et_phone.getText().toString().trim();
		    // Checks run in order and only the first failing one shows a toast: empty phone, phone
		    // format, name, then code.
		    if(CheckUtils.checkAccount(et_phone)!=null)
			{
		    	showShortToast("请输入手机号");
			}else if(!CheckUtils.CheckMobile(phoneNum)){
				showShortToast("请出入正确的手机号");
			}
		    else if(CheckUtils.isEmpty(et_parentsName)!=null){
		    	showShortToast("请输入姓名");
		    }else if(CheckUtils.isEmpty(et_captcha)!=null){
		    	showShortToast("请输入验证码");
		    }else{
		    	    // The code is read only after every check passes, and sent as typed.
		    	    code=et_captcha.getText().toString().trim();
		    	    // Skipped while a code request or an earlier register request is still
		    	    // running, since both use this flag.
		    	    if(!isRequesting){
						Request.getInstance().requestChRegister(oThis,
								code,name,phoneNum,
								new ChildMemberIdRespons() {
									@Override
									public void onStart() {
										if(dialog==null){
											dialog=new WaitDialog(oThis);
										}
										dialog.show();
										isRequesting=true;
									}
									public void onFinish() {
										isRequesting=false;
										dialog.dismiss();
									}
									@Override
									public void onSuccess(ChildrenMemberIdToken response) {
										Log.i("注册成功------", response+"---111111111111");
										AccountInfo account = new AccountInfo();
										// Only the member id comes from the response; name and
										// phone are the values typed on this screen.
										account.setMemerber_id(response.getMember_id());
										account.setName(name);
										account.setPhone(phoneNum);
										AccountManager.saveAccount(account);
										// The bundle is filled by reading the account back from
										// AccountManager, so the next screen gets what was stored.
										Bundle bundle=new Bundle();
										bundle.putString("pName",AccountManager.getAccount().getName());
										bundle.putString("mobile",AccountManager.getAccount().getPhone());
										bundle.putInt("member_id",AccountManager.getAccount().getMemerber_id());
										showShortToast("注册成功");
										Log.i("name----------", AccountManager.getAccount().getName() +  "----111");
										// The token is kept both through TokenManager and in
										// YixinApplication.
										TokenManager.writeToken(oThis, response.getToken());
										YixinApplication.setToken(response.getToken());
										launchActivity(ChildrenPesonalInfoActivity.class,bundle);
										finish();
									}
						});
					}
		    }
			break;
		}
	}
	/**
	 * The countdown starts only from onSuccess, so a failed code request leaves the label usable.
	 */
	private void verify(){
		if (!isRequesting) {
			if (CheckUtils.isEmpty(et_phone) != null) {
				showShortToast("手机号码不能为空");
				     } else if (!CheckUtils.CheckMobile(et_phone
						       .getText().toString()
						.trim())) {
					   showShortToast("您输入的手机号不符合格式");
					          } else {
						                  Request.getInstance().requestChGetCode(oThis,et_phone.getText().toString().trim(),0,
								                         new NoDataRspons() {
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
													 Log.i("获取验证码成功------", "111111111111");
													  time();
										                      }
									                           });
			                        }
		              }
	}

	/**
	 * Decremented by the countdown thread and read by each posted runnable when it runs, so the
	 * shown number can lag behind the field.
	 */
	int second;
	 /**
	   * 实现倒计时
	   */
	  public void time() {
	    // The label's enabled state is the guard: it is disabled here and re-enabled only when the
	    // countdown ends, so a second call during a countdown does nothing.
	    if (tv_captcha.isEnabled()) {
	    	tv_captcha.setEnabled(false);
	      new Thread() {
	        public void run() {
	          second = 60;
	          // second starts at 60 and is decremented before each post, so the label shows 59
	          // down to 0 over about 60 one-second sleeps; a true codeOk stops the loop early.
	          while (second != 0 && !codeOk) {
	            second--;
	            YixinApplication.handler.post(new Runnable() {
	 
	              @Override
	              public void run() {
	                tv_captcha.setText("还剩" + second + "秒");
	              }
	            });
	            try {
	              Thread.sleep(1000);
	            } catch (InterruptedException e) {
	              e.printStackTrace();
	            }
	          }
	          // Runs once after the loop and restores the label so a new code can be requested.
	          YixinApplication.handler.post(new Runnable() {
	            @Override
	            public void run() {
	              tv_captcha.setEnabled(true);
	              tv_captcha.setText("获取验证码");
	            }
	          });
	        };
	      }.start();
	    }
	  }
	  /**
	   * Checked on each countdown step; when true the loop stops and the label is restored at
	   * once.
	   */
	  private boolean codeOk;
	  /**
	   * Package-visible so the anonymous callbacks of both requests can set and clear it.
	   */
	  boolean isRequesting;
}
