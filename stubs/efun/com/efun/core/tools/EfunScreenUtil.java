// Stand-in for the outside com.efun.core library: the display's pixel size and phone-or-tablet.
package com.efun.core.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class EfunScreenUtil {

	private final int pxWidth;
	private final int pxHeight;

	private EfunScreenUtil(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		pxWidth = metrics.widthPixels;
		pxHeight = metrics.heightPixels;
	}

	public static EfunScreenUtil getInStance(Activity activity) {
		return new EfunScreenUtil(activity);
	}

	public int getPxWidth() {
		return pxWidth;
	}

	public int getPxHeight() {
		return pxHeight;
	}

	/** A phone is a screen below the large size class. */
	public boolean isPhone(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
