/*
 * Lays a DoorView over the subclass layout inside a FrameLayout and drives it from request
 * results. loadImmediately() decides whether the door starts shown and closed or hidden and open,
 * and autoControlDoor() whether a success opens it. Failures, timeouts, lost connections and empty
 * results go through completeDoor: types listed by controllRequest() open the door and show a
 * toast, other types show a notice on a closed door whose click sends the request again.
 * requestDataWithDoor closes the door before sending.
 */
package com.tortetec.app.support.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.gadget.loading.DoorView;

import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;
import librarys.support.callback.PageConfig;

public abstract class CoerciveDoorFragment extends BaseFragment implements
		PageConfig {

  /**
   * Separate fields from BaseFragment's door and containerView of the same names; this class and
   * its subclasses use these.
   */
  protected DoorView door;
  protected FrameLayout containerView;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The cache check uses the wrapper, so the wrapper and door are built once together with
    // childView.
    if (containerView == null) {
      if (getArguments() != null)
        mBundle = getArguments();

      childView = inflater.inflate(LayoutId(), container, false);

      containerView = new FrameLayout(getActivity());
      containerView.addView(childView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT));
      door = new DoorView(getActivity());
      // Added after the content, so the door draws above it.
      containerView.addView(door,
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      // With immediate loading the door starts shown in MODE_CLOSE. Otherwise it starts hidden in
      // MODE_OPEN.
      if (loadImmediately()) {
        door.setMode(DoorView.MODE_CLOSE);
        door.setVisibility(View.VISIBLE);
      } else {
        door.setMode(DoorView.MODE_OPEN);
        door.setVisibility(View.GONE);
      }

      isAgain = false;
    } else
      isAgain = true;
    // The wrapper, not childView, is detached from any old parent and returned.
    ViewGroup parentView = (ViewGroup) containerView.getParent();
    if (parentView != null) {
      parentView.removeView(containerView);
      isAgain = true;
    }
    return containerView;
  }

  @Override
  protected void create(@Nullable View view, Bundle bundle) {
    // Closes the door once the view exists; no request is sent here.
    if (loadImmediately())
      door.close();
  }

  @Override
  public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
    // With autoControlDoor false a success leaves the door as it is.
    if (autoControlDoor()) {
      if (!door.isOpen())
        door.open();
    }
  }

  @Override
  public void onFailure(int requestType, BaseRequest baseRequest) {
    completeDoor(EfunResourceUtil.findStringIdByName(getActivity(), "epd_request_error"), baseRequest);
  }

  @Override
  public void onTimeout(int requestType, BaseRequest baseRequest) {
    completeDoor(EfunResourceUtil.findStringIdByName(getActivity(), "epd_timeout_error"), baseRequest);
  }

  @Override
  public void unConnected(int requestType, BaseRequest baseRequest) {
    completeDoor(EfunResourceUtil.findStringIdByName(getActivity(), "epd_network_error"), baseRequest);
  }

  @Override
  public void onNoData(int requestType, BaseRequest baseRequest) {
    completeDoor(EfunResourceUtil.findStringIdByName(getActivity(), "epd_empty_error"), baseRequest);
  }

  /**
   * Example: if controllRequest returns {3}, a timeout for type 3 opens the door and toasts
   * "epd_timeout_error", while type 5 goes to showNotify.
   */
  private void completeDoor(int message, BaseRequest baseRequest) {
    if (controllRequest() != null) {
      for (int i = 0; i < controllRequest().length; i++)
        if (controllRequest()[i] == baseRequest.getReqType()) {
          if (!door.isOpen())
            door.open();

          Toast.makeText(getActivity(), getString(message), Toast.LENGTH_SHORT).show();
          return;
        }
      showNotify(message, baseRequest);
    } else
      showNotify(message, baseRequest);
  }

  private void showNotify(int message, final BaseRequest baseRequest) {
    // The notice appears only on a closed door; on an open door the error shows nothing. A click
    // resends with requestData, not requestDataWithDoor.
    if (!door.isOpen()) {
      door.showNotify(message);
      door.setOnClickNotifyListener(new DoorView.OnClickNotifyListener() {

        @Override
        public void clickNotify() {
          requestData(baseRequest);
        }
      });
    }
  }

  /**
   *
   * @return control request any else will toast.make
   */
  public int[] controllRequest() {
    // The default null sends every error to the notice path.
    return null;
  }

  /**
   * 作用与 requestData(BaseRequest request),带了操作UI
   *
   * @param request
   */
  public void requestDataWithDoor(BaseRequest request) {
    // The door is closed before sending; the callbacks above later open it or show a notice.
    door.removeDoorBackground();
    if (door.isOpen())
      door.close();
    requestData(request);
  }
}
