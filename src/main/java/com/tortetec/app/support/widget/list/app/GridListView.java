/*
 * Installs a private PagingScrollListener and exposes its three controls: which listener is asked
 * for pages, whether paging is on, and the end of a wait. Paging stays off until setEnable(true).
 */
package com.tortetec.app.support.widget.list.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import librarys.support.callback.OnPagingListener;

/**
 * A GridView that asks for the next page when its last item comes into view (PagingScrollListener).
 */
public class GridListView extends GridView {

	private final PagingScrollListener pager = new PagingScrollListener();

	public GridListView(Context context) {
		super(context);
		setOnScrollListener(pager);
	}

	public GridListView(Context context, AttributeSet attrs) {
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
	 * Call this after each page has loaded or failed; until then no further onPaging call is made.
	 */
	public void completePaging() {
		pager.paging = false;
	}
}
