/*
 * Holds the parameters of one owned-gifts query and binds them, through the BaseRequest
 * constructor, to the "gift/owned" path and to GiftOwnedResponse as the class its answer is read
 * into. Every value is kept as a String, the paging numbers included.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.GiftOwnedResponse;

public class GiftOwnedRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String sign;
	private String timestamp;
	private String page;
	private String pageSize;
	private String accountName;
	private String device;
	private String platform;
	private String gameCode;
	private String version;
	private String language;
	private String serverCode;
	private String system;

	/**
	 * All thirteen values are Strings, so arguments passed in the wrong order still compile;
	 * callers must follow this parameter order, which differs from the field order.
	 */
	public GiftOwnedRequest(Context context, String uid, String sign, String timestamp, String page,
			String pageSize, String accountName, String device, String platform, String gameCode,
			String version, String language, String serverCode, String system) {
		super("gift/owned", GiftOwnedResponse.class);
		this.uid = uid;
		this.sign = sign;
		this.timestamp = timestamp;
		this.page = page;
		this.pageSize = pageSize;
		this.accountName = accountName;
		this.device = device;
		this.platform = platform;
		this.gameCode = gameCode;
		this.version = version;
		this.language = language;
		this.serverCode = serverCode;
		this.system = system;
	}
}
