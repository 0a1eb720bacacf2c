/*
 * Reads the "data" object into one SummaryData: Banner beans from "banners" and Summary beans from
 * the four lists, each through list.
 */
package librarys.http.response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import librarys.entity.summary.Banner;
import librarys.entity.summary.Summary;

/**
 * Banners and the four summary lists; no data when all five are empty.
 */
public class SummaryResponse extends BaseResponse<SummaryResponse.SummaryData> {

	@Override
	protected void parse(JSONObject json) throws JSONException {
		JSONObject d = json.optJSONObject("data");
		// With no "data" object, data stays null and hasNoData is true.
		if (d == null) {
			setData(null);
			return;
		}
		SummaryData data = new SummaryData();
		// orEmpty swaps a missing array for an empty list, so every getter returns a list after a
		// parse that found "data".
		data.banners = orEmpty(list(d.optJSONArray("banners"), Banner.class));
		data.newsList = orEmpty(list(d.optJSONArray("newsList"), Summary.class));
		data.noticeList = orEmpty(list(d.optJSONArray("noticeList"), Summary.class));
		data.guideList = orEmpty(list(d.optJSONArray("guideList"), Summary.class));
		data.eventList = orEmpty(list(d.optJSONArray("eventList"), Summary.class));
		setData(data);
		// SummaryData is not a Collection, so setData alone would mark it as holding data; for
		// example, one event with the four other lists empty gives false.
		setHasNoData(data.banners.isEmpty() && data.newsList.isEmpty() && data.noticeList.isEmpty()
				&& data.guideList.isEmpty() && data.eventList.isEmpty());
	}

	private static <E> ArrayList<E> orEmpty(ArrayList<E> list) {
		return list == null ? new ArrayList<E>() : list;
	}

	/**
	 * Its fields are written directly by parse; it has no constructor or setters.
	 */
	public static class SummaryData {

		private ArrayList<Banner> banners;
		private ArrayList<Summary> newsList;
		private ArrayList<Summary> noticeList;
		private ArrayList<Summary> guideList;
		private ArrayList<Summary> eventList;

		public ArrayList<Banner> getBanners() {
			return banners;
		}

		public ArrayList<Summary> getNewsList() {
			return newsList;
		}

		public ArrayList<Summary> getNoticeList() {
			return noticeList;
		}

		public ArrayList<Summary> getGuideList() {
			return guideList;
		}

		public ArrayList<Summary> getEventList() {
			return eventList;
		}
	}
}
