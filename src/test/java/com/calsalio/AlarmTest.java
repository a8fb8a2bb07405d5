/*
 * Follows a reminder from the guide to its notification. After signing in and opening the live
 * channels and the guide, it clicks the last programme in the first guide row and adds a reminder
 * from the dialog. The intent of the next scheduled alarm is then handed straight to the Alarm
 * receiver. The single posted notification must name the programme and the channel and open the
 * live channels screen.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalio.common.Alarm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class AlarmTest extends AppTestCase {

	@Test
	public void aReminderSetInTheGuideNotifiesNamingProgrammeAndChannel() {
		signIn("anna", "secret");
		Robolectric.buildActivity(LiveChannelsActivity.class).setup();
		idle();
		EpgActivity guide = Robolectric.buildActivity(EpgActivity.class).setup().get();
		idle();

		// The last programme of the first row (News 24) starts about a day ahead.
		ViewGroup news = (ViewGroup) ((ViewGroup) guide.findViewById(R.id.epg_llProgramms)).getChildAt(0);
		// The row's last child view is the programme that gets clicked.
		TextView programme = (TextView) news.getChildAt(news.getChildCount() - 1);
		programme.performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.reminder_activity_btnAddReminder).performClick();
		idle();

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Reads the intent saved in the PendingIntent of the next scheduled alarm.
		Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(Alarm.class.getName(), fired.getComponent().getClassName());
		// Delivers the alarm now by calling the receiver directly.
		new Alarm().onReceive(app, fired);

		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Exactly one notification must be posted.
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals(programme.getText().toString(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("News 24", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(LiveChannelsActivity.class.getName(), opens.getComponent().getClassName());
	}
}
