/*
 * Abstract class whose single callback receives an integer type and a long id.
 */
package com.minovo.yixintong.listener;

public abstract class DoctorListener {
	/**
	 * 点击事件
	 */
	public abstract void request(int type, long id);

}
