/*
 * The callback FloatingWindowManager calls with the tapped item, after the row has closed.
 */
package com.epdfloat.game.window.listener;

import com.epdfloat.game.window.bean.FloatItemBean;

public interface PopItemClickListener {

	void itemClicked(FloatItemBean bean);
}
