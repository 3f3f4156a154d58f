/*
 * Shows a modal form for adding or editing a warehouse, with a name and one of two fixed warehouse
 * types, and passes both to a StoreCallback when the user confirms. The type row opens a
 * ColorMtlPopup built from a semicolon-separated option string rather than a list. The popup's
 * selection only replaces the displayed type text. Mode and warehouse must be set through setData
 * before show(), because onCreate applies them once.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.utils.ScreenUtils;

public class AddWarehouseDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView typeView;
    private RelativeLayout typeLayout;
    private EditText nameInput;

    private DicStore warehouse;//编辑时用到
    private String mode = "add";//add:添加；其他:编辑

    /**
     * The callback is invoked only from the confirm button, after the name check passes.
     */
    private StoreCallback callback;
    private Context context;
    private static AddWarehouseDialog sInstance;

    /**
     * The constructor only stores the context. The layout is inflated in onCreate.
     */
    public AddWarehouseDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    public AddWarehouseDialog setCallback(StoreCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_del:
                this.dismiss();
                break;
            case R.id.tv_btn_sure:
                // Without a callback, confirm does nothing. An empty name keeps the dialog open
                // and refocuses the input, while a whitespace-only name passes.
                if (callback != null) {
                    if (TextUtils.isEmpty(nameInput.getText().toString())) {
                        showToast("仓库名称不能为空！");
                        nameInput.requestFocus();
                    } else {
                        // The type is passed as its display text, not as the stored code such as
                        // "BL".
                        callback.onStoreConfirmed(typeView.getText().toString(), nameInput.getText().toString());
                        this.dismiss();
                    }
                }
                break;
            case R.id.rl_store_type:
                // Options are given as one string in which each option ends with ";", and the
                // current text marks the preselected entry. The list argument is null because no
                // list backs this choice.
                ColorMtlPopup.create(typeLayout, context, null, "荒料仓;大板仓;", typeView.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String selected, int id) {
                                // The id argument is ignored here because only the text is
                                // reported.
                                typeView.setText(selected);
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_store, null);
        // The width is 309/375 of the screen width. For example, 1080 px gives 889 px.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 309 / 375,
                ViewGroup.LayoutParams.MATCH_PARENT));

        initViews();
    }

    /*创建点击空白可消失弹框*/
    public static AddWarehouseDialog create(Context context) {
        // Each call replaces the static instance with a new dialog that closes on an outside tap.
        sInstance = new AddWarehouseDialog(context);
        sInstance.setCanceledOnTouchOutside(true);
        return sInstance;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        typeView = (TextView) findViewById(R.id.tv_store_type);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_store_type);
        nameInput = (EditText) findViewById(R.id.et_store_name);

        typeLayout.setOnClickListener(this);
        findViewById(R.id.iv_btn_del).setOnClickListener(this);
        findViewById(R.id.tv_btn_sure).setOnClickListener(this);

        // Any mode other than "add" shows the edit title.
        titleView.setText(mode.equals("add") ? "添加仓库" : "编辑仓库");
        // Maps the stored code to display text: "BL" gives the first option, any other non-null
        // code gives the second option, and a missing warehouse or a null code defaults to the
        // first option.
        typeView.setText((warehouse != null && warehouse.getWhstype() != null) ? (warehouse.getWhstype().equals("BL") ? "荒料仓" : "大板仓") : "荒料仓");
        nameInput.setText((warehouse != null && warehouse.getName() != null) ? warehouse.getName() : "");
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * This must be called before show(), because initViews reads mode and warehouse only once.
     */
    public AddWarehouseDialog setData(String mode, DicStore warehouse) {
        this.mode = mode;
        this.warehouse = warehouse;
        return this;
    }

    public interface StoreCallback {
        void onStoreConfirmed(String type, String name);
    }
}
