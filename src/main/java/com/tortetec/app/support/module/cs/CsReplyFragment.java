/*
 * Shows the member's support questions that have replies as a paged list, loaded ten at a time
 * through a start/end index window, and lets the user delete them one by one or in bulk. Every
 * network call goes through requestData with a request type, and onSuccess branches on that type:
 * 51 appends a page, 55 removes one row, 58 removes all checked rows. The datas list and the
 * adapter must stay in step, because the delete handlers index into datas by row position. Edit
 * mode, the check-all box and the per-row checks all write the checkToDelete flag on the
 * ReplyQuestion objects, which the bulk delete then reads.
 */
package com.tortetec.app.support.module.cs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.efun.core.tools.EfunLogUtil;
import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.OptionalDoorFragment;
import com.tortetec.app.support.module.cs.adapter.CsReplyListAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;
import com.tortetec.app.support.widget.list.app.PagingListView;

import java.util.ArrayList;

import librarys.entity.cs.ReplyQuestion;
import librarys.http.request.BaseRequest;
import librarys.http.request.CsReplyDeleteRequest;
import librarys.http.request.CsReplyListRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.CsReplyDeleteResponse;
import librarys.http.response.CsReplyResponse;
import librarys.support.callback.OnPagingListener;
import librarys.utils.ToastUtils;
import librarys.utils.TrackingUtils;

public class CsReplyFragment extends OptionalDoorFragment {
	
