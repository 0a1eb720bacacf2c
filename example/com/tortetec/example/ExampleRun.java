/*
 * Runs ExampleGameActivity under Robolectric against a PlatformServer from TestPlatform and prints
 * what it finds at each step. It prints the start report, the floating row's items, and the icon's
 * state after pause, resume and destroy. The server is always handed to TestPlatform.cleanUp, even
 * when a step throws.
 */
package com.tortetec.example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.epdfloat.game.window.bean.FloatItemBean;
import com.tortetec.app.TestPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stub.server.PlatformServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the example game against the stand-in server, printing the floating
 * button's items as it finds them. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		PlatformServer server = TestPlatform.startServer();
		System.out.println("[example] stand-in server on " + EfunResourceUtil.findStringByName(TestPlatform.app(), "epd_server_url"));
		try {
			ActivityController<ExampleGameActivity> game = TestPlatform.startGame();
			System.out.println("[example] game started, reported "
					+ server.lastParams("platform/start").get("plateFormOnline"));
			// Index 1 of the activity's window views is taken to be the floating icon; the check
			// at the end uses the same list.
			View icon = TestPlatform.windowViews(game.get()).get(1);
			icon.performClick();
			// Runs the main looper's pending work, so the row added by the click is in place
			// before the window views are read again.
			shadowOf(getMainLooper()).idle();
			List<View> views = TestPlatform.windowViews(game.get());
			// The last window view is the row's HorizontalScrollView. Its only child is the
			// LinearLayout that FloatingWindowManager fills with one TextView per item, each
			// tagged with its FloatItemBean.
			ViewGroup row = (ViewGroup) ((ViewGroup) views.get(views.size() - 1)).getChildAt(0);
			for (int i = 0; i < row.getChildCount(); i++) {
				FloatItemBean item = (FloatItemBean) row.getChildAt(i).getTag();
				System.out.println("[example] floating button item: " + ((TextView) row.getChildAt(i)).getText()
						+ " (" + item.getItemType() + ")");
			}
			// A second click on the icon closes the row before the lifecycle steps begin.
			icon.performClick();
			game.pause();
			System.out.println("[example] paused, button " + (icon.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
			game.resume();
			System.out.println("[example] resumed, button " + (icon.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
			// The full teardown; contains(icon) then shows whether the icon is still among the
			// window views.
			game.pause().stop().destroy();
			System.out.println("[example] destroyed, button " + (TestPlatform.windowViews(game.get()).contains(icon) ? "still shown" : "removed"));
		} finally {
			TestPlatform.cleanUp(server);
			System.out.println("[example] server stopped");
		}
	}
}
