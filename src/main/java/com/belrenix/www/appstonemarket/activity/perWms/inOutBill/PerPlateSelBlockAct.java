/*
 * Lets the user pick block stock entries from a paged server list and returns the picks to the
 * caller. The caller passes a store, a bill date and any earlier picks. loadBills queries unused
 * balances dated up to that bill date through the current filter, and each page is added to the
 * adapter. selectedStates keeps one flag per row position. Tapping a row toggles its flag and adds
 * it to or removes it from selectedItems, and confirm returns selectedItems together with the
 * removed ids. Refresh, the filter dialog and the error view's reload all restart at page 1, while
 * load-more requests pageNum.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.adapter.balance.BlockSelectAdapter;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.dialog.ReportFilterDialog;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.json.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大板适用库存选择界面：
 * 1/筛选功能
 *
 */

public class PerPlateSelBlockAct extends PerPlateBaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_sel_block;
    }

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mBtnTopRight;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    @Bind(R.id.tv_btn_sure)
    TextView mBtnSure;

    private BillViewFilter filter;

    private BlockSelectAdapter adapter;

    private String billDate = "";
    /**
     * Holds one flag per row position and is handed to the adapter through setSelectStates. Index
     * i must line up with adapter position i.
     */
    private List<Boolean> selectedStates = new ArrayList<>();
    /**
     * The entries the user has picked. It is seeded from the caller's earlier picks and returned
     * on confirm.
     */
    private List<BlBalance> selectedItems = new ArrayList<>();
    /**
     * The did values of rows the user deselected, returned with the picks under pwms_remove_id.
     */
    private List<Integer> removedIds = new ArrayList<>();

    private DicStore dicStore;
    /**
     * The next page number to request. It starts at 2 because initData loads page 1, is reset to 2
     * after a non-empty refresh, and goes up by one after each non-empty next page.
     */
    private int pageNum = 2;
    private boolean isDefineStore;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    private List<BlBalance> tempItems = new ArrayList<>();

    /**
     * Falls back to an empty list when the query gives null or nothing, so the filter dialog never
     * gets null from here.
     */
    private List<DicStore> getStoreList() {
        List<DicStore> list = PwmsDao.getInstance().queryStoreList(getApplicationContext());
        if (list != null && list.size() > 0)
            return list;
        return new ArrayList<>();
    }

    ViewGroup errorView;
    TextView errorMessageView;
    TextView reloadView;
    /**
     * Built once and reused as the adapter's empty view. Its reload link re-queries page 1 with
     * the current filter.
     */
    private void initErrorView() {
        errorView = (ViewGroup) LayoutInflater.from(this).
                inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshFirstPage();
            }
        });
    }

    @Override
    protected void initView() {
        mBtnSure.setVisibility(View.GONE);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new BlockSelectAdapter(0);
        mRecycleList.setAdapter(adapter);

        // 网络错误View
        initErrorView();

        if (selectedItems != null && selectedItems.size() > 0) {
            mBtnSure.setVisibility(View.VISIBLE);
        } else {
            mBtnSure.setVisibility(View.GONE);
        }
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        dicStore = (DicStore) intent.getSerializableExtra("pwms_dic_store");
        billDate = intent.getStringExtra("pwms_bill_date");
        // Earlier picks arrive under the same key that confirm uses to return them, so reopening
        // the screen keeps the selection.
        selectedItems = (List<BlBalance>) intent.getSerializableExtra("pwms_sel_date");
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        isDefineStore = intent.getBooleanExtra("pwms_is_define_store", false);
    }

    @OnClick({R.id.iv_back, R.id.btn_top_right, R.id.tv_btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                // The dialog receives the current filter and the store list. When the user applies
                // it, the returned filter replaces this one and page 1 is reloaded with it.
                ReportFilterDialog dialog = ReportFilterDialog.create(this)
                        .setFilterOptions(true, true, true, isDefineStore, filter, dicStore, getStoreList())
                        .setFilterListener(new ReportFilterDialog.FilterListener() {
                            @Override
                            public void onFilter(BillViewFilter filter) {
                                PerPlateSelBlockAct.this.filter = filter;
                                refreshFirstPage();
                            }
                        });
                dialog.show();
                break;
            // 确认选择
            case R.id.tv_btn_sure:
                // Confirm does nothing while the selection is empty. The button is also hidden in
                // that case.
                if (selectedItems.size() > 0) {
                    setResult(RESULT_OK, new Intent().
                            putExtra("pwms_sel_date", (Serializable) selectedItems).
                            putExtra("pwms_remove_id", (Serializable) removedIds));
                    finish();
                }
                break;
        }

    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(getResources().getString(R.string.string_pp_block_store));
        mBtnTopRight.setVisibility(View.VISIBLE);
        mBtnTopRight.setText("筛选");
    }


    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFirstPage();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                                           int position) {
                BlBalance item = (BlBalance) adapter.getItem(position);
                // 若该物料被冻结则不可选
                if (item.getIsfrozen() == 1) {
                    toast("该物料已被冻结不可选");
                    return;
                }
                // Only the flag at index position is touched. If selectedStates has no entry at
                // position, the tap changes nothing.
                for (int i = 0; i < selectedStates.size(); i++) {
                    if (i == position) {
                        if (selectedStates.get(i)) {
                            selectedStates.set(position, false);
                            // 删除已选择ID
                            removeSelectedId(item.getDid());
                            selectedItems.remove(item);
                            Logger.d(GsonHolder.getGson().toJson(selectedItems));
                        } else {
                            selectedStates.set(position, true);
                            selectedItems.add(item);
                            Logger.d(GsonHolder.getGson().toJson(selectedItems));
                        }
                    }

                }
                // Hands the flags back and redraws the whole list so the row shows its new state.
                // The confirm button stays visible only while something is picked.
                PerPlateSelBlockAct.this.adapter.setSelectStates(selectedStates);
                adapter.notifyDataSetChanged();
                if (selectedItems.size() > 0) {
                    mBtnSure.setVisibility(View.VISIBLE);
                } else {
                    mBtnSure.setVisibility(View.GONE);
                }

            }
        });
    }

    private View buildEmptyView(String msg) {
        // Reuses the single error view and only changes its message.
        errorMessageView.setText(msg);
        return errorView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        filter = new BillViewFilter();
        filter.setPageNum(1);
        // addItems relies on this page size of 10 when it places flags at pageNum * 10 + i.
        filter.setPageSize(10);
        // Without a store, id 0 and an empty name are sent.
        filter.setWhsId(dicStore != null ? dicStore.getId() : 0);
        filter.setWhsName(dicStore != null ? dicStore.getName() : "");
        loadBills(filter, true);
    }

    /** 刷新首页 */
    private void refreshFirstPage() {
        filter.setPageNum(1);
        loadBills(filter, true);
    }

    /** 加载下一页*/
    private void loadNextPage() {
        filter.setPageNum(pageNum);
        loadBills(filter, false);
    }


    private void loadBills(BillViewFilter filter, final boolean isRefresh) {
        showProgressView();
        // Every request overrides the storage type and the date range. The range runs from a fixed
        // early start date up to billDate.
        filter.setStorageType("");
        filter.setDateTo(billDate);
        filter.setDateFrom("1900-01-01");
        Logger.d(GsonHolder.getGson().toJson(filter));
        Logger.e("isRefresh---" + isRefresh);
        StoneApi.getInstance().getBlBalanceUnused("DETAIL", filter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object error, int code) {
                // Stops the refresh spinner and marks the load-more footer as failed.
                mRefreshLayout.setRefreshing(false);
                dismissProgressView();
                Logger.e(error.toString() + " " + code);
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressView();
                // The list is pulled out of the response by JsonHelper.parseListField and parsed
                // into BlBalance entries.
                String str = JsonHelper.parseListField(data.toString());
                Logger.d(str);
                List<BlBalance> items = GsonHolder.getGson().fromJson(str, new TypeToken<List<BlBalance>>() {
                }.getType());
                // On a refresh the old rows are cleared. An empty result shows the no-data view
                // and ends load-more.
                if (isRefresh) {
                    adapter.getData().clear();
                    if (items != null && items.size() > 0) {
                        addItems(items, true, 0);
                        adapter.notifyDataSetChanged();
                        pageNum = 2;
                    } else {
                        Logger.d(str);
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(buildEmptyView("暂无数据"));
                        adapter.loadMoreEnd();
                    }
                    mRefreshLayout.setRefreshing(false);
                } else {
                    if (items != null && items.size() > 0) {
                        // Passes pageNum - 1 as a zero-based page index. For the second page
                        // (pageNum 2) that index is 1, so its flags start at position 10.
                        addItems(items, false, pageNum - 1);
                        adapter.loadMoreComplete();
                        pageNum++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /** 添加板材库存数据*/
    private void addItems(List<BlBalance> items, boolean isRefresh, int pageNum) {
        // Inserts one flag per new row before handing the rows to the adapter, so that flags and
        // rows grow together.
        Logger.e(selectedStates.size() + "   " + adapter.getData().size());
        if (items != null && items.size() != 0) {
            if (selectedItems != null && selectedItems.size() > 0) {
                // 若已选数据存在，进行判断已选存在则初始化选择列表中默认选择
                for (int i = 0; i < items.size(); i++) {
                    boolean isExisted = false;
                    for (int k = 0; k < selectedItems.size(); k++) {
                        // Rows are matched to earlier picks by did, so a picked entry shows as
                        // selected again when its page loads. With page index 1 and i = 3, the
                        // flag goes to position 13.
                        if (items.get(i).getDid() == selectedItems.get(k).getDid()) {
                            isExisted = true;
                        }
                    }
                    selectedStates.add(pageNum * 10 + i, isExisted);
                }
            } else {
                // 若已选择板材为空，则全部默认未选
                for (int i = 0; i < items.size(); i ++) {
                    // Without earlier picks, each flag is inserted at position i, counting from 0
                    // within this batch.
                    selectedStates.add(i, false);
                }
            }
            adapter.setSelectStates(selectedStates);
            // A refresh replaces the adapter data, while load-more appends to it.
            if (isRefresh) {
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }
            Logger.e(selectedStates.size() + "   " + adapter.getData().size());
        }
    }

    // 从已选ID列表中删除此ID
    private void removeSelectedId(int id) {
        // Removes only the first entry with this did and records the id once per call. Nothing is
        // recorded when no entry matches.
        for (int i = 0; i < selectedItems.size(); i ++) {
            if (selectedItems.get(i).getDid() == id) {
                selectedItems.remove(i);
                removedIds.add(id);
                return;
            }
        }
    }
}
