// Stand-in for BGA photo picker's BGANinePhotoLayout (cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout):
// shows up to nine photos in a grid and remembers which one was tapped last.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends PhotoGrid {
    private final ArrayList<String> photos = new ArrayList<>();
    private int currentClickItemPosition = 0;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        photos.clear();
        if (data != null) {
            photos.addAll(data.subList(0, Math.min(9, data.size())));
        }
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            final int position = i;
            View tile = photo(photos.get(i));
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps only record the position because no Delegate can be set here; the
                    // library's layout hands taps to its Delegate's onClickNinePhotoItem.
                    currentClickItemPosition = position;
                }
            });
            tiles.add(tile);
        }
        rebuild(tiles);
    }

    public ArrayList<String> getData() {
        return photos;
    }

    public int getItemCount() {
        return photos.size();
    }

    public String getCurrentClickItem() {
        return photos.isEmpty() ? null : photos.get(currentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return currentClickItemPosition;
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
