/*
 * Screen for picking which group of people (woman, man or child) applies before moving on to
 * DepartmentActivity. The radio group listener keeps a local type code and also writes a code into
 * YixinApplication.suit_person_type. The OK button only proceeds once a choice has been made. The
 * right-hand "记录" title action opens RequestRecord2Activity.
 */
package com.minovo.yixintong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;

public class SexActivity extends BaseActivity implements BaseInit, RadioGroup.OnCheckedChangeListener{

	int suit_person_type = -1; // 适宜人群类型（0.女性 1.男性 2.儿童  -1.默认值 ）
	private Button btnOk; // 确认按钮
	private RadioGroup rgSex; // 适宜人群分类选择
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sex);
		setTitleAndBack(R.string.sex_title, R.string.main_title);
		setRightText("记录");
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
		rgSex = (RadioGroup) findViewById(R.id.sex_rg);
		rgSex.setOnCheckedChangeListener(this);
		btnOk = (Button) findViewById(R.id.sex_btn_ok);
	}

	@Override
	public void attachEvents() {
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing chosen yet, so stay on this screen and prompt.
				if (suit_person_type == -1) {
					showShortToast("请选择所属人群");
				} else {
					Intent intent = new Intent(SexActivity.this, DepartmentActivity.class);
					startActivity(intent);
				}
			}
		});
		
	}

	@Override
	public void onOptionItemClick(View v) {
		// Opens the record screen, then lets the base class handle the click as well.
		launchActivity(RequestRecord2Activity.class);
		super.onOptionItemClick(v);
	}
	
	@Override
	public void fillData() {
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.sex_rb_woman:
			suit_person_type = 0;
			YixinApplication.suit_person_type = 0;
			break;
		case R.id.sex_rb_man:
			suit_person_type = 1;
			// For this choice the local code is 1 while the app-wide code is -1.
			YixinApplication.suit_person_type = -1;
			break;
		case R.id.sex_rb_child:
			suit_person_type = 2;
			YixinApplication.suit_person_type = 2;
			break;
		default:
			// An unknown id resets only the local code; the app-wide value keeps its last setting.
			suit_person_type = -1;
			break;
		}
	}
}
