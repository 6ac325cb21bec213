/*
 * A month calendar built entirely in code: one header row of weekday names above six rows of seven
 * clickable day cells. showCalendar fills the parallel arrays cells and dates for a month, and
 * every redraw also applies the backgrounds kept in bgColors by date string. lastMonth and
 * nextMonth move one month and tell the date-changed listener, while a direct showCalendar call
 * does not.
 */
package com.minovo.yixintong.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：6行7列的日期格（周日开头），含上月末和下月初的日期；日期格式yyyy-MM-dd，月份从1开始
 */
public class KCalendar extends LinearLayout {

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private TextView[][] cells = new TextView[6][7];
	/**
	 * Holds the yyyy-MM-dd date shown in each cell. Click callbacks read it at click time, so a
	 * cell reports whatever date the last redraw put there, including days of the next or previous
	 * month.
	 */
	private String[][] dates = new String[6][7];
	/** 已设置背景的日期 -> 背景资源 */
	private Map<String, Integer> bgColors = new HashMap<String, Integer>();
	private int calendarYear;
	private int calendarMonth;
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout week = addRow();
		for (String w : WEEK) {
			week.addView(newCell(w));
		}
		for (int row = 0; row < 6; row++) {
			LinearLayout line = addRow();
			for (int col = 0; col < 7; col++) {
				// These are final copies of the loop indexes, so each click listener keeps its own
				// cell position.
				final int r = row, c = col;
				cells[row][col] = newCell("");
				cells[row][col].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onCalendarClickListener != null) {
							onCalendarClickListener.onCalendarClick(r, c, dates[r][c]);
						}
					}
				});
				line.addView(cells[row][col]);
			}
		}
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is 0-based, so 1 is added to match showCalendar's 1 to 12 range.
		showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	private LinearLayout addRow() {
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView newCell(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 12, 0, 12);
		tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return tv;
	}

	/**
	 * 显示某年某月（month 1-12）
	 */
	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		Calendar day = Calendar.getInstance();
		// clear() resets every field, leaving only the year, month and day set on the next line.
		day.clear();
		day.set(year, month - 1, 1);
		// Steps back to the Sunday on or before the 1st: if the 1st is a Wednesday (DAY_OF_WEEK
		// 4), it adds 1 - 4 = -3 days. Six rows are enough, since even a 1st in the last column
		// plus 31 days needs only 37 of the 42 cells.
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		for (int row = 0; row < 6; row++) {
			for (int col = 0; col < 7; col++) {
				dates[row][col] = format.format(day.getTime());
				cells[row][col].setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				cells[row][col].setTextColor(day.get(Calendar.MONTH) == month - 1 ? Color.BLACK : Color.GRAY);
				Integer bg = bgColors.get(dates[row][col]);
				// Resource 0 clears the background, so a day no longer in bgColors loses any
				// earlier background.
				cells[row][col].setBackgroundResource(bg == null ? 0 : bg);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	public void lastMonth() {
		// January steps back to December of the previous year, so year Y month 1 becomes year Y-1
		// month 12.
		if (calendarMonth == 1) {
			showCalendar(calendarYear - 1, 12);
		} else {
			showCalendar(calendarYear, calendarMonth - 1);
		}
		dateChanged();
	}

	public void nextMonth() {
		if (calendarMonth == 12) {
			showCalendar(calendarYear + 1, 1);
		} else {
			showCalendar(calendarYear, calendarMonth + 1);
		}
		dateChanged();
	}

	private void dateChanged() {
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	/**
	 * 设置某日（yyyy-MM-dd）的背景
	 */
	public void setCalendarDayBgColor(String date, int resId) {
		bgColors.put(date, resId);
		showCalendar(calendarYear, calendarMonth);
	}

	public void removeAllBgColor() {
		bgColors.clear();
		showCalendar(calendarYear, calendarMonth);
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		onCalendarDateChangedListener = listener;
	}
}
