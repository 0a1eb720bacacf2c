/*
 * Checks that an ArrowButton laid out at 30×30 in a Robolectric activity can draw onto a bitmap
 * canvas before any text is set; the test passes as long as draw throws nothing.
 */
package com.tortetec.app.support.widget.gadget.button;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrowButtonTest {

	@Test
	public void drawsBeforeAnyTextIsSet() {
		ArrowButton arrow = new ArrowButton(Robolectric.buildActivity(Activity.class).setup().get());
		arrow.layout(0, 0, 30, 30);
		arrow.draw(new Canvas(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
	}
}
