/*
 * Holds seven independent lists of ScheduleInfo, list1 through list7, each with its own getter and
 * setter and no link between them. ScheduleInfo is an inner, non-static class, so every instance
 * carries a reference to a ChildrenScheduleInfo, and outside code must create it as outer.new
 * ScheduleInfo(...).
 */
package com.minovo.yixintong.bean;

import java.util.List;

public class ChildrenScheduleInfo {
	private List<ScheduleInfo> list1;
	

	public List<ScheduleInfo> getList1() {
		return list1;
	}
	public void setList1(List<ScheduleInfo> list1) {
		this.list1 = list1;
	}

	public List<ScheduleInfo> getList2() {
		return list2;
	}
	public void setList2(List<ScheduleInfo> list2) {
		this.list2 = list2;
	}
	public List<ScheduleInfo> getList3() {
		return list3;
	}
	public void setList3(List<ScheduleInfo> list3) {
		this.list3 = list3;
	}
	public List<ScheduleInfo> getList4() {
		return list4;
	}
	public void setList4(List<ScheduleInfo> list4) {
		this.list4 = list4;
	}
	public List<ScheduleInfo> getList5() {
		return list5;
	}
	public void setList5(List<ScheduleInfo> list5) {
		this.list5 = list5;
	}
	public List<ScheduleInfo> getList6() {
		return list6;
	}
	public void setList6(List<ScheduleInfo> list6) {
		this.list6 = list6;
	}
	public List<ScheduleInfo> getList7() {
		return list7;
	}
	public void setList7(List<ScheduleInfo> list7) {
		this.list7 = list7;
	}



	/**
	 * These six fields sit below the accessors but behave like list1: null until set, and shared
	 * by reference with whichever caller passed them in.
	 */
	private List<ScheduleInfo> list2;
	private List<ScheduleInfo> list3;
	private List<ScheduleInfo> list4;
	private List<ScheduleInfo> list5;
	private List<ScheduleInfo> list6;
	private List<ScheduleInfo> list7;
	
	/**
	 * Holds one entry's id, its week and time strings, a right_age string and orderLimit, with no
	 * checks on range or format.
	 */
	public class ScheduleInfo{
		private int id;
		private String week;
		private String time;
		private String right_age;
		private int orderLimit;
		
		public ScheduleInfo() {
		}
		
		public ScheduleInfo(int id, String week, String time, String right_age,
				int orderLimit) {
			super();
			this.id = id;
			this.week = week;
			this.time = time;
			this.right_age = right_age;
			this.orderLimit = orderLimit;
		}

		/**
		 * The three-argument form leaves id and orderLimit at 0, so callers that need them must
		 * set them afterwards.
		 */
		public ScheduleInfo(String week, String time, String right_age) {
			super();
			this.week = week;
			this.time = time;
			this.right_age = right_age;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getWeek() {
			return week;
		}
		public void setWeek(String week) {
			this.week = week;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public String getRight_age() {
			return right_age;
		}
		public void setRight_age(String right_age) {
			this.right_age = right_age;
		}

		public int getOrderLimit() {
			return orderLimit;
		}

		public void setOrderLimit(int orderLimit) {
			this.orderLimit = orderLimit;
		}
	}
}
