package com.minovo.yixintong.bean;

/**
 * An entry of the children's centre home grid and lists: url is a drawable resource id.
 */
public class ChildrenGvLvItem {

	private int id;
	private String name;
	private int url;

	public ChildrenGvLvItem(int id, String name, int url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getUrl() {
		return url;
	}
}
