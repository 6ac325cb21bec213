/*
 * Shows a call prompt in a styled Dialog: a title, an info line, a phone number and two text
 * buttons whose presses go to a listener the caller supplies. The constructor looks up all views
 * once, and the setters then write into them. Either button closes the dialog before the listener
 * is told, and the confirm id decides which callback runs. The nested Builder makes the dialog in
 * its constructor and forwards each setter, so create() returns that same object and show() is
 * still needed.
 */
package com.minovo.yixintong.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.minovo.yixintong.R;

/**
 * 拨打电话的ALertDialog
 */
public class PhoneDialog implements View.OnClickListener {
    private int position;
    final Dialog alertDialog;
    private TextView tv_title;
    private TextView tv_tel;
    private TextView tv_info;
    /**
     * Declared as TextView, so the casts below only need the layout views to be TextView or a
     * subclass such as Button.
     */
    private TextView btn_cancel;
    private TextView btn_confirm;

    public interface OnAlertDialogClickListener {
        void onClickConfirm();
        void onClickCancel();
    }

    /**
     * May stay null; a button press then only closes the dialog.
     */
    OnAlertDialogClickListener onAlertDialogClickListener;

    public PhoneDialog(Context context) {
        alertDialog = new Dialog(context , R.style.wait_dialog_style);
        // Content must be set before the lookups below, otherwise findViewById returns null.
        alertDialog.setContentView(R.layout.teldialog);
        btn_confirm = (TextView)alertDialog.findViewById(R.id.btn_confirm);
        btn_cancel = (TextView)alertDialog.findViewById(R.id.btn_cancel);
        tv_title = (TextView)alertDialog.findViewById(R.id.alert_title);
        tv_tel = (TextView) alertDialog.findViewById(R.id.teldialog_tv_tel);
        tv_info = (TextView) alertDialog.findViewById(R.id.teldialog_tv_info);

        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes first, then calls back; any view other than the confirm button, here the cancel
        // button, leads to onClickCancel.
        cancel();
        if(onAlertDialogClickListener != null)
            if(v.getId() == R.id.btn_confirm)
                onAlertDialogClickListener.onClickConfirm();
            else
                onAlertDialogClickListener.onClickCancel();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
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

    /**
     * A null label keeps the current text, so ("Call", null, l) sets the listener and relabels
     * only the confirm button.
     */
    public void setOnAlertDialogClickListener(String confirmStr , String cancelStr , OnAlertDialogClickListener alertclickListener) {
        this.onAlertDialogClickListener = alertclickListener;

        if(confirmStr != null) btn_confirm.setText(confirmStr);
        if(cancelStr != null) btn_cancel.setText(cancelStr);
    }

    public void setOnAlertDialogClickListener(OnAlertDialogClickListener alertclickListener) {
        this.onAlertDialogClickListener = alertclickListener;
    }

    /**
     * Only sets display text; nothing here checks or dials the number.
     */
    public void setContent(String info, String tel){
        tv_info.setText(info);
        tv_tel.setText(tel);
    }

    /**
     * Every setter returns this Builder for chaining, and the dialog it edits already exists.
     */
    public static class Builder {
        private PhoneDialog dialog;

        public Builder(Context context) {
            dialog = new PhoneDialog(context);
        }

        /**
         * 创建AlertDialog
         */
        public PhoneDialog create() {
            return dialog;
        }

        /**
         * 设置标题
         *
         * @param title
         */
        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setContent(String info ,String tel) {
            dialog.setContent(info, tel);
            return this;
        }

        /**
         * 设置点击事件
         *
         * @param confirmStr
         * @param cancelStr
         * @param l
         */
        public Builder setOnDialogClickListener(String confirmStr , String cancelStr , OnAlertDialogClickListener l) {
            dialog.setOnAlertDialogClickListener(confirmStr, cancelStr, l);
            return this;
        }

        /**
         * 设置点击事件
         *
         * @param l
         */
        public Builder setOnDialogClickListener(OnAlertDialogClickListener l) {
            dialog.setOnAlertDialogClickListener(l);
            return this;
        }
    }
}
