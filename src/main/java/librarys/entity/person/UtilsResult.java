/*
 * An immutable answer built through its constructor: a code, a message and three ItemInfo lists
 * for area, occupation and favourite game type. The getters return the stored lists themselves, so
 * a caller that changes one changes it for every other reader.
 */
package librarys.entity.person;

import java.util.ArrayList;

/**
 * The lookup lists of request 7; a list the server did not send is null.
 */
public class UtilsResult {

	private String code;
	private String message;
	private ArrayList<ItemInfo> areaArray;
	private ArrayList<ItemInfo> occupationArray;
	private ArrayList<ItemInfo> favouriteGameArray;

	public UtilsResult(String code, String message, ArrayList<ItemInfo> areaArray,
			ArrayList<ItemInfo> occupationArray, ArrayList<ItemInfo> favouriteGameArray) {
		this.code = code;
		this.message = message;
		this.areaArray = areaArray;
		this.occupationArray = occupationArray;
		this.favouriteGameArray = favouriteGameArray;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<ItemInfo> getAreaArray() {
		return areaArray;
	}

	public ArrayList<ItemInfo> getOccupationArray() {
		return occupationArray;
	}

	public ArrayList<ItemInfo> getFavouriteGameArray() {
		return favouriteGameArray;
	}
}
