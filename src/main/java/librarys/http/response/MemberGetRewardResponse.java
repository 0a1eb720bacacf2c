/*
 * Wraps the envelope's code and message, together with the "points" of the answer's "data", in a
 * GetRewardResult.
 */
package librarys.http.response;

import org.json.JSONException;
import org.json.JSONObject;

import librarys.entity.person.GetRewardResult;

public class MemberGetRewardResponse extends BaseResponse<GetRewardResult> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		JSONObject d = json.optJSONObject("data");
		// A missing "data" gives 0 points, the same as a real zero.
		setData(new GetRewardResult(getCode(), getMessage(),
				new GetRewardResult.Result(d == null ? 0 : d.optInt("points"))));
	}
}
