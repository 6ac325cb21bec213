/*
 * Wraps a styled Dialog that shows a title, a key-value list of Company entries and two buttons,
 * and reports button presses to a listener the caller supplies. The constructor inflates the
 * layout, looks up every view and attaches the list adapter, so each setter after it writes
 * straight into those views. The nested Builder creates the dialog in its own constructor and
 * forwards each call to it, so create() returns that same instance and show() must still be called
 * on it.
 */
package com.minovo.yixintong.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.bean.Company;
import com.minovo.yixintong.ui.adapter.KeyValueAdapter;

import java.util.List;

/**
 * 自定义AlertDialog
 */
public class DoctorInfoDialog implements View.OnClickListener {
    /**
     * The one Dialog this wrapper owns; show and cancel both act on it, and every view below is
     * looked up from its content.
     */
    private final Dialog alertDialog;
    private TextView tvTtitle;
    private ListView listView;
    private Button btnOk;
    private Button btnClose;
    private KeyValueAdapter adapter;

    public interface OnAlertDialogClickListener {
        void onClickConfirm();
        void onClickCancel();
    }

    /**
     * Package-visible and may stay null; a button press then only closes the dialog.
     */
    OnAlertDialogClickListener onAlertDialogClickListener;

    private List<Company> data;

    public DoctorInfoDialog(Context context) {
        // The layout has to be set before the lookups below, since findViewById on a Dialog with
        // no content view returns null.
        alertDialog = new Dialog(context , R.style.wait_dialog_style);
        alertDialog.setContentView(R.layout.dilog_doctor_info);
        tvTtitle = (TextView)alertDialog.findViewById(R.id.dialog_doctor_title);
        listView = (ListView)alertDialog.findViewById(R.id.dialog_doctor_list);
        btnOk = (Button)alertDialog.findViewById(R.id.dialog_doctor_ok);
        btnClose = (Button)alertDialog.findViewById(R.id.dialog_doctor_close);

        // Both buttons share this object as their handler, and onClick tells them apart by view
        // id.
        btnOk.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // The adapter is attached before any data is given; setData fills it later and notifies
        // it.
        adapter = new KeyValueAdapter(context);
        listView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // The dialog closes first on either button, so the listener runs after it is gone; any id
        // other than the OK button, here the close button, counts as cancel.
        cancel();
        if(onAlertDialogClickListener != null)
            if(v.getId() == R.id.dialog_doctor_ok)
                onAlertDialogClickListener.onClickConfirm();
            else
                onAlertDialogClickListener.onClickCancel();
    }

    public void setTitle(String title) {
        tvTtitle.setText(title);
    }


    /**
     * Keeps the list, passes it to the adapter, then notifies the adapter so the ListView reads it
     * again while the dialog may already be showing.
     */
    public void setData(List<Company> data) {
        this.data = data;
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        alertDialog.show();
    }

    public void cancel() {
        alertDialog.cancel();
    }

    public void setPositiveText(String confirm) {
        btnOk.setText(confirm);
    }

    public void setNagtiveText(String cancel) {
        btnClose.setText(cancel);
    }

    /**
     * A null label keeps the current text, so (null, "Close", l) sets the listener and relabels
     * only the close button.
     */
    public void setOnAlertDialogClickListener(String confirmStr , String cancelStr , OnAlertDialogClickListener alertclickListener) {
        this.onAlertDialogClickListener = alertclickListener;
        if(confirmStr != null) btnOk.setText(confirmStr);
        if(cancelStr != null) btnClose.setText(cancelStr);
    }

    public void setOnAlertDialogClickListener(OnAlertDialogClickListener alertclickListener) {
        this.onAlertDialogClickListener = alertclickListener;
    }

    /**
     * AlertDialog生成器
     */
    public static class Builder {
        /**
         * Built at once in the Builder's constructor, so each Builder call changes a live dialog
         * rather than collecting settings.
         */
        private DoctorInfoDialog dialog;

        public Builder(Context context) {
            dialog = new DoctorInfoDialog(context);
        }

        /**
         * 生成AlertDialog
         */
        public DoctorInfoDialog create() {
            // No dialog is built here; calling create twice yields the same instance.
            return dialog;
        }

        /**
         * 设置AlertDialog标题
         * 
         * @param title
         */
        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }


        /**
         * 设置列表内容
         *
         * @param content
         */
        public Builder setContent(List<Company> content) {
            dialog.setData(content);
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
