/*
 * Checks how the page container frames its fragments and handles closing. A page is opened through
 * a floating-button item, and the tests look at the close control and at stepping back through
 * pages. One test drops the page key from the intent and checks the page that opens by default.
 * Each test starts its own server, and tearDown resets the platform.
 */
package com.tortetec.app.support;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.TestPlatform;
import com.tortetec.app.support.widget.SummaryContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stub.server.PlatformServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentContainerManagerTest {
	private PlatformServer server;

	@Before
	public void setUp() {
		server = TestPlatform.startServer();
	}

	@After
	public void tearDown() {
		TestPlatform.cleanUp(server);
	}

	private static View v(FragmentContainerManager page, String id) {
		return page.findViewById(EfunResourceUtil.findViewIdByName(page, id));
	}

	@Test
	public void pageSitsInFrameWithCloseAtTopRightAndBackSteps() throws Exception {
		FragmentContainerManager page = TestPlatform.openItem("summary");
		ViewGroup frame = (ViewGroup) v(page, "child_fragment").getParent();
		// The close control is the frame's second child, beside the child_fragment container.
		View close = frame.getChildAt(1);
		assertTrue(close.isShown());
		// Its right side meets the frame's width and its top is 0, so it sits at the top-right
		// corner.
		assertEquals(frame.getWidth(), close.getRight());
		assertEquals(0, close.getTop());
		SummaryContainer news = (SummaryContainer) v(page, "summary_container");
		assertTrue(news.isShown());

		// a second-level page steps back to the first
		news.getSummaryList().getChildAt(1).performClick();
		shadowOf(getMainLooper()).idle();
		// Tapping the second news row has replaced the news list with a second-level page.
		assertFalse(news.isShown());
		page.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertTrue(news.isShown());
		assertFalse(page.isFinishing());
		// on the first page back closes the frame
		page.onBackPressed();
		assertTrue(page.isFinishing());

		// A new page is built from the same intent to check that the close control alone finishes
		// the activity.
		page = Robolectric.buildActivity(FragmentContainerManager.class, page.getIntent()).setup().get();
		((ViewGroup) v(page, "child_fragment").getParent()).getChildAt(1).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aCollectionWithoutThePageKeyOpensTheGames() throws Exception {
		Intent intent = TestPlatform.openItem("summary").getIntent();
		// The key is removed from the collection, and the map is put back into the intent before
		// the page is built.
		HashMap<?, ?> map = (HashMap<?, ?>) intent.getSerializableExtra("KEY_COLLECTION");
		map.remove("KEY_TO_FRAGMENT");
		intent.putExtra("KEY_COLLECTION", map);
		FragmentContainerManager page = Robolectric.buildActivity(FragmentContainerManager.class, intent).setup().get();
		TestPlatform.settleRequests();
		// The games grid is shown when no page key is given.
		assertTrue(v(page, "gridview").isShown());
	}
}
