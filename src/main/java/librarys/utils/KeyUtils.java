/*
 * Fixed lists of parameter names. Each getter returns a fresh copy, so callers cannot change the
 * shared arrays. checkAllParams only logs which names are absent or blank, without changing the
 * map.
 */
package librarys.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The keys of the parameter map a game passes to PlatformManager.startPlatform, and the subsets
 * sent with each part of the start report.
 */
public class KeyUtils {

	private static final String[] ALL_KEYS = { "area", "uid", "serverCode", "roleId", "gameCode",
			"language", "vipLevel", "appKey", "timestamp", "sign", "loginType", "platformType",
			"iconLocationScal", "isRight", "iconPScal", "iconLScal" };

	private static final String[] USER_KEYS = { "uid", "sign", "timestamp", "gameCode", "serverCode",
			"roleId", "loginType", "platformType", "vipLevel" };

	/**
	 * PAY_KEYS and FLOAT_KEYS hold the same four names.
	 */
	private static final String[] PAY_KEYS = { "uid", "gameCode", "serverCode", "roleId" };

	private static final String[] FLOAT_KEYS = { "uid", "gameCode", "serverCode", "roleId" };

	public static String[] getAllParamsKeys() {
		return ALL_KEYS.clone();
	}

	public static String[] getUserKeys() {
		return USER_KEYS.clone();
	}

	public static String[] getPayKeys() {
		return PAY_KEYS.clone();
	}

	public static String[] getFloatKeys() {
		return FLOAT_KEYS.clone();
	}

	/**
	 * Logs every known key the map lacks or holds empty.
	 */
	public static void checkAllParams(HashMap<String, Object> paramsMap) {
		ArrayList<String> missing = new ArrayList<String>();
		for (String key : ALL_KEYS) {
			Object value = paramsMap.get(key);
			// Whitespace-only values count as missing; for example, {"uid": "42", "sign": " "}
			// logs fifteen names, sign among them. Keys outside ALL_KEYS are ignored, and a null
			// map throws NullPointerException.
			if (value == null || value.toString().trim().length() == 0) {
				missing.add(key);
			}
		}
		if (missing.isEmpty()) {
			Log.i("platform", "checkAllParams: all params given");
		} else {
			Log.w("platform", "checkAllParams: missing params " + missing);
		}
	}
}
