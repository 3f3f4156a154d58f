/*
 * Lets the user pick stock balances from a paged server list, filtered by warehouse and bill date,
 * and returns the picked ones to the caller. The caller's earlier picks and settings arrive in the
 * intent. Every page request goes through requestBalances, whose callback either replaces the
 * adapter's data (refresh) or appends to it (load more), marking rows already in selBalances as
 * checked. Check changes arrive as Holders.BalanceList events, which add to selBalances or remove
 * from it and record removed ids in delBalances. Confirming sends both lists back as the result.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.adapter.balance.SlSelectAdapter;
import com.belrenix.www.appstonemarket.dialog.ReportFilterDialog;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.IsClickObj;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SlBalance;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;

import de.greenrobot.event.Subscribe;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.json.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PerPlateSelSLAct extends PerPlateBaseActivity {
    private SlSelectAdapter balanceAdapter;
    /**
     * Number of the next page to request on load more; set to 2 after a successful first page and
     * raised by one after each non-empty extra page.
     */
    private int mPageNum;
    private DicStore mStore;
    private BillViewFilter mFilter;
    private boolean isDefine;
    /**
     * Upper date bound sent with every request; it comes from the intent and may be null if the
     * extra is missing.
     */
    private String billDate = "";

    /**
     * This initial list is replaced in readIntentExtras by the caller's list, which may be null
     * when the extra is absent.
     */
    private List<SlBalance> selBalances = new ArrayList<>();

    // Stores cached on the device, or an empty list when there are none
    private List<DicStore> loadCachedStores() {
        List<DicStore> storeList = PwmsDao.getInstance().queryStoreList(getApplicationContext());
        if (storeList != null && storeList.size() > 0) {
            return storeList;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_sel_block;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void bindReloadButton(TextView mReload) {
        super.bindReloadButton(mReload);
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mFilter = new BillViewFilter();
        mFilter.setPageNum(1);
        mFilter.setPageSize(10);
        // With no store in the intent, the query uses warehouse id 0 and an empty name.
        mFilter.setWhsId(mStore != null ? mStore.getId() : 0);
        mFilter.setWhsName(mStore != null ? mStore.getName() : "");
        requestBalances(mFilter, true);
    }

    /**
     * Ids taken out of selBalances by removeBalance; they are returned with the result so the
     * caller can drop them too.
     */
    private List<Integer> delBalances = new ArrayList<>();

    @Subscribe
    public void onEventMainThread(Holders.BalanceList holder) {
        // Events for any page other than 1 are ignored.
        if (holder.page == 1) {
            if (holder.isFirst) {
                // New picks are copied without the ones already selected, so a balance is never
                // added twice.
                List<SlBalance> balances = filterNewBalances(holder.balances);

                selBalances.addAll(balances);

                Logger.d(GsonHolder.getGson().toJson(selBalances));
            } else {

                for (int i = 0; i < holder.balances.size(); i++) {
                    // Each unchecked balance is removed by its did; an id that is not selected is
                    // neither removed nor recorded.
                    removeBalance(holder.balances.get(i).getDid());
                }

                Logger.d(GsonHolder.getGson().toJson(selBalances));
            }

            // This shows the confirm button once something is selected but never hides it again.
            if (selBalances.size() > 0) {
                mBtnSure.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void readIntentExtras() {
        Intent it = getIntent();
        mStore = (DicStore) it.getSerializableExtra("pwms_dic_store");
        billDate = it.getStringExtra("pwms_bill_date");
        // The unchecked cast trusts the caller to have put a serializable List of SlBalance under
        // this key.
        selBalances = (List<SlBalance>) it.getSerializableExtra("pwms_sel_date");
        isDefine = it.getBooleanExtra("pwms_is_define_store", false);
    }


    @OnClick({R.id.iv_back, R.id.btn_top_right, R.id.tv_btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                ReportFilterDialog.create(this)
                        .setFilterOptions(false, true,
                                true, isDefine, mFilter, mStore,
                                loadCachedStores())
                        .setFilterListener(new ReportFilterDialog.FilterListener() {
                            @Override
                            public void onFilter(BillViewFilter filter) {
                                // The dialog's filter replaces the current one, and the list
                                // restarts at page 1 with it.
                                mFilter = filter;
                                reloadFirstPage();
                            }
                        }).show();
                break;
            case R.id.tv_btn_sure:
                // Confirming with nothing picked does nothing.
                if (selBalances.size() > 0) {
                    // Both lists are sent as Serializable, so their elements must be serializable
                    // too.
                    setResult(RESULT_OK, new Intent().
                            putExtra("pwms_sel_date", (Serializable) selBalances)
                            .putExtra("pwms_remove_id", (Serializable) delBalances));

                    finish();
                }
                break;
        }
    }


    private void removeBalance(int id) {
        // Only the first match is removed; the loop stops there, so duplicates of the same did
        // would remain.
        for (int i = 0; i < selBalances.size(); i++) {
            if (selBalances.get(i).getDid() == id) {
                selBalances.remove(i);
                delBalances.add(id);
                break;
            }
        }
    }


    private void reloadFirstPage() {
        mFilter.setPageNum(1);
        requestBalances(mFilter, true);
    }

    private void loadNextPage() {
        // Uses the counter from the last success, so a failed load more retries the same page
        // number.
        mFilter.setPageNum(mPageNum);
        requestBalances(mFilter, false);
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


    /**
     * Runs after the views are bound, since it writes to mTvTitle and mBtnTopRight.
     */
    @Override
    protected void initTitle() {
        mTvTitle.setText(getResources().getString(R.string.string_pp_sl_store));
        mBtnTopRight.setVisibility(View.VISIBLE);
        mBtnTopRight.setText("筛选");
    }

    @Override
    protected void initView() {
        mBtnSure.setVisibility(View.GONE);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        balanceAdapter = new SlSelectAdapter();
        mRecycleList.setAdapter(balanceAdapter);

        // The null check covers the case where the intent carried no selection.
        if (selBalances != null && selBalances.size() > 0) {
            mBtnSure.setVisibility(View.VISIBLE);
        } else {
            mBtnSure.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });
        // Passing the RecyclerView lets the adapter trigger loadNextPage when the list is scrolled
        // near its end.
        balanceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);
    }

    private void requestBalances(BillViewFilter filter, boolean isRefresh) {
        showProgressView();
        // These three settings are applied on every request, so any storage type or dates set in
        // the filter dialog are overwritten here.
        filter.setStorageType("");
        filter.setDateTo(billDate);
        filter.setDateFrom("1900-01-01");
        Logger.d(GsonHolder.getGson().toJson(filter));
        Logger.e("isRefresh---" + isRefresh);
        StoneApi.getInstance().getBlBalance("DETAIL", filter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object error, int code) {
                // On failure the refresh spinner stops; a refresh also empties the list, so stale
                // rows are not left under an error.
                mRefreshLayout.setRefreshing(false);
                dismissProgressView();
                Logger.e(error.toString() + " " + code);
                if (isRefresh) {
                    balanceAdapter.setNewData(new ArrayList<SLBalanceListVo>());
                }
                balanceAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object object) {
                dismissProgressView();
                // JsonHelper extracts the list part of the response text, which Gson then reads as
                // a list of SLBalanceListVo groups.
                String s = JsonHelper.parseListField(object.toString());
                Logger.d(s);
                List<SLBalanceListVo> slBalances = GsonHolder.getGson().fromJson(s, new TypeToken<List<SLBalanceListVo>>() {
                }.getType());
                if (isRefresh) {
                    // On refresh the rows and their click states are cleared together, keeping the
                    // two lists the same length before showBalances adds new ones.
                    balanceAdapter.getData().clear();
                    balanceAdapter.clearClickObjects();
                    balanceAdapter.notifyLoadMoreToLoading();
                    balanceAdapter.notifyDataSetChanged();
                    if (slBalances != null && slBalances.size() > 0) {
                        showBalances(slBalances, true, 0);
                        // Page 1 is loaded, so the next load more asks for page 2; for example,
                        // success on pages 2 and 3 then leaves mPageNum at 4.
                        mPageNum = 2;
                    } else {
                        Logger.d(s);
                        balanceAdapter.notifyDataSetChanged();
                        // An empty first page shows an empty view whose button text offers a
                        // reload, and it ends load more.
                        balanceAdapter.setEmptyView(showEmptyView(0, "暂无数据", "重新加载"));
                        balanceAdapter.loadMoreEnd();
                    }
                    mRefreshLayout.setRefreshing(false);
                } else {
                    if (slBalances != null && slBalances.size() > 0) {
                        // The position argument is not used by showBalances; the rows are appended
                        // after the existing ones.
                        showBalances(slBalances, false, mPageNum - 1);
                        balanceAdapter.loadMoreComplete();
                        mPageNum++;
                    } else {
                        // 表示已经到最后一页数据
                        balanceAdapter.loadMoreEnd();
                    }
                }

            }
        });
    }

    /**
     * An empty list counts as all checked, so a group with no balances is marked as fully clicked.
     */
    private boolean allChecked(List<Boolean> isClickList) {
        for (int i = 0; i < isClickList.size(); i++) {
            if (!isClickList.get(i)) {
                return false;
            }
        }
        return true;
    }


    /**
     * For each group, builds one IsClickObj whose Boolean list has one entry per SlBalance in the
     * group and whose total flag is set when every entry is true. These objects are appended to
     * the adapter in the same order as the groups, so index i of both refers to the same group.
     */
    private void showBalances(List<SLBalanceListVo> datas, boolean isRefresh, int position) {
        Logger.e("   " + balanceAdapter.getData().size());


        if (datas == null || datas.size() == 0) {
            return;
        }

        List<IsClickObj> balanceClickList = new ArrayList<>();

        // With nothing selected yet, every entry is simply false and the did comparison is
        // skipped.
        if (selBalances.size() > 0) {
            for (SLBalanceListVo data : datas) {
                IsClickObj clickObj = new IsClickObj();
                List<Boolean> isClickList = new ArrayList<>();

                for (SlBalance balance : data.getSlBalance()) {
                    boolean isClick = false;
                    for (SlBalance selBalance : selBalances) {
                        // The inner loop keeps scanning after a match, but the result is the same:
                        // true if any selected did equals this balance's did.
                        if (balance.getDid() == selBalance.getDid()) {
                            isClick = true;
                        }
                    }
                    isClickList.add(isClick);
                }

                clickObj.setIsClickList(isClickList);

                // For example, a group of three balances with dids 5, 6 and 7, where 5 and 7 are
                // selected, gives [true, false, true] and a total flag of false.
                boolean isAll = allChecked(isClickList);
                clickObj.setTotalClick(isAll);

                balanceClickList.add(clickObj);
            }


        } else {
            for (int i = 0; i < datas.size(); i++) {

                IsClickObj clickObj = new IsClickObj();
                clickObj.setTotalClick(false);

                List<Boolean> isClickList = new ArrayList<>();

                for (int k = 0; k < datas.get(i).getSlBalance().size(); k++) {
                    isClickList.add(k, false);
                }

                clickObj.setIsClickList(isClickList);

                balanceClickList.add(clickObj);
            }
        }

        // Click states are added before the data so that, when the adapter rebinds rows, each row
        // already has a matching entry.
        balanceAdapter.addClickObjects(balanceClickList);

        if (isRefresh) {
            balanceAdapter.setNewData(datas);
        } else {
            balanceAdapter.addData(datas);
        }

        Logger.d(GsonHolder.getGson().toJson(balanceClickList));

        Logger.e(balanceClickList.size() + "   " + balanceAdapter.getData().size());
    }

    // Drops the balances that are already selected
    private List<SlBalance> filterNewBalances(List<SlBalance> balances) {
        List<SlBalance> temp = new ArrayList<>();
        temp.clear();
        temp.addAll(balances);

        // After a removal, i is moved back by one so that the element shifted into slot i is
        // checked as well. For example, dids [1, 2, 3] with 2 already selected give [1, 3].
        for (int i = 0; i < temp.size(); i++) {
            if (selBalances.size() != 0) {
                for (int k = 0; k < selBalances.size(); k++) {
                    if (temp.get(i).getDid() == selBalances.get(k).getDid()) {
                        temp.remove(i);
                        i--;
                        break;
                    }
                }
            } else {
                // With nothing selected, the loop stops at once and returns the full copy.
                break;
            }
        }

        return temp;
    }
}
