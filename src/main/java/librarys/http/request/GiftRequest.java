/*
 * Holds the parameters of one gift-list query and binds them, through the BaseRequest constructor,
 * to the "gift/list" path and to GiftResponse as its answer class; page and pageSize stay Strings.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.GiftResponse;

public class GiftRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String platform;
	private String page;
	private String pageSize;
	private String uid;
	private String sign;
	private String timestamp;
	private String gameCode;
	private String version;
	private String language;
	private String system;

	/**
	 * Ten String parameters in a fixed order; a swapped pair still compiles, so callers must match
	 * this order.
	 */
	public GiftRequest(Context context, String platform, String page, String pageSize, String uid,
			String sign, String timestamp, String gameCode, String version, String language, String system) {
		super("gift/list", GiftResponse.class);
		this.platform = platform;
		this.page = page;
		this.pageSize = pageSize;
		this.uid = uid;
		this.sign = sign;
		this.timestamp = timestamp;
		this.gameCode = gameCode;
		this.version = version;
		this.language = language;
		this.system = system;
	}
}
