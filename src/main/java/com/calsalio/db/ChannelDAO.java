/*
 * Stores channel rows in the SQLite Channel table and reads them back as channel models. save and
 * saveAll open the database, begin a transaction and call saveChannel for each item. saveChannel
 * looks up the id with findById to decide between insert and update. The readers open the database
 * only when it is not already open, so findById can run inside a write transaction without closing
 * the caller's connection. The cursor and contentValues fields are reused by every call on one
 * instance.
 */
package com.calsalio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calsalio.model.ChannelModel;
import com.calsalio.model.ChannelObjectModel;

import java.util.ArrayList;
import java.util.List;

public class ChannelDAO extends DbAdapter implements DAO<ChannelObjectModel> {
    private Cursor cursor;
    /**
     * Reused by every saveChannel call; each call puts all five columns again, so no value from
     * the previous channel carries into the next row.
     */
    private ContentValues contentValues = new ContentValues();

    public static final String CHANNEL_ID = "id";
    public static final String TITLE = "title";
    public static final String EPG_CHANNEL_ID = "epg_channel_id";
    public static final String LOGO = "logo";
    public static final String STREAM_URL = "stream_url";

    public static final String TABLE_NAME = "Channel";
    /**
     * The readers take columns by position in this order: 0 id, 1 title, 2 epg_channel_id, 3 logo,
     * 4 stream_url. Because title, logo and stream_url are NOT NULL, a channel without one of them
     * makes insertOrThrow throw, and saveChannel returns false.
     */
    public static final String CREATE_CHANNEL_TABLE = "CREATE TABLE [Channel] ("
            + "[id] INTEGER  PRIMARY KEY NOT NULL, [title] TEXT NOT NULL, "
            + "[epg_channel_id] TEXT NULL, [logo] TEXT NOT NULL, "
            + "[stream_url] TEXT NOT NULL)";

    public ChannelDAO(Context context) {

        super(context);
    }

    /**
     * The channels are committed only if every one of them is saved; an empty list leaves the
     * result false so nothing is committed.
     */
    public boolean saveAll(ArrayList<ChannelObjectModel> channels) {
        boolean result = !channels.isEmpty();

        this.open();
        this.db.beginTransaction();

        for (ChannelObjectModel channel : channels) {
            // With &=, every channel is still tried after a failure, but a single false means the
            // whole batch rolls back at endTransaction.
            result &= this.saveChannel(channel);
        }

        if (result) {
            this.db.setTransactionSuccessful();
        }

        this.db.endTransaction();
        this.close();

        return result;
    }

    /**
     * Saves one channel in its own transaction, committing only if the insert or update did not
     * fail.
     */
    public boolean save(ChannelObjectModel channel) {
        boolean result;

        this.open();
        this.db.beginTransaction();

        result = this.saveChannel(channel);
        
        if(result) {
            this.db.setTransactionSuccessful();
        }

        this.db.endTransaction();
        this.close();

        return result;
    }

    /**
     * Needs db open and a transaction begun by the caller. The id must parse as an int: parseInt
     * runs outside the try, so its exception reaches the caller instead of becoming false.
     */
    private boolean saveChannel(ChannelObjectModel channel) {
        this.contentValues.put(CHANNEL_ID, channel.getChannel().getId());
        this.contentValues.put(TITLE, channel.getChannel().getTitle());
        this.contentValues.put(EPG_CHANNEL_ID, channel.getChannel().getEpg_channel_id());
        this.contentValues.put(LOGO, channel.getChannel().getLogo());
        this.contentValues.put(STREAM_URL, channel.getChannel().getStream_url());

        // db is open at this point, so findById reuses this connection and leaves it open.
        ChannelObjectModel savedChannel = this.findById(Integer.parseInt(channel.getChannel().getId()));

        boolean result = true;

        try {
            if (savedChannel == null) {
                this.db.insertOrThrow(TABLE_NAME, null, this.contentValues);
            } else {
                this.db.update(TABLE_NAME, this.contentValues, CHANNEL_ID + "=" + channel.getChannel().getId(), null );
            }
        } catch (Exception e) {
            result = false;
            Log.e("Saving article exception: ", e.getMessage());
        }

        return result;
    }

    public void delete(ChannelObjectModel object) {
    }

    public ChannelObjectModel findById(Integer id) {
        // A connection opened by the caller, as in saveChannel, stays open; only a connection
        // opened here is closed at the end.
        boolean connectionToDbAlreadyOpened = db != null && db.isOpen();
        ChannelObjectModel channel = null;

        if(!connectionToDbAlreadyOpened) {
            this.open();
        }

        this.cursor = db.query(TABLE_NAME
                , null
                , CHANNEL_ID + "=" + id
                , null
                , null
                , null
                , null
        );

        // id is the primary key, so at most one row matches; channel stays null when none does.
        while (this.cursor.moveToNext()) {
            ChannelModel channelModel = new ChannelModel(String.valueOf(this.cursor.getInt(0))
                    , this.cursor.getString(1)
                    , this.cursor.getString(2)
                    , this.cursor.getString(3)
                    , this.cursor.getString(4)
            );
            channel = new ChannelObjectModel(channelModel);
        }

        this.cursor.close();

        if(!connectionToDbAlreadyOpened) {
            this.close();
        }

        return channel;
    }
    
    /**
     * Returns an empty list, never null, when nothing matches; rows become bare ChannelModel
     * objects, read by position as in findById.
     */
    public List<ChannelModel> findByCategoryId(Integer categoryId) {
        List<ChannelModel> channels = new ArrayList<ChannelModel>();

        boolean connectionToDbAlreadyOpened = db != null && db.isOpen();

        if(!connectionToDbAlreadyOpened) {
            this.open();
        }

        this.cursor = db.query(TABLE_NAME
                , null
                , LOGO + "=" + categoryId
                , null
                , null
                , null
                , null
        );

        while (this.cursor.moveToNext()) {
            ChannelModel channel = new ChannelModel(String.valueOf(this.cursor.getInt(0))
                    , this.cursor.getString(1)
                    , this.cursor.getString(2)
                    , this.cursor.getString(3)
                    , this.cursor.getString(4)
            );
            channels.add(channel);
        }

        this.cursor.close();

        if(!connectionToDbAlreadyOpened) {
            this.close();
        }

        return channels;
    }

    /**
     * Returns null whatever the table holds; the cursor is closed unread.
     */
    public ArrayList<ChannelObjectModel> findAll() {
        ArrayList<ChannelObjectModel> channels = null;

        this.open();

        this.cursor = db.query(TABLE_NAME
                , null
                , null
                , null
                , null
                , null
                , CHANNEL_ID
        );

        this.cursor.close();
        this.close();

        return channels;
    }
}
