/*
 * Wraps a styled android.app.Dialog that holds a title, a message and two text buttons. Both
 * buttons share one handler, which closes the dialog and then, if a listener is set, calls
 * onClickConfirm for the confirm button and onClickCancel for any other view. The Builder makes
 * one instance in its constructor and forwards each setter to it, so create returns that same
 * instance every time.
 */
package com.minovo.yixintong.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.minovo.yixintong.R;

public class AlertDialog implements View.OnClickListener {

	public interface OnAlertDialogClickListener {
		public void onClickConfirm();

		public void onClickCancel();
	}

	final Dialog alertDialog;
	private TextView btn_confirm, btn_cancel;
	private TextView tv_title;
	private TextView tv_content;
	OnAlertDialogClickListener onAlertDialogClickListener;

	public AlertDialog(Context context) {
		alertDialog = new Dialog(context, R.style.wait_dialog_style);
		alertDialog.setContentView(R.layout.alertdialog);
		btn_confirm = (TextView) alertDialog.findViewById(R.id.btn_confirm);
		btn_cancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
		tv_title = (TextView) alertDialog.findViewById(R.id.alert_title);
		tv_content = (TextView) alertDialog.findViewById(R.id.alert_content);
		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Closing before the callback means handlers need not close the dialog, and a handler that
		// shows it again is not undone.
		cancel();
		if (onAlertDialogClickListener != null) {
			if (v.getId() == R.id.btn_confirm) {
				onAlertDialogClickListener.onClickConfirm();
			} else {
				onAlertDialogClickListener.onClickCancel();
			}
		}
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setContent(String text) {
		tv_content.setText(text);
	}

	public void show() {
		alertDialog.show();
	}

	public void cancel() {
		alertDialog.cancel();
	}

	public void setPositiveText(String confirm) {
		btn_confirm.setText(confirm);
	}

	public void setNagtiveText(String cancel) {
		btn_cancel.setText(cancel);
	}

	public void setOnAlertDialogClickListener(String confirm, String cancel,
			OnAlertDialogClickListener alertclickListener) {
		this.onAlertDialogClickListener = alertclickListener;
		// A null label leaves the text set by the layout.
		if (confirm != null)
			btn_confirm.setText(confirm);
		if (cancel != null)
			btn_cancel.setText(cancel);
	}

	/**
	 * Replaces the listener without touching the button labels.
	 */
	public void setOnAlertDialogClickListener(
			OnAlertDialogClickListener alertclickListener) {
		this.onAlertDialogClickListener = alertclickListener;
	}

	public static class Builder {
		private AlertDialog dialog;

		public Builder(Context context) {
			dialog = new AlertDialog(context);
		}

		/**
		 * Nothing is built here, because each setter has already been applied to the instance.
		 */
		public AlertDialog create() {
			return dialog;
		}

		public AlertDialog.Builder setTitle(String title) {
			dialog.setTitle(title);
			return this;
		}

		public AlertDialog.Builder setContent(String content) {
			dialog.setContent(content);
			return this;
		}

		public AlertDialog.Builder setOnDialogClickListener(String confirm,
				String cancel, OnAlertDialogClickListener l) {
			dialog.setOnAlertDialogClickListener(confirm, cancel, l);
			return this;
		}

		public AlertDialog.Builder setOnDialogClickListener(
				OnAlertDialogClickListener l) {
			dialog.setOnAlertDialogClickListener(l);
			return this;
		}
	}
}
