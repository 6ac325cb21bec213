/*
 * Static validators for form input. Each boolean check returns false for null rather than
 * throwing, and the EditText helpers return a message to show, or null when the field is filled.
 */
package com.minovo.yixintong.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks of the form fields: phone numbers and the credential numbers of each paper type.
 */
public class CheckUtils {

	/** 身份证前17位的加权因子 (ISO 7064 MOD 11-2) */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 余数0-10对应的校验码 */
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 手机号：11位，1开头，第二位3-9
	 */
	public static boolean CheckMobile(String mobile) {
		// Leading and trailing spaces are ignored because the number is trimmed before matching.
		return mobile != null && mobile.trim().matches("1[3-9]\\d{9}");
	}

	/**
	 * 18位身份证号：出生日期有效，末位校验码正确（x不分大小写）
	 */
	public static boolean CheckPersonNum(String num) {
		if (num == null || !num.matches("[1-9]\\d{16}[0-9Xx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Non-lenient parsing rejects impossible birth dates, such as month 13 or day 32, in
		// characters 7 to 14.
		format.setLenient(false);
		try {
			format.parse(num.substring(6, 14));
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (num.charAt(i) - '0') * WEIGHTS[i];
		}
		// The regex has already made the first 17 characters digits. Example: a weighted sum of
		// 189 gives 189 % 11 = 2, and CHECK_CODES.charAt(2) is 'X', so the last character must be
		// X or x.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(num.charAt(17));
	}

	/**
	 * 身份证号的性别：第17位奇数为男(1)，偶数为女(0)
	 */
	public static int checkSex(String num) {
		// Reads the 17th character. The caller must pass an already checked number, because null
		// or a shorter string throws.
		return (num.charAt(16) - '0') % 2 == 1 ? 1 : 0;
	}

	/**
	 * 护照：1-2个字母加7-8位数字，如E12345678、G1234567
	 */
	public static boolean checkPassport(String num) {
		return num != null && num.matches("[A-Za-z]{1,2}\\d{7,8}");
	}

	/**
	 * 军官证：如“南字第1234567号”，或只填编号
	 */
	public static boolean checkGasCardin(String num) {
		return num != null && num.matches("([\u4e00-\u9fa5]{1,2}字第)?\\d{4,8}号?");
	}

	/**
	 * 港澳通行证（H/M加8或10位数字，C加8位）或台胞证（8位或10位数字，可带括号字母）
	 */
	public static boolean checkMacaoTai(String num) {
		return num != null
				&& num.matches("[HMhm]\\d{8}(\\d{2})?|[Cc][A-Za-z0-9]\\d{7}|\\d{8}|\\d{10}(\\([A-Za-z]\\))?");
	}

	/**
	 * 输入框为空（只有空格也算空）时返回true
	 */
	public static boolean checkNull(EditText et) {
		return TextUtils.isEmpty(et.getText().toString().trim());
	}

	/**
	 * 为空时返回提示，否则返回null
	 */
	public static String isEmpty(EditText et) {
		return checkNull(et) ? "不能为空" : null;
	}

	/**
	 * 账号（手机号）为空时返回提示，否则返回null；格式由CheckMobile检查
	 */
	public static String checkAccount(EditText et) {
		return checkNull(et) ? "请输入手机号" : null;
	}
}
