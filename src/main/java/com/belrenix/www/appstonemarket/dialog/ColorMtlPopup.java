/*
 * Shows a drop-down list under an anchor view and reports the tapped entry's text and id to an
 * ItemSelectListener. The list holds either DicMtlType entries or plain strings split from a
 * ';'-separated options string. The constructor inflates the layout and builds both adapters, but
 * attaches only one, chosen by whether options is null. show() must be called to build and display
 * the PopupWindow. A tap goes to notifySelected, which informs the listener and closes the window,
 * and every close, by tap or by touching outside, reaches the OnDismissCallback through onDismiss.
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
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMtlType;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色、材质 POPUP
 */
public class ColorMtlPopup implements PopupWindow.OnDismissListener {

    private View anchor;
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Text of the entry already chosen. Rows whose text equals it exactly (case-sensitive) show
     * the check icon.
     */
    private String selected;
    private OnDismissCallback dismissListener;
    private ItemSelectListener itemListener;
    private List<DicMtlType> items;

    private View contentView;
    private RecyclerView list;
    /**
     * Holds the popup most recently built by create(); each call replaces it.
     */
    private static ColorMtlPopup instance;

    private ColorMtlAdapter colorAdapter;
    private OptionAdapter optionAdapter;
    /**
     * When non-null, the list shows these strings instead of items.
     */
    private String options;

    /**
     * @param anchor    在此View底部添加Spinner POPUP
     * @param context   创建View的Context对象
     * @param items     Spinner列表数据
     * @param options   以";"分隔的选项，不为null时代替列表数据显示
     * @param selected  已选数据
     */
    public ColorMtlPopup(View anchor, Context context, List<DicMtlType> items,String options, String selected) {
        this.anchor = anchor;
        this.context = context;
        this.items = items;
        this.options = options;
        this.selected = selected;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.pop_custom, null,true);
        initList(contentView);
    }

    class ColorMtlAdapter extends BaseQuickAdapter<DicMtlType, BaseViewHolder> {

        public ColorMtlAdapter() {
            super(R.layout.item_pwms_pull_down);
        }

        @Override
        protected void convert(BaseViewHolder helper, DicMtlType item) {
            helper.setText(R.id.item_soso_tv, item.getName());

            // The check icon's visibility follows whether this entry's name matches selected, so a
            // null selected marks no row.
            helper.setGone(R.id.iv_pwms_dg,item.getName().equals(selected));
        }
    }

    class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public OptionAdapter() {
            super(R.layout.item_pwms_pull_down);
            // The option list is built once here from the options field, which the constructor
            // assigns before initList runs; changing options later does not rebuild it.
            setNewData(buildOptions());
        }

        private List<String> buildOptions() {
            if (options == null) {

                return new ArrayList<>();
            }
            List<String> lists = new ArrayList<>();
            // split drops trailing empty pieces but keeps inner ones: "A;B;" gives [A, B], while
            // "A;;B" gives [A, empty, B], and the empty piece becomes a blank row.
            String[] str = options.split(";");
            for (int i = 0; i < str.length; i++) {
                lists.add(str[i]);
            }

            return lists;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_soso_tv, item);

            helper.setGone(R.id.iv_pwms_dg,item.equals(selected));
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
        colorAdapter = new ColorMtlAdapter();
        colorAdapter.setNewData(items);

        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DicMtlType item = (DicMtlType) adapter.getItem(position);
                // Material entries report their own id.
                notifySelected(item.getName(),item.getId());
            }
        });

        optionAdapter = new OptionAdapter();

        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);
                // Option strings carry no id, so 0 is reported for every option.
                notifySelected(item,0);
            }
        });

        // Both adapters exist regardless, but only the one matching the mode is attached and can
        // receive clicks.
        if (options == null) {
            list.setAdapter(colorAdapter);
        } else {
            list.setAdapter(optionAdapter);
        }

    }

    /**
     * 创建POPUP实例
     *
     * @param anchor    在此View底部添加POPUP
     * @param context   创建View的Context对象
     * @param dataArray 列表数据
     * @param options   以";"分隔的选项
     * @param selected  已选数据
     * @return POPUP
     */
    public static ColorMtlPopup create(View anchor, Context context, List<DicMtlType> dataArray, String options, String selected) {
        instance = new ColorMtlPopup(anchor, context, dataArray,options, selected);
        return instance;
    }

    /**
     * 显示POPUP
     */
    public ColorMtlPopup show() {
        // A fresh window is made on each call, as wide as the anchor at this moment, so the anchor
        // must already be laid out or the width is 0.
        popupWindow = new PopupWindow(contentView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable, together with outside-touchable, lets taps outside the window
        // dismiss it, which then runs onDismiss.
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
    public ColorMtlPopup setOnDismissListener(OnDismissCallback listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * 设置item选中监听器
     *
     * @param listener 监听器
     * @return POPUP
     */
    public ColorMtlPopup setOnItemSelectListener(ItemSelectListener listener) {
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
            // Dismissal happens only when a listener is set; without one, a tap neither reports
            // nor closes the popup.
            popupWindow.dismiss();
        }
    }
}
