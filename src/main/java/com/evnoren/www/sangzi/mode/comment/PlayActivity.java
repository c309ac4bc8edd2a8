/*
 * Runs the playback screen for one audio item. The track comes from the static musicInfo that
 * lunch() fills, or, if that is missing, from the newest history entry. It is packed into JSON and
 * handed to the MusicAidl service. From then on the screen mirrors the service's "com.progress"
 * broadcasts onto the seek bar, time labels, title, cover and play button. Static playSate, seekTo
 * and max are shared with the click handlers and onDestroy to carry a paused position. Side
 * dialogs handle album, download, collect and close actions and share the track to WeChat, QQ or
 * Weibo.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoren.www.baselibrary.base.BaseActivity;
import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.images.ImageLoadListener;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.MusicAidl;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.anim.GHAnimUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.event.MainFinish;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.bean.music.down.DownMusicListManager;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicList;
import com.evnoren.www.sangzi.bean.user.UserInfo;
import com.evnoren.www.sangzi.bean.user.UserInfoManager;
import com.evnoren.www.sangzi.dlowManager.Dlow;
import com.evnoren.www.sangzi.play.reward.RewardActivity;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.L;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.alert.CloseDialog;
import com.evnoren.www.sangzi.util.myView.MyRoundView;
import com.evnoren.www.sangzi.util.sp.SPHelp;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements WbShareCallback so the Weibo SDK can report share results back to this activity
 * once onNewIntent forwards them through shareHanlder.
 */
public class PlayActivity extends BaseActivity implements WbShareCallback {


    /**
     * PLAY and PAUSE are the only values the switch in playClick handles. The receiver compares
     * with equals(PLAY) and treats any other non-empty state as paused.
     */
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    /**
     * Static so lunch() can set it before the activity exists. initData reads it, and a
     * "notification" extra clears it to force the history fallback.
     */
    public static MusicInfo musicInfo;
    /**
     * Seek bar maximum saved by onDestroy while paused; initMusic restores it together with
     * seekTo. It is -1 until something is saved.
     */
    public static int max = -1;
    /**
     * Static play state shared by playClick, the seek bar listener, onDestroy and the receiver.
     * The receiver overwrites it whenever a broadcast carries a "playState" extra.
     */
    public static String playSate = PAUSE;
    /**
     * -1 means no pending position. Any other value is a progress chosen while paused, which is
     * sent to the service on the next resume and then cleared back to -1.
     */
    private static int seekTo = -1;
    private static boolean isNew = false;
    private static final String TAG = "PlayActivity";
    /**
     * Lists the receiver scans for the id the service reports, so it can refresh the title and
     * cover; the receiver checks both for null and emptiness before looping.
     */
    private List<MusicInfo> musicInfos;
    private List<MusicList.ListBean> mMusicList;


