/*
 * Turns off the page-wide door's automatic behaviour and instead lays a separate DoorView over
 * each view group from needDoorViews, keyed by the matching request type from needDoorTaskId.
 * create pairs the two arrays by index and adds each door to its group. On success a type with its
 * own door opens it and, once opening completes, removes the door and forgets the type; any other
 * type opens the page door. Error callbacks run the parent's handling first, then show a retry
 * notice on the type's own door if it is still closed.
 */
package com.tortetec.app.support.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.gadget.loading.DoorView;

import java.util.HashMap;

import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;
import librarys.support.callback.OnCompleteListener;

public abstract class OptionalDoorFragment extends CoerciveDoorFragment {

	/**
	 * Request type to its group and door; null until create gets both arrays, and entries are
	 * removed after a successful open.
	 */
	private HashMap<Integer, AsyncEntity> entityMap;

	@Override
	public boolean loadImmediately() {
		return false;
	}

	@Override
	public boolean autoControlDoor() {
		return false;
	}

	@Override
	protected void create(@Nullable View view, Bundle bundle) {
		ViewGroup[] groups = needDoorViews();
		int[] tasks = needDoorTaskId();

		// Without either array no area doors exist, and every result uses the page door.
		if (groups == null || tasks == null)
			return;
		else {
			// The count comes from groups, so tasks must be at least as long; extra task ids are
			// ignored, and a repeated id replaces the earlier entry while its door stays in its
			// group.
			int size = groups.length;
			entityMap = new HashMap<>(size);
			for (int i = 0; i < size; i++) {
				AsyncEntity entity = new AsyncEntity(groups[i], new DoorView(getActivity()));
				entity.appendDoor();
				entityMap.put(tasks[i], entity);
			}
		}
	}

	private void completeDoor(int requestType, int message,
			final BaseRequest baseRequest) {
		// Types without their own door get only the parent's handling, already done by the
		// caller's super call.
		if (entityMap == null || entityMap.get(requestType) == null)
			return;
		else {
			AsyncEntity entity = entityMap.get(requestType);
			if (!entity.getItemDoorView().isOpen()) {
				entity.getItemDoorView().showNotify(message);
				entity.getItemDoorView().setOnClickNotifyListener(
						new DoorView.OnClickNotifyListener() {

							@Override
							public void clickNotify() {
								requestData(baseRequest);
							}
						});
			}
		}
	}

	@Override
	public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
		if (entityMap == null || entityMap.get(requestType) == null) {
			if (!door.isOpen())
				door.open();
		} else {
			final AsyncEntity entity = entityMap.get(requestType);
			if (!entity.getItemDoorView().isOpen())
				entity.getItemDoorView().open(new OnCompleteListener() {

					@Override
					public void obeyed() {
						entity.restore();
						entityMap.remove(requestType);
					}
				});
		}
	}

	@Override
	public void onTimeout(int requestType, BaseRequest baseRequest) {
		// super handles the page door with controllRequest first; then the type's own door is
		// updated.
		super.onTimeout(requestType, baseRequest);
		completeDoor(requestType, EfunResourceUtil.findStringIdByName(getActivity(), "epd_timeout_error"), baseRequest);
	}

	@Override
	public void onFailure(int requestType, BaseRequest baseRequest) {
		super.onFailure(requestType, baseRequest);
		completeDoor(requestType, EfunResourceUtil.findStringIdByName(getActivity(), "epd_request_error"), baseRequest);
	}

	@Override
	public void unConnected(int requestType, BaseRequest baseRequest) {
		super.unConnected(requestType, baseRequest);
		completeDoor(requestType, EfunResourceUtil.findStringIdByName(getActivity(), "epd_network_error"), baseRequest);
	}

	@Override
	public void onNoData(int requestType, BaseRequest baseRequest) {
		super.onNoData(requestType, baseRequest);
		completeDoor(requestType, EfunResourceUtil.findStringIdByName(getActivity(), "epd_empty_error"), baseRequest);
	}

	/**
	 * Async : ViewGroup+DoorView
	 */
	public abstract ViewGroup[] needDoorViews();

	public abstract int[] needDoorTaskId();

	/**
	 * Pairs a view group with the door laid over it; appendDoor adds the door and restore removes
	 * it.
	 */
	private class AsyncEntity {
		private ViewGroup itemViewGroup;

		public AsyncEntity(ViewGroup itemViewGroup, DoorView itemDoorView) {
			this.itemViewGroup = itemViewGroup;
			this.itemDoorView = itemDoorView;
		}

		private DoorView itemDoorView;

		public void appendDoor() {
			itemViewGroup.addView(itemDoorView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}

		public void restore() {
			itemViewGroup.removeView(itemDoorView);
		}

		public DoorView getItemDoorView() {
			return itemDoorView;
		}
	}
}
