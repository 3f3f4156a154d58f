/*
 * Last step of account cancellation. The commit button opens a two-button warning dialog, and only
 * the confirming button asks the server to cancel the account. On success the screen opens login,
 * runs the logout helper, marks the application as logged out, posts FlagHolder(false) on the
 * default EventBus and closes itself. A failed request leaves the screen unchanged.
 */
package com.belrenix.www.appstonemarket.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import app.net.http.request.callback.ResultCallback;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.model.stoneuser.LogoutHelper;

import de.greenrobot.event.EventBus;

/**
 * 账号注销确认
 */
public class AccountCancelConfirmActivity extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_account_cancel_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.iv_back, R.id.commitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.commitBtn:
                // The first listener is empty, so only the second button goes on to cancelAccount.
                DialogManager.getInstance().showDualActionDialog(this, "提示", "账号注销后无法恢复，请确认!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        cancelAccount();
                    }
                });
                break;
        }
    }

    private void cancelAccount() {
        StoneApi.getInstance().cancelConfirm(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Starting the login activity before finish() leaves a screen to show once this
                // one closes.
                startActivity(new Intent(AccountCancelConfirmActivity.this, LoginActivity.class));
                LogoutHelper.doLogout(AccountCancelConfirmActivity.this);
                ((BelreNixApplication) getApplication()).loggedOut = true;
                // Every subscriber to FlagHolder on the default bus receives false here.
                EventBus.getDefault().post(new Holders.FlagHolder(false));
                finish();
            }

            // Failure is ignored: no message appears and the user may tap commit again.
            @Override
            public void onFailure(Object data, int statusCode) {

            }
        });

    }
}
