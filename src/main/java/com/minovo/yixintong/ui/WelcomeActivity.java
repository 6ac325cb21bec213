/*
 * Shows three welcome images in an ImageSwitcher, and the user pages through them with horizontal
 * swipes. On the last image a popup with a start button appears. Tapping that button, or swiping
 * left again on the last image, opens MainActivity and finishes this screen. index is the shared
 * cursor into ids: the view factory reads it and the touch listener updates it. startX and endX
 * carry the finger position from touch-down to touch-up.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ViewSwitcher;

import com.minovo.yixintong.R;

public class WelcomeActivity extends Activity {
	private int[] ids = { R.drawable.welcome1, R.drawable.welcome2,
			R.drawable.welcome3 };
	private ImageSwitcher imageSwitcher;
	private int index;

	private PopupWindow popWindow;
	private int width;
	private int height;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		// The screen size in pixels is used later to place the popup.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
		initPopWindow();
		initImageSwitcher();

	}

	private void initPopWindow() {
		ImageView btn = new ImageView(this);
		btn.setImageResource(R.drawable.btn_welcome);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startMainActivity();
			}
		});
		btn.setAnimation(AnimationUtils.loadAnimation(this, R.anim.move));
		LinearLayout lin = new LinearLayout(this);
		lin.addView(btn);
		// The popup is 400 by 200 px, so an x offset of width / 2 - 200 centres it on the screen;
		// on a 1080 px wide screen the offset is 340.
		popWindow = new PopupWindow(lin, 400, 200);
		position = width / 2 - 200;
	}

	private void startMainActivity() {
		Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
		startActivity(intent);
		popWindow.dismiss();
		finish();
	}

	private void initImageSwitcher() {
		imageSwitcher = (ImageSwitcher) findViewById(R.id.welcome_is);
		imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				// ImageSwitcher asks the factory for its two child views, and each one starts on
				// the current image.
				ImageView imageView = new ImageView(WelcomeActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(ids[index]);
				return imageView;
			}
		});
		imageSwitcher.setOutAnimation(this, android.R.anim.fade_out);
		imageSwitcher.setInAnimation(this, android.R.anim.fade_in);

		// Horizontal swipes page through the welcome images; swiping past the last one opens the main screen
		imageSwitcher.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true below keeps this listener receiving the gesture after
				// ACTION_DOWN, so ACTION_UP reaches it.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startX = event.getX();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					endX = event.getX();
					// A movement of 30 px or less in either direction counts as a tap and leaves
					// index unchanged.
					if (endX - startX > 30) {
						if (index != 0) {
							index--;
						}
					} else if (startX - endX > 30) {
						if (index == ids.length - 1) {
							startMainActivity();
						} else {
							index++;
						}
					}
					if (index == ids.length - 1) {
						// The y offset is measured from the switcher's bottom edge. With height
						// 1920 it is 1920 - 2880 + 200 = -760, which lifts the popup above that
						// edge.
						popWindow.showAsDropDown(imageSwitcher, position,
								height - 3 * (height / 2) + 200);
					} else {
						if (popWindow.isShowing())
							popWindow.dismiss();
					}
					imageSwitcher.setImageResource(ids[index]);
				}
				return true;
			}
		});
		imageSwitcher.setImageResource(ids[index]);
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup here keeps its window from outliving the activity.
		popWindow.dismiss();
		super.onDestroy();
	}

	float startX = 0;
	float endX = 0;
}
