/*
 * Shows a titled GridView inside a styled Dialog and reports item taps and cancellation to one
 * listener. The constructor wires the grid's item clicks and the dialog's cancel event so that
 * both forward to that listener only when one is set, and a dialog with none still works. The
 * caller supplies the adapter, so the grid stays empty until setAdaper runs. An item tap does not
 * close the dialog; the caller decides when to call cancel.
 */
package com.minovo.yixintong.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.ui.adapter.GridViewAdapter;

public class GridViewDialog {
    /**
     * Package-visible and final; every view below is looked up from this Dialog's content.
     */
    final Dialog alertDialog;
    private GridView gv_main;
    private GridViewAdapter adaper;
    private TextView tv_title;


    public interface OnAlertDialogClickListener {
        void onCancel();
        void OnItemClick(AdapterView<?> parent, View view, int position, long id);
    }
    
    OnAlertDialogClickListener onAlertDialogClickListener;

    public GridViewDialog(Context context) {
        alertDialog = new Dialog(context, R.style.wait_dialog_style);
        alertDialog.setContentView(R.layout.gridviewdialog);
        gv_main = (GridView) alertDialog.findViewById(R.id.dialog_gridview);
        // Item taps leave the dialog open and reach the listener with all four arguments
        // unchanged.
        gv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAlertDialogClickListener != null) {
                    onAlertDialogClickListener.OnItemClick(parent, view, position, id);
                }
            }
        });
        tv_title = (TextView) alertDialog.findViewById(R.id.alert_title);
        // cancel() ends up here, and so does a cancel by the user such as the back key while the
        // dialog is cancelable, so onCancel covers both routes.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onAlertDialogClickListener != null) {
                    onAlertDialogClickListener.onCancel();
                }
            }
        });
    }
    
    public boolean isShowing(){
        return alertDialog.isShowing();
    }
    
    public void setTitle(String title){
        tv_title.setText(title);
    }

    /**
     * Keeps the adapter and sets it on the grid; passing a new one replaces what the grid shows.
     */
    public void setAdaper(GridViewAdapter adaper) {
        this.adaper = adaper;
        this.gv_main.setAdapter(adaper);
    }
    
    public void show(){
        alertDialog.show();
    }
    
    public void cancel(){
        alertDialog.cancel();
    }

    /**
     * Gives callers direct access to the grid for settings this wrapper has no method for.
     */
    public GridView getGv_main() {
        return gv_main;
    }

    public void setOnAlertDialogClickListener(OnAlertDialogClickListener alertclickListener) {
        this.onAlertDialogClickListener = alertclickListener;
    }

    /**
     * 自定义Alertdialog生成器类
     */
    public static class Builder {
        private GridViewDialog dialog;

        public Builder(Context context) {
            dialog = new GridViewDialog(context);
        }
        
        /**
         * Returns the instance made in the Builder's constructor; no new dialog is built here.
         */
        public GridViewDialog create() {
            return dialog;
        }
        
        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }
        
        public Builder setAdapter(GridViewAdapter adapter){
            dialog.setAdaper(adapter);
            return this;
        }
        
        public Builder setOnDialogClickListener(OnAlertDialogClickListener l) {
            dialog.setOnAlertDialogClickListener(l);
            return this;
        }
    }

}
