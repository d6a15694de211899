/*
 * Resolves a Uri to a file path: a content Uri is looked up through the ContentResolver by its
 * data column, and any other Uri gives back its own path part.
 */
package com.teltalix.diary.notes.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a file or content Uri into the path of the file it names.
 */
public class RealPathFromUriUtils {

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                // Only the first row is read; a null cursor or an empty result falls through to
                // the null below.
                if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
            }
            return null;
        }
        return uri.getPath();
    }
}
