/*
 * Shows the page of one stone owner, identified by userId and erpCode. onCreate sets the title
 * from companyName, wires back and the two stock tiles, builds a three-tab pager, then calls
 * loadOwner. loadOwner fills the name and the block and slab counts from the first row of
 * hzpage.do. Both stock tiles open StoneOwnerStockActivity for the same owner and differ only in
 * the stock kind. The tab fragments are created here without arguments.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.fragment.FriendMsgFragment;
import com.belrenix.www.appstonemarket.fragment.MainProductFragment;
import com.belrenix.www.appstonemarket.fragment.ProjectExampleFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StoneOwnerFriendCenterModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.net.http.request.callback.ResultCallback;

/**
 * Stone owner's home page: owner header (hzpage.do), stock tiles, and tabs of main products, project
 * cases and moments. Extras: userId, erpCode, isMyself, companyName, isStoneOwner (the fragments read them).
 */
public class HuoZhuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the intent; both are sent to hzpage.do and passed on to the stock screen.
     */
    private String userId, erpCode;
    private TextView titleView, ownerNameView, blockNumView, slabNumView;
    /**
     * Tab order matches OwnerPagerAdapter.getItem: 0 main products, 1 project cases, 2 moments.
     */
    private final String[] tabTitles = {"主营石材", "工程案例", "动态"};

    @Override
    public int getContentViewID() {
        return R.layout.activity_huo_zhu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        erpCode = getIntent().getStringExtra("erpCode");
        titleView = (TextView) findViewById(R.id.tv_title);
        ownerNameView = (TextView) findViewById(R.id.tv_owner_name);
        blockNumView = (TextView) findViewById(R.id.tv_block_num);
        slabNumView = (TextView) findViewById(R.id.tv_slab_num);
        String companyName = getIntent().getStringExtra("companyName");
        // A missing companyName leaves the title empty, and loadOwner later fills it with the
        // owner's name.
        titleView.setText(companyName == null ? "" : companyName);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_bl_stock).setOnClickListener(this);
        findViewById(R.id.ll_sl_stock).setOnClickListener(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With three tabs, a limit of 3 keeps every tab's fragment alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(new OwnerPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.layout_tab)).setupWithViewPager(viewPager);
        loadOwner();
    }

    private void loadOwner() {
        // "HXSC" is the data source; onClick passes the same value to the stock screen.
        StoneApi.getInstance().getHzPage(erpCode, userId, "HXSC", new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                List<StoneOwnerFriendCenterModel> models = GsonHolder.getGson().fromJson(response.toString(),
                        new TypeToken<List<StoneOwnerFriendCenterModel>>() {
                        }.getType());
                // A null or empty answer leaves the header as onCreate set it.
                if (models == null || models.isEmpty()) {
                    return;
                }
                StoneOwnerFriendCenterModel owner = models.get(0);
                ownerNameView.setText(owner.getOwnerName());
                blockNumView.setText(owner.getBlockNum());
                slabNumView.setText(owner.getSlabNum());
                // The owner name becomes the title only when no company name was given.
                if (titleView.getText().length() == 0 && owner.getOwnerName() != null) {
                    titleView.setText(owner.getOwnerName());
                }
            }

            // Failures are ignored, and the header keeps its initial values.
            @Override
            public void onFailure(Object error, int code) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.ll_bl_stock || id == R.id.ll_sl_stock) {
            // Sends type "huangliao" for the block tile and "daban" for the slab tile.
            startActivity(new Intent(this, StoneOwnerStockActivity.class).putExtra("userId", userId)
                    .putExtra("erpCode", erpCode).putExtra("data_source", "HXSC")
                    .putExtra("type", id == R.id.ll_bl_stock ? "huangliao" : "daban"));
        }
    }

    class OwnerPagerAdapter extends FragmentPagerAdapter {
        OwnerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position past 1 gets the moments fragment; getCount limits positions to 0..2.
            switch (position) {
                case 0:
                    return new MainProductFragment();
                case 1:
                    return new ProjectExampleFragment();
                default:
                    return new FriendMsgFragment();
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
