/*
 * Shared constants and lookup tables: integer keys, lists that pair codes with Chinese text for
 * patient, credential and insurance types, and switch-based functions that turn registration
 * status, half-day and report codes into Chinese display text. Every lookup function returns an
 * empty string for a code it does not list.
 */
package com.minovo.yixintong.bean;

import java.util.ArrayList;
import java.util.List;

public class Type {
	public static final String TYPE_KEY = "TYPE_KEY";
	public static final int DEFAULT_KEY = -1;
	public static final int NEWS_ONE = 0;
	public static final int NEWS_MORE = 1;
	/**
	 * NEWS_TYPE and DEFAULT_KEY share -1, and CH_EXPERTS and CH_LOGIN share 10. A switch cannot
	 * use both members of a pair as case labels, and a stored value cannot tell them apart.
	 */
	public static final int NEWS_TYPE = -1;

	public static final int TRENDS = 1;
	public static final int INFO = 5;
	public static final int MESSAGE = 2;
	public static final int TOOL = 3;
	public static final int INTRODUCE = 4;
	public static final int WEBVIEW = 6;
	public static final int SCHOOL = 7;
	public static final int CH_CENTER = 8;
	public static final int CH_LESSON = 9;
	public static final int CH_EXPERTS = 10;

	public static final int CH_LOGIN = 10;
	public static final int CH_REGISTER = 11;

	/**
	 * The lists are public, mutable and filled once in static blocks when the class loads. Entries
	 * keep insertion order, so index 0 of patientType holds the -1 code.
	 */
	public static final List<Sp> patientType = new ArrayList<Sp>();
	static {
		patientType.add(new Sp(-1, "男性"));
		patientType.add(new Sp(1, "孕妇"));
		patientType.add(new Sp(2, "产妇"));
		patientType.add(new Sp(3, "儿童"));
		patientType.add(new Sp(4, "女性"));
	}
	public static final List<Sp> credentailsType = new ArrayList<Sp>();
	static {
		credentailsType.add(new Sp(1, "身份证"));
		credentailsType.add(new Sp(2, "军官证"));
		credentailsType.add(new Sp(3, "护照"));
		credentailsType.add(new Sp(4, "港澳通行证"));
		credentailsType.add(new Sp(5, "台胞证"));
	}
	public static final List<Sp> baoTypes = new ArrayList<Sp>();
	static {
		baoTypes.add(new Sp(1, "医疗保险"));
		baoTypes.add(new Sp(2, "商业保险"));
		baoTypes.add(new Sp(3, "公费医疗"));
		baoTypes.add(new Sp(4, "新农合"));
		baoTypes.add(new Sp(5, "异地医保"));
		baoTypes.add(new Sp(6, "红本医疗"));
		baoTypes.add(new Sp(7, "工伤"));
		baoTypes.add(new Sp(8, "一老一小"));
		baoTypes.add(new Sp(9, "超转"));
		baoTypes.add(new Sp(10, "自费"));
		baoTypes.add(new Sp(11, "生育险"));
		baoTypes.add(new Sp(12, "其他"));
	}

	/**
	 * '1' gives morning text, '2' gives afternoon and '0' gives all day. For example,
	 * checkAPM('3') matches no case and returns "".
	 */
	public static String checkAPM(char apm) {
		String apm_str = "";
		switch (apm) {
		case '0':
			apm_str = "全天";
			break;
		case '1':
			apm_str = "上午";
			break;
		case '2':
			apm_str = "下午";
			break;
		}
		return apm_str;
	}

	/**
	 * Codes 0 to 4 map to no-show, taken, waiting to be taken, cancelled and clinic stopped; any
	 * other code gives "".
	 */
	public static String getStatus(int status) {
		String str = "";
		switch (status) {
		case 0:
			str = "爽约";
			break;
		case 1:
			str = "已取";
			break;
		case 2:
			str = "待取";
			break;
		case 3:
			str = "取消";
			break;
		case 4:
			str = "停诊";
			break;
		}
		return str;
	}

	public static String getReportType(int reportType) {
		String str = "";
		switch (reportType) {
		case 0:
			str = "已取";
			break;
		case 1:
			str = "未取";
			break;
		case 2:
			str = "等待结果";
			break;
		}
		return str;
	}
}
