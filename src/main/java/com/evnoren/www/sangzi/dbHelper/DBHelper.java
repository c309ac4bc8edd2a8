/*
 * SQLite store of downloaded tracks in table downed_table, kept in the same sangzi.db file that
 * AlbumDB uses. Like AlbumDB, each public method opens the writable database, does one statement
 * and closes it, leaving the last handle in db for close(). query returns every track sorted by
 * episode. rawQuery and del locate tracks through the userID column, which holds the MusicInfo id.
 */
package com.evnoren.www.sangzi.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnoren.www.sangzi.Constants;
import com.evnoren.www.sangzi.bean.music.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TAG = "DBHelper";
    /**
     * The shared file name and version mean onCreate runs only for the helper that opens the file
     * first.
     */
    private static final String DB_NAME =Constants.PATH_DB+"sangzi.db" ;
    private static final String TABLE_NAME = "downed_table";
    private static final int VERSION = 1;
    /**
     * Every column except episode is text, so ids, sizes and click counts are stored as strings.
     */
    private static final String CREATE_TBL = "create table if not exists "+TABLE_NAME+
            " (userID text, time text,album_id text ,size text, name text ,episode integer , url text, path text,imgurl text,click text)";
    private SQLiteDatabase db;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DBHelper(Context context) {
        this(context, DB_NAME, null, VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db=db;
        System.out.println("Create Database");
        db.execSQL(CREATE_TBL);
    }

    /**
     * Creates the table directly for the case where AlbumDB created the shared file and this
     * class's onCreate never ran.
     */
    public void onCreat(){
        db =getWritableDatabase();
        db.execSQL(CREATE_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update Database");
    }

    /**
     * 数据库插入操作
     */
    public void insert(MusicInfo music) {
        db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The music id goes into the column named userID, which is the column rawQuery and del
        // match on.
        cv.put("userID", music.getId());
        cv.put("episode", music.getEpisode());
        cv.put("album_id", music.getAlbum_id());
        // The duration is stored in the column named time and read back into setDuration.
        cv.put("time", music.getDuration());
        cv.put("name", music.getName());
        cv.put("url", music.getUrl());
        cv.put("path", music.getPath());
        cv.put("size",music.getSize());
        cv.put("imgurl",music.getImg());
        cv.put("click",music.getClick());

        // Nothing prevents duplicates, so the same track inserted twice appears twice in query
        // results.
        db.insert(TABLE_NAME, null, cv);
        db.close();
    }


    public List<MusicInfo> query() {
        db = getWritableDatabase();
        // episode is an integer column, so the sort is numeric: 1, 2, 10 rather than 1, 10, 2.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null,"episode ASC");
        List<MusicInfo> list=new ArrayList<>();
        while (c.moveToNext()) {
            MusicInfo bean=new MusicInfo();
            bean.setId(c.getString(c.getColumnIndex("userID")));
            bean.setEpisode(c.getInt(c.getColumnIndex("episode")));
            bean.setAlbum_id(c.getString(c.getColumnIndex("album_id")));
            bean.setDuration(c.getString(c.getColumnIndex("time")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setUrl(c.getString(c.getColumnIndex("url")));
            bean.setPath(c.getString(c.getColumnIndex("path")));
            bean.setSize(c.getString(c.getColumnIndex("size")));
            bean.setImg(c.getString(c.getColumnIndex("imgurl")));
            bean.setClick(c.getString(c.getColumnIndex("click")));
            list.add(bean);
        }
        c.close();
        db.close();
        return list;
    }


    public MusicInfo rawQuery(int musicId) {
        db =getWritableDatabase();
        // The int id becomes text and is compared against a text column, so the match is exact
        // string equality: 7 finds "7" but not "07".
        Cursor c=db.query(TABLE_NAME,null,"userID=?",new String[]{musicId+""},null,null,null);
        MusicInfo bean=null;
        // With several matches the last row wins; with none the method returns null.
        while (c.moveToNext()) {
            bean = new MusicInfo();
            bean.setId(c.getString(c.getColumnIndex("userID")));
            bean.setAlbum_id(c.getString(c.getColumnIndex("album_id")));
            bean.setDuration(c.getString(c.getColumnIndex("time")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setUrl(c.getString(c.getColumnIndex("url")));
            bean.setPath(c.getString(c.getColumnIndex("path")));
            bean.setSize(c.getString(c.getColumnIndex("size")));
            bean.setImg(c.getString(c.getColumnIndex("imgurl")));
            bean.setClick(c.getString(c.getColumnIndex("click")));
        }
        c.close();
        db.close();
        return bean;
    }

    public void del(int musicId) {
        db =getWritableDatabase();
        // Deletes all rows whose userID equals the id's decimal string.
        db.delete(TABLE_NAME,"userID=?",new String[]{String.valueOf(musicId)});
        db.close();
    }

    @Override
    public void close() {
        if(db!=null)
            db.close();
    }

    public void deleteAll() {
        db =getWritableDatabase();
        // A null where clause removes every downloaded-track row while the table stays.
        db.delete(TABLE_NAME,null,null);
        db.close();

    }
}
