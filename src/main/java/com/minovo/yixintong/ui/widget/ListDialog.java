/*
 * Shows a list of PatientInfo records in a styled Dialog and reports which one was tapped. The
 * constructor builds the adapter from the given list and registers this object as the ListView's
 * item listener. That handler dismisses the dialog and then forwards the tap to the listener set
 * last, through the constructor or setListener. Callers can map the forwarded position back to a
 * record with getItem.
 */
package com.minovo.yixintong.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.ui.adapter.PapertAdapter;

import java.util.List;

public class ListDialog implements AdapterView.OnItemClickListener {

    private ListView listView;
    private PapertAdapter adapter;
    final Dialog alertDialog;
    AdapterView.OnItemClickListener listener;

    public ListDialog(Context context, AdapterView.OnItemClickListener listener, List<PatientInfo> list){
        alertDialog = new Dialog(context, R.style.wait_dialog_style);
        alertDialog.setContentView(R.layout.list_dialog);
        listView = (ListView) alertDialog.findViewById(R.id.elist);
        adapter = new PapertAdapter(context, list);
        listView.setAdapter(adapter);
        this.listener = listener;
        // An item click closes the dialog, then goes to the listener set last.
        listView.setOnItemClickListener(this);
    }

    public boolean isShowing(){
        return alertDialog.isShowing();
    }
    
    public void show(){
        alertDialog.show();
    }
    
    public void cancel(){
        alertDialog.cancel();
    }


    public void setListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Hands over the new list and notifies the adapter, so the visible rows refresh while the
     * dialog stays open.
     */
    public void setData(List<PatientInfo> list){
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    public PatientInfo getItem(int position){
        return adapter.getItem(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // dismiss, unlike cancel, fires no cancel listener, so a selection is never reported as a
        // cancel.
        alertDialog.dismiss();
        listener.onItemClick(parent,view,position,id);
    }
}
