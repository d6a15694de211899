package com.teltalix.diary.notes.utils;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Album art of the device's audio, as the MediaStore serves it.
 */
public class ArtworkUtils {
    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    public static Uri uri(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART, albumId);
    }
}
