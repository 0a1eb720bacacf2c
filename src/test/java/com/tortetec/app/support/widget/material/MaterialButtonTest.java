/*
 * Taps a MaterialButton twice with down and up touch events and draws up to 100 frames after each
 * tap, until its listener has fired for that tap. Each tap must give exactly one click, and the
 * clicked view carries the text "OK". NATIVE graphics mode makes Robolectric do real drawing. The
 * first tap is drawn through the parent, as its window would, and the second on a canvas of the
 * button's own, so both drawing paths must let the click through.
 */
package com.tortetec.app.support.widget.material;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialButtonTest {

	@Test
	public void tapDrawsTheRippleThenClicksWithItsText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MaterialButton button = new MaterialButton(activity);
		button.setText("OK");
		final List<View> clicked = new ArrayList<View>();
		// The method reference records every clicked view, so the list's size counts clicks.
		button.setOnClickListener(clicked::add);
		FrameLayout parent = new FrameLayout(activity);
		parent.addView(button, new FrameLayout.LayoutParams(200, 100));
		activity.setContentView(parent);
		// Idling the main looper runs the layout pass, so the button has its 200×100 size before
		// the touches.
		shadowOf(getMainLooper()).idle();
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		for (int tap = 1; tap <= 2; tap++) {
			long t = SystemClock.uptimeMillis();
			button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
			// Both events are at (20, 30), inside the button, with the up 50 ms after the down,
			// which makes a tap.
			button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 30, 0));
			// frames as its window draws them (through the parent), then on a canvas of its own
			for (int frame = 0; frame < 100 && clicked.size() < tap; frame++) {
				if (tap == 1)
					parent.draw(canvas);
				else
					button.draw(canvas);
			}
			assertEquals(tap, clicked.size());
		}
		assertEquals("OK", ((TextView) clicked.get(1)).getText().toString());
	}
}
