/*
 * Builds a notice card in code. A centred, padded panel holds a close-button row, a bold game
 * name, and a row with the game icon, scrollable content text and a gift icon. Below these come a
 * reward-time line, two buttons and a checkbox with a "not show today" label. Every size derives
 * from width and indeWidth, both computed once in init. No listeners are attached here; callers
 * reach the interactive views through the getters and fill in the texts and images.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;

import librarys.utils.Screen;

public class NoticesContainer extends LinearLayout{

	private ImageView backIV;
	private ImageView gameIcon;
	private ImageView giftIcon;
	private TextView gameName;
	private TextView gameContent;
	private TextView rewardTime;
	private TextView changeTV;
	private TextView haveALookTV;
	private CheckBox changeIcon;
	/**
	 * Panel width in px; also the base for the title row, the icons and the button padding.
	 */
	private int width;
	/**
	 * Base in px for panel padding and margins: equal to width in portrait, and 4/5 of screen[1]
	 * in landscape.
	 */
	private int indeWidth;

	public NoticesContainer(Context context) {
		super(context);
		init();
	}
	
	public NoticesContainer(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	
	private void init(){
		this.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout mLinearLayout = new LinearLayout(getContext());
		
		int[] screen=Screen.getAvailableScreen(getContext());
		
		// Multiplying before dividing keeps integer precision. Example: a portrait screen[0] of
		// 1080 gives width = indeWidth = 864. Landscape values of 1920 and 1080 give width 1280
		// and indeWidth 864.
		if(Screen.isPortrait(getContext())){
			width = screen[0]*4/5;
			indeWidth = width;
		}else {
			width = screen[0]*2/3;
			indeWidth = screen[1]*4/5;
		}
		
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		LayoutParams params=new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		mLinearLayout.setGravity(Gravity.CENTER);
		params.gravity=Gravity.CENTER_HORIZONTAL;
		mLinearLayout.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_rectangle_corners_blue_and_white_bg"));
		// With indeWidth 864, each side gets 864/30 = 28 px of padding after integer division.
		mLinearLayout.setPadding(indeWidth/30, indeWidth/30, indeWidth/30, indeWidth/30);
		addView(mLinearLayout, params);
		
		LinearLayout titleLayout = new LinearLayout(getContext());
		// The title row is width/12 tall, for example 72 px for an 864 px panel. The close button
		// below is width/13 = 66 px square.
		params=new LayoutParams(LayoutParams.MATCH_PARENT, width/12);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.addView(titleLayout, params);
		
		View view = new View(getContext());
		// This zero-width spacer has weight 1, so it takes all free space in the row and pushes
		// the close button to the right end.
		params=new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
		titleLayout.addView(view,params);
		
		backIV = new ImageView(getContext());
		params=new LayoutParams(width/13, width/13);
		backIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_notices_close_btn_selector"));
		titleLayout.addView(backIV,params);
		
		gameName = new TextView(getContext());
		params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, indeWidth/100, 0, 0);
		gameName.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getContext(), "epd_text_393939")));
		// Bold is synthesized on this view's paint rather than by selecting a bold typeface.
		TextPaint tp = gameName.getPaint();
		tp.setFakeBoldText(true);
		gameName.setGravity(Gravity.CENTER_HORIZONTAL);
		mLinearLayout.addView(gameName,params);
		
		
		LinearLayout mGameContentLayout = new LinearLayout(getContext());
		// The content row is width/5 tall, matching the two width/5 icons it holds, so both icons
		// and the scroll area share one height.
		params=new LayoutParams(LayoutParams.MATCH_PARENT, width/5);
		params.setMargins(0, indeWidth/60, 0, 0);
		mGameContentLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.addView(mGameContentLayout, params);
		
		gameIcon = new ImageView(getContext());
		params=new LayoutParams(width/5, width/5);
		params.gravity=Gravity.CENTER_VERTICAL;
		params.setMargins(indeWidth/35, 0, indeWidth/40, 0);
		mGameContentLayout.addView(gameIcon,params);
		
		ScrollView centScrollView = new ScrollView(getContext());
		// Zero width with weight 1 lets the scroll view fill the space left between the two icons.
		// Long content text scrolls vertically within the fixed width/5 height, with scrollbars
		// hidden.
		params=new LayoutParams(0, width/5, 1);
		params.gravity=Gravity.CENTER_VERTICAL;
		centScrollView.setHorizontalScrollBarEnabled(false);
		centScrollView.setVerticalScrollBarEnabled(false);
		mGameContentLayout.addView(centScrollView, params);
		
		gameContent = new TextView(getContext());
		params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		gameContent.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getContext(), "epd_text_393939")));
		centScrollView.addView(gameContent, params);
		
		giftIcon = new ImageView(getContext());
		params=new LayoutParams(width/5, width/5);
		params.gravity=Gravity.CENTER_VERTICAL;
		params.setMargins(indeWidth/40, 0, indeWidth/35, 0);
		giftIcon.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_notices_gift_btn_selector"));
		mGameContentLayout.addView(giftIcon,params);
		
		rewardTime = new TextView(getContext());
		
		params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, indeWidth/60, 0, 0);
		rewardTime.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getContext(), "epd_text_393939")));
		rewardTime.setGravity(Gravity.CENTER_HORIZONTAL);
		mLinearLayout.addView(rewardTime,params);
		
		LinearLayout mButtonLayout = new LinearLayout(getContext());
		params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, indeWidth/60, 0, 0);
		mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.addView(mButtonLayout, params);
		
		changeTV = new TextView(getContext());
		params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		changeTV.setTextColor(Color.WHITE);
		// An int resource id is passed here, so the TextView resolves the string itself.
		// setRewardTime instead concatenates strings it looks up.
		changeTV.setText(EfunResourceUtil.findStringIdByName(getContext(), "epd_notice_change_one"));
		changeTV.setGravity(Gravity.CENTER);
		// Button padding uses width/30 rather than indeWidth, so both buttons scale with the panel
		// width.
		changeTV.setPadding(width/30, width/30, width/30, width/30);
		changeTV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_notices_btn_bg_selector"));
		mButtonLayout.addView(changeTV,params);
		
		haveALookTV = new TextView(getContext());
		params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This left margin is the only gap between the two buttons.
		params.setMargins(indeWidth/18, 0, 0, 0);
		haveALookTV.setTextColor(Color.WHITE);
		haveALookTV.setText(EfunResourceUtil.findStringIdByName(getContext(), "epd_notice_go_to_look"));
		haveALookTV.setGravity(Gravity.CENTER);
		haveALookTV.setPadding(width/30, width/30, width/30, width/30);
		haveALookTV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_notices_btn_bg_selector"));
		mButtonLayout.addView(haveALookTV,params);
		
		LinearLayout mNotVisiLayout = new LinearLayout(getContext());
		params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, indeWidth/80, 0, indeWidth/80);
		mNotVisiLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.addView(mNotVisiLayout, params);
		
		changeIcon = new CheckBox(getContext());
		params=new LayoutParams(width/13, width/13);
		params.gravity=Gravity.CENTER_VERTICAL;
		params.setMargins(0, 0, indeWidth/20, 0);
		// A transparent button drawable hides the default check mark, so only the background
		// selector shows the checked state, in a width/13 square.
		changeIcon.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		changeIcon.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_notices_selected_btn_selector"));
		mNotVisiLayout.addView(changeIcon, params);
		
		TextView notVisiTV = new TextView(getContext());
		params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		notVisiTV.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getContext(), "epd_text_393939")));
		notVisiTV.setText(EfunResourceUtil.findStringIdByName(getContext(), "epd_notice_text_not_show_today"));
		params.gravity=Gravity.CENTER_VERTICAL;
		mNotVisiLayout.addView(notVisiTV, params);
	}

	public ImageView getBackIV() {
		return backIV;
	}

	public ImageView getGameIcon() {
		return gameIcon;
	}

	public ImageView getGiftIcon() {
		return giftIcon;
	}

	public TextView getGameName() {
		return gameName;
	}

	public TextView getGameContent() {
		return gameContent;
	}

	public void setRewardTime(String time) {
		// Prepends the resource prefix to time and replaces any earlier text on each call.
		this.rewardTime.setText(EfunResourceUtil.findStringByName(getContext(), "epd_notice_reviewed_stop") + time);
	}

	public TextView getChangeTV() {
		return changeTV;
	}

	public TextView getHaveALookTV() {
		return haveALookTV;
	}

	public CheckBox getChangeIcon() {
		return changeIcon;
	}

}
