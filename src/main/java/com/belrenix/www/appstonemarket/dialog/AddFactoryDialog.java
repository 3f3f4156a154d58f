/*
 * Shows a modal form for entering a processing-factory name and passes the entered name to a
 * NameCallback when the user confirms. It reuses the dialog_add_store layout, which
 * AddWarehouseDialog also uses, and hides that layout's store-type row. Callers chain create,
 * setData and setCallback, then call show(). The views are filled from mode and factory only
 * inside onCreate, so setData has to run before the first show().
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

public class AddFactoryDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView typeLabel;
    private RelativeLayout typeLayout;
    private TextView nameLabel;
    private EditText nameInput;

    private DicStore factory;//编辑模式时处理数据
    private String mode = "add";//add:添加；其他:编辑

    private NameCallback callback;
    private Context context;
    private static AddFactoryDialog sInstance;

    /**
     * The constructor only keeps the context and applies the dialog style. The views are inflated
     * later, in onCreate.
     */
    public AddFactoryDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    public AddFactoryDialog setCallback(NameCallback callback) {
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
                // Without a callback, the confirm button does nothing and the dialog stays open.
                // The check uses TextUtils.isEmpty, so a name of only spaces, such as "  ", is
                // accepted.
                if (callback != null) {
                    if (TextUtils.isEmpty(nameInput.getText().toString())) {
                        showToast("加工厂名称不能为空！");
                        // On an empty name the dialog stays open and focus goes back to the input
                        // so the user can type.
                        nameInput.requestFocus();
                    } else {
                        callback.onNameConfirmed(nameInput.getText().toString());
                        this.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_store, null);
        // The width is 309/375 of the screen width, using integer arithmetic. For example, a 1080
        // px screen gives 1080*309/375 = 889 px.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 309 / 375,
                ViewGroup.LayoutParams.MATCH_PARENT));

        initViews();
    }

    /*创建点击空白可消失弹框*/
    public static AddFactoryDialog create(Context context) {
        // Every call builds a new dialog and stores it in the static field, replacing the previous
        // one. Tapping outside the dialog dismisses it.
        sInstance = new AddFactoryDialog(context);
        sInstance.setCanceledOnTouchOutside(true);
        return sInstance;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        typeLabel = (TextView) findViewById(R.id.tv_label_store_type);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_store_type);
        nameLabel = (TextView) findViewById(R.id.tv_label_name);
        nameInput = (EditText) findViewById(R.id.et_store_name);

        // The shared layout's type row is hidden here because a factory has only a name.
        typeLabel.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);

        typeLayout.setOnClickListener(this);
        findViewById(R.id.iv_btn_del).setOnClickListener(this);
        findViewById(R.id.tv_btn_sure).setOnClickListener(this);

        nameLabel.setText("加工厂名称");
        // Any mode other than exactly "add" gets the edit title.
        titleView.setText(mode.equals("add") ?"添加加工厂" : "编辑加工厂");
        // In edit mode the input is prefilled with the factory's name. A null factory or a null
        // name leaves the input empty.
        nameInput.setText((factory != null && factory.getName() != null) ? factory.getName() : "");
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * This must run before the first show(), because initViews reads mode and factory only once,
     * in onCreate.
     */
    public AddFactoryDialog setData(String mode, DicStore factory) {
        this.mode = mode;
        this.factory = factory;
        return this;
    }

    public interface NameCallback {
        void onNameConfirmed(String name);
    }
}
