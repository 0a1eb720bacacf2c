/*
 * Wraps the answer's own code and message as the data of a reply deletion; because that object is
 * never null, isHasNoData is false after every parse.
 */
package librarys.http.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CsReplyDeleteResponse extends BaseResponse<CsReplyDeleteResponse.DeleteResult> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		setData(new DeleteResult(getCode(), getMessage()));
	}

	public static class DeleteResult {

		private String code;
		private String message;

		DeleteResult(String code, String message) {
			this.code = code;
			this.message = message;
		}

		public String getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}
}
