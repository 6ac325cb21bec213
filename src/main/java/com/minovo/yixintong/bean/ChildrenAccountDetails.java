/*
 * Plain holder with getters only, so its fields are filled from outside its own code; either list
 * is null when never filled.
 */
package com.minovo.yixintong.bean;

import java.util.List;

/**
 * A member's accounts and consumption records.
 */
public class ChildrenAccountDetails {

	private List<Account> accounts;
	private List<ConsumeRecord> consumptionRecords;

	public List<Account> getAccounts() {
		return accounts;
	}

	public List<ConsumeRecord> getConsumptionRecords() {
		return consumptionRecords;
	}

	/**
	 * The balance and the complimentary balance of one account.
	 */
	public static class Account {
		private double balance;
		private double compli_balance;

		public double getBalance() {
			return balance;
		}

		public double getCompli_balance() {
			return compli_balance;
		}
	}

	/**
	 * One charge: the course, the room, the date and the amount paid.
	 */
	public static class ConsumeRecord {
		private String course_name;
		private String course_room;
		private String date;
		private double money;

		public String getCourse_name() {
			return course_name;
		}

		public String getCourse_room() {
			return course_room;
		}

		public String getDate() {
			return date;
		}

		public double getMoney() {
			return money;
		}
	}
}
