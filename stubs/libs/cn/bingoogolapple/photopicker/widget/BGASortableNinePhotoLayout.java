// Stand-in for BGA photo picker's BGASortableNinePhotoLayout
// (cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout): a grid of the chosen photos, each with a
// delete mark while editable, and an add tile while fewer than the maximum are chosen; taps go to the Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BGASortableNinePhotoLayout extends PhotoGrid {
    private ArrayList<String> photos = new ArrayList<>();
    private int maxItemCount = 9;
    private boolean editable = true;
    private boolean sortable = true;
    private Delegate delegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        // XML attributes are passed on but never read, so the maximum count and the editable flag
        // start at the field defaults; the library's layout reads its own attributes for these.
        super(context, attrs);
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        refresh();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        refresh();
    }

    // Drag-to-reorder switch; this stand-in does not reorder by dragging.
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setData(ArrayList<String> data) {
        photos = data == null ? new ArrayList<String>() : data;
        refresh();
    }

    public void addMoreData(ArrayList<String> data) {
        if (data != null) {
            photos.addAll(data);
            refresh();
        }
    }

    public void removeItem(int position) {
        photos.remove(position);
        refresh();
    }

    public ArrayList<String> getData() {
        return photos;
    }

    public int getItemCount() {
        return photos.size();
    }

    private void refresh() {
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            final int position = i;
            FrameLayout tile = new FrameLayout(getContext());
            View image = photo(photos.get(i));
            tile.addView(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, photos.get(position), photos);
                    }
                }
            });
            if (editable) {
                TextView delete = mark("\u00d7");
                tile.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, photos.get(position), photos);
                        }
                    }
                });
            }
            tiles.add(tile);
        }
        if (editable && photos.size() < maxItemCount) {
            final TextView add = mark("+");
            add.setGravity(Gravity.CENTER);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, photos.size(), photos);
                    }
                }
            });
            tiles.add(add);
        }
        rebuild(tiles);
    }

    private TextView mark(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextSize(20);
        t.setTextColor(Color.GRAY);
        return t;
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        /**
         * Never called here because nothing can be dragged; the library calls it after a drag
         * moves a photo.
         */
        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
