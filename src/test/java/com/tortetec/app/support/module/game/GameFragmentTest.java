/*
 * Runs the games grid and the game detail page against PlatformServer. The grid pages through
 * game/list in steps of its page size, and the detail shows the list's data at once and the rest
 * when game/detail answers. Download addresses and web pages open through intents and a WebView.
 * Each test starts its own server, and tearDown resets the platform.
 */
package com.tortetec.app.support.module.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.TestPlatform;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.widget.GameBannerContainer;
import com.tortetec.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stub.server.PlatformServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
	/**
	 * The address that game g01's download button opens.
	 */
	private static final String G01 = "https://example.com/get/g01";
	private PlatformServer server;
	private FragmentContainerManager page;

	@Before
	public void setUp() {
		server = TestPlatform.startServer();
	}

	@After
	public void tearDown() {
		TestPlatform.cleanUp(server);
	}

	private View v(String id) {
		return page.findViewById(EfunResourceUtil.findViewIdByName(page, id));
	}

	private String text(String id) {
		return ((TextView) v(id)).getText().toString();
	}

	private void tap(View view) {
		view.performClick();
		shadowOf(getMainLooper()).idle();
	}

	private String asked(String key) {
		// Reads a parameter of the latest game/list request.
		return server.lastParams("game/list").get(key);
	}

	/** Lets a download address open in some app. */
	private void installMarket() {
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = market.activityInfo.name = "market";
		// A resolver named market is registered for viewing G01, so the download intent has an app
		// that can open it.
		shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(G01)), market);
	}

	private void assertOpened(String url) {
		// This takes the started intent off the queue, so each check sees a new start.
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(url, opened.getDataString());
	}

	@Test
	public void gridPagesToItsLastPageAndDownloadOpensTheAddress() throws Exception {
		page = TestPlatform.openItem("fgame");
		GridView grid = (GridView) v("gridview");
		// The default screen gives one column and pages of six.
		assertEquals(1, grid.getNumColumns());
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("6", asked("pageSize"));
		assertEquals("1", asked("page"));
		// scrolled to the end: the next page, asked once while it is on its way, and none after the last
		server.delayNext("game/list", 500);
		for (int i = 0; i < 3; i++) {
			// Selections go 5, 4, 5 while page 2 is held back for 500 ms, so the end of the grid
			// is reached more than once during the wait.
			grid.setSelection(5 - i % 2);
			shadowOf(getMainLooper()).idle();
		}
		TestPlatform.waitFor(() -> grid.getAdapter().getCount() > 6);
		TestPlatform.settleRequests();
		assertEquals("2", asked("page"));
		// Page 2 brings one game, for seven in all.
		assertEquals(7, grid.getAdapter().getCount());
		grid.setSelection(6);
		TestPlatform.settleRequests();
		// Reaching the seventh game asks for nothing more: the last request is still page 2.
		assertEquals("2", asked("page"));

		grid.setSelection(0);
		shadowOf(getMainLooper()).idle();
		// as on a device, an activity that nothing resolves can't be started
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(v("download"));
		assertEquals("No app can open the download.", ShadowToast.getTextOfLatestToast());
		installMarket();
		tap(v("download"));
		assertOpened(G01);

		RuntimeEnvironment.setQualifiers("xlarge-port");
		page = Robolectric.buildActivity(FragmentContainerManager.class, page.getIntent()).setup().get();
		TestPlatform.settleRequests();
		// On an xlarge portrait screen the grid has three columns and asks for pages of nine.
		assertEquals(3, ((GridView) v("gridview")).getNumColumns());
		assertEquals("9", asked("pageSize"));
	}

	@Test
	public void detailShowsTheGameThenItsScreenshotsAndOpensItsPages() throws Exception {
		// A plain activity starts the platform here, with area set to ru; it shows in the
		// fans-page label read further down.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		HashMap<String, Object> params = ExampleGameActivity.exampleParams();
		params.put("area", "ru");
		PlatformManager.getInstance().startPlatform(game, params);
		TestPlatform.waitFor(() -> TestPlatform.windowViews(game).size() > 1);
		TestPlatform.tapItem(game, "fgame");
		page = Robolectric.buildActivity(FragmentContainerManager.class, shadowOf(game).getNextStartedActivity()).setup().get();
		TestPlatform.settleRequests();

		// The detail answer is held back for 1500 ms, so the first checks see only what the list
		// already had.
		server.delayNext("game/detail", 1500);
		GridView grid = (GridView) v("gridview");
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		shadowOf(getMainLooper()).idle();
		assertEquals("Stone Harbor", text("name"));
		assertTrue(text("version").contains("1.4.0"));
		assertTrue(text("size").contains("85M"));
		// The description stays empty until the detail answer arrives.
		assertEquals("", text("description"));
		GameBannerContainer shots = (GameBannerContainer) v("game_banner_container");
		TestPlatform.waitFor(() -> text("description").length() > 0);
		assertEquals("Stone Harbor: trade, build and defend a harbour town.", text("description"));
		// The detail answer also brings two screenshots for the banner pager.
		assertEquals(2, shots.getViewPager().getAdapter().getCount());
		assertEquals("g01", server.lastParams("game/detail").get("gameCode"));

		assertEquals("VK", text("fans_page"));
		tap(v("fans_page"));
		// Each link opens an in-page web view whose title is the link's label; back returns to the
		// detail before the next tap.
		assertEquals("VK", text("web_title"));
		assertEquals("https://example.com/fans/g01", shadowOf((android.webkit.WebView) v("simple_web")).getLastLoadedUrl());
		page.onBackPressed();
		shadowOf(getMainLooper()).idle();
		tap(v("website"));
		assertEquals("Website", text("web_title"));
		assertEquals("https://example.com/g01", shadowOf((android.webkit.WebView) v("simple_web")).getLastLoadedUrl());
		page.onBackPressed();
		shadowOf(getMainLooper()).idle();
		installMarket();
		tap(v("download"));
		// With a resolver installed, the detail's download opens the same address as the grid's.
		assertOpened(G01);
	}
}
