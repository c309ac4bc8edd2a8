/*
 * Persists MusicInfo rows in the dowing_tab table of sangzi.db, a database file that HistoryDB and
 * MusicDB also use. The stored fields are id, episode, duration, name, url, path, size, image and
 * click. Each data method opens a writable database through SQLiteOpenHelper, keeps it in the db
 * field, runs one statement or query and closes it before returning, so callers need no separate
 * open step. The table has no key, so lookups and deletes match the userID text column.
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

public class DowindIngDB extends SQLiteOpenHelper {
	/**
	 * HistoryDB and MusicDB use this same file. SQLiteOpenHelper runs onCreate only when the file
	 * is first created, so only the first helper to open it gets its table that way; the others
	 * rely on onCreat.
	 */
	private static final String DB_NAME = Constants.PATH_DB + "sangzi.db";
	private static final String TABLE_NAME = "dowing_tab";
	private static final int VERSION = 1;
	private static final String CREATE_TBL = "create table if not exists dowing_tab " +
			" (userID text, " +  "time text, size text, name text, url text, path text,imgurl text,episode integer ,click text)";
	
	/**
	 * Holds the database opened by the most recent call, and each data method replaces it and
	 * closes it.
	 */
	private SQLiteDatabase db;

	public DowindIngDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
					   int version) {
		super(context, name, factory, version);
	}
	
	public DowindIngDB(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DowindIngDB(Context context) {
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
	
    public void insert(MusicInfo music) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // getId() goes into the text column userID, which rawQuery and del later match as a
        // string.
        values.put("userID", music.getId());
        values.put("episode",music.getEpisode());
        values.put("time", music.getDuration());
        values.put("name", music.getName());
        values.put("url", music.getUrl());
        values.put("path", music.getPath());
        values.put("size", music.getSize());
        values.put("imgurl", music.getImg());
        values.put("click", music.getClick());
        // Nothing checks for an existing row, so inserting the same item twice stores two rows,
        // and del then removes both.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }
	public List<MusicInfo> query() {
		db = this.getWritableDatabase();
		// With no orderBy, rows come back in whatever order SQLite returns; an empty table yields
		// an empty list, not null.
		Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		while (c.moveToNext()) {
			MusicInfo bean = new MusicInfo();
			bean.setEpisode(c.getInt(c.getColumnIndex("episode")));
			bean.setId(c.getString(c.getColumnIndex("userID")));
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

	public MusicInfo rawQuery(int id) {
		db = this.getWritableDatabase();
		MusicInfo bean = null;
		// The int is bound as text, so 42 becomes "42" and must equal the stored userID string
		// exactly. Rows are sorted by episode and the loop replaces bean on every row, so the
		// result is the matching row with the highest episode, or null when none match.
		Cursor c = db.query(TABLE_NAME, null, "userID=?",new String[]{""+id}, null, null, "episode");
		while (c.moveToNext()) {
			bean = new MusicInfo();
			bean.setEpisode(c.getInt(c.getColumnIndex("episode")));
			bean.setId(c.getString(c.getColumnIndex("userID")));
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
	
	public void del(int id) {
		db = this.getWritableDatabase();
		// Removes every row whose userID equals the id's decimal string, including any duplicates.
		db.delete(TABLE_NAME, "userID=?", new String[] { String.valueOf(id) });
		db.close();
	}
	/**
	 * Only closes the handle from the last call; the data methods close theirs already, so this
	 * matters mainly after onCreat, which leaves its handle open.
	 */
	public void close(){
		if(db!=null)
			db.close();
	}

	public void deleteAll() {
		db = this.getWritableDatabase();
		// A null where clause deletes every row of dowing_tab but keeps the table and the other
		// tables in the same file.
		db.delete(TABLE_NAME, null, null);
		db.close();
	}
	
	
	
}
