/*
 * Stores MusicInfo entries in the music_tab table of the shared sangzi.db file: id, image, name,
 * url, album id and album name. Each data method opens a writable database through
 * SQLiteOpenHelper, keeps it in the db field, runs one insert, query or delete and closes it
 * before returning. Entries can be looked up by musicId or by name, and both lookups keep the last
 * matching row. The name lookup returns an empty object when nothing matches, whereas the id
 * lookup returns null.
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

public class MusicDB extends SQLiteOpenHelper {
    /**
     * The other two helpers share this file, so onCreate fires only for whichever helper creates
     * it first; onCreat covers music_tab otherwise.
     */
    private static final String DB_NAME = Constants.PATH_DB + "sangzi.db";
    private static final String TABLE_NAME = "music_tab";
    private static final int VERSION = 1;
    private static final String CREATE_TBL = String.format("create table if not exists %s " +
            "(musicId text, img text, name text, url text, album_id text, album_name text)",TABLE_NAME);

    /**
     * Replaced by each data method with the database it opens; that method closes it before
     * returning.
     */
    private SQLiteDatabase db;
    public MusicDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
                     int version) {
        super(context, name, factory, version);
    }

    public MusicDB(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public MusicDB(Context context) {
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
        db = this.getWritableDatabase();
        db.execSQL(CREATE_TBL);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update Database");

    }

    /**
     * Duplicates are not checked, so storing the same id twice yields two rows that del removes
     * together.
     */
    public void insert(MusicInfo music) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("img", music.getImg());
        values.put("name", music.getName());
        values.put("musicId", music.getId());
        values.put("url", music.getUrl());
        values.put("album_id", music.getAlbum_id());
        values.put("album_name", music.getAlbum_name());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public List<MusicInfo> query() {
        db = this.getWritableDatabase();
        // Rows are not sorted; an empty table gives an empty list rather than null.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        List<MusicInfo> list = new ArrayList<MusicInfo>();
        while (c.moveToNext()) {
            MusicInfo bean = new MusicInfo();
            bean.setImg(c.getString(c.getColumnIndex("img")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setUrl(c.getString(c.getColumnIndex("url")));
            bean.setId(c.getString(c.getColumnIndex("musicId")));
            bean.setAlbum_id(c.getString(c.getColumnIndex("album_id")));
            bean.setAlbum_name(c.getString(c.getColumnIndex("album_name")));
            list.add(bean);
        }
        c.close();
        db.close();
        return list;
    }

    public MusicInfo rawQuery(int id) {
        db = this.getWritableDatabase();
        MusicInfo bean  = null;
        // The int is bound as the string "id", for example 15 becomes "15". The loop keeps only
        // the last matching row, and the result is null when nothing matches.
        Cursor c = db.query(TABLE_NAME, null, "musicId = ?" ,new String[]{""+id}, null, null, null);
        while (c.moveToNext()) {
            bean = new MusicInfo();
            bean.setImg(c.getString(c.getColumnIndex("img")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setUrl(c.getString(c.getColumnIndex("url")));
            bean.setId(c.getString(c.getColumnIndex("musicId")));
            bean.setAlbum_id(c.getString(c.getColumnIndex("album_id")));
            bean.setAlbum_name(c.getString(c.getColumnIndex("album_name")));
        }
        c.close();
        db.close();
        return bean;
    }

    public MusicInfo rawQuery(String musicName) {
        db = this.getWritableDatabase();
        // Created before the query, so a name with no match returns a MusicInfo with every field
        // unset instead of null; a null check cannot detect a miss.
        MusicInfo bean  = new MusicInfo();
        // Uses an exact comparison on name, which is case-sensitive under SQLite's default
        // collation. With several rows of that name, the loop overwrites the same object and ends
        // with the last row's values.
        Cursor c = db.query(TABLE_NAME, null, "name = ?" ,new String[]{""+musicName}, null, null, null);
        while (c.moveToNext()) {
            bean.setImg(c.getString(c.getColumnIndex("img")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setUrl(c.getString(c.getColumnIndex("url")));
            bean.setId(c.getString(c.getColumnIndex("musicId")));
            bean.setAlbum_id(c.getString(c.getColumnIndex("album_id")));
            bean.setAlbum_name(c.getString(c.getColumnIndex("album_name")));
        }
        c.close();
        db.close();
        return bean;

    }

    public void del(int id) {
        db = this.getWritableDatabase();
        // Removes every row whose musicId equals the id's decimal string.
        db.delete(TABLE_NAME, "musicId = ?", new String[] { String.valueOf(id) });
        db.close();
    }
    /**
     * Closes only the last stored handle, which the data methods have normally closed already.
     */
    public void close(){
        if(db!=null)
            db.close();
    }

    public void deleteAll() {
        db = this.getWritableDatabase();
        // Deletes all rows of music_tab without dropping the table.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }


}
