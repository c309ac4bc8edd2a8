/*
 * Handles status-bar broadcasts in two independent steps. It forwards the "playState" extra as a
 * PlayState EventBus event, but only when PlayActivity.playSate is set. For a "muiscId" extra it
 * has not seen yet, it fetches the track through MusicAction; on success it records the track in
 * play history and posts the MusicInfo on EventBus. oldMusicId is static, so the de-duplication
 * applies across all receiver instances. addToMusicHistory keeps the history database and
 * HistoryMusicManager's list in step.
 */
package com.evnoren.www.sangzi.resever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.event.PlayState;
import com.evnoren.www.sangzi.bean.music.HistoryMusicManager;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.MusicAction;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StatusBarReceiver extends BroadcastReceiver {
    public static final String ACTION_STATUS_BAR = "me.wcy.music.STATUS_BAR_ACTIONS";
    public static final String EXTRA = "extra";
    public static final String EXTRA_NEXT = "next";
    public static final String EXTRA_PLAY_PAUSE = "play_pause";

    private static String oldMusicId=null;

    private MusicInfo playingMusic;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        // The extra key is spelled "muiscId", and senders must use exactly that spelling.
        final String musicId=intent.getStringExtra("muiscId");
        String playSate=intent.getStringExtra("playState");
        /**
         * 每次点击状态栏之后都回调一次
         * 更新自己
         * 更新player
         */
        if(PlayActivity.playSate!=null&&playSate!=null) {
            EventBus.getDefault().post(new PlayState(playSate));
        }

        // oldMusicId is set before the request finishes, so a repeat while it runs is skipped; a
        // failed fetch clears it, so the next broadcast for the id tries again.
        if (musicId!=null&&!musicId.equals(oldMusicId)){
            oldMusicId=musicId;
            MusicAction.getMusicFromId(musicId, new HttpCallBack<MusicInfo>() {
                @Override
                public void onSuccess(MusicInfo result) {
                    playingMusic=result;
                    addToMusicHistory(result);
                    EventBus.getDefault().post(result);
                }
                @Override
                public void onError(Exception ex) {
                    oldMusicId=null;
                }
            });
        }
    }

    /**
     * 添加历史记录
     * @param musicInfo
     */
    public static void addToMusicHistory(MusicInfo musicInfo) {
        List<MusicInfo> historyList =HistoryMusicManager.getInstall().getMusicInfos();
        // A new id is inserted into the database and appended to the list. A known id is deleted
        // and reinserted, and then passed to addMusic. For example, history holding "12" and
        // receiving "12" runs del(12), insert and addMusic. parseInt throws on an id that is not
        // numeric.
        if (!isContains(historyList,musicInfo)) {
            MyApp.getHistoryDB().insert(musicInfo);
            historyList.add(musicInfo);
        }else {
            MyApp.getHistoryDB().del(Integer.parseInt(musicInfo.getId()));
            MyApp.getHistoryDB().insert(musicInfo);
            HistoryMusicManager.getInstall().addMusic(musicInfo);
        }
    }

    /**
     * Matches by getId with equals and scans the whole list, even after a match. A null list gives
     * false, and an element with a null id would throw.
     */
    private static boolean isContains(List<MusicInfo> musicInfos,MusicInfo musicInfo){
        boolean iscontains=false;
        if (musicInfos!=null)
        for (MusicInfo m:
                musicInfos) {
            if (m.getId().equals(musicInfo.getId())) {
                iscontains=true;
            }
        }
        return iscontains;
    }
}
