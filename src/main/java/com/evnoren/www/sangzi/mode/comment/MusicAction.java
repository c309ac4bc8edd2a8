/*
 * Requests the play data for a music id from the judge endpoint, always sending musicid together
 * with a token. The MusicInfo is delivered in one of three ways: as an EventBus event, by opening
 * PlayActivity, or to a caller's callback. The first two overloads also send a separate GET for
 * the music list keyed by the same id. The two requests run independently, so neither waits for
 * the other. Callers of the callback overloads decide for themselves which thread handles the
 * result.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicList;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import org.greenrobot.eventbus.EventBus;

/**
 * 关于音乐的请求操作
 */

public class MusicAction {
    private static final String TAG = "==<<MusicAction<<==";

    /**
     * 请求音乐的播放地址
     *
     * @param musicId 音乐ID
     */
    public static void getMusicFromId(final String musicId) {
        HttpUtils
                .with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/index/judge/index")
                .post()
                .addParam("musicid", musicId)
                .addParam("token", SPHelp.getInstance().getString("token"))
                .execute(new HttpCallBack<MusicInfo>() {
                    @Override
                    public void onSuccess(MusicInfo result) {
                        // The result is posted on the default EventBus, so every subscriber
                        // registered for MusicInfo receives it; a failed request posts nothing.
                        EventBus.getDefault().post(result);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        // The id is added as the last path segment, so id 42 requests judge/musiclist/musicid/42
        // after the base path.
        String url = "http://203.0.113.10/public/index.php/index/judge/musiclist/musicid/" + musicId;
        HttpUtils.with(MyApp.getContext())
                .get()
                .url(url)
                .execute(new HttpCallBack<MusicList>() {
                    @Override
                    public void onSuccess(MusicList result) {
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }
    /**
     * Sends the same two requests as the one-argument overload, but the play data opens
     * PlayActivity on context instead of being posted as an event.
     */
    public static void getMusicFromId(final String musicId,final Context context) {
        HttpUtils
                .with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/index/judge/index")
                .post()
                .addParam("musicid", musicId)
                .addParam("token", SPHelp.getInstance().getString("token"))
                .execute(new HttpCallBack<MusicInfo>() {
                    @Override
                    public void onSuccess(final MusicInfo result) {
                        // The launch is posted to the main looper so the activity starts from the
                        // main thread whatever thread the callback runs on; context must still be
                        // able to start activities when the runnable runs.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                PlayActivity.lunch(context, result);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        String url = "http://203.0.113.10/public/index.php/index/judge/musiclist/musicid/" + musicId;
        HttpUtils.with(MyApp.getContext())
                .get()
                .url(url)
                .execute(new HttpCallBack<MusicList>() {
                    @Override
                    public void onSuccess(MusicList result) {
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }


    /**
     * Uses the token saved in SPHelp.
     */
    public static void getMusicFromId(String musicId, HttpCallBack<MusicInfo> httpCallBack) {
        HttpUtils
                .with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/index/judge/index")
                .post()
                .addParam("musicid", musicId)
                .addParam("token", SPHelp.getInstance().getString("token"))
                .execute(httpCallBack);
    }

    /**
     * Sends the token passed in rather than the one stored in SPHelp.
     */
    public static void getMusicFromId(String musicId, String token, HttpCallBack<MusicInfo> httpCallBack) {
        HttpUtils
                .with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/index/judge/index")
                .post()
                .addParam("musicid", musicId)
                .addParam("token", token)
                .execute(httpCallBack);
    }

    public static void getMusicFromId(String musicId, HttpCallBack<MusicInfo> httpCallBack, Context context) {
        HttpUtils
                .with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/index/judge/index")
                .post()
                .addParam("musicid", musicId)
                .addParam("token", SPHelp.getInstance().getString("token"))
                .execute(httpCallBack);
    }
}
