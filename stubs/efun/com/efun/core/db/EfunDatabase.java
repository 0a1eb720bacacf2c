// Stand-in for the outside com.efun.core library: small key-value store on SharedPreferences.
package com.efun.core.db;

import android.content.Context;
import android.content.SharedPreferences;

public class EfunDatabase {

	private static SharedPreferences prefs(Context context, String db) {
		return context.getSharedPreferences(db, Context.MODE_PRIVATE);
	}

	/** "" when the key was never saved. */
	public static String getSimpleString(Context context, String db, String key) {
		return prefs(context, db).getString(key, "");
	}

	/** 0 when the key was never saved. */
	public static long getSimpleLong(Context context, String db, String key) {
		return prefs(context, db).getLong(key, 0L);
	}

	public static void saveSimpleInfo(Context context, String db, String key, String value) {
		prefs(context, db).edit().putString(key, value).commit();
	}

	public static void saveSimpleInfo(Context context, String db, String key, long value) {
		prefs(context, db).edit().putLong(key, value).commit();
	}
}
