package com.minovo.yixintong.bean;

/**
 * A banner of the health information pages: image, caption and the page it opens.
 */
public class Advert {

	private String image;
	private String content;
	private String url;

	public String getImage() {
		return image;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}
}
