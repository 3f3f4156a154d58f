/*
 * Shows a two-column grid of report tiles for either the block or the slab side, chosen by the
 * is_block extra, and opens the tapped report only if the logged-in user's permission set allows
 * it. readIntentExtras sets the title and isBlock, initView builds the tiles from isBlock,
 * initData loads the permission set and refreshes the cached factory list, and setListener maps
 * each grid position to a permission check and a target screen. Taps read permission, so initData
 * must have run before the first tap, and initView needs readIntentExtras to have set isBlock
 * first.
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
import com.belrenix.www.appstonemarket.activity.perWms.reportCenter.PPStockBalanceStatementAct;
import com.belrenix.www.appstonemarket.activity.perWms.reportCenter.PwmsFlowAccountAct;
import com.belrenix.www.appstonemarket.activity.perWms.reportCenter.PwmsFlowAccountSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.reportCenter.PwmsStorageDtlListAct;
import com.belrenix.www.appstonemarket.activity.perWms.reportCenter.outputRate.PwmsOutputRateAct;
import com.belrenix.www.appstonemarket.activity.perWms.reportCenter.processBL.PwmsProcessBLAct;
import com.belrenix.www.appstonemarket.adapter.balance.SecondPageAdapter;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserPermission;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @ProjectName: AppBelreNix
 * @Package: com.belrenix.www.appstonemarket.activity.perWms.secondPage
 * @ClassName: PerPlateSecReportCenterPageAct
 * @Description: 报表中心二级页面
 */
