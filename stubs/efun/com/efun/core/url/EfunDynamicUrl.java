// Stand-in for the outside com.efun.core library: the platform switches that the host's own SDK cached on the
// device (a JSON text in SharedPreferences), "" when nothing is cached.
package com.efun.core.url;

import android.content.Context;

public class EfunDynamicUrl {

	public static final String PREFS = "efun_dynamic_url";
	public static final String KEY_PLATFORM_VERSION_CONTENT = "platformVersionContent";

	public static String getDynamicPlatformVersionContent(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getString(KEY_PLATFORM_VERSION_CONTENT, "");
	}
}
