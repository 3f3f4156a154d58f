/*
 * Shows a paged stock flow ledger for blocks or slabs, chosen by an intent extra, with a
 * right-hand drawer of filters. Drawer inputs stay only on screen until the confirm button copies
 * them into the shared billFilter and refreshes page one; swipe refresh reuses that filter, and
 * load more requests the page held in pageNum. Tapping a row's arrow toggles a detail panel whose
 * entries are fetched per row with a DETAIL query, and tapping an entry opens a dialog.
 * readIntentExtras must run before initView, since the adapter takes isBlock, and initView before
 * setListener and initData, since both use that adapter.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.adapter.balance.BlBalanceFlowAdapter;
import com.belrenix.www.appstonemarket.dialog.ColorMtlPopup;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.FlowAccountDialog;
import com.belrenix.www.appstonemarket.dialog.StorePopup;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.balance.FlowAccount;
import com.belrenix.www.appstonemarket.model.perWms.balance.ViewListPag;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.DecimalLimitWatcher;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PPStockFlowAccountAct extends PerPlateBaseActivity {

    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.layout_drawer)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.et_materiel_name)
    EditText mEtMaterielName;
    @Bind(R.id.et_bl_number)
    EditText mEtBlNumber;
    @Bind(R.id.rl_filter_length)
    RelativeLayout mRlFilterLength;
    @Bind(R.id.tv_length_status)
    TextView mTvLengthStatus;
    @Bind(R.id.et_length)
    EditText mEtLength;
    @Bind(R.id.rl_filter_width)
    RelativeLayout mRlFilterWidth;
    @Bind(R.id.tv_width_status)
    TextView mTvWidthStatus;
    @Bind(R.id.et_width)
    EditText mEtWidth;
    @Bind(R.id.rl_filter_instore_type)
    RelativeLayout mRlFilterInstoreType;
    @Bind(R.id.tv_instore_type)
    TextView mTvInstoreType;
    @Bind(R.id.rl_filter_store)
    RelativeLayout mRlStore;
    @Bind(R.id.tv_store)
    TextView mTvStore;

    private BlBalanceFlowAdapter adapter;
    /**
     * Read from the intent, defaulting to true; it picks the title, the adapter's mode and the
     * store popup's mode.
     */
    private boolean isBlock;
    /**
     * Next page for load more: a refresh that returns rows sets it to 2, and each non-empty extra
     * page adds one, so page 1 gives 2, then loading page 2 leaves 3.
     */
    private int pageNum;

    /**
     * Date parts of the drawer's range with 1-based months; isDateRangeValid compares these, not
     * the visible text, and the date dialog opens on them.
     */
    public int startYear;
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endMonth;
    public int endDay;

    private List<Boolean> selectStates = new ArrayList<>();
    /**
     * Query type for the main list; row details use the DETAIL type instead.
     */
    private String queryType = "SUM";
    /**
     * Single filter shared by confirm, refresh, load more and the frozen and store popups, all of
     * which change it in place.
     */
    private BillViewFilter billFilter = new BillViewFilter();
    @Bind(R.id.rl_filter_is_frozen)
    RelativeLayout mRlFilterIsFrozen;
    @Bind(R.id.tv_is_frozen)
    TextView mTvIsFrozen;
    @Bind(R.id.tv_label_is_frozen)
    TextView mTvLabelIsFrozen;

    @Override
    protected void readIntentExtras() {
        isBlock = getIntent().getBooleanExtra("is_block", true);
    }

    @Override
    protected void initView() {
        // The frozen row is hidden, yet confirm still reads its label, so the value sent stays at
        // the placeholder's -1 unless code elsewhere changes it.
        mTvLabelIsFrozen.setVisibility(View.GONE);
        mRlFilterIsFrozen.setVisibility(View.GONE);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new BlBalanceFlowAdapter(isBlock);
        mRecycleList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        // Also fills in the default date range before any filter is applied.
        initLengthWatchers();
    }

    @OnClick({R.id.iv_back, R.id.btn_top_right, R.id.tv_btn_reset, R.id.tv_btn_sure, R.id.tv_start_time, R.id.tv_end_time,
            R.id.rl_filter_length, R.id.rl_filter_width, R.id.rl_filter_instore_type,R.id.rl_filter_store,R.id.rl_filter_is_frozen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_btn_reset:
                // Type 2 forces the current month's first day through today, ignoring dates
                // already in billFilter; those stored dates are replaced only at the next confirm.
                setDefaultDates(2);
                resetFields();
                break;
            case R.id.tv_btn_sure:
                // The check uses the int date fields, which the picker and setDefaultDates keep in
                // step with the labels.
                if (!isDateRangeValid()) {
                    toast("开始时间不能大于结束时间");
                    return;
                }
                billFilter.setDateFrom(mTvStartTime.getText().toString());
                billFilter.setDateTo(mTvEndTime.getText().toString());
                billFilter.setMtlName(mEtMaterielName.getText().toString());
                billFilter.setBlockNo(mEtBlNumber.getText().toString());
                // With the length box empty the type is -1, otherwise 1, 2 or 3 from the
                // comparator label; for example the equal-to label with "2.5" gives type 2 and
                // length 2.5.
                billFilter.setLengthType(isTextEmpty(mEtLength) ? -1 : parseLengthType(mTvLengthStatus.getText().toString()));
                billFilter.setWidthType(isTextEmpty(mEtWidth) ? -1 : parseLengthType(mTvWidthStatus.getText().toString()));
                // An empty box becomes a zero BigDecimal, so the width and length are never null.
                billFilter.setLength(new BigDecimal(isTextEmpty(mEtLength) ? "0" : mEtLength.getText().toString()));
                billFilter.setWidth(new BigDecimal(isTextEmpty(mEtWidth) ? "0" : mEtWidth.getText().toString()));
                billFilter.setStorageType(parseStorageType(mTvInstoreType.getText().toString()));
                billFilter.setIsFrozen(parseFrozen(mTvIsFrozen.getText().toString()));
                // The list reloads from page 1 with the new filter before the drawer closes.
                refreshList();
                mDrawerLayout.closeDrawers();
                break;
            case R.id.tv_start_time:
                showDateRangePicker(true);
                break;
            case R.id.tv_end_time:
                showDateRangePicker(false);
                break;
            case R.id.rl_filter_length: {
                // Picking an option only updates the label; parseLengthType turns it into a number
                // at confirm.
                ColorMtlPopup.create(mRlFilterLength, getApplicationContext(), null, "大于;等于;小于", mTvLengthStatus.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int position) {
                                mTvLengthStatus.setText(item);
                            }
                        }).show();
                break;
            }
            case R.id.rl_filter_width: {
                ColorMtlPopup.create(mRlFilterWidth, getApplicationContext(), null, "大于;等于;小于", mTvWidthStatus.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int position) {
                                mTvWidthStatus.setText(item);
                            }
                        }).show();
                break;
            }
            case R.id.rl_filter_is_frozen:
                ColorMtlPopup.create(mRlFilterIsFrozen, getApplicationContext(), null, "请选择;是;否", mTvIsFrozen.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int position) {
                                mTvIsFrozen.setText(item);
                                // Unlike the other popups, this one writes into billFilter right
                                // away as well as updating the label.
                                billFilter.setIsFrozen(parseFrozen(item));
                            }
                        }).show();
                break;
            case R.id.rl_filter_instore_type:
                ColorMtlPopup.create(mRlFilterInstoreType, getApplicationContext(), null, "请选择;采购入库;加工入库;盘盈入库", mTvInstoreType.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int position) {
                                mTvInstoreType.setText(item);
                            }
                        }).show();
                break;
            case R.id.rl_filter_store:
                // Store options come from the local cache that requestWarehouses fills, so an
                // empty cache yields an empty popup.
                StorePopup.create(mRlStore, getApplicationContext(), loadStores(), false, isBlock, mTvStore.getText().toString())
                        .setOnItemSelectListener(new StorePopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int id) {
                                mTvStore.setText(item);
                                // The placeholder label clears the warehouse; otherwise the
                                // warehouse id the popup hands over is stored.
                                if (item.equals("请选择仓库")) {
                                    billFilter.setWhsName("");
                                    billFilter.setWhsId(-1);
                                } else {
                                    billFilter.setWhsName(item);
                                    billFilter.setWhsId(id);
                                }
                            }
                        }).show();
                break;
        }
    }

    /**
     * Maps the comparator label to 1, 2 or 3; any other text, including an empty label, gives 0.
     */
    private int parseLengthType(String type) {
        switch (type) {
            case "大于":
                return 1;
            case "等于":
                return 2;
            case "小于":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Maps the inbound-type label to its code; the placeholder and any unknown text give an empty
     * string.
     */
    private String parseStorageType(String type) {
        switch (type) {
            case "采购入库":
                return "CGRK";
            case "加工入库":
                return "JGRK";
            case "盘盈入库":
                return "PYRK";
            default:
                return "";
        }
    }

    /**
     * Yes gives 1, no gives 0, and the placeholder or anything else gives -1.
     */
    private int parseFrozen(String item) {
        switch (item) {
            case "是":
                return 1;
            case "否":
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Compares year, then month, then day, so equal dates pass; a start month of 5 and end month
     * of 3 in the same year fails at the second check.
     */
    private boolean isDateRangeValid() {
        if (endYear < startYear) return false;
        if (endYear == startYear && endMonth < startMonth) return false;
        if (endYear == startYear && endMonth == startMonth && endDay < startDay) return false;
        return true;
    }


    @Override
    protected void initTitle() {
        // The top-right button is repurposed as the opener for the filter drawer.
        mTvTitle.setText(getResources().getString(isBlock ? R.string.string_pp_stock_flow_acc_bl : R.string.string_pp_stock_flow_acc_sl));
        mTvCreateNew.setVisibility(View.VISIBLE);
        mTvCreateNew.setText("筛选");
    }

    /**
     * Falls back to a new empty list when the cache returns null or nothing, so the popup never
     * receives null.
     */
    private List<DicStore> loadStores() {
        List<DicStore> stores = PwmsDao.getInstance().queryStoreList(getApplicationContext());
        if (stores == null || stores.size() <= 0) {
            stores = new ArrayList<>();
        }
        return stores;
    }

    @Override
    protected void setListener() {
        // Binding load more to mRecycleList lets the adapter request the next page as the list
        // nears its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecycleList);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                PPStockFlowAccountAct.this.onItemChildClick(quickAdapter, view, position);
            }
        });
    }

    @Override
    protected void bindReloadButton(TextView tvEmpty) {
        super.bindReloadButton(tvEmpty);
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e(">>>>>>>>>>>>>>>>>>");
                if (((TextView) v).getText().toString().equals("去筛选"))
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
    }

    /**
     * Type 2 always writes the current month's first day and today, while other types keep dates
     * already in billFilter; the int fields are set to first-of-month and today in both cases.
     * Months and days are not padded, so day 17 of month 6 gives "y-6-1" and "y-6-17".
     */
    private void setDefaultDates(int type) {
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        mTvStartTime.setText(TextUtils.isEmpty(billFilter.getDateFrom()) || type == 2 ? y + "-" + m + "-" + 1 : billFilter.getDateFrom());
        mTvEndTime.setText(TextUtils.isEmpty(billFilter.getDateTo()) || type == 2 ? y + "-" + m + "-" + d : billFilter.getDateTo());
        startYear = y;
        startMonth = m;
        startDay = 1;
        endYear = y;
        endMonth = m;
        endDay = d;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first empty view's button opens the filter drawer through bindReloadButton.
        adapter.setEmptyView(showEmptyView(1, "暂无结果", "去筛选"));
        // Sets paging and filter defaults; the warehouse request finishes later, on its own.
        requestWarehouses();
        resetFilter();
    }

    private void requestWarehouses() {
        // One request for up to 10000 warehouse entries feeds the local store table.
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object error, int code) {
                Logger.e(error.toString());
            }

            @Override
            public void onSuccess(Object obj) {
                String warehouse = JsonHelper.parseListField(obj.toString());
                Logger.d(warehouse);
                List<DicStore> results = GsonHolder.getGson().fromJson(warehouse, new TypeToken<List<DicStore>>() {
                }.getType());
                // The cache is cleared and refilled only when the response holds entries, so an
                // empty or failed reply keeps the stored list.
                if (results != null && results.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_store_list");
                    PwmsDao.getInstance().insertStoreList(getApplicationContext(), results);
                }
            }
        });
    }

    /**
     * The refresh flag chooses between replacing the list with page one and appending a further
     * page.
     */
    private void queryBills(final BillViewFilter filter, final boolean refresh) {
        StoneApi.getInstance().getBlFlowAccount(queryType, filter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object error, int code) {
                Logger.e(error.toString() + " " + code);
                mRefreshLayout.setRefreshing(false);
                // On failure the spinner stops and load more is marked failed, so the adapter
                // offers a retry.
                adapter.setEmptyView(showEmptyView(1, "加载失败", "重新加载"));
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object obj) {
                String info = obj.toString();
                Logger.d(info);
                ViewListPag viewListPag = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(info, ViewListPag.class);
                List<BlBalance> list = viewListPag.getList();
                if (refresh) {
                    // Old rows are cleared before the empty check, so a refresh with no results
                    // leaves an empty list rather than stale rows.
                    adapter.getData().clear();
                    if (list != null && list.size() > 0) {
                        adapter.setNewData(list);
                        // Page 1 has just loaded, so the next load more asks for page 2.
                        pageNum = 2;
                    } else {
                        adapter.setEmptyView(showEmptyView(1, "暂无结果", "重新加载"));
                        // With no rows, load more is ended so the adapter stops asking for pages.
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }
                    mRefreshLayout.setRefreshing(false);
                } else {
                    if (list != null && list.size() > 0) {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                        // Only a non-empty page moves the counter; an empty one ends load more
                        // instead.
                        pageNum++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * Handles the arrow tap inside a row: it flips the arrows, shows the detail panel exactly when
     * the up arrow shows, and gives the nested list a new adapter each time, so opening a panel
     * always fetches its entries again.
     */
    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        final BlBalance item = (BlBalance) quickAdapter.getItem(position);
        if (view.getId() == R.id.ll_pull_up_down) {
            ImageView ivPullDown = view.findViewById(R.id.iv_pull_down);
            ImageView ivPullUp = view.findViewById(R.id.iv_pull_up);
            // The tapped arrow's parent row holds both the panel and the nested detail list.
            View parent = (View) view.getParent();
            LinearLayout linearLayout = parent.findViewById(R.id.ll_account_detail);
            RecyclerView rvDetail = parent.findViewById(R.id.recycle_view);
            rvDetail.getHeight();
            ivPullDown.setVisibility(ivPullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            ivPullUp.setVisibility(ivPullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            linearLayout.setVisibility(ivPullUp.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            final FlowAccountDetailAdapter detailAdapter = new FlowAccountDetailAdapter();
            rvDetail.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rvDetail.setAdapter(detailAdapter);
            if (linearLayout.getVisibility() == View.VISIBLE)
                loadDetail(detailAdapter, item);
            else
                detailAdapter.setNewData(new ArrayList<FlowAccount>());
            detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    showFlowAccountDialog((FlowAccount) quickAdapter.getItem(position));
                }
            });
        }
    }

    /**
     * The dialog is created for this activity and receives the tapped entry with null as its
     * second argument.
     */
    private void showFlowAccountDialog(FlowAccount item) {
        FlowAccountDialog.createInstance(PPStockFlowAccountAct.this)
                .setData(item, null)
                .show();
    }

    private void loadDetail(final FlowAccountDetailAdapter detailAdapter, BlBalance item) {
        // Skips the request when the adapter already holds entries.
        if (detailAdapter.getData().size() > 0) return;
        // The detail filter is built fresh from the row's block number, material id and did, not
        // from the drawer's filter.
        BillViewFilter filter = new BillViewFilter();
        filter.setBlockNo(item.getBlockNo());
        filter.setMtlId(item.getMtlId());
        filter.setDid(item.getDid());
        StoneApi.getInstance().getBlFlowAccount("DETAIL", filter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object error, int code) {
                Logger.e(error.toString() + " " + code);
                detailAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object obj) {
                // The list field is pulled out of the response before Gson parses it into entries.
                String results = JsonHelper.parseListField(obj.toString());
                Logger.d(results);
                List<FlowAccount> list = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(results, new TypeToken<List<FlowAccount>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    detailAdapter.setNewData(list);
                } else {
                    // An empty reply ends load more and redraws so the list shows as empty.
                    detailAdapter.loadMoreEnd();
                    detailAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Flips the arrows on click and shows the detail panel exactly when the up arrow is visible,
     * so a recycled row redraws in the same state.
     */
    public static void bindPullToggle(final BaseViewHolder holder, final int position) {
        final ImageView pullDown = (ImageView) holder.getView(R.id.iv_pull_down);
        final ImageView pullUp = (ImageView) holder.getView(R.id.iv_pull_up);
        // The panel starts in whatever state the up arrow already has, so a rebound row keeps its
        // open or closed look.
        holder.setGone(R.id.ll_account_detail, pullUp.getVisibility() == View.VISIBLE);
        holder.getView(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullDown.setVisibility(pullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                pullUp.setVisibility(pullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                holder.setGone(R.id.ll_account_detail, pullUp.getVisibility() == View.VISIBLE);
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_report_center_statement;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Sends the stored page number with the current filter and appends the results.
     */
    private void loadMore() {
        billFilter.setPageNum(pageNum);
        queryBills(billFilter, false);
    }

    /**
     * Resets paging to page 1 with 10 rows and puts comparators and selections back to their
     * defaults; the dates, name, block number and sizes are left as they are.
     */
    private void resetFilter() {
        billFilter.setPageNum(1);
        billFilter.setPageSize(10);
        billFilter.setLengthType(1); //默认大于
        billFilter.setWidthType(1);  //默认大于
        billFilter.setIsFrozen(-1);  //默认是空 请选择
        billFilter.setStorageType("");  //默认是空 请选择
        billFilter.setWhsName(""); //默认空 请选择仓库
        billFilter.setWhsId(-1); //默认空 请选择仓库
    }

    /**
     * Any refresh starts again from page 1, so pageNum is set again once the response arrives.
     */
    private void refreshList() {
        billFilter.setPageNum(1);
        queryBills(billFilter, true);
    }

    /**
     * Puts each label back to the placeholder that the parse methods turn into their default
     * values, then resets the filter to match.
     */
    private void resetFields() {
        mEtMaterielName.setText("");
        mEtBlNumber.setText("");
        mTvLengthStatus.setText("大于");
        mEtLength.setText("");
        mTvWidthStatus.setText("大于");
        mEtWidth.setText("");
        mTvInstoreType.setText("请选择");
        mTvStore.setText("请选择仓库");
        mTvIsFrozen.setText("请选择");
        resetFilter();
    }

    private void initLengthWatchers() {
        setDefaultDates(1);
        // Both size boxes get a DecimalLimitWatcher with the same argument of 1.
        mEtLength.addTextChangedListener(new DecimalLimitWatcher(mEtLength, 1));
        mEtWidth.addTextChangedListener(new DecimalLimitWatcher(mEtWidth, 1));
    }

    /**
     * Opens the date dialog on the stored start or end date and writes only its first date back,
     * turning the dialog's 0-based month into the 1-based fields; month index 5 is stored as 6 and
     * shown as "y-6-d".
     */
    private void showDateRangePicker(final boolean isStartDate) {
        Calendar.getInstance();
        DateRangeDialog.OnDateRangeSetListener l = new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker dp1, int year1, int month1, int day1, DatePicker dp2, int year2, int month2, int day2, TextView tvTitle) {
                String time = String.format("%d-%d-%d", year1, month1 + 1, day1);
                if (isStartDate) {
                    mTvStartTime.setText(time);
                    startYear = year1;
                    startMonth = month1 + 1;
                    startDay = day1;
                } else {
                    mTvEndTime.setText(time);
                    endYear = year1;
                    endMonth = month1 + 1;
                    endDay = day1;
                }
            }
        };
        int y = isStartDate ? startYear : endYear;
        int m = isStartDate ? startMonth : endMonth;
        // The stored month is 1-based, while the dialog expects 0-based months.
        m -= 1;
        int d = isStartDate ? startDay : endDay;
        new DateRangeDialog(this,
                0,
                l,
                y,
                m,
                d,
                true,
                isStartDate).show();
    }

    /**
     * Adapter for a row's expandable detail list, filling each entry's bill name, date and number.
     */
    class FlowAccountDetailAdapter extends BaseQuickAdapter<FlowAccount, BaseViewHolder> {
        public FlowAccountDetailAdapter() {
            super(R.layout.item_pwms_flow_account_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, FlowAccount item) {
            // The first entry's top line is transparent and later entries show a grey divider, so
            // a line appears only between entries.
            helper.setBackgroundColor(R.id.top_line, mContext.getResources().getColor(helper.getLayoutPosition() == 0 ? R.color.transparent : R.color.color_999999));
            helper.setText(R.id.tv_bill_name, item.getBillName())
                    .setText(R.id.tv_bill_date, item.getBillDate())
                    .setText(R.id.tv_bill_no, item.getBillNo());
        }
    }
}
