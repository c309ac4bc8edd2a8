/*
 * Lazily creates one shared instance that reads the display metrics through the application
 * context, and reports the screen width in pixels from them.
 */
package com.evnoren.www.sangzi.util.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    private static ScreenUtil instance;
    private DisplayMetrics metrics;

    private ScreenUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Not synchronized. Whichever context comes first supplies the metrics, and the application
     * context is kept so that no activity is held by the static field.
     */
    public static ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil(context.getApplicationContext());
        }
        return instance;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }
}
