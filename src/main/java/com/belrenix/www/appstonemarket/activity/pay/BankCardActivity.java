/*
 * Shows the bank card screen from its layout and sets its title. Its one action, the add-card
 * button, opens BankCardAddActivity as the next step of the card flow; the other hooks are left
 * empty and no event bus is used.
 */
package com.belrenix.www.appstonemarket.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;

public class BankCardActivity extends PerPlateBaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pay_bank_card;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        initTitleBar("银行卡", false, null);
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
        // Looked up directly by id, so if the layout has no btn_add_card, findViewById returns
        // null and setting the listener throws.
        findViewById(R.id.btn_add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BankCardActivity.this, BankCardAddActivity.class));
            }
        });
    }
}
