/*
 * Builds the offline-map cache path "amapsdk/offlineMap/" under external storage. It creates each
 * folder if it is absent and returns an empty string when storage is not mounted.
 */
package com.minovo.yixintong.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 离线地图缓存保存路径
 */
public class OffLineMapUtils {


	public static String getSdCacheDir(Context context) {
		// Stays empty when storage is not mounted, so callers get "" rather than null.
		String cacheDir = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fExternalStorageDirectory = Environment
					.getExternalStorageDirectory();
			File autonaviDir = new File(fExternalStorageDirectory, "amapsdk");
			if (!autonaviDir.exists()) {
				// mkdir creates one level only and its result is not checked, so a failed creation
				// still yields the path.
				autonaviDir.mkdir();
			}
			File minimapDir = new File(autonaviDir, "offlineMap");
			if (!minimapDir.exists()) {
				minimapDir.mkdir();
			}
			// A trailing slash is appended so callers can concatenate file names directly.
			cacheDir = minimapDir.toString() + "/";
		}
		return cacheDir;
	}
}
