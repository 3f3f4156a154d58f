/*
 * Shows the add-bank-card form and sets its title; its next button opens BankCardBindActivity,
 * where card and identity details are entered. Nothing is read from the intent and nothing is
 * passed forward, so the next screen gets no data from this one.
 */
package com.belrenix.www.appstonemarket.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;

public class BankCardAddActivity extends PerPlateBaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pay_bank_card_add;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        initTitleBar("添加银行卡", false, null);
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
        // The button must exist in activity_pay_bank_card_add; otherwise findViewById yields null
        // and setting the listener fails.
        findViewById(R.id.btn_bank_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入下一步
                startActivity(new Intent(BankCardAddActivity.this, BankCardBindActivity.class));
            }
        });
    }
}
