/*
 * Copies the "data" object into a new MemberInfo by field name with fill, and wraps it with the
 * envelope's code and message.
 */
package librarys.http.response;

import org.json.JSONException;
import org.json.JSONObject;

import librarys.entity.person.MemberInfo;

/**
 * The player's profile; getMemberInfo() is null when the server sent none.
 */
public class MemberDetailResponse extends BaseResponse<MemberDetailResponse.MemberResult> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		JSONObject d = json.optJSONObject("data");
		// A missing or non-object "data" gives a null MemberInfo, yet the wrapper is still set, so
		// hasNoData stays false; only the String, int, long and boolean fields of MemberInfo are
		// filled.
		setData(new MemberResult(getCode(), getMessage(), d == null ? null : fill(new MemberInfo(), d)));
	}

	public static class MemberResult {

		private String code;
		private String message;
		private MemberInfo memberInfo;

		MemberResult(String code, String message, MemberInfo memberInfo) {
			this.code = code;
			this.message = message;
			this.memberInfo = memberInfo;
		}

		public String getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}

		public MemberInfo getMemberInfo() {
			return memberInfo;
		}
	}
}
