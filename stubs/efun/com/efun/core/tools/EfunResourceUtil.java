// Stand-in for the outside com.efun.core library: resources looked up by name in the context's package.
package com.efun.core.tools;

import android.content.Context;

public class EfunResourceUtil {

	/** The id of the named resource in the context's package, or 0 when there is none. */
	public static int getResourcesIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int findLayoutIdByName(Context context, String name) {
		return getResourcesIdByName(context, "layout", name);
	}

	public static int findViewIdByName(Context context, String name) {
		return getResourcesIdByName(context, "id", name);
	}

	public static int findStringIdByName(Context context, String name) {
		return getResourcesIdByName(context, "string", name);
	}

	/** The named string, or "" when there is none. */
	public static String findStringByName(Context context, String name) {
		int id = findStringIdByName(context, name);
		return id == 0 ? "" : context.getString(id);
	}

	public static int findColorIdByName(Context context, String name) {
		return getResourcesIdByName(context, "color", name);
	}

	public static int findDrawableIdByName(Context context, String name) {
		return getResourcesIdByName(context, "drawable", name);
	}

	public static int findAnimIdByName(Context context, String name) {
		return getResourcesIdByName(context, "anim", name);
	}

	public static int findStyleIdByName(Context context, String name) {
		return getResourcesIdByName(context, "style", name);
	}

	public static int findArrayIdByName(Context context, String name) {
		return getResourcesIdByName(context, "array", name);
	}
}
