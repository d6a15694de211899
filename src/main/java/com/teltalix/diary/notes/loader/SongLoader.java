/*
 * Queries the MediaStore for audio flagged as music, sorted by title, inside doInBackground. It
 * builds one Song per row and passes the list to the listener from onPostExecute, which AsyncTask
 * runs on the main thread. The listener is called even when the query finds nothing.
 */
package com.teltalix.diary.notes.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.teltalix.diary.notes.model.Song;

import java.util.ArrayList;

/**
 * Reads the device's music from the MediaStore off the main thread and hands the list to the
 * listener on it.
 */
public class SongLoader extends AsyncTask<Void, Void, ArrayList<Song>> {
    /**
     * Column order matters because doInBackground reads by index: 0 title, 1 artist, 2 duration, 3
     * album id, 4 file path, which is the Song constructor's order.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA};

    private final Context context;
    private final SongListenner listener;

    public SongLoader(Context context, SongListenner listener) {
        // Keeps the application context, so a task that outlives the calling screen does not hold
        // that screen.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected ArrayList<Song> doInBackground(Void... voids) {
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
        // A null cursor gives an empty list rather than an error, and onPostExecute still calls
        // the listener.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                // Duration is read as text, so Song.duration holds milliseconds as a string. The
                // path comes from the DATA column.
                songs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    @Override
    protected void onPostExecute(ArrayList<Song> songs) {
        listener.onAudioLoadedSuccessful(songs);
    }
}
