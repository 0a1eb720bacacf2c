/*
 * Reads the "data" array into ReplyQuestion beans through list and bundles them with the
 * envelope's code and message and the "total" count.
 */
package librarys.http.response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import librarys.entity.cs.ReplyQuestion;

/**
 * One window of the player's questions and the total count; no data when the window is empty.
 */
public class CsReplyResponse extends BaseResponse<CsReplyResponse.ReplyList> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		ArrayList<ReplyQuestion> questions = list(json.optJSONArray("data"), ReplyQuestion.class);
		// A missing "data" array becomes an empty list, so getmReplyQuestions() never returns null
		// after a parse.
		if (questions == null)
			questions = new ArrayList<ReplyQuestion>();
		setData(new ReplyList(getCode(), getMessage(), questions, json.optInt("total")));
		// Needed after setData, which sees a ReplyList rather than a Collection and would report
		// data; for example, "data": [] with "total": 30 gives hasNoData true.
		setHasNoData(questions.isEmpty());
	}

	public static class ReplyList {

		private String code;
		private String message;
		private ArrayList<ReplyQuestion> mReplyQuestions;
		private int total;

		ReplyList(String code, String message, ArrayList<ReplyQuestion> replyQuestions, int total) {
			this.code = code;
			this.message = message;
			this.mReplyQuestions = replyQuestions;
			this.total = total;
		}

		public String getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}

		public ArrayList<ReplyQuestion> getmReplyQuestions() {
			return mReplyQuestions;
		}

		public int getTotal() {
			return total;
		}
	}
}
