package com.calsalio.common;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helpers shared by the screens: typefaces, connectivity, MD5, the device's MAC address and the
 * guide's date conversions.
 */
public class Util {
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String NO_MAC_ADDRESS = "02:00:00:00:00:00";

	/**
	 * Style 1 bold titles and buttons, 2 plain text, 3 light text, 4 large condensed headings.
	 */
	public static Typeface getTypeface(Context context, int style) {
		switch (style) {
		case 1:
			return Typeface.create("sans-serif", Typeface.BOLD);
		case 3:
			return Typeface.create("sans-serif-light", Typeface.NORMAL);
		case 4:
			return Typeface.create("sans-serif-condensed", Typeface.BOLD);
		default:
			return Typeface.create("sans-serif", Typeface.NORMAL);
		}
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	public static String createMD5Hash(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuilder hash = new StringBuilder();
			for (byte b : digest.digest(text.getBytes("UTF-8"))) {
				hash.append(String.format("%02x", b & 0xff));
			}
			return hash.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The Wi-Fi MAC address, or a fixed placeholder where the device does not tell it.
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
		String macAddress = wifiInfo == null ? null : wifiInfo.getMacAddress();
		return macAddress == null ? NO_MAC_ADDRESS : macAddress;
	}

	/**
	 * Formats a time given in GMT as local time; a null pattern means yyyy-MM-dd HH:mm:ss.
	 */
	public static String gmtToLocal(Date date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern == null ? DATE_PATTERN : pattern);
		return format.format(new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime())));
	}

	/**
	 * Parses a date in the given pattern (null means yyyy-MM-dd HH:mm:ss); null when it does not
	 * parse.
	 */
	public static Date convertStringToDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern == null ? DATE_PATTERN : pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
