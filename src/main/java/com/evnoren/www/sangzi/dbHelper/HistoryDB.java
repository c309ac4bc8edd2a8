/*
 * Keeps MusicInfo rows, including album id and a progress string, in the history_tab table of the
 * shared sangzi.db file. insert adds rows without a progress value, and update later writes
 * progress onto the rows whose userId matches. Every data method opens a writable database through
 * SQLiteOpenHelper, stores it in the db field, does one operation and closes it again. Lookups,
 * updates and deletes all match the userId text column, which has no key, so several rows may
 * share one id.
 */
package com.evnoren.www.sangzi.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnoren.www.sangzi.Constants;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.util.L;

import java.util.ArrayList;
import java.util.List;

public class HistoryDB extends SQLiteOpenHelper {
    public static final String TAG = "HistoryDB";
	/**
	 * DowindIngDB and MusicDB use the same file. onCreate runs only when the file is first
	 * created, so if another helper created it, history_tab exists only after onCreat is called.
	 */
	private static final String DB_NAME = Constants.PATH_DB + "sangzi.db";
    private static final String TABLE_NAME = "history_tab";
    private static final int VERSION = 1;

    /**
     * String.format inserts TABLE_NAME. The "if not exists" clause lets onCreate and onCreat both
     * run this statement without failing.
     */
    private static final String CREATE_TBL = String.format("create table if not exists %s " +
            "(userId text, album_id text ," +  "time text, size text, name text, url text, path text,imgurl text,click text,progress text)",TABLE_NAME);
    /**
     * Set by every data method to the database it opened, and closed by that method before it
     * returns.
     */
    private SQLiteDatabase db;
    public HistoryDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
                     int version) {
        super(context, name, factory, version);
    }

    public HistoryDB(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public HistoryDB(Context context) {
        this(context, DB_NAME, null, VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
    	this.db = db;
        System.out.println("Create Database");
        db.execSQL(CREATE_TBL);
    }
    // Creates the table on the shared database if it does not exist yet
    public void onCreat(){
    	db = getWritableDatabase();
    	db.execSQL(CREATE_TBL);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update Database");

    }

    /**
     * Writes progress into every row whose userId equals musicId; update("35", "7") sets "35" on
     * all rows with userId "7". When no row matches, nothing changes and no row is inserted, so
     * insert must have run first.
     */
    public void update(String progress,String musicId){
        db = this.getWritableDatabase();
        L.i(TAG,"保存播放进度：" + progress + "   musicId:" + musicId);
        ContentValues contentValues = new ContentValues();
        contentValues.put("progress",progress);
        db.update(TABLE_NAME,contentValues,"userId=?",new String[]{musicId});
        db.close();
    }

    /**
     * progress is not set here, so it stays NULL until update runs.
     */
    public void insert(MusicInfo music) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", music.getId());
        values.put("album_id", music.getAlbum_id());
        values.put("time", music.getDuration());
        values.put("name", music.getName());
        values.put("url", music.getUrl());
        values.put("path", music.getPath());
        values.put("size", music.getSize());
        values.put("imgurl", music.getImg());
        values.put("click", music.getClick());
        // Nothing checks for duplicates, so inserting an id again adds another row, and a later
        // update fills progress on both rows.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public List<MusicInfo> query() {
        db = this.getWritableDatabase();
        // With no orderBy, the order is whatever SQLite returns; an empty table gives an empty
        // list.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        List<MusicInfo> list = new ArrayList<MusicInfo>();
        while (c.moveToNext()) {
            MusicInfo bean = new MusicInfo();
            bean.setId(c.getString(c.getColumnIndex("userId")));
            bean.setAlbum_id(c.getString(c.getColumnIndex("album_id")));
            bean.setDuration(c.getString(c.getColumnIndex("time")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setUrl(c.getString(c.getColumnIndex("url")));
            bean.setPath(c.getString(c.getColumnIndex("path")));
            bean.setSize(c.getString(c.getColumnIndex("size")));
            bean.setImg(c.getString(c.getColumnIndex("imgurl")));
            bean.setClick(c.getString(c.getColumnIndex("click")));
            // Rows that update never touched give null here.
            bean.setProgress(c.getString(c.getColumnIndex("progress")));
            list.add(bean);
        }
        c.close();
        db.close();
        return list;
    }

    public MusicInfo rawQuery(int id) {
        db = this.getWritableDatabase();
        MusicInfo bean  = null;
        // The int is bound as text, so 7 becomes "7". With no orderBy and bean replaced on each
        // row, duplicates resolve to whichever matching row comes last; with no match the result
        // is null.
        Cursor c = db.query(TABLE_NAME, null, "userId=?",new String[]{""+id}, null, null, null);
        while (c.moveToNext()) {
            bean = new MusicInfo();
            bean.setId(c.getString(c.getColumnIndex("userId")));
            bean.setAlbum_id(c.getString(c.getColumnIndex("album_id")));
            bean.setDuration(c.getString(c.getColumnIndex("time")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setUrl(c.getString(c.getColumnIndex("url")));
            bean.setPath(c.getString(c.getColumnIndex("path")));
            bean.setSize(c.getString(c.getColumnIndex("size")));
            bean.setImg(c.getString(c.getColumnIndex("imgurl")));
            bean.setClick(c.getString(c.getColumnIndex("click")));
            bean.setProgress(c.getString(c.getColumnIndex("progress")));
        }
        c.close();
        db.close();
        return bean;
    }

    /**
     * Same lookup as rawQuery(int), but it takes the id as a string, like the musicId passed to
     * update. A null argument becomes the text "null" through concatenation, which matches only a
     * stored "null" string.
     */
    public MusicInfo rawQuery(String id) {
        db = this.getWritableDatabase();
        MusicInfo bean  = null;
        Cursor c = db.query(TABLE_NAME, null, "userId=?",new String[]{""+id}, null, null, null);
        while (c.moveToNext()) {
            bean = new MusicInfo();
            bean.setId(c.getString(c.getColumnIndex("userId")));
            bean.setAlbum_id(c.getString(c.getColumnIndex("album_id")));
            bean.setDuration(c.getString(c.getColumnIndex("time")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setUrl(c.getString(c.getColumnIndex("url")));
            bean.setPath(c.getString(c.getColumnIndex("path")));
            bean.setSize(c.getString(c.getColumnIndex("size")));
            bean.setImg(c.getString(c.getColumnIndex("imgurl")));
            bean.setClick(c.getString(c.getColumnIndex("click")));
            bean.setProgress(c.getString(c.getColumnIndex("progress")));
        }
        c.close();
        db.close();
        return bean;
    }

    public void del(int id) {
        db = this.getWritableDatabase();
        // Deletes all rows whose userId equals the id's decimal string.
        db.delete(TABLE_NAME, "userId=?", new String[] { String.valueOf(id) });
        db.close();
    }
    /**
     * Only the handle from the last call is closed; after the data methods it is already closed.
     */
    public void close(){
        if(db!=null)
            db.close();
    }

    public void deleteAll() {
        db = this.getWritableDatabase();
        // Empties history_tab and leaves the other tables in the file untouched.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }


}
