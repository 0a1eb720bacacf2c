/*
 * The fields become POST parameters of cs/replies under their own names, so renaming a field
 * changes the request body. The ints start and end are sent as decimal text, and null strings as
 * empty values.
 */
package librarys.http.request;

import android.content.Context;

import librarys.http.response.CsReplyResponse;

public class CsReplyListRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String fromType;
	private String system;
	private String version;
	private int start;
	private int end;
	private String uid;
	private String platform;
	private String sign;
	private String timestamp;
	private String gameCode;
	private String language;

	public CsReplyListRequest(Context context, String fromType, String system, String version,
			int start, int end, String uid, String platform, String sign, String timestamp, String gameCode,
			String language) {
		super("cs/replies", CsReplyResponse.class);
		this.fromType = fromType;
		this.system = system;
		this.version = version;
		this.start = start;
		this.end = end;
		this.uid = uid;
		this.platform = platform;
		this.sign = sign;
		this.timestamp = timestamp;
		this.gameCode = gameCode;
		this.language = language;
	}
}
