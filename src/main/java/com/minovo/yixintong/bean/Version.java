/*
 * Plain holder for an address string and a numeric version value, set and read through its
 * accessors.
 */
package com.minovo.yixintong.bean;

public class Version {
	private String address;
	private double version;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getVersion() {
		return version;
	}

	public void setVersion(double version) {
		this.version = version;
	}
}
