/*
 * Base for the app's screens: it locks portrait orientation, inflates a custom action bar, and
 * provides setters that show and wire its title, back and right-hand controls. Each lifecycle
 * callback is logged, and onResume and onPause also notify MobclickAgent and JpushManager.
 * startActivity is overridden to add a zoom transition, so every helper that launches through it
 * gets that transition. Helpers build explicit or action intents and pass data under the "item"
 * and "TYPE_KEY" extras.
 */
package com.minovo.yixintong.base.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.utils.JpushManager;
import com.minovo.yixintong.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends SherlockActivity {


	private static final String TAG = "BaseActivity";
	
    //控件：
	private TextView tvTitle;
	private TextView tvRight;
	private ImageView ivRight;
	private TextView tvLeft;
	private ImageView ivBack;
	/**
	 * Every action bar view field is found inside this view, so the setters work only after
	 * initActionBar has run from onCreate.
	 */
	private View actionbarView;
	private TextView tv_children_rigister;
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.d(TAG, getClass().getSimpleName() + " onCreate() invoked!!");
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Runs after super.onCreate, so subclasses can call the title and button setters straight
		// after their own super.onCreate.
		initActionBar();
	}

	/**
	 * Replaces the action bar content with the given view and hides the home icon; if
	 * getSupportActionBar throws or returns null, the bar is left unchanged.
	 */
	public void setActionBarLayout(View v) {
		ActionBar actionBar = null;
		try {
			actionBar = getSupportActionBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			actionBar.setCustomView(v, layout);
			// Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the bar's own
			// title is hidden too.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		}
	}

	/**
	 * 功能描述: 初始化actionbar布局的组件 <br>
	 */
	protected void initActionBar() {
		// Inflated without a parent; its size comes from the layout params set in
		// setActionBarLayout.
		actionbarView = View.inflate(this, R.layout.actionbar_record, null);
		ivBack = (ImageView) actionbarView.findViewById(R.id.actionbar_iv_back);
		ivRight = (ImageView) actionbarView
				.findViewById(R.id.actionbar_iv_right2);
		tvLeft = (TextView) actionbarView.findViewById(R.id.actionbar_tv_left);
		tvTitle = (TextView) actionbarView
				.findViewById(R.id.actionbar_tv_title);
		tvRight = (TextView) actionbarView
				.findViewById(R.id.actionbar_tv_right);
		setActionBarLayout(actionbarView);
	}

	/**
	 * 功能描述:是否显示回退键 <br>
	 * <b>使用示例: </b><br>
	 * 
	 * <pre class="prettyprint">
	 * <code class="language-java">
	 *  setBack(true);
	 *  </code>
	 * </pre>
	 * <br>
	 */
	public void setBack(boolean isShow) {
		// When hidden, the icon is GONE and takes no space; any click listener set earlier stays
		// attached.
		if (isShow) {// 回退键显示点击finish
			ivBack.setVisibility(View.VISIBLE);
			ivBack.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			ivBack.setVisibility(View.GONE);
		}
	}

	public void setBackText(String text) {
		// Shows the back icon as well, and both the icon and the left text finish the activity
		// when tapped.
		setBack(true);
		tvLeft.setVisibility(View.VISIBLE);
		tvLeft.setText(text);
		tvLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 功能描述: 设置title <br>
	 */
	public void setTitle(String text) {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(text);
	}

	/**
	 * 功能描述: 设置右侧按键，不设置不显示，点击时调用onOptionItemClick <br>
	 */
	public void setRightIco(int Image) {
		// Both right-hand controls send the clicked view to onOptionItemClick, so a subclass using
		// both can tell them apart by v.getId().
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(Image);
		ivRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onOptionItemClick(v);
			}
		});
	}

	/**
	 * 功能描述:设置右侧文字，点击时调用onOptionItemClick <br>
	 */
	public void setRightText(String text) {
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(text);
		tvRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onOptionItemClick(v);
			}
		});
	}

	/**
	 * 功能描述: 设置title+回退键文字<br>
	 */
	public void setTitleAndBack(String title, String back) {
		setTitle(title);
		setBackText(back);
	}
	/**
	 * Resolves both string resource ids and delegates to the String overload.
	 */
	public void setTitleAndBack(int title, int back) {
		setTitle(getString(title));
		setBackText(getString(back));
	}


	/**
	 * 功能描述: 设置全部内容 <br>
	 */
	public void setAll(String title, String back, String text) {
		setTitleAndBack(title, back);
		setRightText(text);
	}

	public void setAll(String title, String back, int image) {
		setTitleAndBack(title, back);
		setRightIco(image);
	}

	/**
	 * 功能描述: actionbar 右侧按键事件处理，子类按需重写 <br>
	 */
	public void onOptionItemClick(View v) {

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = false;
		// The home item finishes the activity; any other item gets the superclass result.
		if (item.getItemId() == android.R.id.home) {
			finish();
			b = true;
		} else {
			b = super.onOptionsItemSelected(item);
		}
		return b;
	}

	@Override
	protected void onStart() {
		LogUtil.d(TAG, getClass().getSimpleName() + " onStart() invoked!!");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		LogUtil.d(TAG, getClass().getSimpleName() + " onRestart() invoked!!");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		LogUtil.d(TAG, getClass().getSimpleName() + " onResume() invoked!!");
		super.onResume();
		// MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
		JpushManager.resume(this);
	}

	@Override
	protected void onPause() {
		LogUtil.d(TAG, getClass().getSimpleName() + " onPause() invoked!!");
		super.onPause();
		MobclickAgent.onPause(this);
		JpushManager.pause(this);
	}

	@Override
	protected void onStop() {
		LogUtil.d(TAG, getClass().getSimpleName() + " onStop() invoked!!");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LogUtil.d(TAG, getClass().getSimpleName() + " onDestroy() invoked!!");
		super.onDestroy();
	}

	/**
	 * Shares title and url joined by three spaces as plain text through a chooser titled 分享; e.g.
	 * ("App", "u") shares "App   u".
	 */
	public void recommandToYourFriend(String url, String shareTitle) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareTitle + "   " + url);
		Intent itn = Intent.createChooser(intent, "分享");
		startActivity(itn);
	}

	protected void showShortToast(int pResId) {
		showShortToast(getString(pResId));
	}

	protected void showLongToast(String pMsg) {
		Toast.makeText(this, pMsg, Toast.LENGTH_LONG).show();
	}

	protected void showShortToast(String pMsg) {
		Toast.makeText(this, pMsg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Posts to the application handler, so it can be called from a background thread; the toast
	 * appears on that handler's thread.
	 */
	protected void showShortToastToUI( final String pMsg) {
		YixinApplication.handler.post(new Runnable() {
			
			@Override
			public void run() {
					Toast.makeText(BaseActivity.this, pMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Every launch that passes through here, including the launchActivity helpers and the share
	 * chooser, plays the zoom_in/zoom_out transition; the launchActivityForResult helpers call
	 * startActivityForResult directly and get no such transition.
	 */
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	}

	protected boolean hasExtra(String pExtraKey) {
		// Returns false instead of failing when the activity has no intent.
		return null != getIntent() ? getIntent().hasExtra(pExtraKey) : false;
	}

	public void launchActivity(Class<?> pClass) {
		launchActivity(pClass, (Bundle) null);
	}

	public void launchActivity(Class<?> pClass, int type) {
		Intent intent = new Intent(this, pClass);
		// The receiving activity reads it with getIntExtra("TYPE_KEY", ...).
		intent.putExtra("TYPE_KEY", type);
		startActivity(intent);
	}

	public void launchActivityForResult(Class<?> pClass, int requestCode) {
		launchActivityForResult(pClass, requestCode, (Bundle) null);
	}

	public void launchActivityForResult(Class<?> pClass, int requestCode,
			Parcelable parcelable) {
		Intent intent = new Intent(this, pClass);
		// With a null parcelable, no "item" extra is added.
		if (null != parcelable) {
			intent.putExtra("item", parcelable);
		}
		startActivityForResult(intent, requestCode);
	}
	public void launchActivityForResult(Class<?> pClass, int requestCode,
			Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		if (null != pBundle) {
			intent.putExtras(pBundle);
		}
		startActivityForResult(intent, requestCode);
	}
	public void launchActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		if (null != pBundle) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	public void launchActivity(Class<?> pClass, Parcelable parcelable) {
		Intent intent = new Intent(this, pClass);
		if (null != parcelable) {
			intent.putExtra("item", parcelable);
		}
		startActivity(intent);
	}

	/**
	 * An implicit intent by action name; if no activity handles it, startActivity throws
	 * ActivityNotFoundException.
	 */
	public void launchActivity(String pAction) {
		launchActivity(pAction, (Bundle) null);
	}

	public void launchActivity(String pAction, Bundle pBundle) {
		Intent intent = new Intent(pAction);
		if (null != pBundle) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	public void launchActivity(Class<?> pClass, Parcelable parcelable, int type) {
		Intent intent = new Intent(this, pClass);
		// TYPE_KEY is written only together with a non-null parcelable, so passing null drops the
		// type as well.
		if (null != parcelable) {
			intent.putExtra("item", parcelable);
			intent.putExtra("TYPE_KEY", type);
		}
		startActivity(intent);
	}
}
