/*
 * Reads "data" into a list of Game beans; a missing array gives null and an empty one an empty
 * list, and both are flagged as no data.
 */
package librarys.http.response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import librarys.entity.game.Game;

public class GameResponse extends BaseResponse<ArrayList<Game>> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		setData(list(json.optJSONArray("data"), Game.class));
	}
}
