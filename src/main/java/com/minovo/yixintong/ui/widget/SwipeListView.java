/*
 * Lets a row slide left by up to mRightViewWidth pixels (80 dp) to uncover what lies to its right,
 * by scrolling the row's own view. Only one row is kept open, in mShownView.
 */
package com.minovo.yixintong.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可左滑的列表：每行右侧宽getRightViewWidth()的部分（如删除按钮）在行外，左滑时露出
 */
public class SwipeListView extends ListView {

	private int mRightViewWidth;
	private int mTouchSlop;
	private float mFirstX;
	private float mFirstY;
	private int mStartScroll;
	private boolean mSwiping;
	/** 当前按下的行 */
	private View mCurrentView;
	/** 已露出右侧的行 */
	private View mShownView;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRightViewWidth = (int) (80 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mSwiping = false;
			mFirstX = ev.getX();
			mFirstY = ev.getY();
			// pointToPosition gives an adapter position, so the first visible position is
			// subtracted to get the child index. A touch outside any row finds no view and is
			// never swiped.
			mCurrentView = getChildAt(pointToPosition((int) mFirstX, (int) mFirstY) - getFirstVisiblePosition());
			// 按到其他行时先收起已露出的行
			if (mShownView != null && mShownView != mCurrentView) {
				deleteItem(mShownView);
			}
			mStartScroll = mCurrentView == null ? 0 : mCurrentView.getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = mFirstX - ev.getX();
			// dx is positive when the finger moves left. A swipe starts only past the touch slop
			// and only when the move is more sideways than vertical; the list then gets a CANCEL
			// so it stops its own press and scroll handling.
			if (!mSwiping && mCurrentView != null && Math.abs(dx) > mTouchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - mFirstY)) {
				mSwiping = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			if (mSwiping) {
				// The offset starts from the row's scroll at touch-down, so an open row can be
				// pushed back, and it is clamped between 0 and the right width.
				mCurrentView.scrollTo((int) Math.max(0, Math.min(mRightViewWidth, mStartScroll + dx)), 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With a density of 2 the width is 160 px, so a row released past 80 px snaps open.
			// The consumed event gives no item click.
			if (mSwiping) {
				mSwiping = false;
				// 滑过一半则完全露出，否则收回
				if (mCurrentView.getScrollX() > mRightViewWidth / 2) {
					mCurrentView.scrollTo(mRightViewWidth, 0);
					mShownView = mCurrentView;
				} else {
					deleteItem(mCurrentView);
				}
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 收起该行的右侧部分（删除后调用）
	 */
	public void deleteItem(View view) {
		if (view != null) {
			view.scrollTo(0, 0);
		}
		mShownView = null;
	}
}
