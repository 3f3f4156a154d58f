/*
 * Shows a paged flow-account report and a side drawer of filter fields used to query it. Filter
 * choices are written into one shared BillViewFilter; confirming copies the drawer inputs into it
 * and reloads page 1, while swipe-refresh and load-more reuse the same filter with the page number
 * tracked in currentPage. Each summary row can expand to fetch and list its detail records, and
 * tapping one opens a dialog. The warehouse dictionary is fetched at start and cached locally, and
 * the store picker reads from that cache. Dates are kept both as label text and as year/month/day
 * fields with 1-based months.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.content.Intent;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 仓库业务报表-流水台账
 */
public class PwmsFlowAccountAct extends PerPlateBaseActivity {

    /**
     * Views filled in by the generated view binder; they stay null until binding has run.
     */
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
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
    @Bind(R.id.rl_filter_is_frozen)
    RelativeLayout mRlFilterIsFrozen;
    @Bind(R.id.tv_is_frozen)
    TextView mTvIsFrozen;
    @Bind(R.id.tv_label_is_frozen)
    TextView mTvLabelIsFrozen;

    /**
     * Chosen range with 1-based months, compared by isDateRangeValid and used to seed the date
     * picker; the labels hold the same dates as text.
     */
    public int startYear, startMonth, startDay;  // 起始日期
    public int endYear, endMonth, endDay;        // 结束日期
    /**
     * Summary list adapter, built in initView from isBlock, so isBlock must already hold the
     * intent value at that point.
     */
    private BlBalanceFlowAdapter flowAdapter;
    /**
     * Next page to request on load-more; set to 2 after a non-empty refresh and increased after
     * each non-empty append.
     */
    private int currentPage;
    /**
     * Picks block or slab wording for the title and is passed to the adapter and store picker;
     * defaults to true when the intent carries no value.
     */
    private boolean isBlock;
    private List<Boolean> expandedFlags = new ArrayList<>();

    /**
     * Query mode for the summary list; detail rows are requested with "DETAIL" instead.
     */
    private String queryType = "SUM";
    /**
     * Single filter object shared by the drawer, paging and store picker; each request sends
     * whatever it holds at that moment.
     */
    private BillViewFilter filter = new BillViewFilter();

    // 解析是否冻结 对应的int值
    private int parseFrozenFlag(String title) {
        // Yes maps to 1, no to 0, and any other text, such as the "请选择" placeholder, to -1.
        int type = -1;
        switch (title) {
            case "是":
                type = 1;
                break;
            case "否":
                type = 0;
                break;
        }
        return type;
    }

    // 解析比较方式（大于/等于/小于）对应的int值
    private int parseCompareType(String title) {
        // Greater maps to 1, equal to 2, less to 3, and any other text gives 0.
        int type = 0;
        switch (title) {
            case "大于":
                type = 1;
                break;
            case "等于":
                type = 2;
                break;
            case "小于":
                type = 3;
                break;
        }
        return type;
    }

    /**
     * Maps the three in-store labels to their codes; the "请选择" placeholder or any other text gives
     * an empty code.
     */
    private String toStorageCode(String text) {
        String storageCode = "";
        switch (text) {
            case "采购入库":
                storageCode = "CGRK";
                break;
            case "加工入库":
                storageCode = "JGRK";
                break;
            case "盘盈入库":
                storageCode = "PYRK";
                break;
        }
        return storageCode;
    }

    /**
     * Compares year, then month, then day, so a later field only matters when the earlier ones are
     * equal. Example: same year and month with start day 10 and end day 3 fails on the third
     * check, while equal dates pass.
     */
    private boolean isDateRangeValid() {
        // end date must not be before start date
        if (endYear < startYear) return false;

        if ((endYear == startYear) && (endMonth < startMonth)) return false;

        if (endYear == startYear && endMonth == startMonth && endDay < startDay) return false;

        return true;
    }

    /**
     * Never returns null: a missing or empty cache gives a new empty list, so the store picker can
     * always be built.
     */
    private List<DicStore> getCachedStores() {
        List<DicStore> storeList = PwmsDao.getInstance().queryStoreList(this.getApplicationContext());
        if (storeList != null && storeList.size() > 0) {
            return storeList;
        }
        return new ArrayList<>();
    }

