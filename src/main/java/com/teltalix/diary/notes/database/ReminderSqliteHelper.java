/*
 * Opens the REMINDER_DATABASE SQLite file at schema version 1 and creates the REMINDER_ITEM table
 * on first open, with the columns ReminderDatabaseQuery reads and writes.
 */
package com.teltalix.diary.notes.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReminderSqliteHelper extends SQLiteOpenHelper {

    public ReminderSqliteHelper(Context context) {
        super(context, "REMINDER_DATABASE", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS REMINDER_ITEM(REMINDER_ID INTEGER PRIMARY KEY AUTOINCREMENT, REMINDER_TIME NVARCHAR, REMINDER_CONTENT NVARCHAR, REMINDER_RING_NAME NVARCHAR, REMINDER_PATH_RINGTONE NVARCHAR, REMINDER_VIBRATION INTEGER, REMINDER_RINGTONE INTEGER, REMINDER_IS_DONE INTEGER)");
    }

    /**
     * Because this is empty, a higher version number would leave the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
