/*
 * Reads the "data" array of the gift list into Gift beans; a missing or empty array counts as no
 * data.
 */
package librarys.http.response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import librarys.entity.person.Gift;

public class GiftResponse extends BaseResponse<ArrayList<Gift>> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		setData(list(json.optJSONArray("data"), Gift.class));
	}
}
