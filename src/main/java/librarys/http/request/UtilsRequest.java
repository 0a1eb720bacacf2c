/*
 * Holds the parameters of a lookup-list query and ties them, via the BaseRequest constructor, to
 * the "member/utils" path and to UtilsResponse.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.UtilsResponse;

public class UtilsRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String fromType;
	private String platform;
	private String language;
	private String types;
	private String system;
	private String version;
	private String gameCode;

	/**
	 * types is a single String; UtilsResponse reads "area", "profession" and "gameType" whatever
	 * it holds.
	 */
	public UtilsRequest(Context context, String fromType, String platform, String language,
			String types, String system, String version, String gameCode) {
		super("member/utils", UtilsResponse.class);
		this.fromType = fromType;
		this.platform = platform;
		this.language = language;
		this.types = types;
		this.system = system;
		this.version = version;
		this.gameCode = gameCode;
	}
}
