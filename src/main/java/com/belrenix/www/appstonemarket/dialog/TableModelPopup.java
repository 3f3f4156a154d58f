/*
 * Lists TableModel entries in a drop-down under an anchor view and reports the tapped model's name
 * and id to an ItemSelectListener. The model whose name equals the given selection is marked. The
 * constructor inflates and wires the list, and show() builds the window at twice the anchor's
 * width. Taps pass through notifySelected, which reports and then closes, and each close reaches
 * the OnDismissCallback through onDismiss.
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
import com.belrenix.www.appstonemarket.model.perWms.TableModel;

import java.util.List;

/**
 * 型号 POPUP
 */
public class TableModelPopup implements PopupWindow.OnDismissListener {

    private View anchor;
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Model name of the current choice, matched exactly against each row's model name.
     */
    private String selected;
    private OnDismissCallback dismissListener;
    private ItemSelectListener itemListener;
    private List<TableModel> items;

    private View contentView;
    private RecyclerView list;
    /**
     * Most recent popup built by create(); overwritten on each call.
     */
    private static TableModelPopup instance;

    private TableModelAdapter adapter;

    /**
     * @param anchor    在此View底部添加Spinner POPUP
     * @param context   创建View的Context对象
     * @param items     Spinner列表数据
     * @param selected  已选数据
     */
    public TableModelPopup(View anchor, Context context, List<TableModel> items, String selected) {
        this.anchor = anchor;
        this.context = context;
        this.items = items;
        this.selected = selected;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.pop_custom, null,true);
        initList(contentView);
    }

    class TableModelAdapter extends BaseQuickAdapter<TableModel, BaseViewHolder> {

        public TableModelAdapter() {
            super(R.layout.item_pwms_pull_down);
        }

        @Override
        protected void convert(BaseViewHolder helper, TableModel item) {
            helper.setText(R.id.item_soso_tv, item.getModelName());

            // The check icon's visibility follows the name match; a null selected marks nothing.
            helper.setGone(R.id.iv_pwms_dg,item.getModelName().equals(selected));
        }
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void initList(View contentView) {
        list = contentView.findViewById(R.id.list_custom);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TableModelAdapter();
        adapter.setNewData(items);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TableModel item = (TableModel) adapter.getItem(position);
                // The display name and id both come from the tapped model.
                notifySelected(item.getModelName(),item.getId());
            }
        });

        list.setAdapter(adapter);
    }

    /**
     * 创建POPUP实例
     *
     * @param anchor    在此View底部添加POPUP
     * @param context   创建View的Context对象
     * @param dataArray 列表数据
     * @param selected  已选数据
     * @return POPUP
     */
    public static TableModelPopup create(View anchor, Context context, List<TableModel> dataArray,String selected) {
        instance = new TableModelPopup(anchor, context, dataArray, selected);
        return instance;
    }

    /**
     * 显示POPUP
     */
    public TableModelPopup show() {
        // Twice the anchor's width, read at call time: an anchor 300 px wide gives a 600 px
        // window, and an anchor not yet laid out gives 0.
        popupWindow = new PopupWindow(contentView, anchor.getWidth() * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Needed together with setOutsideTouchable so outside taps close the window and fire
        // onDismiss.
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
    public TableModelPopup setOnDismissListener(OnDismissCallback listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * 设置item选中监听器
     *
     * @param listener 监听器
     * @return POPUP
     */
    public TableModelPopup setOnItemSelectListener(ItemSelectListener listener) {
        itemListener = listener;
        return this;
    }

    /**
     * 提供选中监听
     */
    public interface ItemSelectListener {
        void onItemSelected(String selected,int id);
    }

    /**
     * 提供dismiss监听
     */
    public interface OnDismissCallback {
        void onDismiss();
    }

    private void notifySelected(String selected,int id) {
        if (itemListener != null) {
            itemListener.onItemSelected(selected,id);
            // Closes only after a listener was told; without a listener the popup stays open on
            // tap.
            popupWindow.dismiss();
        }
    }
}
