/*
 * Serializable bean holding a game code and the store page url; this class has getters only.
 */
package librarys.http.web;

import java.io.Serializable;

/**
 * The store page's address for this player, as answered by platform start.
 */
public class StoreAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gameCode;
	private String url;

	public String getGameCode() {
		return gameCode;
	}

	public String getUrl() {
		return url;
	}
}
