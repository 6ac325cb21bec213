/*
 * Forwards debug and info messages to android.util.Log and drops them when the build's DEBUG flag
 * is false.
 */
package com.minovo.yixintong.utils;

import android.util.Log;

import com.minovo.yixintong.BuildConfig;

/**
 * Logs only in debug builds.
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG)
			Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG)
			Log.i(tag, msg);
	}
}
