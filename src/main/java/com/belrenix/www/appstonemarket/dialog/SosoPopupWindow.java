/*
 * Shows a selectable list under an anchor view, built from a semicolon-separated string, and
 * reports taps by index. Construction inflates pop_com_custom and fills the adapter. show makes a
 * new full-width PopupWindow each time and shifts it to the right of the anchor. A tap calls the
 * item listener with the row count and the tapped position, then closes the popup, and any close
 * reaches the dismiss listener when one is set.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;

import java.util.ArrayList;
import java.util.List;

public class SosoPopupWindow implements PopupWindow.OnDismissListener {
    private View anchor;
    private Context context;
    private String items;
    private PopupWindow popup;
    private View contentView;
    private OnPopupDismissListener dismissListener;
    private OnItemSelectListener itemListener;
    /**
     * Last window made by create.
     */
    private static SosoPopupWindow instance;

    public interface OnPopupDismissListener {
        void onDismiss();
    }

    public interface OnItemSelectListener {
        void onSelected(int type, int selectedIndex);
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private RecyclerView recyclerView;
    private SosoAdapter adapter;

    class SosoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SosoAdapter() {
            super(R.layout.item_soso_sel);
            setNewData(buildItems());
        }

        /**
         * items must be non-null. Splitting on ';' drops trailing empty pieces, so "a;b;" lists
         * two rows.
         */
        private List<String> buildItems() {
            List<String> items = new ArrayList<>();
            String[] array = SosoPopupWindow.this.items.split(";");
            for (int i = 0; i < array.length; i++) {
                items.add(array[i]);
            }
            return items;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_soso_tv, item);
        }
    }

    /**
     * items is stored before setupList, because the adapter splits it in its constructor.
     */
    public SosoPopupWindow(View anchor, Context context, String items) {
        this.anchor = anchor;
        this.context = context;
        this.items = items;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.pop_com_custom, null, true);

        setupList(contentView);
    }

    private void setupList(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.list_custom);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SosoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The value passed on as type is the row count; with "a;b;c", a tap on the second
                // row reports (3, 1).
                onItemSelected(adapter.getItemCount(), position);
            }
        });
    }

    public static SosoPopupWindow create(View anchor, Context context, String items) {
        instance = new SosoPopupWindow(anchor, context, items);
        return instance;
    }

    public SosoPopupWindow show() {
        // Full width with wrapped height; being focusable lets back presses and outside taps close
        // it.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A non-null background lets outside touches dismiss the popup on older platform versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this);
        // Shown below the anchor and moved 450 px to the right of its left edge.
        popup.showAsDropDown(anchor, 450, 0);
        popup.update();
        return this;
    }

    public SosoPopupWindow withDismissListener(OnPopupDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public SosoPopupWindow withItemListener(OnItemSelectListener listener1) {
        this.itemListener = listener1;
        return this;
    }

    /**
     * Without an item listener, the tap is ignored and the popup stays open.
     */
    private void onItemSelected(int type, int selectedIndex) {
        if (itemListener != null) {
            itemListener.onSelected(type, selectedIndex);
            popup.dismiss();
        }
    }
}
