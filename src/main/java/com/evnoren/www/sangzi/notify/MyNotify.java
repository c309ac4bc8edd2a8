/*
 * Builds and posts the music playback notification with a custom layout showing cover, track name,
 * anchor name, and play/pause and next buttons. The track is kept in a static field, so a later
 * refresh needs only a context. The cover is first fetched through ImageUtils.prefetch as a 100 by
 * 100 file. The notification is assembled only when that fetch succeeds, then posted a second
 * later under id 1, so each call replaces the last. Button taps go out as broadcasts to
 * StatusBarReceiver.
 */
package com.evnoren.www.sangzi.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evnoren.www.baselibrary.images.ImageLoadListener;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;
import com.evnoren.www.sangzi.resever.StatusBarReceiver;
import com.evnoren.www.sangzi.util.TurnImageUrl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class MyNotify {

    /**
     * Last track shown; kept between calls and read by the one-argument Notify.
     */
    public static MusicInfo musicInfo;
    private static NotificationCompat.Builder builder;

    /**
     * A null track leaves the stored one in place, so this call also works as a plain refresh.
     */
    public static void Notify(Context context, MusicInfo musicInfo) {
        if (musicInfo != null) {
            MyNotify.musicInfo = musicInfo;
        }
        Notify(context);
    }

    public static void Notify(final Context context) {

        // With no track ever stored, nothing is posted.
        if (musicInfo != null) {
            ImageUtils.prefetch(context, TurnImageUrl.turn(musicInfo.getImg()), 100, 100, new ImageLoadListener() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadSuccess(File resource) {

                    try {
                        Intent notificationIntent = new Intent(context, PlayActivity.class);
                        // Tapping the notification body opens PlayActivity; FLAG_UPDATE_CURRENT
                        // reuses an existing matching PendingIntent and updates its extras.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);//创建Intent
                        builder = new NotificationCompat.Builder(context);
                        builder.setContentIntent(pendingIntent);
                        //设置通知栏下拉，就要用这个布局，同顶上面那个通知栏是用相同的方式显示效果没有一样哦
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.muic_notify);
                        remoteViews.setImageViewBitmap(R.id.musicPhoto, BitmapFactory.decodeStream(new FileInputStream(resource)));
                        remoteViews.setTextViewText(R.id.name, musicInfo.getName());

                        // The play icon follows PlayActivity.playSate: "play" shows new_play, any
                        // other non-null value shows playing, and null keeps the layout's default
                        // icon.
                        if (PlayActivity.playSate != null) {
                            if (PlayActivity.playSate.equals("play")) {
                                remoteViews.setImageViewBitmap(R.id.play,
                                        BitmapFactory.decodeResource(MyApp.getContext().getResources(),
                                                R.drawable.new_play));
                            } else {
                                //暂停
                                remoteViews.setImageViewBitmap(R.id.play,
                                        BitmapFactory.decodeResource(MyApp.getContext().getResources(),
                                                R.drawable.playing));
                            }
                        }

                        remoteViews.setTextViewText(R.id.anthor, musicInfo.getAnchorname());

                        Intent playIntent = new Intent(StatusBarReceiver.ACTION_STATUS_BAR);//点击后执行该广播
                        playIntent.putExtra(StatusBarReceiver.EXTRA, StatusBarReceiver.EXTRA_PLAY_PAUSE);
                        PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);//创建点击Action
                        remoteViews.setOnClickPendingIntent(R.id.play, playPendingIntent);//点击R.id.play后发送上面的playPendingIntent

                        Intent nextIntent = new Intent(StatusBarReceiver.ACTION_STATUS_BAR);//点击后执行该广播
                        nextIntent.putExtra(StatusBarReceiver.EXTRA, StatusBarReceiver.EXTRA_NEXT);
                        // Both buttons broadcast the same action and differ only in EXTRA. Intents
                        // that differ only in extras count as the same PendingIntent, so request
                        // codes 0 and 1 keep the two apart. Without them FLAG_UPDATE_CURRENT would
                        // overwrite one button's extra with the other's.
                        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);//创建点击Action
                        remoteViews.setOnClickPendingIntent(R.id.next, nextPendingIntent);

                        builder.setContent(remoteViews);//设置为自定义通知栏
                        // One RemoteViews serves as both the collapsed and the expanded view.
                        builder.setCustomBigContentView(remoteViews);
                        builder.setContentText("nihao");

                        builder.setSmallIcon(R.drawable.icon);
                        builder.setContentTitle("ne");
                        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // new Handler() binds to the current thread's Looper, so this must run on
                        // a thread that has one. The task builds from the static builder only when
                        // it runs, so a second call within the delay changes what gets posted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notificationManager.notify(1, builder.build());
                            }
                        }, 1000);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLoadFailed() {

                }


            });
        }
    }
}
