/*
 * Exercises the programme guide screen against the local API server: openGuide signs a user in,
 * loads the live channels and opens the guide from its tab bar. The other helpers read the guide's
 * rows, tap programmes to open the reminder dialog, and check what an added reminder leaves on the
 * server and in the shadow AlarmManager. A guide row is found by its position in epg_llProgramms,
 * and the running programme by the drawable it was drawn with. The tap helpers therefore pick
 * programmes relative to what running returns. serverReminders, programme, alarms and assertAlarm
 * are package-level, so RemindersTest reuses them against the same signed-in state.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalio.common.Alarm;
import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.model.ChannelModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class EpgTest extends AppTestCase {

	@Test
	public void guideShowsTheChannelsAndAddsAReminderForAComingProgramme() throws Exception {
		// The clock is read on both sides of opening the guide because the minute can roll over
		// while it loads; with before 10:59 and after 11:00, either label passes.
		String before = new SimpleDateFormat("HH:mm").format(new Date());
		EpgActivity guide = openGuide(this);
		String after = new SimpleDateFormat("HH:mm").format(new Date());

		ViewGroup logos = (ViewGroup) guide.findViewById(R.id.epg_table_Logos);
		ViewGroup rows = (ViewGroup) guide.findViewById(R.id.epg_llProgramms);
		assertEquals(8, logos.getChildCount()); // a logo row and a separator per channel
		// Four channels with one programme row each, so the eight logo children are twice the row
		// count.
		assertEquals(4, rows.getChildCount());
		// titles gives a set, so order and repeats don't count: a row that cycles through its
		// schedule all day still collapses to these three titles.
		assertEquals(new HashSet<String>(Arrays.asList("Headlines", "World Report", "Weather")), titles(row(guide, 0)));
		assertEquals(new HashSet<String>(Arrays.asList("Cartoons", "Story Hour")), titles(row(guide, 3)));
		// the now line over the rows and the time label over the hours
		assertEquals(3, ((ViewGroup) guide.findViewById(R.id.epg_rlProgramms)).getChildCount());
		// Child 2 of the timeline is read as the time label; the label text is passed as the
		// assertion message so a failure shows what was displayed.
		String now = ((TextView) ((ViewGroup) guide.findViewById(R.id.epg_rlTimeline)).getChildAt(2)).getText().toString();
		assertTrue(now, now.equals(before) || now.equals(after));

		ViewGroup news = row(guide, 0);
		// running + 2 is the programme after next, so its start is at least one whole programme
		// away; the row must hold two cells past the running one.
		TextView coming = (TextView) news.getChildAt(running(news) + 2);
		Dialog dialog = tap(coming);
		assertEquals("News 24", text(dialog, R.id.reminder_activity_lblChannel));
		assertEquals(coming.getText().toString(), text(dialog, R.id.reminder_activity_lblChannelEpgName));
		dialog.findViewById(R.id.reminder_activity_btnAddReminder).performClick();
		idle();
		// A successful add closes the dialog, unlike the refused adds in the next test.
		assertFalse(dialog.isShowing());

		// The reminder is checked as the server stores it, not as the app holds it.
		JsonArray reminders = serverReminders(this);
		assertEquals(1, reminders.size());
		assertEquals("News 24", reminders.get(0).getAsJsonObject().getAsJsonObject("Content").get("title").getAsString());
		JsonObject programme = programme(reminders, 0);
		assertEquals(coming.getText().toString(), programme.get("title").getAsString());
		assertAlarm(app, programme);

		((ViewGroup) logos.getChildAt(0)).getChildAt(0).performClick();
		// Tapping the first logo starts the daily guide for that channel, carrying its
		// ChannelModel as the "channel" extra.
		Intent daily = shadowOf(guide).getNextStartedActivity();
		assertEquals(DailyChannelEpgActivity.class.getName(), daily.getComponent().getClassName());
		assertEquals("News 24", ((ChannelModel) daily.getParcelableExtra("channel")).getTitle());
	}

	@Test
	public void addDoesNothingForARunningOrEndedProgramme() throws Exception {
		EpgActivity guide = openGuide(this);
		ViewGroup news = row(guide, 0);
		// Cell 0 is an earlier programme whenever the running one is not first; the dialog staying
		// open shows the add was refused for both.
		for (View programme : new View[] { news.getChildAt(running(news)), news.getChildAt(0) }) {
			Dialog dialog = tap(programme);
			dialog.findViewById(R.id.reminder_activity_btnAddReminder).performClick();
			idle();
			assertTrue(dialog.isShowing());
		}
		assertEquals(0, serverReminders(this).size());
		assertTrue(alarms(app).isEmpty());
	}

	@Test
	public void aFailedGuideLoadIsToldAndTheNextLoadWorks() throws Exception {
		signIn("anna", "secret");
		// Every request now fails, so the guide load can only end in the error toast.
		System.setProperty(RestClient.BASE_URL_PROPERTY, unreachableBaseUrl());
		// the load runs on a background thread, as on a device
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		EpgActivity failed = Robolectric.buildActivity(EpgActivity.class).setup().get();
		String error = failed.getString(R.string.server_error);
		// Polls for up to 250 × 20 ms = 5 s, idling the main looper each round so the result
		// posted back from the background thread gets to run.
		for (int i = 0; i < 250 && !error.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(error, ShadowToast.getTextOfLatestToast());

		System.setProperty(RestClient.BASE_URL_PROPERTY, server.getBaseUrl());
		// Restores the server and runs tasks inline on the calling thread, so this second load
		// completes during setup and idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		EpgActivity guide = Robolectric.buildActivity(EpgActivity.class).setup().get();
		idle();
		assertEquals(4, ((ViewGroup) guide.findViewById(R.id.epg_llProgramms)).getChildCount());
	}

	/** Signs anna in, opens live channels (which fills their channel map) and the guide by its tab. */
	static EpgActivity openGuide(AppTestCase test) {
		test.signIn("anna", "secret");
		LiveChannelsActivity channels = Robolectric.buildActivity(LiveChannelsActivity.class).setup().get();
		// The channel load must finish before the tab is tapped, since the guide works from the
		// channels it filled.
		idle();
		channels.findViewById(R.id.tab_bar_btnEpg).performClick();
		return openStarted(channels, EpgActivity.class);
	}

	static ViewGroup row(EpgActivity guide, int channel) {
		return (ViewGroup) ((ViewGroup) guide.findViewById(R.id.epg_llProgramms)).getChildAt(channel);
	}

	/** The place in the row of the programme the guide marks as running. */
	static int running(ViewGroup row) {
		// Returns the first cell whose background came from epg_background; fail throws, so the -1
		// is never returned and only satisfies the compiler.
		for (int i = 0; i < row.getChildCount(); i++) {
			if (shadowOf(row.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.epg_background) {
				return i;
			}
		}
		fail("no running programme");
		return -1;
	}

	private static HashSet<String> titles(ViewGroup row) {
		HashSet<String> titles = new HashSet<String>();
		for (int i = 0; i < row.getChildCount(); i++) {
			titles.add(((TextView) row.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	/** Taps a programme and gives the reminder dialog it opened. */
	static Dialog tap(View programme) {
		programme.performClick();
		// getLatestDialog returns the newest dialog, so if this tap opened none, an older one
		// would come back.
		idle();
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The signed-in client's reminders as the server lists them. */
	static JsonArray serverReminders(AppTestCase test) {
		Context app = test.app;
		// The client id, device id and token stored at sign-in form the path; days_numb=5 is
		// passed as a query parameter.
		String url = String.format("epg_reminders/list/%s/%s/%s?days_numb=5", ApplicationData.getClientId(app),
				ApplicationData.getDeviceId(app), ApplicationData.getToken(app));
		// The whole body is parsed as a JSON array, so an error object in its place throws here.
		return JsonParser.parseString(new RestClient(url, RequestMethod.GET).ExecuteRequest()).getAsJsonArray();
	}

	static JsonObject programme(JsonArray reminders, int i) {
		return reminders.get(i).getAsJsonObject().getAsJsonObject("EpgChannelProgramme");
	}

	static List<ScheduledAlarm> alarms(Context app) {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** One alarm is set, for Alarm with the programme, 8.5 minutes before its start. */
	static void assertAlarm(Context app, JsonObject programme) throws Exception {
		List<ScheduledAlarm> alarms = alarms(app);
		assertEquals(1, alarms.size());
		// getSavedIntent gives the Intent the alarm's PendingIntent was created with.
		Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
		assertEquals(Alarm.class.getName(), fired.getComponent().getClassName());
		assertEquals(programme.get("id").getAsString(), fired.getStringExtra("epgChannelProgrammeId"));
		assertEquals(programme.get("title").getAsString(), fired.getStringExtra("epgChannelProgrammName"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Starts are parsed as UTC, so the computed trigger time is independent of the JVM's
		// default zone.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		long start = format.parse(programme.get("start").getAsString()).getTime();
		// 510000 ms is 8.5 minutes, with 1000 ms of slack: a start at 12:00:00 UTC expects a
		// trigger near 11:51:30 UTC.
		assertEquals(start - 510000, alarms.get(0).triggerAtTime, 1000);
	}
}
