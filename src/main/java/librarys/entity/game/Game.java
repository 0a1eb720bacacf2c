/*
 * A serializable record of one game: identity, texts, pictures, download links, version and
 * package size. Every field is read through getters, and the class itself assigns none of them.
 */
package librarys.entity.game;

import java.io.Serializable;

public class Game implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gameCode;
	private String gameName;
	private String gameDesc;
	/**
	 * Starts as the empty string, which getDownloads returns when nothing overwrites it.
	 */
	private String downloads = "";
	private String smallpic;
	private String androidDownload;
	private String url;
	private String fbUrl;
	private String version;
	private String packageSize;

	public String getGameCode() {
		return gameCode;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameDesc() {
		return gameDesc;
	}

	/** Never null. */
	public String getDownloads() {
		return downloads;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public String getAndroidDownload() {
		return androidDownload;
	}

	public String getUrl() {
		return url;
	}

	public String getFbUrl() {
		return fbUrl;
	}

	public String getVersion() {
		return version;
	}

	public String getPackageSize() {
		return packageSize;
	}
}
