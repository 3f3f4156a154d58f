// Stand-in for ActiveAndroid's From (com.activeandroid.query.From): where/orderBy, then execute() runs the query
// on SQLite (rows as models for a Select; removes the rows for a Delete); executeSingle() takes the first row.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... values) {
        if (where.length() > 0) where.append(" AND ");
        where.append('(').append(clause).append(')');
        for (Object v : values) {
            args.add(v == null ? null : v instanceof Boolean ? (((Boolean) v) ? "1" : "0") : String.valueOf(v));
        }
        return this;
    }

    /**
     * Only where and orderBy are offered; ActiveAndroid's From also has limit, offset, groupBy,
     * having and joins.
     */
    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        return (List<T>) run(null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<Model> rows = run("1");
        return rows == null || rows.isEmpty() ? null : (T) rows.get(0);
    }

    private List<Model> run(String limit) {
        TableInfo info = TableInfo.of(type);
        SQLiteDatabase db = TableInfo.database(type);
        String selection = where.length() > 0 ? where.toString() : null;
        String[] selectionArgs = args.toArray(new String[0]);
        if (delete) {
            if (limit != null) {
                String sub = "SELECT Id FROM " + info.name + (selection != null ? " WHERE " + selection : "")
                        + (orderBy != null ? " ORDER BY " + orderBy : "") + " LIMIT " + limit;
                db.delete(info.name, "Id IN (" + sub + ")", selectionArgs);
            } else {
                db.delete(info.name, selection, selectionArgs);
            }
            return null;
        }
        List<Model> result = new ArrayList<>();
        Cursor cursor = db.query(info.name, null, selection, selectionArgs, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(info.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
