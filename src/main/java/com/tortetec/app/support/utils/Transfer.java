/*
 * Static helpers run around page changes in a FragmentActivity. Each one hides the soft keyboard
 * from the focused view, and finishFragment then steps back.
 */
package com.tortetec.app.support.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Page steps of FragmentContainerManager. Both hide the soft keyboard of the page being left.
 */
public class Transfer {

	/**
	 * Does what the back key does: a second-level page steps back, a first page closes the frame.
	 */
	public static void finishFragment(FragmentActivity activity) {
		// The keyboard is hidden before the back step, while the leaving page's focused view is
		// still in place.
		hideSoftInput(activity);
		activity.onBackPressed();
	}

	/**
	 * Called right after a page was pushed.
	 */
	public static void replaceFragment(FragmentActivity activity) {
		hideSoftInput(activity);
	}

	private static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to use, so nothing is done.
		if (focus == null)
			return;
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
}
