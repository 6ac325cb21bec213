package com.minovo.yixintong.bean;

/**
 * A menu entry with a drawable: imageId is a drawable resource id.
 */
public class Department2 {

	private int id;
	private String name;
	private int imageId;

	public Department2(int id, String name, int imageId) {
		this.id = id;
		this.name = name;
		this.imageId = imageId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getImageId() {
		return imageId;
	}
}
