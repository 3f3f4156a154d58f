/*
 * Shows the layout reached from BankCardAddActivity for entering card and identity details, and
 * sets its title; it reads no intent extras and uses no event bus.
 */
package com.belrenix.www.appstonemarket.activity.pay;

import android.os.Bundle;
import android.view.View;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;

public class BankCardBindActivity extends PerPlateBaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pay_bank_card_bind;
    }

    @Override
    protected void initView() {

    }

    /**
     * Passes only the title text, with the same false flag and null listener as the other pay
     * screens.
     */
    @Override
    protected void initTitle() {
        initTitleBar("填写银行卡及身份信息", false, null);
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_bind_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
