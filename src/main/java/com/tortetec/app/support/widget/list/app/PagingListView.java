/*
 * Same wiring as GridListView, for a ListView: a private PagingScrollListener controlled through
 * the three methods below. Paging stays off until setEnable(true).
 */
package com.tortetec.app.support.widget.list.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import librarys.support.callback.OnPagingListener;

/**
 * A ListView that asks for the next page when its last row comes into view (PagingScrollListener).
 */
public class PagingListView extends ListView {

	private final PagingScrollListener pager = new PagingScrollListener();

	public PagingListView(Context context) {
		super(context);
		// If a caller later calls setOnScrollListener, that listener replaces this one and paging
		// stops.
		setOnScrollListener(pager);
	}

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(pager);
	}

	public void setOnPagingListener(OnPagingListener onPagingListener) {
		pager.onPagingListener = onPagingListener;
	}

	public void setEnable(boolean enable) {
		pager.enable = enable;
	}

	/**
	 * Must follow every onPaging call, once the page has loaded or failed, or no later page is
	 * ever requested.
	 */
	public void completePaging() {
		pager.paging = false;
	}
}
