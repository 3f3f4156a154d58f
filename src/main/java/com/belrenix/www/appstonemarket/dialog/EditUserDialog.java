/*
 * Shows a user's phone, name and role in a centred dialog and lets the role be changed through a
 * popup list before confirming. Callers run create, bindUser and withConfirmListener, then show.
 * initViews reads the bound user during onCreate, so bindUser must come first. The role picked in
 * the popup updates both the shown role name and selectedRoleId, and the confirm button passes
 * this pair to the listener.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.PwmsRoleInfo;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUser;
import com.belrenix.www.utils.ScreenUtils;

import java.util.List;

public class EditUserDialog extends Dialog implements View.OnClickListener {
    private PwmsUser user;
    private List<PwmsRoleInfo> roles;

    /**
     * Holds the last dialog made by create.
     */
    private static EditUserDialog instance;

    private Context context;
    private TextView titleView;

    private TextView userAccountView;
    private TextView nameView;
    private TextView roleView;
    private RelativeLayout roleLayout;

    private OnUserEditConfirmListener confirmListener;
    /**
     * Starts as the bound user's role id and changes only when a role is picked in the popup.
     */
    private int selectedRoleId;

    public interface OnUserEditConfirmListener {
        void onConfirm(String role, int roleId);
    }

    public EditUserDialog withConfirmListener(OnUserEditConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public EditUserDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    /**
     * Opens RolePopup with roleLayout, the bound roles and the role text shown now. The pick
     * callback sets the text and the id together so the two stay paired.
     */
    private void showRolePicker() {
        RolePopup.create(roleLayout, context, roles, roleView.getText().toString())
                .setOnItemSelectListener(new RolePopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String roleName, int roleId) {
                        roleView.setText(roleName);
                        selectedRoleId = roleId;
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_del:
                dismiss();
                break;
            case R.id.rl_user_role:
                showRolePicker();
                break;
            case R.id.tv_btn_sure:
                // Without a confirm listener, the confirm button does nothing and the dialog stays
                // open.
                if (confirmListener != null) {
                    confirmListener.onConfirm(roleView.getText().toString(), selectedRoleId);
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is 309/375 of the screen width, multiplied first to keep integer precision; for
        // example, 1080 px gives 1080*309/375 = 889 px.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_edit_user, null)
                , new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) *309/375,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
    }

    public static EditUserDialog create(Context context) {
        instance = new EditUserDialog(context);
        instance.setCanceledOnTouchOutside(true);

        return instance;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        userAccountView = (TextView) findViewById(R.id.tv_user_acc);
        roleView = (TextView) findViewById(R.id.tv_user_role);
        roleLayout = (RelativeLayout) findViewById(R.id.rl_user_role);
        nameView = (TextView) findViewById(R.id.tv_user_name);

        roleLayout.setOnClickListener(this);
        findViewById(R.id.iv_btn_del).setOnClickListener(this);
        findViewById(R.id.tv_btn_sure).setOnClickListener(this);

        // The title is fixed, and the other three views show the user given to bindUser.
        titleView.setText("用户编辑");
        userAccountView.setText(user.getUserPhone());
        roleView.setText(user.getRoleName());
        nameView.setText(user.getUserName());
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns this for chaining. It reads the role id at once, so the user passed in must be
     * non-null.
     */
    public EditUserDialog bindUser(PwmsUser user, List<PwmsRoleInfo> roles) {
        this.user = user;
        this.roles = roles;
        selectedRoleId = this.user.getRoleId();
        return this;
    }
}
