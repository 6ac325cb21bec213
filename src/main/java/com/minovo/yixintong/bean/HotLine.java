package com.minovo.yixintong.bean;

/**
 * A hotline number and what it is for.
 */
public class HotLine {

	private String phone;
	private String detail;

	public String getPhone() {
		return phone;
	}

	public String getDetail() {
		return detail;
	}
}
