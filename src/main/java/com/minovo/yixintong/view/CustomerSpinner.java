/*
 * Replaces the Spinner's own popup with an AlertDialog that lists the strings given to setList;
 * picking one calls setSelection with its index.
 */
package com.minovo.yixintong.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * 点击时用对话框列出setList给定的选项，选中后设为当前项
 */
public class CustomerSpinner extends Spinner {

	private ArrayList<String> list;

	public CustomerSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 传入的是适配器所用的同一个列表，所以之后加入的选项也会列出
	 */
	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	@Override
	public boolean performClick() {
		// setList must have been called before the first click, because the list is turned into
		// the dialog's array here.
		new AlertDialog.Builder(getContext()).setItems(list.toArray(new String[list.size()]),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						setSelection(which);
					}
				}).show();
		// The method returns true without calling super, so the default dropdown never opens.
		return true;
	}
}
