/*
 * Builds a local path in the app's external Pictures directory from the last segment of a URL.
 */
package com.evnoren.www.sangzi.util.path;

import android.os.Environment;

import com.evnoren.www.sangzi.application.MyApp;

public class GetPaht {
    public static String getPathForm(String url){
        // The substring keeps the slash, so ".../a/b.jpg" gives "<dir>/b.jpg". A URL with no '/'
        // makes substring(-1) throw.
        return MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)+url.substring(url.lastIndexOf('/'));
    }
}
