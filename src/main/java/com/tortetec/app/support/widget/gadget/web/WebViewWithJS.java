/*
 * Both constructors turn JavaScript on after SimpleWebView has set its client, so scripted pages
 * run and their links still stay in the view.
 */
package com.tortetec.app.support.widget.gadget.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SimpleWebView with JavaScript enabled.
 */
public class WebViewWithJS extends SimpleWebView {

	public WebViewWithJS(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}

	public WebViewWithJS(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}
}
