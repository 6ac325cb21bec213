/*
 * Reads device state through a Context: the active network's type and the app's versionName from
 * the package manager.
 */
package com.minovo.yixintong.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PhoneInfoUtils {

	/**
	 * 当前网络类型：-1 无网络，否则为ConnectivityManager的TYPE_*（0 移动网络，1 WIFI）
	 */
	public static int checkNetworkStyle(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as no active network, so the method answers -1
		// instead of throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}

	/**
	 * 清单中的versionName
	 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package lookup fails, the method answers "0".
			return "0";
		}
	}
}
