// Stand-in for the outside com.efun.core library: logging and toasts.
package com.efun.core.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class EfunLogUtil {

	private static final String TAG = "efun";

	public static void logI(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void logI(String msg) {
		logI(TAG, msg);
	}

	public static void logD(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void efunToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