    // 初始化数据
    @Override
    protected void initData() {

        // Opening from the notification drops the static track, so the block below always falls
        // back to the newest history entry.
        boolean notification = getIntent().getBooleanExtra("notification", false);
        if (notification) {
            L.i(TAG, "通知栏点击跳转");
            musicInfo = null;
        }

        // The last element of the history query is taken as the current track; with three entries,
        // index 2 is used. finish() only schedules closing, so initData keeps running: with
        // musicInfo still null, the image and title steps are skipped and initMusic takes its own
        // null branch.
        if (musicInfo == null) {
            L.i(TAG, "无音频传入");
            List<MusicInfo> query = MyApp.getHistoryDB().query();
            if (query == null || query.size() <= 0) {
                Toast.makeText(this, "没有正在播放的音乐", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // A history entry with an empty id is treated the same as no history at all.
                if (!TextUtils.isEmpty(query.get(query.size() - 1).getId())) {
                    L.i(TAG, "====历史音频:" + query.get(query.size() - 1).getName() + "       ID:" + query.get(query.size() - 1).getId());
                    musicInfo = query.get(query.size() - 1);
                } else {
                    Toast.makeText(this, "没有正在播放的音乐", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        // Must be fetched before initMusic, which calls play and seekTo on it; the click handlers
        // and the seek bar listener reuse the same reference.
        musicAidl = MyApp.getmMusicAidl();//获得音频接口
        //设置数据
        if (musicInfo != null) {
            L.i(TAG, "有音频传入" + musicInfo.toString());
            String backUrl = musicInfo.getImg();
            if (!TextUtils.isEmpty(backUrl)) {
                ImageUtils.setBlueUrl(mBackImage, TurnImageUrl.turn(backUrl));
                // getWidth returns 0 until the view has been laid out, so the size requested for
                // the prefetch depends on when initData runs relative to layout.
                int width = mMyPlayPhoto.getWidth();
                ImageUtils.prefetch(getApplicationContext(),
                        TurnImageUrl.turn(backUrl),
                        width,
                        width,
                        new ImageLoadListener() {
                            @Override
                            public void onLoadSuccess(File resource) {
                                L.i(TAG, "下载网络图片onLoadSuccess：" + resource.getPath());
                                // The file is decoded on the callback's thread. The result is then
                                // posted to hanlder so that setBitmap and the status bar change
                                // run on the main thread.
                                final Bitmap bitmap = BitmapFactory.decodeFile(resource.getPath());
                                // The status bar colour is derived from the same bitmap, so it
                                // only changes once a cover has actually been loaded.
                                hanlder.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMyPlayPhoto.setBitmap(bitmap);
                                        setWindowStatusBarColor(PlayActivity.this, bitmap);//设置状态栏颜色
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed() {
                                L.i(TAG, "下载网络图片onLoadFailed");

                            }

                            @Override
                            public void onLoadStart() {

                            }
                        });

            }
            String musicName = musicInfo.getName();

            if (!TextUtils.isEmpty(musicName)) {
                mMusicTitle.setText(musicName);
            }

        }

        // A RemoteException from the service is only printed, so the receiver and listeners below
        // are still registered and the screen stays usable.
        try {
            initMusic();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        //注册广播
        IntentFilter filter = new IntentFilter();
        // The service reports progress on "com.progress". Screen on/off intents carry none of the
        // expected extras, so for them the receiver only redraws from its cached numbers and the
        // current playSate.
        filter.addAction("com.progress");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Priority only affects ordered broadcasts; onReceive itself never aborts or reorders
        // anything.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, filter);//注册广播接收者
        //seekbr的拖动事件
        mSeeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // While paused, the dragged position is only stored in seekTo and applied by playClick
            // on resume. While playing, it goes straight to the service and any pending position
            // is dropped.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    if (playSate.equals(PAUSE)) {
                        seekTo = seekBar.getProgress();
                    } else {
                        musicAidl.seekTo(seekBar.getProgress());
                        seekTo = -1;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        });

        //设置用户信息
        userinfo = UserInfoManager.getInstance().getUserInfo();
        // Without a logged-in user, the header keeps whatever the layout shows.
        if (userinfo != null) {
            mUserName.setText(userinfo.getName());
            ImageUtils.setUrl(mUserphoto, TurnImageUrl.turn(userinfo.getImg()));
        }

        LinearInterpolator lin = new LinearInterpolator();
        // One full turn every 45 seconds at constant speed, repeating forever. It is only built
        // here; the receiver spins and stops the cover through mMyPlayPhoto.start and pause.
        anim = ObjectAnimator.ofFloat(mMyPlayPhoto, "rotation", 0f, 360f);
        anim.setDuration(45000);//设置动画时间
        anim.setInterpolator(lin);//动画时间线性渐变
        anim.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        listener = new MyAnimatorUpdateListener(anim);
        // setFillAfter keeps the view at the animation's final frame instead of snapping back when
        // it ends.
        an = AnimationUtils.loadAnimation(this, R.anim.tpi);
        an.setInterpolator(new LinearInterpolator());
        //结束后停到结束动画
        an.setFillAfter(true);



    }

    /**
     * 改变色调，将颜色加深
     *
     * @param RGBValues 原颜色
     * @return 加深后的颜色
     */
    private int colorBurn(int RGBValues) {
        // Splits the packed colour into channels with shifts and masks, then scales red, green and
        // blue by 0.9 and floors them. For example, 0xFFC8C8C8 has channels of 200, and 200 × 0.9
        // = 180, giving 0xFFB4B4B4.
        int alpha = RGBValues >> 24;
        int red = RGBValues >> 16 & 0xFF;
        int green = RGBValues >> 8 & 0xFF;
        int blue = RGBValues & 0xFF;
        red = (int) Math.floor(red * (1 - 0.1));
        green = (int) Math.floor(green * (1 - 0.1));
        blue = (int) Math.floor(blue * (1 - 0.1));
        // Color.rgb always sets full alpha, so the result is opaque whatever alpha the input had.
        return Color.rgb(red, green, blue);
    }


    //动态设置状态栏的颜色
    private void setWindowStatusBarColor(Activity activity, Bitmap bitmap) {
        // setStatusBarColor only exists from API 21. The window also needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onGenerated(Palette palette) {
                    Palette.Swatch vibrant = palette.getVibrantSwatch();           //有活力
                    Palette.Swatch darkMuted = palette.getDarkMutedSwatch();       //柔和 暗色
                    Palette.Swatch darkVibrant = palette.getDarkVibrantSwatch();   //有活力 暗色
                    Palette.Swatch dominant = palette.getDominantSwatch();         //主色调
                    Palette.Swatch lightMuted = palette.getLightMutedSwatch();     //柔和 亮色
                    // Only the light muted swatch decides the colour. If the palette has none, the
                    // status bar keeps its current colour.
                    if (lightMuted != null) {
                        int rgb = lightMuted.getRgb();
                        int newColor = colorBurn(rgb);
                        window.setStatusBarColor(newColor);
                    }
                }
            });
        }
    }

    //初始化音频
    private void initMusic() throws RemoteException {

        // The JSON fields are what the service's play call receives. URLs that start with "http"
        // (which includes "https") pass unchanged; anything else goes through TurnImageUrl.turn
        // first. An empty URL shows a toast and finishes without playing, but the seek and
        // broadcast steps below still run.
        if (musicInfo != null) {
            JSONObject json = new JSONObject();
            try {
                String url = musicInfo.getUrl();
                if (url == null || TextUtils.isEmpty(url)) {
                    Toast.makeText(this, "该音频不可播放", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    if (url.startsWith("http")) {
                        json.put("url", musicInfo.getUrl());
                    } else {
                        json.put("url", TurnImageUrl.turn(musicInfo.getUrl()));
                    }
                    json.put("name", musicInfo.getName());
                    json.put("img", musicInfo.getImg());
                    json.put("musicId", musicInfo.getId());
                    json.put("album_id", musicInfo.getAlbum_id());
                    json.put("album_name", musicInfo.getAlbum_name());
                    json.put("path", musicInfo.getPath());
                    json.put("progress", musicInfo.getProgress());

                    musicAidl.play(json.toString());//播放音频
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //设置暂停时保存的进度
            if (seekTo != -1) {
                // A pending paused position is pushed to the bar (progress and max) and to the
                // service, so playback resumes where it was left.
                mSeeBar.setProgress(seekTo);
                mSeeBar.setMax(max);
                musicAidl.seekTo(seekTo);
            }
            // 发送广播
            Intent intent = new Intent("com.progress");
            // The extra key "muiscId" is spelled the same way in the receiver, which reads it to
            // detect a track change; both must stay in step.
            intent.putExtra("muiscId", musicInfo.getId());
            sendBroadcast(intent);


        } else {
            Toast.makeText(this, "没有正在播放的音频", Toast.LENGTH_SHORT).show();
            finish();

        }
    }

    /**
     * Any MainFinish event posted on the default EventBus closes this screen. This works because
     * setContentView registered the activity.
     */
    @Subscribe
    public void onFinish(MainFinish mainFinish) {
        finish();
    }

    private MusicAidl musicAidl;//音频暴露接口

    @Override
    protected void initView() {
        L.i(TAG, "");
    }

    @Override
    protected void initTitle() {

    }

    /**
     * EventBus registration happens here and is undone in onDestroy, so the two calls stay paired
     * for each instance.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_paly);
        EventBus.getDefault().register(this);

        // Clears the static pending position every time the layout is set, so a value left over
        // from an earlier instance is discarded at this point.
        seekTo = -1;//恢复播放进度条为-1
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(myReceiver);

        // When paused, the bar's progress and max are copied into the statics. When playing, the
        // pending position is cleared, because the service keeps its own position.
        if (playSate != null) {
            if (playSate.equals(PAUSE)) {
                seekTo = mSeeBar.getProgress();
                max = mSeeBar.getMax();
            } else {
                seekTo = -1;
            }
        }

        super.onDestroy();
    }

    /**
     * Hands the track over through the static field rather than an Intent extra; initData reads it
     * on creation.
     */
    public static void lunch(Context context, MusicInfo musicBean) {
        musicInfo = musicBean;
        context.startActivity(new Intent(context, PlayActivity.class));
    }

    @OnClick(R.id.enjoy)
    private void enjoyClick(ImageView enjoy) {
        // Passes only the track id; the reward screen gets nothing else from here.
        RewardActivity.lunch(this, musicInfo.getId());
    }

    /**
     * Opens the track's album with the extra flag set to true and closes the player.
     */
    @OnClick(R.id.showMusicList)
    private void showMusicListClick(ImageView showMusicList) {
        AlbumActivity.lunch(this, musicInfo.getAlbum_id(), true);
        finish();
    }

    @OnClick(R.id.up)
    private void upClick(ImageView up) {
        GHAnimUtils.setScaleAnim(up);
        playLast();
    }

    /**
     * Toggles the state and tells the service. On resume, the pending seekTo is applied once and
     * reset. Example: paused, the user drags to 30000, so seekTo becomes 30000; a tap on play then
     * calls repause, then seekTo(30000), and seekTo returns to -1.
     */
    @OnClick(R.id.play)
    private void playClick(ImageButton play) {
        GHAnimUtils.setScaleAnim(play);
        try {
            // playSate may also have been set by the receiver, so the branch follows the service's
            // last reported state rather than only this button's last tap.
            switch (playSate) {
                case PAUSE:
                    playSate = PLAY;
                    musicAidl.repause();
                    if (seekTo!=-1) {
                        musicAidl.seekTo(seekTo);
                        seekTo = -1;
                    }
                    break;
                case PLAY:
                    playSate = PAUSE;
                    musicAidl.pause();
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.next)
    private void nextClick(ImageView next) {
        GHAnimUtils.setScaleAnim(next);
        playNext();
    }


    /**
     * isDownloaded is only ever set to true, here and again after the dialog is built, so once a
     * match is found the flag stays true for the rest of this activity.
     */
    @OnClick(R.id.more)
    private void moreClick(ImageView more) {

        List<MusicInfo> downMusicinfos = DownMusicListManager.getInstall().getMusicInfos();//下载的音频
        for (MusicInfo m : downMusicinfos) {
            if (m.getId().equals(musicInfo.getId())) {
                isDownloaded = true;
            }
        }


        View view = LayoutInflater.from(this).inflate(R.layout.play_dialog, null);

        // The collect state arrives asynchronously: code 1 sets collect to true, anything else
        // sets it to false. collectView is only assigned after the dialog is created below. If the
        // response arrives before that, just the flag changes; later, the TextView update is
        // posted to the main thread.
        HttpUtils
                .with(this)
                .url("http://203.0.113.10/public/index.php/getUserAndAlbum")
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("albumid", musicInfo.getAlbum_id())
                .execute(new EngineCallBack() {
                    @Override
                    public void onPreExecute(Context context, Map<String, Object> params) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            int code = new JSONObject(result).getInt("code");
                            if (code == 1) {//已经收藏
                                collect = true;

                                //更改TextView显示
                                if (collectView != null) {
                                    hanlder.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            collectView.setText("已收藏");
                                        }
                                    });
                                }

                            } else {//没有收藏
                                collect = false;
                                //更改TextView显示
                                if (collectView != null) {
                                    hanlder.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            collectView.setText("收藏专辑");
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, result);
                    }


                });


        // Every action except collect cancels the dialog right after starting its work. The
        // collect action cancels in both of its branches.
        alertDialog = new AlertDialog.Builder(PlayActivity.this)
                .setContentView(view)
                .fullWidth()
                .setOnClickListener(R.id.sprice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlbumActivity.lunch(v.getContext(), musicInfo.getAlbum_id());
                        alertDialog.cancel();
                    }
                })
                .setOnClickListener(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.cancel();
                    }
                })
                .setOnClickListener(R.id.down, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Dlow.getInstall().dlow(musicInfo);
                        alertDialog.cancel();

                    }
                })
                .setOnClickListener(R.id.close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CloseDialog.showDialog(v.getContext());
                        alertDialog.cancel();
                    }
                })
                .setOnClickListener(R.id.collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This relies on the collect flag from the request above. If the response
                        // has not arrived yet, the default false leads to a collect request. The
                        // server's message, when present, is shown as a toast.
                        if (collect) {
                            EasyToast.toast("专辑已经收藏");
                            alertDialog.cancel();

                        } else {
                            AlbumAction.collectAlbum(musicInfo.getAlbum_id(), new EngineCallBack() {
                                @Override
                                public void onPreExecute(Context context, Map<String, Object> params) {

                                }

                                @Override
                                public void onError(Exception e) {

                                }

                                @Override
                                public void onSuccess(String result) {

                                    String message = null;
                                    try {
                                        message = new JSONObject(result).getString("message");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(message)) {
                                        EasyToast.toast(message);
                                    }
                                }
                            });
                            alertDialog.cancel();
                        }

                    }
                })

                .formBottom(true)
                .setCancelable(true)
                .create();

        // These views exist only after create(), which is why the download and collect labels are
        // updated from this point on.
        downTextView = (TextView) alertDialog.findViewById(R.id.downText);
        collectView = (TextView) alertDialog.findViewById(R.id.collectTextView);
        //检测该音频是否下载
        for (MusicInfo n : Dlow.getInstall().getDownedMusicList()) {
            if (n.getId().equals(musicInfo.getId())) {
                isDownloaded = true;
            }
        }
        // Both download sources are checked: the manager list above and Dlow's downloaded list. A
        // match in either one changes the label.
        if (isDownloaded) {
            downTextView.setText("已经下载");
        }
        alertDialog.show();

    }

    @OnClick(R.id.barReturn)
    private void barReturnClick(ImageView barReturn) {
        finish();
    }


    private Animation an;
    private ObjectAnimator anim;

    /**
     * Fields bound to layout ids through the ViewById annotation; the OnClick methods above use
     * the same ids.
     */
    @ViewById(R.id.play)
    private ImageButton mPlay;
    @ViewById(R.id.musicTitle)
    private TextView mMusicTitle;
    @ViewById(R.id.duration)
    private TextView mDuration;
    @ViewById(R.id.timing)
    private TextView mTiming;

    @ViewById(R.id.see_bar)
    private SeekBar mSeeBar;

    @ViewById(R.id.myPlayPhoto)
    private MyRoundView mMyPlayPhoto;

    @ViewById(R.id.userphoto)
    private ImageView mUserphoto;
    @ViewById(R.id.userName)
    private TextView mUserName;

    @ViewById(R.id.backImage)
    private ImageView mBackImage;

    @ViewById(R.id.barReturn)
    private ImageView mBarReturn;

    @ViewById(R.id.comment)
    private LinearLayout mComment;

    @ViewById(R.id.enjoy)
    private ImageView mEnjoy;

    @ViewById(R.id.showMusicList)
    private ImageView mShowMusicList;

    @ViewById(R.id.more)
    private ImageView mMore;

    @ViewById(R.id.up)
    private ImageView mUp;

    @ViewById(R.id.next)
    private ImageView mNext;

    private MyAnimatorUpdateListener listener;

    @OnClick(R.id.comment)
    private void commentClick(LinearLayout comment) {
        CommentActivity.lunch(this, musicInfo.getId());

    }


    //底部dialog中"已下载"的文本和"已收藏"
    private TextView downTextView;
    /**
     * collectView stays null until the first "more" dialog has been built, which is why the
     * network callback checks it before posting.
     */
    private TextView collectView;
    private boolean collect = false;//默认未 收藏

    private boolean isDownloaded = false; //是否已经下载

    private AlertDialog alertDialog;
    private AlertDialog shareDialog;
    private UserInfo userinfo;
    private int mTargetScene = 0;


    /**
     * Created with no arguments while the activity is constructed on the main thread. It is
     * therefore tied to the main looper, so everything posted to it runs on the UI thread.
     */
    private Handler hanlder = new Handler();

    /**
     * A new share dialog is built on every tap. The two WeChat buttons pass 0 for the timeline and
     * 1 for a single chat.
     */
    @OnClick(R.id.share)
    private void shareClick(ImageView share) {

        shareDialog = new AlertDialog.Builder(PlayActivity.this)
                .setContentView(R.layout.dialog_share_layout)
                .setOnClickListener(R.id.manyFriend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessageToWeiXin(0);
                        shareDialog.cancel();
                    }
                })
                .setOnClickListener(R.id.friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessageToWeiXin(1);
                        shareDialog.cancel();

                    }
                })
                .setOnClickListener(R.id.shareQQ, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessageToQQ();
                        shareDialog.cancel();
                    }
                })
                .setOnClickListener(R.id.shareWeibo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Weibo SDK is installed and the handler registered on every tap. The
                        // handler is kept in shareHanlder so onNewIntent can route the result to
                        // the WbShareCallback methods.
                        AuthInfo authInfo = new AuthInfo(PlayActivity.this, "YOUR_WEIBO_APP_KEY", "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID", "helloworld");
                        WbSdk.install(getApplicationContext(), authInfo);
                        shareHanlder = new WbShareHandler(PlayActivity.this);
                        shareHanlder.registerApp();
                        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                        weiboMultiMessage.textObject = getTextObj();
                        weiboMultiMessage.imageObject = getImageObj();
                        weiboMultiMessage.mediaObject = getMediaObj();

                        shareHanlder.shareMessage(weiboMultiMessage, false);
                        shareDialog.cancel();
                    }
                })
                .formBottom(true)
                .fullWidth()

                .create();

        shareDialog.show();
    }

    //微博音频分享
    public WebpageObject getMediaObj() {
        // Builds the Weibo web card. The thumbnail always comes from the bundled icon, and
        // identify falls back to an empty string without a user.
        WebpageObject mediaObj = new WebpageObject();
        mediaObj.actionUrl = "http://audio-share.example/public/index.php/show/index/show.html";
        mediaObj.identify = userinfo != null ? userinfo.getName() : "";
        mediaObj.title = musicInfo.getName();
        mediaObj.description = musicInfo.getBeizhu();
        Bitmap bmp = BitmapFactory.decodeResource(getResources() ,R.drawable.icon);
        mediaObj.setThumbImage(bmp);

        return mediaObj;
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // Plain share text: the track name followed by a fixed suffix.
        textObject.text = musicInfo.getName() + "  :来自于桑梓挺熟";
        return textObject;
    }

    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // Uses whatever bitmap the round cover holds at the moment of sharing.
        imageObject.setImageObject(mMyPlayPhoto.getmBitmap());
        return imageObject;
    }

    //qq音频分享
    private Tencent mTencent;

    /**
     * Builds the QQ share parameters from the track's name, remark, cover and audio URL; cover and
     * audio go through TurnImageUrl.turn. The target page carries the track id as its query
     * parameter.
     */
    private void sendMessageToQQ() {
        //		第一步：构造Tencent的实例对象。
//		第二步：实现IUiListener接口：处理服务器返回的结果。
//		第三步：创建Bundle对象，封装分享参数。
//		第四步：调用选择分享的平台方法。
        //创建Tencent实例
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 2);
        params.putString("title", musicInfo.getName());//设置分享的标题。

        params.putString("summary", musicInfo.getBeizhu());//设置分享的摘要。

        params.putString("targetUrl", "http://audio-share.example/public/index.php/show/index/show.html?id=" + musicInfo.getId());

        params.putString("imageUrl", TurnImageUrl.turn(musicInfo.getImg()));//设置分享的图片URL

        params.putString("audio_url", TurnImageUrl.turn(musicInfo.getUrl()));//设置分享的音频URL

        params.putString("appName", getResources().getString(R.string.app_name));//应用名称
        params.putString("site", "星期几YOUR_QQ_APP_ID");

        //分享到qq
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    //qq分享回调
    private class BaseUiListener implements IUiListener {

        /**
         * Shows the string form of whatever the SDK returns on completion, or the error message on
         * failure; cancelling shows nothing.
         */
        @Override
        public void onComplete(Object o) {
            EasyToast.toast(o.toString());
        }

        @Override
        public void onError(UiError uiError) {
            EasyToast.toast(uiError.errorMessage);

        }

        @Override
        public void onCancel() {

        }
    }

    //将音乐分享到空间
    private void shareToQQzone() {

        // Qzone variant: the cover URL goes in a one-element list, because this share takes an
        // ArrayList of image URLs.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        final ArrayList<String> strings = new ArrayList<>();
        strings.add(TurnImageUrl.turn(musicInfo.getImg()));
        Bundle params = new Bundle();
        params.putString("req_type", musicInfo.getName());
        params.putString("title", musicInfo.getName());//标题
        params.putString("summary",  musicInfo.getBeizhu());//摘要
        params.putString("targetUrl", "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID");//内容地址
        params.putStringArrayList("imageUrl", strings);//图片地址ArrayList
        mTencent.shareToQzone(this, params, new BaseUiListener());
    }

    //微信分享
    private void sendMessageToWeiXin(int type) {

        // Stops with a toast if WeChat is not installed. Otherwise it sends a web-page message
        // whose link carries the track id.
        final IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        boolean wxAppInstalled = api.isWXAppInstalled();
        if (!wxAppInstalled) {
            EasyToast.toast("您还未安装微信");
            return;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = "我是分享的内容";
        WXWebpageObject webpageObject = new WXWebpageObject();

        webpageObject.webpageUrl = "http://audio-share.example/public/index.php/show/index/show.html?id=" + musicInfo.getId();
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = "http://audio-share.example/public/index.php/show/index/show.html?id=" + musicInfo.getId();

        //将封面缩放为100x100的缩略图
        Bitmap bjBitmap = mMyPlayPhoto.getmBitmap();
        // The cover is drawn into a 100×100 RGB_565 bitmap with the whole source rect as input, so
        // the aspect ratio is not kept. A 600×400 cover, for instance, ends up squeezed into
        // 100×100.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Rect bjRect = new Rect(0, 0, bjBitmap.getWidth(), bjBitmap.getHeight());
        Rect toRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bjBitmap, bjRect, toRect, new Paint());
        WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
        wxMediaMessage.title = musicInfo.getName() + "来自于桑梓听书";
        wxMediaMessage.mediaObject = webpageObject;
        wxMediaMessage.description = "桑梓听书，";
        wxMediaMessage.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        //0：分享到朋友圈，1：分享到朋友列表
        switch (type) {
            // Only 0 and 1 pick a scene; any other value leaves req.scene at its default.
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }

        // The transaction tag is "music" followed by the current milliseconds, so two requests get
        // different tags as long as they are more than a millisecond apart.
        req.transaction = buildTransaction("music");
        api.sendReq(req);

    }

    //获取唯一ID
    private String buildTransaction(final String type) {
        // A null type yields just the millisecond count as a string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    //获取历史position
    private int getIndexFormId(String playId) {
        // musicInfos is searched first. mMusicList is consulted only when musicInfos is empty. The
        // result is -1 when no id matches.
        int index = -1;
        if (!musicInfos.isEmpty()) {
            for (MusicInfo music : musicInfos) {
                if (music.getId().equals(playId)) {
                    index = musicInfos.indexOf(music);
                }
            }

        } else {
            if (mMusicList != null) {
                for (MusicList.ListBean bean : mMusicList) {
                    if (bean.getId().equals(playId)) {
                        index = mMusicList.indexOf(bean);
                    }
                }
            }
        }
        return index;
    }

    /**
     * playId starts empty, so the first broadcast with any non-null id always refreshes the title
     * and cover. After that, only a change of id does.
     */
    private String playId = "";
    private String playUrl = PLAY;

    //接听音频信号，获得播放进度
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        // durationInt, currentInt and secProgressInt keep the last parsed values. Broadcasts
        // without numbers, such as screen on/off, therefore redraw the labels from the cached
        // values instead of zeros.
        public static final String TAG = "myReceiver";
        int durationInt;
        int currentInt;
        int secProgressInt;

        // All numbers arrive as String extras and are parsed below. A single unparsable value
        // skips the whole bar update, because the three numbers are parsed together.
        @Override
        public void onReceive(Context context, Intent intent) {


            String duration = intent.getStringExtra("duration");//最大值
            String current = intent.getStringExtra("current");//当前值
            String secProgress = intent.getStringExtra("secProgress");//二级值

            String name = intent.getStringExtra("name");
            String id = intent.getStringExtra("muiscId");
            musicId = id;
            if (id != null) {
                // The cover prefetch and blurred background run only when the id differs from the
                // last one handled, so progress ticks for the same track cost nothing.
                if (!playId.equals(id)) {
                    playId = id;

                    // Both lists are scanned and both may match. If they do, the one scanned
                    // later, musicInfos, sets the title last.
                    if (mMusicList != null && !mMusicList.isEmpty()) {
                        for (MusicList.ListBean l : mMusicList) {
                            if (l.getId().equals(id)) {
                                mMusicTitle.setText(l.getName());
                                int width = mMyPlayPhoto.getWidth();
                                ImageUtils.prefetch(getApplicationContext(),
                                        TurnImageUrl.turn(l.getImg()),
                                        width,
                                        width,
                                        new ImageLoadListener() {

                                            @Override
                                            public void onLoadSuccess(File resource) {
                                                final Bitmap bitmap = BitmapFactory.decodeFile(resource.getPath());
                                                hanlder.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mMyPlayPhoto.setBitmap(bitmap);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onLoadFailed() {

                                            }

                                            @Override
                                            public void onLoadStart() {

                                            }
                                        });

                                ImageUtils.setBlueUrl(mBackImage, TurnImageUrl.turn(l.getImg()));
                            }

                        }
                    }
                    if (musicInfos != null && !musicInfos.isEmpty()) {
                        for (MusicInfo m : musicInfos) {
                            if (m.getId().equals(id)) {
                                mMusicTitle.setText(m.getName());
                                int width = mMyPlayPhoto.getWidth();
                                ImageUtils.prefetch(getApplicationContext(),
                                        TurnImageUrl.turn(m.getImg()),
                                        width,
                                        width,
                                        new ImageLoadListener() {

                                            @Override
                                            public void onLoadSuccess(File resource) {
                                                final Bitmap bitmap = BitmapFactory.decodeFile(resource.getPath());
                                                hanlder.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mMyPlayPhoto.setBitmap(bitmap);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onLoadFailed() {

                                            }

                                            @Override
                                            public void onLoadStart() {

                                            }
                                        });

                                ImageUtils.setBlueUrl(mBackImage, TurnImageUrl.turn(m.getImg()));
                            }
                        }
                    }
                }

            }
            // Overwritten on every broadcast, so it becomes null for intents without this extra.
            playUrl = intent.getStringExtra("playUrl");
            // playSate only changes when the extra is present, so screen intents leave the state
            // as it was.
            if (intent.hasExtra("playState")) {
                playSate = intent.getStringExtra("playState");
            }
            // All three numbers must be present. secProgress is treated as a percentage of the
            // duration: with duration 200000 and secProgress 50, the secondary bar is set to 50 ×
            // 200000 / 100 = 100000.
            if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(current) && !TextUtils.isEmpty(secProgress)) {
                try {
                    int newDuration = Integer.parseInt(duration);
                    int newCurrent = Integer.parseInt(current);
                    int newSecProgress = Integer.parseInt(secProgress);
                    durationInt = newDuration;
                    currentInt = newCurrent;
                    secProgressInt = newSecProgress;
                    mSeeBar.setMax(durationInt);
                    mSeeBar.setProgress(currentInt);
                    // The multiplication happens in int before the division, so with secProgress
                    // 100 it stays within range only for durations up to about 21.4 million ms.
                    mSeeBar.setSecondaryProgress(secProgressInt * durationInt / 100);
                    mMusicTitle.setText(name);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Uses the cached values, so these labels update even when this broadcast carried no
            // numbers.
            mTiming.setText(changeTime(currentInt));
            mDuration.setText(changeTime(durationInt));

            // The cover is started only if it is not already spinning, so repeated PLAY broadcasts
            // do not restart it. The play icon is set on every PLAY broadcast.
            if (!TextUtils.isEmpty(playSate)) {
                if (playSate.equals(PLAY)) {
                    if (!mMyPlayPhoto.isPlay()) {
                        mMyPlayPhoto.start();
                        playSate = PLAY;
                    }
                    mPlay.setBackgroundResource(R.drawable.playing);
                } else {
                    // The pause icon and cover pause happen only on the spinning-to-stopped
                    // transition. Repeated paused broadcasts change nothing.
                    if (mMyPlayPhoto.isPlay()) {
                        playSate = PAUSE;
                        mMyPlayPhoto.pause();
                        mPlay.setBackgroundResource(R.drawable.new_play);
                    }
                }
            }
        }
    };

    //转换时间
    protected String changeTime(int time) {

        // Converts milliseconds to HH:MM:SS using integer division. For example, 3725000 ms is
        // 3725 s, which gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds, so
        // "01:02:05".
        int totlaSen = time / 1000;
        int house = totlaSen / 3600;
        int min = (totlaSen % 3600) / 60;//余数
        int sen = totlaSen % 60;
        return formatNumber(house) + ":" + formatNumber(min) + ":" + formatNumber(sen);
    }

    //转换时间
    private String formatNumber(int time) {

        // Pads single digits with one leading zero, so 7 becomes "07". Values of 100 or more print
        // all their digits.
        return time >= 10 ? String.valueOf(time) : "0" + String.valueOf(time);
    }


    private String musicId;

    private void playNext() {
        try {
            System.out.println("PlayActivity=========================playNext()==========================");

            // Only asks the service to change track. The new title and cover arrive later through
            // the broadcast, when the reported id changes.
            musicAidl.playNext();
        } catch (RemoteException e) {
            e.printStackTrace();

        }

    }

    private void playLast() {
        try {
            // Same path as playNext: the service switches and the receiver picks up the new id.
            musicAidl.playLast();
        } catch (RemoteException e) {
            e.printStackTrace();

        }
    }

    //微博分享
    private WbShareHandler shareHanlder;

    @Override
    public void onWbShareSuccess() {
        // Reached through doResultIntent in onNewIntent after a Weibo share started from the share
        // dialog.
        Toast.makeText(PlayActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(PlayActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(PlayActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // shareHanlder is null until a Weibo share has been started in this instance, so other new
        // intents are not passed to the SDK.
        if (shareHanlder != null) {
            shareHanlder.doResultIntent(intent, this);
        }
    }
}
