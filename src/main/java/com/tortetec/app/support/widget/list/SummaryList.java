/*
 * Adds no behaviour to LinearListView. Both constructors pass their arguments straight up, so the
 * list can be created from XML or from code.
 */
package com.tortetec.app.support.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import com.tortetec.app.support.widget.list.app.LinearListView;

/**
 * The summary page's list: a LinearListView under the name the page uses.
 */
public class SummaryList extends LinearListView {

	public SummaryList(Context context) {
		super(context);
	}

	public SummaryList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
