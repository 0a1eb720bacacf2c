/*
 * Stacks a ViewPager of computed height above a SummaryList, both created once in init. The pager
 * height is the first available-screen value less the close drawable's intrinsic width, divided by
 * a larger ratio in landscape. That height is exposed through getViewPagerHeight.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.list.SummaryList;

import librarys.utils.Screen;

public class SummaryContainer extends LinearLayout{

	private ViewPager viewPager;
	private SummaryList summaryList;
	
	private int height;

	public SummaryContainer(Context context) {
		super(context);
		init();
	}

	public SummaryContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		Drawable crossDrawable=getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_close"));
		ImageView crossImageView=new ImageView(getContext());
		crossImageView.setImageDrawable(crossDrawable);
		
		int[] screen=Screen.getAvailableScreen(getContext());
		// The close drawable is wrapped in an ImageView here to read its intrinsic width.
		int width=screen[0]-crossImageView.getDrawable().getIntrinsicWidth();
		if(Screen.isPortrait(getContext())){
			// Example: 1080 minus a 60 px icon gives 1020, so the height is 1020/2.6 = 392 in
			// portrait and 1020/3.5 = 291 in landscape after truncation.
			height=(int)((float)width/2.6);	
		}else{
			height=(int)((float)width/3.5);
		}
		
		viewPager=new ViewPager(getContext());
		summaryList=new SummaryList(getContext());
		summaryList.setOrientation(VERTICAL);
		
		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, height);
		addView(viewPager,params);
		
		params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(summaryList,params);
	}
	
	/**
	 * Returns the value fixed in init, which does not follow later size or orientation changes.
	 */
	public int getViewPagerHeight(){
		return height;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public SummaryList getSummaryList() {
		return summaryList;
	}
}
