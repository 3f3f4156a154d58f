// Stand-in for the phone's media store as a picker's result reaches the app: the device's own pictures (videos) are
// the files that the picker.picture (picker.video) property names (files(): paths joined by the path separator); the
// picker (ui.MatisseActivity) returns content://com.zhihu.matisse.picked/<file path> for each picked file; a query
// answers the file's path (_data), name (_display_name) and size, and the Uri opens the file.
package com.zhihu.matisse.ui;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class PickedMediaProvider extends ContentProvider {
    public static final String AUTHORITY = "com.zhihu.matisse.picked";

    /** The content:// Uri the picker hands on for this file. */
    public static Uri uriOf(String path) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY).path(path).build();
    }

    /** The device's own files of this kind: those that the system property (picker.picture, picker.video) names. */
    public static List<String> files(String property) {
        List<String> out = new ArrayList<>();
        for (String path : System.getProperty(property, "").split(File.pathSeparator)) {
            if (new File(path).isFile()) {
                out.add(path);
            }
        }
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = new File(uri.getPath());
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (file.isFile()) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = MediaStore.MediaColumns.DATA.equals(columns[i]) ? file.getAbsolutePath()
                        : MediaStore.MediaColumns.DISPLAY_NAME.equals(columns[i]) ? file.getName()
                        : MediaStore.MediaColumns.SIZE.equals(columns[i]) ? (Object) file.length() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
