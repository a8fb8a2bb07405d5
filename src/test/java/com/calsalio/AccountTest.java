/*
 * Drives the account and change-password screens under Robolectric, against the API server that
 * AppTestCase starts for each test. Each test signs in through the login screen, opens a screen
 * with its lifecycle set up and the main looper idled, then acts through menu items and dialog
 * buttons. Results are checked in the shown views, the latest toast, the data ApplicationData
 * stores and the intents each screen starts. Two tests call the REST API directly to check what
 * the server reports or to end a token behind the app's back.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestCase {

	@Test
	public void accountShowsProfileAndRowsAndLockChangesThePassword() {
		signIn("anna", "secret");
		AccountActivity account = openAccount();
		// Six profile fields joined with single spaces, so one assertion checks both their values
		// and their order.
		assertEquals("Anna Berg anna@example.com 12 Elm Street Springfield Norway",
				text(account, R.id.account_txtFirstName) + " " + text(account, R.id.account_txtLastName) + " "
						+ text(account, R.id.account_txtEmail) + " " + text(account, R.id.account_txtAddress) + " "
						+ text(account, R.id.account_txtCity) + " " + text(account, R.id.account_txtCountry));
		assertEquals("Basic Premium", rows(account, R.id.subscribed_packages_linearLayout, R.id.subscribed_packages_item_lblPackageName));
		assertEquals("News 24 Sport Live Movie Time Kids Club",
				rows(account, R.id.subscribed_channels_LinearLayout, R.id.subscribed_channels_item_lblChannelName));

		// The lock item is taken from the account screen's own options menu and must start the
		// change-password screen.
		account.onOptionsItemSelected(menuItem(account, R.id.lock));
		ChangePasswordActivity change = openStarted(account, ChangePasswordActivity.class);
		save(change, "secret", "newsecret", "newsecret");
		assertEquals(change.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
		// Clearing the stored data and signing in again with the new password shows the server
		// accepted the change; signIn asserts that a token was stored.
		ApplicationData.clearData(app);
		signIn("anna", "newsecret");

		// Home on the change-password screen must go up to the account screen with
		// FLAG_ACTIVITY_CLEAR_TOP set.
		change.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Intent up = shadowOf(change).getNextStartedActivity();
		assertEquals(AccountActivity.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void changePasswordRefusesEmptyUnmatchedOrWrongOldPassword() {
		signIn("ben", "password1");
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// Three refusals in turn: an empty new password, two that differ, then a wrong old
		// password; each is read from the latest toast.
		save(change, "password1", "", "");
		assertEquals(change.getString(R.string.change_password_empty_fields), ShadowToast.getTextOfLatestToast());
		save(change, "password1", "one", "two");
		assertEquals(change.getString(R.string.change_password_dont_match), ShadowToast.getTextOfLatestToast());
		save(change, "wrong", "one", "one");
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOutEndsTheTokenClearsDataAndOpensSignIn() {
		signIn("anna", "secret");
		// The device id and token are read before logging out, since logging out clears them.
		String device = ApplicationData.getDeviceId(app);
		String token = ApplicationData.getToken(app);
		AccountActivity account = openAccount();
		account.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button confirms the logout dialog, and idle lets its request and callbacks
		// finish.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		// The server must now reject the old token.
		assertTrue(profile(device, token).contains("Token expired or not valid"));
		// The concatenation equals the empty string only if all three stored values are empty.
		assertEquals("", ApplicationData.getClientId(app) + ApplicationData.getDeviceId(app) + ApplicationData.getToken(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void endedTokenSendsTheAccountToSignIn() {
		signIn("ben", "password1");
		// Ends the session through the API directly, so the account screen meets a token that is
		// no longer valid when it loads.
		new RestClient("logout/" + ApplicationData.getDeviceId(app), RequestMethod.GET).ExecuteRequest();
		AccountActivity account = openAccount();
		assertEquals("", ApplicationData.getClientId(app) + ApplicationData.getToken(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Token expired or not valid", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * setup runs the full lifecycle, and idle drains the main looper so the screen's requests and
	 * their callbacks are done before asserting.
	 */
	private AccountActivity openAccount() {
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		idle();
		return account;
	}

	private static String profile(String device, String token) {
		return new RestClient("clients/profile/" + device + "/" + token, RequestMethod.GET).ExecuteRequest();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the label of each child row with single spaces; a list with no rows gives the empty
	 * string.
	 */
	private static String rows(Activity a, int list, int label) {
		ViewGroup rows = (ViewGroup) a.findViewById(list);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			s.append(i == 0 ? "" : " ").append(((TextView) rows.getChildAt(i).findViewById(label)).getText());
		}
		return s.toString();
	}

	/** The item of the screen's own action bar menu. */
	private static MenuItem menuItem(Activity a, int id) {
		// A PopupMenu supplies a real Menu instance, which the activity fills in
		// onCreateOptionsMenu, so the returned item is the one the screen itself declares.
		Menu menu = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
		a.onCreateOptionsMenu(menu);
		return menu.findItem(id);
	}

	/**
	 * Fills the three fields, triggers the save item, then idles so the server reply and its toast
	 * arrive before the caller checks them.
	 */
	private static void save(ChangePasswordActivity change, String old, String password, String confirm) {
		((TextView) change.findViewById(R.id.change_password_txtOldPassword)).setText(old);
		((TextView) change.findViewById(R.id.change_password_txtNewPassword)).setText(password);
		((TextView) change.findViewById(R.id.change_password_txtConfirmPassword)).setText(confirm);
		change.onOptionsItemSelected(menuItem(change, R.id.save));
		idle();
	}
}
