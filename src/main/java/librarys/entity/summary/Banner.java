/*
 * A picture-link record read through getters: two picture addresses, a target url and a title.
 * Nothing in this class assigns them.
 */
package librarys.entity.summary;

public class Banner {

	/** Portrait picture. */
	private String pic;
	/** Landscape picture. */
	private String ipic;
	private String url;
	private String title;

	public String getPic() {
		return pic;
	}

	public String getIpic() {
		return ipic;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
