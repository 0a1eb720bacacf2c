/*
 * A key and its value, read through getters; nothing in this class assigns them.
 */
package librarys.entity.person;

/**
 * One entry of a lookup list (area, profession, game type).
 */
public class ItemInfo {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
