package com.minovo.yixintong.base.http;

/**
 * The app's checked exception: a message meant for the user (server errmsg, parse or database
 * failure).
 */
public class XiaoxinException extends Exception {

	private static final long serialVersionUID = 1L;

	public XiaoxinException(String message) {
		super(message);
	}
}
