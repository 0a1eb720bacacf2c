/*
 * Sends one platform/start request carrying the String values of three maps, and turns the reply
 * into a single callback to the OnCompleteListener1 stored under "listener" in userMap.
 * StartRequest collects the values in order. StartResponse parses the member, store address and
 * float items and decides obeyed. The callback passes those on, or a refusal with an empty list
 * when no response came.
 */
package com.tortetec.app.entrance;

import android.content.Context;

import com.epdfloat.game.window.bean.FloatItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import librarys.entity.member.Member;
import librarys.http.RequestProxy;
import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;
import librarys.http.task.Commend;
import librarys.http.task.CommendCallBack;
import librarys.http.web.StoreAddress;
import librarys.support.callback.OnCompleteListener1;

/**
 * Reports the platform start to the server and tells userMap's "listener" whether the float
 * button is allowed, with the member, the store address and the float items.
 */
public class PlatformControlApi {

	public static void start(Context context, HashMap<String, String> floatMap,
			HashMap<String, Object> userMap, HashMap<String, String> payMap) {
		// Read before the request so the callback can capture it. The listener itself is not sent,
		// since putStrings keeps only String values.
		final OnCompleteListener1 listener = (OnCompleteListener1) userMap.get("listener");
		new RequestProxy(context).setRequestBean(new StartRequest(floatMap, userMap, payMap))
				.execute(new CommendCallBack() {
					public void cmdCallBack(Commend cmd) {
						// With no listener, the reply is dropped.
						if (listener == null)
							return;
						if (cmd.getResponse() == null) {
							// A missing response counts as refused, with null member and address
							// and an empty, never null, item list.
							listener.obeyed(false, null, null, new ArrayList<FloatItemBean>());
							return;
						}
						StartResponse r = (StartResponse) cmd.getResponse().getBaseResponseBean();
						listener.obeyed(r.obeyed, r.member, r.storeAddress, r.getData());
					}
				});
	}

	/** Sends every String entry of the three maps to platform/start. */
	private static class StartRequest extends BaseRequest {

		private static final long serialVersionUID = 1L;

		/**
		 * Keeps insertion order. A key found in a later map overwrites the earlier value, so
		 * payMap wins over userMap and userMap wins over floatMap.
		 */
		private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

		StartRequest(Map<String, String> floatMap, Map<String, Object> userMap,
				Map<String, String> payMap) {
			super("platform/start", StartResponse.class);
			putStrings(floatMap);
			putStrings(userMap);
			putStrings(payMap);
		}

		private void putStrings(Map<String, ?> map) {
			for (Map.Entry<String, ?> e : map.entrySet())
				if (e.getValue() instanceof String)
					values.put(e.getKey(), (String) e.getValue());
		}

		@Override
		protected Map<String, String> params() {
			return values;
		}
	}

	/** Obeyed only on code "1000" with the server's consent and a store address. */
	private static class StartResponse extends BaseResponse<ArrayList<FloatItemBean>> {

		private boolean obeyed;
		private Member member;
		private StoreAddress storeAddress;

		@Override
		protected void parse(JSONObject json) throws JSONException {
			JSONObject m = json.optJSONObject("member");
			JSONObject s = json.optJSONObject("storeAddress");
			member = m == null ? null : fill(new Member(), m);
			storeAddress = s == null ? null : fill(new StoreAddress(), s);
			// optBoolean gives false when "obeyed" is missing, so a reply without that field is
			// refused even with code 1000.
			obeyed = "1000".equals(getCode()) && json.optBoolean("obeyed") && storeAddress != null;
			ArrayList<FloatItemBean> items = list(json.optJSONArray("items"), FloatItemBean.class);
			// The data is never null, so callers can iterate over the items without a check.
			setData(items == null ? new ArrayList<FloatItemBean>() : items);
		}
	}
}
