/*
 * Opens the NOTES_DATABASE SQLite file at schema version 1 and creates the NOTES_ITEM table on
 * first open, with the columns NoteDatabaseQuery reads and writes.
 */
package com.teltalix.diary.notes.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoteSqliteHelper extends SQLiteOpenHelper {

    public NoteSqliteHelper(Context context) {
        super(context, "NOTES_DATABASE", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS NOTES_ITEM(ID INTEGER PRIMARY KEY AUTOINCREMENT, ITEM_TYPE INTEGER, NOTE_TITLE NVARCHAR, NOTE_CONTENT NVARCHAR, NOTE_LINE_HEIGHT_SPACING INTEGER,EMOTION_POSITION INTEGER,NOTE_CREATE_DATE NVARCHAR,NOTE_LAST_UPDATE NVARCHAR)");
    }

    /**
     * Because this is empty, raising the version number would leave the existing table and its
     * data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
