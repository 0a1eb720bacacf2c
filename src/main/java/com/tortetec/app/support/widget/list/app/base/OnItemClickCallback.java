/*
 * Reports a tapped row: the adapter, the row's view and its position.
 */
package com.tortetec.app.support.widget.list.app.base;

import android.view.View;

public interface OnItemClickCallback {
	void onItemClick(BasePlatformAdater adater, View view, int position);
}
