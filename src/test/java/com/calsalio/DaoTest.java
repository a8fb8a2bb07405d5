/*
 * Runs the channel and guide DAOs against the app's database. Saving a record whose id is already
 * stored replaces it, and lookups by id, by category, by guide channel and by day are checked. The
 * guide with channels joins programmes to saved channels through the guide channel id and keeps
 * only today's. A final test moves the default time zone twelve hours from UTC and restores it
 * afterwards.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calsalio.common.Util;
import com.calsalio.db.ChannelDAO;
import com.calsalio.db.EpgDAO;
import com.calsalio.model.ChannelModel;
import com.calsalio.model.ChannelObjectModel;
import com.calsalio.model.EpgChannelProgrammeModel;
import com.calsalio.model.EpgListModel;
import com.calsalio.model.EpgModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DaoTest extends AppTestCase {

	@Test
	public void channelsAreSavedOncePerIdAndFound() {
		ChannelDAO dao = new ChannelDAO(app);
		// Two channels are saved, then id 1 is saved again with a new title, which must replace
		// the first.
		assertTrue(dao.saveAll(new ArrayList<ChannelObjectModel>(Arrays.asList(channel("1", "News 24", "news24", "5"),
				channel("2", "Sport Live", "sportlive", "7")))));
		assertTrue(dao.save(channel("1", "News 24 HD", "news24", "5")));

		assertEquals("News 24 HD", dao.findById(1).getChannel().getTitle());
		// a new DAO opens the database for a lookup itself
		assertEquals("News 24 HD", new ChannelDAO(app).findById(1).getChannel().getTitle());
		// The fourth argument of channel, '5' or '7' here, is the value findByCategoryId matches
		// in these asserts.
		assertEquals(1, new ChannelDAO(app).findByCategoryId(7).size());
		assertEquals("sportlive", dao.findById(2).getChannel().getEpg_channel_id());
		assertNull(dao.findById(3));
		assertEquals(1, dao.findByCategoryId(7).size());
		assertEquals("2", dao.findByCategoryId(7).get(0).getId());
		// findAll returns null for this DAO, as asserted here and for EpgDAO below.
		assertNull(dao.findAll());
		// Two channel rows come back even though no programmes are stored.
		assertEquals(2, new EpgDAO(app).findAllEpgWithChannels().size());
	}

	@Test
	public void programmesAreSavedOncePerIdAndFoundByDay() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		new ChannelDAO(app).save(channel("1", "News 24", "news24", ""));
		EpgDAO dao = new EpgDAO(app);
		// Today's programme and an old one on the saved channel, plus one for a guide channel id
		// with no saved channel.
		assertTrue(dao.saveAll(new ArrayList<EpgModel>(Arrays.asList(programme("10", "news24", today + " 10:00:00", "Headlines"),
				programme("11", "news24", "2020-01-05 10:00:00", "Old news"),
				programme("12", "kidsclub", today + " 10:00:00", "Cartoons")))));
		assertTrue(dao.save(programme("10", "news24", today + " 10:00:00", "Headlines live")));

		assertEquals("Headlines live", new EpgDAO(app).findById(10).getEpgChannelProgramme().getTitle());
		// The stop is the start plus one hour, so 10:00 gives 11:00.
		assertEquals(Util.convertStringToDate(today + " 11:00:00", null), dao.findById(10).getEpgChannelProgramme().getStop());
		assertNull(dao.findAll());

		ArrayList<EpgListModel> guide = dao.findAllEpgWithChannels();
		// Only programme 10 remains: the old one is not today's and kidsclub has no saved channel.
		assertEquals(1, guide.size());
		assertEquals("news24", guide.get(0).getChannel().getEpg_channel_id());
		assertEquals(1, guide.get(0).getEpg().size());
		assertEquals("10", guide.get(0).getEpg().get(0).getEpgChannelProgramme().getId());

		// ids joins the matches with spaces; a day without programmes gives the empty string.
		assertEquals("10", ids(dao.findDailyChannelEpgs("news24", today)));
		assertEquals("11", ids(dao.findDailyChannelEpgs("news24", "2020-01-05")));
		assertEquals("", ids(dao.findDailyChannelEpgs("news24", "2020-01-06")));
	}

	@Test
	public void todaysGuideIsTheLocalDayWhereItDiffersFromUtc() {
		TimeZone before = TimeZone.getDefault();
		TimeZone utc = TimeZone.getTimeZone("UTC");
		Calendar now = Calendar.getInstance(utc);
		// Picks a zone twelve hours from UTC so the local date differs: before UTC noon,
		// Etc/GMT+12 (UTC-12) gives the day before, e.g. 08:00 UTC is 20:00 local; otherwise
		// Etc/GMT-12 gives the day after.
		TimeZone.setDefault(TimeZone.getTimeZone(now.get(Calendar.HOUR_OF_DAY) < 12 ? "Etc/GMT+12" : "Etc/GMT-12"));
		try {
			new ChannelDAO(app).save(channel("1", "News 24", "news24", ""));
			// the server's UTC text for now, read by the app as local time and saved as local time
			SimpleDateFormat serverTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			serverTime.setTimeZone(utc);
			EpgDAO dao = new EpgDAO(app);
			// The programme's text carries the UTC day, not the local one; the guide for the local
			// day must still list it.
			dao.save(programme("10", "news24", serverTime.format(now.getTime()), "Headlines"));

			assertEquals(1, dao.findAllEpgWithChannels().get(0).getEpg().size());
		} finally {
			// Restored in finally so later tests run in the original zone.
			TimeZone.setDefault(before);
		}
	}

	private static ChannelObjectModel channel(String id, String title, String epgId, String logo) {
		return new ChannelObjectModel(new ChannelModel(id, title, epgId, logo, "http://127.0.0.1/live/" + id + ".m3u8"));
	}

	/** A one-hour programme starting at the given time. */
	private static EpgModel programme(String id, String epgId, String start, String title) {
		Date from = Util.convertStringToDate(start, null);
		// 3600000 ms is one hour; the last argument repeats the id.
		return new EpgModel(new EpgChannelProgrammeModel(id, epgId, from, new Date(from.getTime() + 3600000L), title, null, null, id));
	}

	private static String ids(ArrayList<EpgChannelProgrammeModel> programmes) {
		StringBuilder s = new StringBuilder();
		for (EpgChannelProgrammeModel p : programmes) {
			s.append(s.length() == 0 ? "" : " ").append(p.getId());
		}
		return s.toString();
	}
}
