// Stand-in for ActiveAndroid's Model (com.activeandroid.Model): a row of the model's table; save() inserts or
// updates it by its Id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    private Long mId;

    public final void save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.database(getClass());
        ContentValues values = info.toValues(this);
        if (mId == null) {
            mId = db.insert(info.name, null, values);
        } else {
            values.put(TableInfo.ID, mId);
            db.replace(info.name, null, values);
        }
    }

    final void setRowId(long id) {
        mId = id;
    }
}
