/*
 * Holds a game's large and small screenshot lists and its description, all set once by the
 * constructor.
 */
package librarys.entity.game;

public class GameDetail {

	private String[] biggroup = new String[0];
	private String[] smallgroup = new String[0];
	private String description;

	/**
	 * Stores the given arrays themselves rather than copies, so later changes made by the caller
	 * show through the getters.
	 */
	public GameDetail(String[] biggroup, String[] smallgroup, String description) {
		this.biggroup = biggroup;
		this.smallgroup = smallgroup;
		this.description = description;
	}

	/** Large screenshots; never null. */
	public String[] getBiggroup() {
		return biggroup;
	}

	/** Small screenshots; never null. */
	public String[] getSmallgroup() {
		return smallgroup;
	}

	public String getDescription() {
		return description;
	}
}
