/*
 * Lists one category of support problems, chosen by the type code in its arguments, and loads them
 * page by page with ten items per page. currentPage counts pages already loaded, starting at -1,
 * and each request asks for currentPage + 1. onSuccess appends the page, advances the counter and
 * turns paging off once the server reports the last page. Timeouts and failures only call
 * completePaging and leave currentPage unchanged, so the next paging call asks for the same page
 * again.
 */
package com.tortetec.app.support.module.cs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.cs.adapter.ProblemsAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.widget.list.app.PagingListView;

import librarys.http.request.BaseRequest;
import librarys.http.request.ProblemRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.ProblemResponse;
import librarys.support.callback.OnPagingListener;

public class ProblemsFragment extends CoerciveDoorFragment {

	private PagingListView listView ;
	
	private ProblemsAdapter adapter;
	
	private final String pageSize = "10";
	
	private String type;
	
	private int currentPage = -1;
	
	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_paging_list");
	}

	@Override
	protected void create(@Nullable View contentView, Bundle bundle) {
		super.create(contentView, bundle);
		
		// Reads the category code set by ProblemsContainerFragment under KEY_STRING; the bundle is
		// expected to carry it.
		type = bundle.getString("KEY_STRING");
		
		listView = (PagingListView) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "paging_listview"));
		
		adapter = new ProblemsAdapter(getActivity());
		
		listView.setOnPagingListener(new OnPagingListener() {

			@Override
			public void onPaging() {
				requestData(createRequest(currentPage));
			}
		});
		
		// Reset here so a recreated view starts again with page 0.
		currentPage = -1;
		listView.setEnable(true);
		listView.setAdapter(adapter);
		
		requestData(createRequest(currentPage));
	}
	
	@Override
	public void onSuccess(int type, BaseResponse response) {
		super.onSuccess(type, response);
		// Every response is cast to ProblemResponse; this fragment only sends request type 3.
		ProblemResponse problemResponse = (ProblemResponse) response;
		
		adapter.appendProblems(problemResponse.getData());
		
		listView.completePaging();
		
		// Counted only on success: after the first page arrives currentPage goes from -1 to 0, and
		// the next request asks for page 1.
		currentPage ++;

		// Paging stops when the returned page index equals the total page count reported with it.
		if (problemResponse.getPageInfo().getPageIndex() == problemResponse.getPageInfo().getTotalPage()) {
			listView.setEnable(false);
		} 
	}
	
	@Override
	public void onTimeout(int type, BaseRequest request) {
		super.onTimeout(type, request);
		listView.completePaging();
	}
	
	@Override
	public void onFailure(int type, BaseRequest request) {
		super.onFailure(type, request);
		listView.completePaging();
	}
	
	private ProblemRequest createRequest(int nowPage) {
		ProblemRequest request = new ProblemRequest(getActivity(), type, 
				CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),"app",(nowPage + 1) + "",pageSize ,"phone","android", getMember().getGameCode(), "2.6.8.1",getParam("KEY_STRING_LANGUAGE"));
		request.setReqType(3);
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
