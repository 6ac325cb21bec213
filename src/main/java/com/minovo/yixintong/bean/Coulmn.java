package com.minovo.yixintong.bean;

/**
 * A column (type) of the health information, shown as a tab.
 */
public class Coulmn {

	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
