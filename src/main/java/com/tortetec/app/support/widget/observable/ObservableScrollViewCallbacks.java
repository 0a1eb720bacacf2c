/*
 * Receives a scroll view's position changes and its down and up-or-cancel touch events.
 */
package com.tortetec.app.support.widget.observable;

public interface ObservableScrollViewCallbacks {
	void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
	void onDownMotionEvent();
	void onUpOrCancelMotionEvent(ScrollState scrollState);
}
