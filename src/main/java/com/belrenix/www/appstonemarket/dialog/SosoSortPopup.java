/*
 * Shows a full-width panel under an anchor holding six fixed category labels in a three-column
 * grid, a separate 'all' button and an empty area. A grid tap reports the label and its position,
 * 0 to 5. The 'all' button reports its label with 6, and the empty area only closes the panel.
 * Reporting goes through notifySelected, which closes the panel after informing the listener, and
 * every close reaches the OnDismissCallback through onDismiss. show() must be called after
 * create() to display the window.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 荒料、大板、花岗岩、生活、辅料、求购 分类 POPUP
 */
public class SosoSortPopup implements PopupWindow.OnDismissListener, View.OnClickListener {

    private View anchor;
    private PopupWindow popupWindow;
    private Context context;
    private OnDismissCallback dismissListener;
    private ItemSelectListener itemListener;

    private View contentView;
    private RecyclerView list;
    /**
     * Latest popup from create(); replaced on each call.
     */
    private static SosoSortPopup instance;

    private SortAdapter adapter;

    /**
     * @param anchor  在此View底部添加POPUP
     * @param context 创建View的Context对象
     */
    public SosoSortPopup(View anchor, Context context) {
        this.anchor = anchor;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.dialog_soso_sel, null, true);
        initList(contentView);
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only the two views registered in initList; any other id is ignored.
        switch (view.getId()) {
            case R.id.empty_view:
                // Closes without reporting a choice, so only onDismiss fires.
                popupWindow.dismiss();
                break;
            case R.id.tv_soso_whole:
                // 6 is one past the last grid position (0 to 5), so listeners can tell the 'all'
                // choice from any category.
                notifySelected("全部",6);
                break;
            default:
                break;
        }
    }

    class SortAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SortAdapter() {
            super(R.layout.item_soso_sel);
            setNewData(buildSortOptions());
        }

        /**
         * Order matters because the listener receives the index into this list; tapping the third
         * label reports position 2.
         */
        private List<String> buildSortOptions() {
            List<String> sorts = new ArrayList<>();
            sorts.add("荒料");
            sorts.add("大板");
            sorts.add("花岗岩");
            sorts.add("生活");
            sorts.add("辅料");
            sorts.add("求购");
            return sorts;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_soso_tv, item);
        }
    }

    private void initList(View contentView) {
        list = contentView.findViewById(R.id.list_stone_sort);
        // Three columns lay the six labels out as two rows of three.
        list.setLayoutManager(new GridLayoutManager(context, 3));

        adapter = new SortAdapter();
        list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);
                // The grid index is reported in place of an id.
                notifySelected(item, position);
            }
        });

        // Both extra views route through onClick, which dispatches on view id.
        contentView.findViewById(R.id.tv_soso_whole).setOnClickListener(this);
        contentView.findViewById(R.id.empty_view).setOnClickListener(this);
    }

    /**
     * 创建POPUP实例
     *
     * @param anchor  在此View底部添加POPUP
     * @param context 创建View的Context对象
     * @return POPUP
     */
    public static SosoSortPopup create(View anchor, Context context) {
        instance = new SosoSortPopup(anchor, context);
        return instance;
    }

    /**
     * 显示POPUP
     */
    public SosoSortPopup show() {
        // The width fills the parent rather than following the anchor's width.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);

        popupWindow.showAsDropDown(anchor, 0, 0);
        popupWindow.update();

        return this;
    }

    /**
     * 设置Dismiss监听器
     *
     * @param listener 监听器
     * @return POPUP
     */
    public SosoSortPopup setOnDismissListener(OnDismissCallback listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * 设置item选中监听器
     *
     * @param listener 监听器
     * @return POPUP
     */
    public SosoSortPopup setOnItemSelectListener(ItemSelectListener listener) {
        itemListener = listener;
        return this;
    }

    /**
     * 提供选中监听
     */
    public interface ItemSelectListener {
        void onItemSelected(String selected, int position);
    }

    /**
     * 提供dismiss监听
     */
    public interface OnDismissCallback {
        void onDismiss();
    }

    private void notifySelected(String selected, int position) {
        if (itemListener != null) {
            itemListener.onItemSelected(selected, position);
            // The panel closes only when a listener is present; otherwise a grid or 'all' tap does
            // nothing visible.
            popupWindow.dismiss();
        }
    }
}
