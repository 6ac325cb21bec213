/*
 * A progress spinner above the loading text, stacked vertically in a layout built in code and
 * shown with the wait_dialog_style theme.
 */
package com.minovo.yixintong.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minovo.yixintong.R;

/**
 * 等待对话框：转圈加“加载中”
 */
public class WaitDialog extends Dialog {

	public WaitDialog(Context context) {
		super(context, R.style.wait_dialog_style);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new ProgressBar(context));
		TextView tv = new TextView(context);
		tv.setText(R.string.loading);
		layout.addView(tv);
		setContentView(layout);
	}
}
