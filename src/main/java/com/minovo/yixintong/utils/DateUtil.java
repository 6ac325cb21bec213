package com.minovo.yixintong.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * yyyy-MM-dd, the form the date pickers show and the server takes
	 */
	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
