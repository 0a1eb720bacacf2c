/*
 * Backs a list of reply questions and inflates a new row for each position. Each row's row tap,
 * delete button and checkbox are wired to listeners that the host sets. A single edit-mode flag
 * decides whether rows show checkboxes. Opening a reply clears its new-reply flag, tells the count
 * listener, and pushes a details fragment through the context, so the context must implement
 * FragmentContainerManager and the listeners must be set before rows are tapped.
 */
package com.tortetec.app.support.module.cs.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.module.cs.CsReplyDetailsFragment;
import com.tortetec.app.support.widget.CsReplyItemContainer;

import java.util.ArrayList;

import librarys.entity.cs.ReplyQuestion;
import librarys.utils.TimeFormat;

public class CsReplyListAdapter extends BaseAdapter {
	
	/**
	 * Called once when an item still marked as new ("1") is opened, so the host can lower its
	 * unread counter.
	 */
	public interface CountItemLinstener{
		public void onCount();
	}
	public interface RefreshDatasLinstener{
		/**
		 * Receives the row position and the checkbox state after each checkbox tap.
		 */
		public void onClick(int position,boolean isChecked);
	}
	
	public interface DeleteClickLinstener{
		/**
		 * Receives the row position when the delete button is tapped while the row's animation
		 * flag is set.
		 */
		public void onClick(int position);
	}
	
	private DeleteClickLinstener mDeleteListener;
	private RefreshDatasLinstener mDatasLinstener;
	private CountItemLinstener mCItemLinstener;
	
	private ArrayList<ReplyQuestion> datas = new ArrayList<ReplyQuestion>();
	
	private Context context;
	
	/**
	 * Read only in getView, so a change shows on the next redraw.
	 */
	private boolean isEidtStatus ;
	
	public CsReplyListAdapter(Context context) {
		super();
		this.context = context;
		isEidtStatus = false;
	}

	/**
	 * Copies the given items onto the end of the adapter's own list, so later changes to the
	 * caller's list are not seen here.
	 */
	public void appendProblems(ArrayList<ReplyQuestion> datas) {
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces the list with a new one holding copies of the references, so the adapter never
	 * shares the caller's list.
	 */
	public void refreshDatas(ArrayList<ReplyQuestion> datas) {
		this.datas = new ArrayList<ReplyQuestion>();
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}
	
	public void setOnDeleteListener(DeleteClickLinstener mListener){
		this.mDeleteListener = mListener;
	}
	
	public void setCountItemLinstener(CountItemLinstener mLinstener){
		this.mCItemLinstener = mLinstener;
	}
	
	public void setRefreshDatasLinstener(RefreshDatasLinstener mLinstener){
		this.mDatasLinstener = mLinstener;
	}
	
	/**
	 * The position must be from 0 to getCount()-1, otherwise ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public void removeView(int position){
		datas.remove(position);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when earlier items are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a fresh row and binds its listeners to the
		// current position.
		View view = LayoutInflater.from(context).inflate( EfunResourceUtil.findLayoutIdByName(context, "epd_cs_reply_item"), null);
		final CsReplyItemContainer mContainer = (CsReplyItemContainer) view.findViewById(EfunResourceUtil.findViewIdByName(context, "csItem"));
		mContainer.setTitle(datas.get(position).getQuestionTitle());
		mContainer.setTime(TimeFormat.timeDifference(context, TimeFormat.string2Long(datas.get(position).getLastModifiedTime(), "yyyy-MM-dd HH:mm:ss")));
		mContainer.setDescription(datas.get(position).getTheQuestions());
		mContainer.setItemClickLinstener(new CsReplyItemContainer.CsReplyItemClick(){

			@Override
			public void onItemClick() {
				openReplydetail(position);
			}
		});
		mContainer.getDeleteBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("efun", "=======>delete.click");
				// The same button deletes only while the row's animation flag is set; otherwise
				// the tap opens the details, like a row tap.
				if(mContainer.isAnimationFlag()){
					mDeleteListener.onClick(position);
				}else {
					openReplydetail(position);
				}
			}
		});
		mContainer.getCheckBox().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("efun","checkBoxClick:"+mContainer.getCheckBox().isChecked());
				Log.e("efun","Checked-->position:"+position);
				mDatasLinstener.onClick(position, mContainer.getCheckBox().isChecked());
			}
		});
		// A value of "1" shows the new-reply dot; any other value hides it with INVISIBLE, which
		// keeps its layout space.
		if(datas.get(position).getHasNew().equals("1")){
			mContainer.getPoint().setVisibility(View.VISIBLE);
		}else {
			mContainer.getPoint().setVisibility(View.INVISIBLE);
		}
		if(isEidtStatus){
			mContainer.getCheckBox().setVisibility(View.VISIBLE);
			mContainer.setIsEditStatus(true);
		}else {
			mContainer.getCheckBox().setVisibility(View.GONE);
			mContainer.setIsEditStatus(false);
		}
		// Because each row is freshly inflated, a checkbox is checked only for items marked for
		// deletion while edit mode shows it.
		if(datas.get(position).isCheckToDelete()){
			if(mContainer.getCheckBox().getVisibility() != View.GONE){
				mContainer.getCheckBox().setChecked(true);
			}else {
				mContainer.getCheckBox().setChecked(false);
			}
		}
		return view;
	}

	/**
	 * 进入回复详情
	 * @param position
	 */
	private void openReplydetail(int position) {
		// The counter callback fires only when the flag changes from "1". Setting it to "0" keeps
		// a second opening from counting again.
		if(datas.get(position).getHasNew().equals("1")){
			mCItemLinstener.onCount();
		}
		datas.get(position).setHasNew("0");
		CsReplyDetailsFragment mCsReplyDetailsFragment = new CsReplyDetailsFragment();
		Bundle bundle = new Bundle();
		// The item is passed under "KEY_BEAN", which the details fragment reads as its argument.
		bundle.putSerializable("KEY_BEAN", datas.get(position));
		mCsReplyDetailsFragment.setArguments(bundle);
		((FragmentContainerManager)context).addFragment(mCsReplyDetailsFragment, "cs_reply_details");
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must trigger a redraw for rows to show or
	 * hide their checkboxes.
	 */
	public void setIsEditStatus(boolean flag){
		isEidtStatus = flag;
	}
}
