/*
 * Opens the Unicorn service chat screen over the given activity, with a fixed consult source and a
 * fixed screen title.
 */
package com.evnoren.www.sangzi;

import android.app.Activity;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

public class Util {

    /**
     * 打开客服聊天界面
     */
    public static void connService(Activity activity) {
        ConsultSource source = new ConsultSource("你好了", "", "custom  string");
        Unicorn.openServiceActivity(activity, "客服在线", source);
    }
}
