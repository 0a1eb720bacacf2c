/*
 * Fills a read-only detail page from one ReplyQuestion passed in the bundle, and returns to the
 * previous page when the back arrow is tapped.
 */
package com.tortetec.app.support.module.cs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.BaseFragment;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;

import librarys.entity.cs.ReplyQuestion;

/**
 * One of the user's questions with the service's reply. The ReplyQuestion comes under KEY_BEAN.
 */
public class CsReplyDetailsFragment extends BaseFragment {

	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_cs_reply_details");
	}

	@Override
	protected void create(View view, Bundle bundle) {
		// The bundle given to create must hold a ReplyQuestion under KEY_BEAN; without one,
		// question is null and the first setText line throws.
		ReplyQuestion question = (ReplyQuestion) bundle.getSerializable("KEY_BEAN");
		((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "title"))).setText(question.getQuestionTitle());
		((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "time"))).setText(question.getLastModifiedTime());
		((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "description"))).setText(question.getTheQuestions());
		((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "reply"))).setText(question.getReplyContent());
		ArrowButton backArrow = (ArrowButton) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back"));
		backArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Transfer.finishFragment hides the keyboard and then acts as the back key, so
				// this leaves the page just as the device's back key would.
				Transfer.finishFragment(getActivity());
			}
		});
	}
}
