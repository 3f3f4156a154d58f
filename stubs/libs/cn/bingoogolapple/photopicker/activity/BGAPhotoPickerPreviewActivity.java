// Stand-in for BGA photo picker's BGAPhotoPickerPreviewActivity
// (cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity): pages through the photos with a check box
// that selects or drops the current one (up to the maximum); OK returns the selected photos.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    private ArrayList<String> selected;

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> preview = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        final ArrayList<String> photos = preview == null ? new ArrayList<String>() : preview;
        ArrayList<String> chosen = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        selected = chosen == null ? new ArrayList<String>() : new ArrayList<>(chosen);
        final int max = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ViewPager pager = PhotoPages.create(this, photos, getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        final CheckBox check = new CheckBox(this);
        root.addView(check);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        root.addView(ok);
        setContentView(root);

        final CompoundButton.OnCheckedChangeListener onCheck = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (photos.isEmpty()) return;
                String photo = photos.get(pager.getCurrentItem());
                if (isChecked && !selected.contains(photo)) {
                    if (selected.size() < max) selected.add(photo);
                    else button.setChecked(false);
                } else if (!isChecked) {
                    selected.remove(photo);
                }
            }
        };
        ViewPager.SimpleOnPageChangeListener onPage = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check.setOnCheckedChangeListener(null);
                check.setChecked(position < photos.size() && selected.contains(photos.get(position)));
                check.setOnCheckedChangeListener(onCheck);
            }
        };
        pager.addOnPageChangeListener(onPage);
        onPage.onPageSelected(pager.getCurrentItem());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
                finish();
            }
        });
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            // This stub never reads this flag, so the check box shows as for any preview, unlike
            // the BGA library, which hides the selection bar when previewing a photo just taken.
            intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
