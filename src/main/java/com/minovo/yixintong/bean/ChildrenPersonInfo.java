package com.minovo.yixintong.bean;

import java.util.List;

/**
 * A member of the children's centre with the children registered under it.
 */
public class ChildrenPersonInfo {

	private String name;
	private String phone;
	private List<BabyInfo> childs;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public List<BabyInfo> getChilds() {
		return childs;
	}

	/**
	 * Read through its fields by ChildrenAddAdapter.
	 */
	public static class BabyInfo {
		public long id;
		public String name;
		public String sex;
		public String birthday;
	}
}
