/*
 * Counts down a verification-code TextView once per second on a background thread, posting every
 * text, colour and clickability change to a main-looper Handler. While counting, the view shows
 * the remaining seconds in red and cannot be clicked. When the count reaches zero it turns white,
 * shows the prompt again and becomes clickable. A null TextView starts nothing.
 */
package com.evnoren.www.baselibrary.login;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class Time {
    public static void timing(final TextView textView, final int time) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (textView != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // For time = 3 the posts show "2s", then "1s", then reset the button at
                    // secTime 0 and again at -1, and the loop exits when i drops to -1; the
                    // starting value itself is never displayed.
                    int i = time;
                    while (true) {
                        int secTime = i-1;
                        if (i < 0) {
                            break;
                        }
                        // secTime is declared fresh on each pass, so each posted runnable captures
                        // its own value rather than the changing loop variable.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (secTime > 0) {
                                    textView.setText(secTime + "s");
                                    textView.setClickable(false);
                                    textView.setTextColor(Color.RED);
                                } else {
                                    textView.setTextColor(Color.WHITE);
                                    textView.setText("获取验证码");
                                    textView.setClickable(true);
                                }
                            }
                        });

                        // An interrupt only logs its stack trace; the loop carries on with the
                        // next value.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        i = secTime;
                    }
                }
            }).start();
        }
    }
}
