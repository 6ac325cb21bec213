/*
 * Callback that passes an integer flag and the chosen item as a string.
 */
package com.minovo.yixintong.listener;

public interface OnItemClickListener {

	public abstract void onItemClick(int flag, String item);
}
