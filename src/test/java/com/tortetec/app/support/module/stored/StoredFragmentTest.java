/*
 * One Robolectric test of the "platformStore" item. The frame's title reads "Store", its WebView
 * has JavaScript on and loads the store address built from the epd_server_url string with the
 * player's uid and serverCode, and tapping back finishes the activity. A fresh test server is
 * started and cleaned for each test.
 */
package com.tortetec.app.support.module.stored;

import android.webkit.WebView;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.TestPlatform;
import com.tortetec.app.support.FragmentContainerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoredFragmentTest {

	private PlatformServer server;

	@Before
	public void setUp() {
		server = TestPlatform.startServer();
	}

	@After
	public void tearDown() {
		TestPlatform.cleanUp(server);
	}

	private static int id(String name) {
		return EfunResourceUtil.findViewIdByName(TestPlatform.app(), name);
	}

	@Test
	public void storeOpensThePlayersStoreAndBackClosesTheFrame() throws Exception {
		FragmentContainerManager page = TestPlatform.openItem("platformStore");
		assertEquals("Store", ((TextView) page.findViewById(id("web_title"))).getText().toString());
		WebView web = (WebView) page.findViewById(id("js_web"));
		assertTrue(web.getSettings().getJavaScriptEnabled());
		String url = shadowOf(web).getLastLoadedUrl();
		// The query values 10001 and s1 are the test player's uid and server code; the base comes
		// from the same string resource the page uses.
		assertEquals(EfunResourceUtil.findStringByName(page, "epd_server_url") + "store?uid=10001&serverCode=s1", url);

		page.findViewById(id("back")).performClick();
		assertTrue(page.isFinishing());
	}
}
