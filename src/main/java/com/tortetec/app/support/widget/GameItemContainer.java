/*
 * Builds a list-item widget with a square icon and an inflated block of text views, sized from the
 * available screen and arranged for tablet or phone and for portrait or landscape. init runs from
 * both constructors, so sizes are fixed when the widget is built and are not recalculated later.
 * Callers fill the icon through getIconView and the texts through setTexts.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.efun.core.tools.EfunStringUtil;

import librarys.utils.Screen;

public class GameItemContainer extends LinearLayout{

	private ImageView iconView;
	private TextView titleView;
	private TextView descriptView;
	private TextView downloadView;
	private TextView countView;
	
	public GameItemContainer(Context context) {
		super(context);
		init();
	}

	public GameItemContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		// The defaults apply to a phone in landscape. line caps the description's line count,
		// iconEach divides the shorter screen side to give the icon edge, and textEach divides
		// that edge to give the text block height.
		int line=4;
		float iconEach=3.5f,textEach=1;
		
		if(Screen.isTablet(getContext())){
			this.setOrientation(LinearLayout.VERTICAL);
			if(Screen.isPortrait(getContext())){
				iconEach=4;
				textEach=1.35f;
			}else{
				textEach=2;
			}
			line=3;
		}else{
			if(Screen.isPortrait(getContext())){
				iconEach=4;
				textEach=0.9f;
				line=2;	
			}else{
				textEach=0.8f;
			}
		}
		
		int[] screen=Screen.getAvailableScreen(getContext());
		// Example for a phone in portrait whose shorter side is 1080: the icon is 1080/4 = 270 px,
		// and the text block below is 270/0.9 = 300 px. Both int casts truncate.
		int iconSize=(int)(Math.min(screen[0],screen[1])/iconEach);
		
		iconView=new ImageView(getContext());
		LayoutParams params=new LayoutParams(iconSize, iconSize);
		if(Screen.isTablet(getContext())){
			params.gravity=Gravity.CENTER_HORIZONTAL;
		}
		addView(iconView, params);
		
		// The inflated root must be a LinearLayout holding views named title, content, download
		// and count, or the cast and the lookups below fail.
		LinearLayout textLayout=(LinearLayout) LayoutInflater.from(getContext()).inflate(EfunResourceUtil.findLayoutIdByName(getContext(), "epd_game_item_texts"),null);
		params=new LayoutParams(LayoutParams.MATCH_PARENT, (int)(iconSize/textEach));
		addView(textLayout,params);
		
		titleView=(TextView) textLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "title"));
		descriptView=(TextView) textLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "content"));
		downloadView=(TextView) textLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "download"));
		countView=(TextView) textLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "count"));

		descriptView.setMaxLines(line);
	}

	public ImageView getIconView() {
		return iconView;
	}

	public TextView getDownloadView() {
		return downloadView;
	}
	
	public void setTexts(String title,String description,String count){
		titleView.setText(title);
		descriptView.setText(description);
		
		// count must be non-null because trim is called on it. A blank count leaves countView's
		// visibility as it was; otherwise the count is shown between the two resource strings.
		if(!EfunStringUtil.isEmpty(count.trim())){
			countView.setVisibility(View.VISIBLE);
			String countStr= EfunResourceUtil.findStringByName(getContext(), "epd_game_down_count_des_before") + count + EfunResourceUtil.findStringByName(getContext(), "epd_game_down_count_des_after");
			countView.setText(countStr);
		}
	}
}
