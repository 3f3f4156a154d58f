/*
 * Shows the payment confirmation layout with its title. It is opened when any fee item is tapped
 * in PayDetailActivity, and because it reads no intent extras, it shows the same content whichever
 * item was tapped.
 */
package com.belrenix.www.appstonemarket.activity.pay;

import android.os.Bundle;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;

public class PayConfirmActivity extends PerPlateBaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pay_confirm;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        initTitleBar("付款", false, null);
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

    }
}
