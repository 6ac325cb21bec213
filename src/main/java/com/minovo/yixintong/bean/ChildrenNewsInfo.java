package com.minovo.yixintong.bean;

/**
 * A local news entry of the children's centre: logo is a drawable resource id.
 */
public class ChildrenNewsInfo {

	private int id;
	private int logo;
	private String title;
	private String content;

	public ChildrenNewsInfo(int id, int logo, String title, String content) {
		this.id = id;
		this.logo = logo;
		this.title = title;
		this.content = content;
	}
}
