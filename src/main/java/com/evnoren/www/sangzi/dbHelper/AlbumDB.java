/*
 * SQLite cache of album summaries in table Album_tab inside the sangzi.db file under
 * Constants.PATH_DB. Each public operation opens the writable database, does one insert, query or
 * delete, and closes it again. The latest handle is kept in the db field so close() can release
 * it. Rows are matched by the AlbumSmailInofId column, which has no key constraint, so inserting
 * the same album twice stores two rows.
 */
package com.evnoren.www.sangzi.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnoren.www.sangzi.Constants;
import com.evnoren.www.sangzi.bean.album.AlbumSmailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑信息的缓存
 */

public class AlbumDB extends SQLiteOpenHelper {

    /**
     * DBHelper uses the same file name and version, so SQLiteOpenHelper runs onCreate only for
     * whichever helper opens the file first.
     */
    private static final String DB_NAME = Constants.PATH_DB + "sangzi.db";
    private static final String TABLE_NAME = "Album_tab";
    private static final int VERSION = 1;
    /**
     * "if not exists" lets onCreat rerun this statement without error when the table is already
     * there.
     */
    private static final String CREATE_TBL = String.format("create table if not exists %s (AlbumSmailInofId integer, AlbumSmailInofImg text, AlbumSmailInofName text, AlbumSmailInofClicks integer, AlbumSmailInofCount integer)", TABLE_NAME);
    private SQLiteDatabase db;

    public AlbumDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public AlbumDB(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AlbumDB(Context context) {
        this(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db = db;
        System.out.println("Create Database");
        db.execSQL(CREATE_TBL);
    }

    /**
     * Creates the table explicitly. This is needed when DBHelper created the shared file first,
     * because onCreate then never runs for this class.
     */
    public void onCreat() {
        db = getWritableDatabase();
        db.execSQL(CREATE_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update Database");
    }

    /**
     * 数据库插入操作
     */
    public void insert(AlbumSmailInfo albumSmailInfo) {
        // getWritableDatabase opens or creates the file, and may trigger onCreate on first use.
        db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("AlbumSmailInofImg", albumSmailInfo.getImg());
        cv.put("AlbumSmailInofName", albumSmailInfo.getName());
        cv.put("AlbumSmailInofId", albumSmailInfo.getId());
        cv.put("AlbumSmailInofClicks", albumSmailInfo.getClicks());
        cv.put("AlbumSmailInofCount", albumSmailInfo.getCount());
        db.insert(TABLE_NAME, null, cv);
        // Closed after every call; the next operation reopens it through getWritableDatabase.
        db.close();
    }


    public List<AlbumSmailInfo> query() {
        db = getWritableDatabase();
        // Reads all columns and rows in storage order, since no ordering is given.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        List<AlbumSmailInfo> list = new ArrayList<>();
        // An empty table yields an empty list, never null.
        while (c.moveToNext()) {
            AlbumSmailInfo bean = new AlbumSmailInfo();
            bean.setImg(c.getString(c.getColumnIndex("AlbumSmailInofImg")));
            bean.setName(c.getString(c.getColumnIndex("AlbumSmailInofName")));
            bean.setClicks(c.getInt(c.getColumnIndex("AlbumSmailInofClicks")));
            bean.setCount(c.getInt(c.getColumnIndex("AlbumSmailInofCount")));
            bean.setId(c.getInt(c.getColumnIndex("AlbumSmailInofId")));
            list.add(bean);
        }
        c.close();
        db.close();
        return list;
    }


    public AlbumSmailInfo rawQuery(int albumId) {
        db = getWritableDatabase();
        // The id is bound as text, e.g. 12 becomes "12". Because the column has integer affinity,
        // SQLite converts it before comparing, so it matches the stored integer.
        Cursor c = db.query(TABLE_NAME, null, "AlbumSmailInofId=?", new String[]{albumId + ""}, null, null, null);
        AlbumSmailInfo bean = null;
        // Loops over every match and overwrites bean each time, so with duplicate rows the last
        // one wins; with no match the method returns null.
        while (c.moveToNext()) {
            bean = new AlbumSmailInfo();
            bean.setImg(c.getString(c.getColumnIndex("AlbumSmailInofImg")));
            bean.setName(c.getString(c.getColumnIndex("AlbumSmailInofName")));
            bean.setClicks(c.getInt(c.getColumnIndex("AlbumSmailInofClicks")));
            bean.setCount(c.getInt(c.getColumnIndex("AlbumSmailInofCount")));
            bean.setId(c.getInt(c.getColumnIndex("AlbumSmailInofId")));

        }
        c.close();
        db.close();
        return bean;
    }

    public void del(int albumId) {
        db = getWritableDatabase();
        // Removes every row carrying that id, duplicates included.
        db.delete(TABLE_NAME,"AlbumSmailInofId = ?",new String[]{String.valueOf(albumId)});
        db.close();
    }

    @Override
    public void close() {
        if (db != null)
            db.close();
    }

    public void deleteAll() {
        db = getWritableDatabase();
        // A null where clause deletes every row while keeping the table.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }
}
