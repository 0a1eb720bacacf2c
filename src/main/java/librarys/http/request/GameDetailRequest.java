/*
 * Sends its five string fields to game/detail as form parameters named after the fields;
 * GameDetailResponse parses the answer.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.GameDetailResponse;

public class GameDetailRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String gameCode;
	private String platform;
	private String system;
	private String version;
	private String language;

	public GameDetailRequest(Context context, String gameCode, String platform, String system,
			String version, String language) {
		super("game/detail", GameDetailResponse.class);
		this.gameCode = gameCode;
		this.platform = platform;
		this.system = system;
		this.version = version;
		this.language = language;
	}
}
