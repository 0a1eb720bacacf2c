/*
 * Two static helpers on the host app: one reads its own versionName from PackageManager, and one
 * hands a link to whichever app resolves it.
 */
package librarys.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtils {

	/** The host app's versionName, "" when it has none. */
	public static String getAppVersionName(Context context) {
		try {
			String name = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Opens the download address with whatever app handles it (the market for a market or store
	 * link, else a browser). When no app can open it, toasts the string stringResId.
	 */
	public static void download(Context context, String url, int stringResId) {
		// A null url becomes an empty Uri, and spaces around the link are dropped before parsing.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url.trim()));
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.toast(context, context.getString(stringResId));
		}
	}
}
