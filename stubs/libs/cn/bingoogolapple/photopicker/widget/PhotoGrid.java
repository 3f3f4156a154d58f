// Part of the BGA photo picker stand-in: lays photo tiles out in rows of three, images loaded with Glide.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

abstract class PhotoGrid extends LinearLayout {
    PhotoGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    void rebuild(List<View> tiles) {
        removeAllViews();
        LinearLayout row = null;
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tiles.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            row.addView(tiles.get(i), new LayoutParams(size, size));
        }
    }

    ImageView photo(String path) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(path).into(iv);
        return iv;
    }
}
