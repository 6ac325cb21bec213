package com.minovo.yixintong.bean;

/**
 * A course open to the chosen child's age, with the places left.
 */
public class ChildrenCouserInfoByBabyAge {

	private int course_id;
	private String date;
	private String time;
	private String right_age;
	private int remainders;

	public int getCourse_id() {
		return course_id;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getRight_age() {
		return right_age;
	}

	public int getRemainders() {
		return remainders;
	}
}
