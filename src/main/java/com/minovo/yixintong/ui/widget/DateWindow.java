/*
 * A full-screen popup with a KCalendar for picking one day, which goes to the DateListener when
 * the enter button is tapped. Dates travel as text "year-month-day" with a two-digit month and
 * day. show opens the popup at the bottom of the parent view, jumps to the month of the given date
 * and highlights that day. A day tapped inside the shown month replaces the stored date, while a
 * tap on a spill-over day from a neighbouring month only flips the page. The constructor binds the
 * views that show uses.
 */
package com.minovo.yixintong.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.listener.DateListener;
import com.minovo.yixintong.ui.widget.KCalendar.OnCalendarClickListener;
import com.minovo.yixintong.ui.widget.KCalendar.OnCalendarDateChangedListener;

import java.util.Calendar;

public class DateWindow extends PopupWindow {
	private KCalendar calendar;
	private TextView popupwindow_calendar_month;
	private DateListener listener;
	private View parent;
	private String date;

	
	public void show(String date) {
		// A null or empty date defaults to tomorrow. Calendar.add rolls over month and year ends,
		// and MONTH is zero-based, so index 2 becomes "03" and day 9 becomes "09".
		if(date == null || "".equals(date)) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, 1);
	        date = ""+c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1>9?""+(c.get(Calendar.MONTH)+1):"0"+(c.get(Calendar.MONTH)+1))+"-"
	        		+(c.get(Calendar.DAY_OF_MONTH)>9?""+c.get(Calendar.DAY_OF_MONTH):"0"+c.get(Calendar.DAY_OF_MONTH));
		}
		this.date = date;
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
		popupwindow_calendar_month.setText(calendar.getCalendarYear()+ "年"+ calendar.getCalendarMonth() + "月");
		
		if(date != null) {
			// The year is the text before the first dash, and the month lies between the first and
			// last dash, so "03" parses to 3.
			int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
			int month = Integer.parseInt(date.substring(date.indexOf("-")+1, date.lastIndexOf("-")));
			popupwindow_calendar_month.setText(years+ "年"+ month + "月");
			calendar.showCalendar(years, month);
			calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
		}
	}

	public DateWindow(Context mContext, View parent, DateListener listener) {
		this.parent = parent;
		this.listener = listener;
		View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_in));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_in_1));

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// An empty drawable lets outside touches and the back key dismiss the popup on older
		// platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		


		popupwindow_calendar_month = (TextView) view
				.findViewById(R.id.popupwindow_calendar_month);
		calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
		Button popupwindow_calendar_bt_enter = (Button) view
				.findViewById(R.id.popupwindow_calendar_bt_enter);

		calendar.setOnCalendarClickListener(new OnCalendarClickListener() {
			public void onCalendarClick(int row, int col, String dateFormat) {
				int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-")+1, dateFormat.lastIndexOf("-")));

				// When the shown month minus the tapped month is 1, or -11 at the year edge
				// (January shown, December tapped: 1 - 12), the tapped day belongs to the previous
				// month. The mirrored test below catches the next month. In both cases the stored
				// date is left unchanged.
				if (calendar.getCalendarMonth() - month == 1//跨年跳转
						|| calendar.getCalendarMonth() - month == -11) {
					calendar.lastMonth();

				} else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
						|| month - calendar.getCalendarMonth() == -11) {
					calendar.nextMonth();

				} else {
					
					//改变背景色
		            calendar.removeAllBgColor();
		            calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
					date = dateFormat;//最后返回给全局 date 
					
				}
			}
		});

		calendar.setOnCalendarDateChangedListener(new OnCalendarDateChangedListener() {
						public void onCalendarDateChanged(int year, int month) {
							popupwindow_calendar_month.setText(year + "年"+ month + "月");
						}
					});
		
		RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view
				.findViewById(R.id.popupwindow_calendar_last_month);
		popupwindow_calendar_last_month
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						calendar.lastMonth();
					}
				});


		
		
		
		RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
				.findViewById(R.id.popupwindow_calendar_next_month);
		popupwindow_calendar_next_month
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						calendar.nextMonth();
					}
				});


		popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						// Passes the date as last set by show or by a tap inside the shown month;
						// turning pages alone does not change it.
						listener.onFinish(date);
						dismiss();
					}
		});
	}
}
