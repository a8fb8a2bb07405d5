/*
 * Caches programme-guide entries in the SQLite Epg table and reads them back by id, by channel and
 * day, or grouped under every channel. Saves open a transaction and run saveEpg for each entry.
 * saveEpg converts start and stop with Util.gmtToLocal and picks insert or update by looking up
 * the id on the same open connection. The day queries compare start and stop as text against
 * bounds built from a yyyy-MM-dd date, so text order has to match time order.
 * findAllEpgWithChannels also reads the Channel table and links each channel to its entries
 * through epg_channel_id.
 */
package com.calsalio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calsalio.common.Util;
import com.calsalio.model.ChannelModel;
import com.calsalio.model.EpgChannelProgrammeModel;
import com.calsalio.model.EpgListModel;
import com.calsalio.model.EpgModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EpgDAO extends DbAdapter implements DAO<EpgModel> {
    private Cursor cursor;
    private ContentValues contentValues = new ContentValues();

    public static final String EPG_ID = "id";
    public static final String EPG_CHANNEL_ID = "epg_channel_id";
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";
    public static final String DESCRIPTION = "description";
    public static final String CONTENT_ID = "content_id";

    public static final String TABLE_NAME = "Epg";
    /**
     * Every reader below takes columns by position 0 to 7 in this order. epg_channel_id, start and
     * stop are NOT NULL, so an entry missing one fails its insert and makes saveEpg return false.
     */
    public static final String CREATE_EPG_TABLE = "CREATE TABLE [Epg] ("
            + "[id] INTEGER  PRIMARY KEY NOT NULL, [epg_channel_id] TEXT NOT NULL, "
            + "[start] TEXT NOT NULL, [stop] TEXT NOT NULL, [title] TEXT NULL, "
            + "[subtitle] TEXT NULL, [description] TEXT NULL, [content_id] TEXT NULL)";

    public EpgDAO(Context context) {
        super(context);
    }

    public boolean save(EpgModel object) {
        this.open();
        this.db.beginTransaction();

        boolean result = this.saveEpg(object);

        if(result) {
            this.db.setTransactionSuccessful();
        }

        this.db.endTransaction();
        this.close();

        return result;
    }

    /**
     * As in ChannelDAO, the items are committed only if every one is saved, and an empty list
     * commits nothing and returns false.
     */
    public boolean saveAll(ArrayList<EpgModel> epgs) {
        boolean result = !epgs.isEmpty();

        this.open();
        this.db.beginTransaction();

        for (EpgModel epg : epgs) {
            // Every entry is still tried after a failure, but a single false rolls back the whole
            // batch.
            result &= this.saveEpg(epg);
        }

        if (result) {
            this.db.setTransactionSuccessful();
        }

        this.db.endTransaction();
        this.close();

        return result;
    }

    /**
     * Needs db open and a transaction begun by the caller. result becomes true only when the
     * insert or update completes without throwing.
     */
    private boolean saveEpg(EpgModel epg) {
        boolean result = false;

        this.contentValues.put(EPG_ID, epg.getEpgChannelProgramme().getId());
        this.contentValues.put(EPG_CHANNEL_ID, epg.getEpgChannelProgramme().getEpg_channel_id());
        // These strings are what the day queries compare as text, so they must keep the yyyy-MM-dd
        // HH:mm:ss shape for string order to follow time order.
        this.contentValues.put(START, Util.gmtToLocal(epg.getEpgChannelProgramme().getStart(), "yyyy-MM-dd HH:mm:ss"));
        this.contentValues.put(STOP, Util.gmtToLocal(epg.getEpgChannelProgramme().getStop(), "yyyy-MM-dd HH:mm:ss"));
        this.contentValues.put(TITLE, epg.getEpgChannelProgramme().getTitle());
        this.contentValues.put(SUBTITLE, epg.getEpgChannelProgramme().getSub_title());
        this.contentValues.put(DESCRIPTION, epg.getEpgChannelProgramme().getDescription());
        this.contentValues.put(CONTENT_ID, epg.getEpgChannelProgramme().getContent_id());

        // The id must parse as an int; parseInt is outside the try, so a bad id throws to the
        // caller. findById finds db open and leaves it open.
        EpgModel savedEpg = this.findById(Integer.parseInt(epg.getEpgChannelProgramme().getId()));

        try {
            if (savedEpg == null) {
                db.insertOrThrow(TABLE_NAME, null, this.contentValues);
            } else {
                db.update(TABLE_NAME, this.contentValues, EPG_ID + "=" + epg.getEpgChannelProgramme().getId(), null);
            }

            result = true;
        } catch (Exception e) {
            Log.e("Saving epg exception: ", e.getMessage());
        }

        return result;
    }

    public void delete(EpgModel object) {
    }

    public EpgModel findById(Integer id) {
        // Same open-if-needed rule as ChannelDAO.findById, which lets saveEpg call this inside its
        // transaction.
        boolean connectionToDbAlreadyOpened = db != null && db.isOpen();
        EpgModel epg = null;

        if(!connectionToDbAlreadyOpened) {
            this.open();
        }

        this.cursor = db.query(TABLE_NAME
                , null
                , EPG_ID + "=" + id
                , null
                , null
                , null
                , null
        );

        Date start;
        Date stop;

        // At most one row matches the primary key, and epg stays null when none does; start and
        // stop are parsed from the stored text back into Date.
        while (this.cursor.moveToNext()) {
            start = Util.convertStringToDate(this.cursor.getString(2), null);
            stop = Util.convertStringToDate(this.cursor.getString(3), null);

            EpgChannelProgrammeModel epgChannelProgrammeModel = new EpgChannelProgrammeModel(String.valueOf(this.cursor.getInt(0))
                    , this.cursor.getString(1)
                    , start
                    , stop
                    , this.cursor.getString(4)
                    , this.cursor.getString(5)
                    , this.cursor.getString(6)
                    , this.cursor.getString(7)
            );
            epg = new EpgModel(epgChannelProgrammeModel);
        }

        this.cursor.close();

        if(!connectionToDbAlreadyOpened) {
            this.close();
        }

        return epg;
    }

    /**
     * Returns null; the loop reads no rows and the cursor is closed.
     */
    public ArrayList<EpgModel> findAll() {
        ArrayList<EpgModel> epgs = null;

        this.open();

        this.cursor = db.query(TABLE_NAME
                , null
                , null
                , null
                , null
                , null
                , EPG_ID
        );

        while (this.cursor.moveToNext()) {
        }

        this.cursor.close();
        this.close();

        return epgs;
    }

    /**
     * Produces one entry for each channel that has an epg_channel_id, paired with its programmes
     * for today. A channel with a null epg_channel_id is left out entirely. A channel with no
     * programmes today still appears, with an empty list.
     */
    public ArrayList<EpgListModel> findAllEpgWithChannels() {
        this.open();

        ArrayList<EpgListModel> epgListModel = new ArrayList<EpgListModel>();
        // Formatted in the device's default time zone, the same local frame as the stored times.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // select * returns the Channel columns in table order, so position 0 is the integer id,
        // which getString hands back as text.
        Cursor channelsCursor = db.rawQuery("select * from " + ChannelDAO.TABLE_NAME, null);

        while (channelsCursor.moveToNext()) {
            EpgListModel epgList = new EpgListModel();
            ArrayList<EpgModel> epgModel = new ArrayList<EpgModel>();

            ChannelModel channel = new ChannelModel(channelsCursor.getString(0)
                    , channelsCursor.getString(1)
                    , channelsCursor.getString(2)
                    , channelsCursor.getString(3)
                    , channelsCursor.getString(4));

            String[] args = new String[] {channel.getEpg_channel_id(), today, today};
            // || binds tighter than > and <, so each bound is the whole joined string. Because a
            // space sorts below any digit, with today 2020-01-05 a start of 2020-01-05 23:30:00 is
            // below 2020-01-0523:59:59, while any start on 2020-01-06 is not. A programme from
            // 2020-01-04 23:30:00 to 2020-01-05 00:30:00 is included because it stops after
            // midnight.
            if (channel.getEpg_channel_id() != null) {
                // A programme counts as today's if it stops after today's midnight and starts
                // before the end of today, both local like the stored times. The end bound has no
                // space before 23:59:59, so for a date like 2020-01-05 it compares against
                // "2020-01-0523:59:59".
                Cursor epgCursor = db.rawQuery("select * from " + TABLE_NAME + " where "
                        + EpgDAO.EPG_CHANNEL_ID + " = ? and " + EpgDAO.STOP + " > date(?) || ' 00:00:00' and "
                        + EpgDAO.START + " < date(?) || '23:59:59'", args);

                Date start;
                Date stop;

                while (epgCursor.moveToNext()) {
                    start = Util.convertStringToDate(epgCursor.getString(2), null);
                    stop = Util.convertStringToDate(epgCursor.getString(3), null);

                    EpgChannelProgrammeModel epg = new EpgChannelProgrammeModel(String.valueOf(epgCursor.getInt(0))
                            , epgCursor.getString(1)
                            , start
                            , stop
                            , epgCursor.getString(4)
                            , epgCursor.getString(5)
                            , epgCursor.getString(6)
                            , epgCursor.getString(7)
                    );

                    epgModel.add(new EpgModel(epg));
                }
                epgCursor.close();

                epgList.setChannel(channel);
                epgList.setEpg(epgModel);
                epgListModel.add(epgList);
            }
        }
        channelsCursor.close();

        this.close();

        return epgListModel;
    }

    /**
     * Applies the same day filter for one channel and a date given by the caller, returning the
     * programme models unwrapped. A null channelId still opens and closes the database and returns
     * an empty list. A null date becomes the text "null", which date() turns into NULL, so no row
     * matches.
     */
    public ArrayList<EpgChannelProgrammeModel> findDailyChannelEpgs(String channelId, String date) {
        this.open();

        ArrayList<EpgChannelProgrammeModel> epgChannelProgrammeModels = new ArrayList<EpgChannelProgrammeModel>();

        if (channelId != null) {
            Cursor epgCursor = db.rawQuery("select * from " + TABLE_NAME + " where "
                    + EpgDAO.EPG_CHANNEL_ID + " = ? and " + EpgDAO.STOP + " > date(?) || ' 00:00:00' and "
                    + EpgDAO.START + " < date(?) || '23:59:59'",
                    new String[] {channelId, String.valueOf(date), String.valueOf(date)});

            Date start;
            Date stop;

            while (epgCursor.moveToNext()) {
                start = Util.convertStringToDate(epgCursor.getString(2), null);
                stop = Util.convertStringToDate(epgCursor.getString(3), null);

                EpgChannelProgrammeModel epg = new EpgChannelProgrammeModel(String.valueOf(epgCursor.getInt(0))
                        , epgCursor.getString(1)
                        , start
                        , stop
                        , epgCursor.getString(4)
                        , epgCursor.getString(5)
                        , epgCursor.getString(6)
                        , epgCursor.getString(7)
                );

                epgChannelProgrammeModels.add(epg);
            }
            epgCursor.close();
        }

        this.close();

        return epgChannelProgrammeModels;
    }
}
