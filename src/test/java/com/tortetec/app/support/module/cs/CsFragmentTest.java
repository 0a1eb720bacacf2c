/*
 * Runs the customer-service pages against PlatformServer: the FAQ pages, the list of the player's
 * questions with its unread marks, and deleting questions by edit mode or by a swipe. Questions
 * are loaded in windows of ten by start and end index, and tgppid names each question. The helpers
 * read rows through the list's first visible position and send real touch events. Each test starts
 * its own server through openQuestions or directly, and tearDown resets the platform.
 */
package com.tortetec.app.support.module.cs;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.tortetec.app.TestPlatform;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.widget.CsReplyItemContainer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import librarys.entity.cs.ReplyQuestion;
import stub.server.PlatformServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CsFragmentTest {

	private PlatformServer server;
	/**
	 * Set by each test after it opens the cs page; the helpers read their views from it.
	 */
	private FragmentContainerManager page;

	@After
	public void tearDown() {
		TestPlatform.cleanUp(server);
	}

	private View view(String id) {
		return page.findViewById(EfunResourceUtil.findViewIdByName(page, id));
	}

	private String text(View root, String id) {
		return ((TextView) root.findViewById(EfunResourceUtil.findViewIdByName(page, id))).getText().toString();
	}

	private void click(String id) throws Exception {
		view(id).performClick();
		TestPlatform.settleRequests();
	}

	private void waitUnread(final String count) throws Exception {
		// The badge has to be shown and read exactly the expected count; a hidden badge counts as
		// not yet there.
		TestPlatform.waitFor(() -> view("cs_unread_count").isShown() && count.equals(text(view("cs_my_questions"), "cs_unread_count")));
	}

	private ListView list() {
		return (ListView) view("cs_reply_list");
	}

	private CsReplyItemContainer row(int position) {
		ListView list = list();
		// A ListView holds children only for its visible rows, so the position is shifted by the
		// first visible one.
		return (CsReplyItemContainer) list.getChildAt(position - list.getFirstVisiblePosition())
				.findViewById(EfunResourceUtil.findViewIdByName(page, "csItem"));
	}

	private String tgppid(int position) {
		// This reads from the adapter, so it also works for rows that are not on screen.
		return ((ReplyQuestion) list().getAdapter().getItem(position)).getTgppid();
	}

	/** A finger down at x0 and up at x1 on the row, 50 ms apart. */
	private void touch(View v, float x0, float x1) throws Exception {
		// Both events share the same down time. Equal x values make a tap, and a smaller x1 makes
		// a leftward swipe.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, 5, 0));
		TestPlatform.settleRequests();
	}

	private void scrollToEnd(ListView list) throws Exception {
		// Selecting the last row is what triggers the request for the next window.
		list.setSelection(list.getAdapter().getCount() - 1);
		TestPlatform.settleRequests();
	}

	private void confirm() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestPlatform.settleRequests();
	}

	private void openQuestions() throws Exception {
		server = TestPlatform.startServer();
		page = TestPlatform.openItem("cs");
		click("cs_my_questions");
	}

	@Test
	public void faqListsEachKindTenAtATime() throws Exception {
		// the stand-in's data, with one kind longer than a page
		TestPlatform.startServer().stop();
		File dataFile = new File("stubs/server/platform-data.json");
		JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
		JSONArray popular = data.getJSONObject("problems").getJSONArray("109");
		// The 109 kind is padded with Q0, Q1, … until it holds 13 entries; a list already that
		// long gets nothing added.
		for (int i = 0; popular.length() < 13; i++)
			popular.put(new JSONObject().put("question", "Q" + i).put("answer", "A" + i));
		File copy = File.createTempFile("platform-data", ".json");
		copy.deleteOnExit();
		Files.write(copy.toPath(), data.toString().getBytes("UTF-8"));
		// The earlier startServer call set up the network names; its server was stopped so this
		// one, serving the padded copy, can take the same address.
		server = PlatformServer.start(EfunResourceUtil.findStringByName(TestPlatform.app(), "epd_server_url"), copy);
		page = TestPlatform.openItem("cs");
		click("cs_faq");

		ViewPager pager = (ViewPager) view("viewpager");
		String[] kinds = page.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(page, "epd_cs_problem_kinds"));
		String[] types = { "109", "102", "101" };
		// Pager order is 109, 102, 101: the first kind shows its first 10 of 13, and the other two
		// show 3 each.
		int[] counts = { 10, 3, 3 };
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i);
			TestPlatform.settleRequests();
			assertEquals(kinds[i], pager.getAdapter().getPageTitle(i));
			ListView list = (ListView) ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
					.getItem(i)).getView().findViewById(EfunResourceUtil.findViewIdByName(page, "paging_listview"));
			assertEquals(counts[i], list.getAdapter().getCount());
			JSONObject first = data.getJSONObject("problems").getJSONArray(types[i]).getJSONObject(0);
			View item = list.getChildAt(0);
			assertEquals(first.getString("question"), text(item, "question"));
			assertEquals(first.getString("answer"), text(item, "answer"));
			if (i == 0) {
				scrollToEnd(list);
				Map<String, String> sent = server.lastParams("cs/problems");
				// The request that brought in the rest asked for page 1 of size 10, which takes
				// the count to 13.
				assertEquals("109 1 10", sent.get("type") + " " + sent.get("page") + " " + sent.get("pageSize"));
				assertEquals(13, list.getAdapter().getCount());
				scrollToEnd(list);
				// A second scroll to the end asks for no newer page: the last request is still
				// page 1.
				assertEquals("1", server.lastParams("cs/problems").get("page"));
			}
		}
	}

	@Test
	public void myQuestionsMarkUnreadAndOpenDetails() throws Exception {
		server = TestPlatform.startServer();
		page = TestPlatform.openItem("cs");
		// four unread in the first window of ten, and q12 past it
		waitUnread("5");
		click("cs_my_questions");
		assertEquals(10, list().getAdapter().getCount());
		// The first row is unread and shows its point; the second is read and shows none.
		assertEquals(View.VISIBLE, row(0).getPoint().getVisibility());
		assertEquals(View.INVISIBLE, row(1).getPoint().getVisibility());
		scrollToEnd(list());
		// The second window covers indexes 10 to 19 and holds the last two questions, giving 12
		// rows.
		assertEquals("10 19", server.lastParams("cs/replies").get("start") + " " + server.lastParams("cs/replies").get("end"));
		assertEquals(12, list().getAdapter().getCount());

		list().setSelection(0);
		TestPlatform.settleRequests();
		// a drag the list takes over ends in a cancel, and the next tap starts afresh
		long t = SystemClock.uptimeMillis();
		row(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 5, 0));
		row(0).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 200, 40, 0));
		// Equal start and end x make this a tap, which opens the question's detail.
		touch(row(0), 20, 20);
		View root = page.getWindow().getDecorView();
		assertEquals("Lost item", text(root, "title"));
		assertEquals("My sword vanished after the update.", text(root, "description"));
		assertEquals("Thanks for writing. We have looked into it and sorted it out.", text(root, "reply"));
		click("back");
		assertEquals(View.VISIBLE, list().getVisibility());
		click("back");
		// Opening q01 read it, so the badge drops from 5 to 4.
		waitUnread("4");
	}

	@Test
	public void editModeDeletesTickedRows() throws Exception {
		openQuestions();
		click("edit");
		// In edit mode the edit control reads Cancel, and the bottom bar and the row checkboxes
		// appear; a second tap hides them.
		assertEquals("Cancel", ((TextView) view("edit")).getText().toString());
		assertEquals(View.VISIBLE, view("reply_bottom").getVisibility());
		assertEquals(View.VISIBLE, row(0).getCheckBox().getVisibility());
		click("edit");
		assertEquals(View.GONE, view("reply_bottom").getVisibility());
		assertEquals(View.GONE, row(0).getCheckBox().getVisibility());

		click("edit");
		click("reply_all_checked");
		assertEquals(View.VISIBLE, view("reply_delete_some").getVisibility());
		for (int i = 0; i < list().getChildCount(); i++)
			assertTrue(row(i).getCheckBox().isChecked());
		// In edit mode a tap on a row toggles its tick instead of opening it.
		touch(row(0), 20, 20); // untick the first
		click("reply_delete_some");
		confirm();
		// Nine ids are sent, comma-joined in list order, with q01 left out.
		assertEquals("q02,q03,q04,q05,q06,q07,q08,q09,q10", server.lastParams("cs/delete").get("tgppid"));
		// the window after the one shown moved back by the nine gone: q11 is now the server's second
		assertEquals("1 10", server.lastParams("cs/replies").get("start") + " " + server.lastParams("cs/replies").get("end"));
		assertEquals(3, list().getAdapter().getCount());
		// After the delete the list holds q01 and the two questions from the moved-back window.
		assertEquals("q01 q11 q12", tgppid(0) + " " + tgppid(1) + " " + tgppid(2));
	}

	@Test
	public void deletingEveryShownRowLoadsTheRest() throws Exception {
		openQuestions();
		click("edit");
		click("reply_all_checked");
		click("reply_delete_some");
		confirm();
		// With all ten shown rows gone, the list asks again from index 0 and gets the two that
		// remain.
		assertEquals("0 9", server.lastParams("cs/replies").get("start") + " " + server.lastParams("cs/replies").get("end"));
		assertEquals("q11 q12", tgppid(0) + " " + tgppid(1));
		assertEquals(2, list().getAdapter().getCount());
	}

	@Test
	public void checkAllKeepsAnUntickedRowAcrossPages() throws Exception {
		openQuestions();
		click("edit");
		click("reply_all_checked");
		touch(row(0), 20, 20); // untick the first
		// Rows loaded while select-all is on come in ticked, and q01 stays unticked.
		scrollToEnd(list()); // the next page comes ticked
		assertEquals(12, list().getAdapter().getCount());
		click("reply_delete_some");
		confirm();
		// Eleven ids go out, covering both pages but not q01.
		assertEquals("q02,q03,q04,q05,q06,q07,q08,q09,q10,q11,q12", server.lastParams("cs/delete").get("tgppid"));
		assertEquals("q01", tgppid(0));
	}

	@Test
	public void swipeLeftDeletesOne() throws Exception {
		openQuestions();
		CsReplyItemContainer row = row(1);
		// A 100 px leftward swipe on the second row opens it.
		touch(row, 200, 100);
		assertTrue(row.isAnimationFlag());
		View front = (View) row.getReplyBody().getParent().getParent();
		// The front layer, two parents up from the reply body, moves left by exactly the delete
		// button's width.
		assertEquals(-row.getDeleteBtn().getWidth(), front.getTranslationX(), 0.5f);
		assertTrue(row.getDeleteBtn().getWidth() > 0);
		// the row hit-tests a tap against the screen's width; here the frame's inset and the
		// test's narrow text leave the label left of that line, so the tap is the label's click
		row.getDeleteBtn().performClick();
		confirm();
		assertEquals("q02", server.lastParams("cs/delete").get("tgppid"));
		assertEquals("1 question(s) deleted.", ShadowToast.getTextOfLatestToast());
		// One row of ten is gone and q03 moves up to the second position.
		assertEquals(9, list().getAdapter().getCount());
		assertEquals("q01 q03", tgppid(0) + " " + tgppid(1));
	}

	@Test
	public void failedRequestsLeaveThePageAsItWas() throws Exception {
		server = TestPlatform.startServer();
		// The first replies request is the one behind the unread badge; when it fails, the badge
		// stays hidden.
		server.failNext("cs/replies");
		page = TestPlatform.openItem("cs");
		assertFalse(view("cs_unread_count").isShown());
		click("cs_my_questions"); // the entries stay usable
		// The list's own request succeeds, so the page still works.
		assertEquals(10, list().getAdapter().getCount());

		server.failNext("cs/replies");
		scrollToEnd(list());
		// The failed window adds nothing, and the next scroll asks for the same start index 10
		// again.
		assertEquals(10, list().getAdapter().getCount());
		scrollToEnd(list()); // the same window again
		assertEquals("10", server.lastParams("cs/replies").get("start"));
		assertEquals(12, list().getAdapter().getCount());

		server.failNext("cs/delete");
		// The list scrolls back to the top so that row(1) is among the visible children before it
		// is swiped.
		list().setSelection(0);
		TestPlatform.settleRequests();
		touch(row(1), 200, 100);
		row(1).getDeleteBtn().performClick();
		confirm();
		// The failed delete leaves all 12 rows, with q02 still second.
		assertEquals(12, list().getAdapter().getCount());
		assertEquals("q02", tgppid(1));
	}
}
