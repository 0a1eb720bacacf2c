/*
 * Lists claimable gifts page by page and lets the user claim a serial for one of them. create
 * builds the adapter and the paging list and sends the first page request. Each successful type-4
 * response appends the page to both the local gifts list and the adapter, advances currentPage,
 * and disables paging once the reported page index equals the total page count. A claim click
 * records the row in current and sends a type-42 request through requestDataWithDoor. A reply with
 * code "1000" toasts the serial and marks that gift as got; any other code toasts the message.
 * Timeouts and failures only end the list's loading state.
 */
package com.tortetec.app.support.module.person.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.person.gift.adapter.GameGiftAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.widget.list.app.PagingListView;

import java.util.ArrayList;

import librarys.entity.person.Gift;
import librarys.http.request.BaseRequest;
import librarys.http.request.GetGiftSerialRequest;
import librarys.http.request.GiftRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.GetGiftSerialResponse;
import librarys.http.response.GiftResponse;
import librarys.support.callback.OnPagingListener;
import librarys.utils.ToastUtils;
import librarys.utils.TrackingUtils;

public class GameGiftFragment extends CoerciveDoorFragment
{
	private PagingListView listView;

	private GameGiftAdapter adapter;

	/**
	 * Sent to the server as a string, so two gifts are asked for per page.
	 */
	private final String pageSize = "2";

	/**
	 * The next page to request, starting at 1; it advances only on a successful page response.
	 */
	private int currentPage = 1;

	/**
	 * Null until the first page arrives, then grows in the same order the pages are handed to the
	 * adapter, so a clicked position indexes into it.
	 */
	private ArrayList <Gift> gifts;

	/**
	 * Index of the gift whose claim is in flight, read back when the type-42 response arrives.
	 */
	private int current;

	@Override
	protected int LayoutId()
	{
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_paging_list");
	}

	@Override
	protected void create(@Nullable View view, Bundle savedInstanceState)
	{
		super.create(view, savedInstanceState);
		listView = (PagingListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "paging_listview"));
		adapter = new GameGiftAdapter(getActivity(), new GameGiftAdapter.giftGetNowOnClick()
		{
			
			@Override
			public void onClickItem(int position)
			{
				TrackingUtils.track("礼包中心", "礼包领取", getMember().getGameCode());
				current = position;
				requestDataWithDoor(createGetGiftRequest(position));
			}
		});
		
		listView.setOnPagingListener(new OnPagingListener()
		{
			@Override
			public void onPaging()
			{
				// Because currentPage only advances on success, a page that timed out or failed is
				// asked for again on the next paging trigger.
				requestData(createRequest(currentPage));
			}
		});
		// Ensures the first request after creation asks for page 1.
		currentPage = 1;
		listView.setEnable(true);
		listView.setAdapter(adapter);
		
		requestData(createRequest(currentPage));
	}

	

	@Override
	public void onSuccess(int requestType, BaseResponse response)
	{
		super.onSuccess(requestType, response);
		// 4: gift list page, 42: gift serial
		if(requestType == 4){
		GiftResponse giftResponse = (GiftResponse) response;
		if (gifts == null)
		{
			gifts = giftResponse.getData();
		}
		else
		{
			gifts.addAll(giftResponse.getData());
		}
		adapter.appendGifts(giftResponse.getData());
		listView.completePaging();
		currentPage++;
		// For example, a response reporting page 3 of 3 turns paging off so no further page
		// requests are made.
		if(giftResponse.getPageInfo().getPageIndex() == giftResponse.getPageInfo().getTotalPage()){
			listView.setEnable(false);
		}
		}
		else if(requestType == 42)
		{
			GetGiftSerialResponse mGetGiftSerialResponse = (GetGiftSerialResponse) response;
			// Only the "1000" code takes the path that shows the serial and updates the gift; any
			// other code shows the server message instead.
			if(mGetGiftSerialResponse.getData().getCode().equals("1000"))
			{
				ToastUtils.toast(getActivity(), mGetGiftSerialResponse.getData().getSerial());
				gifts.get(current).setUserHasGot(1);
				adapter.refresh();
			}
			else 
			{
				ToastUtils.toast(getActivity(), mGetGiftSerialResponse.getData().getMessage());
			}
		}
	}

	@Override
	public void onTimeout(int requestType, BaseRequest request)
	{
		super.onTimeout(requestType, request);
		// Ends the loading indicator without advancing currentPage.
		listView.completePaging();
	}

	@Override
	public void onFailure(int requestType, BaseRequest request)
	{
		super.onFailure(requestType, request);
		listView.completePaging();
	}

	private GiftRequest createRequest(int currentPage)
	{
		
		// Built fresh on each call from the member's current uid, sign and timestamp, with the
		// page number converted to a string.
		GiftRequest mGiftRequest = new GiftRequest(getActivity(), 
			CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				currentPage + "",
				pageSize, getMember().getUid(), getMember().getSign(), getMember().getTimestamp(),
				getMember().getGameCode(), "2.6.8.1", getParam("KEY_STRING_LANGUAGE"), "android");
		mGiftRequest.setReqType(4);
		return  mGiftRequest;
	}
	
	private GetGiftSerialRequest createGetGiftRequest(int position)
	{
		
		GetGiftSerialRequest mGetGiftSerialRequest = new GetGiftSerialRequest(getActivity(), 
				getMember().getUid(),
				CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				gifts.get(position).getGoodsType(),
				gifts.get(position).getGameCode(), "android", "app",
				"2.6.8.1", getMember().getSign(), getMember().getTimestamp(), getParam("KEY_STRING_LANGUAGE"));
		// The type 42 selects the serial branch in onSuccess.
		mGetGiftSerialRequest.setReqType(42);
		return  mGetGiftSerialRequest;	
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
