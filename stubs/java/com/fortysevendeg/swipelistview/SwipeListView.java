// Stand-in for 47deg's SwipeListView: a ListView whose rows open when swiped sideways. A row laid out
// as a frame, back view first and front view last, opens by moving its front view the swipe's length,
// which shows the back view; one row is open at a time. Row taps and changes of the adapter's data go
// to the BaseSwipeListViewListener.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeListView extends ListView {
	public static final int SWIPE_MODE_NONE = 0;

	private final int slop;
	private boolean swipe = true;
	private float downX, downY;
	private View opened;
	private BaseSwipeListViewListener listener;
	private ListAdapter observed;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			if (listener != null) {
				listener.onListChanged();
			}
		}
	};

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeMode(int mode) {
		swipe = mode != SWIPE_MODE_NONE;
		if (!swipe) {
			closeOpenedItems();
		}
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	public void closeOpenedItems() {
		if (opened != null) {
			opened.setTranslationX(0);
			opened = null;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observed != null) {
			observed.unregisterDataSetObserver(observer);
		}
		super.setAdapter(adapter);
		observed = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		boolean handled = super.performItemClick(view, position, id);
		if (listener == null) {
			return handled;
		}
		listener.onClickFrontView(position);
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipe && open(ev.getX() - downX, ev.getY() - downY)) {
			// a swipe is no tap
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean open(float dx, float dy) {
		View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
		if (Math.abs(dx) <= slop || Math.abs(dx) <= Math.abs(dy) || !(row instanceof ViewGroup)
				|| ((ViewGroup) row).getChildCount() < 2) {
			return false;
		}
		closeOpenedItems();
		opened = ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
		opened.setTranslationX(dx);
		return true;
	}
}
