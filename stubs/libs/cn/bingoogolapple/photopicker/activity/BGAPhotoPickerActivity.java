// Stand-in for BGA photo picker's BGAPhotoPickerActivity (cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity),
// a device: it lists the device's pictures, the files that the picker.picture property names (as the Matisse
// stand-in reads them: com.zhihu.matisse.ui.PickedMediaProvider.files), by name; the user ticks up to the maximum and
// OK returns their paths, in the order ticked; while nothing is ticked OK is disabled. With no file named it lists nothing.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zhihu.matisse.ui.PickedMediaProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        final List<String> images = PickedMediaProvider.files("picker.picture");
        ArrayList<String> names = new ArrayList<>();
        for (String image : images) {
            names.add(new File(image).getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        final LinkedHashSet<Integer> ticked = new LinkedHashSet<>();   // the ticked rows, in the order ticked
        final Button ok = new Button(this);
        ArrayList<String> already = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (already != null) {
            for (String s : already) {
                int i = images.indexOf(s);
                if (i >= 0) {
                    list.setItemChecked(i, true);
                    ticked.add(i);
                }
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                }
                ticked.remove(position);
                if (list.isItemChecked(position)) ticked.add(position);
                ok.setEnabled(!ticked.isEmpty());
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        ok.setEnabled(!ticked.isEmpty());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosen = new ArrayList<>();
                for (int i : ticked) {
                    chosen.add(images.get(i));
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, chosen));
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        // Folder for photos taken with the camera.
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            // This stub stores the camera folder but never reads it back, so the picker offers no
            // camera entry, unlike the BGA library, which offers taking a photo when a folder is
            // given and none when it is null.
            intent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            // This stub never reads this flag; in the BGA library it pauses image loading while
            // the photo grid scrolls.
            intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
