/*
 * Robolectric tests that open the player's page, tap the gift center, and check its two tab pages
 * against the test server. The claimable list is asked for two gifts at a time, pages on
 * scrolling, and handles a failed, retried and repeated claim. The owned list shows as a list in
 * portrait and as a grid in landscape. Each test starts its own server in setUp and cleans it in
 * tearDown. tab() does the navigation and returns the visible list, and every tap is followed by
 * TestPlatform.settleRequests so the server's answers are applied before anything is asserted.
 */
package com.tortetec.app.support.module.person.gift;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.TestPlatform;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.widget.gadget.button.CircleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.PlatformServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GiftCenterContainerFragmentTest {

	private PlatformServer server;

	@Before
	public void setUp() {
		server = TestPlatform.startServer();
	}

	@After
	public void tearDown() {
		TestPlatform.cleanUp(server);
	}

	/**
	 * Resolves the view id from its resource name at run time through EfunResourceUtil, in the
	 * app's package.
	 */
	private static int id(String name) {
		return EfunResourceUtil.findViewIdByName(TestPlatform.app(), name);
	}

	/** The texts of the list's row at this position, as shown. */
	private static String row(AbsListView list, int position, String name) {
		return ((TextView) list.getChildAt(position).findViewById(id(name))).getText().toString();
	}

	/**
	 * Depth-first search that tests a group's children before the group itself, so when both a
	 * group and its child match, the child is returned; gives null when nothing in the tree is an
	 * instance of type.
	 */
	private static View find(View view, Class<?> type) {
		// The instanceof check in the loop condition lets a plain view skip the loop and go
		// straight to the instance test.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return type.isInstance(view) ? view : null;
	}

	/** The list (by id) of the gift center's tab page of this class, opened from the player's page. */
	private AbsListView tab(Class<?> type, String list) throws Exception {
		FragmentContainerManager page = TestPlatform.openItem("person");
		page.findViewById(id("gift_center")).performClick();
		TestPlatform.settleRequests();
		ViewPager pager = (ViewPager) page.findViewById(id("viewpager"));
		// The page titles are checked before the fragments are searched, so a wrong tab order
		// fails here rather than as a missing list.
		assertEquals("Gifts", pager.getAdapter().getPageTitle(0));
		assertEquals("My gifts", pager.getAdapter().getPageTitle(1));
		// The tab fragments are nested twice: inside the "gift_center" fragment, which is itself a
		// child of the current stack fragment. The first fragment of the requested class supplies
		// the list, which must also be visible.
		for (Fragment f : page.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("gift_center")
				.getChildFragmentManager().getFragments())
			if (type.isInstance(f)) {
				AbsListView shown = (AbsListView) f.getView().findViewById(id(list));
				assertEquals(View.VISIBLE, shown.getVisibility());
				return shown;
			}
		// Reached only when no fragment of that class is attached; the error names the class.
		throw new AssertionError(type);
	}

	@Test
	public void claimableGiftsComeTwoAtATimeAndAreClaimedOnce() throws Exception {
		AbsListView list = tab(GameGiftFragment.class, "paging_listview");
		assertEquals("2", server.lastParams("gift/list").get("pageSize"));
		assertEquals(3, list.getChildCount());
		assertEquals("Guild pack", row(list, 2, "gift_name"));
		// Scrolling so that row 2 is selected must make the last gift/list request ask for page
		// "2".
		list.setSelection(2);
		TestPlatform.settleRequests();
		assertEquals("2", server.lastParams("gift/list").get("page"));

		// a failed claim leaves a retry on the page
		server.failNext("gift/serial");
		list.getChildAt(0).findViewById(id("get_now")).performClick();
		TestPlatform.settleRequests();
		TextView retry = (TextView) find((View) list.getParent().getParent(), CircleButton.class);
		assertEquals("The request failed. Try again.", retry.getText().toString());
		retry.performClick();
		TestPlatform.settleRequests();
		// After the successful retry, the serial comes as a toast, and only the claimed row 0
		// turns to "Got".
		assertEquals("STARTER-G01-10001", ShadowToast.getTextOfLatestToast());
		assertEquals("Got", row(list, 0, "get_now"));
		assertEquals("Get now", row(list, 1, "get_now"));
		list.getChildAt(0).findViewById(id("get_now")).performClick();
		TestPlatform.settleRequests();
		assertEquals("You already have this gift.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Shared by the portrait and landscape tests, so both layouts must show the same two owned
	 * gifts, the serial with its "Serial:" prefix.
	 */
	private void assertOwnedGifts(AbsListView list) {
		assertEquals(2, list.getChildCount());
		assertEquals("Welcome pack", row(list, 0, "gift_name"));
		assertEquals("Serial:HOLIDAY-3K9M", row(list, 1, "gift_serial"));
		// one page of ten: asked from page 0, and nothing after it
		assertEquals("0", server.lastParams("gift/owned").get("page"));
	}

	@Test
	public void ownedGiftsShowAsAListInPortrait() throws Exception {
		assertOwnedGifts(tab(OwnedGiftFragment.class, "paging_listview"));
	}

	@Test
	@Config(qualifiers = "land")
	public void ownedGiftsShowAsAGridInLandscape() throws Exception {
		assertOwnedGifts(tab(OwnedGiftFragment.class, "gridview"));
	}
}
