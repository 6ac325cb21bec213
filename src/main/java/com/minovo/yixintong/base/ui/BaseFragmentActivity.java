/*
 * Gives each fragment screen a portrait-only activity whose action bar is replaced by a custom
 * layout with a title, a back arrow with text and two right icons. onCreate inflates that bar, so
 * the setters work only after super.onCreate has run. Both right icons share one listener that
 * forwards to onOptionItemClick, and onResume and onPause forward to the analytics and push
 * helpers in matching pairs.
 */
package com.minovo.yixintong.base.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.minovo.yixintong.R;
import com.minovo.yixintong.utils.JpushManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 含Fragment的界面基类：与BaseActivity相同的自定义actionbar，右侧可放两个图标
 */
public class BaseFragmentActivity extends SherlockFragmentActivity {

	private TextView tvTitle;
	private TextView tvLeft;
	private ImageView ivBack;
	private ImageView ivRight2;
	protected ImageView ivRight1;

	/**
	 * Set on both the back arrow and the left text, so either closes the screen.
	 */
	private OnClickListener finishListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Shared by both right icons; a subclass tells them apart by comparing the clicked view with
	 * ivRight1, the only icon field it can see.
	 */
	private OnClickListener optionListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			onOptionItemClick(v);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initActionBar();
	}

	/**
	 * The views found here are what every setter writes to, so calling a setter before this has
	 * run throws a NullPointerException.
	 */
	protected void initActionBar() {
		View actionbarView = View.inflate(this, R.layout.actionbar_record, null);
		ivBack = (ImageView) actionbarView.findViewById(R.id.actionbar_iv_back);
		ivRight1 = (ImageView) actionbarView.findViewById(R.id.actionbar_iv_right1);
		ivRight2 = (ImageView) actionbarView.findViewById(R.id.actionbar_iv_right2);
		tvLeft = (TextView) actionbarView.findViewById(R.id.actionbar_tv_left);
		tvTitle = (TextView) actionbarView.findViewById(R.id.actionbar_tv_title);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(actionbarView, new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// setDisplayOptions replaces all display flags, so with only DISPLAY_SHOW_CUSTOM the
		// default title and home icon are hidden and just the custom view shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	}

	/**
	 * 功能描述: 设置title+回退键文字，点击回退键或文字关闭界面<br>
	 */
	public void setTitleAndBack(String title, String back) {
		setTitle(title);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(finishListener);
		tvLeft.setVisibility(View.VISIBLE);
		tvLeft.setText(back);
		tvLeft.setOnClickListener(finishListener);
	}

	/**
	 * 功能描述: 设置title <br>
	 */
	public void setTitle(String text) {
		// Calls with a String resolve to this overload and write to the custom bar's title view,
		// not to the activity's own title.
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(text);
	}

	public void setTitleAndBack(int title, int back) {
		// Both ids are resolved to text with getString, for example a title id and a back-label id
		// from resources.
		setTitleAndBack(getString(title), getString(back));
	}

	/**
	 * 功能描述: 设置右侧两个图标，点击时调用onOptionItemClick <br>
	 */
	public void setRightIco2(int image1, int image2) {
		ivRight1.setVisibility(View.VISIBLE);
		ivRight1.setImageResource(image1);
		ivRight1.setOnClickListener(optionListener);
		ivRight2.setVisibility(View.VISIBLE);
		ivRight2.setImageResource(image2);
		ivRight2.setOnClickListener(optionListener);
	}

	/**
	 * 功能描述: actionbar 右侧按键事件处理，子类按需重写 <br>
	 */
	public void onOptionItemClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume is paired with the pause in onPause, so a subclass overriding either must
		// call super.
		MobclickAgent.onResume(this);
		JpushManager.resume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JpushManager.pause(this);
	}

	protected void showLongToast(String pMsg) {
		Toast.makeText(this, pMsg, Toast.LENGTH_LONG).show();
	}

	protected void showShortToast(String pMsg) {
		Toast.makeText(this, pMsg, Toast.LENGTH_SHORT).show();
	}

	public void launchActivity(Class<?> pClass) {
		startActivity(new Intent(this, pClass));
	}
}
