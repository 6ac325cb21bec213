/*
 * Shows toasts by string or resource id, long or short. showBuffer checks the calling thread: on
 * the main looper's thread it shows the toast at once, otherwise it posts the work to
 * YixinApplication.handler through showUI. The overloads without a Context use the application
 * instance.
 */
package com.minovo.yixintong.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.minovo.yixintong.YixinApplication;

public class ToastUtil {

	/**
	 * Type selectors for show(); any value other than SHOW_TYPE_LONG is treated as short.
	 */
	public static final int SHOW_TYPE_LONG = 1;
	public static final int SHOW_TYPE_SHORT = 2;

	/**
	 * Always posts, even from the main thread, so the toast appears only when the handler runs the
	 * Runnable.
	 */
	public static void showUI(final String msg, final int id, final int type) {
		YixinApplication.handler.post(new Runnable() {
			public void run() {

				show(msg, id, type);

			}
		});

	}

	public static void showBuffer(final String msg, final int id, final int type) {
		// Thread ids are compared to decide whether the main looper's thread is the caller.
		if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
			show(msg, id, type);
		} else {
			showUI(msg, id, type);
		}
	}

	public static void show(final String msg, final int id, final int type) {
		// A null msg selects the resource id. For example, show(null, R.string.x, 0) shows a short
		// toast of that resource.
		if (type == SHOW_TYPE_LONG) {
			if (msg == null) {
				ToastUtil.showLong(id);
			} else {
				ToastUtil.showLong(msg);
			}
		} else {
			if (msg == null) {
				ToastUtil.showShort(id);
			} else {
				ToastUtil.showShort(msg);
			}
		}
	}

	/**
	 * Uses the application context, so these can be called without an Activity.
	 */
	public static void showLong(int id) {
		Toast.makeText(YixinApplication.getInstance(), id, Toast.LENGTH_LONG).show();
	}

	public static void showShort(int id) {
		Toast.makeText(YixinApplication.getInstance(), id, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, int id) {
		Toast.makeText(context, id, Toast.LENGTH_LONG).show();
	}

	public static void showShort(Context context, int id) {
		Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(String msg) {
		Toast.makeText(YixinApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
	}

	public static void showShort(String msg) {
		Toast.makeText(YixinApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
