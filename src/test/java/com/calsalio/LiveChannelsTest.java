/*
 * Tests the live channels screen and the guide download service against the local API server. The
 * first test follows the whole path. The screen lists and filters channels, fills the static
 * LiveChannelsActivity.channelMap and the channel table, and starts EpgReceiver with
 * GET_EPG_FROM_API. The test then runs that service itself, and the programmes it stored are read
 * back through EpgDAO. The other tests cover a token ended on the server, and a download that
 * fails twice before it succeeds.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import com.calsalio.common.ApplicationData;
import com.calsalio.common.RequestMethod;
import com.calsalio.common.RestClient;
import com.calsalio.db.ChannelDAO;
import com.calsalio.db.EpgDAO;
import com.calsalio.model.EpgChannelProgrammeModel;
import com.calsalio.service.EpgReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class LiveChannelsTest extends AppTestCase {

	@Test
	public void listsFiltersAndSavesTheChannelsThenDownloadsTheGuide() throws Exception {
		// channelMap is static and outlives earlier tests in the same process; clearing it lets
		// the key-set check below see only this load's channels.
		LiveChannelsActivity.channelMap.clear();
		signIn("anna", "secret");
		LiveChannelsActivity screen = Robolectric.buildActivity(LiveChannelsActivity.class).setup().get();
		idle();

		ListView list = (ListView) screen.findViewById(R.id.live_channels_lvLiveChannels);
		assertEquals(4, list.getAdapter().getCount());
		View news = list.getAdapter().getView(0, null, list);
		assertEquals("News 24", text(news, R.id.live_channels_item_lblChannelName));
		// News 24 runs Headlines, World Report, Weather in turn: now, next and later follow that order.
		List<String> schedule = Arrays.asList("Headlines", "World Report", "Weather");
		int now = schedule.indexOf(text(news, R.id.live_channels_item_lblRightNowTitle));
		assertTrue(now >= 0);
		// The schedule wraps around: if now is Weather (index 2), next is (2 + 1) % 3 = 0,
		// Headlines, and later is (2 + 2) % 3 = 1, World Report.
		assertEquals(schedule.get((now + 1) % 3), text(news, R.id.live_channels_item_lblNextTitle));
		assertEquals(schedule.get((now + 2) % 3), text(news, R.id.live_channels_item_lblLaterTitle));
		// The next programme's time is shown as a start and end, e.g. "14:30 - 15:00".
		assertTrue(text(news, R.id.live_channels_item_lblTimeNextStart).matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d"));

		// No options menu is shown in the test, so a PopupMenu's menu serves as the target for
		// onCreateOptionsMenu to inflate the search action into.
		Menu menu = new PopupMenu(screen, list).getMenu();
		screen.onCreateOptionsMenu(menu);
		SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
		// Passing false sets the text without submitting it, so the list narrows on the text
		// change alone.
		search.setQuery("sport", false);
		waitForCount(list, 1);
		assertEquals("Sport Live", text(list.getAdapter().getView(0, null, list), R.id.live_channels_item_lblChannelName));
		// An empty query brings back all four channels.
		search.setQuery("", false);
		waitForCount(list, 4);

		// The map is keyed by channel id as a string.
		assertEquals(new HashSet<String>(Arrays.asList("1", "2", "3", "4")), LiveChannelsActivity.channelMap.keySet());
		assertEquals("Sport Live", LiveChannelsActivity.channelMap.get("2").getTitle());
		ChannelDAO channels = new ChannelDAO(app);
		channels.open();
		assertEquals("sportlive", channels.findById(2).getChannel().getEpg_channel_id());
		assertEquals("Kids Club", channels.findById(4).getChannel().getTitle());
		channels.close();

		// getNextStartedService takes the oldest service start not yet read, here the download
		// started by the screen.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(EpgReceiver.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getBooleanExtra(EpgReceiver.GET_EPG_FROM_API, false));

		// The guide download, run as the system would run the started service.
		Robolectric.buildIntentService(EpgReceiver.class, service).create().handleIntent();
		// Today is formatted in the default zone, and the DAO is queried with that yyyy-MM-dd key.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<EpgChannelProgrammeModel> day = new EpgDAO(app).findDailyChannelEpgs("sportlive", today);
		// Sport Live: a 120-minute match then a 60-minute show from 00:00, eight times a day.
		assertEquals(16, day.size());
		assertEquals("Match of the Day", day.get(0).getTitle());
		// The first programme of the day starts at midnight.
		assertEquals(today + " 00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(day.get(0).getStart()));
		assertEquals("Sport News", day.get(15).getTitle());
	}

	@Test
	public void anEndedTokenSendsTheScreenToSignInWithDataCleared() throws Exception {
		signIn("anna", "secret");
		// Logging the device out on the server ends the token the app still holds.
		new RestClient("logout/" + ApplicationData.getDeviceId(app), RequestMethod.GET).ExecuteRequest();

		LiveChannelsActivity screen = Robolectric.buildActivity(LiveChannelsActivity.class).setup().get();
		idle();

		assertEquals("Token expired or not valid", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Both the stored token and the device id are left empty.
		assertEquals("", ApplicationData.getToken(app));
		assertEquals("", ApplicationData.getDeviceId(app));
	}

	@Test
	public void guideDownloadSavesNothingOnAnErrorOrAFailedCallAndWorksAfter() throws Exception {
		signIn("anna", "secret");
		// The same intent is used for all three runs.
		Intent download = new Intent(app, EpgReceiver.class).putExtra(EpgReceiver.GET_EPG_FROM_API, true);
		String token = ApplicationData.getToken(app);
		// The first run uses a token the server rejects and the second an unreachable server;
		// neither may store any programme for today.
		ApplicationData.setToken(app, "ended");
		Robolectric.buildIntentService(EpgReceiver.class, download).create().handleIntent();
		ApplicationData.setToken(app, token);
		System.setProperty(RestClient.BASE_URL_PROPERTY, unreachableBaseUrl());
		Robolectric.buildIntentService(EpgReceiver.class, download).create().handleIntent();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(0, new EpgDAO(app).findDailyChannelEpgs("sportlive", today).size());

		System.setProperty(RestClient.BASE_URL_PROPERTY, server.getBaseUrl());
		Robolectric.buildIntentService(EpgReceiver.class, download).create().handleIntent();
		// With the server restored, the same intent stores the full day of 16.
		assertEquals(16, new EpgDAO(app).findDailyChannelEpgs("sportlive", today).size());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The adapter's Filter works on its own thread and posts its result to the main looper. */
	private static void waitForCount(ListView list, int count) throws InterruptedException {
		// Waits up to 100 × 20 ms = 2 s, idling so the posted filter result is applied.
		for (int i = 0; i < 100 && list.getAdapter().getCount() != count; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(count, list.getAdapter().getCount());
	}
}
