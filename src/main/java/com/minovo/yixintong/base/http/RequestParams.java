package com.minovo.yixintong.base.http;

/**
 * Form parameters of every request; Request posts them as application/x-www-form-urlencoded.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	private static final long serialVersionUID = 1L;
}
