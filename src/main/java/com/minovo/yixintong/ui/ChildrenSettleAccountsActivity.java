/*
 * Pays for a course identified by a scanned QR code, on behalf of one of the member's children.
 * getCodeResult parses the "result" extra into a course id and, in its finally block, requests
 * that course's details so its name and member price are shown. fillData then loads the member's
 * children into a spinner whose first entry is a placeholder. Picking a name fills the detail
 * panel and sets babyId through loadBabyInfo. The confirm button sends result and babyId as a
 * payment and opens the account-info screen on success. A value of -1 in either field means
 * nothing is chosen and blocks the payment.
 */
package com.minovo.yixintong.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.ChildBabyInfo;
import com.minovo.yixintong.bean.ChildrenCourseTypeInfo;
import com.minovo.yixintong.http.ChildBabyInfoRespons;
import com.minovo.yixintong.http.ChildQRCodeRespons;
import com.minovo.yixintong.http.NoDataRspons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.widget.WaitDialog;
import com.minovo.yixintong.utils.AccountManager;
import com.minovo.yixintong.view.CustomerSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 儿童会员在线支付结算页面
 */
public class ChildrenSettleAccountsActivity extends BaseActivity implements BaseInit{
    private CustomerSpinner sp_baby;
    private ArrayAdapter<String> adapterBaby;
    private Button btn_confirm;
    /**
     * Static lists are shared by every instance of this screen. Both lists are cleared in fillData
     * and when back is pressed.
     */
    public static  ArrayList<String> list=new ArrayList<String>();
    public static  ArrayList<ChildBabyInfo> list_baby=new ArrayList<ChildBabyInfo>();
    String courseName,babyName;
    /**
     * Set before the payment request is sent and cleared in its onFinish, so repeated taps send
     * only one request.
     */
    boolean isRequesting;
    private TextView tv_babyName,tv_babySex,tv_babyBirth,tv_babyAge,tv_course;
    private LinearLayout linear ;
    WaitDialog wDialog=null;
    Context oThis;
    /**
     * Stays -1 until loadBabyInfo finds a name match in list_baby.
     */
    int babyId=-1;
    /**
     * Course id from the QR code; if parsing fails it keeps -1, because getCodeResult runs once
     * per screen.
     */
    int result=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_settle_accounts);
		setTitleAndBack(R.string.child_settleaccounts, R.string.children_back);
		oThis=this;
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
	    linear = (LinearLayout) findViewById(R.id.child_pay_lin_baby);
		tv_course = (TextView) findViewById(R.id.child_pay_tv_courseinfo);
		sp_baby = (CustomerSpinner) findViewById(R.id.child_pay_spinner_baby);
		tv_babyName = (TextView) findViewById(R.id.child_pay_lin_baby_tv_name);
		tv_babySex = (TextView) findViewById(R.id.child_pay_lin_baby_tv_sex);
		tv_babyBirth = (TextView) findViewById(R.id.child_pay_lin_baby_tv_birthday);
		tv_babyAge = (TextView) findViewById(R.id.child_pay_lin_baby_tv_age);
		btn_confirm = (Button) findViewById(R.id.child_pay_btn_confirm);
	}

	@Override
	public void attachEvents() {
		sp_baby.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				 // The selected text is matched by name in loadBabyInfo, so two children with the
				 // same name resolve to the first.
				 babyName = sp_baby.getSelectedItem().toString();
				    Log.i("选中的Baby的信息----", sp_baby.getSelectedItem().toString()+"0000");
				loadBabyInfo();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pays once at a time, and only for a scanned course and a chosen baby.
				if (isRequesting || result == -1 || babyId == -1) {
					return;
				}
				isRequesting = true;
				Request.getInstance().requestChQrCodeToPay(oThis,result,babyId,new NoDataRspons(){
						  @Override
						  public void onFinish() {
							  isRequesting = false;
							  super.onFinish();
						  }
						  @Override
						  public void onSuccess(String response) {
							  launchActivity(ChildrenAccountInfoActivity.class);
							  showShortToast("结账成功");
							  finish();
						  }});
			}
		});
	}

	@Override
	public void fillData() {
		// The course lookup is sent first; with invalid QR text it is still sent, using -1.
		getCodeResult();
		//孩子信息数据
		 list.clear();
		 list_baby.clear();
		 // The placeholder sits at index 0, so list is one longer than list_baby and positions do
		 // not line up; loadBabyInfo matches by name instead.
		 list.add("请选择");
		// adapterBaby is only created below this call, so onSuccess relies on it being set by the
		// time the response arrives.
		Request.getInstance().requestChGetInfoById(oThis, AccountManager.getAccount().getMemerber_id(), new ChildBabyInfoRespons() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(List<ChildBabyInfo> response) {
				Log.i("ChildrenCourseAppointmentActivity---", response.size()+"---");
				for (int i = 0; i < response.size(); i++) {
					list.add(response.get(i).getName());
					list_baby.add(response.get(i));
				}
				adapterBaby.notifyDataSetChanged();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
		sp_baby.setList(list);
		// The adapter wraps the same list object that onSuccess appends to, so names added later
		// show after notifyDataSetChanged.
		adapterBaby = new ArrayAdapter<String>(this,R.layout.child_sp_array_adapter_item, list);
		sp_baby.setAdapter(adapterBaby);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears both lists before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			list.clear();
			list_baby.clear();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * @description：加载孩子的相关信息
	 */
	public void loadBabyInfo(){
		// The placeholder or an empty name hides the panel and clears babyId, which blocks the
		// confirm button.
		if("请选择".equals(babyName)||"".equals(babyName)){
			linear.setVisibility(View.GONE);
			babyId=-1;
		}else{
			linear.setVisibility(View.VISIBLE);
			// Each non-matching entry sets babyId to -1 and the first match sets the real id and
			// stops; with children A and B and B chosen, i=0 sets -1, then i=1 shows B and sets
			// B's id.
			for (int i = 0; i < list_baby.size(); i++) {
				if(babyName.equals(list_baby.get(i).getName())){
					tv_babyName.setText(list_baby.get(i).getName());
					tv_babyBirth.setText(list_baby.get(i).getBirthday());
					tv_babySex.setText(list_baby.get(i).getSex());
					tv_babyAge.setText(list_baby.get(i).getAge());
					babyId=list_baby.get(i).getId();
					break;
				}else{
					babyId=-1;
				}	
			}
		}
	}
	
	/**
	 * @description：得到扫描二维码结果
	 */
	public void getCodeResult(){
		try {
			// The "result" extra is a string. A missing bundle, missing key or non-numeric text
			// throws, the exception is caught, result keeps its previous value and the user is told.
			result=Integer.parseInt(getIntent().getExtras().getString("result"));
			      Log.i("code_result====", result+"");
				  } catch (Exception e) {
					        e.printStackTrace();
					        showShortToast("无效的二维码");
				  }finally{
					  //显示选中的课程
					  Request.getInstance().requestChQrCodeToSearchCourseInfo(oThis, result,new ChildQRCodeRespons() {
						@Override
						public void onSuccess(ChildrenCourseTypeInfo response) {
							courseName=response.getName();
							// Shows the course name followed by its member price in yuan.
							tv_course.setText(response.getName()+"(会员价"+response.getMember_price()+"元)");
						}
					});
					
				  }
		
	}
	
}
