/*
 * Keeps the sign-in state in the private preferences file application_data. Each getter reads that
 * file and each setter commits one value at once. Unset strings read as empty, and the first-run
 * flag reads true until it is set.
 */
package com.calsalio.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored data: the signed-in client, its device and token, and the first-run flag.
 */
public class ApplicationData {
	private static final String PREFERENCES = "application_data";
	private static final String CLIENT_ID = "client_id";
	private static final String DEVICE_ID = "device_id";
	private static final String TOKEN = "token";
	private static final String FIRST_RUN = "first_run";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static String getClientId(Context context) {
		return getPreferences(context).getString(CLIENT_ID, "");
	}

	public static void setClientId(Context context, String clientId) {
		// commit writes synchronously on the calling thread before returning.
		getPreferences(context).edit().putString(CLIENT_ID, clientId).commit();
	}

	public static String getDeviceId(Context context) {
		return getPreferences(context).getString(DEVICE_ID, "");
	}

	public static void setDeviceId(Context context, String deviceId) {
		getPreferences(context).edit().putString(DEVICE_ID, deviceId).commit();
	}

	public static String getToken(Context context) {
		return getPreferences(context).getString(TOKEN, "");
	}

	public static void setToken(Context context, String token) {
		getPreferences(context).edit().putString(TOKEN, token).commit();
	}

	/**
	 * This stays true until setFirstRun(false) is called. clearData leaves the flag alone, so
	 * signing out does not bring the first run back.
	 */
	public static boolean getFirstRun(Context context) {
		return getPreferences(context).getBoolean(FIRST_RUN, true);
	}

	public static void setFirstRun(Context context, boolean firstRun) {
		getPreferences(context).edit().putBoolean(FIRST_RUN, firstRun).commit();
	}

	/**
	 * Signs the client out: client, device and token are removed.
	 */
	public static void clearData(Context context) {
		// All three removals go through one commit, so they are written together.
		getPreferences(context).edit().remove(CLIENT_ID).remove(DEVICE_ID).remove(TOKEN).commit();
	}
}
