/*
 * Mutable holder of a saved patient's id, name and push flag, set and read field by field.
 */
package com.minovo.yixintong.bean;

/**
 * A saved patient's message subscription: isPush 0 means subscribed.
 */
public class Push {

	private int id;
	private String name;
	private int isPush;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsPush() {
		return isPush;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}
}
