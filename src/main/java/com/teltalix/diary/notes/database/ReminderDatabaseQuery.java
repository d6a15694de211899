/*
 * Reads and writes REMINDER_ITEM rows through a ReminderSqliteHelper, turning each row into a
 * ReminderItem and back. The readers get a readable database, move a cursor and build items by
 * column name. The writers build ContentValues from the item, then insert, or update or delete by
 * REMINDER_ID. Every method fetches its own handle into the shared field, so they can be called in
 * any order.
 */
package com.teltalix.diary.notes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltalix.diary.notes.database.model.ReminderItem;

import java.util.ArrayList;

public class ReminderDatabaseQuery {
    private ReminderSqliteHelper database;
    private SQLiteDatabase sqLiteDatabase;
    public ReminderDatabaseQuery(Context context, ReminderSqliteHelper database) {
        this.database = database;
    }
    /**
     * Runs the caller's SQL exactly as given, with no bind arguments, and turns each row into a
     * ReminderItem. When nothing matches, the list comes back empty. The helper is closed only
     * when a cursor was returned.
     */
    public ArrayList<ReminderItem> getAllReminder(String query)
    {
        ArrayList<ReminderItem> reminders = new ArrayList<>();
        sqLiteDatabase = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(query,null);
            if(cursor != null)
            {
                if(cursor.getCount()>0)
                {
                    while (cursor.moveToNext())
                    {
                        int id = cursor.getInt(cursor.getColumnIndex("REMINDER_ID"));
                        String time = cursor.getString(cursor.getColumnIndex("REMINDER_TIME"));
                        String content = cursor.getString(cursor.getColumnIndex("REMINDER_CONTENT"));
                        String ringName = cursor.getString(cursor.getColumnIndex("REMINDER_RING_NAME"));
                        String pathAudio = cursor.getString(cursor.getColumnIndex("REMINDER_PATH_RINGTONE"));
                        int vibration = cursor.getInt(cursor.getColumnIndex("REMINDER_VIBRATION"));
                        int ringtone = cursor.getInt(cursor.getColumnIndex("REMINDER_RINGTONE"));
                        // Vibration, ringtone and done are stored as integers and passed on as int
                        // without conversion here.
                        int isDone = cursor.getInt(cursor.getColumnIndex("REMINDER_IS_DONE"));

                        reminders.add(new ReminderItem(id, time, content,ringName,pathAudio,vibration,ringtone,isDone));
                    }
                }
                cursor.close();
                database.close();
            }
        }
        finally {
            if (cursor!=null)
                cursor.close();
        }
        return  reminders;
    }

    /**
     * Appends the ID directly into the SQL text. Returns the matching reminder, or null when no
     * row has that ID.
     */
    public ReminderItem getReminderFromID(int idRemider)
    {
        sqLiteDatabase = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM REMINDER_ITEM WHERE REMINDER_ID = " + idRemider,null);
            if(cursor == null)
            {
                return null;
            }
            // When no row is found, the helper is closed before returning null. After a successful
            // read the helper stays open, and only the cursor is closed.
            if(cursor.getCount() <= 0 || !cursor.moveToNext())
            {
                cursor.close();
                database.close();
                return null;
            }
            int id = cursor.getInt(cursor.getColumnIndex("REMINDER_ID"));
            String time = cursor.getString(cursor.getColumnIndex("REMINDER_TIME"));
            String content = cursor.getString(cursor.getColumnIndex("REMINDER_CONTENT"));
            String ringName = cursor.getString(cursor.getColumnIndex("REMINDER_RING_NAME"));
            String pathAudio = cursor.getString(cursor.getColumnIndex("REMINDER_PATH_RINGTONE"));
            int vibration = cursor.getInt(cursor.getColumnIndex("REMINDER_VIBRATION"));
            int ringtone = cursor.getInt(cursor.getColumnIndex("REMINDER_RINGTONE"));
            int isDone = cursor.getInt(cursor.getColumnIndex("REMINDER_IS_DONE"));
            // The item is built before the finally block closes the cursor.
            return new ReminderItem(id, time, content, ringName, pathAudio, vibration, ringtone, isDone);
        } finally {
            if (cursor!=null)
                cursor.close();
        }
    }
    /**
     * Returns the largest REMINDER_ID, or 0 when the table is empty. The query sorts every row in
     * descending order, but only the first row is read. Because AUTOINCREMENT IDs start at 1, 0 is
     * never a real ID.
     */
    public int getLastReminderID()
    {
        sqLiteDatabase = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM REMINDER_ITEM ORDER BY REMINDER_ID DESC",null);
            if(cursor == null)
            {
                return 0;
            }
            if(cursor.getCount() <= 0 || !cursor.moveToNext())
            {
                cursor.close();
                database.close();
                return 0;
            }
            return  cursor.getInt(cursor.getColumnIndex("REMINDER_ID"));
        } finally {
            if (cursor!=null)
                cursor.close();
        }
    }

    /**
     * Writes every field except remID, which SQLite assigns. Returns the new row ID, or -1 on
     * failure.
     */
    public long insertReminder(ReminderItem reminderItem)
    {
        sqLiteDatabase = database.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("REMINDER_TIME",reminderItem.remTime);
        contentValues.put("REMINDER_CONTENT",reminderItem.remContent);
        contentValues.put("REMINDER_RING_NAME",reminderItem.ringName);
        contentValues.put("REMINDER_PATH_RINGTONE",reminderItem.pathAudio);
        contentValues.put("REMINDER_VIBRATION",reminderItem.isVibration);
        contentValues.put("REMINDER_RINGTONE",reminderItem.isRingtone);
        contentValues.put("REMINDER_IS_DONE",reminderItem.isDone);
        return sqLiteDatabase.insert("REMINDER_ITEM",null,contentValues);

    }
    /**
     * Overwrites every column of the row whose REMINDER_ID equals remID. Returns the number of
     * rows changed, which is 0 when no row matches.
     */
    public long updateReminder(ReminderItem item)
    {
        sqLiteDatabase = database.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("REMINDER_TIME",item.remTime);
        contentValues.put("REMINDER_CONTENT",item.remContent);
        contentValues.put("REMINDER_RING_NAME",item.ringName);
        contentValues.put("REMINDER_PATH_RINGTONE",item.pathAudio);
        contentValues.put("REMINDER_VIBRATION",item.isVibration);
        contentValues.put("REMINDER_RINGTONE",item.isRingtone);
        contentValues.put("REMINDER_IS_DONE",item.isDone);

        return sqLiteDatabase.update("REMINDER_ITEM",contentValues,"REMINDER_ID = ?",new String[]{String.valueOf(item.remID)});
    }
    /**
     * Reads only remID. Since REMINDER_ID is the primary key, the returned count is 0 or 1.
     */
    public long deleteReminder(ReminderItem reminderItem)
    {
        sqLiteDatabase = database.getWritableDatabase();
        return sqLiteDatabase.delete("REMINDER_ITEM","REMINDER_ID = ?",new String[]{String.valueOf(reminderItem.remID)});
    }
}
