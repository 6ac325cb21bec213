package com.minovo.yixintong.bean;

/**
 * A tab of the school page: a null url means the class list instead of a web page.
 */
public class Tool {

	private int id;
	private String name;
	private String url;

	public Tool(int id, String name, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
