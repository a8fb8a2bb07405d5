/*
 * Checks the daily guide of one channel, opened from the first logo in the guide. The five day
 * labels must read today, tomorrow and three dates, and today's list must start at midnight.
 * Choosing tomorrow and tapping its second programme opens the reminder dialog. Adding the
 * reminder must store it on the server with tomorrow's start time and schedule a matching alarm.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DailyEpgTest extends AppTestCase {

	@Test
	public void showsFiveDaysAndAddsAReminderForTomorrow() throws Exception {
		EpgActivity guide = EpgTest.openGuide(this);
		((ViewGroup) ((ViewGroup) guide.findViewById(R.id.epg_table_Logos)).getChildAt(0)).getChildAt(0).performClick();
		// openStarted checks that the logo click started the daily guide and builds that screen
		// from the started intent.
		DailyChannelEpgActivity daily = openStarted(guide, DailyChannelEpgActivity.class);
		View screen = daily.getWindow().getDecorView();

		assertEquals(app.getString(R.string.today), text(screen, R.id.daily_channel_epg_lblToday));
		assertEquals(app.getString(R.string.tommorow), text(screen, R.id.daily_channel_epg_lblTommorow));
		SimpleDateFormat day = new SimpleDateFormat("dd.MM.yy");
		Calendar cal = Calendar.getInstance();
		// The calendar starts at tomorrow and the loop adds a day before each format, so the first
		// of the three labels is two days ahead.
		cal.add(Calendar.DATE, 1);
		int[] later = { R.id.daily_channel_epg_lblThirdDay, R.id.daily_channel_epg_lblFourthDay, R.id.daily_channel_epg_lblFifthDay };
		for (int label : later) {
			cal.add(Calendar.DATE, 1);
			assertEquals(day.format(cal.getTime()), text(screen, label));
		}

		// today's programmes of News 24, from midnight: a two-hour schedule, three a round
		ListView list = (ListView) daily.findViewById(R.id.daily_channel_epg_lvEpg);
		// A two-hour schedule of three programmes repeated through 24 hours gives 12 rounds of 3,
		// so 36 rows.
		assertEquals(36, list.getAdapter().getCount());
		assertEquals("Headlines", text(list.getChildAt(0), R.id.channel_epg_item_lblChannelName));
		assertEquals("00:00 - 01:00", text(list.getChildAt(0), R.id.channel_epg_item_lblChannelTime));

		daily.findViewById(R.id.daily_channel_epg_lblTommorow).performClick();
		idle();
		// Position 1 is tomorrow's second programme, which runs 01:00 to 01:30.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("News 24", EpgTest.text(dialog, R.id.reminder_activity_lblChannel));
		assertEquals("World Report", EpgTest.text(dialog, R.id.reminder_activity_lblChannelEpgName));
		assertEquals("01:00 - 01:30", EpgTest.text(dialog, R.id.reminder_activity_lblTime));
		dialog.findViewById(R.id.reminder_activity_btnAddReminder).performClick();
		idle();

		JsonArray reminders = EpgTest.serverReminders(this);
		assertEquals(1, reminders.size());
		JsonObject programme = EpgTest.programme(reminders, 0);
		cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		// The server must hold the start as tomorrow's date followed by 01:00:00.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + " 01:00:00", programme.get("start").getAsString());
		EpgTest.assertAlarm(app, programme);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
