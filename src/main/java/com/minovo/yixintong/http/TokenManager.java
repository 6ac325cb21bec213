/*
 * Keeps the access token in a private SharedPreferences file named "token". writeToken stores the
 * token, and readToken returns it or null. clear empties the file and then calls clearToken on the
 * application instance.
 */
package com.minovo.yixintong.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.minovo.yixintong.YixinApplication;

public class TokenManager {

	private static final String PREFERENCES_NAME = "token";
	private static final String KEY_ACCESS_TOKEN = "access_token";

	public static void writeToken(Context context, String token) {
		// A null context or a null token is ignored, so writing null never erases a stored token;
		// clear does that.
		if (context == null || token == null)
			return;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(KEY_ACCESS_TOKEN, token);
		// commit writes synchronously before returning, so a readToken call straight afterwards
		// sees the new value.
		editor.commit();

	}

	public static String readToken(Context context) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(
					PREFERENCES_NAME, Context.MODE_PRIVATE);
			return pref.getString(KEY_ACCESS_TOKEN, null);
		} else {
			return null;
		}
	}

	public static void clear(Context context) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(
					PREFERENCES_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.clear();
			editor.commit();

			YixinApplication.getInstance().clearToken();
		}
	}
}
