/*
 * Shows a paged grid of games. create sets the column count and page size from device type and
 * orientation, attaches the adapter, the paging listener and the item click that opens
 * GameDetailFragment, then requests page 1. onSuccess replaces or appends items, moves to the next
 * page and turns off paging after the last page. On timeout or failure, paging ends without moving
 * the page, so the next paging call asks for the same page again.
 */
package com.tortetec.app.support.module.game;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.game.adapter.GameAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.widget.list.app.GridListView;

import librarys.entity.game.Game;
import librarys.http.request.BaseRequest;
import librarys.http.request.GameRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.GameResponse;
import librarys.support.callback.OnPagingListener;
import librarys.utils.Screen;
import librarys.utils.TrackingUtils;

public class GameFragment extends CoerciveDoorFragment {

	private GridListView gridView;
	private GameAdapter adapter;
	/**
	 * The next page to request. It advances only in onSuccess.
	 */
	private int currentPage = 1;
	/**
	 * Sent as text. The default is "6"; portrait tablets use "9", which fills three rows of three.
	 */
	private String pageSize = "6";

	@Override
	public int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(),
				"epd_fragment_game");
	}

	@Override
	public void create(View view, Bundle bundle) {
		// Restarts from page 1 each time the view is built.
		currentPage = 1;
		gridView = (GridListView) view.findViewById(EfunResourceUtil
				.findViewIdByName(getActivity(), "gridview"));
		adapter = new GameAdapter(getActivity());
		gridView.setEnable(true);
		// Tablets always get three columns. Phones in portrait get one, and phones in landscape
		// keep the layout's own column count.
		if (Screen.isTablet(getActivity())) {
			if (Screen.isPortrait(getActivity())) {
				gridView.setNumColumns(3);
				pageSize = "9";
			} else {
				gridView.setNumColumns(3);
			}
		} else {
			if (Screen.isPortrait(getActivity())) {
				gridView.setNumColumns(1);
			}
		}
		gridView.setAdapter(adapter);
		gridView.setOnPagingListener(new OnPagingListener() {

			@Override
			public void onPaging() {
				// After each success currentPage already points to the next page, so this asks for
				// the page after the last one loaded.
				requestData(createRequest(currentPage));
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked Game goes under "KEY_BEAN", which GameDetailFragment reads in its
				// create.
				Game game = (Game) parent.getAdapter().getItem(position);
				TrackingUtils.track("游戏", game.getGameName()+"-游戏详情", getMember().getGameCode());
				GameDetailFragment gameDetailFragment = new GameDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("KEY_BEAN", game);
				gameDetailFragment.setArguments(bundle);
				((FragmentContainerManager) getActivity()).addFragment(
						gameDetailFragment, "game_detail");
			}
		});
		requestData(createRequest(currentPage));
	}

	@Override
	public void onSuccess(int requestType, BaseResponse baseRespone) {
		super.onSuccess(requestType, baseRespone);
		GameResponse gameResponse = (GameResponse) baseRespone;

		// Page 1 replaces the grid's items, and any later page is appended.
		if (currentPage == 1) {
			adapter.refreshGames(gameResponse.getData());
		} else if (currentPage > 0) {
			adapter.appendGames(gameResponse.getData());
		}
		gridView.completePaging();
		// For example, after page 1 loads, currentPage becomes 2 for the next paging call.
		currentPage++;
		// When the returned page index equals the total page count, such as 3 of 3, paging is
		// turned off so no further requests are made.
		if (gameResponse.getPageInfo().getPageIndex() == gameResponse
				.getPageInfo().getTotalPage()) {
			gridView.setEnable(false);
		}
	}

	@Override
	public void onTimeout(int requestType, BaseRequest baseRequest) {
		super.onTimeout(requestType, baseRequest);
		// Ends the loading state but leaves currentPage as it is, so the next paging call retries
		// the same page.
		gridView.completePaging();
	}

	@Override
	public void onFailure(int requestType, BaseRequest baseRequest) {
		super.onFailure(requestType, baseRequest);
		gridView.completePaging();
	}

	private GameRequest createRequest(int currentPage) {

		// Arguments in order: page number as text, page size, area-prefixed platform string,
		// member game code, fixed version string, language and platform name.
		GameRequest request = new GameRequest(
				getActivity(),
				currentPage + "",
				pageSize,
				CommonUtil.addPrefixStringByName(getActivity(),
						"epd_platform", getParam("area")),getMember().getGameCode(),
				"2.6.8.1", getParam("KEY_STRING_LANGUAGE"), "android");
		// Request type 2, which onSuccess expects to return a GameResponse.
		request.setReqType(2);
		return request;
	}

	@Override
	public boolean loadImmediately() {
		return true;
	}

	@Override
	public boolean autoControlDoor() {
		return true;
	}

}
