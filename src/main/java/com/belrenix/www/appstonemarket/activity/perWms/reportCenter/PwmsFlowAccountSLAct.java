/*
 * Shows a paged list of balance records from getBillList, with a right-hand drawer of filter
 * inputs for date range, material, block number, size, storage type, warehouse and turn and slice
 * numbers. A single BillViewFilter is shared by every request: the warehouse popup writes into it
 * as soon as a choice is made, and the other inputs are copied into it only when confirm is
 * pressed. Pull-to-refresh and confirm reload page 1 and replace the rows. Reaching the end of the
 * list loads pageIndex and appends. A warehouse list is fetched into a local cache that feeds the
 * store popup, and tapping a row opens the detail screen with that row and the current filter.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.belrenix.www.appstonemarket.dialog.StorePopup;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.ViewListPagSL;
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

public class PwmsFlowAccountSLAct extends PerPlateBaseActivity {

    /**
     * Next page for load-more: set to 2 after a non-empty first page and raised by one after each
     * non-empty later page, e.g. page 1 with 10 rows gives 2, then page 2 with rows gives 3.
     */
    private int pageIndex;
    /**
     * Chooses the title string and is passed on to the store popup.
     */
    private boolean isBlock;

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * The top-right button, relabelled in initTitle to open the filter drawer.
     */
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    @Bind(R.id.layout_drawer)
    DrawerLayout mDrawerLayout;

    //日期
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

    @Bind(R.id.ll_filter_about_sl)
    LinearLayout mLLFilterSL;
    @Bind(R.id.et_filter_turns_number)
    EditText mEtTurnsNo;
    @Bind(R.id.et_filter_slice_number)
    EditText mEtSlNo;

    private PwmsFlowAccountSLAdapter adapter;
    private List<Boolean> booleanFlags = new ArrayList<>();
    /**
     * Sent as the first argument of every getBillList call and never changed here.
     */
    private String summaryType = "SUM";

    /**
     * Start and end dates as year, month 1-12 and day, set by initDateRange and the date dialog.
     * isDateRangeValid compares these numbers, not the text, and showDatePicker seeds the dialog
     * from them.
     */
    public int startYear, startMonth, startDay;
    public int endYear, endMonth, endDay;

    /**
     * Also handed to the detail screen, so that screen sees the conditions from the last confirm
     * or popup choice.
     */
    private BillViewFilter filter = new BillViewFilter();
    ViewGroup netErrorView ;
    TextView errorMessageView;
    TextView reloadView;

    @Override
    protected void readIntentExtras() {//完成前置操作
        // Defaults to false when the launching intent has no "is_block" extra.
        isBlock = getIntent().getBooleanExtra("is_block",false);
    }

    @Override
    protected void initView() {
        // 隐藏冰冻货筛选
        mTvLabelIsFrozen.setVisibility(View.GONE);
        // A view that is GONE takes no taps, so the frozen flag keeps the -1 that resetFilter
        // gives it.
        mRlFilterIsFrozen.setVisibility(View.GONE);


        // 显示片号和卷号筛选
        mLLFilterSL.setVisibility(View.VISIBLE);

        // The adapter is created here, and setListener and initData both use it, so this method
        // has to run before them.
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new PwmsFlowAccountSLAdapter();
        mRecycleList.setAdapter(adapter);

        // Pull-to-refresh always restarts at page 1 and replaces the rows.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });
        initErrorView();
        bindAmountWatchers();
    }


    @OnClick({R.id.tv_btn_reset,R.id.tv_btn_sure,R.id.iv_back,R.id.btn_top_right,R.id.tv_start_time,R.id.tv_end_time,
            R.id.rl_filter_length,R.id.rl_filter_store,R.id.rl_filter_width,R.id.rl_filter_is_frozen,R.id.rl_filter_instore_type})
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
            case R.id.rl_filter_length:
                // The options (greater than, equal to, less than) are passed as one string split
                // on semicolons; only the label changes here, and it becomes a number only at
                // confirm, through parseCompareType.
                ColorMtlPopup.create(mRlFilterLength,
                        getApplicationContext(),
                        null,
                        "大于;等于;小于",
                        mTvLengthStatus.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String s, int i) {
                                mTvLengthStatus.setText(s);
                            }
                        }).show();
                break;
            case R.id.rl_filter_width:
                ColorMtlPopup.create(
                        mRlFilterWidth,
                        getApplicationContext(),
                        null,
                        "大于;等于;小于",
                        mTvWidthStatus.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String s, int i) {
                                mTvWidthStatus.setText(s);
                            }
                        }).show();
                break;
            case R.id.rl_filter_instore_type:
                // The placeholder "请选择" (please choose) becomes an empty storage type in
                // storageTypeCode.
                ColorMtlPopup.create(
                        mRlFilterInstoreType,
                        getApplicationContext(),
                        null,
                        "请选择;采购入库;加工入库;盘盈入库",
                        mTvInstoreType.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String s, int i) {
                                mTvInstoreType.setText(s);
                            }
                        }).show();
                break;
            case R.id.rl_filter_store:
                // The store list comes from the local cache; an empty list is passed when the
                // cache has nothing, e.g. before the first warehouse request has returned.
                StorePopup.create(mRlStore,
                        getApplicationContext(),
                        getStoreList(),
                        false,
                        isBlock,
                        mTvStore.getText().toString())
                        .setOnItemSelectListener(new StorePopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String s, int i) {
                                mTvStore.setText(s);
                                // The placeholder clears the warehouse to "" and -1, the same
                                // values resetFilter uses; any other choice stores the name, and
                                // the index i the popup reports becomes the warehouse id.
                                if(s.equals("请选择仓库")){

                                    filter.setWhsName("");
                                    filter.setWhsId(-1);
                                }
                                else {
                                    filter.setWhsName( s);
                                    filter.setWhsId( i);
                                }
                            }
                        }).show();
                break;
            case R.id.rl_filter_is_frozen:
                ColorMtlPopup.create(
                        mRlFilterIsFrozen,
                        getApplicationContext(),
                        null,
                        "请选择;是;否",
                        mTvIsFrozen.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String s, int i) {
                                mTvIsFrozen.setText(s);
                                // Written into the filter at once, unlike the text inputs, which
                                // wait for confirm.
                                filter.setIsFrozen(parseFrozenFlag(s));
                            }
                        }).show();
                break;
            case R.id.tv_btn_reset:
                // Resets both dates to the 1st of the current month through today, ignoring the
                // filter's stored dates, then clears the inputs and restores the filter defaults;
                // nothing is reloaded until confirm.
                initDateRange(2);
                clearFilterInputs();
                break;
            case R.id.tv_btn_sure:
                // Compares the numeric date fields, so the check follows the last dialog choice or
                // initDateRange.
                if (!isDateRangeValid()) {
                    toast("开始时间不能大于结束时间");
                    return;
                }
                // The dates are sent as the displayed text: year-month-day, without zero padding.
                filter.setDateFrom(mTvStartTime.getText().toString());
                filter.setDateTo(mTvEndTime.getText().toString());
                filter.setMtlName(mEtMaterielName.getText().toString());
                filter.setBlockNo(mEtBlNumber.getText().toString());
                // An empty size box sends type -1 and size 0; otherwise the label sets the type,
                // e.g. "小于" (less than) with 12.5 gives type 3 and length 12.5.
                filter.setLengthType(isTextEmpty(mEtLength) ? -1 : parseCompareType(mTvLengthStatus.getText().toString()));
                filter.setWidthType(isTextEmpty(mEtWidth) ? -1 : parseCompareType(mTvWidthStatus.getText().toString()));
                filter.setLength(new BigDecimal(isTextEmpty(mEtLength) ? "0" : mEtLength.getText().toString()));
                filter.setWidth(new BigDecimal(isTextEmpty(mEtWidth) ? "0" : mEtWidth.getText().toString()));
                // The warehouse and frozen values are not set here, because their popups already
                // wrote them into the filter.
                filter.setStorageType(storageTypeCode(mTvInstoreType.getText().toString()));
                filter.setSlNo(mEtSlNo.getText().toString());
                filter.setTurnsNo(mEtTurnsNo.getText().toString());

                // The request is asynchronous, so the drawer closes without waiting for the
                // result.
                reloadFirstPage();
                mDrawerLayout.closeDrawers();
                break;

            case R.id.btn_top_right:
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;

        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initTitle() {//完成后置操作
        String title = getResources().getString(
                isBlock ? R.string.string_pp_stock_flow_acc_bl: R.string.string_pp_stock_flow_acc_sl);
        mTvTitle.setText(title);

        // The top-right button is reused as the filter button.
        mTvCreateNew.setVisibility(View.VISIBLE);
        mTvCreateNew.setText("筛选");
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_report_center_statement;
    }

    @Override
    protected void setListener() {
        // The adapter calls this when the last row comes into view, and it fetches pageIndex.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The cast holds because the adapter only holds SLBalanceListVo rows.
                SLBalanceListVo balance = (SLBalanceListVo) baseQuickAdapter.getItem(i);
                // Both extras go through putExtra, so the row type and BillViewFilter must be
                // Parcelable or Serializable.
                startActivity(new Intent(PwmsFlowAccountSLAct.this, PwmsFlowAccountSLDtlAct.class)
                        .putExtra("pwms_sel_date",balance)
                        .putExtra("pwms_filter",filter));

            }
        });
    }

    @Override
    protected void bindReloadButton(final TextView view) {
        // A view keeps only one click listener, so the listener set below replaces whatever the
        // base class attached.
        super.bindReloadButton(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.orhanobut.logger.Logger.e(">>>>>>>>>>>>>>>>>>");
                // Only the "去筛选" empty view opens the drawer. The "重新加载" empty view set after a
                // failed or empty load requests page 1 again.
                if(view.getText().toString().equals("去筛选")){
                    mDrawerLayout.openDrawer(Gravity.RIGHT);

                } else if (view.getText().toString().equals("重新加载")) {
                    reloadFirstPage();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {//真实数据加载
        // No list request is made here, so the list stays empty until confirm or pull-to-refresh;
        // the first empty view offers "去筛选" (go filter).
        adapter.setEmptyView(showEmptyView(1,"暂无结果","去筛选"));

        requestWarehouses();
        resetFilter();
    }

    /**
     * Each row shows the material name, block number and turns number.
     */
    class PwmsFlowAccountSLAdapter extends BaseQuickAdapter<SLBalanceListVo , BaseViewHolder> {

        public PwmsFlowAccountSLAdapter() {super(R.layout.item_pwms_flow_sl);}


        @Override
        protected void convert(BaseViewHolder helper, SLBalanceListVo item) {
            helper
                    .setText(R.id.tv_materiel_name,item.getMtlName())
                    .setText(R.id.tv_block_no,item.getBlockNo())
                    .setText(R.id.tv_turns_no,item.getTurnsNo())

            ;
        }
    }

    /**
     * Uses pageIndex as it stands; loadList raises it only after a page that brought rows.
     */
    private void loadNextPage() {
        filter.setPageNum(pageIndex);
        loadList(filter,false);
    }

    /**
     * Page 1 with empty=true puts loadList in replace mode.
     */
    private void reloadFirstPage() {
        filter.setPageNum(1);
        loadList(filter,true);
    }

    /**
     * The empty flag picks replace mode (page 1) or append mode (later pages); both callers pass
     * the shared filter field.
     */
    private void loadList(BillViewFilter filter, final boolean empty) {

        StoneApi.getInstance().getBillList(summaryType, filter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                String data = result.toString();
                com.orhanobut.logger.Logger.d(data);

                // Gson reads the reply text into one page object, whose list may be null or empty.
                ViewListPagSL payload = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(data, ViewListPagSL.class);
                List<SLBalanceListVo> list =payload.getList();

                // In replace mode a non-empty page sets pageIndex to 2. An empty page swaps in a
                // reload prompt and ends load-more, so scrolling asks for nothing more.
                if (empty) {
                    adapter.getData().clear();
                    if (list != null && list.size() > 0) {
                        adapter.setNewData(list);
                        pageIndex = 2;
                    } else {

                        adapter.setEmptyView(showEmptyView(1,"暂无结果","重新加载"));
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();

                    }
                    // The refresh spinner is stopped here on success; a failed request stops it in
                    // onFailure.
                    mRefreshLayout.setRefreshing(false);
                } else {
                    // In append mode an empty page ends load-more, which is the only way the end
                    // of the data is detected.
                    if (list != null && list.size() > 0) {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                        pageIndex++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

            }

            @Override
            public void onFailure(Object error, int code) {
                com.orhanobut.logger.Logger.e(error.toString()+" "+code);
                // Any failure, on the first or a later page, shows the failure text with "重新加载"
                // (reload), which bindReloadButton maps to a page-1 reload.
                adapter.setEmptyView(showEmptyView(1,"加载失败","重新加载"));
                adapter.loadMoreFail();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Defaults: page 1 of 10 rows, compare type 1 (greater than) for length and width, frozen -1,
     * and no storage type, warehouse, block, turn or slice number. Dates, material name, length
     * and width are left as they were.
     */
    private void resetFilter() {
        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setLengthType(1);
        filter.setWidthType(1);
        filter.setIsFrozen(-1);
        filter.setStorageType("");
        filter.setWhsName("");
        filter.setWhsId(-1);

        filter.setBlockNo("");
        filter.setTurnsNo("");
        filter.setSlNo("");
    }

    /**
     * Sets the labels back to the placeholders that parseCompareType, storageTypeCode and
     * parseFrozenFlag read as their default values, then resets the filter so that it matches the
     * cleared inputs.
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

        mEtTurnsNo.setText("");
        mEtSlNo.setText("");

        resetFilter();
    }

    /**
     * With flag 2 the text always becomes the 1st of the month through today. Any other flag keeps
     * the filter's dates and falls back to that range only when they are empty. The numeric fields
     * always get the default range, e.g. on day 17 the start day is 1 and the end day is 17.
     */
    private void initDateRange(int flag){
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to get 1-12.
        int m = calendar.get(Calendar.MONTH)+1;
        int d = calendar.get(Calendar.DATE);//获取日

        mTvStartTime.setText(TextUtils.isEmpty(filter.getDateFrom()) || flag==2 ? (y+"-"+m+"-"+"1") : filter.getDateFrom());
        mTvEndTime.setText(TextUtils.isEmpty(filter.getDateTo()) || flag==2?(y+"-"+m+"-"+d):filter.getDateTo());


        startYear = y;
        startMonth = m;
        startDay = 1;

        endYear = y;
        endMonth = m;
        endDay = d;
    }

    private List<DicStore> getStoreList() {
        // Never returns null, so the store popup always receives a list.
        List<DicStore> list = PwmsDao.getInstance().queryStoreList(getApplicationContext());
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    private void requestWarehouses() {


        // Asks for page 1 with up to 10000 entries of type "WareHouse"; the cached table is
        // replaced only when the reply has entries, so an empty or failed reply keeps the old
        // cache.
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                String ret = JsonHelper.parseListField(result.toString());
                com.orhanobut.logger.Logger.d(ret);
                // The TypeToken keeps the List<DicStore> element type for Gson; parseListField
                // first picks out the list part of the reply.
                List<DicStore> list = GsonHolder.getGson().fromJson(ret, new com.google.gson.reflect.TypeToken<List<DicStore>>() {
                }.getType());

                if (list != null && list.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_store_list");
                    PwmsDao.getInstance().insertStoreList(getApplicationContext(), list);
                }
            }

            @Override
            public void onFailure(Object error, int code) {
                com.orhanobut.logger.Logger.e(error.toString());
            }
        });
    }

    /**
     * startDate decides which date the dialog edits and which fields it writes back.
     */
    private void showDatePicker(final boolean startDate){
        Calendar c = Calendar.getInstance();
        DateRangeDialog.OnDateRangeSetListener mdateListener =new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker view1, int year1, int monthOfYear1, int dayOfMonth1,
                                       DatePicker view2, int year2, int monthOfYear2, int dayOfMonth2,
                                       TextView tvStartDate) {

                // Only the first picker's values are used for either date; month 0 from the picker
                // becomes 1.
                String date = String.format("%d-%d-%d", year1, monthOfYear1+1, dayOfMonth1);
                if(startDate){
                    mTvStartTime.setText(date);
                    startYear = year1;
                    startMonth = monthOfYear1+1;
                    startDay =dayOfMonth1;
                }
                else{
                    mTvEndTime.setText(date);
                    endYear = year1;
                    endMonth = monthOfYear1+1;
                    endDay =dayOfMonth1;
                }
            }
        };
        // The picker takes months starting at 0, so 1 is subtracted from the stored month.
        DateRangeDialog dateRangeDialog=new DateRangeDialog(this,0, mdateListener,
                (startDate?startYear:endYear),
                ( startDate?startMonth:endMonth)-1,
                (startDate?startDay:endDay),
                true,
                startDate
        );
        dateRangeDialog.show();
    }
    /**
     * "是" (yes) gives 1 and "否" (no) gives 0; any other text, including the placeholder, gives -1.
     */
    private int parseFrozenFlag(String text) {
        int flag = -1;
        switch (text) {
            case "是":
                flag = 1;
                break;
            case "否":
                flag = 0;
                break;
        }
        return flag;
    }

    /**
     * The labels for greater than, equal to and less than map to 1, 2 and 3; any other text gives
     * 0.
     */
    private int parseCompareType(String text) {
        int flag = 0;
        switch (text) {
            case "大于":
                flag = 1;
                break;
            case "等于":
                flag = 2;
                break;
            case "小于":
                flag = 3;
                break;
        }
        return flag;
    }

    /**
     * The three storage labels map to their codes; the placeholder or any other text gives "".
     */
    private String storageTypeCode(String text) {
        String result = "";
        switch (text) {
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
     * Compares the year first, then the month, then the day, and equal dates pass; e.g. start year
     * Y month 12 against end year Y+1 month 1 passes on the year alone.
     */
    private boolean isDateRangeValid() {
        if (endYear < startYear) {
            return false;
        } else if (endYear == startYear) {
            if (endMonth < startMonth) {
                return false;
            } else if (endMonth == startMonth) {
                if (endDay < startDay) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets the first date range with flag 1, so dates already in the filter are kept.
     */
    private void bindAmountWatchers() {
        initDateRange(1);

        // 长度
        mEtLength.addTextChangedListener(new DecimalLimitWatcher(mEtLength,1));
        //宽度
        mEtWidth.addTextChangedListener(new DecimalLimitWatcher(mEtWidth,1));
    }

    private void initErrorView() {
        // Inflated with no parent; its reload text asks for page 1 again.
        netErrorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error,null);
        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message) ;
        reloadView = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadFirstPage();
            }
        });
    }

    /**
     * Returns the same shared view each time, with only the message changed.
     */
    private View errorView(String message){
        errorMessageView.setText(message);
        return netErrorView;

    }
}
