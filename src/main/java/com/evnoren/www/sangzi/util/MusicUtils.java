/*
 * Queries the device's external audio store for title, artist, album, duration and size, then logs
 * how many tracks exist and the fields of the first one. Nothing is returned, and the path
 * argument is only logged.
 */
package com.evnoren.www.sangzi.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class MusicUtils {
    public static final String TAG = "MusicUtils";

    public static void getMusics(Context context, String path) {
        L.i(TAG, "getMusics()");
        ContentResolver contentResolver = context.getContentResolver();
        L.i(TAG, "path:" + path);
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
        }, null,null,null);
        int count = cursor.getCount();
        L.i(TAG, "count:" + count);
        if (count > 0) {
            // A fresh cursor sits before the first row, so it must be moved before any column is
            // read.
            cursor.moveToFirst();
            // Indexes 0 to 4 follow the order of the projection array in the query.
            String titile = cursor.getString(0).toString();
            String artist = cursor.getString(1).toString();
            String album = cursor.getString(2).toString();
            String duration = cursor.getString(3).toString();
            String size = cursor.getString(4).toString();
            L.i(TAG, "titile:" + titile + "  artist:" + artist + "  album:" + album + "  duration:" + duration + "  size:" + size);
        }
        cursor.close();
    }
}
