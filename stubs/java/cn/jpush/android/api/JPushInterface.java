// Stand-in for the JPush push SDK's JPushInterface (the SDK is not served by any registry). The
// push service itself is outside; this keeps the tags an app sets so a run can read them back.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	private static final Map<String, Set<String>> TAGS = new HashMap<String, Set<String>>();

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void clearAllNotifications(Context context) {
	}

	public static void reportNotificationOpened(Context context, String msgId) {
	}

	/**
	 * A valid tag: 1 to 40 letters, digits or _!@#$&*+=.|- characters.
	 */
	public static Set<String> filterValidTags(Set<String> tags) {
		Set<String> valid = new LinkedHashSet<String>();
		for (String tag : tags) {
			if (tag != null && tag.matches("[\\p{L}\\p{N}_!@#$&*+=.|-]{1,40}")) {
				valid.add(tag);
			}
		}
		return valid;
	}

	/**
	 * Replaces the tags of the context's app and answers 0 on the main looper.
	 */
	public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
		synchronized (TAGS) {
			TAGS.put(context.getPackageName(), new LinkedHashSet<String>(tags));
		}
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, null, tags);
				}
			});
		}
	}

	/** The tags last set for the context's app, empty when none were. */
	public static Set<String> getTags(Context context) {
		synchronized (TAGS) {
			Set<String> tags = TAGS.get(context.getPackageName());
			return tags == null ? Collections.<String> emptySet() : new LinkedHashSet<String>(tags);
		}
	}
}
