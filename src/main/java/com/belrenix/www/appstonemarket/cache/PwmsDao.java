/*
 * Keeps a local SQLite cache of dictionary data (materials, material types, colors, warehouses and
 * factories), reached through one eagerly created instance. Each query or write method builds a
 * fresh DatabaseHelper for pwms_db, opens a writable connection, runs one lookup, update, delete
 * or insert, and closes that connection before returning, so no connection is carried from one
 * call to the next. queryIdAndName and queryMaterielByName try an exact name match first and fall
 * back to a substring match in either direction. The list queries turn each row into a
 * DicMateriel, DicStore or DicMtlType by column name, and the batch inserts put all rows of a list
 * under one transaction.
 */
package com.belrenix.www.appstonemarket.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrenix.www.appstonemarket.model.perWms.dic.DicMtlType;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the singleton, the class has only constant fields, so separate callers share nothing
 * but the database file.
 */
public class PwmsDao {

    /**
     * File name given to every helper built here; all five tables live in this one database.
     */
    public static final String DB_NAME = "pwms_db";
    /**
     * Schema version handed to the helper by every method except openDatabase(Context, int), which
     * takes its version from the caller.
     */
    private static final int DB_VERSION = 4;
    /**
     * Created when the class loads; getInstance hands back this same object on each call.
     */
    private static PwmsDao INSTANCE = new PwmsDao();

    /**
     * The typed methods use these table names directly, while queryIdAndName, queryIdByName,
     * existsByName, deleteById, deleteAll, queryTypeList, insertIntoTable and the update and
     * prepare helpers take one of them as an argument.
     */
    public static final String TABLE_MATERIEL_NAME = "tb_materiel_name";
    public static final String TABLE_MATERIEL_TYPE = "tb_materiel_type";
    public static final String TABLE_MATERIEL_COLOR = "tb_materiel_color";
    public static final String TABLE_STORE_LIST = "tb_store_list";
    public static final String TABLE_FACTORY = "tb_factory";

    /**
     * Returns the shared instance; nothing has to be initialised first, because every method
     * receives its Context as an argument.
     */
    public static PwmsDao getInstance(){
        return INSTANCE;
    }

    /**
     * Single-method callback that hands an integer id back to its caller.
     */
    public interface ResultCallback {

        void onResult(int id);
    }

    /**
     * 跟据表名查询某条名称，未精确匹配时进行模糊匹配
     * @return 匹配记录的id和名称，模糊匹配也没有结果时返回null
     */
    public String[] queryIdAndName(Context context, String matName, String tbName){
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // The exact-match query comes first; the fuzzy query below runs only when it finds no
        // rows.
        Cursor cursor = db.query(tbName,new String[]{COLUMN_ID, COLUMN_NAME},
                COLUMN_NAME + "=?",new String[]{matName},null,null,null);
        Cursor fuzzyCursor;
        DicMateriel dicMateriel = new DicMateriel();
        String[] vals = new String[2];
        if (cursor.getCount() > 0){
            // With duplicate names the loop overwrites vals on each row, so the last row the
            // cursor returns supplies the id and name.
            while (cursor.moveToNext()) {
                // The id is read as an int and turned into text, so vals holds two strings: id at
                // index 0 and the stored name at index 1.
                vals[0] = String.valueOf(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                vals[1] = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));;
            }
        } else {
            // replace(matName, name, '') differs from matName only when the stored name occurs
            // inside matName, and the LIKE term catches stored names that contain matName; for
            // input "red steel bar", a row named "steel" matches by the first term and one named
            // "red steel bar 2m" by the second.
            String sql = "select * from " + tbName + "  " +
                    "where replace(?,"+COLUMN_NAME+",'') != ? "+
                    " or "+COLUMN_NAME+" like ?";
            // matName is bound to the three placeholders in order: twice as itself and once
            // wrapped in %. tbName is joined into the SQL text, so it must name a table that has
            // id and name columns.
            fuzzyCursor = db.rawQuery(sql, new String[]{matName, matName, "%" + matName + "%"});

            // Only the first fuzzy row is used, and with no row at all the method returns null
            // rather than an array, so callers must test for null before indexing.
            if (fuzzyCursor.getCount() > 0 && fuzzyCursor.moveToFirst()) {
                vals[0] = String.valueOf(fuzzyCursor.getInt(fuzzyCursor.getColumnIndex(COLUMN_ID)));
                vals[1] = fuzzyCursor.getString(fuzzyCursor.getColumnIndex(COLUMN_NAME));
            } else {
                vals = null;
            }
            // The match count and the SQL text go to the log each time the fallback runs, whether
            // or not it found a row.
            Logger.e(fuzzyCursor.getCount() + "   -------------- "+  sql);
        }

