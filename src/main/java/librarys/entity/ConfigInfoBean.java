/*
 * Holds one key and its value, read through getters; nothing in this class assigns them.
 */
package librarys.entity;

/**
 * One platform config entry (request 94).
 */
public class ConfigInfoBean {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
