/*
 * Robolectric tests of tab bar navigation across the live channels, guide, reminders, movies and
 * account screens. One test clicks each tab button in turn and follows each screen that gets
 * started. The other presses D-pad left and right on each screen and checks which activity it asks
 * to start. The signIn, idle and openStarted helpers come from AppTestCase.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TabBarTest extends AppTestCase {

	@Test
	public void eachTabOpensItsScreen() {
		signIn("anna", "secret");
		Activity screen = Robolectric.buildActivity(LiveChannelsActivity.class).setup().get();
		idle();
		screen.findViewById(R.id.tab_bar_btnEpg).performClick();
		// Each click is made on the screen that openStarted returns, so the chain visits every tab
		// once and ends back on LiveChannelsActivity.
		screen = openStarted(screen, EpgActivity.class);
		screen.findViewById(R.id.tab_bar_btnReminders).performClick();
		screen = openStarted(screen, RemindersActivity.class);
		screen.findViewById(R.id.tab_bar_btnMovies).performClick();
		screen = openStarted(screen, MoviesActivity.class);
		screen.findViewById(R.id.tab_bar_btnAccount).performClick();
		screen = openStarted(screen, AccountActivity.class);
		screen.findViewById(R.id.tab_bar_btnLiveChannels).performClick();
		openStarted(screen, LiveChannelsActivity.class);
	}

	@Test
	public void leftAndRightKeysOpenTheNeighbouringScreens() {
		signIn("anna", "secret");
		Activity channels = Robolectric.buildActivity(LiveChannelsActivity.class).setup().get();
		Activity guide = Robolectric.buildActivity(EpgActivity.class).setup().get();
		Activity reminders = Robolectric.buildActivity(RemindersActivity.class).setup().get();
		Activity movies = Robolectric.buildActivity(MoviesActivity.class).setup().get();
		Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		idle();

		// The checked order is channels, guide, reminders, movies, account. Left on channels and
		// right on account are never pressed.
		assertKeyOpens(channels, KeyEvent.KEYCODE_DPAD_RIGHT, EpgActivity.class);
		assertKeyOpens(guide, KeyEvent.KEYCODE_DPAD_LEFT, LiveChannelsActivity.class);
		assertKeyOpens(guide, KeyEvent.KEYCODE_DPAD_RIGHT, RemindersActivity.class);
		assertKeyOpens(reminders, KeyEvent.KEYCODE_DPAD_LEFT, EpgActivity.class);
		assertKeyOpens(reminders, KeyEvent.KEYCODE_DPAD_RIGHT, MoviesActivity.class);
		assertKeyOpens(movies, KeyEvent.KEYCODE_DPAD_LEFT, RemindersActivity.class);
		assertKeyOpens(movies, KeyEvent.KEYCODE_DPAD_RIGHT, AccountActivity.class);
		assertKeyOpens(account, KeyEvent.KEYCODE_DPAD_LEFT, MoviesActivity.class);
	}

	private static void assertKeyOpens(Activity screen, int key, Class<? extends Activity> next) {
		screen.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		// getNextStartedActivity takes the oldest pending intent off the screen's queue, so a
		// screen pressed twice is checked in press order. When nothing was started it returns
		// null, and this line throws.
		assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
