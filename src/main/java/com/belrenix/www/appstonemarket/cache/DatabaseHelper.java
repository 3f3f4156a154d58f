/*
 * Creates the SQLite schema for a database, choosing the tables by the name the helper was opened
 * with. "pro_tb" gets a single pro_table, and "pwms_db" gets five tables: tb_materiel_name,
 * tb_materiel_type, tb_materiel_color, tb_store_list and tb_factory. SQLiteOpenHelper calls
 * onCreate when the database file is first made, and onUpgrade when the stored version is lower
 * than the version passed in. So the name and version given to the constructor decide which of
 * these runs.
 */
package com.belrenix.www.appstonemarket.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orhanobut.logger.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Kept from the constructor because onCreate and onUpgrade pick their tables by comparing this
     * name, for example with "pwms_db".
     */
    private String dbName;
    private int dbVersion;
    /**
     * In each of these create statements, id is INTEGER PRIMARY KEY, so SQLite treats it as the
     * rowid alias and assigns a value when an insert leaves it out.
     */
    private static final String SQL_CREATE_MATERIEL_NAME = "create table tb_materiel_name(id INTEGER PRIMARY KEY," +
            "name VARCHAR(255),code varchar(255),color varchar(255),colorId integer," +
            "createTime varchar(255),createUser integer,pwmsUserId integer,status integer," +
            "type varchar(255),typeId integer,updateTime varchar(255),updateUser integer)";
    private static final String SQL_CREATE_MATERIEL_TYPE = "create table tb_materiel_type(code varchar(255)," +
            "createTime varchar(255),createUser integer,id INTEGER PRIMARY KEY,name VARCHAR(255)," +
            "status integer,updateTime varchar(255),updateUser integer)";
    private static final String SQL_CREATE_MATERIEL_COLOR = "create table tb_materiel_color(code varchar(255)," +
            "createTime varchar(255),createUser integer,id INTEGER PRIMARY KEY,name VARCHAR(255) ," +
            "status integer,updateTime varchar(255),updateUser integer)";
    private static final String SQL_CREATE_STORE_LIST = "create table tb_store_list(code varchar(255)," +
            "createTime varchar(255),createUser integer,id INTEGER PRIMARY KEY,name VARCHAR(255) ," +
            "pwmsUserId integer,status integer,updateTime varchar(255),updateUser integer,whsType varchar(255))";

    /**
     * Used only when the database is first created; a database made at a lower version gets
     * tb_factory through onUpgrade instead.
     */
    private static final String SQL_CREATE_FACTORY = "create table tb_factory(code varchar(255)," +
            "createTime varchar(255)," +
            "createUser integer," +
            "id INTEGER PRIMARY KEY," +
            "name VARCHAR(255) ," +
            "pwmsUserId integer," +
            "status integer," +
            "updateTime varchar(255)," +
            "updateUser integer)";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        dbName = name;
        dbVersion = version;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A name that matches neither branch creates no tables, but the log line below still runs
        // and the database is left empty.
        if (dbName.equals("pro_tb")) {
            // AUTOINCREMENT stops ids of deleted rows from being reused, unlike the plain INTEGER
            // PRIMARY KEY of the other tables.
            String sql = "create table pro_table(id INTEGER PRIMARY KEY AUTOINCREMENT,case_id INTEGER,title text,content text)";
            db.execSQL(sql);
        } else if (dbName.equals("pwms_db")) {
            db.execSQL(SQL_CREATE_MATERIEL_NAME);
            db.execSQL(SQL_CREATE_MATERIEL_TYPE);
            db.execSQL(SQL_CREATE_MATERIEL_COLOR);
            db.execSQL(SQL_CREATE_STORE_LIST);
            db.execSQL(SQL_CREATE_FACTORY);
        }
        Logger.d("swhTag--->>onCreate SQLiteDatabase eee");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On upgrade, only tb_factory is created. If an existing database already has that table,
        // the table is left as it is.
        if (dbName.equals("pwms_db")) {
            String sql = "create table if not exists tb_factory(code varchar(255)," +
                    "createTime varchar(255)," +
                    "createUser integer," +
                    "id INTEGER PRIMARY KEY," +
                    "name VARCHAR(255) ," +
                    "pwmsUserId integer," +
                    "status integer," +
                    "updateTime varchar(255)," +
                    "updateUser integer)";
            // The columns here are the same as in SQL_CREATE_FACTORY, so both definitions have to be
            // changed together.
            db.execSQL(sql);
        }
        Logger.d("swhTag--->>onUpgrade SQLiteDatabase eee");
    }
}
