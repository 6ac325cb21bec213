/*
 * Callback for a click, reporting an integer flag and a long id.
 */
package com.minovo.yixintong.listener;

public interface ButtonListener {
	/**
	 * 按钮点击事件
	 */
	public abstract void onClick(int flag, long id);
}
