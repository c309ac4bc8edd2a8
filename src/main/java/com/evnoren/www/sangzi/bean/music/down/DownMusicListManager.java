/*
 * Singleton whose getMusicInfos queries the DBHelper database afresh on each call and returns that
 * result; it keeps no list of its own, so callers that need current data must call it again.
 */
package com.evnoren.www.sangzi.bean.music.down;

import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.music.MusicInfo;

import java.util.List;

/**
 * 已下载的声音(数据库中的记录)
 */
public class DownMusicListManager {
    private static DownMusicListManager install;

    public static DownMusicListManager getInstall() {
        if (install == null) {
            synchronized (DownMusicListManager.class) {
                if (install == null) {
                    install = new DownMusicListManager();
                }
            }
        }
        return install;
    }

    private DownMusicListManager() {
    }

    public List<MusicInfo> getMusicInfos() {
        return MyApp.getDbHelper().query();
    }
}
