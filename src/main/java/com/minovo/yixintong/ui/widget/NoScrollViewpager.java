/*
 * Returning false from both touch methods means the pager never swipes; pages change only through
 * code such as setCurrentItem.
 */
package com.minovo.yixintong.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager，只能由代码（如tab）切换页面
 */
public class NoScrollViewpager extends ViewPager {

	public NoScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
