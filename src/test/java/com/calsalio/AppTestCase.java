package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calsalio.common.ApplicationData;
import com.calsalio.common.RestClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import apistub.ApiServer;

/**
 * Runs each test against a fresh stand-in API server, with the app's API base URL pointed at it
 * and the app's background tasks run in turn on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected ApiServer server;
	protected Application app;

	@Before
	public void startServer() {
		server = new ApiServer(0);
		System.setProperty(RestClient.BASE_URL_PROPERTY, server.getBaseUrl());
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		server.stop();
	}

	/** Signs in through the sign-in screen, as a user does. */
	protected void signIn(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_txtUsername)).setText(user);
		((TextView) login.findViewById(R.id.login_txtPassword)).setText(password);
		login.findViewById(R.id.login_btnLogIn).performClick();
		idle();
		assertEquals(false, ApplicationData.getToken(app).isEmpty());
	}

	/** A base URL on this machine where nothing listens, so every call to it fails. */
	protected static String unreachableBaseUrl() throws IOException {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the screen that the given one started last, as the system would. */
	protected static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T next = Robolectric.buildActivity(screen, started).setup().get();
		idle();
		return next;
	}
}
