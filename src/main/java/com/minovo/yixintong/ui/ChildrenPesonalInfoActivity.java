/*
 * Shows the account holder's name and phone and the list of their children, fetched by a
 * personal-info request for the saved member id. fillData is called from onStart, so the request
 * runs every time the screen becomes visible, including on return from the add-baby screen. The
 * right-hand icon opens the add-baby screen for a result with request code 1000. A result with
 * code 1001 copies the child's name, sex and birthday from the returned intent into fields.
 */
package com.minovo.yixintong.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.ChildrenPersonInfo;
import com.minovo.yixintong.http.PersonInfoRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.ChildrenAddAdapter;
import com.minovo.yixintong.ui.widget.AlertDialog;
import com.minovo.yixintong.ui.widget.WaitDialog;
import com.minovo.yixintong.utils.AccountManager;
import com.minovo.yixintong.utils.ListViewOnChildrenUtils;

public class ChildrenPesonalInfoActivity extends BaseActivity implements BaseInit{
	
	private ListView  lv_babyInfo;
	ChildrenAddAdapter adapter = null;
	private TextView tv_name;
	private TextView tv_phone;
	Context oThis;
	String phone;	
	String childName;
	String childSex;
	String childBirthday;	
	/**
	 * Set in the request's onStart and cleared in its onFinish.
	 */
	boolean isRequesting;
	WaitDialog dialog = null;	
	AlertDialog alertDialog;	
	int num = 0;	
	String name;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_personal_info);		
		setTitleAndBack(R.string.children_babyInfo, R.string.children_back);
		setRightIco(R.drawable.child_add_baby);		
		oThis = this;		
		initViews();
		attachEvents();

	}
	@Override
	public void initViews() {
		lv_babyInfo = (ListView) findViewById(R.id.child_personinfo_lv_baby);
		tv_name = (TextView) findViewById(R.id.child_personinfo_tv_name);
		tv_phone = (TextView) findViewById(R.id.child_personinfo_tv_phone);
	}

	@Override
	public void attachEvents() {
	}

	@Override
	public void fillData() {
	
		// Assumes a saved account exists, since its member id is read directly.
		Log.i("babyInfoActivity----", AccountManager.getAccount().getMemerber_id()+"---11111");
		Request.getInstance().requestChPersonalInfo(this, AccountManager
				.getAccount().getMemerber_id(), new PersonInfoRespons() {
				
			@Override
			public void onStart() {
				// The wait dialog is created once and shown again on later refreshes.
				if (dialog == null) {
					dialog = new WaitDialog(oThis);
				}
				dialog.show();
				isRequesting = true;					
				super.onStart();
			}
		
			@Override
			public void onFinish() {
				dialog.dismiss();
				isRequesting = false;		
				super.onFinish();
			}		

			@Override
			public void onSuccess(ChildrenPersonInfo response) {

						Log.i("AddPopWindow-------", AccountManager.getAccount()
								.getMemerber_id() + "11");
						Log.i("AddPopWindow-------", response.getChilds().size()
								+ "----");
						String childName = response.getName();
						Log.i("AddPopWindow---childName=",childName+"---");							
						tv_name.setText(response.getName());
						tv_phone.setText(response.getPhone());
						// A new adapter is built from each response's child list, replacing any
						// earlier one.
						adapter = new ChildrenAddAdapter(oThis, response.getChilds());
						lv_babyInfo.setAdapter(adapter);	
						lv_babyInfo.setVerticalScrollBarEnabled(false);
						// Called after setAdapter so the height is worked out from the new rows.
						ListViewOnChildrenUtils.setListViewHeightBasedOnChildren(lv_babyInfo);							
						adapter.notifyDataSetChanged();								
					
				}		
		});		  
	}	
	
	@Override
	public void onOptionItemClick(View v) {
		super.onOptionItemClick(v);
		// Request code 1000 is the value onActivityResult checks for.
		launchActivityForResult(ChildrenAddBabyInfoActivity.class,1000);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match before the intent is read, so other results leave the fields
		// unchanged.
		if(requestCode==1000&&resultCode==1001){
			childName = data.getStringExtra("name");
			childSex = data.getStringExtra("sex");
			childBirthday = data.getStringExtra("birthday");			
		}
	}

	@Override
	protected void onStart() {
		// Runs on every start, before super.onStart, so the child list is reloaded after returning
		// from another screen.
		fillData();		
		super.onStart();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
