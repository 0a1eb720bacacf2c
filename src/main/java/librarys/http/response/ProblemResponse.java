/*
 * Reads the "data" array into Problem beans through list.
 */
package librarys.http.response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of FAQ items of one kind.
 */
public class ProblemResponse extends BaseResponse<ArrayList<ProblemResponse.Problem>> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		setData(list(json.optJSONArray("data"), Problem.class));
	}

	/**
	 * Filled by field name through its implicit no-argument constructor; a missing "question" or
	 * "answer" leaves that field null.
	 */
	public static class Problem {

		private String question;
		private String answer;

		public String getQuestion() {
			return question;
		}

		public String getAnswer() {
			return answer;
		}
	}
}
