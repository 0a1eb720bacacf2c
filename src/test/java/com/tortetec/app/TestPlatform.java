/*
 * Test helpers that the Robolectric suites share. startServer serves the example data on the
 * address the SDK reads from its epd_server_url resource. startGame and openItem bring the
 * floating button and its pages up on top of it. waitFor, settle and settleRequests move the main
 * looper forward so that answers and animations land. cleanUp resets the singletons that would
 * otherwise carry from one test into the next. A test calls startServer before any helper that
 * makes requests, and cleanUp afterwards.
 */
package com.tortetec.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.efun.core.tools.EfunResourceUtil;
import com.epdfloat.game.window.bean.FloatItemBean;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.example.ExampleGameActivity;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.PlatformServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Shared test plumbing: the stand-in server on the SDK's own address, a device network, and waits. */
public class TestPlatform {

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the stand-in server on epd_server_url with the example data, on the device's network. */
	public static PlatformServer startServer() {
		// Every network info gets a name: WIFI for the wifi type and MOBILE for any other type.
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's network infos carry no type name, which a device always gives
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		// The address comes from the app's own string resource, so the SDK's requests reach this
		// server without any change to the SDK.
		return PlatformServer.start(EfunResourceUtil.findStringByName(app(), "epd_server_url"),
				new File("stubs/server/platform-data.json"));
	}

	/** Runs the main looper (and its animations) until the condition holds, for at most ~10 s of real time. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each pass drains the main looper, then sleeps 50 ms of real time so that work off the
		// main thread can post its results. 200 passes is where the ~10 s limit comes from.
		for (int i = 0; i < 200; i++) {
			shadowOf(getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("condition not met in time");
	}

	/** Runs the main looper's clock past every DoorView fade (10 s each). */
	public static void settle() {
		// This moves the looper's clock, not real time, so a 25 s run costs the test almost
		// nothing.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(25));
	}

	/** The views the floating window added to the activity's window manager. */
	public static List<View> windowViews(Activity activity) {
		// Index 0 is a view the activity's window had before the platform started. The tests treat
		// index 1 as the floating button and the last entry as the item panel once it is open.
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
	}

	/** Starts the example game, and waits for the floating button (the last view added to its window). */
	public static ActivityController<ExampleGameActivity> startGame() throws Exception {
		// setup() drives the activity through create, start and resume; the button only arrives
		// after the start request has been answered.
		final ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// More than one view means the floating button has been added next to the window's
				// first view.
				return windowViews(game.get()).size() > 1;
			}
		});
		return game;
	}

	/** Taps the floating button, then its item of this type. */
	public static void tapItem(Activity game, String type) {
		List<View> views = windowViews(game);
		// Tapping the floating button opens its item panel; the list is read again because the tap
		// adds the panel to the window.
		views.get(1).performClick();
		shadowOf(getMainLooper()).idle();
		views = windowViews(game);
		// The panel's first child is the row of items, and each item carries its FloatItemBean as
		// its tag; a type that matches nothing fails the test.
		ViewGroup row = (ViewGroup) ((ViewGroup) views.get(views.size() - 1)).getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++)
			if (type.equals(((FloatItemBean) row.getChildAt(i).getTag()).getItemType())) {
				row.getChildAt(i).performClick();
				shadowOf(getMainLooper()).idle();
				return;
			}
		throw new AssertionError("no item " + type);
	}

	/** Starts the game and opens the page of the floating button's item of this type, its data loaded. */
	public static FragmentContainerManager openItem(String type) throws Exception {
		ActivityController<ExampleGameActivity> game = startGame();
		tapItem(game.get(), type);
		// Robolectric records the started activity but does not launch it, so the page is built
		// from that intent.
		Intent intent = shadowOf(game.get()).getNextStartedActivity();
		FragmentContainerManager page = Robolectric.buildActivity(FragmentContainerManager.class, intent).setup().get();
		settleRequests();
		return page;
	}

	/** Lets the requests in flight come back and the doors finish moving. */
	public static void settleRequests() throws Exception {
		// 20 passes of 50 ms real sleep, each followed by 25 s on the looper clock: about one real
		// second in all for answers to come in and fades to finish.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			settle();
		}
	}

	/** Clears what outlives a test: the platform session, animators, the image loader, the server. */
	public static void cleanUp(PlatformServer server) {
		// PlatformManager is a singleton; the session is resumed and then destroyed so that no
		// button, count or start state leaks into the next test.
		PlatformManager.getInstance().resume(app());
		PlatformManager.getInstance().destory(app());
		if (server != null)
			server.stop();
		// Pending animators and the image loader are process-wide, so they are cleared too;
		// destroy is called only when the loader was initialised.
		ValueAnimator.clearAllAnimations();
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}
}
