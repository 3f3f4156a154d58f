/*
 * Shows a drop-down of DicStore entries under an anchor, topped by a prompt row whose text depends
 * on whether factories or warehouses are being picked. The isFactory and isBlMode flags decide
 * which rows keep their name text visible. selected decides which row, prompt included, carries
 * the check icon. A store tap reports its name and id, and the prompt reports its own text with
 * -1. Both go through notifySelected, which closes the window, and each close reaches the
 * OnDismissCallback through onDismiss.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;

import java.util.List;

/**
 * 工厂、仓库 POPUP
 */
public class StorePopup implements PopupWindow.OnDismissListener {

    private View anchor;
    private PopupWindow popupWindow;
    private Context context;
    private String selected;
    private OnDismissCallback dismissListener;
    private ItemSelectListener itemListener;
    private List<DicStore> stores;

    /**
     * Despite its name, holds the whole inflated popup layout that show() places in the window.
     */
    private View headerView;
    private RecyclerView list;
    private static StorePopup instance;

    private StoreAdapter adapter;
    /**
     * True when picking a factory: every row's text stays visible and the prompt uses the factory
     * text.
     */
    private boolean isFactory;
    /**
     * Consulted only when isFactory is false; picks whether rows of type BL or SL keep their text.
     */
    private boolean isBlMode;

    /**
     * @param anchor    在此View底部添加Spinner POPUP
     * @param context   创建View的Context对象
     * @param stores     Spinner列表数据
     */
    public StorePopup(View anchor, Context context, List<DicStore> stores,boolean isFactory,boolean isBlMode, String selected) {
        this.anchor = anchor;
        this.context = context;
        this.stores = stores;
        this.isFactory = isFactory;
        this.isBlMode = isBlMode;
        this.selected = selected;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerView = inflater.inflate(R.layout.pop_custom, null,true);
        initList(headerView);
    }

    class StoreAdapter extends BaseQuickAdapter<DicStore, BaseViewHolder> {

        public StoreAdapter() {
            super(R.layout.item_pwms_pull_down);
        }

        @Override
        protected void convert(BaseViewHolder helper, DicStore item) {
            // In factory mode all text shows. Otherwise only rows whose whstype is exactly BL
            // (isBlMode) or SL (not isBlMode) keep their text; isFactory false, isBlMode true and
            // whstype SL hides the name. A null item or null whstype also hides it.
            helper.setGone(R.id.item_soso_tv,isFactory ? isFactory : isBlMode ?
                    (item != null && item.getWhstype() != null && item.getWhstype().equals("BL")) :
                    (item != null && item.getWhstype() != null && item.getWhstype().equals("SL")));
            // Null names show as empty text.
            helper.setText(R.id.item_soso_tv, (item == null || item.getName() == null) ? "" : item.getName());

            // Null-safe match against selected; a null name never matches.
            boolean flag = item != null && item.getName() != null && item.getName().equals(selected);
            helper.setGone(R.id.iv_pwms_dg,flag);
        }
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void addHeader() {
        View headerItem = View.inflate(context, R.layout.item_pwms_pull_down, null);
        TextView title = headerItem.findViewById(R.id.item_soso_tv);
        ImageView imageView = headerItem.findViewById(R.id.iv_pwms_dg);
        String factory = "请选择加工厂";
        String store = "请选择仓库";
        title.setText(isFactory ? factory : store);
        // The prompt is checked when selected equals the prompt text for the current mode;
        // selected is dereferenced here, so it must be non-null.
        imageView.setVisibility(selected.equals(!isFactory ? store : factory) ? View.VISIBLE : View.GONE);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks the prompt choice so listeners can tell it from a real store id.
                notifySelected(isFactory ? factory : store,-1);
            }
        });
        adapter.addHeaderView(headerItem);
    }

    private void initList(View contentView) {
        list = contentView.findViewById(R.id.list_custom);
        list.setLayoutManager(new LinearLayoutManager(context));

        adapter = new StoreAdapter();
        adapter.setNewData(stores);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DicStore item = (DicStore) adapter.getItem(position);
                // Real stores report their own name and id.
                notifySelected(item.getName(),item.getId());
            }
        });

        list.setAdapter(adapter);

        // Must run after the adapter is created, since the header row is added to it.
        addHeader();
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
    public static StorePopup create(View anchor, Context context, List<DicStore> dataArray,boolean isFactory,boolean isBlMode, String selected) {
        instance = new StorePopup(anchor, context, dataArray,isFactory, isBlMode, selected);
        return instance;
    }

    /**
     * 显示POPUP
     */
    public StorePopup show() {
        // A new window is built on each call, as wide as the anchor at that moment.
        popupWindow = new PopupWindow(headerView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable plus outside-touchable lets taps outside close the window, which
        // triggers onDismiss.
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
    public StorePopup setOnDismissListener(OnDismissCallback listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * 设置item选中监听器
     *
     * @param listener 监听器
     * @return POPUP
     */
    public StorePopup setOnItemSelectListener(ItemSelectListener listener) {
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
            // Closing is tied to having a listener; with none, taps leave the popup open.
            popupWindow.dismiss();
        }
    }
}