        db.close();
        return vals;
    }

    /**
     * 跟据表名查询某条名称是否存在，并返回该名称对应的id
     * @return id 为0时不存在，否则存在
     */
    public int queryIdByName(Context context, String matName, String tbName){
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // The literal "id" and "name" equal COLUMN_ID and COLUMN_NAME, so the getColumnIndex
        // lookup below finds the id column.
        Cursor cursor = db.query(tbName,new String[]{"id"},"name=?",new String[]{matName},null,null,null);
        int idx;
        // 0 stands for "not found", so a row whose stored id is 0 looks the same as no match; if
        // several rows share the name, the loop keeps the last one's id.
        int id = 0;
        while (cursor.moveToNext()) {
            idx = cursor.getColumnIndex(COLUMN_ID);

            id = cursor.getInt(idx);
        }

        db.close();
        return id;
    }

    /**
     * 跟据表名查询某条名称是否存在
     * @return 存在时返回true
     */
    public boolean existsByName(Context context, String matName, String tbName){
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor cursor = db.query(tbName,new String[]{COLUMN_ID, COLUMN_NAME},COLUMN_NAME + "=?",new String[]{matName},null,null,null);
        // Only the count is used, so one matching row or many duplicates both give true.
        int size = cursor.getCount();
        db.close();
        return size > 0;
    }

    /**
     * 根据名称查询物料，未精确匹配时进行模糊匹配
     * @return 查询到的物料，没有结果时返回空的物料对象
     */
    public DicMateriel queryMaterielByName(Context context, String matName){
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_MATERIEL_NAME,new String[]{
                        COLUMN_ID,
                        COLUMN_NAME,
                        COLUMN_CREATE_TIME,
                        COLUMN_CREATE_USER,
                        COLUMN_PWMS_USER_ID,
                        COLUMN_STATUS,
                        COLUMN_COLOR,
                        COLUMN_COLOR_ID,
                        COLUMN_TYPE,
                        COLUMN_TYPE_ID,
                        COLUMN_CODE,
                        COLUMN_UPDATE_TIME,
                        COLUMN_UPDATE_USER
        },
                COLUMN_NAME + "=?",new String[]{matName},null,null,null);
        Cursor fuzzyCursor;
        // When neither query finds a row, this freshly constructed object is returned as it is,
        // never null.
        DicMateriel dicMateriel = new DicMateriel();
        if (cursor.getCount() > 0){
            while (cursor.moveToNext()) {
                // As in queryIdAndName, duplicates leave the last matching row in the result.
                dicMateriel = cursorToMateriel(cursor);
            }
        } else {
            // Same two-way substring match as queryIdAndName, run against the materials table.
            String sql = "select * from " + TABLE_MATERIEL_NAME + "  " +
                    "where replace(?,"+COLUMN_NAME+",'') != ? "+
                    " or "+COLUMN_NAME+" like ?";
            fuzzyCursor = db.rawQuery(sql, new String[]{matName, matName, "%" + matName + "%"});

            // select * brings back every column of the table, so cursorToMateriel can read all
            // thirteen fields from the first fuzzy row.
            if (fuzzyCursor.getCount() > 0) {
                if (fuzzyCursor.moveToFirst()) {
                    dicMateriel = cursorToMateriel(fuzzyCursor);
                }
            }
            Logger.e(fuzzyCursor.getCount() + "   -------------- "+  sql);
        }

        db.close();
        return dicMateriel;
    }

    public List<DicMateriel> searchMateriel(Context context, String searchMatName){
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_MATERIEL_NAME,new String[]{COLUMN_ID, COLUMN_NAME,
                        COLUMN_CREATE_TIME,
                        COLUMN_CREATE_USER,
                        COLUMN_PWMS_USER_ID,
                        COLUMN_STATUS,
                        COLUMN_COLOR,
                        COLUMN_COLOR_ID,
                        COLUMN_TYPE,
                        COLUMN_TYPE_ID,
                        COLUMN_CODE,
                        COLUMN_UPDATE_TIME,
                        COLUMN_UPDATE_USER
                },
                COLUMN_NAME + " like ?",new String[]{"%" + searchMatName + "%"},null,null,null);

        List<DicMateriel> dicMaterielList = new ArrayList<>();
        // The count check returns an empty list, never null, when nothing matches.
        while (cursor.getCount() > 0 && cursor.moveToNext()) {
            dicMaterielList.add(cursorToMateriel(cursor));
        }

        db.close();
        return dicMaterielList;
    }

    // ===============================================修改表===========================================

    /**
     * 修改指定表中记录的名称
     * @param id 修改对象的id
     * @param newNam 新的名称
     * @param storeName 表名称
     */
    public void updateNameInTable(Context context, int id, String newNam, String storeName) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, newNam);
        // The id is bound as text against the id column. An id with no row changes nothing, and
        // update's affected-row count is dropped.
        db.update(storeName, cv,"id=?",new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * 修改物料相关字段
     */
    public void updateMateriel(Context context, int id, String name, String type, int typeId, String color, int colorId) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        // Name, type and color are written together with their ids in one update so the text and
        // id fields stay in step; code, status and the create and update columns keep their stored
        // values.
        cv.put(COLUMN_NAME, name);
        cv.put(COLUMN_COLOR, color);
        cv.put(COLUMN_COLOR_ID, colorId);
        cv.put(COLUMN_TYPE, type);
        cv.put(COLUMN_TYPE_ID, typeId);

        db.update(TABLE_MATERIEL_NAME, cv,"id=?",new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * 根据id删除表中的一条记录
     * @param id 要删除的记录的id
     * @param tableName 表名称
     */
    public void deleteById(Context context, int id, String tableName) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Removes every row carrying this id, or none if the id is absent.
        db.delete(tableName, COLUMN_ID + "=?",new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * 删除表中所有数据
     */
    public void deleteAll(Context context, String tbName) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // No WHERE clause, so every row in tbName is removed while the table itself stays. tbName
        // is joined straight into the statement text.
        db.execSQL("delete from " + tbName);
        db.close();
    }

    // =======================查询表============================

    /**
     * 查询物料列表
     */
    public List<DicMateriel> queryMaterielList(Context context) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // No selection or ordering is given, so every material row comes back in whatever order
        // SQLite yields.
        Cursor cursor = db.query(TABLE_MATERIEL_NAME,new String[]{COLUMN_ID, COLUMN_NAME,
                        COLUMN_CREATE_TIME,
                        COLUMN_CREATE_USER,
                        COLUMN_PWMS_USER_ID,
                        COLUMN_STATUS,
                        COLUMN_COLOR,
                        COLUMN_COLOR_ID,
                        COLUMN_TYPE,
                        COLUMN_TYPE_ID,
                        COLUMN_CODE,
                        COLUMN_UPDATE_TIME,
                        COLUMN_UPDATE_USER
                },null,null,null,null,null);

        List<DicMateriel> dicMaterielList = new ArrayList<>();
        while (cursor.getCount() > 0 && cursor.moveToNext()) {
            dicMaterielList.add(cursorToMateriel(cursor));
        }

        db.close();
        return dicMaterielList;
    }

    /**
     * 将查询到的结果集转为物料对象
     */
    private DicMateriel cursorToMateriel(Cursor cursor) {
        // Reads the cursor's current row; the caller positions the cursor first. Each of the
        // thirteen columns must be in the result, because getColumnIndex returns -1 for a name the
        // cursor lacks.
        DicMateriel dicMateriel = new DicMateriel();
        dicMateriel.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        dicMateriel.setCreateTime(cursor.getString(cursor.getColumnIndex(COLUMN_CREATE_TIME)));
        dicMateriel.setCreateUser(cursor.getInt(cursor.getColumnIndex(COLUMN_CREATE_USER)));
        dicMateriel.setPwmsUserId(cursor.getInt(cursor.getColumnIndex(COLUMN_PWMS_USER_ID)));
        dicMateriel.setUpdateTime(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATE_TIME)));
        dicMateriel.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));
        dicMateriel.setColor(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR)));
        dicMateriel.setColorId(cursor.getInt(cursor.getColumnIndex(COLUMN_COLOR_ID)));
        dicMateriel.setType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
        dicMateriel.setTypeId(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE_ID)));
        dicMateriel.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
        dicMateriel.setCode(cursor.getString(cursor.getColumnIndex(COLUMN_CODE)));
        dicMateriel.setUpdateUser(cursor.getInt(cursor.getColumnIndex(COLUMN_UPDATE_USER)));
        return dicMateriel;
    }

    /**
     * 查询仓库列表
     */
    public List<DicStore> queryStoreList(Context context) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // COLUMN_STORE_ID and COLUMN_STORE_NAME hold the same strings as COLUMN_ID and
        // COLUMN_NAME, so the reads below by COLUMN_ID and COLUMN_NAME find these projected
        // columns.
        Cursor cursor = db.query(TABLE_STORE_LIST,new String[]{COLUMN_STORE_ID, COLUMN_STORE_NAME,
                COLUMN_CREATE_TIME,
                COLUMN_CREATE_USER,
                COLUMN_PWMS_USER_ID,
                COLUMN_STATUS,
                COLUMN_CODE,
                COLUMN_UPDATE_TIME,
                COLUMN_UPDATE_USER,
                COLUMN_WHS_TYPE
        },null,null,null,null,null);
        List<DicStore> dicMaterielList = new ArrayList<>();
        while (cursor.getCount() > 0 && cursor.moveToNext()) {
            DicStore dicStore = new DicStore();
            dicStore.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            dicStore.setCreateTime(cursor.getString(cursor.getColumnIndex(COLUMN_CREATE_TIME)));
            dicStore.setCreateUser(cursor.getInt(cursor.getColumnIndex(COLUMN_CREATE_USER)));
            dicStore.setPwmsUserId(cursor.getInt(cursor.getColumnIndex(COLUMN_PWMS_USER_ID)));
            dicStore.setUpdateTime(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATE_TIME)));
            dicStore.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));
            dicStore.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            dicStore.setCode(cursor.getString(cursor.getColumnIndex(COLUMN_CODE)));
            dicStore.setUpdateUser(cursor.getInt(cursor.getColumnIndex(COLUMN_UPDATE_USER)));
            // The warehouse type is read from whsType. insertStoreRow and insertStoreEntry write
            // to the same column.
            dicStore.setWhstype(cursor.getString(cursor.getColumnIndex(COLUMN_WHS_TYPE)));
            dicMaterielList.add(dicStore);
        }

        db.close();
        return dicMaterielList;
    }

    /**
     * 指定表中查询所有数据
     */
    public List<DicMtlType> queryTypeList(Context context, String tabName) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Works on any table with these eight columns; insertColorOrType fills both the color
        // table and the type table with exactly this set.
        Cursor cursor = db.query(tabName,new String[]{COLUMN_CODE,
                        COLUMN_CREATE_TIME,
                        COLUMN_CREATE_USER,
                        COLUMN_ID, COLUMN_NAME,
                        COLUMN_STATUS,
                        COLUMN_UPDATE_TIME,
                        COLUMN_UPDATE_USER
                },null,null,null,null,null);

        List<DicMtlType> dicMaterielList = new ArrayList<>();
        while (cursor.getCount() > 0 && cursor.moveToNext()) {
            DicMtlType dicType = new DicMtlType();
            dicType.setCode(cursor.getString(cursor.getColumnIndex(COLUMN_CODE)));
            dicType.setCreateTime(cursor.getString(cursor.getColumnIndex(COLUMN_CREATE_TIME)));
            dicType.setCreateUser(cursor.getInt(cursor.getColumnIndex(COLUMN_CREATE_USER)));
            dicType.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            dicType.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            dicType.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));
            dicType.setUpdateTime(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATE_TIME)));
            dicType.setUpdateUser(cursor.getInt(cursor.getColumnIndex(COLUMN_UPDATE_USER)));
            dicMaterielList.add(dicType);
        }

        db.close();
        return dicMaterielList;
    }

    // ===================插入数据===========================================

    /**
     * 插入单条物料记录到数据库中
     * @param dicMateriel 插入的目标对象
     */
    public void insertMateriel(Context context, DicMateriel dicMateriel) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_CODE, dicMateriel.getCode());
        cv.put(COLUMN_COLOR, dicMateriel.getColor());
        cv.put(COLUMN_COLOR_ID, dicMateriel.getColorId());
        cv.put(COLUMN_CREATE_TIME, dicMateriel.getCreateTime());
        cv.put(COLUMN_CREATE_USER, dicMateriel.getCreateUser());
        // The object's own id goes into the id column, so the row keeps that id rather than one
        // chosen by the database.
        cv.put(COLUMN_ID, dicMateriel.getId());
        cv.put(COLUMN_NAME, dicMateriel.getName());
        cv.put(COLUMN_PWMS_USER_ID, dicMateriel.getPwmsUserId());
        cv.put(COLUMN_STATUS, dicMateriel.getStatus());
        cv.put(COLUMN_TYPE, dicMateriel.getType());
        cv.put(COLUMN_TYPE_ID, dicMateriel.getTypeId());
        cv.put(COLUMN_UPDATE_TIME, dicMateriel.getUpdateTime());
        cv.put(COLUMN_UPDATE_USER, dicMateriel.getUpdateUser());
        // db.insert reports a rejected row by returning -1 rather than throwing; the result is not
        // looked at.
        db.insert(TABLE_MATERIEL_NAME, null, cv);
        db.close();
    }

    /**
     * 批量插入物料记录到数据库中
     * @param dicMateriel 插入的目标对象列表
     */
    public void insertMaterielNames(Context context, List<DicMateriel> dicMateriel) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // Every row of the list is committed together when endTransaction runs, rather than with
        // one commit per insert.
        db.beginTransaction();//开始事务
        // An empty list commits an empty transaction and writes nothing.
        for (int i = 0; i < dicMateriel.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_CODE, dicMateriel.get(i).getCode());
            cv.put(COLUMN_COLOR, dicMateriel.get(i).getColor());
            cv.put(COLUMN_COLOR_ID, dicMateriel.get(i).getColorId());
            cv.put(COLUMN_CREATE_TIME, dicMateriel.get(i).getCreateTime());
            cv.put(COLUMN_CREATE_USER, dicMateriel.get(i).getCreateUser());
            // Ids come from the objects, so loading the same list twice tries to write each id
            // again.
            cv.put(COLUMN_ID, dicMateriel.get(i).getId());
            cv.put(COLUMN_NAME, dicMateriel.get(i).getName());
            cv.put(COLUMN_PWMS_USER_ID, dicMateriel.get(i).getPwmsUserId());
            cv.put(COLUMN_STATUS, dicMateriel.get(i).getStatus());
            cv.put(COLUMN_TYPE, dicMateriel.get(i).getType());
            cv.put(COLUMN_TYPE_ID, dicMateriel.get(i).getTypeId());
            cv.put(COLUMN_UPDATE_TIME, dicMateriel.get(i).getUpdateTime());
            cv.put(COLUMN_UPDATE_USER, dicMateriel.get(i).getUpdateUser());
            // A row that insert rejects yields -1 and the loop simply moves on to the next item.
            db.insert(TABLE_MATERIEL_NAME, null, cv);
        }

        db.setTransactionSuccessful();//设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction();//处理完成

        db.close();
    }

    /**
     * 批量插入仓库列表
     */
    public void insertStoreList(Context context, List<DicStore> dicStoreList) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        db.beginTransaction();//开始事务

        for (int i = 0; i < dicStoreList.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_CODE, dicStoreList.get(i).getCode());
            cv.put(COLUMN_CREATE_TIME, dicStoreList.get(i).getCreateTime());
            cv.put(COLUMN_CREATE_USER, dicStoreList.get(i).getCreateUser());
            cv.put(COLUMN_ID, dicStoreList.get(i).getId());
            cv.put(COLUMN_NAME, dicStoreList.get(i).getName());
            cv.put(COLUMN_PWMS_USER_ID, dicStoreList.get(i).getPwmsUserId());
            cv.put(COLUMN_STATUS, dicStoreList.get(i).getStatus());
            cv.put(COLUMN_UPDATE_TIME, dicStoreList.get(i).getUpdateTime());
            cv.put(COLUMN_UPDATE_USER, dicStoreList.get(i).getUpdateUser());
            // The warehouse type goes to whsType, the column queryStoreList reads back and
            // updateStore rewrites.
            cv.put(COLUMN_WHS_TYPE, dicStoreList.get(i).getWhstype());
            db.insert(TABLE_STORE_LIST, null, cv);
        }

        db.setTransactionSuccessful();//设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction();//处理完成
        db.close();
    }

    /**
     * 指定表中批量插入颜色或种类信息
     * @param mode 为1时插入颜色表，否则插入种类表
     */
    public void insertColorOrType(Context context, List<DicMtlType> dicColors, int mode) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // mode 1 selects the color table and any other value, for example 2 or 0, selects the type
        // table.
        String tabName = mode == 1 ? TABLE_MATERIEL_COLOR: TABLE_MATERIEL_TYPE;
        StringBuilder sb = new StringBuilder();
        sb.append("insert into ").append(tabName);
        sb.append("(");
        sb.append(COLUMN_CODE).append(",");
        sb.append(COLUMN_CREATE_TIME).append(",");
        sb.append(COLUMN_CREATE_USER).append(",");
        sb.append(COLUMN_ID).append(",");
        sb.append(COLUMN_NAME).append(",");
        sb.append(COLUMN_STATUS).append(",");
        sb.append(COLUMN_UPDATE_TIME).append(",");
        sb.append(COLUMN_UPDATE_USER);
        sb.append(") values(?,?,?,?,?,?,?,?)");

        // Preparing the statement makes SQLite check it against tabName, so a column the table
        // lacks raises an exception before any row is written; the prepared statement itself is
        // not kept.
        db.compileStatement(sb.toString());
        db.beginTransaction();//开始事务
        for (int i = 0; i < dicColors.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_CODE, dicColors.get(i).getCode());
            cv.put(COLUMN_CREATE_TIME, dicColors.get(i).getCreateTime());
            cv.put(COLUMN_CREATE_USER, dicColors.get(i).getCreateUser());
            cv.put(COLUMN_ID, dicColors.get(i).getId());
            cv.put(COLUMN_NAME, dicColors.get(i).getName());
            cv.put(COLUMN_STATUS, dicColors.get(i).getStatus());
            cv.put(COLUMN_UPDATE_TIME, dicColors.get(i).getUpdateTime());
            cv.put(COLUMN_UPDATE_USER, dicColors.get(i).getUpdateUser());
            // The rows are written through db.insert with ContentValues; the SQL text built above
            // is only prepared and logged.
            db.insert(tabName, null, cv);
        }
        // Logs the assembled insert text once per batch, after all rows have been handed to
        // insert.
        Logger.e(sb.toString());
        db.setTransactionSuccessful();//设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction();//处理完成
        db.close();
    }


    /**
     * 工厂列表数据批量插入
     */
    public void insertFactoryList(Context context, List<DicStore> dicFactoryList) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        db.beginTransaction();//开始事务

        // Factory rows carry the same fields as warehouse rows except the warehouse type, which is
        // not written here.
        for (int i = 0; i < dicFactoryList.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_CODE, dicFactoryList.get(i).getCode());
            cv.put(COLUMN_CREATE_TIME, dicFactoryList.get(i).getCreateTime());
            cv.put(COLUMN_CREATE_USER, dicFactoryList.get(i).getCreateUser());
            cv.put(COLUMN_ID, dicFactoryList.get(i).getId());
            cv.put(COLUMN_NAME, dicFactoryList.get(i).getName());
            cv.put(COLUMN_PWMS_USER_ID, dicFactoryList.get(i).getPwmsUserId());
            cv.put(COLUMN_STATUS, dicFactoryList.get(i).getStatus());
            cv.put(COLUMN_UPDATE_TIME, dicFactoryList.get(i).getUpdateTime());
            cv.put(COLUMN_UPDATE_USER, dicFactoryList.get(i).getUpdateUser());
            db.insert(TABLE_FACTORY, null, cv);
        }

        db.setTransactionSuccessful();//设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction();//处理完成
        db.close();
    }

    /**
     * 查询工厂列表
     */
    public List<DicStore> queryFactoryList(Context context) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // These are the same "id" and "name" aliases as in queryStoreList; whsType is absent from
        // both the projection and the mapping below.
        Cursor cursor = db.query(TABLE_FACTORY,new String[]{COLUMN_STORE_ID, COLUMN_STORE_NAME,
                COLUMN_CREATE_TIME,
                COLUMN_CREATE_USER,
                COLUMN_PWMS_USER_ID,
                COLUMN_STATUS,
                COLUMN_CODE,
                COLUMN_UPDATE_TIME,
                COLUMN_UPDATE_USER
        },null,null,null,null,null);
        List<DicStore> dicFactoryList = new ArrayList<>();
        while (cursor.getCount() > 0 && cursor.moveToNext()) {
            DicStore dicStore = new DicStore();
            dicStore.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            dicStore.setCreateTime(cursor.getString(cursor.getColumnIndex(COLUMN_CREATE_TIME)));
            dicStore.setCreateUser(cursor.getInt(cursor.getColumnIndex(COLUMN_CREATE_USER)));
            dicStore.setPwmsUserId(cursor.getInt(cursor.getColumnIndex(COLUMN_PWMS_USER_ID)));
            dicStore.setUpdateTime(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATE_TIME)));
            dicStore.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));
            dicStore.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            dicStore.setCode(cursor.getString(cursor.getColumnIndex(COLUMN_CODE)));
            dicStore.setUpdateUser(cursor.getInt(cursor.getColumnIndex(COLUMN_UPDATE_USER)));
            dicFactoryList.add(dicStore);
        }

        db.close();
        return dicFactoryList;
    }

    /**
     * 更新工厂名称数据
     */
    public void updateFactoryName(Context context, int id, String newName) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, newName);
        // Same single-column rename as updateNameInTable, fixed to the factory table.
        db.update(TABLE_FACTORY, cv,"id=?",new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * 向仓库表插入一条记录
     */
    public void insertStoreRow(Context context, String id, String name, String type) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The id arrives as a String and is stored as given, unlike the int ids the batch inserts
        // take from their objects.
        cv.put(COLUMN_ID, id);
        cv.put(COLUMN_NAME, name);
        // Writes to whsType, the column that queryStoreList reads back.
        cv.put(COLUMN_WHS_TYPE, type);
        db.insert(TABLE_STORE_LIST, null, cv);
        db.close();
    }

    /**
     * 向指定表插入id和名称
     */
    public void insertIntoTable(Context context, String id, String name, String tabName) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID, id);
        cv.put(COLUMN_NAME, name);
        db.insert(tabName, null, cv);
        db.close();
    }

    // A name typed on an imported bill joins the local dictionary table once.
    public void saveNameToTable(Context context, String name, String tabName) {
        // existsByName and insertIntoTable each open and close their own connection, so the check
        // and the insert run as two separate steps.
        if (!existsByName(context, name, tabName)) {
            // The id is passed as null, so the new row's id column gets whatever the table gives a
            // NULL value.
            insertIntoTable(context, null, name, tabName);
        }
    }

    /**
     * 预编译仓库插入语句，只提交一个空事务，不插入数据
     */
    public void prepareStoreInsert(Context context, int id, String name, String type) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Preparing the SQL makes SQLite check that tb_store_list has id, name and type columns,
        // raising an exception if one is missing.
        db.compileStatement("insert into tb_store_list(id,name,type) values(?,?,?)");
        db.beginTransaction();
        // Nothing runs between begin and end, so committing this transaction changes no data.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 预编译物料名称插入语句，只提交一个空事务，不插入数据
     */
    public void prepareMaterielInsert(Context context, int id, String name, String type, String color) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Preparing the SQL checks that tb_materiel_name has id, name, type and color columns; no
        // values are bound and nothing is executed.
        db.compileStatement("insert into tb_materiel_name(id,name,type,color) values(?,?,?,?)");
        db.beginTransaction();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 预编译指定表的id和名称插入语句，只提交一个空事务，不插入数据
     */
    public void prepareTableInsert(Context context, int id, String name, String tbName) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // tbName is joined into the SQL, so the check covers whichever table the caller names.
        db.compileStatement("insert into "+ tbName +"(id,name) values(?,?)");
        db.beginTransaction();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * The number argument is stored in the name column, and type goes to the whsType column.
     */
    public void insertStoreEntry(Context context, String id, String number, String type) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID, id);
        // The value given as number ends up in the name column, so queries and name lookups return
        // it as the name.
        cv.put(COLUMN_NAME, number);
        cv.put(COLUMN_WHS_TYPE, type);
        db.insert(TABLE_STORE_LIST, null, cv);
        db.close();
    }

    /**
     * 更新仓库数据
     */
    public void updateStore(Context context, int id, String newName, String newType) {
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, newName);
        // The new type goes to whsType. insertStoreRow and insertStoreEntry use the same column,
        // so both kinds of write land in one place.
        cv.put(COLUMN_WHS_TYPE, newType);
        // Only the row whose id matches is changed; an unknown id adds nothing and updates
        // nothing.
        db.update(TABLE_STORE_LIST, cv,"id=?",new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * 打开数据库，不存在时创建
     */
    public void openDatabase(Context context) {
        // 创建数据
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        // 打开数据库（打开或者创建一个可读可写的数据库）
        mDbHelper.getReadableDatabase();
    }

    /**
     * Works like openDatabase(Context), but the helper gets the caller's version number in place
     * of DB_VERSION. The database it opens is left open, unlike in the query and write methods.
     */
    public void openDatabase(Context context, int ver) {
        // 创建数据
        DatabaseHelper mDbHelper = new DatabaseHelper(context, DB_NAME, null, ver);
        // 打开数据库（打开或者创建一个可读可写的数据库）
        mDbHelper.getReadableDatabase();
    }

    /**
     * Column names reused across the tables: every table that has a field such as name, code or
     * status uses the same string for it.
     */
    private static final String COLUMN_CREATE_TIME = "createTime";
    private static final String COLUMN_CREATE_USER = "createUser";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_PWMS_USER_ID = "pwmsUserId";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_COLOR = "color";
    private static final String COLUMN_COLOR_ID = "colorId";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_TYPE_ID = "typeId";
    private static final String COLUMN_CODE = "code";
    private static final String COLUMN_UPDATE_TIME = "updateTime";
    private static final String COLUMN_UPDATE_USER = "updateUser";

    /**
     * These aliases hold the same strings as COLUMN_NAME and COLUMN_ID, so a projection built from
     * either pair is read by either pair.
     */
    private static final String COLUMN_STORE_NAME = "name";
    private static final String COLUMN_STORE_ID = "id";
    /**
     * Warehouse type column, used only by the store table's inserts, update and list query.
     */
    private static final String COLUMN_WHS_TYPE = "whsType";
}
