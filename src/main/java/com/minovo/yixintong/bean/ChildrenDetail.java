package com.minovo.yixintong.bean;

/**
 * An introduction page of the children's centre.
 */
public class ChildrenDetail {

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
