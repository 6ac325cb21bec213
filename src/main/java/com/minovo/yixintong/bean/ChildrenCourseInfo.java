package com.minovo.yixintong.bean;

/**
 * A course type of the child-care timetable.
 */
public class ChildrenCourseInfo {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
