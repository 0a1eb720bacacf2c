/*
 * Base for fragments that inflate their layout once and reuse it, and that turn HTTP responses
 * into typed callbacks. onCreateView inflates LayoutId() only on the first call, and
 * onActivityCreated runs create() only then; later re-shows set isAgain and skip it. requestData
 * wraps each request in a RequestProxy and runs them through one HttpController whose
 * FragmentStatusObserver hands each response to completedResponse, which picks a callback by
 * response code. The callbacks are empty here for subclasses to override. getParam, getMember and
 * getPay read the host FragmentContainerManager's map, so the fragment must be hosted by that
 * activity.
 */
package com.tortetec.app.support.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.widget.gadget.loading.DoorView;

import java.util.Observable;

import librarys.entity.member.Member;
import librarys.http.HttpController;
import librarys.http.RequestProxy;
import librarys.http.ResponseProxy;
import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;
import librarys.http.web.StoreAddress;
import librarys.support.callback.ExecuteResult;
import librarys.utils.StatusObserver;

public abstract class BaseFragment extends Fragment implements ExecuteResult {

	protected DoorView door;
	protected FrameLayout containerView;
	protected Bundle mBundle;
	protected View childView;
	/**
	 * False after the first inflation, true whenever the cached view is returned again; it decides
	 * whether create() runs.
	 */
	protected boolean isAgain;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// childView survives view destruction, so a fragment coming back from the back stack shows
		// the same view and keeps its state.
		if (childView == null) {
			if (getArguments() != null)
				mBundle = getArguments();

			childView = inflater.inflate(LayoutId(), container, false);
			isAgain = false;
		} else
			isAgain = true;
		// A reused view may still be attached to its old parent, and a view can have only one
		// parent, so it is detached first. isAgain marks a re-show.
		ViewGroup parentView = (ViewGroup) childView.getParent();
		if (parentView != null) {
			parentView.removeView(childView);
			isAgain = true;
		}
		return childView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!isAgain) {
			create(childView, mBundle);
		}
	}

	protected abstract int LayoutId();

	protected abstract void create(@Nullable View view, Bundle bundle);

	protected class FragmentStatusObserver extends StatusObserver {

		@Override
		public void update(Observable observable, Object data) {

			// A response arriving after the fragment has left its activity is dropped.
			if (getActivity() == null)
				return;

			BaseResponse<?> bean = ((ResponseProxy) observable)
					.getBaseResponseBean();
			completedResponse(bean);
		}
	}

	/**
	 * Code 1 calls onNoData when the response is flagged empty, otherwise onSuccess; -1 calls
	 * onFailure, 0 onTimeout, 2 unConnected; any other code calls nothing. Example: code 1 with
	 * hasNoData true gives onNoData(type, request).
	 */
	private void completedResponse(BaseResponse<?> response) {
		int requestType = response.getRequestBean().getReqType();
		if (response.getEfunCode() == 1) {
			if (response.isHasNoData())
				onNoData(requestType, response.getRequestBean());
			else
				onSuccess(requestType, response);
		} else if (response.getEfunCode() == -1) {
			onFailure(requestType, response.getRequestBean());
		} else if (response.getEfunCode() == 0) {
			onTimeout(requestType, response.getRequestBean());
		} else if (response.getEfunCode() == 2) {
			unConnected(requestType, response.getRequestBean());
		}
	}

	@Override
	public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
	}

	@Override
	public void onFailure(int requestType, BaseRequest baseRequest) {
	}

	@Override
	public void onTimeout(int requestType, BaseRequest baseRequest) {
	}

	@Override
	public void onNoData(int requestType, BaseRequest baseRequest) {
	}

	@Override
	public void unConnected(int requestType, BaseRequest baseRequest) {
	}

	/**
	 * if you wanna control door, made false by
	 * {@link PageConfig#autoControlDoor()}
	 * 
	 * @param requests
	 */
	public void requestData(BaseRequest[] requests) {
		// One proxy per request in the same order; the single controller and observer mean every
		// response in the batch returns through completedResponse.
		RequestProxy[] mRequests = new RequestProxy[requests.length];
		for (int i = 0; i < mRequests.length; i++)
			mRequests[i] = new RequestProxy(getActivity())
					.setRequestBean(requests[i]);

		HttpController mHttpController = new HttpController(getActivity(),
				new FragmentStatusObserver());
		mHttpController.executeAll(mRequests);
	}

	public void requestData(BaseRequest request) {
		requestData(new BaseRequest[] { request });
	}

	public String getParam(String key) {
		// Returns "" when there is no map; otherwise the key must be present, since toString is
		// called on its value.
		if (((FragmentContainerManager) getActivity()).getMap() == null)
			return "";
		return ((FragmentContainerManager) getActivity()).getMap().get(key)
				.toString();
	}

	public Member getMember() {
		// Unlike getParam, this assumes the map is not null.
		return (Member) ((FragmentContainerManager) getActivity()).getMap().get(
				"KEY_BEAN_MEMBER");
	}

	public StoreAddress getPay() {
		return (StoreAddress) ((FragmentContainerManager) getActivity())
				.getMap().get("KEY_BEAN_PAY");
	}
}
