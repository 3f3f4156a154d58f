/*
 * Edits a child account and its rights and sends them to the server. onCreate picks add or amend
 * from "status", fills and locks the fields, and ticks each box in ll_rights from the child's
 * UserPermission turned into JSON. onClick reads the boxes back into a JSON object keyed by the
 * same tags and sends it with the matching call. One callback factory serves every request: it
 * hides the progress view and, for saves, returns RESULT_OK.
 */
package com.belrenix.www.appstonemarket.activity.person;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.BypassAccountModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.model.systemuser.UserPermission;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.google.gson.JsonObject;

import app.net.error.ApiException;
import app.net.http.request.callback.ResultCallback;

/**
 * Adds a child account ("status" = "add": name, phone, identity, SMS code; sendChildMSG.do then
 * createChildAccount.do) or saves a child account's rights ("status" = "amend", extra "childAccount":
 * updateChildAccess.do; name, phone and identity only shown). Both send the ticked rights: one tick
 * per UserPermission flag, its tag the flag's name. Finishes RESULT_OK on success.
 */
public class ChangeAndAddPermissionActivity extends BaseActivity implements View.OnClickListener {
    private boolean isAdd;
    private BypassAccountModel child;
    private EditText nameEdit, phoneEdit, identityEdit, codeEdit;
    private ViewGroup rights;

    @Override
    public int getContentViewID() {
        return R.layout.activity_change_add_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any status other than "amend", including none, counts as add.
        isAdd = !"amend".equals(getIntent().getStringExtra("status"));
        // Null when adding; amend needs it, since save reads its child id.
        child = (BypassAccountModel) getIntent().getSerializableExtra("childAccount");
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        identityEdit = (EditText) findViewById(R.id.et_identity);
        codeEdit = (EditText) findViewById(R.id.et_code);
        if (child != null) {
            nameEdit.setText(child.getUserName());
            phoneEdit.setText(child.getMobilePhone());
            identityEdit.setText(child.getUserIdentity());
        }
        if (!isAdd) {
            // When amending, the three fields become read-only: no key listener, no focus and no
            // edit-field background, so they read as plain text.
            for (EditText shown : new EditText[]{nameEdit, phoneEdit, identityEdit}) {
                shown.setKeyListener(null);
                shown.setFocusable(false);
                shown.setBackground(null);
            }
            // The SMS code row is hidden when amending; only adding sends a code.
            findViewById(R.id.layout_code).setVisibility(View.GONE);
        }
        rights = (ViewGroup) findViewById(R.id.ll_rights);
        // Turning the permission object into a JSON tree lets each box look up its flag by its tag
        // string, so every tag must match a field name of UserPermission. With no child, or a
        // child without rights, a new UserPermission gives the starting ticks.
        JsonObject access = GsonHolder.getGson().toJsonTree(child != null && child.getAcc() != null ? child.getAcc() : new UserPermission()).getAsJsonObject();
        // Every child of ll_rights is cast to CheckBox, so the container must hold only tagged
        // checkboxes.
        for (int i = 0; i < rights.getChildCount(); i++) {
            ((CheckBox) rights.getChildAt(i)).setChecked(access.get((String) rights.getChildAt(i).getTag()).getAsBoolean());
        }
        ((TextView) findViewById(R.id.tv_title)).setText(isAdd ? "添加子账号" : "修改权限");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_send_code) {
            // Sending the code uses callback(false), so the form stays open; a failure still shows
            // the server's message.
            StoneApi.getInstance().sendChildMsg(phoneEdit.getText().toString().trim(), callback(false));
        } else if (id == R.id.tv_save) {
            // Rights are rebuilt from the boxes' current state, one boolean per tag, so the server
            // gets the same field names that onCreate read.
            JsonObject access = new JsonObject();
            for (int i = 0; i < rights.getChildCount(); i++) {
                access.addProperty((String) rights.getChildAt(i).getTag(), ((CheckBox) rights.getChildAt(i)).isChecked());
            }
            String accessJson = access.toString();
            showProgressView();
            if (isAdd) {
                SystemUser user = getCurrentLoginUser();
                // With no logged-in user, the parent id and the ERP code go out as empty strings.
                StoneApi.getInstance().createChildAccount(user == null ? "" : user.getId() + "",
                        identityEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(),
                        nameEdit.getText().toString().trim(), accessJson, codeEdit.getText().toString().trim(),
                        user == null ? "" : user.getCurErpUserCode(), callback(true));
            } else {
                // Amend sends only the child's id and the rights JSON; the read-only fields are
                // not sent.
                StoneApi.getInstance().updateChildAccess(child.getChildId(), accessJson, callback(true));
            }
        }
    }

    /**
     * finishOnSuccess is true for saves, which return RESULT_OK and close the screen. It is false
     * for sending the code, which leaves the form open.
     */
    private ResultCallback callback(final boolean finishOnSuccess) {
        return new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressView();
                if (finishOnSuccess) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Object error, int code) {
                dismissProgressView();
                // The failure object is cast to ApiException, and its data is shown as the
                // message.
                onErrorResult(String.valueOf(((ApiException) error).getData()));
            }
        };
    }
}
