/*
 * Shows every item of a BasePlatformAdater as a child row of this LinearLayout, so the whole list
 * is laid out without recycling. setAdaper gives the adapter the context and registers this view
 * as its observer, but builds no rows itself. Rows appear when refresh() is called or the adapter
 * reports a change through update(). Each build keeps the row views by position for
 * getViewByPosition and attaches a click listener that forwards to the OnItemClickCallback set at
 * the time of the click.
 */
package com.tortetec.app.support.widget.list.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.efun.core.tools.EfunLogUtil;
import com.tortetec.app.support.widget.list.app.base.BasePlatformAdater;
import com.tortetec.app.support.widget.list.app.base.IPlatformListView;
import com.tortetec.app.support.widget.list.app.base.OnItemClickCallback;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class LinearListView extends LinearLayout implements Observer, IPlatformListView<BasePlatformAdater> {

	private BasePlatformAdater adapter;

	/**
	 * Maps each position to the row view built for it during the latest construct(); it is emptied
	 * at the start of every build.
	 */
	private HashMap<Integer, View> viewHashMap = new HashMap<>();

	private OnItemClickCallback mOnItemClickCallback;

	public LinearListView(Context context) {
		super(context);
	}

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdaper(BasePlatformAdater adapter) {
		// Expects a non-null adapter; the context is handed over before registering, so the
		// adapter has it when it notifies this view.
		this.adapter = adapter;
		this.adapter.setContext(getContext());
		this.adapter.registerDataSetChangeObservable(this);

	}

	public void refresh() {
		EfunLogUtil.logI("efun", "listView-->refresh()");
		this.removeAllViews();
		construct();
	}

	/**
	 * Adds rows without removing the old ones, so callers must call removeAllViews() first or the
	 * rows would be duplicated.
	 */
	private void construct() {
		EfunLogUtil.logI("efun", "listView-->construct()");
		viewHashMap.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied into a final local so each listener keeps its own index instead of the loop
			// counter.
			final int position = i;
			final View itemView = adapter.getView(i, this);
			viewHashMap.put(position, itemView);
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The callback is read at click time, so a callback set after the rows were
					// built still receives clicks.
					if (mOnItemClickCallback != null) {
						EfunLogUtil.logI("efun", "listView-->position:" + position + "/adapter:" + adapter);
						mOnItemClickCallback.onItemClick(adapter, itemView, position);
					}
				}
			});
			this.addView(itemView);
		}
	}

	public void setOnItemClickListener(OnItemClickCallback mOnItemClickCallback) {
		this.mOnItemClickCallback = mOnItemClickCallback;
	}

	/**
	 * Returns null for a position outside 0 to getCount()-1 of the last build, or before any
	 * build.
	 */
	public View getViewByPosition(int position) {
		return viewHashMap.get(position);
	}

	@Override
	public void update(Observable observable, Object data) {
		this.removeAllViews();
		construct();
	}

}
