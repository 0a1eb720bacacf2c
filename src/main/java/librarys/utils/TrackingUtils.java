/*
 * Keeps a shared count of open users and logs each init, destory and event under one tag. All
 * three methods are static synchronized, so they lock on the class and the count changes one call
 * at a time.
 */
package librarys.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: every event is written to the log. init and destory are
 * counted, because both the platform start and each page activity open and close it; tracking
 * stays on until the last user has closed it, and an extra destory does nothing.
 */
public class TrackingUtils {

	private static final String TAG = "tracking";
	/**
	 * Starts at zero and is changed only inside the synchronized methods.
	 */
	private static int users;

	public static synchronized void init(Context context) {
		users++;
		Log.i(TAG, "init " + context.getClass().getSimpleName() + " (users " + users + ")");
	}

	public static synchronized void destory() {
		if (users > 0) {
			users--;
		}
		Log.i(TAG, "destory (users " + users + ")");
	}

	/** An event sent while nobody has tracking open is dropped. */
	public static synchronized void track(String category, String action, String gameCode) {
		// For example, after init, init and destory the count is 1, so events still log; after one
		// more destory it is 0 and they are dropped.
		if (users == 0) {
			Log.d(TAG, "dropped, not initialised: " + category + " / " + action);
			return;
		}
		Log.i(TAG, "event category=" + category + " action=" + action + " gameCode=" + gameCode);
	}
}
