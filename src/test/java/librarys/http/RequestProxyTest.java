/*
 * Robolectric tests of how the games page ("fgame") handles its game/list request. They cover
 * normal data with config infos, a server error, bad JSON, no server, a slow answer and an empty
 * list. Each failure shows a prompt whose CircleButton resends the same parameters. The tests poll
 * in real time: until sleeps and settles until the visible texts match. retry notes the last
 * request's map before tapping and waits for a different map object, so each resend must produce a
 * new map from lastParams.
 */
package librarys.http;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.TestPlatform;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.widget.gadget.button.CircleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

import stub.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each outcome of a page's request (the games page), as the page shows it, and its retry prompt. */
@RunWith(RobolectricTestRunner.class)
public class RequestProxyTest {

	private static final String GAMES = "game/list";
	/**
	 * Started when the field is initialised; JUnit makes a new instance for each test, so every
	 * test has its own server. The third test replaces it after stopping it.
	 */
	private PlatformServer server = TestPlatform.startServer();

	@After
	public void tearDown() {
		TestPlatform.cleanUp(server);
	}

	@Test
	public void pageShowsTheServersDataAndConfigInfosLand() throws Exception {
		// The config infos are cleared first so the later non-null check proves this page load set
		// them.
		PlatformManager.getInstance().setConfigInfos(null);
		Activity page = TestPlatform.openItem("fgame");
		Map<String, String> sent = server.lastParams(GAMES);
		assertEquals("1", sent.get("page"));
		assertEquals("demo", sent.get("gameCode"));
		until(() -> shown(page).contains("Stone Harbor")
				&& PlatformManager.getInstance().getConfigInfos() != null);
		assertEquals("serviceMail", PlatformManager.getInstance().getConfigInfos().get(0).getKey());
		assertEquals("09:00-21:00", PlatformManager.getInstance().getConfigInfos().get(1).getValue());
	}

	@Test
	public void serverErrorAndBadJsonPromptARetryThatResendsTheRequest() throws Exception {
		server.failNext(GAMES);
		Activity page = TestPlatform.openItem("fgame");
		// The prompt's text is read from the epd_request_error string resource, the same one the
		// page shows.
		until(() -> shown(page).contains(text("epd_request_error")));
		Map<String, String> sent = server.lastParams(GAMES);
		// The bad answer is set up before the retry, so the resend shows the request error again.
		// The map it returns must equal the first request's parameters.
		server.badJsonNext(GAMES);
		assertEquals(sent, retry(page, "epd_request_error"));
		// Passing null waits only for a new request, which now succeeds and fills the list.
		retry(page, null);
		until(() -> shown(page).contains("Stone Harbor"));
	}

	@Test
	public void noServerSlowAnswerAndEmptyListPromptTheirRetries() throws Exception {
		Activity game = TestPlatform.startGame().get();
		TestPlatform.tapItem(game, "fgame");
		// The server is stopped after the tap but before the activity is built from its intent, so
		// the page's first request finds no server and shows the network error.
		server.stop();
		Intent intent = shadowOf(game).getNextStartedActivity();
		Activity page = Robolectric.buildActivity(FragmentContainerManager.class, intent).setup().get();
		until(() -> shown(page).contains(text("epd_network_error")));
		server = TestPlatform.startServer();
		// The 9000 ms delay is expected to outlast the page's wait, so it shows the timeout
		// prompt, and the resent request still asks for page "1".
		server.delayNext(GAMES, 9000);
		Map<String, String> sent = retry(page, "epd_timeout_error");
		assertEquals("1", sent.get("page"));
		server.emptyNext(GAMES);
		assertEquals(sent, retry(page, "epd_empty_error"));
		retry(page, null);
		until(() -> shown(page).contains("Stone Harbor"));
	}

	/** Taps the prompt; waits for the request to be sent again and, unless null, the next prompt. */
	private Map<String, String> retry(Activity page, String error) throws Exception {
		Map<String, String> before = server.lastParams(GAMES);
		find(page.getWindow().getDecorView()).performClick();
		// Identity comparison: a resend is detected by lastParams giving a new map object, even
		// when its contents are equal.
		until(() -> server.lastParams(GAMES) != before
				&& (error == null || shown(page).contains(text(error))));
		return server.lastParams(GAMES);
	}

	private static String text(String name) {
		return EfunResourceUtil.findStringByName(TestPlatform.app(), name);
	}

	/**
	 * Tests the view before its children, depth first, and returns the first CircleButton found. A
	 * matching child is searched twice, once to test and once to return.
	 */
	private static CircleButton find(View view) {
		if (view instanceof CircleButton)
			return (CircleButton) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (find(((ViewGroup) view).getChildAt(i)) != null)
				return find(((ViewGroup) view).getChildAt(i));
		return null;
	}

	/** The texts a user sees on the page. */
	private static String shown(Activity page) {
		StringBuilder sb = new StringBuilder();
		collect(page.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// Only TextViews that are shown count, so hidden prompts never match. Each text is
		// followed by a newline.
		if (view instanceof TextView && view.isShown())
			sb.append(((TextView) view).getText()).append('\n');
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			collect(((ViewGroup) view).getChildAt(i), sb);
	}

	/** Lets answers come back and the door's fades end until the condition holds (~15 s at most). */
	private static void until(Callable<Boolean> condition) throws Exception {
		// 150 rounds of 100 ms give about 15 s. Each round settles the page before testing, and
		// running out fails with the message below.
		for (int i = 0; i < 150; i++) {
			Thread.sleep(100);
			TestPlatform.settle();
			if (condition.call())
				return;
		}
		assertTrue("condition not met in time", false);
	}
}
