/*
 * Hosts a ViewPager whose height is fixed in init from the screen width minus the width of a
 * close-icon drawable. The width-to-height ratio is 1.279 in portrait and 2.56 in landscape.
 * Callers fill the pager themselves and read the height through getViewPagerHeight.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.efun.core.tools.EfunResourceUtil;

import librarys.utils.Screen;

public class GameBannerContainer extends LinearLayout {

	private ViewPager viewPager;
	private int height;

	public GameBannerContainer(Context context) {
		super(context);
		init();
	}

	public GameBannerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Drawable crossDrawable = getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_close"));
		ImageView crossImageView = new ImageView(getContext());
		crossImageView.setImageDrawable(crossDrawable);
		
		 int [] screen = Screen.getAvailableScreen(getContext());
		 // The image view is not added to the layout and only supplies the icon width to subtract.
		 // Example: a 1080 px width and a 60 px icon give 1020, so the pager is 797 px tall in
		 // portrait or 398 px in landscape.
		 int width = screen[0] - crossImageView.getDrawable().getIntrinsicWidth();
		if (Screen.isPortrait(getContext())) {
			height = (int) (width / 1.279);
		} else {
			height = (int) (width / 2.56);
		}

		viewPager = new ViewPager(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,height);
		addView(viewPager, params);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}
	
	public int getViewPagerHeight() {
		return height;
	}
}
