/*
 * Exercises the list adapters directly under Robolectric, with no server: guide rows, reminder
 * rows, the right drawer's logo fallback and channel rows reused through convertView. Rows are
 * built with getView, or by measuring and laying out a real ListView, and then read through their
 * views. Channels with guides are built from JSON shaped like a server reply and parsed with Gson.
 * The ImageLoader singleton is destroyed after each test, since it outlives a single test.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalio.adapters.ChannelEpgListAdapter;
import com.calsalio.adapters.ChannelReminderListAdapter;
import com.calsalio.adapters.ChannelsList;
import com.calsalio.adapters.RightDrawerAdapter;
import com.calsalio.model.ChannelModel;
import com.calsalio.model.EpgChannelProgrammeModel;
import com.calsalio.model.EpgModel;
import com.calsalio.model.ReminderObjectModel;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void destroyImageLoader() {
		// ImageLoader is a process-wide singleton; destroying it keeps its state from leaking into
		// the next test.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	@Test
	public void rowsShowTitlesTimeRangesAndTheArrowOnlyWithTimes() throws Exception {
		// One programme with times and one without: the second must show an empty time and an
		// invisible arrow.
		ChannelEpgListAdapter epg = new ChannelEpgListAdapter(app, Arrays.asList(
				new EpgModel(programme("Headlines", time("20:00"), time("21:30"))),
				new EpgModel(programme("Weather", null, null))));
		View timed = epg.getView(0, null, null);
		View untimed = epg.getView(1, null, null);
		assertEquals("Headlines", text(timed, R.id.channel_epg_item_lblChannelName));
		assertEquals("20:00 - 21:30", text(timed, R.id.channel_epg_item_lblChannelTime));
		assertEquals(View.VISIBLE, timed.findViewById(R.id.channel_epg_arrow).getVisibility());
		assertEquals("Weather", text(untimed, R.id.channel_epg_item_lblChannelName));
		assertEquals("", text(untimed, R.id.channel_epg_item_lblChannelTime));
		assertEquals(View.INVISIBLE, untimed.findViewById(R.id.channel_epg_arrow).getVisibility());

		ReminderObjectModel reminder = new ReminderObjectModel();
		reminder.setEpgChannelProgramme(programme("Cartoons", time("09:05"), time("10:00")));
		// The reminder adapter reads the programme held inside each reminder model.
		View row = new ChannelReminderListAdapter(app, Arrays.asList(reminder)).getView(0, null, null);
		assertEquals("Cartoons", text(row, R.id.channel_reminder_item_lblChannelName));
		assertEquals("09:05 - 10:00", text(row, R.id.channel_reminder_item_lblChannelTime));

		// A channel without a logo shows the quick-link picture.
		ChannelModel channel = new ChannelModel("1", "News 24", "news24", "", "http://127.0.0.1/live/1.m3u8");
		View drawerRow = new RightDrawerAdapter(app, Arrays.asList(channel)).getView(0, null, null);
		ImageView logo = (ImageView) drawerRow.findViewById(R.id.right_drawer_list_item_imgQuickLink);
		// Drawables are separate instances, so the test compares their constant state.
		assertSame(app.getResources().getDrawable(R.drawable.right_quick_links).getConstantState(), logo.getDrawable().getConstantState());
	}

	@Test
	public void channelRowsAttachEmptyGrowAndShowOnlyTheirOwnChannelWhenReused() {
		ArrayList<ChannelModel> channels = new ArrayList<ChannelModel>();
		ListView list = new ListView(app);
		// The list is first attached to an empty adapter, then given a new one and grown with add
		// between layout passes.
		list.setAdapter(new ChannelsList(app, channels));
		channels.add(channel("News 24"));
		channels.add(channel("Sport Live", "Match of the Day", "Sport News", "Replay"));
		ChannelsList adapter = new ChannelsList(app, channels);
		list.setAdapter(adapter);
		layout(list);
		adapter.add(channel("Movie Time", "Feature Film"));
		adapter.add(channel("Kids Club"));
		layout(list);
		adapter.add(channel("Music"));
		layout(list);
		// Five channels give five child rows in a 4000 px high list.
		assertEquals(5, list.getChildCount());

		// a row drawn for a channel without a guide, then reused for one with three entries
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals("Right now", text(row, R.id.live_channels_item_lblRightNow));
		assertEquals("Sport News", text(row, R.id.live_channels_item_lblNextTitle));
		assertEquals(View.VISIBLE, row.findViewById(R.id.live_channels_item_lblNextTitle).getVisibility());
		// and again for one with a single entry: no next or later left over
		row = adapter.getView(2, row, list);
		assertEquals("Feature Film", text(row, R.id.live_channels_item_lblRightNowTitle));
		assertEquals("", text(row, R.id.live_channels_item_lblNextTitle));
		assertEquals("", text(row, R.id.live_channels_item_lblTimeLaterStart));
	}

	/** A channel with a guide entry of an hour for each title, as the server sends it. */
	private static ChannelModel channel(String title, String... guide) {
		JsonObject channel = new JsonObject();
		channel.addProperty("title", title);
		if (guide.length > 0) {
			JsonArray epg = new JsonArray();
			for (String programme : guide) {
				JsonObject entry = new JsonObject();
				entry.addProperty("title", programme);
				entry.addProperty("start", "2026-01-01 20:00:00");
				entry.addProperty("stop", "2026-01-01 21:00:00");
				epg.add(entry);
			}
			channel.add("epg", epg);
		}
		// The date format must match the start and stop text above, or Gson cannot parse the
		// guide.
		return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(channel, ChannelModel.class);
	}

	private static void layout(ListView list) {
		// An exact 480 by 4000 px measure and layout make the ListView create child views for its
		// rows.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
	}

	private static EpgChannelProgrammeModel programme(String title, Date start, Date stop) {
		// Every programme here uses the same channel ids; only the title and times vary.
		return new EpgChannelProgrammeModel("7", "news24", start, stop, title, "", "", "1");
	}

	private static Date time(String hhmm) throws Exception {
		// Parses in the default time zone; the day is the epoch's, and only hours and minutes
		// matter to the adapters.
		return new SimpleDateFormat("HH:mm").parse(hhmm);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
