// Stand-in for 47deg's BaseSwipeListViewListener: SwipeListView's listener, doing nothing unless
// overridden.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {
	public void onClickFrontView(int position) {
	}

	public void onListChanged() {
	}
}
