/*
 * Reads the "data" object into a GameDetail built from the biggroup and smallgroup string arrays
 * and the description.
 */
package librarys.http.response;

import org.json.JSONException;
import org.json.JSONObject;

import librarys.entity.game.GameDetail;

public class GameDetailResponse extends BaseResponse<GameDetail> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		JSONObject d = json.optJSONObject("data");
		// With no "data" object, data stays null and hasNoData is true, while the outcome still
		// counts as answered.
		if (d == null) {
			setData(null);
			return;
		}
		setData(new GameDetail(strings(d.optJSONArray("biggroup")),
				strings(d.optJSONArray("smallgroup")), d.optString("description")));
	}
}
