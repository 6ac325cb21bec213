package com.minovo.yixintong.bean;

/**
 * The answer of a member's register or login.
 */
public class ChildrenMemberIdToken {

	private int member_id;
	private String token;

	public int getMember_id() {
		return member_id;
	}

	public String getToken() {
		return token;
	}
}
