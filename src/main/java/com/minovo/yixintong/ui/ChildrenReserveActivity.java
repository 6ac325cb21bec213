/*
 * Shows a reservation form with three spinners and toasts the entry for each pick. Each listener
 * takes the picked position and looks it up in its own string array from resources: jigou, lesson
 * or duration. Nothing is sent anywhere, and fillData is empty.
 */
package com.minovo.yixintong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;

/**
 * 儿童会员预约界面
 */
public class ChildrenReserveActivity extends BaseActivity implements BaseInit{
     
	private  Spinner sp_jigou,sp_kecheng,sp_kejie;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_reserve);
		setTitleAndBack(R.string.children_reserve,R.string.children_back);
		setRightText("记录");
		// initViews must come first so attachEvents has spinners to set listeners on.
		initViews();
		attachEvents();
		fillData();
	}

	@Override
	public void initViews() {
		sp_jigou = (Spinner) findViewById(R.id.children_sp_jigou);
		sp_kecheng = (Spinner) findViewById(R.id.children_sp_kecheng);
		sp_kejie = (Spinner) findViewById(R.id.children_sp_kejie);
	}
	@Override
	public void attachEvents() {
	// Spinner also reports its initial selection, so a toast can appear when the screen first
	// opens.
	sp_jigou.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The array is reloaded on every pick, and position indexes it directly, so the array
			// needs at least as many entries as the spinner shows or the lookup throws.
			String[] jigou = getResources().getStringArray(R.array.jigou);
			showShortToast("您点击的是"+jigou[position]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	});
	sp_kecheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			// Same lookup as above, against the lesson array.
			String[] lesson = getResources().getStringArray(R.array.lesson);
			showShortToast("您点击的是"+lesson[position]);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	});
	sp_kejie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			// Same lookup as above, against the duration array.
			String[] duration = getResources().getStringArray(R.array.duration);
			showShortToast("您点击的是"+duration[position]);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	});
	}

	@Override
	public void fillData() {
	}
}
