package com.minovo.yixintong.bean;

/**
 * A tab of the tools and introduction pages: content is the url of its page.
 */
public class Introduce {

	private int id;
	private String title;
	private String content;
	private int sort;

	public Introduce(int id, String title, String content, int sort) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.sort = sort;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
