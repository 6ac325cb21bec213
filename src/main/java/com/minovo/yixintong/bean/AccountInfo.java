package com.minovo.yixintong.bean;

/**
 * The logged-in member of the children's centre, kept as JSON by AccountManager.
 */
public class AccountInfo {

	private int memerber_id;
	private String name;
	private String phone;

	public int getMemerber_id() {
		return memerber_id;
	}

	public void setMemerber_id(int memerber_id) {
		this.memerber_id = memerber_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
