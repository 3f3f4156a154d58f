/*
 * Lists PwmsRoleInfo roles in a drop-down under an anchor view and hands the tapped role's name
 * and id to an ItemSelectListener. The role whose name equals the given selection is marked. The
 * constructor inflates the layout and wires the adapter; show() then builds the PopupWindow at the
 * anchor's width. Tapping a row goes through notifySelected, which reports the choice and then
 * closes the window. Any close is passed on through onDismiss to the OnDismissCallback.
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
import com.belrenix.www.appstonemarket.model.perWms.PwmsRoleInfo;

import java.util.List;

/**
 * 角色 POPUP
 */
public class RolePopup implements PopupWindow.OnDismissListener {

    private View anchor;
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Role name of the current choice, compared exactly against each row's role name.
     */
    private String selected;
    private OnDismissCallback dismissListener;
    private ItemSelectListener itemListener;
    private List<PwmsRoleInfo> items;

    private View contentView;
    private RecyclerView list;
    /**
     * Most recently created popup; create() overwrites it each time.
     */
    private static RolePopup instance;

    private RoleAdapter adapter;
    /**
     * @param anchor    在此View底部添加Spinner POPUP
     * @param context   创建View的Context对象
     * @param items     Spinner列表数据
     * @param selected  已选数据
     */
    public RolePopup(View anchor, Context context, List<PwmsRoleInfo> items, String selected) {
        this.anchor = anchor;
        this.context = context;
        this.items = items;
        this.selected = selected;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.pop_custom, null,true);
        initList(contentView);
    }

    class RoleAdapter extends BaseQuickAdapter<PwmsRoleInfo, BaseViewHolder> {

        public RoleAdapter() {
            super(R.layout.item_pwms_pull_down);
        }

        @Override
        protected void convert(BaseViewHolder helper, PwmsRoleInfo item) {
            helper.setText(R.id.item_soso_tv, item.getRoleName());

            // The check icon's visibility tracks whether this role's name equals selected; with a
            // null selected no row is marked.
            helper.setGone(R.id.iv_pwms_dg,item.getRoleName().equals(selected));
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

        adapter = new RoleAdapter();
        adapter.setNewData(items);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PwmsRoleInfo item = (PwmsRoleInfo) adapter.getItem(position);
                // Reports the role's name as the display text and its id as the key.
                notifySelected(item.getRoleName(),item.getId());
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
    public static RolePopup create(View anchor, Context context, List<PwmsRoleInfo> dataArray, String selected) {
        instance = new RolePopup(anchor, context, dataArray, selected);
        return instance;
    }

    /**
     * 显示POPUP
     */
    public RolePopup show() {
        // Builds a new window on every call, sized to the anchor's current width, so the anchor
        // must be laid out first.
        popupWindow = new PopupWindow(contentView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable works with setOutsideTouchable so outside taps close the window;
        // that close then reaches onDismiss.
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
    public RolePopup setOnDismissListener(OnDismissCallback listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * 设置item选中监听器
     *
     * @param listener 监听器
     * @return POPUP
     */
    public RolePopup setOnItemSelectListener(ItemSelectListener listener) {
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
            // Closing only follows a report: with no listener set, a tapped role leaves the popup
            // open.
            popupWindow.dismiss();
        }
    }
}
