/*
 * Draws a button as a RelativeLayout with a centred TextView and a ripple that delays the click. A
 * tap found by the GestureDetector stores the touch point, works out the largest radius and sets
 * animationRunning. onDraw then enlarges the circle by radiusSpeed and redraws each frame until it
 * passes that radius. It then clears the state and calls the stored click listener, passing the
 * TextView. Touches during the animation are ignored, and the TextView never receives touches.
 */
package com.tortetec.app.support.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.efun.core.tools.EfunLogUtil;

public class MaterialButton extends RelativeLayout {
	private TextView textView;
	private GestureDetector gestureDetector;
	private boolean animationRunning;
	private Paint paint = new Paint();
	/**
	 * -1 means no ripple is being drawn; the first frame raises it to 9.
	 */
	private int radiusSize = -1;
	private int radiusMax = -1;
	/**
	 * Pixels added to the radius on each drawn frame.
	 */
	private int radiusSpeed = 10;
	private float upCurX, upCurY;
	private int rippleColor = Color.GRAY;
	/**
	 * Kept here instead of in View, so the system never fires it directly; only the end of the
	 * ripple calls it.
	 */
	private OnClickListener onClickListener;

	public MaterialButton(Context context) {
		super(context);
		init();
	}

	public MaterialButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MaterialButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT, TRUE);
		textView = new TextView(getContext());
		textView.setLayoutParams(params);
		textView.setTextColor(Color.BLACK);
		addView(textView);

		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true makes gestureDetector.onTouchEvent report true on the up event of
				// a single tap, which starts the ripple.
				return true;
			}

		});

		paint.setAntiAlias(true);
		// A layout with no background skips its own drawing; the ripple is drawn in onDraw.
		setWillNotDraw(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while the ripple runs drops new taps, so one tap gives at most one
		// click.
		if (animationRunning)
			return false;
		/**
		 * A recognised tap starts the ripple; the click is delivered when the ripple ends
		 */
		if (gestureDetector.onTouchEvent(event)) {
			animationRunning = true;
			upCurX = event.getX();
			upCurY = event.getY();
			radiusMax = getMaxRadius();
			EfunLogUtil.logI("curX:" + upCurX + "-curY:" + upCurY + "-radiusMax:" + radiusMax);
			invalidate();
		}
		// Consuming the down event is what keeps the rest of the gesture, including the up event,
		// coming to this view.
		return true;
	}

	/**
	 * Distance from the tap to the farthest corner, so the circle covers the whole view. Example:
	 * size 200x100, tap at (50,80): width=150, height=80, sqrt(22500+6400)=170.
	 */
	private int getMaxRadius() {
		float width, height;
		if (upCurX < getWidth() / 2) {
			width = Math.abs(getWidth() - upCurX);
		} else
			width = upCurX;

		if (upCurY < getHeight() / 2) {
			height = Math.abs(getHeight() - upCurY);
		} else
			height = upCurY;

		return (int) Math.sqrt(width * width + height * height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animationRunning) {
			// With radiusMax 170 the circles drawn are 9, 19 … 179; the next frame sees 179 > 170
			// and ends the ripple.
			if (radiusSize <= radiusMax) {
				radiusSize += radiusSpeed;
				paint.setColor(rippleColor);
				// onDraw runs before the children are drawn, so the circle lies beneath the text.
				canvas.drawCircle(upCurX, upCurY, radiusSize, paint);
				invalidate();

			} else {
				radiusSize = -1;
				animationRunning = false;
				if (onClickListener != null) {
					onClickListener.onClick(textView);
				}
			}

		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Every touch is taken from the TextView so the whole button area feeds onTouchEvent.
		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		onClickListener = listener;
	}

	public void setText(int id) {
		textView.setText(id);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setRippleColor(int color) {
		this.rippleColor = color;
	}
}
