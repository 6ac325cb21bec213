/*
 * Converts dp to pixels: with density 1.5, 3 dp gives 4.5 + 0.5, so 5.
 */
package com.minovo.yixintong.utils;

import android.content.Context;

public class DataTools {

	/**
	 * dp转px，四舍五入
	 */
	public static int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
