package com.belrenix.www.appstonemarket.activity.perWms.home;

import android.os.Bundle;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PwmsHomeFragment;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Host of the personal warehouse home (PwmsHomeFragment), opened from MainActivity. The fragment waits for the
 * home's page-2 event (StateCodes(2)); its close buttons and Back post IndexFlag(0, true), back to the home's first tab.
 */
public class PwmsHomeAct extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_pwms_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_pwms_home, new PwmsHomeFragment()).commitNow();
        }
        registerEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new Holders.StateCodes(2));
    }

    /** Back does what the fragment's close button does: back to the home's first tab, with its tab bar. */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new Holders.IndexFlag(0, true));
    }

    @Subscribe
    public void onEventMainThread(Holders.IndexFlag indexFlag) {
        if (indexFlag.index == 0) {
            finish();
        }
    }
}
