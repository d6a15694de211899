/*
 * Reads and writes rows of the NOTES_ITEM table through a NoteSqliteHelper, turning each row into
 * a NotesItem and back. The read methods get a readable database, walk a cursor, build items by
 * column name, then close the cursor and the helper. The write methods get a writable database and
 * pass ContentValues to insert, or they update or delete by the ID column. Every method stores a
 * fresh handle in the shared sqLiteDatabase field before using it, so the methods can be called in
 * any order. The note forms of insert and update differ from the diary forms: insertNote writes a
 * blank title and emotion 0, and updateNoteItem leaves those two columns as they are.
 */
package com.teltalix.diary.notes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltalix.diary.notes.database.model.NotesItem;

import java.util.ArrayList;

public class NoteDatabaseQuery {
    /**
     * Supplies the database connections; the read methods close it when they finish.
     */
    private NoteSqliteHelper database;
    /**
     * Holds the last handle fetched; each method overwrites it before use.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * The context is not kept; only the helper is stored.
     */
    public NoteDatabaseQuery(Context context, NoteSqliteHelper database) {
        this.database = database;
    }
    /**
     * Runs the caller's SQL exactly as given, with no bind arguments, and maps each returned row
     * to a NotesItem in cursor order. Columns are looked up by name on every row. When no row
     * matches, the list comes back empty.
     */
    public ArrayList<NotesItem> getAllItem(String query)
    {
        ArrayList<NotesItem> items = new ArrayList<>();
        sqLiteDatabase = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(query,null);
            if(cursor != null)
            {
                // With zero rows the loop is skipped, so the list stays empty.
                if(cursor.getCount()>0)
                {
                    while (cursor.moveToNext())
                    {
                        int itemType = cursor.getInt(cursor.getColumnIndex("ITEM_TYPE"));
                        int id = cursor.getInt(cursor.getColumnIndex("ID"));
                        String title = cursor.getString(cursor.getColumnIndex("NOTE_TITLE"));
                        String content = cursor.getString(cursor.getColumnIndex("NOTE_CONTENT"));
                        int spacing = cursor.getInt(cursor.getColumnIndex("NOTE_LINE_HEIGHT_SPACING"));
                        int emotionPos = cursor.getInt(cursor.getColumnIndex("EMOTION_POSITION"));
                        String createDate = cursor.getString(cursor.getColumnIndex("NOTE_CREATE_DATE"));
                        String lastUpdate = cursor.getString(cursor.getColumnIndex("NOTE_LAST_UPDATE"));
                        // The constructor takes id before itemType, the reverse of the order the
                        // columns are read above.
                        items.add(new NotesItem(id,itemType,title, content, spacing,emotionPos,createDate,lastUpdate));
                    }
                }
                // Closing the helper here means the next call reopens the database through
                // getReadableDatabase.
                cursor.close();
                database.close();
            }
        }
        finally {
            // Closes the cursor on the path where an exception skips the close above.
            if (cursor!=null)
                cursor.close();
        }
        return  items;
    }
    /**
     * Returns the row with the highest ID, or null when the table is empty. With AUTOINCREMENT,
     * IDs are never reused, so this is the most recently inserted row that still exists.
     */
    public NotesItem getLastItem()
    {
        NotesItem item = null;
        sqLiteDatabase = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM NOTES_ITEM ORDER BY ID DESC LIMIT 1",null);
            // An empty table or a failed move returns null before any column is read. On this path
            // the finally block still closes the cursor, but the helper stays open.
            if(cursor == null || cursor.getCount() <= 0 || !cursor.moveToNext())
            {
                return null;
            }
            int itemType = cursor.getInt(cursor.getColumnIndex("ITEM_TYPE"));
            int id = cursor.getInt(cursor.getColumnIndex("ID"));
            String title = cursor.getString(cursor.getColumnIndex("NOTE_TITLE"));
            String content = cursor.getString(cursor.getColumnIndex("NOTE_CONTENT"));
            int lineHeight = cursor.getInt(cursor.getColumnIndex("NOTE_LINE_HEIGHT_SPACING"));
            int emotionPos = cursor.getInt(cursor.getColumnIndex("EMOTION_POSITION"));
            String createDate = cursor.getString(cursor.getColumnIndex("NOTE_CREATE_DATE"));
            String lastUpdate = cursor.getString(cursor.getColumnIndex("NOTE_LAST_UPDATE"));
            item = new NotesItem(id, itemType,title,content, lineHeight,emotionPos,createDate,lastUpdate);
            cursor.close();
            database.close();
        } finally {
            if (cursor!=null)
                cursor.close();
        }
        return item;
    }
    /**
     * Writes every field except noteID, because SQLite assigns the ID. Returns the new row ID, or
     * -1 if the insert fails.
     */
    public long insertDiary(NotesItem notesItem)
    {
        sqLiteDatabase = database.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ITEM_TYPE",notesItem.itemType);
        contentValues.put("NOTE_TITLE",notesItem.titleNote);
        contentValues.put("NOTE_CONTENT",notesItem.contentNote);
        contentValues.put("NOTE_LINE_HEIGHT_SPACING",notesItem.lineHeight);
        contentValues.put("EMOTION_POSITION",notesItem.emotionPos);
        contentValues.put("NOTE_CREATE_DATE",notesItem.createDate);
        contentValues.put("NOTE_LAST_UPDATE",notesItem.lastUpdate);
        return sqLiteDatabase.insert("NOTES_ITEM",null,contentValues);

    }
    /**
     * Ignores the item's title and emotion values, storing an empty title and emotion position 0
     * instead.
     */
    public long insertNote(NotesItem notesItem)
    {
        sqLiteDatabase = database.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ITEM_TYPE",notesItem.itemType);
        contentValues.put("NOTE_TITLE","");
        contentValues.put("NOTE_CONTENT",notesItem.contentNote);
        contentValues.put("NOTE_LINE_HEIGHT_SPACING",notesItem.lineHeight);
        contentValues.put("EMOTION_POSITION",0);
        contentValues.put("NOTE_CREATE_DATE",notesItem.createDate);
        contentValues.put("NOTE_LAST_UPDATE",notesItem.lastUpdate);
        return sqLiteDatabase.insert("NOTES_ITEM",null,contentValues);
    }
    /**
     * Overwrites every column of the row whose ID equals noteID. Returns the number of rows
     * changed, which is 0 when no row matches.
     */
    public long updateDiaryItem(NotesItem notesItem)
    {
        sqLiteDatabase = database.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ITEM_TYPE",notesItem.itemType);
        contentValues.put("NOTE_TITLE",notesItem.titleNote);
        contentValues.put("NOTE_CONTENT",notesItem.contentNote);
        contentValues.put("NOTE_LINE_HEIGHT_SPACING",notesItem.lineHeight);
        contentValues.put("NOTE_CREATE_DATE",notesItem.createDate);
        contentValues.put("EMOTION_POSITION",notesItem.emotionPos);
        contentValues.put("NOTE_LAST_UPDATE",notesItem.lastUpdate);
        return sqLiteDatabase.update("NOTES_ITEM",contentValues,"ID = ?",new String[]{String.valueOf(notesItem.noteID)});
    }
    /**
     * Leaves NOTE_TITLE and EMOTION_POSITION untouched, so a row first saved as a diary keeps
     * those values.
     */
    public long updateNoteItem(NotesItem notesItem)
    {
        sqLiteDatabase = database.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ITEM_TYPE",notesItem.itemType);
        contentValues.put("NOTE_CONTENT",notesItem.contentNote);
        contentValues.put("NOTE_LINE_HEIGHT_SPACING",notesItem.lineHeight);
        contentValues.put("NOTE_CREATE_DATE",notesItem.createDate);
        contentValues.put("NOTE_LAST_UPDATE",notesItem.lastUpdate);
        return sqLiteDatabase.update("NOTES_ITEM",contentValues,"ID = ?",new String[]{String.valueOf(notesItem.noteID)});
    }
    /**
     * Reads only noteID from the item. Since ID is the primary key, the returned count is 0 or 1.
     */
    public long deleteNoteItem(NotesItem notesItem)
    {
        sqLiteDatabase = database.getWritableDatabase();
        return sqLiteDatabase.delete("NOTES_ITEM","ID = ?",new String[]{String.valueOf(notesItem.noteID)});
    }
}
