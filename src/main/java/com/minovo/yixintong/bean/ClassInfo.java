package com.minovo.yixintong.bean;

/**
 * A class of the school; status 1 is normal. Equal by id, so a page fetched again replaces its
 * rows in the list.
 */
public class ClassInfo {

	private long id;
	private String class_name;
	private String class_date;
	private String start_time;
	private String end_time;
	private String class_address;
	private int status;

	public long getId() {
		return id;
	}

	public String getClass_name() {
		return class_name;
	}

	public String getClass_date() {
		return class_date;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getClass_address() {
		return class_address;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ClassInfo && ((ClassInfo) o).id == id;
	}

	@Override
	public int hashCode() {
		return (int) id;
	}
}
