/*
 * Robolectric tests of the "my info" profile editor reached from the player's page. They cover
 * filling area, occupation, birthday and game types through dialogs, checking each entry before
 * saving, sending the profile to member/update, showing it again on reopening, the one-time points
 * reward and the serial gift claim. Each dialog has a helper: pick clicks a child of the dialog
 * body, games checks items of a multi-choice AlertDialog, and birthday sets a date. Taps wait with
 * TestPlatform.settleRequests, while dialog confirmations use TestPlatform.settle. The page field
 * is kept between openMyInfo calls, so reopening works on the same activity.
 */
package com.tortetec.app.support.module.person.info;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import com.efun.core.tools.EfunResourceUtil;
import com.efun.core.url.EfunDynamicUrl;
import com.tortetec.app.TestPlatform;
import com.tortetec.app.support.FragmentContainerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.PlatformServer;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

	private PlatformServer server;
	/**
	 * Null until openMyInfo or a test opens the person item; v and text search this page, so they
	 * need it set first.
	 */
	private FragmentContainerManager page;

	@Before
	public void setUp() {
		server = TestPlatform.startServer();
	}

	@After
	public void tearDown() {
		TestPlatform.cleanUp(server);
	}

	private View v(String name) {
		return page.findViewById(EfunResourceUtil.findViewIdByName(page, name));
	}

	private String text(String name) {
		return ((TextView) v(name)).getText().toString();
	}

	/** Taps the view, and lets the requests come back. */
	private void tap(String name) throws Exception {
		v(name).performClick();
		TestPlatform.settleRequests();
	}

	/**
	 * The person page is opened only once per test; later calls just tap my_info again, so after
	 * "back" the info page is reopened on the same activity.
	 */
	private void openMyInfo() throws Exception {
		if (page == null)
			page = TestPlatform.openItem("person");
		tap("my_info");
	}

	/** Picks the row's choice at this position in its list dialog. */
	private void pick(String row, int position) throws Exception {
		// Expects the list dialog to hold a "dialog_body" group whose children are the choices in
		// order, with 0-based positions.
		tap(row);
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(EfunResourceUtil.findViewIdByName(page, "dialog_body")))
				.getChildAt(position).performClick();
	}

	/** Checks these game types in the multi-choice dialog and confirms. */
	private void games(int... positions) throws Exception {
		tap("like_game_layout");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int p : positions)
			shadowOf(dialog).clickOnItem(p);
		dialog.getButton(BUTTON_POSITIVE).performClick();
		TestPlatform.settle();
	}

	private void birthday() throws Exception {
		tap("birthday_layout");
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are 0-based, so (1990, 2, 7) is 7 March 1990, which is sent as
		// "1990-3-7" and shown as "1990-03-07".
		dialog.updateDate(1990, 2, 7);
		dialog.getButton(BUTTON_POSITIVE).performClick();
		TestPlatform.settle();
	}

	/** Fills an empty profile: South, Engineer, 1990-3-7, Strategy and Casual; and saves it. */
	private void fillAndSave() throws Exception {
		// The request carries each position plus one: area 1 is sent as "2", occupation 2 as "3",
		// and games 1 and 4 as "2,5".
		pick("area_layout", 1);
		pick("occupation_layout", 2);
		birthday();
		games(1, 4);
		tap("save");
	}

	@Test
	public void myInfoSavesTheEditsAndShowsThemWhenOpenedAgain() throws Exception {
		openMyInfo();
		// A fresh profile starts with radio_button_1 checked and email editable. Choosing
		// radio_button_2 is expected to send sex "0".
		assertTrue(((CompoundButton) v("radio_button_1")).isChecked());
		assertTrue(v("email").isEnabled());
		v("radio_button_2").performClick();
		((TextView) v("email")).setText("p1@example.com");
		// Only the first member/update fails. The second tap on save resends the same edits
		// without refilling them, and the sent fields are checked together as one joined string.
		server.failNext("member/update");
		fillAndSave();
		assertEquals("The request failed. Try again.", ShadowToast.getTextOfLatestToast());
		tap("save");
		Map<String, String> sent = server.lastParams("member/update");
		assertEquals("0|2|3|1990-3-7|2,5|p1@example.com", sent.get("sex") + "|" + sent.get("area") + "|"
				+ sent.get("profession") + "|" + sent.get("birthday") + "|" + sent.get("favoriteGames") + "|" + sent.get("email"));
		// showedToast looks at every toast shown in the test, not just the latest one.
		assertTrue(ShadowToast.showedToast("Profile saved."));
		tap("back");
		openMyInfo();
		assertTrue(((CompoundButton) v("radio_button_2")).isChecked());
		assertEquals("South|Engineer|1990-03-07|Strategy,Casual|p1@example.com", text("area") + "|" + text("occupation")
				+ "|" + text("birthday") + "|" + text("like_game") + "|" + text("email"));
		// On reopening, the saved profile shows with the button labelled "Edit". The first tap
		// leaves email disabled, and a second tap with nothing changed only gives a toast.
		assertEquals("Edit", text("save"));
		tap("save");
		assertFalse(v("email").isEnabled());
		tap("save");
		assertEquals("Nothing was changed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveTellsWhatIsMissingOrWrong() throws Exception {
		openMyInfo();
		tap("save");
		assertEquals("Please choose your area.", ShadowToast.getTextOfLatestToast());
		pick("area_layout", 0);
		tap("save");
		assertEquals("Please choose your occupation.", ShadowToast.getTextOfLatestToast());
		pick("occupation_layout", 0);
		tap("save");
		assertEquals("Please choose your birthday.", ShadowToast.getTextOfLatestToast());
		birthday();
		tap("save");
		assertEquals("Choose one to three game types.", ShadowToast.getTextOfLatestToast());
		// Clearing the toasts first proves that choosing four types brings the message up again,
		// rather than leaving the earlier one. The empty like_game field shows the four choices
		// were not kept.
		ShadowToast.reset();
		games(0, 1, 2, 3);
		assertEquals("Choose one to three game types.", ShadowToast.getTextOfLatestToast());
		assertEquals("", text("like_game"));
		games(0);
		((TextView) v("email")).setText("p1@example");
		tap("save");
		assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, server.lastParams("member/update"));
	}

	@Test
	public void birthdayOpensAtTheDefaultWhenTheProfileDidNotLoad() throws Exception {
		server.failNext("member/detail");
		openMyInfo();
		tap("birthday_layout");
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		assertEquals("1970-0-1", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
	}

	@Test
	public void firstCompletedSaveEarnsPointsOnce() throws Exception {
		page = TestPlatform.openItem("person");
		assertEquals("player.one|1|120", text("account_name") + "|" + text("vip_level") + "|" + text("gold_value"));
		openMyInfo();
		fillAndSave();
		// The first complete save earns the points: gold goes from 120 to 170 (120 + 50), shown
		// after going back.
		assertEquals(" + 50 points", ShadowToast.getTextOfLatestToast());
		Map<String, String> reward = server.lastParams("member/reward");
		tap("back");
		assertEquals("170", text("gold_value"));
		openMyInfo();
		// The reopened page starts with "Edit", so save is tapped once before the area is changed
		// and saved again.
		tap("save");
		pick("area_layout", 3);
		tap("save");
		assertEquals("Profile saved.", ShadowToast.getTextOfLatestToast());
		// lastParams still returning the same map object proves no second member/reward request
		// was sent, so gold stays 170.
		assertSame(reward, server.lastParams("member/reward"));
		tap("back");
		assertEquals("170", text("gold_value"));
	}

	@Test
	public void receiveClaimsTheProfileGiftWhenSerialsAreOn() throws Exception {
		// The platform settings are written before the page opens so that it reads isSupportSerial
		// as "y". After a save, save is hidden and receive offered, and claiming hides receive and
		// brings back "Edit".
		TestPlatform.app().getSharedPreferences(EfunDynamicUrl.PREFS, 0).edit()
				.putString(EfunDynamicUrl.KEY_PLATFORM_VERSION_CONTENT, "{\"isSupportSerial\":\"y\"}").commit();
		openMyInfo();
		fillAndSave();
		assertEquals(View.GONE, v("save").getVisibility());
		tap("receive");
		assertTrue(ShadowToast.showedToast("Serial:PROFILE-8H2D"));
		assertEquals(View.GONE, v("receive").getVisibility());
		assertEquals("Edit", text("save"));
	}
}
