/*
 * Tests the reminders screen built on EnhancedListView: swipe-to-delete, undo, and the delete on
 * the server once the undo time has run out. addTwoAndOpenReminders adds two reminders from the
 * guide with EpgTest's helpers and opens the reminders tab. swipe sends a synthetic left-to-right
 * drag, and idleFor moves the main looper's clock forward, so the undo time passes without real
 * waiting. Server and alarm state are read with EpgTest's serverReminders, programme and alarms.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalio.views.EnhancedListView;
import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class RemindersTest extends AppTestCase {

	@Test
	public void listsRemindersAndSwipesThemAwayWithUndo() throws Exception {
		RemindersActivity screen = addTwoAndOpenReminders();
		JsonArray added = EpgTest.serverReminders(this);
		String first = EpgTest.programme(added, 0).get("title").getAsString();
		String second = EpgTest.programme(added, 1).get("title").getAsString();
		assertEquals(2, EpgTest.alarms(app).size());

		// This label shows on the first opening and is gone when the tab is opened again.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.reminders_lblFirstTime).getVisibility());
		EnhancedListView list = (EnhancedListView) screen.findViewById(R.id.reminders_lvReminders);
		assertEquals(Arrays.asList(first, second), titles(list));

		swipe(list, 0);
		// A swiped row leaves the list at once, before any server call.
		assertEquals(Arrays.asList(second), titles(list));
		// The undo button sits in a popup window, found as the app's latest one.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.undo).performClick();
		idleFor(6000);
		assertEquals(Arrays.asList(first, second), titles(list));
		// After undo and the full wait, the server still holds both reminders.
		assertEquals(2, EpgTest.serverReminders(this).size());

		// left past the undo time: deleted on the server, its alarm cancelled
		swipe(list, 0);
		idleFor(6000);
		assertEquals(Arrays.asList(second), titles(list));
		JsonArray left = EpgTest.serverReminders(this);
		assertEquals(1, left.size());
		assertEquals(second, EpgTest.programme(left, 0).get("title").getAsString());
		// Exactly one alarm remains, for the reminder left.
		EpgTest.assertAlarm(app, EpgTest.programme(left, 0));

		screen.findViewById(R.id.tab_bar_btnReminders).performClick();
		RemindersActivity again = openStarted(screen, RemindersActivity.class);
		assertEquals(View.GONE, again.findViewById(R.id.reminders_lblFirstTime).getVisibility());
	}

	@Test
	public void twoRemindersSwipedAwayInQuickSuccessionAreBothDeleted() throws Exception {
		EnhancedListView list = (EnhancedListView) addTwoAndOpenReminders().findViewById(R.id.reminders_lvReminders);
		// the deletes wait their turn on the background, as they may on a device
		List<Runnable> background = new ArrayList<Runnable>();
		// Each task is queued instead of run, so both deletes are pending at once.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		swipe(list, 0);
		swipe(list, 0);
		idleFor(6000);
		// One queued delete per swipe: the second swipe does not drop the first.
		assertEquals(2, background.size());
		for (Runnable delete : background) {
			delete.run();
		}
		// Idling runs whatever the deletes posted back to the main thread.
		idle();
		assertEquals(0, EpgTest.serverReminders(this).size());
		assertEquals(0, EpgTest.alarms(app).size());
	}

	/** Adds reminders for the two programmes after the next on News 24, then opens the reminders tab. */
	private RemindersActivity addTwoAndOpenReminders() {
		EpgActivity guide = EpgTest.openGuide(this);
		ViewGroup news = EpgTest.row(guide, 0);
		// Picks cells the same way as EpgTest, starting from the programme after next.
		int next = EpgTest.running(news) + 2;
		for (int i = next; i < next + 2; i++) {
			Dialog dialog = EpgTest.tap(news.getChildAt(i));
			dialog.findViewById(R.id.reminder_activity_btnAddReminder).performClick();
			idle();
		}
		guide.findViewById(R.id.tab_bar_btnReminders).performClick();
		return openStarted(guide, RemindersActivity.class);
	}

	private static List<String> titles(EnhancedListView list) {
		// Idles 100 ms first so pending layout and row animations settle.
		idleFor(100);
		List<String> titles = new ArrayList<String>();
		// Only laid-out child views are read, not the adapter, so the result shows what is on
		// screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.reminder_item_lblChannelName)).getText().toString());
		}
		return titles;
	}

	private static void swipe(EnhancedListView list, int position) {
		View row = list.getChildAt(position);
		// The drag runs along the row's vertical middle.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// From x = 10 to the list's width minus 10 over 100 ms, a drag across almost the whole
		// list.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() - 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, list.getWidth() - 10, y, 0));
		// 300 ms lets the swipe animation finish.
		idleFor(300);
	}

	private static void idleFor(long millis) {
		// The paused main looper's clock is moved forward, running each task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
