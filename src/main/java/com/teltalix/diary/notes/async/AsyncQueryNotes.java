/*
 * Runs one NoteDatabaseQuery.getAllItem call with the given SQL on an AsyncTask worker thread. It
 * passes the returned list to OnQueryDone on the main thread. Like any AsyncTask, each instance
 * can be executed only once.
 */
package com.teltalix.diary.notes.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.teltalix.diary.notes.database.NoteDatabaseQuery;
import com.teltalix.diary.notes.database.model.NotesItem;

import java.util.ArrayList;

/**
 * Runs a notes query off the main thread and hands the rows to the callback on it.
 */
public class AsyncQueryNotes extends AsyncTask<Void, Void, ArrayList<NotesItem>> {
    private final NoteDatabaseQuery noteDatabaseQuery;
    private final String sql;
    private final OnQueryDone callback;

    public AsyncQueryNotes(Activity activity, NoteDatabaseQuery noteDatabaseQuery, String sql, OnQueryDone callback) {
        this.noteDatabaseQuery = noteDatabaseQuery;
        this.sql = sql;
        this.callback = callback;
    }

    @Override
    protected ArrayList<NotesItem> doInBackground(Void... voids) {
        return noteDatabaseQuery.getAllItem(sql);
    }

    @Override
    protected void onPostExecute(ArrayList<NotesItem> items) {
        // Runs on the main thread and passes on whatever getAllItem returned, unchanged.
        callback.onDone(items);
    }

    public interface OnQueryDone {
        void onDone(ArrayList<NotesItem> items);
    }
}
