/*
 * Shows a short toast from any thread by posting to the main looper, and cancels the toast still
 * showing so only the newest text appears.
 */
package com.evnoren.www.sangzi.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evnoren.www.sangzi.application.MyApp;

public class EasyToast {
    /**
     * Touched only inside posted runnables, so only on the main thread.
     */
    private static Toast toast;

    public static void toast(final String s) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (toast != null) {
                    toast.cancel();
                    toast = Toast.makeText(MyApp.getContext(), s, Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(MyApp.getContext(), s, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }

}
