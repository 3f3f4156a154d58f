/*
 * Shows slab-level balance rows for the material and block passed in from the previous screen,
 * lets the user narrow them through a filter drawer, and expands a row into its flow documents.
 * The intent's filter seeds the drawer and is the one query object sent with every page request.
 * Before that, it is overwritten with the chosen row's material, block and turns number. Store and
 * frozen popups write straight into that filter, while the other inputs are copied into it only
 * when confirm passes the date check. Expanding a row fetches its details with a separate filter,
 * and tapping a detail opens it in a dialog. At start a warehouse list is cached locally for the
 * store popup.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belrenix.www.appstonemarket.dialog.ColorMtlPopup;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.FlowAccountDialog;
import com.belrenix.www.appstonemarket.dialog.StorePopup;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.DecimalLimitWatcher;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.FlowAccountSL;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.ViewListPagSL;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fills in the PerPlateBaseActivity hooks. initView, setListener and initData read isBlock, filter
 * and listAdapter, so they depend on readIntentExtras and initView having set those first.
 */
public class PwmsFlowAccountSLDtlAct extends PerPlateBaseActivity {

    //actbar
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    //筛选菜单
    @Bind(R.id.layout_drawer)
    DrawerLayout mDrawerLayout;
    //日期
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    //品名参数
    @Bind(R.id.et_materiel_name)
    EditText mEtMaterielName;
    @Bind(R.id.et_bl_number)
    EditText mEtBlNumber;
    //规格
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
    //入库类型
    @Bind(R.id.rl_filter_instore_type)
    RelativeLayout mRlFilterInstoreType;
    @Bind(R.id.tv_instore_type)
    TextView mTvInstoreType;
    //仓库
    @Bind(R.id.rl_filter_store)
    RelativeLayout mRlStore;
    @Bind(R.id.tv_store)
    TextView mTvStore;
    //是否冻结
    @Bind(R.id.rl_filter_is_frozen)
    RelativeLayout mRlFilterIsFrozen;
    @Bind(R.id.tv_is_frozen)
    TextView mTvIsFrozen;
    @Bind(R.id.tv_label_is_frozen)
    TextView mTvLabelIsFrozen;
    @Bind(R.id.ll_filter_about_sl)
    LinearLayout mLLFilterSL;
    @Bind(R.id.et_filter_turns_number)
    EditText mEtTurnsNo;
    @Bind(R.id.et_filter_slice_number)
    EditText mEtSlNo;
    //data render
    private int pageNum;
    private BalanceAdapter listAdapter;
    /**
     * Comes from the is_block extra, defaulting to true when the extra is absent; it is handed to
     * the balance adapter and to the store popup.
     */
    private boolean isBlock;
    /**
     * The displayed date range as integers with 1-based months. fillDefaultDates and the picker
     * callback keep these equal to the date texts, and isDateRangeValid compares these rather than
     * the texts.
     */
    public int startYear;
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endMonth;
    public int endDay;
    private List<Boolean> checkedFlags = new ArrayList<>();  //selected or not
    private String sumType = "SUM";
    /**
     * Shared query state: seeded from the intent, edited by the drawer and popups, and sent on
     * every page request. reloadFirstPage and loadNextPage change only its page number.
     */
    private BillViewFilter filter = new BillViewFilter();
    /**
     * The balance row chosen on the previous screen; its identifiers narrow filter in
     * readIntentExtras.
     */
    private SLBalanceListVo selectedBalance = new SLBalanceListVo();

