/*
 * Shows an edit form for either a contact (name and phone) or a contact address, checks the
 * required input and passes the entered values to a LinkSaveListener. Callers use create, then
 * setData and setListener, and then show the dialog. onCreate inflates the layout, and initViews
 * reads type, mode and the model once to choose the title, the visible section, the prefilled text
 * and the starting default flags. The sure, cancel and two default-toggle taps all go through
 * onClick, which validates by type, reports the values and dismisses.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.model.contact.LinkManModel;
import com.belrenix.www.utils.ScreenUtils;

public class LinkManDialog extends Dialog implements View.OnClickListener {
    private static LinkManDialog instance = null;
    private Context context;

    private TextView titleView;
    private LinearLayout addressLayout;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private TextView cancelButton;
    private TextView sureButton;

    private LinkSaveListener listener;
    private ImageView addressDefaultIcon;
    private ImageView manDefaultIcon;

    /**
     * 1 prefills the fields from linkMan and picks the modify titles; any other value starts the
     * fields blank with the add titles.
     */
    private int mode = 1; // 弹窗模式，新增或编辑
    /**
     * Only 2 selects the contact branch. onClick treats every other value as an address, but
     * initViews shows the address section only for 1, so a value such as 3 hides both sections.
     */
    private int type = 2; // 联系新建类型:1联系地址,2联系人
    private LinkManModel linkMan; // 编辑数据
    /**
     * Both default flags are seeded from the same IS_DEFAULT value, and onSave receives only the
     * flag that matches type.
     */
    private boolean addressDefault = false; // 默认地址
    private boolean manDefault = false; // 默认联系人
    private LinearLayout manDefaultLayout;
    private LinearLayout addressDefaultLayout;
    private LinearLayout manLayout;

    /**
     * Uses the dialog_style theme, and keeps the context for inflation, resources and toasts.
     */
    public LinkManDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    public LinkManDialog setListener(LinkSaveListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_cancel:
                dismiss();
                break;
            case R.id.tv_btn_sure:
                // Contact checks run in order: empty name, then empty phone, then phone format.
                // The first failure shows a toast, moves focus and returns, so the dialog stays
                // open.
                if (type == 2) { // 联系人
                    if (TextUtils.isEmpty(nameEdit.getText())) {
                        showToast("请输入联系人名称");
                        nameEdit.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(phoneEdit.getText())) {
                        showToast("请输入联系电话号码");
                        phoneEdit.requestFocus();
                        return;
                    }
                    if (!ViewHelper.isValidPhoneNumber(phoneEdit.getText().toString())) {
                        showToast("请输入正确格式的电话号码");
                        // An invalid number is cleared so the user types it again from scratch.
                        phoneEdit.setText("");
                        phoneEdit.requestFocus();
                        return;
                    }
                } else { // 地址
                    if (TextUtils.isEmpty(addressEdit.getText())) {
                        showToast("请输入联系地址");
                        addressEdit.requestFocus();
                        return;
                    }
                }
                // All three texts are passed whatever the type, so a hidden field still carries
                // its prefilled text. For example, editing an address with mode 1 also passes the
                // model's name and phone.
                if (listener != null) {
                    listener.onSave(nameEdit.getText().toString(), phoneEdit.getText().toString(), addressEdit.getText().toString(), type == 2 ? manDefault : addressDefault);
                }
                // The dialog is dismissed after a valid submit even when no listener is set.
                dismiss();
                break;
            case R.id.ll_set_man_default:
                // Each tap flips the flag and swaps the icon between the selected and plain
                // drawables, so the icon always matches the flag.
                if (!manDefault) {
                    manDefault = true;
                    manDefaultIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_set_default_sel));
                } else {
                    manDefault = false;
                    manDefaultIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_set_default));
                }
                break;
            case R.id.ll_set_address_default:
                if (!addressDefault) {
                    addressDefault = true;
                    addressDefaultIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_set_default_sel));
                } else {
                    addressDefault = false;
                    addressDefaultIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_set_default));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is 301/375 of the screen width. The multiplication comes before the integer
        // division so the fraction is not lost: 1080 px gives 325080 / 375 = 866.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_edit_link, null),
                new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 301 / 375, ViewGroup.LayoutParams.MATCH_PARENT));
        // initViews must run after setContentView, because findViewById only finds views once the
        // layout is inflated.
        initViews();
    }

    /**
     * Each call builds a new dialog that can be cancelled by a tap outside it.
     */
    public static LinkManDialog create(Context context) {
        instance = new LinkManDialog(context);
        instance.setCanceledOnTouchOutside(true);
        return instance;
    }

    /**
     * Binds the views, registers this dialog as the click handler, then fills every view from the
     * type, mode and linkMan set earlier.
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_link_title);
        manLayout = findViewById(R.id.ll_link_man);
        addressLayout = findViewById(R.id.ll_link_address);
        nameEdit = findViewById(R.id.et_link_name);
        phoneEdit = findViewById(R.id.et_link_phone);
        addressEdit = findViewById(R.id.et_link_address);
        cancelButton = findViewById(R.id.tv_btn_cancel);
        sureButton = findViewById(R.id.tv_btn_sure);
        manDefaultLayout = findViewById(R.id.ll_set_man_default);
        addressDefaultLayout = findViewById(R.id.ll_set_address_default);
        addressDefaultIcon = findViewById(R.id.iv_set_address_default);
        manDefaultIcon = findViewById(R.id.iv_set_man_default);
        addressDefaultLayout.setOnClickListener(this);
        manDefaultLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // 标题栏
        titleView.setText(mode == 1 ? (type == 2 ? context.getResources().getString(R.string.string_link_man_modify) :
                context.getResources().getString(R.string.string_link_address_modify)) :
                (type == 2 ? context.getResources().getString(R.string.string_link_man_add) : context.getResources().getString(R.string.string_link_address_add)));
        // Exactly one section is visible for type 1 or 2, which matches the fields that onClick
        // validates.
        manLayout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        addressLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // 展示联系信息
        nameEdit.setText(mode == 1 ? (linkMan == null ? "" : linkMan.getCONTACTS_NAME()) : "");
        phoneEdit.setText(mode == 1 ? (linkMan == null ? "" : linkMan.getCONTACTS_PHONE()) : "");
        addressEdit.setText(mode == 1 ? (linkMan == null ? "" : linkMan.getCONTACTS_ADDRESS()) : "");
        // 展示默认地址信息
        addressDefaultIcon.setImageDrawable(linkMan != null && linkMan.getIS_DEFAULT() == 1 ?
                context.getResources().getDrawable(R.drawable.ic_set_default_sel) : context.getResources().getDrawable(R.drawable.ic_set_default));
        manDefaultIcon.setImageDrawable(linkMan != null && linkMan.getIS_DEFAULT() == 1 ?
                context.getResources().getDrawable(R.drawable.ic_set_default_sel) : context.getResources().getDrawable(R.drawable.ic_set_default));
        // The flags are seeded from the same condition as the icons, so the first toggle tap flips
        // the state that is already shown.
        this.manDefault = linkMan != null && linkMan.getIS_DEFAULT() == 1;
        this.addressDefault = linkMan != null && linkMan.getIS_DEFAULT() == 1;
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Must be called before the dialog is first shown, because onCreate reads these values once;
     * calls made later do not refresh the views.
     */
    public LinkManDialog setData(int type, int mode, LinkManModel linkMan) {
        this.type = type;
        this.mode = mode;
        this.linkMan = linkMan;
        return this;
    }

    public interface LinkSaveListener {
        void onSave(String name, String phone, String address, boolean isDefault);
    }
}
