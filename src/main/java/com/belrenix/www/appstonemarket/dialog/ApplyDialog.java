/*
 * A dialog that collects a contact phone and a company name and hands them to
 * ApplyCallback.onConfirm. Calling setUser before show prefills both fields and switches the title
 * from the add wording to the modify wording, because initViews reads user only when onCreate
 * runs.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserListVo;
import com.belrenix.www.utils.ScreenUtils;

/**
 * @Description: 申请弹窗
 */
public class ApplyDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private static ApplyDialog instance;
    private TextView title;
    private TextView linkPhone;
    private TextView companyName;
    private ApplyCallback callback;
    private PwmsUserListVo user;

    public ApplyDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    public ApplyDialog setCallback(ApplyCallback callback) {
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
                // Fields are checked in order, phone first. The first empty one gets a toast and
                // focus, and the dialog stays open.
                if (TextUtils.isEmpty(linkPhone.getText().toString())) {
                    showToast("联系的电话号码不能为空，请输入");
                    linkPhone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(companyName.getText().toString())) {
                    showToast("公司名称不能为空，请输入");
                    companyName.requestFocus();
                    return;
                }
                // Without a callback, confirm does nothing and the dialog is not dismissed.
                if (callback != null) {
                    callback.onConfirm(linkPhone.getText().toString(), companyName.getText().toString());
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply_pwms, null);
        // Width is 309/375 of the screen width with integer division; height matches the parent.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 309 / 375, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
    }

    /**
     * Each call builds a new dialog that closes on an outside touch and stores it in the static
     * instance field.
     */
    public static ApplyDialog newInstance(Context context) {
        instance = new ApplyDialog(context);
        instance.setCanceledOnTouchOutside(true);
        return instance;
    }

    private void initViews() {
        title = findViewById(R.id.tv_title);
        linkPhone = findViewById(R.id.et_link_phone);
        companyName = findViewById(R.id.et_company_name);
        findViewById(R.id.iv_btn_del).setOnClickListener(this);
        findViewById(R.id.tv_btn_sure).setOnClickListener(this);
        // A null user leaves both fields empty, and the same null check picks the title below.
        if (user != null) {
            linkPhone.setText(user.getContactPhone());
            companyName.setText(user.getCompanyName());
        }
        title.setText(this.user != null ? "修改申请" : "添加申请");
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public ApplyDialog setUser(PwmsUserListVo user) {
        this.user = user;
        return this;
    }

    public interface ApplyCallback {

        void onConfirm(String linkPhone, String companyName);

    }
}
