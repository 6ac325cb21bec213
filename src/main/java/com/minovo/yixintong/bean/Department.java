package com.minovo.yixintong.bean;

/**
 * A department; parent_id -1 marks a top-level one. The ids are int because DepartmentActivity
 * keys its Integer map with getId() and getParent_id().
 */
public class Department {

	private int id;
	private int parent_id;
	private String department_name;

	public int getId() {
		return id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public String getDepartment_name() {
		return department_name;
	}
}
