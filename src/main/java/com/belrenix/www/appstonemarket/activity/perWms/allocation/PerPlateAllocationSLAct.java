/*
 * Shows the allocation screen: a title from the intent, a header for choosing stores and the date,
 * a list of entries and a totals bar. The base onCreate calls readIntentExtras, initView,
 * initTitle and setListener in that order, so listTitle and the adapter exist before they are
 * used. The list is filled with three empty String arrays and the totals with fixed values.
 */
package com.belrenix.www.appstonemarket.activity.perWms.allocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.perWms.PerPlateTotalLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateEditSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelSLAct;
import com.belrenix.www.appstonemarket.adapter.balance.SlInOutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 调拨 模块
 */
public class PerPlateAllocationSLAct extends PerPlateBaseActivity {

    /**
     * Read from the "pp_third_list_title" extra; if the extra is absent it is null and the title
     * shows no text.
     */
    private String listTitle;
    private AllocationHeaderView headerView;
    private SlInOutAdapter adapter;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.ll_pp_total)
    PerPlateTotalLayout mLLTotal;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Each row is an empty String array, so the adapter gets three rows with no cell values.
        List<String[]> data = new ArrayList<>();
        data.add(new String[0]);
        data.add(new String[0]);
        data.add(new String[0]);
        // The adapter must exist before initHeaderView adds the header to it, and before
        // setListener, which the base calls after initView.
        adapter = new SlInOutAdapter(0);
        adapter.setNewData(data);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycleList.setAdapter(adapter);
        // All five totals are fixed strings rather than values computed from the rows.
        mLLTotal.setAreaInfo("13", "13", "13", "11", "11");
        initHeaderView();
    }

    @Override
    protected void readIntentExtras() {
        listTitle = getIntent().getStringExtra("pp_third_list_title");
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_allocation_detail;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // The back arrow goes through onBackPressed, so any back-handling override also applies to
        // it.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(listTitle);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    // Only the edit icon on a row reacts, and it opens the edit screen with the
                    // same "pp_edit_type" extra whatever the position.
                    case R.id.iv_pp_sl_edit:
                        startActivity(new Intent(PerPlateAllocationSLAct.this, PerPlateEditSLAct.class).putExtra("pp_edit_type", "编辑荒料"));
                        break;
                }
            }
        });
    }

    private void initHeaderView() {
        // Inflated without a parent; addHeaderView below places it above the list rows.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_per_plate_allocation_header, null);
        headerView = new AllocationHeaderView(view);
        // Reuses the shared header layout: the scan button is relabelled and the materiel button
        // is hidden for this screen.
        headerView.mBtnScanSel.setText(getResources().getString(R.string.string_pp_sel_storage));
        headerView.mBtnAddMateriel.setVisibility(View.GONE);
        headerView.setListener(new AllocationHeaderView.AllocationHeaderListener() {
            @Override
            public void onScanClick() {
                startActivity(new Intent(PerPlateAllocationSLAct.this, PerPlateSelSLAct.class));
            }

            @Override
            public void onStoreAddClick(int type) {
                // The in-store and out-store buttons open the same store management screen with
                // dic_flag 2; the type argument is not used.
                startActivity(new Intent(PerPlateAllocationSLAct.this, PerPlateStoreManageAct.class).putExtra("dic_flag", 2));
            }

            @Override
            public void onBillDateClick() {

            }
        });
        adapter.addHeaderView(view);
    }

    /**
     * Private here and private in the base class, so this does not replace the base version, which
     * still builds the error layout during onCreate.
     */
    private void initErrorView() {
    }

    private void loadData() {
    }
}
