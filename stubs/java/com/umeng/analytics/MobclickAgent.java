// Stand-in for Umeng analytics' MobclickAgent (the SDK is not served by any registry). Analytics
// is an outside service, so the page session calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
