/*
 * Plays one track at a time through a single static MediaPlayer inside a bound service and keeps a
 * foreground notification in step with it. Clients call the MusicAidl stub; play hands myPlay a
 * JSON string, which it parses into the instance fields and then either opens a file under the
 * album folder or streams the url, seeking to the position saved in the history table. A 500 ms
 * timer broadcasts "com.progress" with position, duration and play state, and near the end of a
 * track asks the server for the next id, which toPlayNextOrLast turns back into JSON for myPlay.
 * Phone call states pause and resume through the same stub, and the stub's commands share the
 * isDoNext debounce through curTime.
 */
package com.evnoren.www.sangzi;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v7.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.dbHelper.HistoryDB;
import com.evnoren.www.sangzi.dbHelper.MusicDB;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.MusicAction;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.L;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicPlay extends Service {
    private static final String TAG = "MusicPlay";
    //存放播放中的Music
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    //通知栏ID
    private static final int ONGOING_NOTIFICATION = 1;

    //缓冲进度
    private static int secProgress = 100;

    //正在播放的音乐Url
    private static String nowUrl = "";

    //正在播放页面传递过来的当前要播放音乐的索引
    public static int playindex = -1;
    //是否可以使用 4G 网络
    private static boolean canUse4G = false;

    /**
     * Set through setToken; toPlayNextOrLast falls back to the saved "token" preference when this
     * is empty.
     */
    private String nowToken;

    //换图片监听
    public static final String PLAY = "play";
    /**
     * PLAY and PAUSE are the values sent in the "playState" extra of each progress broadcast.
     */
    public static final String PAUSE = "pause";

    //用来接收播放暂停图标的状态
    private static String playState = PLAY;

    //防抖动计时器
    private long curTime = 0;

    private Timer timer;
    private MusicInfo musicInfo = new MusicInfo(Parcel.obtain());
    private Bitmap musicBitmap;
    /**
     * Timer interval in ms; the end-of-track check relies on ticks being shorter than its 1000 ms
     * window.
     */
    private int period = 500;


    @Override
    public IBinder onBind(Intent intent) {
        // Every client that binds gets the same stub, so all of them drive the one shared player.
        return musicAidl.asBinder();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        Log.e(TAG, "服务解除绑定 。。。。。。。。。。。。");
        // Clearing this makes the next myPlay call treat even the same url as a new track and load
        // it from scratch.
        nowUrl = "";
        super.unbindService(conn);
    }

    public MusicPlay() {
    }

    @Override
    public void onCreate() {
        // The call listener registered here is removed in onDestroy with LISTEN_NONE.
        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        nowUrl = "";
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // After stop the player is null, and the tick sends nothing at all.
                if (mediaPlayer != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.progress");
                    // Name, id, duration and position are added only while playing; a paused tick
                    // broadcasts just the play state.
                    if (mediaPlayer.isPlaying()) {
                        int dur = mediaPlayer.getDuration();
                        int now = mediaPlayer.getCurrentPosition();
                        int remaining = dur - now;
                        // Within the last second, pause and ask the server for the next track. With
                        // ticks every 500 ms, at least one tick lands in that 1000 ms window while
                        // playing. For example, duration 180000 and position 179200 gives 800,
                        // which triggers the next track.
                        if (remaining < 1000) {
                            mediaPlayer.pause();
                            playNext();
                        }
                        intent.putExtra("name", name);
                        // Receivers must read the id under this exact key spelling.
                        intent.putExtra("muiscId", musicId);
                        intent.putExtra("duration", String.valueOf(mediaPlayer.getDuration()));
                        intent.putExtra("current", String.valueOf(mediaPlayer.getCurrentPosition()));
                        if (secProgress != -1) {
                            intent.putExtra("secProgress", String.valueOf(secProgress));
                        }
                    }
                    // Checked again because the end-of-track branch above may have just paused the
                    // player; that tick then reports PAUSE and skips rebuilding the notification.
                    if (mediaPlayer.isPlaying()) {
                        playState = PLAY;
                        //播放中会不断重新创建notification
                        createNotification(true);
                    } else {
                        playState = PAUSE;
                    }
                    intent.putExtra("playState", playState);
                    sendBroadcast(intent);

                }
            }
        };
        // First tick after 50 ms, then one every period ms for the life of the timer.
        timer.schedule(timerTask, 50, period);
        super.onCreate();
    }


    /**
     * Builds the notification from a custom RemoteViews showing the current name; isPlaying picks
     * the play button image. It runs on every playing timer tick and from pause, repause and
     * myPlay.
     */
    private void createNotification(boolean isPlaying) {
        Notification notification = new Notification();
        notification.icon = R.drawable.icon; //不设置通知栏图标不显示
        notification.when = System.currentTimeMillis();
        // FLAG_NO_CLEAR keeps the notification from being swiped away while the service runs.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.defaults |= Notification.DEFAULT_LIGHTS;

        //点击通知栏打开页面
        Intent contentIntent = new Intent(this, PlayActivity.class);
        contentIntent.putExtra("notification", true);
        // With request code 0 and FLAG_UPDATE_CURRENT the same PendingIntent is reused and its
        // extras are refreshed on each rebuild.
        PendingIntent intent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.muic_notify);

        remoteViews.setTextViewText(R.id.name, name);
        remoteViews.setImageViewResource(R.id.musicPhoto, R.drawable.icon);

        notification.contentView = remoteViews;
        notification.contentIntent = intent;

        initPendingIntent(remoteViews, isPlaying);
        // Repeated calls replace the notification instead of adding new ones.
        startForeground(ONGOING_NOTIFICATION, notification);

    }

    /**
     * Wires the three buttons to broadcasts with the bare actions "play", "last" and "next";
     * sharing request code 0 still yields three distinct PendingIntents because their actions
     * differ.
     */
    private void initPendingIntent(RemoteViews remoteViews, boolean isPlaying) {
        //监听通知栏
        Intent play = new Intent("play");
        PendingIntent pintent_play = PendingIntent.getBroadcast(this, 0, play, 0);
        // True shows the playing drawable, false shows new_play.
        remoteViews.setImageViewResource(R.id.play, isPlaying ? R.drawable.playing : R.drawable.new_play);

        remoteViews.setOnClickPendingIntent(R.id.play, pintent_play);

        Intent last = new Intent("last");
        PendingIntent pintent_last = PendingIntent.getBroadcast(this, 0, last, 0);
        remoteViews.setOnClickPendingIntent(R.id.last, pintent_last);

        Intent next = new Intent("next");
        PendingIntent pintent_next = PendingIntent.getBroadcast(this, 0, next, 0);
        remoteViews.setOnClickPendingIntent(R.id.next, pintent_next);
    }


    private void notifyMusic() {
        L.i(TAG,"================notifyMusic（）===============");
        // Returns at once when no track is loaded; otherwise it reads name, url and img from
        // nowUrl as JSON, and a parse error only prints the stack trace.
        if (TextUtils.isEmpty(nowUrl)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(nowUrl);
            String name = o.optString("name");
            String url = o.optString("url");
            String img = o.optString("img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    NotificationCompat.Builder builder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed.
        return Service.START_STICKY;
    }


    /**
     * Metadata of the current track, set by myPlay from its JSON; the timer broadcast, the
     * notification and the history record read them, and musicId also goes into the next and
     * previous requests.
     */
    String url = "";
    String img = "";
    String name = "";
    String musicId = "";
    String album_id = "";
    String album_name = "";


    /**
     * Commands that pass through isDoNext are dropped without notice when they arrive within 500
     * ms of the previous debounced command.
     */
    MusicAidl musicAidl = new MusicAidl.Stub() {
        @Override
        public void play(String info) throws RemoteException {
            if (isDoNext()) {
                myPlay(info);
            }
        }

        @Override
        public void playIndex(int index) throws RemoteException {
            if (-1 != index) {
                playindex = index;
                Log.e(TAG, "playindex:" + playindex);
            }
        }

        @Override
        public void setToken(String token) throws RemoteException {
            MusicPlay.this.nowToken = token;
        }


        @Override
        public void seekTo(int ms) throws RemoteException {
            // Seeks only while playing; a seek sent while paused has no effect.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(ms);
            }
        }

        @Override
        public void canUse4G(boolean canUse4G) throws RemoteException {
            MusicPlay.canUse4G = canUse4G;
        }


        @Override
        public void addMusicList(List<MusicInfo> musicList) throws RemoteException {
        }

        @Override
        public void pause() throws RemoteException {
            // Saves the position to history before pausing the notification icon; if already
            // paused nothing happens.
            if (isDoNext()) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    saveProgress();
                    createNotification(false);
                }

            }
        }

        @Override
        public void playNext() throws RemoteException {
            if (isDoNext()) {
                MusicPlay.this.playNext();
            }
        }

        @Override
        public void playLast() throws RemoteException {
            if (isDoNext()) {
                MusicPlay.this.playLast();
            }
        }

        @Override
        public void listChange(int changeCode) throws RemoteException {
        }

        @Override
        public void repause() throws RemoteException {
            if (isDoNext()) {
                // Starts only a paused player that still exists; after stop the player is null and
                // this does nothing.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    createNotification(true);
                }
            }
        }

        @Override
        public void stop() throws RemoteException {
            // Releases and drops the player; the next myPlay builds a new one, and until then the
            // timer sends nothing.
            if (isDoNext()) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    nowUrl = "";
                    mediaPlayer = null;
                }
            }
        }
    };


    /**
     * 手机通话状态监听器
     */
    public PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

        @Override
        // 当电话状态发生改变的时候 state代表电话状态 incomingNumber代表电话号码
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            if (state == TelephonyManager.CALL_STATE_RINGING) {// 电话呼叫状态
                // 获取音频管理者
                AudioManager audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
                // 获取铃声的音量
                int ringvolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                // A ringing call pauses playback only when the ring volume is above zero. Answering
                // (or dialling out) pauses too; hanging up calls repause, which starts the player
                // only if it is not already playing. All of these pass through isDoNext, so a state
                // change within 500 ms of the previous command is dropped.
                if (ringvolume > 0) {
                    try {
                        musicAidl.pause();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {// 通话状态
                try {
                    musicAidl.pause();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {// 闲置状态
                try {
                    musicAidl.repause();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 判断防抖动
     *
     * @return true. 则执行
     */
    public boolean isDoNext() {
        // Example: calls at 1000 ms and 1300 ms give roundTime 300, so the second is rejected.
        // curTime is updated even on rejection, so calls arriving every 300 ms keep being
        // rejected.
        boolean result = true;
        long nowTime = System.currentTimeMillis();
        long roundTime = nowTime - curTime;
        curTime = System.currentTimeMillis();
        if (roundTime < 500) {
            result = false;
            L.i(TAG, "操作太快");
        }
        return result;
    }

    /**
     * 播放下一首
     */
    public void playNext() {
        // The toast is shown before the network check, so it appears even when the mobile-network
        // check then refuses. The timer calls this directly, bypassing isDoNext.
        EasyToast.toast("即将播放下一首");
        if (is4G() && !canUse4G) {
            EasyToast.toast("您正在使用移动网络，如要继续使用请在设置中开启 3G4G 播放");
            return;
        }
        // The server is asked relative to the current musicId; only a reply with code 1 and a
        // non-empty data array proceeds, and its first element's id is played. Any other code is
        // ignored without a message.
        String url = "http://203.0.113.10/public/index.php/index/judge/nextMusic?musicid=" + musicId;
        L.i(TAG, "====下一首:" + url);
        HttpUtils.with(this)
                .url(url)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject o = new JSONObject(result);
                            int code = o.optInt("code");
                            if (1 == code) {
                                JSONArray arr = o.optJSONArray("data");
                                if (arr != null && arr.length() > 0) {
                                    JSONObject o2 = (JSONObject) arr.opt(0);
                                    String id = o2.optString("id");
                                    toPlayNextOrLast(id);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        EasyToast.toast(e.getMessage());
                    }
                });
    }

    /**
     * Works like playNext, but shows no opening toast and does show the server's message when the
     * code is not 1.
     */
    private void playLast() {
        if (is4G() && !canUse4G) {
            EasyToast.toast("您正在使用移动网络，如要继续使用请在设置中开启 3G4G 播放");
            return;
        }
        String url = "http://203.0.113.10/public/index.php/index/judge/lastMusic?musicid=" + musicId;
        HttpUtils.with(this)
                .url(url)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject o = new JSONObject(result);
                            int code = o.optInt("code");
                            if (1 == code) {
                                JSONArray arr = o.optJSONArray("data");
                                if (arr != null && arr.length() > 0) {
                                    JSONObject o2 = (JSONObject) arr.opt(0);
                                    String id = o2.optString("id");
                                    toPlayNextOrLast(id);
                                }
                            } else {
                                String message = o.optString("message");
                                EasyToast.toast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        EasyToast.toast(e.getMessage());
                    }
                });
    }


    /**
     * 根据音乐Id获取音乐信息
     */
    private void toPlayNextOrLast(String id) {
        // Uses the token from setToken, else the saved login. Without either nothing is requested
        // and the user is told to log in again.
        if (TextUtils.isEmpty(nowToken)) {
            nowToken = SPHelp.getInstance().getString("token");
        }
        if (TextUtils.isEmpty(nowToken)) {
            EasyToast.toast("token:空");
            EasyToast.toast("获取用户信息失败，请重新登录！");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            EasyToast.toast("获取音频信息失败！");
            return;
        }

        // On success builds JSON with the same keys myPlay reads, passing the url through
        // TurnImageUrl.turn. album_name is not included, so myPlay sets it empty unless the music
        // database supplies one.
        MusicAction.getMusicFromId(id, nowToken, new HttpCallBack<com.evnoren.www.sangzi.bean.music.MusicInfo>() {
            @Override
            public void onSuccess(com.evnoren.www.sangzi.bean.music.MusicInfo result) {
                JSONObject o = new JSONObject();
                try {
                    o.put("album_id", result.getAlbum_id());
                    o.put("url", TurnImageUrl.turn(result.getUrl()));
                    o.put("name", result.getName());
                    o.put("img", result.getImg());
                    o.put("musicId", result.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called directly rather than through the stub, so the debounce does not apply
                // here.
                myPlay(o.toString());
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void myPlay(String info) {
        // With no info and nothing loaded before, there is nothing to play and it returns.
        if (TextUtils.isEmpty(info)) {
            if (TextUtils.isEmpty(nowUrl)) {
                //上次未播放任何音乐
                return;
            } else {
                myPlay(nowUrl);
            }
        }
        try {
            // optString turns missing keys into empty strings; if parsing fails, the fields keep
            // their earlier values.
            JSONObject o = new JSONObject(info);
            album_id = o.optString("album_id");
            name = o.optString("name");
            url = o.optString("url");
            album_name = o.optString("album_name");
            img = o.optString("img");
            musicId = o.optString("musicId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Checked after parsing, so the fields already describe the new track even when playback
        // is refused.
        if (is4G() && !canUse4G) {
            EasyToast.toast("您正在使用移动网络，如要继续使用请在设置中开启 3G4G 播放");
            return;
        }
        // The same url with a live player means the track is already loaded: a paused player
        // resumes at its saved position and the history is rewritten, while a playing one is left
        // alone.
        if (url.equals(nowUrl) && mediaPlayer != null) {
            //如果要播放的音乐和上次播放相同，说明在重新进入页面,创建通知栏通知
            if (!mediaPlayer.isPlaying()) {
                //如果播放状态出错，修改播放状态
                mediaPlayer.start();
                createNotification(true);
                //保存历史记录
                com.evnoren.www.sangzi.bean.music.MusicInfo musicInfo = new com.evnoren.www.sangzi.bean.music.MusicInfo();
                musicInfo.setImg(img);
                musicInfo.setName(name);
                musicInfo.setId(musicId);
                musicInfo.setAlbum_id(album_id);
                musicInfo.setAlbum_name(album_name);
                musicInfo.setUrl(url);

                // Example: a saved progress of "45000" resumes the track at 45 seconds.
                int progress = getProgress();
                musicInfo.setProgress(progress + "");
                mediaPlayer.seekTo(progress);
                addToMusicHistory(musicInfo);
            }
            return;
        }
        nowUrl = url;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        Log.e(TAG, url);
        // reset returns the player to the idle state, which setDataSource requires before a new
        // source can be set.
        mediaPlayer.reset();
        Log.e(TAG, "初始化");
        try {
            //如果本地有这首歌就播放本地
            MusicDB db = MyApp.getMusicDb();
            // The music database, searched by track name, supplies the album name that picks the
            // folder. For album "A" and name "song.mp3" the path is PATH_MUSIC + "A" + separator +
            // "song.mp3".
            if (db!=null){
                com.evnoren.www.sangzi.bean.music.MusicInfo musicInfo = MyApp.getMusicDb().rawQuery(name);
                album_name = musicInfo.getAlbum_name();
            }
            String thisAlbumPath = Constants.PATH_MUSIC + album_name + File.separator;
            String path = thisAlbumPath + name;
            File f = new File(path);
            L.i(TAG, "===path:" + path);
            if (f.exists()) {
                L.i(TAG, "=======播放本地音频:" + path);
                mediaPlayer.setDataSource(path);
            } else {
                L.i(TAG, "=======播放网络音频:" + url);
                mediaPlayer.setDataSource(url);
            }
            // prepare is synchronous, so for a streamed url it blocks the calling thread until the
            // player is ready.
            mediaPlayer.prepare();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }

            mediaPlayer.start();
            //播放时创建通知栏通知
            createNotification(true);

            //保存历史记录
            com.evnoren.www.sangzi.bean.music.MusicInfo m = new com.evnoren.www.sangzi.bean.music.MusicInfo();
            m.setImg(img);
            m.setName(name);
            m.setId(musicId);
            m.setAlbum_id(album_id);
            m.setAlbum_name(album_name);
            m.setUrl(url);

            // The seek comes after start so playback resumes from the saved position, and then the
            // history is replaced with this track.
            int progress = getProgress();
            m.setProgress(progress + "");
            mediaPlayer.seekTo(progress);

            addToMusicHistory(m);


        } catch (IOException e) {
            // On a load failure the player is discarded and replaced with a fresh idle one, ready
            // for the next setDataSource.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
        }

    }


    /**
     * Stores the current position in ms, as text, against musicId; pause calls this before the
     * player stops.
     */
    private void saveProgress() {
        HistoryDB historyDB = MyApp.getHistoryDB();
        if (historyDB != null) {
            historyDB.update(mediaPlayer.getCurrentPosition() + "", musicId);
        }
    }

    /**
     * Returns 0 when the history database is missing, has no row for musicId, or the stored
     * progress is empty; non-numeric text throws NumberFormatException from parseInt.
     */
    private int getProgress() {
        int progress = 0;
        HistoryDB historyDB = MyApp.getHistoryDB();
        if (historyDB != null) {
            com.evnoren.www.sangzi.bean.music.MusicInfo p = historyDB.rawQuery(musicId);
            if (p != null) {
                String musicProgress = p.getProgress();
                L.i(TAG, "progress:" + musicProgress);
                if (!TextUtils.isEmpty(musicProgress)) {
                    progress = Integer.parseInt(musicProgress);
                    L.i(TAG, "播放进度：" + progress);
                }
            }
        } else {
            L.i(TAG, "没有获取到播放进度，historyDB==null");
        }
        return progress;
    }

    /**
     * Deletes every row before inserting, so the history only ever holds the latest track; a null
     * argument is ignored.
     */
    public static void addToMusicHistory(com.evnoren.www.sangzi.bean.music.MusicInfo m) {
        if (m != null) {
            L.i(TAG, "====将" + m.getName() + "添加到播放历史：" + m.toString());
            MyApp.getHistoryDB().deleteAll();
            MyApp.getHistoryDB().insert(m);
        }
    }


    @Override
    public void onDestroy() {
        L.i(TAG, "服务被销毁 。。。。。。。。。。。。");
        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        super.onDestroy();
    }

    /**
     * 是否使用移动网络
     *
     * @return true:是
     */
    private boolean is4G() {
        boolean use4G = false;
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                use4G = false;
            } else {
                use4G = true;
            }
        }
        return use4G;
    }


    /**
     * A full or transient loss of audio focus stops the player; gaining focus and ducking are only
     * recorded in the log.
     */
    private class MyOnAudioFocuChangeListener implements AudioManager.OnAudioFocusChangeListener{
        @Override
        public void onAudioFocusChange(int focusChange) {
            L.i(TAG,"音频焦点："+focusChange);
            switch (focusChange){
                case AudioManager.AUDIOFOCUS_GAIN:
                    L.i(TAG,"AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    L.i(TAG,"AUDIOFOCUS_LOSS");
                    mediaPlayer.stop();
                    break;

               case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                   L.i(TAG,"AUDIOFOCUS_LOSS_TRANSIENT");
                   mediaPlayer.stop();
                   break;

                  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                   L.i(TAG,"AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                   break;
            }
        }
    }

    private MyOnAudioFocuChangeListener myOnAudioFocuChangeListener;

}
