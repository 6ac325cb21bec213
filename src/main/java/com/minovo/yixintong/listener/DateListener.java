/*
 * Two callbacks that deliver a date string: one on selection, one on finish.
 */
package com.minovo.yixintong.listener;

public interface DateListener {
	/**
	 * 时间修改完毕回调事件
	 */
	public abstract void onFinish(String date);

	/**
	 * 时间选择点击回调
	 */
	public abstract void onSelect(String date);
}
