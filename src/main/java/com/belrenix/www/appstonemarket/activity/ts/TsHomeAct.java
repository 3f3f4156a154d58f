/*
 * Hosts the trading home screen. It adds a TsConFragment with type "all" once, makes the search
 * box open TsSearchAct, and makes the sale_down icon pop up the shop menu anchored to that icon.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.ShopMenuPopup;
import com.belrenix.www.appstonemarket.fragment.ts.TsConFragment;

/**
 * The trading home, opened from MainActivity: TsConFragment (type "all"), the search box that opens TsSearchAct
 * and the shop menu as its "home" page (ShopMenuPopup type 1).
 */
public class TsHomeAct extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_ts_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation; after a recreation the fragment manager
        // restores it, so adding again would stack a second copy. commitNow attaches it before
        // onCreate returns.
        if (savedInstanceState == null) {
            TsConFragment home = new TsConFragment();
            Bundle args = new Bundle();
            args.putString("type", "all");
            home.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_ts_home, home).commitNow();
        }
        findViewById(R.id.tv_ts_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TsHomeAct.this, TsSearchAct.class));
            }
        });
        findViewById(R.id.iv_sale_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the tapped icon view.
                ShopMenuPopup.create(view, TsHomeAct.this, 1).show2();
            }
        });
    }
}
