/*
 * Posts the player's uid, sign and timestamp, with the gift's goodsType and gameCode, to
 * gift/serial, each under the name of its field. GetGiftSerialResponse parses the answer. Renaming
 * a field renames the parameter the server receives.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.GetGiftSerialResponse;

public class GetGiftSerialRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String platform;
	private String goodsType;
	private String gameCode;
	private String system;
	private String fromType;
	private String version;
	private String sign;
	private String timestamp;
	private String language;

	public GetGiftSerialRequest(Context context, String uid, String platform, String goodsType,
			String gameCode, String system, String fromType, String version, String sign, String timestamp,
			String language) {
		super("gift/serial", GetGiftSerialResponse.class);
		this.uid = uid;
		this.platform = platform;
		this.goodsType = goodsType;
		this.gameCode = gameCode;
		this.system = system;
		this.fromType = fromType;
		this.version = version;
		this.sign = sign;
		this.timestamp = timestamp;
		this.language = language;
	}
}
