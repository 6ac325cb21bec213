/*
 * Builds a drop-down menu of five rows. Four rows open an activity. The exit row asks for
 * confirmation through a custom AlertDialog, whose confirm clears the stored token. Every click
 * also closes the menu, and showPopupWindow toggles the menu below the given view.
 */
package com.minovo.yixintong.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.minovo.yixintong.R;
import com.minovo.yixintong.http.TokenManager;
import com.minovo.yixintong.ui.ChildrenAccountInfoActivity;
import com.minovo.yixintong.ui.ChildrenPesonalInfoActivity;
import com.minovo.yixintong.ui.ChildrenQRCodeActivity;
import com.minovo.yixintong.ui.ChildrenRecordActivity;
import com.minovo.yixintong.utils.ToastUtil;

@SuppressLint("InflateParams")
public class AddPopWindow extends PopupWindow implements View.OnClickListener {

	private View conentView;
	Context context = null;
	AlertDialog dialog;

	/**
	 * Takes an Activity so that startActivity from this context works without a new-task flag.
	 */
	public AddPopWindow(Activity context) {
		super();
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popupwindow_add, null);
		this.setContentView(conentView);

		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		this.setOutsideTouchable(true);

		this.update();

		// A background drawable, even a transparent one, is what lets the popup close on outside
		// touches and the back key on older platform versions.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

		this.setBackgroundDrawable(dw);

		this.setAnimationStyle(R.style.AnimationPreview);

		RelativeLayout re_person = (RelativeLayout) conentView
				.findViewById(R.id.child_re_person);
		RelativeLayout re_details = (RelativeLayout) conentView
				.findViewById(R.id.child_re_account_details);
		RelativeLayout re_subcribe = (RelativeLayout) conentView
				.findViewById(R.id.child_re_mysubscribe);
		RelativeLayout re_scanCode = (RelativeLayout) conentView
				.findViewById(R.id.child_re_scancode);
		RelativeLayout re_exit = (RelativeLayout) conentView
				.findViewById(R.id.child_re_exit);
		re_person.setOnClickListener(this);
		re_details.setOnClickListener(this);
		re_subcribe.setOnClickListener(this);
		re_scanCode.setOnClickListener(this);
		re_exit.setOnClickListener(this);

	}

	/**
	 * A second call while the menu is showing closes it instead of showing it again.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.child_re_person:
			Log.i("message+++++++", "你点击了个人资料+++++++");
			intent.setClass(context, ChildrenPesonalInfoActivity.class);
			break;
		case R.id.child_re_account_details:
			Log.i("message+++++++", "你点击了账户明细+++++++");
			intent.setClass(context, ChildrenAccountInfoActivity.class);
			break;
		case R.id.child_re_mysubscribe:
			Log.i("message+++++++", "你点击了我的预约+++++++");
			intent.setClass(context, ChildrenRecordActivity.class);
			break;
		case R.id.child_re_scancode:
			Log.i("message+++++", "你点击了扫码结账+++++++");
			intent.setClass(context, ChildrenQRCodeActivity.class);
			
			break;
		case R.id.child_re_exit:
			Log.i("message+++++", "你点击了退出+++++++");
			// The exit dialog is built on first use and reused, so its listener is attached only
			// once.
			if (dialog == null) {
				dialog = new AlertDialog.Builder(context)
						.setTitle("退出")
						.setContent("退出儿保中心？")
						.setOnDialogClickListener(
								"确定",
								"取消",
								new AlertDialog.OnAlertDialogClickListener() {
									@Override
									public void onClickConfirm() {
										TokenManager.clear(context);
										ToastUtil.showShort("退出成功");

									}

									// Nothing to undo here: AlertDialog closes itself before
									// calling either handler.
									@Override
									public void onClickCancel() {

									}

								}).create();
			}
			dialog.show();
			break;
		}
		// Only the four navigation rows set a target class. The exit row leaves the component
		// null, so no activity starts.
		if (intent.getComponent() != null) {
			context.startActivity(intent);
		}
		// Runs after the exit dialog is shown, so the menu closes while the dialog stays up.
		this.dismiss();
	}
}
