/*
 * Holds the paging state of one list and, on each scroll callback, decides whether to ask the
 * listener for another page.
 */
package com.tortetec.app.support.widget.list.app;

import android.widget.AbsListView;

import librarys.support.callback.OnPagingListener;

/**
 * The paging rule of PagingListView and GridListView: asks for the next page when the last item
 * comes into view, or when a list that held items holds none (all were deleted), while enabled and
 * not already waiting for a page. A list that never held an item waits for its first page.
 * completePaging() ends the wait.
 */
class PagingScrollListener implements AbsListView.OnScrollListener {

	OnPagingListener onPagingListener;
	boolean enable;
	/**
	 * Set before onPaging is called, so the many scroll callbacks during a load ask only once.
	 * Only completePaging clears it.
	 */
	boolean paging;
	int lastTotal;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 20 items and rows 12 to 19 visible, 12+8 >= 20, so it asks. A list emptied from 20
		// items (0 now, lastTotal 20) asks because 0 >= 0. A list that has never held an item (0
		// and 0) never asks.
		if (enable && !paging && onPagingListener != null && (totalItemCount > 0 || lastTotal > 0)
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			paging = true;
			onPagingListener.onPaging();
		}
		lastTotal = totalItemCount;
	}
}
