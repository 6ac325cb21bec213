package com.minovo.yixintong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A stable id of this installation: a random UUID made on first use and kept in the
 * SharedPreferences file "device_id". The server keys push records and tags by it.
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";

	private String uuid;

	public DeviceUuidFactory(Context context) {
		synchronized (DeviceUuidFactory.class) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
			uuid = prefs.getString(PREFS_DEVICE_ID, null);
			if (uuid == null) {
				uuid = UUID.randomUUID().toString();
				prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
			}
		}
	}

	public String getDeviceid() {
		return uuid;
	}
}
