/*
 * Mutable holder for one course type: an int id, a name, a member price kept as a double, and a
 * department name, read and written only through plain getters and setters.
 */
package com.minovo.yixintong.bean;

public class ChildrenCourseTypeInfo {
	private int course_type_id;
	private String name;
	private double member_price;
	private String department_name;
	
	public int getCourse_type_id() {
		return course_type_id;
	}
	public void setCourse_type_id(int course_type_id) {
		this.course_type_id = course_type_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getMember_price() {
		return member_price;
	}
	public void setMember_price(double member_price) {
		this.member_price = member_price;
	}
	public String getDepartment_name() {
		return department_name;
	}
	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}
	
	/**
	 * The no-argument constructor leaves the id and price at 0 and both strings null until the
	 * setters run.
	 */
	public ChildrenCourseTypeInfo() {
	}
	
	public ChildrenCourseTypeInfo(int course_type_id, String name,
			double member_price, String department_name) {
		super();
		this.course_type_id = course_type_id;
		this.name = name;
		this.member_price = member_price;
		this.department_name = department_name;
	}
}
