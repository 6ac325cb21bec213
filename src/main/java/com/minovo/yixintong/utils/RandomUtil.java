/*
 * Produces numeric codes from a shared SecureRandom.
 */
package com.minovo.yixintong.utils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 随机
 * */
public class RandomUtil {

	public static Random r = new SecureRandom();

	public static String getCode(){
		// The result ranges from 0 to 999998 and is not zero-padded, so 42 gives "42".
		return r.nextInt(999999) + "";
	}
}
