/*
 * Base for the DAOs: open builds a fresh SQLiteOpenHelper and points the shared db field at a
 * writable database, and close shuts that helper, which leaves db closed. Subclasses check
 * db.isOpen to tell whether a caller already holds the connection. The helper creates the Channel
 * and Epg tables on first open and drops and recreates both when the version rises.
 */
package com.calsalio.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DbAdapter {

    protected static final String TAG = "DB_Adapter";
    protected static final String DATABASE_NAME = "zebraott.db3";
    /**
     * Raising this number makes the next open run onUpgrade, which discards every stored channel
     * and programme.
     */
    protected static final int DATABASE_VERSION = 3;

    protected final Context context;
    protected DatabaseHelper dbHelper;
    protected SQLiteDatabase db;

    public DbAdapter(Context context) {
        this.context = context;
    }

    /**
     * getWritableDatabase is where onCreate or onUpgrade runs, the first time the file is missing
     * or older.
     */
    public DbAdapter open() throws SQLException {
        this.dbHelper = new DatabaseHelper(this.context);
        this.db = this.dbHelper.getWritableDatabase();

        return this;
    }

    public void close() {
        this.dbHelper.close();
    }

    public void delete() {
        this.context.deleteDatabase(DATABASE_NAME);
    }

    protected static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(ChannelDAO.CREATE_CHANNEL_TABLE);
            db.execSQL(EpgDAO.CREATE_EPG_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgradign database from version " + oldVersion + " to "
                    + newVersion + " which will delete all data");

            db.execSQL("DROP TABLE IF EXISTS " + ChannelDAO.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + EpgDAO.TABLE_NAME);
            onCreate(db);
        }
    }
}
