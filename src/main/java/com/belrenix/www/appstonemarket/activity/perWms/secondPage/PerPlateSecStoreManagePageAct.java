/*
 * Shows a three-tile grid of stock-management actions for the block or slab side, chosen by the
 * is_block extra, and starts the tapped action only if the logged-in user's permission set allows
 * it. readIntentExtras sets the title and isBlock, initData loads the permission set, and
 * setListener maps each position to a check and a target. Positions 0 and 1 go to the shared
 * third-level list with a flag number and a title, and position 2 goes to PwmsSpotShowAct. Every
 * tap reads permission, so initData must have run before the user can tap.
 */
package com.belrenix.www.appstonemarket.activity.perWms.secondPage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.spotShow.PwmsSpotShowAct;
import com.belrenix.www.appstonemarket.activity.perWms.thirdList.PerPlateThirdListPageAct;
import com.belrenix.www.appstonemarket.adapter.balance.SecondPageAdapter;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserPermission;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;

import java.util.ArrayList;
import java.util.List;

/**
 * @ProjectName: AppBelreNix
 * @Package: com.belrenix.www.appstonemarket.activity.perWms.secondPage
 * @ClassName: PerPlateSecStoreManagePageAct
 * @Description: 库存管理二级页面
 */
public class PerPlateSecStoreManagePageAct extends PerPlateBaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;//标题栏

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    private SecondPageAdapter adapter;
    private String secondTitle;
    /**
     * 当前是否为荒料
     */
    private boolean isBlock;

    private SystemUser currentUser;
    /**
     * Set in initData from the current user and consulted on each tap.
     */
    private PwmsUserPermission permission;

    @Override
    protected void initView() {
        mRecycleList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // Each list index equals the position the click switch tests, so this order fixes which
        // permission and target each tile gets. Unlike the report page, both sides show the same
        // three tiles.
        List<String[]> dataList = new ArrayList<>();
        dataList.add(0, new String[]{String.valueOf(R.drawable.ic_pp_exception_handling), "异常处理"});
        dataList.add(1, new String[]{String.valueOf(R.drawable.ic_pp_allocation), "调拨"});
        dataList.add(2, new String[]{String.valueOf(R.drawable.ic_pwms_spot_show), "现货展示"});
        adapter = new SecondPageAdapter(dataList);
        mRecycleList.setAdapter(adapter);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        secondTitle = intent.getStringExtra("pp_second_title");
        // If the is_block extra is absent this is true, so the block variant is the default.
        isBlock = intent.getBooleanExtra("is_block", true);
        //标题为6个字时去除前两个文字
        secondTitle = secondTitle.length() == 6 ? secondTitle.substring(2) : secondTitle;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(secondTitle);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Each case checks an HLGL permission on the block side and a DBGL one on the slab
                // side, and a refusal shows a toast instead of navigating.
                switch (position) {
                    case 0:
                        if (isBlock) {
                            if (permission.isHLGL_KCGL_YCCL()) {
                                // The flag 3 and this title reach PerPlateThirdListPageAct as
                                // extras; position 1 sends flag 4 and its own title the same way.
                                openThirdList(isBlock, "异常处理", 3);
                            } else {
                                toast("您当前没有荒料异常处理权限");
                            }
                        } else {
                            if (permission.isDBGL_KCGL_YCCL()) {
                                openThirdList(isBlock, "异常处理", 3);
                            } else {
                                toast("您当前没有大板异常处理权限");
                            }
                        }
                        break;
                    case 1:
                        if (isBlock) {
                            if (permission.isHLGL_KCGL_DB()) {
                                openThirdList(isBlock, "调拨详情", 4);
                            } else {
                                toast("您当前没有荒料调拨权限");
                            }
                        } else {
                            if (permission.isDBGL_KCGL_DB()) {
                                openThirdList(isBlock, "调拨详情", 4);
                            } else {
                                toast("您当前没有大板调拨权限");
                            }
                        }
                        break;
                    case 2:
                        if (isBlock) {
                            if (permission.isHLGL_KCGL_XHZS()) {
                                // Spot show receives only is_block, not the third-level list flag
                                // or title.
                                startActivity(new Intent(PerPlateSecStoreManagePageAct.this, PwmsSpotShowAct.class)
                                        .putExtra("is_block", isBlock));
                            } else {
                                toast("您当前没有荒料现货展示权限");
                            }
                        } else {
                            if (permission.isDBGL_KCGL_XHZS()) {
                                startActivity(new Intent(PerPlateSecStoreManagePageAct.this, PwmsSpotShowAct.class)
                                        .putExtra("is_block", isBlock));
                            } else {
                                toast("您当前没有大板现货展示权限");
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        currentUser = getCurrentLoginUser();
        permission = currentUser.getPwmsUser().getAccess();
    }

    /**
     * The parameters hide the fields of the same names, so the secondTitle given here is the
     * list's title, not this page's own. The position value is sent as pp_third_list_flag.
     */
    private void openThirdList(boolean isBlock, String secondTitle, int position) {
        startActivity(new Intent(this, PerPlateThirdListPageAct.class).putExtra("is_block", isBlock)
                .putExtra("pp_third_list_flag", position).putExtra("pp_third_list_title", secondTitle));
    }

    @Override
    protected boolean useEventBus() {
        // This page takes no EventBus events, so it answers false.
        return false;
    }

    @Override
    public int getContentViewID() {
        // This page uses the same layout as the report-center page.
        return R.layout.activity_pp_second_page;
    }
}
