/*
 * Sets up app-wide state once per process in onCreate and hands it out through static getters: the
 * application context, five database helpers, the MusicPlay service's binder and the WeChat API
 * object. onCreate also starts the home-data and splash-ad requests. The binder arrives
 * asynchronously through the ServiceConnection, so getmMusicAidl returns null until the service
 * connects and again after it disconnects.
 */
package com.evnoren.www.sangzi.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evnoren.www.sangzi.Constants;
import com.evnoren.www.sangzi.MusicAidl;
import com.evnoren.www.sangzi.MusicPlay;
import com.evnoren.www.sangzi.dbHelper.AlbumDB;
import com.evnoren.www.sangzi.dbHelper.DBHelper;
import com.evnoren.www.sangzi.dbHelper.DowindIngDB;
import com.evnoren.www.sangzi.dbHelper.HistoryDB;
import com.evnoren.www.sangzi.dbHelper.MusicDB;
import com.evnoren.www.sangzi.mode.comment.AdAction;
import com.evnoren.www.sangzi.mode.comment.MainAction;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Holds what every screen shares: the context, the databases, the music service's binder and the
 * WeChat API; loads the home data and the splash ad at start.
 */
public class MyApp extends Application {

    private static Context context;
    private static MusicAidl mMusicAidl;
    private static MusicDB musicDb;
    private static HistoryDB historyDB;
    private static DBHelper dbHelper;
    private static DowindIngDB dwoningDb;
    private static AlbumDB albumDB;
    private static IWXAPI mApi;

    /**
     * Keeps the static binder in step with the bound service's lifetime.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMusicAidl = MusicAidl.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMusicAidl = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        FileDownloader.setupOnApplicationOnCreate(this);
        // Creates the database folder, with any missing parents, before the helpers below are
        // built; mkdirs returns false without throwing when the folder already exists.
        new File(Constants.PATH_DB).mkdirs();
        musicDb = new MusicDB(this);
        // Each helper is constructed and then has onCreat called before anything else uses it.
        musicDb.onCreat();
        historyDB = new HistoryDB(this);
        historyDB.onCreat();
        dbHelper = new DBHelper(this);
        dbHelper.onCreat();
        dwoningDb = new DowindIngDB(this);
        dwoningDb.onCreat();
        albumDB = new AlbumDB(this);
        albumDB.onCreat();
        // BIND_AUTO_CREATE starts MusicPlay if it isn't running; the bind completes later, on the
        // main thread, through connection.
        bindService(new Intent(this, MusicPlay.class), connection, Context.BIND_AUTO_CREATE);
        mApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
        // Registers Constants.APP_ID with WeChat so that requests made later through mApi are tied
        // to this app.
        mApi.registerApp(Constants.APP_ID);
        MainAction.getMain();
        AdAction.getAD();
    }

    public static Context getContext() {
        return context;
    }

    public static MusicAidl getmMusicAidl() {
        return mMusicAidl;
    }

    public static MusicDB getMusicDb() {
        return musicDb;
    }

    public static HistoryDB getHistoryDB() {
        return historyDB;
    }

    public static DBHelper getDbHelper() {
        return dbHelper;
    }

    public static DowindIngDB getDwoningDb() {
        return dwoningDb;
    }

    public static AlbumDB getAlbumDB() {
        return albumDB;
    }

    public static IWXAPI getmApi() {
        return mApi;
    }
}
