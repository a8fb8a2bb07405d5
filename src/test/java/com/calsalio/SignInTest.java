/*
 * Tests sign-in, the shortcut for a user who is already signed in, and password recovery, through
 * LoginActivity and ForgotPasswordActivity. Success shows in the client id and token stored in
 * ApplicationData and in the activity started next. Failure shows in the latest toast, an empty
 * client id and no started activity.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calsalio.common.ApplicationData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestCase {

	@Test
	public void signInStoresTheDeviceAndOpensLiveChannels() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_txtUsername)).setText("anna");
		TextView password = (TextView) login.findViewById(R.id.login_txtPassword);
		password.setText("secret");
		// The keyboard's done action on the password field signs in just as the button does.
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();

		// anna's client id is "1", and a non-empty token is stored.
		assertEquals("1", ApplicationData.getClientId(app));
		assertEquals(false, ApplicationData.getToken(app).isEmpty());
		assertTrue(login.isFinishing());
		LiveChannelsActivity channels = openStarted(login, LiveChannelsActivity.class);
		// The live channels screen opens with the four channels loaded.
		assertEquals(4, ((android.widget.ListView) channels.findViewById(R.id.live_channels_lvLiveChannels)).getAdapter().getCount());
	}

	@Test
	public void emptyFieldOrWrongPasswordShowsAToastAndStaysSignedOut() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_txtUsername)).setText("anna");
		// The password is still empty, so the empty-field toast comes first.
		login.findViewById(R.id.login_btnLogIn).performClick();
		idle();
		assertEquals(login.getString(R.string.username_password_empty), ShadowToast.getTextOfLatestToast());

		((TextView) login.findViewById(R.id.login_txtPassword)).setText("wrong");
		login.findViewById(R.id.login_btnLogIn).performClick();
		idle();
		assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());

		// a slash is part of the name, not of the request's path
		((TextView) login.findViewById(R.id.login_txtUsername)).setText("anna/secret");
		login.findViewById(R.id.login_btnLogIn).performClick();
		idle();
		assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
		// No sign-in was stored, and no screen was started.
		assertEquals("", ApplicationData.getClientId(app));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void signedInUserGoesStraightToLiveChannels() {
		signIn("anna", "secret");
		// With a session already stored, the login screen finishes during setup and starts live
		// channels.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(login.isFinishing());
		assertEquals(LiveChannelsActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgotPasswordSendsRecoveryForAKnownEmailAndUpGoesBack() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_lblForgotPassword).performClick();
		ForgotPasswordActivity forgot = openStarted(login, ForgotPasswordActivity.class);
		((TextView) forgot.findViewById(R.id.forgot_password_txtEmail)).setText("anna@example.com");
		forgot.findViewById(R.id.forgot_password_btnConfirm).performClick();
		idle();
		assertEquals(forgot.getString(R.string.forgot_password_success_message), ShadowToast.getTextOfLatestToast());

		forgot.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Intent up = shadowOf(forgot).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), up.getComponent().getClassName());
		// Up from recovery returns to login with FLAG_ACTIVITY_CLEAR_TOP set.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void recoveryWithEmptyOrUnknownEmailShowsAToast() {
		ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		forgot.findViewById(R.id.forgot_password_btnConfirm).performClick();
		// The empty-field toast is read without idling: it appears directly on the click.
		assertEquals(forgot.getString(R.string.change_password_empty_fields), ShadowToast.getTextOfLatestToast());

		((TextView) forgot.findViewById(R.id.forgot_password_txtEmail)).setText("nobody@example.com");
		forgot.findViewById(R.id.forgot_password_btnConfirm).performClick();
		idle();
		assertEquals("Unknown email", ShadowToast.getTextOfLatestToast());
	}
}
