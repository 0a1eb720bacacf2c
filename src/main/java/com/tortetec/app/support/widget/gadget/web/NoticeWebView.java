/*
 * Adds nothing to SimpleWebView, so notice pages also keep their tapped links inside the view.
 */
package com.tortetec.app.support.widget.gadget.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Web view of the notice area.
 */
public class NoticeWebView extends SimpleWebView {

	public NoticeWebView(Context context) {
		super(context);
	}

	public NoticeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
