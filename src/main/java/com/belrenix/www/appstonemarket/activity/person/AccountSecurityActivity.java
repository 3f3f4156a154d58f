/*
 * Account-security screen whose cancellation row leads into the verification step of cancelling an
 * account. With no logged-in user it shows a toast and opens login, and this screen stays open
 * underneath. With a user it opens AuthenticationActivity and finishes itself, so pressing back
 * from there does not return here.
 */
package com.belrenix.www.appstonemarket.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;

/**
 * 账户安全
 */
public class AccountSecurityActivity extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick({R.id.iv_back, R.id.layout_account_cancellation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_account_cancellation:
                if(getCurrentLoginUser()==null){
                    makeToast("您还没有登录或注册");
                    Intent  intent =new Intent(this,LoginActivity.class);
                    startActivity(intent);
                    // This return skips the finish() below, so this screen remains under the login
                    // screen.
                    return;
                }
                Intent intent = new Intent(this, AuthenticationActivity.class);
                startActivity(intent);
                // Finishing here removes this screen from the back stack behind the verification
                // screen.
                finish();
                break;
        }
    }
}
