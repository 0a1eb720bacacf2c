/*
 * Builds the result from the envelope's code and message plus "serial", which is read from the top
 * level of the answer rather than from "data".
 */
package librarys.http.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The claimed gift's serial, or the server's message when the claim was refused.
 */
public class GetGiftSerialResponse extends BaseResponse<GetGiftSerialResponse.SerialResult> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		// A result is always set, so hasNoData is false even for a refused claim; callers must
		// check the code, and serial is "" when absent.
		setData(new SerialResult(getCode(), getMessage(), json.optString("serial")));
	}

	public static class SerialResult {

		private String code;
		private String message;
		private String serial;

		SerialResult(String code, String message, String serial) {
			this.code = code;
			this.message = message;
			this.serial = serial;
		}

		public String getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}

		public String getSerial() {
			return serial;
		}
	}
}
