/*
 * Gate around ConfigInfoUtils.initPlatformConfigs: false does nothing, and true starts the config
 * load.
 */
package librarys.utils;

import android.content.Context;

import com.tortetec.app.support.utils.ConfigInfoUtils;

public class CommonUtils {

	/**
	 * Loads the platform config list (request 94) into PlatformManager when check is true.
	 */
	public static void autoCheckPlatformConfigInfos(Context context, boolean check) {
		if (check)
			ConfigInfoUtils.initPlatformConfigs(context);
	}
}
