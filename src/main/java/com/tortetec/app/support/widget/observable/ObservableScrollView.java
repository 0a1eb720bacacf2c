/*
 * dispatchTouchEvent marks the start and end of each touch. onScrollChanged uses those flags to
 * tell the callbacks whether a change is the touch's first and whether a finger is down. The
 * direction of the last move is kept and handed over when the touch ends. Scrolls that continue
 * after the finger lifts are reported with both flags false.
 */
package com.tortetec.app.support.widget.observable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its offset changes and the start and end of each touch.
 */
public class ObservableScrollView extends ScrollView {

	private ObservableScrollViewCallbacks callbacks;
	private int prevScrollY;
	/**
	 * True from ACTION_DOWN until the next scroll change or the end of the touch.
	 */
	private boolean firstScroll;
	private boolean dragging;
	private ScrollState scrollState = ScrollState.STOP;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Equal offsets keep the previous direction. With prevScrollY at 100, t = 140 gives UP,
		// and a following t = 120 gives DOWN.
		if (t > prevScrollY)
			scrollState = ScrollState.UP;
		else if (t < prevScrollY)
			scrollState = ScrollState.DOWN;
		prevScrollY = t;
		if (callbacks != null)
			callbacks.onScrollChanged(t, firstScroll, dragging);
		// Only the first change after a touch starts is reported as the first scroll.
		firstScroll = false;
	}

	/**
	 * Touches are watched here, before the children get them, so taps on rows are seen too.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			firstScroll = true;
			dragging = true;
			// Resetting here means a touch that never scrolls reports STOP when it ends.
			scrollState = ScrollState.STOP;
			if (callbacks != null)
				callbacks.onDownMotionEvent();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			firstScroll = false;
			dragging = false;
			if (callbacks != null)
				callbacks.onUpOrCancelMotionEvent(scrollState);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
