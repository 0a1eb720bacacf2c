/*
 * Robolectric tests of the summary page. They cover its banner pager, the list of section headers
 * and items, the title bar fading and naming the section scrolled to, the detail view stepping
 * through items with last and next, a banner opening its own web page, and the retry prompt after
 * a failed summary/list. v looks views up by resource name on the page, tap clicks and then idles
 * the main looper (without waiting for requests), loaded gives the last URL a named WebView
 * loaded, and list gives the SummaryContainer's rows.
 */
package com.tortetec.app.support.module.summary;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.TestPlatform;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.widget.SummaryContainer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.server.PlatformServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SummaryFragmentTest {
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

	private void tap(View view) {
		view.performClick();
		shadowOf(getMainLooper()).idle();
	}

	private String loaded(String web) {
		return shadowOf((android.webkit.WebView) v(web)).getLastLoadedUrl();
	}

	private ViewGroup list() {
		return ((SummaryContainer) v("summary_container")).getSummaryList();
	}

	@Test
	public void showsBannersSectionsAndNamesTheSectionScrolledTo() throws Exception {
		// The relative path resolves from the working directory. The notice list is emptied in a
		// temporary copy of the data, and the server is restarted on it at the same
		// epd_server_url, so this page gets no notices.
		File f = new File("stubs/server/platform-data.json");
		JSONObject data = new JSONObject(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		data.getJSONObject("summary").put("noticeList", new JSONArray());
		f = File.createTempFile("summary", ".json");
		f.deleteOnExit();
		Files.write(f.toPath(), data.toString().getBytes("UTF-8"));
		server.stop();
		server = PlatformServer.start(EfunResourceUtil.findStringByName(TestPlatform.app(), "epd_server_url"), f);
		page = TestPlatform.openItem("summary");
		SummaryContainer c = (SummaryContainer) v("summary_container");
		assertEquals(2, c.getViewPager().getAdapter().getCount());
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list().getChildCount(); i++)
			rows.add(((TextView) list().getChildAt(i).findViewById(v("title").getId())).getText().toString());
		assertEquals("[News, Version 2.1 is out, Weekend double experience, Guide, First steps for new players, "
				+ "How crafting works, Events, Log in seven days, win a mount, Guild tournament]", rows.toString());

		// The assertion expects the title bar's alpha to follow the scroll through the banner: at
		// half the banner height it is 0.5, within 0.02.
		int banner = c.getViewPagerHeight();
		TextView title = (TextView) v("title_text");
		v("ob_scrollview").scrollTo(0, banner / 2);
		assertEquals(0.5f, ((View) title.getParent()).getAlpha(), 0.02f);
		assertEquals("News", title.getText().toString());
		// past the banner, in the guide section (the empty notice section is never named)
		v("ob_scrollview").scrollTo(0, banner + list().getChildAt(3).getTop() + 5);
		assertEquals("Guide", title.getText().toString());
	}

	@Test
	public void detailStepsThroughItemsAndBannerOpensItsAddress() throws Exception {
		page = TestPlatform.openItem("summary");
		// Row 1 is the first news item. "last" on the first item only gives a toast, and two
		// "next" taps go from news 101 past its sibling to notice 201.
		tap(list().getChildAt(1));
		assertEquals("https://example.com/news/101", loaded("webview"));
		tap(v("last"));
		assertEquals("This is the first one.", ShadowToast.getTextOfLatestToast());
		tap(v("next"));
		tap(v("next"));
		// the notice header between the sections is skipped
		assertEquals("https://example.com/notice/201", loaded("webview"));
		// Closing the detail removes its WebView from the page, so v returns null.
		tap(v("back"));
		assertNull(v("webview"));
		// Opening the last row and tapping "next" keeps event 402 loaded and gives the "last one"
		// toast.
		tap(list().getChildAt(list().getChildCount() - 1));
		tap(v("next"));
		assertEquals("https://example.com/event/402", loaded("webview"));
		assertEquals("This is the last one.", ShadowToast.getTextOfLatestToast());
		tap(v("back"));

		ViewGroup pager = ((SummaryContainer) v("summary_container")).getViewPager();
		// This is the last child the ViewPager currently holds, which is expected to be the
		// spring-festival banner. It opens in simple_web under a title bar in epd_primaryColor.
		tap(pager.getChildAt(pager.getChildCount() - 1));
		assertEquals("https://example.com/news/spring-festival", loaded("simple_web"));
		assertEquals(page.getResources().getColor(EfunResourceUtil.findColorIdByName(page, "epd_primaryColor")),
				((ColorDrawable) v("title_bar").getBackground()).getColor());
	}

	@Test
	public void failedAnswerLeavesRetryPromptThatResends() throws Exception {
		server.failNext("summary/list");
		page = TestPlatform.openItem("summary");
		// The prompt sits as child 1 of the scroll view's grandparent, and its third child is the
		// retry text.
		ViewGroup door = (ViewGroup) ((ViewGroup) v("ob_scrollview").getParent().getParent()).getChildAt(1);
		TextView retry = (TextView) door.getChildAt(2);
		assertTrue(retry.isShown());
		assertEquals("The request failed. Try again.", retry.getText().toString());
		assertEquals(0, list().getChildCount());
		retry.performClick();
		TestPlatform.settleRequests();
		// After the retried request, the full data with its notices fills the list and the prompt
		// is no longer shown.
		assertEquals(11, list().getChildCount());
		assertFalse(door.isShown());
	}
}
