// Stand-in for Matisse's picker (com.zhihu.matisse.ui.MatisseActivity): lists the stored images or videos
// (MediaStore), newest first, then the files the picker.picture / picker.video property names (paths joined by the
// path separator; PickedMediaProvider's Uris), with thumbnails; the user ticks up to the maximum and OK returns
// their Uris and paths, in the order ticked; while nothing is ticked OK is disabled. With no file named and no media
// stored it lists nothing.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /**
     * In this stub the picker options travel as these intent extras; Matisse keeps them in a
     * shared selection spec instead.
     */
    public static final String EXTRA_VIDEO = "extra_video";
    public static final String EXTRA_MAX = "extra_max";
    public static final String EXTRA_THEME = "extra_theme";
    public static final String EXTRA_ORIENTATION = "extra_orientation";
    public static ImageEngine imageEngine;

    private final ArrayList<Uri> uris = new ArrayList<>();
    private final ArrayList<String> paths = new ArrayList<>();
    private final LinkedHashSet<Integer> ticked = new LinkedHashSet<>();   // the ticked rows, in the order ticked

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(orientation);
        }
        final int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        Uri table = getIntent().getBooleanExtra(EXTRA_VIDEO, false)
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(table, cursor.getLong(0)));
                paths.add(cursor.getString(1));
            }
            cursor.close();
        }
        // the device's own pictures (videos): the files that the picker.picture (picker.video) property names
        for (String path : PickedMediaProvider.files(table == MediaStore.Images.Media.EXTERNAL_CONTENT_URI ? "picker.picture"
                : "picker.video")) {
            uris.add(PickedMediaProvider.uriOf(path));
            paths.add(path);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new Rows(list));
        final Button ok = new Button(this);
        ok.setEnabled(false);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Past the maximum, this stub only undoes the tap and shows nothing, whereas
                // Matisse tells the user the limit.
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                }
                ticked.remove(position);
                if (list.isItemChecked(position)) ticked.add(position);
                ok.setEnabled(!ticked.isEmpty());
                ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> chosenUris = new ArrayList<>();
                ArrayList<String> chosenPaths = new ArrayList<>();
                for (int i : ticked) {
                    chosenUris.add(uris.get(i));
                    chosenPaths.add(paths.get(i));
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, chosenUris)
                        .putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, chosenPaths));
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    private final class Rows extends BaseAdapter {
        private final ListView list;

        Rows(ListView list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public Object getItem(int position) {
            return uris.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            ImageView thumb = new ImageView(parent.getContext());
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            if (imageEngine != null) {
                imageEngine.loadThumbnail(parent.getContext(), size, thumb, uris.get(position));
            }
            CheckedTextView name = new CheckedTextView(parent.getContext());
            name.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
            name.setText(new File(String.valueOf(paths.get(position))).getName());
            name.setChecked(list.isItemChecked(position));
            if (name.isChecked()) {
                name.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
            }
            row.addView(name, new LinearLayout.LayoutParams(0, size, 1));
            return row;
        }
    }
}
