/*
 * Draws white, centred text on a filled rectangle tinted with the epd_primaryColor resource. On
 * every resize it sets the corner radius to half the shorter side, so the short ends stay half
 * circles.
 */
package com.tortetec.app.support.widget.gadget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;

/**
 * Text on a round, primary-coloured background whose ends are half circles at any size.
 */
public class CircleButton extends TextView {

	/**
	 * Kept so that onSizeChanged can change the radius of the same drawable the view shows.
	 */
	private GradientDrawable background;

	public CircleButton(Context context) {
		super(context);
		init();
	}

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		background.setColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(getContext(), "epd_primaryColor")));
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The radius is half the shorter side. A 200×60 view gets 30, which makes each end a half
		// circle 60 across, and a square view becomes a circle.
		background.setCornerRadius(Math.min(w, h) / 2f);
	}
}
