/*
 * Turns a relative image path into a full URL on a fixed server host; null or empty input is
 * returned unchanged.
 */
package com.evnoren.www.sangzi.util;

import android.text.TextUtils;

public class TurnImageUrl {
    public static String turn(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toCharArray()[0] == '.') {
                url = url.substring(1);
            }
            if (url.toCharArray()[0] == '\\') {
                url = url.substring(1);
            }

            url = "http://203.0.113.10/" + url;
        }

        return url;
    }
}
