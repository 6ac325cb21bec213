/*
 * Wraps the JPush SDK: it handles init, resume and pause, and sets push tags. login() tags the
 * device with its own device id through a static Handler, and the shared callback re-posts the
 * same message after 60 seconds whenever the result code is 6002, so tagging repeats until another
 * code arrives. requestTags sends caller-chosen tags with a callback that only logs.
 */
package com.minovo.yixintong.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.minovo.yixintong.YixinApplication;

import java.util.LinkedHashSet;
import java.util.Set;

public class JpushManager {

	private static final int MSG_SET_ALIAS = 1001;

	/**
	 * Each MSG_SET_ALIAS message builds a one-element tag set from the device id, so repeated
	 * retries always send the same tag.
	 */
	private static final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				LinkedHashSet<String> set = new LinkedHashSet<String>();
				set.add(new DeviceUuidFactory(YixinApplication.getInstance()).getDeviceid());
				JPushInterface.setTags(YixinApplication.getInstance(), set, mAliasCallback);
				break;
			}
		}
	};

	/**
	 * Code 0 only logs. Code 6002 reschedules the message after 60000 ms. Any other code is
	 * ignored.
	 */
	private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:

				LogUtil.d("LaunchActivity", "set tag success. the tag is tags " + tags.toString());
				break;

			case 6002:

				String logs = "Failed to set tags due to timeout.please try again after 60s.";

				Log.i("LaunchActivity", logs);
				// retry after 60 seconds
				mHandler.sendEmptyMessageDelayed(MSG_SET_ALIAS, 1000 * 60);
				break;
			}
		}
	};

	public static void init(Context mContext) {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(mContext);
	}

	public static void resume(Context mContext) {
		JPushInterface.onResume(mContext);
	}

	public static void pause(Context mContext) {
		JPushInterface.onPause(mContext);
	}

	/**
	 * Starts the tagging loop; the tag is actually set later, when the Handler processes the
	 * message.
	 */
	public static void login() {
		mHandler.sendEmptyMessage(MSG_SET_ALIAS);
	}

	/**
	 * 设置tag时进行tag格式过滤
	 */
	public static boolean filterTags(Set<String> tag) {
		// Returns true only when every tag passes JPush's validity filter. With 3 tags of which 2
		// are valid, the sizes differ, num stays 0, and 3 == 0 gives false. An empty set gives 0
		// == 0, so true.
		int num = 0; // 存在的个数
		Set<String> filteredTag = JPushInterface.filterValidTags(tag);

		if (tag.size() == filteredTag.size()) {
			num = tag.size();
		}
		return tag.size() == num;
	}

	// 设置tag的函数
	public static void requestTags(final String... s) {
		Set<String> tag = new LinkedHashSet<String>();
		// 首先进行tag格式过滤
		if (s != null && s.length > 0 && s[0] != null) {
			for (int i = 0; i < s.length; i++)
				tag.add(s[i]);
			if (!filterTags(tag)) {
				ToastUtil.showLong("tag格式不正确");
			}
		}
		// Unlike mAliasCallback, this callback does not retry on 6002; it only logs.
		JPushInterface.setTags(YixinApplication.getInstance(), tag, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alis, Set<String> tags) {
				String logs;
				switch (code) {
				case 0:
					LogUtil.d("LaunchActivity", "set tag success. the tag is tags " + tags.toString());
					break;
				case 6002:
					logs = "Failed to set tags due to timeout.please try again after 60s.";
					Log.i("LaunchActivity", logs);
					break;
				}
			}
		});
	}
}
