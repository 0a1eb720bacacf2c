/*
 * Runs the floating platform against PlatformServer, from start parameters to the play time it
 * reports. The time is counted in the platform.db store. FIRST_TIME is where the current count
 * began and TOTAL_TIME holds the milliseconds banked so far. The played helper moves FIRST_TIME
 * back to stand for minutes of play, and banked reads TOTAL_TIME in whole minutes. Each start
 * reports plateFormOnline as last uid, banked minutes, 0, then the new uid. Every test gets a new
 * server in setUp, and tearDown resets the platform.
 */
package com.tortetec.app.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.efun.core.db.EfunDatabase;
import com.efun.core.tools.EfunResourceUtil;
import com.efun.core.tools.EfunScreenUtil;
import com.epdfloat.game.window.bean.FloatItemBean;
import com.tortetec.app.TestPlatform;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.PlatformServer;

import static android.os.Looper.getMainLooper;
import static com.tortetec.app.TestPlatform.app;
import static com.tortetec.app.TestPlatform.windowViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.showedToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {

	private static final String DB = "platform.db";
	private PlatformServer server;

	@Before
	public void setUp() {
		server = TestPlatform.startServer();
	}

	@After
	public void tearDown() {
		TestPlatform.cleanUp(server);
	}

	@Test
	public void startShowsTheKnownItemsWhereAskedAndReportsTheLastSession() throws Exception {
		// The last session was uid 9000 with 150000 ms banked: 150000 / 60000 = 2.5, which
		// truncates to 2, hence "9000_2_0-10001".
		EfunDatabase.saveSimpleInfo(app(), DB, "UID", "9000");
		EfunDatabase.saveSimpleInfo(app(), DB, "TOTAL_TIME", 150000L);
		// Config infos are cleared so that the later wait can only pass on the ones this start
		// loads.
		PlatformManager.getInstance().setConfigInfos(null);
		Activity game = TestPlatform.startGame().get();
		assertTrue(showedToast("当前平台为：亚欧侵权平台"));
		Map<String, String> sent = server.lastParams("platform/start");
		assertEquals("9000_2_0-10001", sent.get("plateFormOnline"));
		assertEquals("[summary=News, fgame=Games, cs=Help, platformStore=Store, person=Me, fhide=Hide]",
				items(game).toString());
		EfunScreenUtil screen = EfunScreenUtil.getInStance(game);
		View icon = icon(game);
		// With the example parameters the button sits on the right edge, its centre at a quarter
		// of the screen height.
		assertAt(icon, screen.getPxWidth(), screen.getPxHeight() / 4);
		TestPlatform.waitFor(() -> PlatformManager.getInstance().getConfigInfos() != null);
		assertEquals("serviceMail", PlatformManager.getInstance().getConfigInfos().get(0).getKey());

		// A second start with the same parameters sends no new request (the same params map) and
		// keeps the same button view.
		PlatformManager.getInstance().startPlatform(game, ExampleGameActivity.exampleParams());
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertSame(sent, server.lastParams("platform/start"));
		assertSame(icon, icon(game));

		// Empty uid, serverCode and roleId each raise their own toast, but the start still shows a
		// button.
		HashMap<String, Object> params = ExampleGameActivity.exampleParams();
		params.put("uid", "");
		params.put("serverCode", "");
		params.put("roleId", "");
		params.remove("isRight");
		params.remove("iconLocationScal");
		start(game, params);
		assertTrue(showedToast("传入参数UID为空") && showedToast("传入参数ServerCode为空") && showedToast("传入参数RoleID为空"));
		// Without isRight and iconLocationScal the button goes to the left edge, centred at half
		// the height.
		assertAt(icon(game), 0, screen.getPxHeight() / 2);
	}

	@Test
	public void itemsOpenTheirPagesAndHideAsksFirst() throws Exception {
		Activity game = TestPlatform.startGame().get();
		// Pairs of item type and the fragment key its page opens with, stepped two at a time.
		String[] pages = { "summary", "summary", "cs", "cs", "platformStore", "pay", "fgame", "game", "person", "u_info" };
		for (int i = 0; i < pages.length; i += 2) {
			TestPlatform.tapItem(game, pages[i]);
			Intent intent = shadowOf(game).getNextStartedActivity();
			assertEquals(FragmentContainerManager.class.getName(), intent.getComponent().getClassName());
			assertEquals(pages[i + 1], ((Map<?, ?>) intent.getSerializableExtra("KEY_COLLECTION")).get("KEY_TO_FRAGMENT"));
			// After each tap the panel has closed again, leaving the window's first view and the
			// button.
			assertEquals(2, windowViews(game).size());
		}
		View icon = icon(game);
		// Both the negative button and back bring the hidden button back.
		hide(game).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, icon.getVisibility());
		hide(game).onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, icon.getVisibility());
		// Only the positive answer removes the button, and hiding starts no page.
		hide(game).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, windowViews(game).size());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void pauseHidesAndStopsTheCountResumeShowsAndCountsAgain() throws Exception {
		ActivityController<ExampleGameActivity> game = TestPlatform.startGame();
		View icon = icon(game.get());
		// Two minutes are played, then banked by pause.
		played(2);
		game.pause();
		assertEquals(View.GONE, icon.getVisibility());
		assertEquals(2, banked());
		// The ten minutes moved while paused are not banked, because resume starts the count
		// afresh: 2 + 1 = 3 at the next pause.
		played(10);
		game.resume();
		assertEquals(View.VISIBLE, icon.getVisibility());
		played(1);
		game.pause();
		assertEquals(3, banked());
		game.stop().destroy();

		// With the start answer held back for 1000 ms, the activity is paused before the button
		// arrives; the button is then added GONE, and resume shows it.
		server.delayNext("platform/start", 1000);
		ActivityController<ExampleGameActivity> next = Robolectric.buildActivity(ExampleGameActivity.class).setup().pause();
		TestPlatform.waitFor(() -> windowViews(next.get()).size() > 1);
		assertEquals(View.GONE, icon(next.get()).getVisibility());
		next.resume();
		assertEquals(View.VISIBLE, icon(next.get()).getVisibility());
	}

	@Test
	public void changeAccountAndDestoryBankTheTimeForTheNextStart() throws Exception {
		Activity game = TestPlatform.startGame().get();
		// Three minutes under uid 10001 are banked by changeAccount, which also removes the
		// button; the next start reports them as "10001_3_0-20002".
		played(3);
		PlatformManager.getInstance().changeAccount(game);
		assertEquals(1, windowViews(game).size());
		HashMap<String, Object> params = ExampleGameActivity.exampleParams();
		params.put("uid", "20002");
		start(game, params);
		assertEquals("10001_3_0-20002", server.lastParams("platform/start").get("plateFormOnline"));

		played(2);
		// A stored login timestamp is set so the test can check that destory clears it to an empty
		// string.
		EfunDatabase.saveSimpleInfo(app(), DB, "LOGIN_TIMESTAMP", "1700000000000");
		PlatformManager.getInstance().destory(game);
		assertEquals(1, windowViews(game).size());
		assertEquals("", EfunDatabase.getSimpleString(app(), DB, "LOGIN_TIMESTAMP"));
		start(game, params);
		// Two more minutes, banked by destory under 20002, are reported at the next start.
		assertEquals("20002_2_0-20002", server.lastParams("platform/start").get("plateFormOnline"));
	}

	@Test
	public void theSamePlayerBackAfterChangeAccountGetsTheButtonAgain() throws Exception {
		Activity game = TestPlatform.startGame().get();
		// changeAccount resets the started state, so even unchanged parameters bring the button
		// back.
		PlatformManager.getInstance().changeAccount(game);
		assertEquals(1, windowViews(game).size());
		start(game, ExampleGameActivity.exampleParams());
		assertEquals(2, windowViews(game).size());
	}

	@Test
	public void aFailedStartShowsNoButton() throws Exception {
		// Only the start request fails. No button appears, and config infos are never asked for,
		// since they follow only a successful start.
		server.failNext("platform/start");
		Activity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		TestPlatform.waitFor(() -> server.lastParams("platform/start") != null);
		TestPlatform.settleRequests();
		assertEquals(1, windowViews(game).size());
		assertNull(server.lastParams("config/infos"));
	}

	@Test
	public void anUnknownTypeInsideAKnownOneIsDropped() throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/platform-data.json")), "UTF-8"));
		// An extra item of type game is added to the served items; the panel still lists the six
		// of the first test.
		data.getJSONArray("items").put(new JSONObject().put("itemType", "game").put("itemName", "Old"));
		File file = File.createTempFile("platform-data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
		// The old server is stopped before the new one takes the same address; tearDown then stops
		// the new one through the reassigned field.
		server.stop();
		server = PlatformServer.start(EfunResourceUtil.findStringByName(app(), "epd_server_url"), file);
		assertEquals(6, items(TestPlatform.startGame().get()).size());
	}

	@Test
	public void aRepeatedStartWithoutServerAndRoleRestartsNothing() throws Exception {
		Activity game = TestPlatform.startGame().get();
		HashMap<String, Object> params = ExampleGameActivity.exampleParams();
		// Without serverCode and roleId, a second start with the same parameters keeps the same
		// button view.
		params.remove("serverCode");
		params.remove("roleId");
		start(game, params);
		View icon = icon(game);
		PlatformManager.getInstance().startPlatform(game, params);
		assertSame(icon, icon(game));
	}

	private static View icon(Activity game) {
		return windowViews(game).get(1);
	}

	private static void start(final Activity game, HashMap<String, Object> params) throws Exception {
		PlatformManager.getInstance().startPlatform(game, params);
		// Waits until the button is back in the window, as startGame does.
		TestPlatform.waitFor(() -> windowViews(game).size() > 1);
	}

	/** The items the opened button lists, type=name. */
	private static List<String> items(Activity game) {
		// The first click opens the panel and the second closes it, so the state is back as it was
		// before the call.
		icon(game).performClick();
		List<View> views = windowViews(game);
		ViewGroup row = (ViewGroup) ((ViewGroup) views.get(views.size() - 1)).getChildAt(0);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++)
			items.add(((FloatItemBean) row.getChildAt(i).getTag()).getItemType() + "="
					+ ((TextView) row.getChildAt(i)).getText());
		icon(game).performClick();
		return items;
	}

	private static void assertAt(View icon, int edge, int centreY) {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) icon.getLayoutParams();
		// Edge 0 checks the left side through lp.x; any other value checks the right side, lp.x +
		// lp.width.
		assertEquals(edge, edge == 0 ? lp.x : lp.x + lp.width);
		// The centre is the top plus half the height; integer division rounds down.
		assertEquals(centreY, lp.y + lp.height / 2);
	}

	/** Taps fhide: the button hides while the dialog asks. */
	private static AlertDialog hide(Activity game) {
		TestPlatform.tapItem(game, "fhide");
		// The button is already GONE while the dialog is up, before any answer.
		assertEquals(View.GONE, icon(game).getVisibility());
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The session has run minutes longer: its count started that much earlier. */
	private static void played(int minutes) {
		long first = EfunDatabase.getSimpleLong(app(), DB, "FIRST_TIME");
		// The value is converted to long before the multiplication: minutes * 60000L.
		EfunDatabase.saveSimpleInfo(app(), DB, "FIRST_TIME", first - minutes * 60000L);
	}

	private static long banked() {
		// Whole minutes, rounded down: 150000 ms gives 2.
		return EfunDatabase.getSimpleLong(app(), DB, "TOTAL_TIME") / 60000;
	}
}
