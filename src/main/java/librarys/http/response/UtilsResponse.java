/*
 * Reads the "area", "profession" and "gameType" arrays of "data" into ItemInfo lists and wraps
 * them with the envelope's code and message.
 */
package librarys.http.response;

import org.json.JSONException;
import org.json.JSONObject;

import librarys.entity.person.ItemInfo;
import librarys.entity.person.UtilsResult;

/**
 * The lookup lists, under the names requested ("area", "profession", "gameType").
 */
public class UtilsResponse extends BaseResponse<UtilsResult> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		JSONObject d = json.optJSONObject("data");
		// A missing "data" is replaced by an empty object, so each of the three lists comes back
		// null instead of failing.
		if (d == null)
			d = new JSONObject();
		setData(new UtilsResult(getCode(), getMessage(), list(d.optJSONArray("area"), ItemInfo.class),
				list(d.optJSONArray("profession"), ItemInfo.class),
				list(d.optJSONArray("gameType"), ItemInfo.class)));
	}
}
