/*
 * Helpers for screen size, orientation, size class and text size, all read from the context's
 * current Resources.
 */
package librarys.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class Screen {

	/**
	 * {width, height} in px that an app window can use: the display less the system bars, and
	 * less the status bar on top.
	 */
	public static int[] getAvailableScreen(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int statusBar = 0;
		// Looks up the platform's status_bar_height dimension by name; when it is absent the id is
		// 0 and nothing is subtracted.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			statusBar = context.getResources().getDimensionPixelSize(id);
		}
		// Width is unchanged; for example, 1080 x 2340 px with a 72 px status bar gives {1080,
		// 2268}.
		return new int[] { metrics.widthPixels, metrics.heightPixels - statusBar };
	}

	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/** A tablet is a screen of the large size class or above. */
	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// SIZE_LARGE and SIZE_XLARGE pass; small, normal and undefined fail.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * A text size, in sp as TextView.setTextSize takes it, of percent hundredths of the screen's
	 * shorter side: 3 on a 360 dp wide phone gives 10.8.
	 */
	public static float countTextSize(Context context, int percent) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
		// shorter * percent is int arithmetic done before the float division; for example, 1080
		// px, 5 and scaledDensity 3 give 5400 / 100 / 3 = 18.
		return shorter * percent / 100f / metrics.scaledDensity;
	}
}
