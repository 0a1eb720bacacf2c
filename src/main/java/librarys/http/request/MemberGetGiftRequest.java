/*
 * Holds the parameters of a profile reward gift claim and ties them, via the BaseRequest
 * constructor, to the "member/gift" path and to MemberGetGiftResponse, whose answer is read like a
 * gift serial.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.MemberGetGiftResponse;

public class MemberGetGiftRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String platform;
	private String sign;
	private String timestamp;
	private String gameCode;
	private String fromType;
	private String version;
	private String goodsType;
	private String activityCode;
	private String language;
	private String system;

	/**
	 * Eleven String arguments are stored as given, nulls included; goodsType and activityCode sit
	 * between version and language, so order mistakes compile silently.
	 */
	public MemberGetGiftRequest(Context context, String uid, String platform, String sign,
			String timestamp, String gameCode, String fromType, String version, String goodsType,
			String activityCode, String language, String system) {
		super("member/gift", MemberGetGiftResponse.class);
		this.uid = uid;
		this.platform = platform;
		this.sign = sign;
		this.timestamp = timestamp;
		this.gameCode = gameCode;
		this.fromType = fromType;
		this.version = version;
		this.goodsType = goodsType;
		this.activityCode = activityCode;
		this.language = language;
		this.system = system;
	}
}
