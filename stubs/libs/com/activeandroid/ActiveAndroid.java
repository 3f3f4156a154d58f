// Stand-in for ActiveAndroid (com.activeandroid.ActiveAndroid): opens the app's SQLite database through
// SQLiteOpenHelper and creates a table per registered model.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(final Configuration configuration) {
        if (helper != null) {
            return;
        }
        // The version is fixed at 1 and onUpgrade is empty, so no migrations run; ActiveAndroid
        // applies migration scripts when the version rises.
        helper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        for (Class<? extends Model> type : configuration.modelClasses) {
            TableInfo.of(type).ensureTable(helper.getWritableDatabase());
        }
    }

    static synchronized SQLiteDatabase database(Class<? extends Model> type) {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        TableInfo.of(type).ensureTable(db);
        return db;
    }
}
