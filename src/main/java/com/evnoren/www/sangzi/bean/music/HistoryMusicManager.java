/*
 * Singleton over the play history: getMusicInfos refills one shared list from the history
 * database, and addMusic and delete change only that list in memory.
 */
package com.evnoren.www.sangzi.bean.music;

import com.evnoren.www.sangzi.application.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放历史：每次取用时从历史数据库重新读出，播放页、状态栏广播和历史页共用这一份列表。
 */
public class HistoryMusicManager {
    private static HistoryMusicManager install;
    private List<MusicInfo> musicInfos;

    private HistoryMusicManager() {
    }

    public static HistoryMusicManager getInstall() {
        if (install == null) {
            synchronized (HistoryMusicManager.class) {
                if (install == null) {
                    install = new HistoryMusicManager();
                }
            }
        }
        return install;
    }

    public List<MusicInfo> getMusicInfos() {
        if (musicInfos == null) {
            musicInfos = new ArrayList<>();
        }
        // The same list instance is reused, so anyone holding an earlier result sees it cleared
        // and refilled.
        musicInfos.clear();
        musicInfos.addAll(MyApp.getHistoryDB().query());
        return musicInfos;
    }

    /**
     * 已在列表中的同一声音移到最后（最近播放）。
     */
    public void addMusic(MusicInfo musicInfo) {
        // delete reloads the list first, so it is never null here; for example, ids a,b,c plus b
        // gives a,c,b.
        delete(musicInfo);
        musicInfos.add(musicInfo);
    }

    public void delete(MusicInfo musicInfo) {
        // Walks backwards so that removals don't skip entries, and every entry with a matching id
        // is removed.
        for (int i = getMusicInfos().size() - 1; i >= 0; i--) {
            if (musicInfos.get(i).getId().equals(musicInfo.getId())) {
                musicInfos.remove(i);
            }
        }
    }
}