public class PerPlateSecReportCenterPageAct extends PerPlateBaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;//标题栏

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    /**
     * Built in initView; setListener attaches its click handler, so it needs initView to have run
     * first.
     */
    private SecondPageAdapter adapter;
    private String secondTitle;
    /**
     * 当前是否为荒料
     */
    private boolean isBlock;

    private SystemUser currentUser;
    /**
     * Filled in initData from the current user and read on every tap to allow or refuse the tile.
     */
    private PwmsUserPermission permission;

    @Override
    protected void initView() {
        mRecycleList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // Each entry pairs a drawable id, written as a string, with a label. Its list index is the
        // position that the click switch and openReportPage test, so reordering entries changes
        // which permission and screen a tile uses.
        List<String[]> dataList = new ArrayList<>();
        dataList.add(0, new String[]{String.valueOf(R.drawable.ic_pp_storage_balance_sheet), "库存余额表"});
        dataList.add(1, new String[]{String.valueOf(R.drawable.ic_pp_storage_running_account), "库存流水账"});
        dataList.add(2, new String[]{String.valueOf(R.drawable.ic_pp_in_shorage_sheet), "入库明细表"});
        dataList.add(3, new String[]{String.valueOf(R.drawable.ic_pp_out_shorage_sheet), "出库明细表"});
        // Only the block side gets the two extra tiles, which gives six tiles in three rows of two
        // instead of four tiles in two rows.
        if (isBlock) {
            dataList.add(4, new String[]{String.valueOf(R.drawable.ic_pwms_documentary), "加工跟单"});
            dataList.add(5, new String[]{String.valueOf(R.drawable.ic_pwms_output_rate), "出材率"});
        }
        adapter = new SecondPageAdapter(dataList);
        mRecycleList.setAdapter(adapter);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        secondTitle = intent.getStringExtra("pp_second_title");
        // Without an is_block extra this defaults to true, so the block variant is shown. Titles
        // of any length other than six are shown unchanged by the trim below.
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
                // Positions 0 to 3 follow one pattern: the block side checks an HLGL permission
                // and the slab side a DBGL one. A refusal shows a toast naming the report instead
                // of navigating.
                switch (position) {
                    case 0:
                        if (isBlock) {
                            if (permission.isHLGL_BBZX_KCYE()) {
                                openReportPage(position);
                            } else {
                                toast("您当前没有荒料库存余额表的权限");
                            }
                        } else {
                            if (permission.isDBGL_BBZX_KCYE()) {
                                openReportPage(position);
                            } else {
                                toast("您当前没有大板库存余额表的权限");
                            }
                        }
                        break;
                    case 1:
                        if (isBlock) {
                            if (permission.isHLGL_BBZX_KCLS()) {
                                openReportPage(position);
                            } else {
                                toast("您当前没有荒料库存流水表的权限");
                            }
                        } else {
                            if (permission.isDBGL_BBZX_KCLS()) {
                                openReportPage(position);
                            } else {
                                toast("您当前没有大板库存流水表的权限");
                            }
                        }
                        break;
                    case 2:
                        if (isBlock) {
                            if (permission.isHLGL_BBZX_RKMX()) {
                                openReportPage(position);
                            } else {
                                toast("您当前没有荒料入库明细表的权限");
                            }
                        } else {
                            if (permission.isDBGL_BBZX_RKMX()) {
                                openReportPage(position);
                            } else {
                                toast("您当前没有大板入库明细表的权限");
                            }
                        }
                        break;
                    case 3:
                        if (isBlock) {
                            if (permission.isHLGL_BBZX_CKMX()) {
                                openReportPage(position);
                            } else {
                                toast("您当前没有荒料出库明细表的权限");
                            }
                        } else {
                            if (permission.isDBGL_BBZX_CKMX()) {
                                openReportPage(position);
                            } else {
                                toast("您当前没有大板出库明细表的权限");
                            }
                        }
                        break;
                    // Tiles 4 and 5 are added only when isBlock is true, so these cases check HLGL
                    // permissions alone. Either of the two permissions here is enough to open
                    // PwmsProcessBLAct.
                    case 4:
                        if (permission.isHLGL_BBZX_JGGDCK() || permission.isHLGL_BBZX_JGGDCZ()) {
                            startActivity(new Intent(PerPlateSecReportCenterPageAct.this, PwmsProcessBLAct.class));
                        } else {
                            toast("您当前没有查看加工跟单的权限");
                        }
                        break;
                    case 5:
                        if (permission.isHLGL_BBZX_CCL()) {
                            // These two screens start without the is_block and pwms_search_type
                            // extras that openReportPage adds.
                            startActivity(new Intent(PerPlateSecReportCenterPageAct.this, PwmsOutputRateAct.class));
                        } else {
                            toast("您当前没有查看出材率的权限");
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The factory request is started before the permission is read. Its reply comes later
        // through the callback and only touches the factory cache, not this screen.
        loadFactoryDic();

        currentUser = getCurrentLoginUser();
        permission = currentUser.getPwmsUser().getAccess();
    }

    //查询所有工厂，并缓存
    private void loadFactoryDic() {
        // Asks StoneApi for the Factory dictionary; the callback runs when a response or an error
        // arrives.
        StoneApi.getInstance().loadDic(1, 10000, 0, "Factory", new ResultCallback() {

            @Override
            public void onFailure(Object response, int error) {
                // A failure is only logged, so any factory rows already cached stay as they were.
                Logger.e(response.toString());
            }

            @Override
            public void onSuccess(Object response) {
                // The list part of the response is taken out as JSON text and turned into DicStore
                // objects through a TypeToken, because a generic List type cannot be given as a
                // plain class.
                String json = JsonHelper.parseListField(response.toString());
                Logger.d(json);
                List<DicStore> factories = GsonHolder.getGson().fromJson(json, new TypeToken<List<DicStore>>() {
                }.getType());
                // The table is wiped and refilled only when at least one factory came back, so an
                // empty or null result keeps the old tb_factory rows. The delete runs before the
                // insert so the table holds just the new list.
                if (factories != null && factories.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_factory");
                    PwmsDao.getInstance().insertStoreList(getApplicationContext(), factories);
                }
            }
        });
    }

    /**
     * Position 0 opens the stock balance screen, position 1 one of two flow-account screens chosen
     * by isBlock, and positions 2 and 3 share the storage detail list. pwms_search_type is 1 only
     * for position 2 and 2 otherwise; for example, tapping tile 3 on the slab side sends is_block
     * false and pwms_search_type 2.
     */
    private void openReportPage(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(this, PPStockBalanceStatementAct.class);
                break;
            case 1:
                intent = new Intent(this, isBlock ? PwmsFlowAccountAct.class : PwmsFlowAccountSLAct.class);
                break;
            default:
                intent = new Intent(this, PwmsStorageDtlListAct.class);
                break;
        }
        startActivity(intent.putExtra("is_block", isBlock).putExtra("pwms_search_type", position == 2 ? 1 : 2));
    }

    @Override
    protected boolean useEventBus() {
        // This page handles no EventBus events, so it answers false.
        return false;
    }

    @Override
    public int getContentViewID() {
        // Both second-level pages share this layout, which must hold tv_title, recycle_view and
        // iv_back for their view binders.
        return R.layout.activity_pp_second_page;
    }
}
