/*
 * Shows a two-column grid of three stock-movement entries, either inbound or outbound depending on
 * the launching intent, and opens the third-level list page for the tapped entry when the
 * logged-in user holds the matching permission. Intent extras supply the title and the block and
 * direction flags. initView builds the entries from the direction flag, setListener attaches a
 * click handler to the adapter that initView created, and initData loads the permission object
 * that the handler checks. All of this relies on the base activity calling these steps in an order
 * that sets each field before it is read.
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
import com.belrenix.www.appstonemarket.activity.perWms.thirdList.PerPlateThirdListPageAct;
import com.belrenix.www.appstonemarket.adapter.balance.SecondPageAdapter;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUserPermission;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;

import java.util.ArrayList;
import java.util.List;

public class PerPlateSecInOutStoragePageAct extends PerPlateBaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    /**
     * Created in initView and used by setListener; its three entries are in the positions that the
     * click handler switches on.
     */
    private SecondPageAdapter adapter;
    private String secondTitle;
    private PwmsUserPermission permission;
    /**
     * Held only to reach the user's permission object in initData.
     */
    private SystemUser currentUser;
    private boolean isBlock; //true荒料 false大板
    /**
     * Also picks the drawables and labels that initView shows, and which permission each entry
     * checks.
     */
    private boolean inOutFlag;//true入库 false出库
    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_second_page;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        // Two columns, so the three entries fill one row and half of the next.
        mRecycleList.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
        List<String[]> typeNameList=new ArrayList<>();
        // Each entry is a pair of the drawable resource id, stored as text because the array holds
        // strings, and the label. With inOutFlag true, entry 0 gets the purchase in-storage
        // drawable and the label 采购入库. Before readIntentExtras runs, the flag is false and the
        // outbound entries are built.
        typeNameList.add(0,new String[]{String.valueOf(inOutFlag?R.drawable.ic_pp_purchase_in_storage:R.drawable.ic_pp_sale_out_storage),inOutFlag?"采购入库":"销售出库"});
        // Entry 1 uses the same drawable in both directions; only its label changes.
        typeNameList.add(1,new String[]{String.valueOf(R.drawable.ic_pp_machine_in_out_storage),inOutFlag?"加工入库":"加工出库"});
        typeNameList.add(2,new String[]{String.valueOf(inOutFlag?R.drawable.ic_pp_panying_in_storage:R.drawable.ic_pp_panying_out_storage),inOutFlag?"盘盈入库":"盘亏出库"});
        adapter=new SecondPageAdapter(typeNameList);
        mRecycleList.setAdapter(adapter);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        secondTitle = intent.getStringExtra("pp_second_title");
        // If an extra is missing, both flags default to true, which gives the inbound block case.
        isBlock = intent.getBooleanExtra("is_block", true);
        inOutFlag = intent.getBooleanExtra("pp_in_out_flag", true);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // The switch handles only the back icon; any other id is ignored.
        switch(view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order in which initView built typeNameList. Each branch
                // checks one permission chosen by isBlock and inOutFlag, then either opens the
                // list page or shows a toast. For example, with isBlock false, inOutFlag false and
                // position 2, the handler checks isDBGL_DBCK_PKCK and, if it is granted, opens the
                // page with pageType 2 and the title 盘亏出库.
                switch(position){
                    case 0:
                        if (isBlock){
                            if (inOutFlag){
                                // permission is read here, so initData must have set it before any
                                // item is clicked; otherwise this call throws.
                                if(permission.isHLGL_HLRK_CGRK()){
                                    // In this branch inOutFlag is true, so the ternaries give
                                    // pageType 1 and the title 采购入库; in the else branch the same
                                    // expression gives 2 and 销售出库.
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"销售出库":"采购入库");
                                }else{
                                    toast("您当前没有荒料采购入库权限");
                                }
                            }else{
                                if(permission.isHLGL_HLCK_XSCK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"销售出库":"采购入库");
                                }else{
                                    toast("您当前没有荒料销售出库权限");
                                }
                            }
                        }else {
                            if (inOutFlag){
                                if (permission.isDBGL_DBRK_CGRK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"销售出库":"采购入库");
                                }else{
                                    toast("您当前没有大板采购入库权限");
                                }
                            }else{
                                if(permission.isDBGL_DBCK_XSCK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"销售出库":"采购入库");
                                }else{
                                    toast("您当前没有大板销售出库权限");
                                }
                            }
                        }
                        break;
                    case 1:
                        if (isBlock){
                            if (inOutFlag){
                                if (permission.isHLGL_HLRK_JGRK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"加工出库":"加工入库");
                                }else{
                                    toast("您当前没有荒料加工入库权限");
                                }
                            }else{
                                if (permission.isHLGL_HLCK_JGCK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"加工出库":"加工入库");
                                }else{
                                    toast("您当前没有荒料加工出库权限");
                                }
                            }
                        }else {
                            if (inOutFlag){
                                if (permission.isDBGL_DBRK_JGRK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"加工出库":"加工入库");
                                }else{
                                    toast("您当前没有大板加工入库权限");
                                }
                            }else{
                                if(permission.isDBGL_DBCK_JGCK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"加工出库":"加工入库");
                                }else{
                                    toast("您当前没有大板加工出库权限");
                                }
                            }
                        }
                        break;
                    case 2:
                        if (isBlock){
                            if (inOutFlag){
                                if(permission.isHLGL_HLRK_PYRK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"盘亏出库":"盘盈入库");
                                }else{
                                    toast("您当前没有荒料盘盈入库权限");
                                }
                            }else{
                                if(permission.isHLGL_HLCK_PKCK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"盘亏出库":"盘盈入库");
                                }else{
                                    toast("您当前没有荒料盘亏出库权限");
                                }
                            }
                        }else{
                            if (inOutFlag){
                                if(permission.isDBGL_DBRK_PYRK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"盘亏出库":"盘盈入库");
                                }else{
                                    toast("您当前没有大板盘盈入库权限");
                                }
                            }else{
                                if(permission.isDBGL_DBCK_PKCK()){
                                    startThirdListPage(isBlock,inOutFlag,inOutFlag?1:2,!inOutFlag?"盘亏出库":"盘盈入库");
                                }else{
                                    toast("您当前没有大板盘亏出库权限");
                                }
                            }
                        }
                        // Any other position does nothing, since the adapter holds only three
                        // entries.
                        break;
                }
            }
        });
    }

    // pageType: 1 for inbound, 2 for outbound
    private void startThirdListPage(boolean isBlock,boolean currentInOut,int pageType,String pageTitle){
        // is_block and pp_in_out_flag reuse the keys that this activity reads in readIntentExtras.
        // The other two extras carry the page type and the title chosen by the click handler.
        startActivity(new Intent(this,PerPlateThirdListPageAct.class)
                .putExtra("is_block",isBlock)
                .putExtra("pp_in_out_flag",currentInOut)
                .putExtra("pp_third_list_flag",pageType)
                .putExtra("pp_third_list_title",pageTitle));
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both getPwmsUser() and getAccess() are chained without checks, so a null from either
        // call makes this line throw.
        currentUser = getCurrentLoginUser();
        permission = currentUser.getPwmsUser().getAccess();
    }
}
