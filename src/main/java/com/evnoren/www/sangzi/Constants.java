/*
 * Shared constants: the WeChat app id, the external-storage folders for the database and for
 * downloadable music, and the Intent extra keys for ShowMsgActivity. Both paths end in a
 * separator, so a name can be appended directly, as BooksListActivity does with PATH_MUSIC.
 */
package com.evnoren.www.sangzi;

import android.os.Environment;

import java.io.File;

public class Constants {
    /**
     * for wx_api
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//APP_ID 替换为你的应用从官方网站申请到的合法appId

    /**
     * 数据库本地地址
     */
    public static final String PATH_DB = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "sangzi" + File.separator
            + "db" + File.separator;

    /**
     * 可以下载的音乐地址
     */
    public static final String PATH_MUSIC = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "sangzi" + File.separator
            + "music" + File.separator;



    /**
     * 与微信关联的activity
     * ShowMsgActivity
     */
    public static class ShowMsgActivity {
        /**
         * Extra keys for the title, message text and thumbnail bytes used by ShowMsgActivity.
         */
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }
}
