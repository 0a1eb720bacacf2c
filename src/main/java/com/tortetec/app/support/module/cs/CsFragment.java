/*
 * Builds the customer service page and counts unread replies by fetching the user's questions ten
 * at a time. Each request is sent from the previous success until the reported total is covered.
 * startIndex and counted carry the progress between responses, and only the last response shows
 * the sum. The my-questions entry gives CsReplyFragment a callback that lowers the shown count by
 * one, never below zero.
 */
package com.tortetec.app.support.module.cs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.utils.CommonUtil;

import librarys.entity.cs.ReplyQuestion;
import librarys.http.request.CsReplyListRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.CsReplyResponse;

/**
 * The customer service page: the FAQ and the user's own questions. The my-questions entry shows
 * how many replies among all the user's questions are unread, counted over the windows of ten that
 * CsReplyFragment pages through, and goes down by one each time CsReplyFragment opens an unread
 * one. The page shows at once; the count requests keep the door open, so a failed count leaves the
 * entries usable.
 */
public class CsFragment extends CoerciveDoorFragment {

	private TextView unreadView;
	/**
	 * The count on display; the callback from CsReplyFragment subtracts from this value.
	 */
	private int unreadCount;
	/**
	 * The first index of the window being requested; it advances by ten per page.
	 */
	private int startIndex;
	/**
	 * Unread replies found so far across all windows; shown only once the last window has been
	 * read.
	 */
	private int counted;

	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_cs");
	}

	@Override
	protected void create(View view, Bundle bundle) {
		super.create(view, bundle);
		unreadView = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "cs_unread_count"));
		view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "cs_faq")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((FragmentContainerManager) getActivity()).addFragment(new ProblemsContainerFragment(), "cs_problems");
			}
		});
		view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "cs_my_questions")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CsReplyFragment fragment = new CsReplyFragment();
				fragment.setCountLinstener(new CsReplyFragment.ReplyCountLinstener() {

					@Override
					public void onCount() {
						// The guard keeps the badge from going below zero; at 1 it drops to 0 and
						// the badge hides.
						if (unreadCount > 0)
							showUnread(unreadCount - 1);
					}
				});
				((FragmentContainerManager) getActivity()).addFragment(fragment, "cs_reply");
			}
		});
		// The badge starts hidden at zero, so the page is usable before any count arrives.
		showUnread(0);
		requestData(createRequest());
	}

	@Override
	public void onSuccess(int type, BaseResponse<?> response) {
		super.onSuccess(type, response);
		CsReplyResponse listResponse = (CsReplyResponse) response;
		// A response with any other code ends the chain without showing a count, so the badge
		// keeps its earlier value.
		if (listResponse.getData().getCode().equals("1000")) {
			for (ReplyQuestion question : listResponse.getData().getmReplyQuestions()) {
				if ("1".equals(question.getHasNew()))
					counted++;
			}
			// The total tells whether questions lie past this window: the next one is asked.
			if (startIndex + 10 < listResponse.getData().getTotal()) {
				// Example with a total of 23: the windows at 0 and 10 ask again, and at startIndex
				// 20 the check 30 < 23 fails, so the sum is shown.
				startIndex += 10;
				requestData(createRequest());
			} else {
				showUnread(counted);
			}
		}
	}

	private void showUnread(int count) {
		unreadCount = count;
		unreadView.setText(String.valueOf(count));
		unreadView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * The same request CsReplyFragment sends for the window of ten from startIndex.
	 */
	private CsReplyListRequest createRequest() {
		// The end index is startIndex + 9, which makes each window ten questions long.
		CsReplyListRequest request = new CsReplyListRequest(getActivity(), "app", "android",
				"2.6.8.1", startIndex, startIndex + 9, getMember().getUid(),
				CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(), getParam("KEY_STRING_LANGUAGE"));
		request.setReqType(51);
		return request;
	}

	@Override
	public boolean loadImmediately() {
		return false;
	}

	@Override
	public boolean autoControlDoor() {
		return false;
	}
}
