package com.minovo.yixintong.bean;

/**
 * A member's child as the course booking and settle screens list it.
 */
public class ChildBabyInfo {

	private int id;
	private String name;
	private String sex;
	private String birthday;
	private String age;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getAge() {
		return age;
	}
}
