/*
 * Stores case records (case id, title, content) in a local SQLite table and reads them back. Each
 * method opens the database through a new DatabaseHelper, runs one statement and closes it.
 * Because of this, the shared singleton keeps no connection or other state between calls. Rows are
 * matched by the case_id column. Inserts do not check for an existing row, so one case id can
 * appear more than once, and the reads then see every matching row.
 */
package com.belrenix.www.appstonemarket.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CaseRecordStore {

    public static final String DB_NAME  = "pro_tb";
    public static final String TABLE_NAME = "pro_table";
    public static final int DB_VERSION = 2;
    public static final String COLUMN_CASE_ID = "case_id";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_TITLE = "title";

    private static CaseRecordStore INSTANCE = new CaseRecordStore();

    public static CaseRecordStore getInstance(){
        return INSTANCE;
    }

    public interface CaseRowCallback{

        public void onRow(String title, String content);

    }

    /**
     * 初始化数据库
     * @param context
     */
    public void initDatabase(Context context) {
        // Only opens the database with DB_VERSION; the handle is discarded.
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getReadableDatabase();
    }

    public void upgradeDatabase(Context context, int db_version) {
        // Same as initDatabase, but uses the caller's version number instead of DB_VERSION; every
        // other method still opens with DB_VERSION.
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, db_version);
        SQLiteDatabase db = helper.getReadableDatabase();
    }

    public void updateCase(Context context, String caseId, String title, String content){
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE,title);
        values.put(COLUMN_CONTENT,content);
        // Rewrites the title and content of every row whose case_id matches; if none match,
        // nothing is inserted.
        db.update(TABLE_NAME, values, COLUMN_CASE_ID+"=?", new String[]{String.valueOf(caseId)});
        db.close();
    }

    public void insertCase(Context context, String caseId, String title, String content){
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // case_id is stored as given, with no existence check here, so two calls for one id can
        // leave two rows.
        cv.put(COLUMN_CASE_ID,caseId);
        cv.put(COLUMN_TITLE,title);
        cv.put(COLUMN_CONTENT,content);
        db.insert(TABLE_NAME, null, cv);
        db.close();
    }

    public void deleteCase(Context context, String caseId){
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_CASE_ID+"=?", new String[]{String.valueOf(caseId)});
        db.close();
    }

    public boolean hasCase(Context context, String caseId){
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the cursor's count is used, so this is true for one or more matching rows,
        // duplicates included.
        Cursor cursor = db.query(TABLE_NAME, new String[] {"id", COLUMN_CASE_ID, COLUMN_TITLE, COLUMN_CONTENT }, COLUMN_CASE_ID+"=?", new String[]{caseId}, null, null, null);
        int cursorcount = cursor.getCount();
        db.close();

        return cursorcount > 0;
    }

    public void queryCases(Context context, String sql, CaseRowCallback callback) {
        DatabaseHelper helper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The sql argument is bound as the case_id value, not run as SQL. The callback runs once
        // per matching row and not at all when nothing matches.
        Cursor cursor = db.query(TABLE_NAME, new String [] {"id","case_id","title","content"},"case_id=?", new String[]{sql}, null, null, null);
        while (cursor.moveToNext()){
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            callback.onRow(title, content);
        }
        db.close();
    }
}