    private void fetchWarehouseList() {
        // Failure is only logged, so the picker keeps whatever is already cached.
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object obj, int statusCode) {
                com.orhanobut.logger.Logger.e(obj.toString());
            }

            @Override
            public void onSuccess(Object obj) {
                String stringJson = JsonHelper.parseListField(obj.toString());
                com.orhanobut.logger.Logger.d(stringJson);
                List<DicStore> storeList = GsonHolder.getGson().fromJson(stringJson,
                        new com.google.gson.reflect.TypeToken<List<DicStore>>() {
                        }.getType());
                // The table is cleared and refilled only when the reply has at least one store, so
                // an empty reply leaves the previous cache intact.
                if (storeList != null && storeList.size() > 0) {
                    // 1、清空 store table
                    PwmsDao.getInstance().deleteAll(PwmsFlowAccountAct.this.getApplicationContext(), "tb_store_list");
                    // 2、插入本地 db
                    PwmsDao.getInstance().insertStoreList(PwmsFlowAccountAct.this.getApplicationContext(), storeList);
                }
            }
        });
    }

    /**
     * Call type 1 keeps dates already in the filter, if any, before the decimal watchers are
     * attached to the size fields.
     */
    private void setupInputWatchers() {
        initDateRange(1);
        mEtLength.addTextChangedListener(new DecimalLimitWatcher(mEtLength, 1));
        mEtWidth.addTextChangedListener(new DecimalLimitWatcher(mEtWidth, 1));
    }

    /**
     * Only paging, comparison types, frozen flag, storage type and warehouse are reset; dates,
     * names, block number and sizes stay until the next confirm overwrites them.
     */
    private void resetFilterParams() {
        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setLengthType(1);
        filter.setWidthType(1);
        filter.setIsFrozen(-1);
        filter.setStorageType("");
        filter.setWhsName("");
        filter.setWhsId(-1);
    }

    /**
     * Reuses the last confirmed filter, so load-more continues the same query with only the page
     * number changed.
     */
    private void loadNextPage() {
        filter.setPageNum(currentPage);
        loadFlowAccounts(filter, false);
    }

    /**
     * Forces page 1 and passes isRefresh true, so the reply replaces the list instead of
     * appending.
     */
    private void reloadFirstPage() {
        filter.setPageNum(1);
        loadFlowAccounts(filter, true);
    }

    /**
     * Restores the placeholder texts that the parse methods map to their empty values (-1 or an
     * empty code), then resets the filter to match.
     */
    private void clearFilterInputs() {
        mEtMaterielName.setText("");
        mEtBlNumber.setText("");
        mTvLengthStatus.setText("大于");
        mEtLength.setText("");
        mTvWidthStatus.setText("大于");
        mEtWidth.setText("");
        mTvInstoreType.setText("请选择");
        mTvStore.setText("请选择仓库");
        mTvIsFrozen.setText("请选择");
        resetFilterParams();
    }

    @Override
    protected void initView() {
        // The frozen filter and its label are hidden on this screen, so the frozen flag stays at
        // whatever reset or the popup last set.
        mTvLabelIsFrozen.setVisibility(View.GONE);
        mRlFilterIsFrozen.setVisibility(View.GONE);

        mRecycleList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        // Reads isBlock here, so the value from readIntentExtras must already be in place.
        flowAdapter = new BlBalanceFlowAdapter(isBlock);
        mRecycleList.setAdapter(flowAdapter);
        // Pulling down always restarts from page 1 with the current filter.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PwmsFlowAccountAct.this.reloadFirstPage();
            }
        });
        setupInputWatchers();
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra defaults to true.
        isBlock = intent.getBooleanExtra("is_block", true);
    }

    /**
     * One handler for every clickable view; it dispatches on the view id, so a new clickable id
     * must be added both here and to the case list.
     */
    @OnClick({R.id.iv_back, R.id.btn_top_right, R.id.tv_start_time, R.id.tv_end_time,
            R.id.rl_filter_length, R.id.rl_filter_width, R.id.rl_filter_instore_type, R.id.rl_filter_store,
            R.id.rl_filter_is_frozen, R.id.tv_btn_reset, R.id.tv_btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right: {

                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
            break;
            case R.id.tv_start_time: {
                showDatePicker(true);
            }
            break;
            case R.id.tv_end_time: {
                showDatePicker(false);
            }
            break;
            case R.id.tv_btn_reset: {
                // Call type 2 forces the current-month default dates even if the filter holds
                // others; the list itself is not reloaded until confirm.
                initDateRange(2);
                clearFilterInputs();
            }
            break;
            case R.id.tv_btn_sure: {
                // Validation comes first so an invalid range leaves the filter unchanged and the
                // drawer open.
                if (!isDateRangeValid()) {
                    toast("开始时间不能大于结束时间");
                    return;
                }
                // 交易时间
                filter.setDateFrom(mTvStartTime.getText().toString());
                filter.setDateTo(mTvEndTime.getText().toString());
                // 原材料 名称
                filter.setMtlName(mEtMaterielName.getText().toString());
                // 荒料编号
                filter.setBlockNo(mEtBlNumber.getText().toString());
                // 长度
                filter.setLengthType(isTextEmpty(mEtLength) ? -1 : parseCompareType(mTvLengthStatus.getText().toString()));
                // 宽度
                filter.setWidthType(isTextEmpty(mEtWidth) ? -1 : parseCompareType(mTvWidthStatus.getText().toString()));
                // An empty size field sends type -1 with value 0; a filled one sends its
                // comparison code (1 to 3) and the typed number. Store choice is not read here
                // because the store popup writes it to the filter directly.
                filter.setLength(new BigDecimal(isTextEmpty(mEtLength) ? "0" : mEtLength.getText().toString()));
                filter.setWidth(new BigDecimal(isTextEmpty(mEtWidth) ? "0" : mEtWidth.getText().toString()));
                // 入库类型
                filter.setStorageType(toStorageCode(mTvInstoreType.getText().toString()));
                // 是否冻结
                filter.setIsFrozen(parseFrozenFlag(mTvIsFrozen.getText().toString()));
                // Reloads with the updated filter before closing the drawer.
                reloadFirstPage();
                mDrawerLayout.closeDrawers();
            }
            break;
            case R.id.rl_filter_length: {

                // The options are passed as one semicolon-separated string; the current label is
                // passed as the selected item.
                ColorMtlPopup colorMtlPopup = ColorMtlPopup.create(mRlFilterLength, getApplicationContext(), null,
                        "大于;等于;小于", mTvLengthStatus.getText().toString());
                colorMtlPopup.setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String value, int position) {
                        mTvLengthStatus.setText(value);
                    }
                }).show();
            }
            break;
            case R.id.rl_filter_width: {

                ColorMtlPopup colorMtlPopup = ColorMtlPopup.create(mRlFilterWidth, getApplicationContext(), null,
                        "大于;等于;小于", mTvWidthStatus.getText().toString());
                colorMtlPopup.setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String value, int position) {
                        mTvWidthStatus.setText(value);
                    }
                }).show();
            }
            break;
            case R.id.rl_filter_instore_type: {

                ColorMtlPopup colorMtlPopup = ColorMtlPopup.create(mRlFilterInstoreType, getApplicationContext(), null,
                        "请选择;采购入库;加工入库;盘盈入库", mTvInstoreType.getText().toString());
                colorMtlPopup.setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String value, int position) {
                        mTvInstoreType.setText(value);
                    }
                }).show();
            }
            break;
            // Warehouses come from the local cache filled by fetchWarehouseList, or an empty list
            // if nothing is cached yet.
            case R.id.rl_filter_store: {

                StorePopup storePopup = StorePopup.create(mRlStore, getApplicationContext(), getCachedStores(), false,
                        isBlock, mTvStore.getText().toString());
                storePopup.setOnItemSelectListener(new StorePopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String value, int position) {
                        mTvStore.setText(value);
                        // Choosing the placeholder clears the warehouse (empty name, id -1); any
                        // other choice stores the name and the row position as the id.
                        if (value.equals("请选择仓库")) {
                            filter.setWhsName("");
                            filter.setWhsId(-1);
                        } else {
                            filter.setWhsName(value);
                            filter.setWhsId(position);
                        }
                    }
                }).show();
            }
            break;
            case R.id.rl_filter_is_frozen: {

                ColorMtlPopup colorMtlPopup = ColorMtlPopup.create(mRlFilterIsFrozen, getApplicationContext(), null,
                        "请选择;是;否", mTvIsFrozen.getText().toString());
                colorMtlPopup.setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String value, int position) {
                        mTvIsFrozen.setText(value);
                        // Unlike the other popups, this writes to the filter at once; confirm
                        // writes the same value again from the label.
                        filter.setIsFrozen(parseFrozenFlag(value));
                    }
                }).show();
            }
            break;
        }
    }

    @Override
    protected void initTitle() {
        // Block or slab title string according to isBlock.
        mTvTitle.setText(getResources().getString(isBlock ? R.string.string_pp_stock_flow_acc_bl
                : R.string.string_pp_stock_flow_acc_sl));

        // The top-right button is shown and labelled as the filter button; its click opens the
        // drawer.
        mTvCreateNew.setVisibility(View.VISIBLE);
        mTvCreateNew.setText("筛选");
    }

    @Override
    protected void setListener() {
        // The recycler view is passed so the adapter can detect reaching the end of the list and
        // ask for the next page.
        flowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                PwmsFlowAccountAct.this.loadNextPage();
            }
        }, mRecycleList);

        // Child clicks go to the expand toggle, which acts only on the pull up/down view.
        flowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PwmsFlowAccountAct.this.onPullToggleClick(adapter, view, position);
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void bindReloadButton(final TextView textView) {
        super.bindReloadButton(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload view's current text decides the action, so these strings must match
                // the texts passed to showEmptyView.
                com.orhanobut.logger.Logger.e(">>>>>>>>>>>>>>>>>>");

                // The "去筛选" status button opens the drawer; "重新加载" requests page 1 again.
                if (textView.getText().toString().equals("去筛选")) {
                    // "去筛选" is the text set in initData, so an empty screen leads to the filter
                    // drawer.
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                } else if (textView.getText().toString().equals("重新加载")) {
                    // "重新加载" is the text set after an empty or failed reply, so the tap retries
                    // page 1.
                    reloadFirstPage();
                }
            }
        });
    }

    private void initDateRange(int callType) {
        // 默认当月时间范围一号到今天 yyyy-M-d
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so one is added to store a 1-based month.
        int defaultYear = calendar.get(Calendar.YEAR);
        int defaultMonth = calendar.get(Calendar.MONTH) + 1;
        int defaultDay = calendar.get(Calendar.DAY_OF_MONTH);

        // With call type 1 a non-empty filter date is kept; call type 2 or an empty one gives the
        // first of the current month for start and today for end, e.g. month 5 on day 17 shows
        // start "Y-5-1" and end "Y-5-17".
        mTvStartTime.setText(TextUtils.isEmpty(filter.getDateFrom()) || callType == 2 ? defaultYear + "-" + defaultMonth + "-1" : filter.getDateFrom());
        mTvEndTime.setText(TextUtils.isEmpty(filter.getDateTo()) || callType == 2 ? defaultYear + "-" + defaultMonth + "-" + defaultDay : filter.getDateTo());

        // sync to date select dialog
        startYear = defaultYear;
        // The numeric fields always take the current-month defaults, whatever text was placed in
        // the labels.
        startMonth = defaultMonth;
        startDay = 1;
        endYear = defaultYear;
        endMonth = defaultMonth;
        endDay = defaultDay;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first empty view offers the filter drawer; the list itself is not requested here.
        flowAdapter.setEmptyView(showEmptyView(1, "暂无结果", "去筛选"));
        fetchWarehouseList();
        // Page size 10 and the other defaults are set before any request can read the filter.
        resetFilterParams();
    }

    /**
     * 加载流水台账列表
     *
     * @param filter    筛选条件
     * @param isRefresh 是否从第一页重新加载
     */
    private void loadFlowAccounts(BillViewFilter filter, final boolean isRefresh) {
        // Shared by refresh and load-more; isRefresh alone decides whether the reply replaces or
        // extends the list.
        StoneApi.getInstance().getBlFlowAccount(queryType, filter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object obj, int statusCode) {
                com.orhanobut.logger.Logger.e(obj.toString() + " " + statusCode);
                // A failure switches the empty view to a reload prompt, marks load-more failed and
                // stops the refresh spinner in every case.
                flowAdapter.setEmptyView(showEmptyView(1, "加载失败", "重新加载"));
                flowAdapter.loadMoreFail();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object obj) {
                String respJson = obj.toString();
                com.orhanobut.logger.Logger.d(respJson);
                ViewListPag balanceList = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(respJson, ViewListPag.class);
                List<BlBalance> flowAccounts = balanceList.getList();
                // A refresh clears the old data first, so an empty reply shows the empty view
                // instead of stale rows.
                if (isRefresh) {
                    flowAdapter.getData().clear();
                    if (flowAccounts != null && flowAccounts.size() > 0) {
                        flowAdapter.setNewData(flowAccounts);
                        // Page 1 was just loaded, so the next load-more asks for page 2.
                        currentPage = 2;
                    } else {
                        flowAdapter.setEmptyView(showEmptyView(1, "暂无结果", "重新加载"));
                        flowAdapter.loadMoreEnd();
                        flowAdapter.notifyDataSetChanged();
                    }
                    // The spinner is stopped on a refresh reply; a failed reply stops it in
                    // onFailure.
                    mRefreshLayout.setRefreshing(false);
                } else {
                    if (flowAccounts != null && flowAccounts.size() > 0) {
                        flowAdapter.addData(flowAccounts);
                        flowAdapter.loadMoreComplete();
                        // The counter advances only on a non-empty page; an empty one ends
                        // load-more without changing it.
                        currentPage++;
                    } else {
                        flowAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * The clicked view holds the two arrow icons; its parent row holds the detail panel and the
     * nested detail list.
     */
    private void onPullToggleClick(BaseQuickAdapter adapter, View view, int position) {
        final BlBalance balance = (BlBalance) adapter.getItem(position);
        if (view.getId() == R.id.ll_pull_up_down) {
            ImageView dropDown = view.findViewById(R.id.iv_pull_down);
            ImageView pullUp = view.findViewById(R.id.iv_pull_up);
            // Detail views are looked up through the row, since they are siblings of the clicked
            // view rather than children.
            View parent = (View) view.getParent();
            LinearLayout llPullDown = parent.findViewById(R.id.ll_account_detail);
            RecyclerView recycleList = parent.findViewById(R.id.recycle_view);
            recycleList.getHeight();

            // 切换 上拉/下拉 的按钮视图
            dropDown.setVisibility(dropDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The two icons swap states each click, so exactly one shows if exactly one showed
            // before; the detail panel is visible when the up arrow is.
            pullUp.setVisibility(pullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // 下拉 内容视图显隐
            llPullDown.setVisibility(pullUp.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

            // 1、创建账户明细适配器
            FlowAccountDetailAdapter detailAdapter = new FlowAccountDetailAdapter();
            // 2、绑定账户明细列表
            recycleList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
            // A new detail adapter is bound on every toggle, so the nested list starts empty each
            // time.
            recycleList.setAdapter(detailAdapter);

            // 3、展开时加载明细数据，收起时清空
            if (llPullDown.getVisibility() == View.VISIBLE) {
                // Expanding fetches details; collapsing sets an empty list.
                loadAccountDetails(detailAdapter, balance);
            } else {
                detailAdapter.setNewData(new ArrayList<FlowAccount>());
            }

            // 4、流水台账 - 详情列表 item's Click Listener
            detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FlowAccount account = (FlowAccount) adapter.getItem(position);
                    showFlowAccountDetail(account);
                }
            });

        }
    }

    private void showFlowAccountDetail(FlowAccount account) {
        FlowAccountDialog.createInstance(this).setData(account, null).show();
    }

    private void loadAccountDetails(final FlowAccountDetailAdapter adapter, final BlBalance balance) {
        // Skips the request when this adapter already has rows.
        if (adapter.getData().size() > 0) return;
        // Details are filtered by the summary row's block number, material id and the value from
        // getDid.
        BillViewFilter lFilter = new BillViewFilter();
        lFilter.setBlockNo(balance.getBlockNo());
        lFilter.setMtlId(balance.getMtlId());
        lFilter.setDid(balance.getDid());

        // Uses the same endpoint as the summary list with query type "DETAIL".
        StoneApi.getInstance().getBlFlowAccount("DETAIL", lFilter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object obj, int statusCode) {
                com.orhanobut.logger.Logger.e(obj.toString() + " " + statusCode);
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object obj) {
                String respJson = obj.toString();
                // The reply is reduced to its list field before being parsed into a FlowAccount
                // list.
                respJson = JsonHelper.parseListField(respJson);
                com.orhanobut.logger.Logger.d(respJson);
                List<FlowAccount> accountList = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(respJson,
                        new com.google.gson.reflect.TypeToken<List<FlowAccount>>() {
                        }.getType());

                // An empty or missing list ends load-more and redraws so the nested list shows no
                // rows.
                if (accountList != null && accountList.size() > 0) {
                    adapter.setNewData(accountList);
                } else {
                    adapter.loadMoreEnd();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Static so an item adapter can call it while binding a row; the target view is hidden while
     * the up arrow shows and shown while it is hidden.
     */
    public static void bindPullToggle(final BaseViewHolder helper, final int viewId) {
        final ImageView pullDown = helper.getView(R.id.iv_pull_down);
        final ImageView pullUp = helper.getView(R.id.iv_pull_up);

        // 按上拉按钮是否可见切换 viewId 对应的视图
        helper.setGone(viewId, pullUp.getVisibility() == View.VISIBLE);

        // Each click swaps both arrows and then reapplies the same rule, keeping the target view
        // in step with the arrows.
        helper.getView(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullDown.setVisibility(pullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                pullUp.setVisibility(pullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                helper.setGone(viewId, pullUp.getVisibility() == View.VISIBLE);
            }
        });
    }

    private void showDatePicker(final boolean isStart) {
        Calendar.getInstance();
        // The dialog reports the picked date through its start parameters in both modes, and
        // isStart chooses which labels and fields receive it.
        DateRangeDialog.OnDateRangeSetListener listener = new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker startDatePicker, int startYear, int startMonth, int startDay, DatePicker endDatePicker, int endYear, int endMonth, int endDay,
                                       TextView currentText) {
                // DatePicker months are 0-based, so one is added: a picked month of 4 becomes the
                // text "-5-" and the stored month 5.
                String argDate = String.format("%d-%d-%d", startYear, (startMonth + 1), startDay);
                if (isStart) {
                    mTvStartTime.setText(argDate);
                    PwmsFlowAccountAct.this.startYear = startYear;
                    PwmsFlowAccountAct.this.startMonth = (startMonth + 1);
                    PwmsFlowAccountAct.this.startDay = startDay;
                } else {
                    mTvEndTime.setText(argDate);
                    // The end fields take the callback's start values because that is where the
                    // dialog reports the single picked date.
                    PwmsFlowAccountAct.this.endYear = startYear;
                    PwmsFlowAccountAct.this.endMonth = (startMonth + 1);
                    PwmsFlowAccountAct.this.endDay = startDay;
                }
            }
        };
        int defaultYear = isStart ? startYear : endYear;
        int defaultMonth = isStart ? startMonth : endMonth;
        // Stored months are 1-based, so one is subtracted before seeding the 0-based picker.
        defaultMonth -= 1;
        int defaultDay = isStart ? startDay : endDay;

        DateRangeDialog dateRangeDialog = new DateRangeDialog(
                this,
                0,
                listener,
                defaultYear,
                defaultMonth,
                defaultDay, true, isStart);

        dateRangeDialog.show();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_report_center_statement;
    }

    /**
     * Inner adapter for a summary row's detail list; each row shows bill name, date and number.
     */
    class FlowAccountDetailAdapter extends BaseQuickAdapter<FlowAccount, BaseViewHolder> {

        public FlowAccountDetailAdapter() {
            super(R.layout.item_pwms_flow_account_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, FlowAccount item) {
            // The first row's top line is transparent and later rows use grey, so the line works
            // only as a divider between rows.
            helper.setBackgroundColor(R.id.top_line, mContext.getResources().getColor(
                    helper.getLayoutPosition() == 0 ? R.color.transparent : R.color.color_999999));

            helper.setText(R.id.tv_bill_name, item.getBillName())
                    .setText(R.id.tv_bill_date, item.getBillDate())
                    .setText(R.id.tv_bill_no, item.getBillNo());
        }
    }

}
