/*
 * Posts page and pageSize, which arrive already as strings, together with the other fields to
 * game/list. Each parameter is named after its field, and a null becomes an empty value.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.GameResponse;

public class GameRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String page;
	private String pageSize;
	private String platform;
	private String gameCode;
	private String version;
	private String language;
	private String system;

	public GameRequest(Context context, String page, String pageSize, String platform, String gameCode,
			String version, String language, String system) {
		super("game/list", GameResponse.class);
		this.page = page;
		this.pageSize = pageSize;
		this.platform = platform;
		this.gameCode = gameCode;
		this.version = version;
		this.language = language;
		this.system = system;
	}
}
