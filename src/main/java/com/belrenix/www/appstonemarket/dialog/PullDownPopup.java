/*
 * Shows a drop-down list under an anchor view, built from a semicolon-separated string, and
 * reports the tapped entry as text. The constructor inflates pop_custom and builds the adapter at
 * once, while show creates a fresh PopupWindow on each call, so the popup exists only after show.
 * Picking an entry calls the item listener and closes the popup. Every close, including a tap
 * outside, reaches the dismiss listener through onDismiss when one is set.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;

import java.util.ArrayList;
import java.util.List;

public class PullDownPopup implements PopupWindow.OnDismissListener {
    private View anchor;
    private Context context;
    private String items;
    /**
     * This entry gets a check mark when showCheck is true; rows are compared with it using equals.
     */
    private String selected;
    /**
     * Text size in sp, applied to every row.
     */
    private int textSize = 15;
    private PopupWindow popup;
    private View contentView;
    private boolean showCheck = true;
    private OnPullDownDismissListener dismissListener;
    private OnStringSelectListener itemListener;
    /**
     * Last popup made by create.
     */
    private static PullDownPopup instance;

    public interface OnPullDownDismissListener {
        void onDismiss();
    }

    public interface OnStringSelectListener {
        void onSelected(String selectedItem);
    }

    /**
     * Registered on each PopupWindow in show, so it runs after item picks and outside taps alike.
     */
    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private RecyclerView recyclerView;
    private PullDownAdapter adapter;

    class PullDownAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PullDownAdapter() {
            super(R.layout.item_pwms_pull_down);
            setNewData(buildItems());
        }

        /**
         * Null items give an empty list. Otherwise the string is split on ';', which drops
         * trailing empty pieces, so "A;B;" gives A and B, while an empty string gives one empty
         * entry.
         */
        private List<String> buildItems() {
            if (items == null) return new ArrayList<>();
            // This local list shadows the field, so the split below names the outer field
            // explicitly.
            List<String> items = new ArrayList<>();
            String[] array = PullDownPopup.this.items.split(";");
            for (int i = 0; i < array.length; i++) {
                items.add(array[i]);
            }
            return items;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView itemTextView = helper.getView(R.id.item_soso_tv);
            // The size is set on every bind, so recycled rows also get it.
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            // The check icon shows only when showCheck is on and the row equals selected.
            helper.setText(R.id.item_soso_tv, item)
                    .setGone(R.id.iv_pwms_dg, showCheck && item.equals(selected));
        }
    }

    public PullDownPopup(View anchor, Context context, String items, String selectedItem, int textSize, boolean showCheck) {
        this.anchor = anchor;
        this.context = context;
        this.items = items;
        this.selected = selectedItem;
        this.textSize = textSize;
        // All fields are set before setupList, because the adapter's constructor reads items at
        // once.
        this.showCheck = showCheck;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.pop_custom, null, true);

        setupList(contentView);
    }

    private void setupList(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.list_custom);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PullDownAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemSelected((String) adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public static PullDownPopup create(View anchor, Context context, String items, String selectedItem, int textSize, boolean showCheck) {
        instance = new PullDownPopup(anchor, context, items, selectedItem, textSize, showCheck);
        return instance;
    }

    public PullDownPopup show() {
        // The popup takes the anchor's width at the moment show runs; being focusable lets back
        // presses and outside taps close it.
        popup = new PopupWindow(contentView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A non-null background is what lets outside touches dismiss the popup on older platform
        // versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this);
        popup.showAsDropDown(anchor, 0, 0);
        popup.update();
        return this;
    }

    public PullDownPopup withDismissListener(OnPullDownDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public PullDownPopup withItemListener(OnStringSelectListener listener1) {
        this.itemListener = listener1;
        return this;
    }

    /**
     * Without an item listener, the tap is ignored and the popup stays open.
     */
    private void onItemSelected(String selectedItem) {
        if (itemListener != null) {
            itemListener.onSelected(selectedItem);
            popup.dismiss();
        }
    }
}
