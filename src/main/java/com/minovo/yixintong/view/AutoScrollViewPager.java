/*
 * Turns a ViewPager's pages on a timer posted to a Handler; startAutoScroll arms the task and
 * stopAutoScroll cancels it.
 */
package com.minovo.yixintong.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的ViewPager：每隔interval毫秒翻到下一页，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

	private int interval = 3000;
	private Handler handler = new Handler();
	private Runnable scrollTask = new Runnable() {

		@Override
		public void run() {
			// With one page or none, the task skips the turn but still reschedules itself; three
			// pages go 0, 1, 2, 0.
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		// Removing the pending task first keeps repeated start calls from stacking several timers.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(scrollTask);
	}
}
