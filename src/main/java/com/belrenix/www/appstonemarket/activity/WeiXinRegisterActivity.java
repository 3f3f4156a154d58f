/*
 * Shows the phone-binding screen for a WeChat sign-in. The AuthUserInfo passed under "DATA" goes
 * straight to a PhoneVerifyFragment in fl_content, and the back arrow behaves like the Back key.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.view.View;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.PhoneVerifyFragment;
import com.belrenix.www.appstonemarket.wxapi.AuthUserInfo;

/**
 * WeChat user not registered yet: binds a phone number (PhoneVerifyFragment, registerByWcid.do).
 * Started by LoginActivity with extra "DATA" (AuthUserInfo).
 */
public class WeiXinRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AuthUserInfo userInfo = getIntent().getParcelableExtra("DATA");
        // replace, not add, keeps one PhoneVerifyFragment in fl_content; this runs on every
        // onCreate, so after a recreation a fresh fragment takes the place of any restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, PhoneVerifyFragment.newInstance(userInfo))
                .commit();
    }
}
