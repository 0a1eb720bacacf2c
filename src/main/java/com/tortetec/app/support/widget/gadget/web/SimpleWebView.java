/*
 * Both constructors install a plain WebViewClient, which makes the view load tapped links itself.
 */
package com.tortetec.app.support.widget.gadget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that opens the links tapped in its page itself, not in a browser.
 */
public class SimpleWebView extends WebView {

	public SimpleWebView(Context context) {
		super(context);
		init();
	}

	public SimpleWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// With no client set, a WebView passes navigations on to another app.
		setWebViewClient(new WebViewClient());
	}
}
