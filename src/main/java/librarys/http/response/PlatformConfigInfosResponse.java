/*
 * Reads the "data" array into ConfigInfoBean entries by field name; a missing or empty array
 * counts as no data.
 */
package librarys.http.response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import librarys.entity.ConfigInfoBean;

public class PlatformConfigInfosResponse extends BaseResponse<ArrayList<ConfigInfoBean>> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		setData(list(json.optJSONArray("data"), ConfigInfoBean.class));
	}
}
