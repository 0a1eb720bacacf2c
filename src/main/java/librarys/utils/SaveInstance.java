/*
 * Lazily created singleton; get() is synchronized, so two threads cannot each create an instance.
 */
package librarys.utils;

import java.util.HashMap;

/**
 * Holds the platform parameters ("area", "KEY_STRING_LANGUAGE") of the running session.
 */
public class SaveInstance {

	private static SaveInstance instance;
	private HashMap<String, String> platParamMaps = new HashMap<String, String>();

	private SaveInstance() {
	}

	public static synchronized SaveInstance get() {
		if (instance == null) {
			instance = new SaveInstance();
		}
		return instance;
	}

	public void setPlatParamMaps(HashMap<String, String> platParamMaps) {
		// Keeps the caller's map itself, not a copy, so the caller's later changes show here; null
		// is accepted.
		this.platParamMaps = platParamMaps;
	}
}