	private PagingListView mList;
	private CsReplyListAdapter adapter;
	private ArrayList<ReplyQuestion> datas;
	private int itemCounts=10;
	/**
	 * Inclusive index window of the next page to request; with itemCounts at 10 the first request
	 * asks for 0 to 9, the next for 10 to 19.
	 */
	private int startIndex=0;
	private int endIndex=9;
	/**
	 * Row position of the pending single delete, stored when the dialog is confirmed and read when
	 * response 55 arrives.
	 */
	private int deleteIndex;
	private FrameLayout container;
	private ReplyCountLinstener mCountLinstener;
	private ArrowButton backArrow;
	private TextView checkEditBtn;
	private RelativeLayout mEditLayoutBottom;
	private CheckBox mCheckAll;
	private TextView mDeleteAll;
	private static final String isSingleDelete="singleDelete";
	private static final String isManyDelete="manyDelete";
	/**
	 * Number of checked rows counted by getDeleteTgppids when the bulk delete button is pressed;
	 * dealDatasIndex moves the window back by it.
	 */
	private int deleteCounts;
	/**
	 * Row positions checked one at a time while check-all is off; only its size is used, to show
	 * or hide the bulk delete button.
	 */
	private ArrayList<Integer> singleCheckdatas;
	
	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_cs_reply");
	}

	@Override
	protected void create(View view, Bundle savedInstanceState) {
		// Looked up before super.create so the view returned by needDoorViews is already set if
		// the base class asks for it there.
		container = (FrameLayout)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "container"));
		super.create(view, savedInstanceState);
		datas = new ArrayList<ReplyQuestion>();
		singleCheckdatas = new ArrayList<Integer>();
		mList = (PagingListView)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "cs_reply_list"));
		backArrow = (ArrowButton) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back"));
		checkEditBtn = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "edit"));
		mEditLayoutBottom = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "reply_bottom"));
		mCheckAll = (CheckBox) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "reply_all_checked"));
		mDeleteAll = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "reply_delete_some"));
		mDeleteAll.setVisibility(View.INVISIBLE);
		mList.setDivider(null);
		adapter = new CsReplyListAdapter(getActivity());
		mList.setOnPagingListener(new OnPagingListener() {
			
			@Override
			public void onPaging() {
				// Requests the current window; the window only moves forward in onSuccess, so a
				// page that failed is requested again with the same indices.
				requestData(createRequest(startIndex,endIndex));
				
			}
		});
		backArrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Transfer.finishFragment(getActivity());
			}
		});
		checkEditBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The mode is read from the button's own text: showing the modify string means the
				// list is not in edit mode yet.
				if(checkEditBtn.getText().equals(EfunResourceUtil.findStringByName(getContext(), "epd_modify"))){
					TrackingUtils.track("我的问题(页面有再细分的)", "编辑",getMember().getGameCode());
					checkEditBtn.setText(EfunResourceUtil.findStringByName(getContext(), "epd_float_hint_cancel"));
					adapter.setIsEditStatus(true);
					mEditLayoutBottom.setVisibility(View.VISIBLE);
				}else{
					TrackingUtils.track("我的问题(页面有再细分的)", "取消",getMember().getGameCode());
					checkEditBtn.setText(EfunResourceUtil.findStringByName(getContext(), "epd_modify"));
					adapter.setIsEditStatus(false);
					mEditLayoutBottom.setVisibility(View.GONE);
				}
				// Entering or leaving edit mode always starts with nothing checked and the bulk
				// delete button hidden.
				mCheckAll.setChecked(false);
				setAllDataChecked(mCheckAll.isChecked());
				mDeleteAll.setVisibility(View.INVISIBLE);
				adapter.refreshDatas(datas);
			}
		});
		mCheckAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mCheckAll.isChecked()){
					TrackingUtils.track("我的问题(页面有再细分的)", "全选",getMember().getGameCode());
					setAllDataChecked(true);
					mDeleteAll.setVisibility(View.VISIBLE);
					adapter.refreshDatas(datas);
				}else{
					setAllDataChecked(false);
					mDeleteAll.setVisibility(View.INVISIBLE);
					adapter.refreshDatas(datas);
				}
				
			}
		});
		mDeleteAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(datas.size()>0){
					String tgppids=getDeleteTgppids();
					// Nothing is sent when no row is checked, because getDeleteTgppids then
					// returns an empty string.
					if(!tgppids.equals("")){
						dialog(isManyDelete,0,tgppids);
					}
				}
			}
		});
		adapter.setOnDeleteListener(new CsReplyListAdapter.DeleteClickLinstener() {
			
			@Override
			public void onClick(int index) {
				dialog(isSingleDelete,index,null);
			}
		});
		adapter.setCountItemLinstener(new CsReplyListAdapter.CountItemLinstener() {
			
			@Override
			public void onCount() {
				// Forwarded to the listener set through setCountLinstener, which has to be set
				// before the adapter fires this.
				mCountLinstener.onCount();
			}
		});
		adapter.setRefreshDatasLinstener(new CsReplyListAdapter.RefreshDatasLinstener() {
			
			@Override
			public void onClick(int index, boolean isChecked) {
				// Every toggle updates the row's flag; while check-all is on, the set and the
				// button visibility are left alone, since the check-all branch has already shown
				// the button.
				datas.get(index).setCheckToDelete(isChecked);
				if(!mCheckAll.isChecked()){
					// Adds the index on a new check and removes it on an uncheck, so repeated
					// events for one row keep a single entry; remove gets an Integer so it drops
					// that value, not the element at that position.
					if(singleCheckdatas.contains(index)){
						if(!isChecked){
							singleCheckdatas.remove(Integer.valueOf(index));
						}
					}else{
						if(isChecked){
							singleCheckdatas.add(index);
						}
					}
					if(singleCheckdatas.size()>0){
						mDeleteAll.setVisibility(View.VISIBLE);
					}else{
						mDeleteAll.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		// Resets the window before the first page so a recreated view starts from index 0 again.
		startIndex=0;
		endIndex=9;
		mList.setEnable(true);
		mList.setAdapter(adapter);
		requestData(createRequest(startIndex,endIndex));
	}

	@Override
	public void onSuccess(int type, BaseResponse<?> response) {
		super.onSuccess(type, response);
		// Page response: rows are appended only when the server code is 1000; any other code
		// leaves the window unchanged and completePaging is not called.
		if(type==51){
			CsReplyResponse listResponse=(CsReplyResponse) response;
			if(listResponse.getData().getCode().equals("1000")){
				datas.addAll(listResponse.getData().getmReplyQuestions());
				mList.completePaging();
				// Under check-all, new rows arrive already checked and the whole list is redrawn;
				// otherwise they are only appended to the adapter.
				if(mCheckAll.isChecked()){
					for (ReplyQuestion question : listResponse.getData().getmReplyQuestions())
						question.setCheckToDelete(true);
					mDeleteAll.setVisibility(View.VISIBLE);
					adapter.refreshDatas(datas);
				}else{
					adapter.appendProblems(listResponse.getData().getmReplyQuestions());
				}
				// Stops paging once the window end reaches the last index; with total 25, windows
				// 0-9 and 10-19 advance the window, and after 20-29 the end 29 is past 24 so
				// paging is disabled.
				if(endIndex==listResponse.getData().getTotal()-1||endIndex>(listResponse.getData().getTotal()-1)){
					mList.setEnable(false);
				}else{
					startIndex+=itemCounts;
					endIndex=startIndex+itemCounts-1;
				}
			}
		}
		if(type==55){
			CsReplyDeleteResponse deleteResponse=(CsReplyDeleteResponse) response;
			if(deleteResponse.getData().getCode().equals("1000")){
				ToastUtils.toast(getActivity(), deleteResponse.getData().getMessage());
				// One row fewer on the server shifts later rows up by one, so the window moves
				// back one; start 10 becomes 9 and end becomes 18.
				startIndex-=1;
				endIndex=startIndex+itemCounts-1;
				// Uses the position stored when the dialog was confirmed, so datas must not be
				// reordered between sending and this response.
				datas.remove(deleteIndex);
				adapter.removeView(deleteIndex);
			}
		}
		//批量删除
		if(type==58){
			CsReplyDeleteResponse deleteResponse=(CsReplyDeleteResponse) response;
			if(deleteResponse.getData().getCode().equals("1000")){
				ToastUtils.toast(getActivity(), deleteResponse.getData().getMessage());
				dealDatasIndex();
			}
		}
	}
	@Override
	public void onTimeout(int type, BaseRequest request) {
		super.onTimeout(type, request);
		// Runs for every request type, including the delete requests.
		mList.completePaging();
	}
	@Override
	public void onFailure(int type, BaseRequest request) {
		super.onFailure(type, request);
		mList.completePaging();
	}
	
	/**
	 * Builds the page request; reqType 51 is what routes its response to the paging branch of
	 * onSuccess.
	 */
	private CsReplyListRequest createRequest(int nowStart,int nowEnd) {
		CsReplyListRequest request = new CsReplyListRequest(getActivity(),"app", "android",
				"2.6.8.1", nowStart, nowEnd, getMember().getUid(),
				CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(),getParam("KEY_STRING_LANGUAGE"));
		
		request.setReqType(51);
		return request;
	}
	/**
	 * requestType is 55 for a single id or 58 for a comma-joined list, and it selects the branch
	 * onSuccess takes.
	 */
	private CsReplyDeleteRequest createDeleteRequest(String tgppid,int requestType) {
		CsReplyDeleteRequest request = new CsReplyDeleteRequest(getActivity(),"app", 
				"2.6.8.1", getMember().getUid(),
				CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
				getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(),tgppid,getParam("KEY_STRING_LANGUAGE"),"android");
		
		request.setReqType(requestType);
		return request;
	}
	@Override
	public ViewGroup[] needDoorViews() {
		return new ViewGroup[] {container};
	}

	@Override
	public int[] needDoorTaskId() {
		// Only the list request type is returned; the delete types 55 and 58 are not listed.
		return new int[] {51};
	}
	public interface ReplyCountLinstener{
		void onCount();
	} 
	public void setCountLinstener(ReplyCountLinstener linstener){
		this.mCountLinstener=linstener;
	}
	/**
	 * Shows a confirmation before any delete; the cancel handler is empty, and nothing is sent
	 * unless the confirm button is pressed.
	 */
	private void dialog(final String isTypeDelete,final int index,final String tappids){
		new AlertDialog.Builder(getActivity()).setCancelable(true).setMessage(EfunResourceUtil.findStringIdByName(getActivity(), "epd_hint_cs_reply_delete"))
		.setNegativeButton(EfunResourceUtil.findStringIdByName(getActivity(), "epd_float_hint_cancel"), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).setPositiveButton(EfunResourceUtil.findStringIdByName(getActivity(), "epd_float_hint_confirm"), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(isTypeDelete.equals(isSingleDelete)){
					TrackingUtils.track("我的问题(页面有再细分的)", "滑动删除键",getMember().getGameCode());
					// Stored before sending so the 55 response knows which row to drop.
					deleteIndex=index;
					requestData(createDeleteRequest(datas.get(deleteIndex).getTgppid(), 55));
				}else if(isTypeDelete.equals(isManyDelete)){
					TrackingUtils.track("我的问题(页面有再细分的)", "删除(全删)",getMember().getGameCode());
					requestData(createDeleteRequest(tappids,58));
				}
			}
		}).show();
		
	}
	private void setAllDataChecked(boolean isCheck){
		if(datas.size()>0){
			for (int i = 0; i < datas.size(); i++) {
				datas.get(i).setCheckToDelete(isCheck);
			}
		}
	}
	/**
	 * Joins the ids of all checked rows with commas, so checked rows with ids a and c give "a,c",
	 * and counts them into deleteCounts; with no checked row the result is an empty string.
	 */
	private String getDeleteTgppids(){
		String allTgppids="";
		deleteCounts=0;
		if(datas.size()>0){
			for (int i = 0; i < datas.size(); i++) {
				if(datas.get(i).isCheckToDelete()){
					deleteCounts+=1;
					if(allTgppids.equals("")){
						allTgppids+=datas.get(i).getTgppid();
					}else{
						allTgppids+=","+datas.get(i).getTgppid();
					}
				}
			}
			EfunLogUtil.logD("platform", "allTgppid:"+allTgppids);
			EfunLogUtil.logD("platform", "deleteCounts:"+deleteCounts);
		}
		return allTgppids;
	}
	private void dealDatasIndex(){
		// Removes checked rows in place; after a removal i steps back so the row that moved into
		// position i is checked too, so checked rows at 2 and 3 are both removed.
		for (int i = 0; i < datas.size(); i++) {
			if(datas.get(i).isCheckToDelete()){
				datas.remove(i);
				i-=1;
			}
		}
		// Moves the window back by the number of rows deleted, so the next page starts where the
		// shortened list ends.
		startIndex-=deleteCounts;
		endIndex=startIndex+itemCounts-1;
		// Cleared because its positions no longer match the shortened list.
		singleCheckdatas.clear();
		mDeleteAll.setVisibility(View.INVISIBLE);
		adapter.refreshDatas(datas);
		
	}
	
}