    /**
     * A single empty-state view built by initErrorView and reused for both the load-failure and
     * no-data messages.
     */
    ViewGroup netErrorView;
    TextView errorMessageView;
    TextView reloadView;


    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_report_center_statement;
    }


    @Override
    protected void initView() {
        //forbidden the abandon filter
        mTvLabelIsFrozen.setVisibility(View.GONE);
        mRlFilterIsFrozen.setVisibility(View.GONE);
        mLLFilterSL.setVisibility(View.VISIBLE);

        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // isBlock must already hold the intent value when the adapter is created, since the
        // adapter keeps its own copy.
        listAdapter = new BalanceAdapter(isBlock);
        mRecycleList.setAdapter(listAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh restarts from page 1 with the current filter, replacing the
                // list.
                reloadFirstPage();
            }
        });

        // The error view is built before any load so showMessage has views to write into.
        // fillFilterViews then copies the intent-seeded filter into the drawer inputs.
        initErrorView();
        fillFilterViews();
    }

    @Override
    protected void readIntentExtras() {
        isBlock = getIntent().getBooleanExtra("is_block", true);
        selectedBalance = (SLBalanceListVo) getIntent().getSerializableExtra("pwms_sel_date");
        filter = (BillViewFilter) getIntent().getSerializableExtra("pwms_filter");
        // These overwrite whatever the previous screen's filter held for material name, id, block
        // and turns number, tying this list to the selected row.
        filter.setMtlName(selectedBalance.getMtlName());
        filter.setMtlId(selectedBalance.getMtlId());
        filter.setBlockNo(selectedBalance.getBlockNo());
        filter.setTurnsNo(selectedBalance.getTurnsNo());
    }

    @OnClick({R.id.iv_back, R.id.btn_top_right,
            R.id.tv_start_time, R.id.tv_end_time,
            R.id.tv_btn_reset, R.id.tv_btn_sure,
            R.id.rl_filter_length,
            R.id.rl_filter_width,
            R.id.rl_filter_instore_type,
            R.id.rl_filter_store,
            R.id.rl_filter_is_frozen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_start_time:
                showDatePicker(true);
                break;
            case R.id.tv_end_time:
                showDatePicker(false);
                break;
            case R.id.tv_btn_reset:
                // Type 2 forces the dates back to the first of the current month through today.
                // The other inputs and filter fields are then cleared. Nothing reloads until
                // confirm is pressed.
                fillDefaultDates(2); //reset the date
                resetFilterViews();//重置筛选条件
                break;
            case R.id.tv_btn_sure:
                // The check uses the integer date fields, which are kept in step with the two date
                // texts.
                if (!isDateRangeValid()) {
                    toast("开始时间不能大于结束时间");
                    return;
                }

                //screen the data
                filter.setDateFrom(mTvStartTime.getText().toString());
                filter.setDateTo(mTvEndTime.getText().toString());
                filter.setMtlName(mEtMaterielName.getText().toString());
                filter.setBlockNo(mEtBlNumber.getText().toString());
                // A blank size input means no size condition: type -1 and value 0. Otherwise the
                // label maps to 1, 2 or 3, so 小于 with 1200 entered sends type 3 and length 1200.
                filter.setLengthType(isTextEmpty(mEtLength) ? -1 : parseCompareType(mTvLengthStatus.getText().toString()));
                filter.setWidthType(isTextEmpty(mEtWidth) ? -1 : parseCompareType(mTvWidthStatus.getText().toString()));
                filter.setLength(new BigDecimal(isTextEmpty(mEtLength) ? "0" : mEtLength.getText().toString()));
                filter.setWidth(new BigDecimal(isTextEmpty(mEtWidth) ? "0" : mEtWidth.getText().toString()));
                // The in-store label becomes its code, and the placeholder 请选择 becomes an empty
                // string.
                filter.setStorageType(storageLabelToCode(mTvInstoreType.getText().toString()));
                filter.setSlNo(mEtSlNo.getText().toString());
                filter.setTurnsNo(mEtTurnsNo.getText().toString());

                // Store and frozen are not read here because their popups already wrote them into
                // filter. The reload goes to page 1 so pageNum restarts.
                reloadFirstPage();
                mDrawerLayout.closeDrawers();
                break;
            case R.id.btn_top_right:
                //open the filter drawer
                mDrawerLayout.openDrawer(5);
                break;
            case R.id.rl_filter_length:
                //show length filter
                ColorMtlPopup.create(mRlFilterLength, getApplicationContext(),
                        null,
                        "大于;等于;小于",
                        mTvLengthStatus.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String checkedItem, int index) {
                                mTvLengthStatus.setText(checkedItem);
                            }
                        })
                        .show();
                break;
            case R.id.rl_filter_width:
                //show width filter
                ColorMtlPopup.create(
                        mRlFilterWidth,
                        getApplicationContext(),
                        null,
                        "大于;等于;小于",
                        mTvWidthStatus.getText().toString()
                ).setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String checkedItem, int index) {
                        mTvWidthStatus.setText(checkedItem);
                    }
                }).show();
                break;
            case R.id.rl_filter_instore_type:
                //show in-store type filter
                ColorMtlPopup.create(
                        mRlFilterInstoreType,
                        getApplicationContext(),
                        null,
                        "请选择;采购入库;加工入库;盘盈入库",
                        mTvInstoreType.getText().toString()
                ).setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String checkedItem, int index) {
                        mTvInstoreType.setText(checkedItem);
                    }
                }).show();
                break;
            case R.id.rl_filter_store:
                //show store filter
                StorePopup.create(mRlStore, getApplicationContext(),
                        getCachedStores(), false, isBlock, mTvStore.getText().toString())
                        .setOnItemSelectListener(new StorePopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String checkedItem, int storeId) {
                                mTvStore.setText(checkedItem);
                                // The placeholder entry clears the warehouse condition (empty
                                // name, id -1). Any other entry stores its name and id. Either way
                                // the next load uses it even without confirm.
                                if (checkedItem.equals("请选择仓库")) {
                                    filter.setWhsName("");
                                    filter.setWhsId(-1);
                                } else {
                                    filter.setWhsName(checkedItem);
                                    filter.setWhsId(storeId);
                                }
                            }
                        })
                        .show();
                break;
            case R.id.rl_filter_is_frozen:
                ColorMtlPopup.create(
                        mRlFilterIsFrozen,
                        getApplicationContext(),
                        null,
                        "请选择;是;否",
                        mTvIsFrozen.getText().toString()).setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String checkedItem, int index) {
                        mTvIsFrozen.setText(checkedItem);
                        // Unlike the size and in-store choices, the frozen flag goes into filter
                        // immediately via parseFrozenFlag.
                        filter.setIsFrozen(parseFrozenFlag(checkedItem));
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.string_pp_stock_flow_acc_sl);
        // The top-right button is reused as the filter-drawer opener.
        mTvCreateNew.setVisibility(View.VISIBLE);
        mTvCreateNew.setText("筛选");
    }

    @Override
    protected void setListener() {
        // Load-more is tied to mRecycleList, and each request fetches the page held in pageNum.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);

        // Child clicks come only from views registered with addOnClickListener in
        // BalanceAdapter.convert.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onChildClick(adapter, view, position);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The warehouse dictionary refresh and the first page load run independently, so the store
        // popup shows whatever is cached when it opens.
        fetchWarehouses();

        // Page size 10 is set here and again in resetFilter; all later requests keep it.
        filter.setPageNum(1);
        filter.setPageSize(10);
        loadBills(filter, true);
    }

    /**
     * Type 2 always shows the first of the current month through today; any other type keeps the
     * filter's dates when they are non-empty. Calendar.MONTH is 0-based, hence the +1: index 2
     * displays as month 3, so on the 15th the end text ends in -3-15.
     */
    private void fillDefaultDates(int type) {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        mTvStartTime.setText(TextUtils.isEmpty(filter.getDateFrom()) || type == 2
                ? year + "-" + month + "-1"
                : filter.getDateFrom());
        mTvEndTime.setText(TextUtils.isEmpty(filter.getDateTo()) || type == 2
                ? year + "-" + month + "-" + day
                : filter.getDateTo());

        // These fields are read back from the displayed dates, so the range check and the picker
        // match the text.
        int[] start = parseDate(mTvStartTime.getText().toString(), new int[]{year, month, 1});
        // If a displayed text cannot be parsed, the same first-of-month and today values used for
        // the defaults are stored instead.
        int[] end = parseDate(mTvEndTime.getText().toString(), new int[]{year, month, day});
        this.startYear = start[0];
        this.startMonth = start[1];
        this.startDay = start[2];

        this.endYear = end[0];
        this.endMonth = end[1];
        this.endDay = end[2];
    }

    /**
     * Splits on '-' or a single whitespace character and reads the first three parts as year,
     * month and day, so a trailing time after a space is ignored. With fewer than three parts or a
     * non-numeric part, the exception is caught and the fallback is returned as passed.
     */
    private int[] parseDate(String text, int[] fallback) {
        try {
            String[] parts = text.trim().split("[-\\s]");
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private void fetchWarehouses() {
        // The failure callback only logs, leaving whatever store list is already cached.
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object data, int code) {
                com.orhanobut.logger.Logger.e(data.toString());
            }

            @Override
            public void onSuccess(Object data) {
                // The list is pulled out of the response's list field before being read as an
                // array of DicStore.
                String unescaped = JsonHelper.parseListField(data.toString());
                com.orhanobut.logger.Logger.d(unescaped);
                List<DicStore> stores = GsonHolder.getGson().fromJson(unescaped,
                        new TypeToken<List<DicStore>>() {
                        }.getType());
                // The cached table is replaced only on a non-empty result, so an empty response
                // keeps the previous stores. Deleting before inserting keeps entries from being
                // duplicated.
                if (stores != null && stores.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_store_list");
                    PwmsDao.getInstance().insertStoreList(getApplicationContext(), stores);
                }
            }
        });
    }

    private void fillFilterViews() {
        // Type 1 keeps the dates that came with the intent's filter when present.
        fillDefaultDates(1);
        mEtMaterielName.setText(filter.getMtlName());
        mEtBlNumber.setText(filter.getBlockNo());
        mEtTurnsNo.setText(filter.getTurnsNo());
        mEtSlNo.setText(filter.getSlNo());
        // compareTypeToLabel shows 大于 for anything except 2 or 3, so an unset -1 also appears as
        // 大于.
        mTvLengthStatus.setText(compareTypeToLabel(filter.getLengthType()));
        this.mEtLength.setText(String.valueOf(filter.getLength()));
        mTvWidthStatus.setText(compareTypeToLabel(filter.getWidthType()));
        this.mEtWidth.setText(String.valueOf(filter.getWidth()));
        mTvInstoreType.setText(storageCodeToLabel(filter.getStorageType()));
        // A missing warehouse name shows the same placeholder text that the store popup treats as
        // no selection.
        mTvStore.setText(TextUtils.isEmpty(filter.getWhsName()) ? "请选择仓库"
                : filter.getWhsName());

        // The watchers are attached after the initial setText calls, so the seeded values are not
        // passed through them.
        mEtLength.addTextChangedListener(new DecimalLimitWatcher(mEtLength, 1));
        mEtWidth.addTextChangedListener(new DecimalLimitWatcher(mEtWidth, 1));
    }


    /**
     * Serves both reloads and load-more. With isReload the list is replaced and empty or failure
     * states are shown; otherwise the page is appended and paging is advanced or ended.
     */
    private void loadBills(BillViewFilter filter, final boolean isReload) {
        StoneApi.getInstance().getBillList("PIECE", filter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object data, int errorCode) {
                com.orhanobut.logger.Logger.e(data.toString() + " " + errorCode);
                // On failure the shared error view shows 加载失败, load-more is marked failed and the
                // refresh spinner stops, whichever kind of load it was.
                listAdapter.setEmptyView(showMessage("加载失败"));
                listAdapter.loadMoreFail();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object data) {
                String unescaped = data.toString();
                com.orhanobut.logger.Logger.d(unescaped);
                // The response is read as a paged wrapper, and only its list is used.
                List<SLBalanceListVo> list = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(unescaped, ViewListPagSL.class).getList();

                if (isReload) {
                    // Trace: a reload returning rows sets pageNum to 2, and the next loadNextPage
                    // requests 2 and moves pageNum to 3 when it has rows. An empty appended page
                    // ends load-more without advancing.
                    listAdapter.getData().clear();
                    if (list != null && list.size() > 0) {
                        listAdapter.setNewData(list);
                        pageNum = 2;
                    } else {
                        // An empty first page shows 暂无数据 and ends load-more so scrolling does not
                        // request page 2.
                        listAdapter.setEmptyView(showMessage("暂无数据"));
                        listAdapter.loadMoreEnd();
                        listAdapter.notifyDataSetChanged();
                    }
                    // The spinner is stopped only on the reload branch, since only reloads start
                    // from a pull to refresh or page 1.
                    mRefreshLayout.setRefreshing(false);
                } else {
                    if (list != null && list.size() > 0) {
                        listAdapter.addData(list);
                        listAdapter.loadMoreComplete();
                        pageNum++;
                    } else {
                        listAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }


    /**
     * Only the arrow strip is registered as a child click, so other ids fall through untouched.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        SLBalanceListVo vo = (SLBalanceListVo) adapter.getItem(position);
        if (view.getId() == R.id.ll_pull_up_down) {
            ImageView pullDown = view.findViewById(R.id.iv_pull_down);
            ImageView pullUp = view.findViewById(R.id.iv_pull_up);
            // The strip's parent is treated as the row root that holds the detail block and the
            // nested list.
            View plank = (View) view.getParent();
            LinearLayout llDetail = plank.findViewById(R.id.ll_account_detail);
            RecyclerView recycleList = plank.findViewById(R.id.recycle_view);
            recycleList.getHeight();
            // Both arrows flip together, and the detail block is shown exactly when the up arrow
            // has just become visible.
            pullDown.setVisibility(pullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            pullUp.setVisibility(pullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            llDetail.setVisibility(pullUp.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

            // A fresh detail adapter is installed on every toggle. Because of that, the non-empty
            // check in loadFlowDetails sees an empty list and each expand fetches again, while a
            // collapse leaves an empty list behind.
            final FlowDetailAdapter detailAdapter = new FlowDetailAdapter();
            recycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recycleList.setAdapter(detailAdapter);

            if (llDetail.getVisibility() == View.VISIBLE) {
                //加载流水详细
                loadFlowDetails(detailAdapter, vo);
            } else {
                detailAdapter.setNewData(new ArrayList<FlowAccountSL>());
            }

            // Each detail row opens in FlowAccountDialog through showFlowDetail.
            detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    showFlowDetail((FlowAccountSL) adapter.getItem(position));
                }
            });
        }
    }

    private void showFlowDetail(FlowAccountSL item) {
        FlowAccountDialog.createInstance(this).setData(null, item).show();
    }

    private void loadFlowDetails(final FlowDetailAdapter adapter, SLBalanceListVo balance) {
        // Skips the request when the adapter already holds rows.
        if (adapter.getData().size() > 0) return;
        // A separate filter built from the row's identifiers (material, block, did, turns and slab
        // numbers), with no dates or paging; the screen's filter is left untouched.
        BillViewFilter filter = new BillViewFilter();
        filter.setMtlName(balance.getMtlName());
        filter.setMtlId(balance.getMtlId());
        filter.setBlockNo(balance.getBlockNo());
        filter.setDid(balance.getDid());
        filter.setTurnsNo(balance.getTurnsNo());
        filter.setSlNo(balance.getSlNo());
        StoneApi.getInstance().getBillList("DETAIL", filter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object data, int errorCode) {
                com.orhanobut.logger.Logger.e(data.toString() + " " + errorCode);
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object data) {
                // Unlike loadBills, this payload is unescaped first and read as a bare JSON array
                // of FlowAccountSL.
                String unescaped = JsonHelper.unescape(data.toString());
                com.orhanobut.logger.Logger.d(unescaped);
                List<FlowAccountSL> list = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(unescaped,
                        new TypeToken<List<FlowAccountSL>>() {
                        }.getType());
                if (list != null && list.size() > 0) {
                    adapter.setNewData(list);
                } else {
                    // An empty result ends load-more on the detail list, which then stays empty.
                    adapter.loadMoreEnd();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //toggles the pull arrows of an item and shows the given view while the up arrow is visible
    public static void bindPullToggle(final BaseViewHolder helper, final int detailViewId) {
        // The listener captures helper and both arrows so each click can flip the arrows and
        // reapply the rule. The detail view is shown whenever the up arrow is visible, both at
        // bind time and after each click.
        final ImageView pullDown = (ImageView) helper.getView(R.id.iv_pull_down);
        final ImageView pullUp = (ImageView) helper.getView(R.id.iv_pull_up);
        helper.setGone(detailViewId, pullUp.getVisibility() == View.VISIBLE);
        helper.getView(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullDown.setVisibility(pullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                pullUp.setVisibility(pullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                helper.setGone(detailViewId, pullUp.getVisibility() == View.VISIBLE);
            }
        });
    }


    /**
     * Renders one balance row per slab, labelled with turns number, slab number and flow count.
     * Expansion is handled by the activity through the registered child click.
     */
    class BalanceAdapter extends BaseQuickAdapter<SLBalanceListVo, BaseViewHolder> {
        private List<Boolean> checkedFlags;
        private boolean isBlock;

        public BalanceAdapter(boolean isBlock) {
            super(R.layout.item_pp_stock_flow_account_bl);
            this.isBlock = isBlock;
        }

        public void setCheckedFlags(List<Boolean> checkedFlags) {
            this.checkedFlags = checkedFlags;
        }

        @Override
        protected void convert(BaseViewHolder helper, SLBalanceListVo item) {
            //turns no, slab no, flow count
            helper.setText(R.id.tv_materiel_name, "匝号：" + item.getTurnsNo())
                    .setText(R.id.tv_block_no, "板号" + item.getSlNo())
                    .setText(R.id.tv_flow_number, mContext.getResources().getString(
                            R.string.string_pwms_tv_flow_number, item.getBillCount()));
            // setGone here takes a visible flag. Each bind shows the down arrow and hides the up
            // arrow and detail, so a rebound or recycled row always starts collapsed.
            helper.setGone(R.id.ll_account_detail, false)
                    .setGone(R.id.iv_pull_down, true).setGone(R.id.iv_pull_up, false);
            // Registers the strip so its taps reach the item-child listener and so onChildClick.
            helper.addOnClickListener(R.id.ll_pull_up_down);
        }

    }

    class FlowDetailAdapter extends BaseQuickAdapter<FlowAccountSL, BaseViewHolder> {
        public FlowDetailAdapter() {
            super(R.layout.item_pwms_flow_account_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, FlowAccountSL item) {
            // The top separator is transparent on the first row and grey on the rest, so the list
            // starts without a line above it.
            helper.setBackgroundColor(R.id.top_line, mContext.getResources().getColor(helper.getLayoutPosition() == 0 ?
                    R.color.transparent : R.color.color_999999));
            helper.setText(R.id.tv_bill_name, item.getBillName())
                    .setText(R.id.tv_bill_date, item.getBillDate())
                    .setText(R.id.tv_bill_no, item.getBillNo());
        }
    }

    /**
     * Both messages go into the same shared view, so the most recent call's text is what the empty
     * state shows.
     */
    private View showMessage(String message) {
        errorMessageView.setText(message);
        return netErrorView;
    }

    private void initErrorView() {
        // Inflated without a parent so the adapter can attach it as its empty view later; tapping
        // reload restarts from page 1.
        netErrorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });
    }

    /**
     * Unknown labels give 0, which differs from the -1 that confirm sends for a blank size input.
     */
    private int parseCompareType(String compareType) {
        int type = 0;
        switch (compareType) {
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

    private String compareTypeToLabel(int compareType) {
        String label = "大于";
        switch (compareType) {
            case 2:
                label = "等于";
                break;
            case 3:
                label = "小于";
                break;
        }
        return label;
    }

    /**
     * 转化入库类型的名称 入库类型(CGRK-采购入库 ,JGRK-加工入库,PYRK-盘盈入库)
     */
    private String storageCodeToLabel(String storageType) {
        // Any unknown code shows 请选择, which storageLabelToCode turns back into an empty string.
        String result = "请选择";
        switch (storageType) {
            case "CGRK":
                result = "采购入库";
                break;
            case "JGRK":
                result = "加工入库";
                break;
            case "PYRK":
                result = "盘盈入库";
                break;
        }
        return result;
    }

    /**
     * 转化入库类型的编码 入库类型(CGRK-采购入库 ,JGRK-加工入库,PYRK-盘盈入库)
     */
    private String storageLabelToCode(String storageType) {
        String result = "";
        switch (storageType) {
            case "采购入库":
                result = "CGRK";
                break;
            case "加工入库":
                result = "JGRK";
                break;
            case "盘盈入库":
                result = "PYRK";
                break;
        }
        return result;
    }

    /**
     * 解析是否冻结(1-是;0-否;-1-未选择)
     */
    private int parseFrozenFlag(String isFrozen) {
        // Any label other than 是 or 否, including the 请选择 placeholder, gives -1.
        int result = -1;
        switch (isFrozen) {
            case "是":
                result = 1;
                break;
            case "否":
                result = 0;
                break;
        }
        return result;
    }

    private void loadNextPage() {
        // Sends the field filter, so all drawer conditions stay the same across pages.
        filter.setPageNum(pageNum);
        loadBills(filter, false);
    }

    private void reloadFirstPage() {
        filter.setPageNum(1);
        loadBills(filter, true);
    }

    /**
     * Restores page size 10, compare types 1 and frozen -1, and clears the text and id conditions.
     * Dates and the length and width values are not touched here; confirm rewrites them from the
     * views.
     */
    private void resetFilter() {
        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setLengthType(1);
        filter.setWidthType(1);
        filter.setIsFrozen(-1);
        filter.setStorageType("");
        filter.setSlNo("");
        filter.setMtlName("");
        filter.setMtlId(-1);
        filter.setWhsName("");
        filter.setWhsId(-1);
        filter.setBlockNo("");
        filter.setTurnsNo("");
    }

    private void resetFilterViews() {
        mEtMaterielName.setText("");
        mEtBlNumber.setText("");
        mTvLengthStatus.setText("大于");
        mEtLength.setText("");
        mTvWidthStatus.setText("大于");
        mEtWidth.setText("");
        mTvInstoreType.setText("请选择");
        mTvStore.setText("请选择仓库");
        mTvIsFrozen.setText("请选择");
        mEtTurnsNo.setText("");
        mEtSlNo.setText("");
        // The views are cleared before filter, but the next request still depends on confirm
        // copying the views back in.
        resetFilter();
    }

    private boolean isDateRangeValid() {
        // Compares year, then month, then day, and equal dates pass. A range from day 20 to day 5
        // of the same month fails, while day 28 of one month to day 1 of the next passes because
        // the months differ.
        if (endYear < startYear) {
            return false;
        } else if (startYear == endYear) {
            if (endMonth < startMonth) {
                return false;
            }
        }
        return startYear != endYear || endMonth != startMonth || endDay >= startDay;
    }

    private List<DicStore> getCachedStores() {
        // Never returns null; an empty or missing cache gives an empty list for the store popup.
        List<DicStore> list = PwmsDao.getInstance().queryStoreList(getApplicationContext());
        if (list != null && list.size() > 0) {
            return list;
        } else return new ArrayList<>();
    }

    private void showDatePicker(boolean isForBegin) {
        Calendar calendar = Calendar.getInstance();
        //default listener
        DateRangeDialog.OnDateRangeSetListener listener = new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker fromDatePicker, int fromYear, int fromMonthOfYear, int fromDayOfMonth,
                          DatePicker toDatePicker, int toYear, int toMonthOfYear, int toDayOfMonth, TextView titleView) {
                // Only the from values are used, for either field. The picker's month is 0-based,
                // so index 0 becomes month 1 in both the unpadded text and the stored integer.
                String time = String.format("%d-%d-%d", fromYear, fromMonthOfYear + 1, fromDayOfMonth);
                if (isForBegin) {
                    mTvStartTime.setText(time);
                    startYear = fromYear;
                    startMonth = fromMonthOfYear + 1;
                    startDay = fromDayOfMonth;
                } else {
                    mTvEndTime.setText(time);
                    endYear = fromYear;
                    endMonth = fromMonthOfYear + 1;
                    endDay = fromDayOfMonth;
                }
            }
        };
        // The picker opens on the stored date, with the month turned back to 0-based for the
        // dialog.
        DateRangeDialog dialog = new DateRangeDialog(this, 0, listener,
                isForBegin ? startYear : endYear,
                isForBegin ? startMonth - 1 : endMonth - 1,
                isForBegin ? startDay : endDay,
                true, isForBegin);
        dialog.show();
    }
}
