/*
 * A dialog that asks for a thickness value and reports it as a BigDecimal through
 * HeightCallback.onConfirm. When the views are built, the input gets a DecimalLimitWatcher created
 * with the value 2, and confirm rejects an empty field with a toast.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.util.DecimalLimitWatcher;
import com.belrenix.www.utils.ScreenUtils;

import java.math.BigDecimal;

/**
 * @Description: 编辑厚度
 */
public class EditHeightDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private static EditHeightDialog instance;
    private TextView title;
    private EditText heightInput;
    private HeightCallback callback;

    public EditHeightDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    private void initViews() {
        title = findViewById(R.id.tv_title);
        heightInput = findViewById(R.id.et_height);
        heightInput.addTextChangedListener(new DecimalLimitWatcher(heightInput, 2));
        findViewById(R.id.iv_btn_del).setOnClickListener(this);
        findViewById(R.id.tv_btn_sure).setOnClickListener(this);
    }

    public EditHeightDialog setCallback(HeightCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_del:
                dismiss();
                break;
            case R.id.tv_btn_sure:
                // Empty input shows a toast and keeps the dialog open; otherwise the text goes
                // unchanged to the BigDecimal constructor.
                if (TextUtils.isEmpty(heightInput.getText().toString())) {
                    showToast("请输入厚度");
                    return;
                }
                // With no callback the value is neither parsed nor reported, and the dialog stays
                // open.
                if (callback != null) {
                    callback.onConfirm(new BigDecimal(heightInput.getText().toString()));
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pwms_edit_height, null);
        // Width is 309/375 of the screen width with integer division; height matches the parent.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 309 / 375, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
    }

    public static EditHeightDialog newInstance(Context context) {
        instance = new EditHeightDialog(context);
        instance.setCanceledOnTouchOutside(true);
        return instance;
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public interface HeightCallback {

        void onConfirm(BigDecimal height);

    }

    /**
     * Returns this unchanged, for chained calls that need the EditHeightDialog type.
     */
    public EditHeightDialog asSelf() {
        return this;
    }
}
