/*
 * Each declared field is sent to cs/delete under its own name, so renaming a field renames the
 * parameter the server receives. Null arguments go out as empty values.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.CsReplyDeleteResponse;

public class CsReplyDeleteRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String fromType;
	private String version;
	private String uid;
	private String platform;
	private String sign;
	private String timestamp;
	private String gameCode;
	private String tgppid;
	private String language;
	private String system;

	public CsReplyDeleteRequest(Context context, String fromType, String version, String uid,
			String platform, String sign, String timestamp, String gameCode, String tgppid, String language,
			String system) {
		super("cs/delete", CsReplyDeleteResponse.class);
		this.fromType = fromType;
		this.version = version;
		this.uid = uid;
		this.platform = platform;
		this.sign = sign;
		this.timestamp = timestamp;
		this.gameCode = gameCode;
		this.tgppid = tgppid;
		this.language = language;
		this.system = system;
	}
}
