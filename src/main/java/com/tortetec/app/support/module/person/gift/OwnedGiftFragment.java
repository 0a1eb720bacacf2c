/*
 * Pages through the user's owned gifts in a paging list in portrait or a grid in landscape.
 * Orientation is read once in onCreate and decides which widget every later callback touches. The
 * adapter is created once, and only the visible widget receives it and a paging listener. create
 * requests page 0. Each success appends the data, ends loading, advances currentPage, and disables
 * paging once the reported page index equals the total page count. Timeouts and failures only end
 * loading.
 */
package com.tortetec.app.support.module.person.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.person.gift.adapter.OwnedGiftAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.widget.list.app.GridListView;
import com.tortetec.app.support.widget.list.app.PagingListView;

import librarys.http.request.BaseRequest;
import librarys.http.request.GiftOwnedRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.GiftOwnedResponse;
import librarys.support.callback.OnPagingListener;
import librarys.utils.Screen;

public class OwnedGiftFragment extends CoerciveDoorFragment
{
	private PagingListView listView;
	
	private GridListView gridListView;

	private OwnedGiftAdapter adapter;

	/**
	 * Sent as a string, so ten gifts are asked for per page.
	 */
	private final String pageSize = "10";

	/**
	 * Numbering starts at 0 here, while the claimable-gift list starts at 1.
	 */
	private int currentPage = 0;

	/**
	 * Captured in onCreate, before create builds the views, and never updated afterwards.
	 */
	private boolean isPortrait;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isPortrait = Screen.isPortrait(getActivity());
	}

	@Override
	protected int LayoutId()
	{
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_gift_owned");
	}

	@Override
	protected void create(@Nullable View view, Bundle savedInstanceState)
	{
		super.create(view, savedInstanceState);
		listView = (PagingListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "paging_listview"));
		gridListView = (GridListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "gridview"));
		adapter = new OwnedGiftAdapter(getActivity());
		// portrait shows a paging list, landscape a grid
		if(isPortrait){
			listView.setVisibility(View.VISIBLE);
			gridListView.setVisibility(View.GONE);
			listView.setOnPagingListener(new OnPagingListener()
			{
				@Override
				public void onPaging()
				{
					requestData(createRequest(currentPage));
				}
			});
			listView.setEnable(true);
			listView.setAdapter(adapter);
		}else{
			listView.setVisibility(View.GONE);
			gridListView.setVisibility(View.VISIBLE);
			gridListView.setOnPagingListener(new OnPagingListener()
			{
				@Override
				public void onPaging()
				{
					requestData(createRequest(currentPage));
				}
			});
			gridListView.setEnable(true);
			gridListView.setAdapter(adapter);
		}

		// Ensures the first request after creation asks for page 0.
		currentPage = 0;
		requestData(createRequest(currentPage));
	}

	@Override
	public void onSuccess(int requestType, BaseResponse response)
	{
		super.onSuccess(requestType, response);
		// Cast without a type check; the only requests this fragment creates are type 41.
		GiftOwnedResponse mGiftOwnedResponse = (GiftOwnedResponse) response;
		adapter.appendGifts(mGiftOwnedResponse.getData());
		if(isPortrait){
			listView.completePaging();
		}else{
			gridListView.completePaging();
		}
		currentPage++;
		// For example, a response reporting page 3 of 3 disables paging on whichever widget is
		// showing.
		if(mGiftOwnedResponse.getPageInfo().getPageIndex() == mGiftOwnedResponse.getPageInfo().getTotalPage())
		{
			if(isPortrait){
				listView.setEnable(false);
			}else{
				gridListView.setEnable(false);
			}
		}
	}

	@Override
	public void onTimeout(int requestType, BaseRequest request)
	{
		super.onTimeout(requestType, request);
		// Only the widget chosen by isPortrait has a listener, so only it needs its loading state
		// ended; currentPage is left unchanged, so the same page is requested again on the next
		// paging trigger.
		if(isPortrait){
			listView.completePaging();
		}else{
			gridListView.completePaging();
		}
	}

	@Override
	public void onFailure(int requestType, BaseRequest request)
	{
		super.onFailure(requestType, request);
		if(isPortrait){
			listView.completePaging();
		}else{
			gridListView.completePaging();
		}
	}

	private GiftOwnedRequest createRequest(int currentPage)
	{
		// Built fresh on each call from the member's current uid, sign, timestamp and account
		// name, with the page number converted to a string.
		GiftOwnedRequest selfRequest = new GiftOwnedRequest(getActivity(), getMember().getUid(), getMember().getSign(), getMember()
				.getTimestamp(), currentPage + "", pageSize, getMember().getAccountName(), "phone",
				CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				getMember().getGameCode(), "2.6.8.1", getParam("KEY_STRING_LANGUAGE"), "", "android");
		// Type 41 is the only request type this fragment sends, which onSuccess relies on for its
		// cast.
		selfRequest.setReqType(41);
		return selfRequest;
	}

	@Override
	public boolean loadImmediately()
	{
		return true;
	}

	@Override
	public boolean autoControlDoor()
	{
		return true;
	}
	
}
