/*
 * Shows a paged list of stone statement summaries for one of six page types (1–3 block stock, out
 * and in; 4–6 slab stock, out and in), with a right-side filter drawer, totals and links to HTML
 * reports. onCreate reads pageType, isRepertory and isBlock from the intent, prepares dates, list
 * and error view, then loads page one. loadData copies the filter inputs into shared fields and a
 * BillViewFilter and dispatches by pageType to one of six loaders. Each loader's callback feeds
 * handleResponse, which fills or appends the adapter, updates totals and advances pageIndex. Text
 * criteria change only in onSearch, while length and width are re-read on every load.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.ColorMtlPopup;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StatementDetailModel;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.utils.PreferenceUtils;

import app.net.http.request.callback.ResultCallback;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class StatementDetailActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.main_list)
    RecyclerView mainList;
    @Bind(R.id.layout_drawer)
    DrawerLayout drawerLayout;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.layout_date_picker)
    RelativeLayout layoutDatePicker;
    @Bind(R.id.ed_stone_name)
    EditText edStoneName;
    @Bind(R.id.ed_stone_id)
    EditText edStoneId;
    @Bind(R.id.ed_slab_turns_id)
    EditText edSlabTurnsId;
    @Bind(R.id.layout_slab_turns_id)
    RelativeLayout layoutSlabTurnsId;
    @Bind(R.id.layout_stone_name)
    RelativeLayout layoutStoneName;
    @Bind(R.id.ed_ck)
    EditText edCk;
    @Bind(R.id.ed_kq)
    EditText edKq;
    @Bind(R.id.ed_cw)
    EditText edCw;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.layout_btn)
    RelativeLayout layoutBtn;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.tv_filter)
    TextView tvFilter;
    @Bind(R.id.rl_filter_length)
    RelativeLayout mRlFilterLength;
    @Bind(R.id.tv_length_type)
    TextView mTvLengthType;
    @Bind(R.id.et_length)
    EditText mEtLength;
    @Bind(R.id.rl_filter_width)
    RelativeLayout mRlFilterWidth;
    @Bind(R.id.tv_width_type)
    TextView mTvWidthType;
    @Bind(R.id.et_width)
    EditText mEtWidth;
    @Bind(R.id.tv_total_num)
    TextView mTvTotalNum;
    @Bind(R.id.tv_total_volume)
    TextView mTvTotalVolume;
    @Bind(R.id.tv_label_total_area)
    TextView mLabelTotalArea;
    @Bind(R.id.tv_label_total_num)
    TextView mLabelTotalSl;
    @Bind(R.id.tv_label_total_sl_num)
    TextView mLabelTotalSLNum;
    @Bind(R.id.tv_total_sl_num)
    TextView mTvTotalSLNum;
    /**
     * Selects the loader, title, item layout, report titles and detail endpoint. Values outside
     * 1–6 send no request and leave the title as the layout set it.
     */
    private int pageType;
    public LinearLayoutManager layoutManager;
    private StatementDetailAdapter adapter;
    /**
     * The search criteria below are copied from the drawer inputs only by onSearch. Loaders,
     * filter and report parameters read these copies, so typing without pressing search changes no
     * request.
     */
    private String stoneName = "";
    private String blockNo = "";
    private String turnsNo = "";
    private String whsName = "";
    private String storeAreaName = "";
    private String locationName = "";
    /**
     * Shared by item clicks, openReport and the second-level screens. Its dates are set by
     * initDateRange and the date dialog, and everything else by loadData.
     */
    private BillViewFilter filter = new BillViewFilter();

    // 开始时间
    public int startYear;
    /**
     * Months are 1-based here, converted from Calendar and DatePicker with +1. The three parts are
     * joined unpadded as year-month-day for the date parameters of in and out requests.
     */
    public int startMonth;
    public int startDay;
    // 结束时间
    public int endYear;
    public int endMonth;
    public int endDay;
    /**
     * -1 when the length input is empty, otherwise 1, 2 or 3 from the selected comparison label,
     * or 0 for an unknown label. loadData sets it before each request, and the width fields follow
     * the same rule.
     */
    private int lengthType;
    private int length;
    private int widthType;
    private int width;

    private int pageIndex;//当前页码

    /**
     * Inflated once and reused as the adapter's empty view both for failed first pages and for
     * first pages with no rows.
     */
    public ViewGroup netErrorView;
    public TextView errorMessageView;
    public TextView reloadButton;

    /**
     * Most recent totals from a first-page response, kept after updateTotals has displayed them.
     */
    private StatementDetailModel.SumData sumData;
    /**
     * Both flags come from the intent separately from pageType and default to true. isRepertory
     * hides the date row; isBlock picks labels, total formats, the second-level screen and the
     * preference key.
     */
    private boolean isRepertory;
    private boolean isBlock;

    /**
     * Order matters here. setupRecyclerView must run before showLoading, which uses the adapter.
     * initErrorView must run before reload, because failure callbacks call showErrorView.
     * initDateRange must run before reload so the in and out requests carry dates.
     * updateTotals(null) shows zero totals until the first response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getIntent().getIntExtra("pageType", 1);
        isRepertory = getIntent().getBooleanExtra("isRepertory", true);
        isBlock = getIntent().getBooleanExtra("isBlock", true);
        updateTotals(null, isBlock);
        initDateRange();
        setupRecyclerView();
        initErrorView();
        showLoading();
        reload();
    }

    /**
     * Opens the HTML code-list report for the whole pageType with only pageType and appType as
     * parameters. compat stays null for pageType outside 1–6. openReport calls it after storing
     * the fetched detail data.
     */
    private void openCodeListPage() {

        TitleBarStyleCompat compat = null;
        switch (pageType) {
            case 1:
                compat = new TitleBarStyleCompat("荒料库存码单", null, null, null,
                        null, null);
                break;
            case 2:
                compat = new TitleBarStyleCompat("荒料出库码单", null, null, null,
                        null, null);
                break;
            case 3:
                compat = new TitleBarStyleCompat("荒料入库码单", null, null, null,
                        null, null);
                break;
            case 4:
                compat = new TitleBarStyleCompat("大板库存码单", null, null, null,
                        null, null);
                break;
            case 5:
                compat = new TitleBarStyleCompat("大板出库码单", null, null, null,
                        null, null);
                break;
            case 6:
                compat = new TitleBarStyleCompat("大板入库码单", null, null, null,
                        null, null);
                break;
        }
        // The parameters go both into the URL query and, as a Serializable HashMap, into the
        // extras.
        Map<String, String> params = new HashMap<>();
        params.put("pageType", "" + pageType);
        params.put("appType", "2");

        Intent intent = new Intent(this, HtmlStatementActivity.class);
        intent.putExtra("id", 0);
        intent.putExtra("content_url", buildUrl("http://www.report-server.example:8099/app/codeList.html", params));
        intent.putExtra("title_style_compat", compat);
        intent.putExtra("refreshable", false);
        intent.putExtra("animation", "right_in");
        intent.putExtra("pwms_report_type", 2);
        intent.putExtra("is_hx", true);
        intent.putExtra("params", (Serializable) params);
        startActivity(intent);

    }

    /**
     * Sets the range to the 365 days ending today. The range is written to the two labels, the
     * shared filter and the start and end fields in one format. The locals shadow the fields, so
     * the final this. assignments copy them over.
     */
    private void initDateRange() {
        Calendar calendar = Calendar.getInstance();

        // 获取当前日期
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH 从 0 开始，+1 调整为实际月份
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // 获取一年前的日期
        calendar.add(Calendar.DAY_OF_MONTH, -365);
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH) + 1;
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);

        tvStartTime.setText(startYear + "-" + startMonth + "-" + startDay);
        tvEndTime.setText(currentYear + "-" + currentMonth + "-" + currentDay);

        filter.setDateFrom(startYear + "-" + startMonth + "-" + startDay);
        filter.setDateTo(currentYear + "-" + currentMonth + "-" + currentDay);

        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;

        this.endYear = currentYear;
        this.endMonth = currentMonth;
        this.endDay = currentDay;

    }

    /**
     * Called at the end of setupRecyclerView. Adjusts the drawer layout for the flags and installs
     * listeners that hide the keyboard on touch.
     */
    private void initTouchListeners() {
        if(isRepertory){
            ((LinearLayout.LayoutParams) layoutStoneName.getLayoutParams()).setMargins(0, 10, 0, 0);
            layoutDatePicker.setVisibility(View.GONE);
        }else{
            layoutDatePicker.setVisibility(View.VISIBLE);
        }

        if(isBlock){
            layoutSlabTurnsId.setVisibility(View.GONE);
        }else{
            layoutSlabTurnsId.setVisibility(View.VISIBLE);
        }

        // Returning false leaves the touch unconsumed, so drawer swiping and scrolling still work;
        // the listener only hides the keyboard, using edStoneName as its anchor.
        drawerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(edStoneName);
                return false;
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(edStoneName);
                return false;

            }
        });
    }

    /**
     * pageType outside 1–6 leaves tvTitle with whatever text the layout gives it.
     */
    private void updateTitle() {
        switch (pageType) {
            case 1:
                tvTitle.setText("荒料库存码单");
                break;
            case 2:
                tvTitle.setText("荒料出库码单");
                break;
            case 3:
                tvTitle.setText("荒料入库码单");
                break;
            case 4:
                tvTitle.setText("大板库存码单");
                break;
            case 5:
                tvTitle.setText("大板出库码单");
                break;
            case 6:
                tvTitle.setText("大板入库码单");
                break;
        }
    }

    /**
     * Sets the total labels by isBlock, then builds the adapter with load-more, a custom footer
     * and click handling, and attaches it.
     */
    private void setupRecyclerView() {

        this.mLabelTotalSl.setText(isBlock ? "总颗数" : "总匝数");
        this.mLabelTotalArea.setText(isBlock ? "总体积" : "总面积");

        mainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StatementDetailAdapter();
        // Fires when the list is scrolled to its end. loadNextPage then requests pageIndex with
        // page size 20.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mainList);
        // The footer layout must contain these three ids; the adapter shows the matching one for
        // the end, failed and loading states.
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_classic_white_footer;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_failed;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progressbar;
            }
        });

        // A row tap opens the second-level detail screen, block or slab by isBlock. It passes the
        // shared filter so that screen sees the current dates and sizes.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StatementDetailModel.StatementChildModel item = (StatementDetailModel.StatementChildModel) adapter.getItem(position);
                startActivity(new Intent(StatementDetailActivity.this, isBlock ? StatementDtlSecBLActivity.class: StatementDtlSecSLActivity.class)
                        .putExtra("pageType", pageType)
                        .putExtra("mtl_names", item.getMtlname())
                        .putExtra("block_nos", item.getMsid())
                        .putExtra("pwms_filter", filter)
                );
            }
        });

        // Fires only for child views registered in convert with addOnClickListener, which is
        // tv_statement_md. That click fetches detail data through openReport before the code list
        // opens.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StatementDetailModel.StatementChildModel item = (StatementDetailModel.StatementChildModel) adapter.getItem(position);
                openReport(item.getMtlname(), item.getMsid());
            }
        });

        mainList.setAdapter(adapter);
        initTouchListeners();
        updateTitle();
    }

    /**
     * The range is validated first, so an invalid range leaves the list, the drawer and the saved
     * criteria untouched. Old rows are cleared before showLoading because the loading view only
     * shows while the adapter is empty. The drawer closes after the request has started.
     */
    private void onSearch() {
        if(!isDateRangeValid()){
            makeToast("开始时间不能大于结束时间");
            return;
        }
        this.stoneName = edStoneName.getText().toString();
        this.blockNo = edStoneId.getText().toString();
        this.turnsNo = edSlabTurnsId.getText().toString();
        this.whsName = edCk.getText().toString();
        this.storeAreaName = edKq.getText().toString();
        this.locationName = edCw.getText().toString();
        this.adapter.getData().clear();
        this.adapter.notifyDataSetChanged();
        showLoading();
        reload();
        this.drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Resets only the inputs and the dates, and the dates take effect in the fields and filter at
     * once. Nothing reloads, and the saved text criteria stay until the next search. Length and
     * width are set to "0", not empty, so the next load sends type 1 with value 0 instead of -1.
     */
    private void onReset() {
        initDateRange();
        edStoneName.setText("");
        edStoneId.setText("");
        edSlabTurnsId.setText("");
        edCk.setText("");
        edKq.setText("");
        edCw.setText("");

        // 还原筛选控件默认值
        this.mTvLengthType.setText("大于");
        this.mEtLength.setText("0");
        this.mTvWidthType.setText("大于");
        this.mEtWidth.setText("0");

    }

    /**
     * One handler serves all fourteen ids, dispatching by getId(). The six text inputs have no
     * case, so a click on them only gets the input's default focus behaviour.
     */
    @OnClick({R.id.iv_back, R.id.tv_start_time, R.id.tv_end_time, R.id.ed_stone_name, R.id.ed_stone_id,
            R.id.ed_slab_turns_id, R.id.ed_ck, R.id.ed_kq, R.id.ed_cw, R.id.tv_reset, R.id.tv_search,
            R.id.tv_filter, R.id.rl_filter_length, R.id.rl_filter_width})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_filter_length:
                // The popup lists three options split on semicolons and preselects the current
                // label. The choice only changes the label, which loadData turns into lengthType
                // on the next load.
                ColorMtlPopup.create(this.mRlFilterLength, getApplicationContext(), null,
                        "大于;等于;小于", this.mTvLengthType.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int position) {
                                StatementDetailActivity.this.mTvLengthType.setText(item);
                            }
                        })
                        .show();
                break;
            case R.id.rl_filter_width:
                ColorMtlPopup.create(this.mRlFilterWidth, getApplicationContext(), null,
                        "大于;等于;小于", this.mTvWidthType.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int position) {
                                StatementDetailActivity.this.mTvWidthType.setText(item);
                            }
                        })
                        .show();
                break;
            case R.id.tv_filter:
                // The filters live in a drawer on the right edge; onSearch closes it again.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_reset:
                onReset();
                break;
            case R.id.tv_search:
                onSearch();
                break;
            case R.id.tv_start_time:
                showDatePicker(true);
                break;
            case R.id.tv_end_time:
                showDatePicker(false);
                break;
        }
    }

    /**
     * pageIndex is 2 after reload, and it advances only when a load-more response arrives. On
     * failure it stays, and the footer is marked failed.
     */
    public void loadNextPage() {
        loadData(false, pageIndex, 20);
    }

    /**
     * BaseQuickAdapter shows the empty view only while its data is empty. Showing loading here
     * therefore needs the data cleared first, as onSearch and the first load do.
     */
    public void showLoading() {
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }

    /**
     * Always requests page 1 with size 20. pageIndex is set to 2 right after the request,
     * regardless of its outcome, so the next load-more asks for page 2.
     */
    public void reload() {
        loadData(true, 1, 20);
        pageIndex = 2;
    }

    /**
     * Inner class, so binding and report opening read the activity's pageType, saved criteria,
     * dates and size fields directly.
     */
    private class StatementDetailAdapter extends BaseQuickAdapter<StatementDetailModel.StatementChildModel, BaseViewHolder> {

        public StatementDetailAdapter() {
            super(R.layout.item_statement_detail);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final StatementDetailModel.StatementChildModel model) {
            // Cases 1–3 use the block layout of the row and 4–6 the slab layout. Any other
            // pageType binds no text but still sets both listeners.
            switch (pageType) {
                case 1:
                case 2:
                case 3:
                    bindStockItem(holder, model);
                    break;
                case 4:
                case 5:
                case 6:
                    bindSlabItem(holder, model);
                    break;
            }

            // The report link gets a plain listener on every bind, replacing the previous one on
            // recycled views, and it opens the type-1 report. The code-list link goes through the
            // adapter's child-click callback instead.
            holder.getView(R.id.tv_statement_bb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStatementPage(model, 1);
                }
            });
            holder.addOnClickListener(R.id.tv_statement_md);

        }

        /**
         * Block rows hide the block-id line and show quantity, volume and weight with their units.
         */
        private void bindStockItem(BaseViewHolder holder, StatementDetailModel.StatementChildModel model) {
            holder.getView(R.id.tv_stone_block_id).setVisibility(View.GONE);
            holder.setText(R.id.tv_msg1, model.getQty() + "颗")
                    .setText(R.id.tv_msg1_title, "总颗数")
                    .setText(R.id.tv_msg2, model.getVolume() + "m³")
                    .setText(R.id.tv_msg2_title, "总体积")
                    .setText(R.id.tv_msg3, model.getWeight() + "吨")
                    .setText(R.id.tv_msg3_title, "总重量")
                    .setText(R.id.tv_statement_num, model.getN())
                    .setText(R.id.tv_stone_name, model.getMtlname());
        }

        /**
         * Slab rows show the block-id line as msid/csid, along with turns, sheets and area.
         */
        private void bindSlabItem(BaseViewHolder holder, StatementDetailModel.StatementChildModel model) {
            holder.getView(R.id.tv_stone_block_id).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_msg1, model.getTurnsqty() + "匝")
                    .setText(R.id.tv_msg1_title, "总匝数")
                    .setText(R.id.tv_msg2, model.getQty() + "片")
                    .setText(R.id.tv_msg2_title, "总片数")
                    .setText(R.id.tv_msg3, model.getArea() + "m²")
                    .setText(R.id.tv_msg3_title, "总面积")
                    .setText(R.id.tv_statement_num, model.getN())
                    .setText(R.id.tv_stone_name, model.getMtlname())
                    .setText(R.id.tv_stone_block_id, model.getMsid() + "/" + model.getCsid());
        }

        /**
         * The local isBlock is derived from pageType and shadows the activity field. isNum marks
         * the stock pages 1 and 4, which send no date range. For example, pageType 5 gives isBlock
         * false and isNum false: mtlCode becomes msid/csid, the slab totals and turnsno are added,
         * and datefrom and dateto are sent.
         */
        public void openStatementPage(StatementDetailModel.StatementChildModel model, int reportType) {
            boolean isBlock = pageType == 1 || pageType == 2 || pageType == 3;
            boolean isNum = pageType == 1 || pageType == 4;
            TitleBarStyleCompat compat = null;
            switch (pageType) {
                case 1:
                    compat = new TitleBarStyleCompat(
                            reportType == 1 ? "荒料库存报表" : "荒料库存码单",
                            null, null, null, null, null);
                    break;
                case 2:
                    compat = new TitleBarStyleCompat(
                            reportType == 1 ? "荒料出库报表" : "荒料出库码单",
                            null, null, null, null, null);
                    break;
                case 3:
                    compat = new TitleBarStyleCompat(
                            reportType == 1 ? "荒料入库报表" : "荒料入库码单",
                            null, null, null, null, null);
                    break;
                case 4:
                    compat = new TitleBarStyleCompat(
                            reportType == 1 ? "大板库存报表" : "大板库存码单",
                            null, null, null, null, null);
                    break;
                case 5:
                    compat = new TitleBarStyleCompat(
                            reportType == 1 ? "大板出库报表" : "大板出库码单",
                            null, null, null, null, null);
                    break;
                case 6:
                    compat = new TitleBarStyleCompat(
                            reportType == 1 ? "大板入库报表" : "大板入库码单",
                            null, null, null, null, null);
                    break;
            }
            Map<String, String> params = new HashMap<>();
            params.put("pageType", "" + pageType);
            params.put("appType", "2");
            params.put("userId", "" + getCurrentLoginUser().getId());
            // Block pages identify a row by material name, and slab pages by the msid/csid pair.
            params.put("mtlCode", isBlock ? model.getMtlname() : (model.getMsid() + "/" + model.getCsid()));

            if(!isBlock){
                params.put("totalSheetSun", model.getQty());
                params.put("totalVol", model.getArea());
                params.put("selectedkeyArr", model.getSelectedKey());
                params.put("turnsno", turnsNo);
            }else{
                params.put("totalVol", model.getVolume());
            }

            if (!isNum) {
                params.put("datefrom", startYear + "-" + startMonth + "-" + startDay);
                params.put("dateto", endYear + "-" + endMonth + "-" + endDay);
            }

            params.put("mtlName", model.getMtlname());
            // Block pages send the searched block number, while slab pages send this row's
            // msid/csid.
            params.put("blockno", isBlock ? blockNo : model.getMsid() + "/" + model.getCsid());
            params.put("whsname", whsName);
            params.put("storeareaname", storeAreaName);
            params.put("locationname", locationName);
            // These are the values from the last loadData, not whatever is currently typed in the
            // drawer.
            params.put("lengthType", String.valueOf(lengthType));
            params.put("length", String.valueOf(length));
            params.put("widthType", String.valueOf(widthType));
            params.put("width", String.valueOf(width));

            Log.d("params", params.toString());
            Intent intent = new Intent(mContext, HtmlStatementActivity.class);
            intent.putExtra("id", 0);
            // reportType 1 opens the report list, and any other value opens the code list under
            // the same host.
            intent.putExtra("content_url", buildUrl("http://www.report-server.example:8099"+
                    (reportType == 1 ? "/app/reportList.html" : "/app/codeList.html")
                    , params));
            intent.putExtra("title_style_compat", compat);
            intent.putExtra("refreshable", false);
            intent.putExtra("animation", "right_in");
            intent.putExtra("pwms_report_type", reportType);
            intent.putExtra("is_hx", true);
            intent.putExtra("params", (Serializable) params);
            startActivity(intent);
        }

        /**
         * Same behaviour as the activity's buildUrl; this copy lets the adapter build URLs itself.
         */
        public String buildUrl(String baseUrl, Map<String, String> params) {
            StringBuilder urlBuilder = new StringBuilder(baseUrl);
            urlBuilder.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            String fullUrl = urlBuilder.substring(0, urlBuilder.length() - 1);
            Logger.d(fullUrl);
            return fullUrl;
        }

    }


    /**
     * pageType 2. Sends the date range and saved criteria, and parses the result as block data. On
     * failure a first page shows the error view and a later page marks the footer failed.
     */
    private void loadBlockOutPage(final boolean refresh, int page, int page_size) {
        StoneApi.getInstance().getBMOut(String.valueOf(page), String.valueOf(page_size),
                startYear + "-" + startMonth + "-" + startDay,
                endYear + "-" + endMonth + "-" + endDay,
                blockNo, stoneName, whsName, storeAreaName, locationName, "",
                lengthType, length, widthType, width, new ResultCallback() {

                    @Override
                    public void onFailure(Object reason, int statusCode) {
                        // A failed first page shows the error view. A failed later page keeps the
                        // page counter and marks the footer as failed.
                        if (refresh) {
                            adapter.setEmptyView(showErrorView("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse(
                                response.toString(),
                                refresh,
                                true
                        );
                    }
                }

        );
    }

    /**
     * pageType 3, with the same parameters and handling as the out page but through getBmIn.
     */
    private void loadBlockInPage(final boolean refresh, int page, int page_size) {
        StoneApi.getInstance().getBmIn(String.valueOf(page), String.valueOf(page_size),
                startYear + "-" + startMonth + "-" + startDay,
                endYear + "-" + endMonth + "-" + endDay,
                blockNo, stoneName, whsName, storeAreaName, locationName, "",
                lengthType, length, widthType, width, new ResultCallback() {

                    @Override
                    public void onFailure(Object reason, int statusCode) {
                        if (refresh) {
                            adapter.setEmptyView(showErrorView("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse(
                                response.toString(),
                                refresh,
                                true
                        );
                    }
                }

        );
    }

    /**
     * Fetches up to 10000 detail rows for one list row with the shared filter and the endpoint for
     * pageType. The extracted data is stored in preferences under a key chosen by isBlock, then
     * the code-list page opens. A failure is only logged, and a null extraction opens nothing. The
     * blockNo parameter shadows the field.
     */
    private void openReport(String blockStoneName, String blockNo) {

        StoneApi.getInstance().getBmBalanceByFilter(1, 10000,
                getCurrentLoginUser().getId(),
                filter,
                blockStoneName,
                blockNo,
                getUrlByPageType(StatementDetailActivity.this.pageType),
                new ResultCallback(){
                    @Override
                    public void onFailure(Object reason, int statusCode) {
                        Logger.d(reason.toString() + " " + statusCode);
                    }

                    @Override
                    public void onSuccess(Object response) {
                       String result = JsonHelper.extractData(response.toString());
                        Logger.json(result);
                       if(result != null){
                           PreferenceUtils.getInstance().saveString(getApplicationContext(), "app_custom_path", isBlock ? "hx_statement_bl" : "hx_statement_sl", result) ;
                           openCodeListPage();
                       }
                    }
                });

    }

    /**
     * pageType 4. Stock pages send no dates; slab requests add turnsNo, and the response is parsed
     * as slab data.
     */
    private void loadSlabStockPage(final boolean refresh, int page, int page_size) {
        StoneApi.getInstance().getBlockSlBalance(String.valueOf(page), String.valueOf(page_size), blockNo, stoneName,
                turnsNo, whsName, storeAreaName, locationName, "",
                lengthType, length, widthType, width, new ResultCallback() {

                    @Override
                    public void onFailure(Object reason, int statusCode) {
                        if (refresh) {
                            adapter.setEmptyView(showErrorView("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse(
                                response.toString(),
                                refresh,
                                false
                        );
                    }
                }

        );
    }

    /**
     * pageType 1, with no dates and no turnsNo, parsed as block data.
     */
    private void loadBlockStockPage(final boolean refresh, int page, int page_size) {
        StoneApi.getInstance().getMtlBmBalance(String.valueOf(page), String.valueOf(page_size), blockNo, stoneName,
                whsName, storeAreaName, locationName, "",
                lengthType, length, widthType, width, new ResultCallback() {

                    @Override
                    public void onFailure(Object reason, int statusCode) {
                        if (refresh) {
                            adapter.setEmptyView(showErrorView("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse(
                                response.toString(),
                                refresh,
                                true
                        );
                    }
                }

        );
    }

    /**
     * pageType 5. Sends the date range plus turnsNo and is parsed as slab data.
     */
    private void loadSlabOutPage(final boolean refresh, int page, int page_size) {
        StoneApi.getInstance().getSlOutSum(String.valueOf(page), String.valueOf(page_size),
                startYear + "-" + startMonth + "-" + startDay,
                endYear + "-" + endMonth + "-" + endDay,
                blockNo, stoneName, turnsNo, whsName, storeAreaName,
                locationName, "",
                lengthType, length, widthType, width, new ResultCallback() {

                    @Override
                    public void onFailure(Object reason, int statusCode) {
                        if (refresh) {
                            adapter.setEmptyView(showErrorView("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse(
                                response.toString(),
                                refresh,
                                false
                        );
                    }
                }

        );
    }

    /**
     * pageType 6, with the same parameters as the slab out page through getSlInSum.
     */
    private void loadSlabInPage(final boolean refresh, int page, int page_size) {
        StoneApi.getInstance().getSlInSum(String.valueOf(page), String.valueOf(page_size),
                startYear + "-" + startMonth + "-" + startDay,
                endYear + "-" + endMonth + "-" + endDay,
                blockNo, stoneName, turnsNo, whsName, storeAreaName,
                locationName, "",
                lengthType, length, widthType, width, new ResultCallback() {

                    @Override
                    public void onFailure(Object reason, int statusCode) {
                        if (refresh) {
                            adapter.setEmptyView(showErrorView("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse(
                                response.toString(),
                                refresh,
                                false
                        );
                    }
                }

        );
    }

    /**
     * Compares year, then month, then day. Equal dates pass. In the same year and month, a start
     * day of 10 with an end day of 9 fails the third test and returns false.
     */
    public boolean isDateRangeValid() {
        if (this.endYear < this.startYear || (this.endYear == this.startYear && this.endMonth < this.startMonth) || (
                this.endYear == this.startYear && this.endMonth == this.startMonth && this.endDay < this.startDay
        )) {
            return false;
        }
        return true;
    }

    /**
     * Builds the shared error view once. Its reload button shows loading and restarts from page
     * one, resetting pageIndex.
     */
    public void initErrorView() {
        netErrorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessageView = netErrorView.findViewById(R.id.tv_field_message);
        reloadButton = netErrorView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                reload();
            }
        });
    }

    /**
     * Detail endpoint used only by openReport. An unknown pageType falls back to the balance
     * endpoint set at declaration.
     */
    private String getUrlByPageType(int pageType) {
        String url = "http://www.report-server.example:8099/app/getBMBalanceDtl.do";
        switch (pageType) {
            case 1:
                url = "http://www.report-server.example:8099/app/getBMBalanceDtl.do";
                break;
            case 2:
                url = "http://www.report-server.example:8099/app/getBMOutDtl.do";
                break;
            case 3:
                url = "http://www.report-server.example:8099/app/getBMInDtl.do";
                break;
            case 4:
                url = "http://www.report-server.example:8099/app/getMtlSLBalance.do";
                break;
            case 5:
                url = "http://www.report-server.example:8099/app/getSLOut.do";
                break;
            case 6:
                url = "http://www.report-server.example:8099/app/getSLIn.do";
                break;
        }
        return url;
    }

    /**
     * Appends each entry as key=value& and then drops the last character. {a=1, b=2} gives
     * base?a=1&b=2, with pairs in HashMap iteration order. An empty map drops the "?" and returns
     * the base unchanged.
     */
    public String buildUrl(String baseUrl, Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        urlBuilder.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        String fullUrl = urlBuilder.substring(0, urlBuilder.length() - 1);
        Logger.d(fullUrl);
        return fullUrl;
    }

    /**
     * Returns the same view instance every time, with the message swapped, so "load failed" and
     * "no data" share it.
     */
    public View showErrorView(String msg) {
        errorMessageView.setText(msg);
        return netErrorView;
    }

    /**
     * An empty length gives length 0 and lengthType -1. Text "120" with the third label gives 120
     * and 3. Integer.parseInt throws NumberFormatException for non-integer or out-of-range text
     * such as "12.5". Width follows the same rule.
     */
    private void loadData(final boolean refresh, int page, int page_size) {
        // 获取长度
        this.length = TextUtils.isEmpty(mEtLength.getText().toString()) ? 0 : Integer.parseInt(mEtLength.getText().toString());
        this.lengthType = TextUtils.isEmpty(mEtLength.getText().toString()) ? -1 : toOperatorCode(this.mTvLengthType.getText().toString());

        // 获取宽度
        this.width = TextUtils.isEmpty(mEtWidth.getText().toString()) ? 0 : Integer.parseInt(mEtWidth.getText().toString());
        this.widthType = TextUtils.isEmpty(mEtWidth.getText().toString()) ? -1 : toOperatorCode(this.mTvWidthType.getText().toString());

        filter.setLength(new BigDecimal(length));
        filter.setLengthType(lengthType);
        filter.setWidth(new BigDecimal(width));
        filter.setWidthType(widthType);

        // The filter copies the saved criteria, so item clicks and openReport match the list that
        // was loaded.
        filter.setBlockNo(blockNo);
        filter.setMtlName(stoneName);
        filter.setTurnsNo(turnsNo);
        filter.setWhsName(whsName);
        filter.setStorageName(storeAreaName);
        filter.setLocationName(locationName);

        // Other pageType values send no request, which leaves the loading view in place.
        switch (pageType) {
            case 1:
                loadBlockStockPage(refresh, page, page_size);
                break;
            case 2:
                loadBlockOutPage(refresh, page, page_size);
                break;
            case 3:
                loadBlockInPage(refresh, page, page_size);
                break;
            case 4:
                loadSlabStockPage(refresh, page, page_size);
                break;
            case 5:
                loadSlabOutPage(refresh, page, page_size);
                break;
            case 6:
                loadSlabInPage(refresh, page, page_size);
                break;
        }
    }

    /**
     * Gson returns null for an empty response string, and then nothing changes. A first page with
     * no rows shows the "no data" view; otherwise it replaces the data, and totals are updated
     * either way. A later page with no rows ends load-more. pageIndex advances after every
     * load-more response, empty or not.
     */
    private void handleResponse(String responseStr, final boolean refresh, boolean block) {
        StatementDetailModel model1 = GsonHolder.getGson().fromJson(responseStr, StatementDetailModel.class);
        if (model1 != null) {
            if (refresh) {
                if (model1.getList().size() == 0) {
                    adapter.setEmptyView(showErrorView("暂无数据"));
                } else {
                    adapter.setNewData(model1.getList());
                }
                this.sumData = model1.getSumlist();
                updateTotals(sumData, block);
            } else {
                if (model1.getList().size() == 0)
                    adapter.loadMoreEnd();
                else {
                    adapter.addData(model1.getList());
                    adapter.loadMoreComplete();
                }
                pageIndex++;
            }
        }

    }

    /**
     * A null sumData shows zero totals in the block or slab format. Otherwise the totals are
     * parsed from strings: parseInt throws on a missing or non-integer quantity such as "12.0",
     * and parseDouble throws on a missing one.
     */
    private void updateTotals(StatementDetailModel.SumData sumData, boolean isBlock) {
        if (sumData == null) {
            this.mTvTotalNum.setText(getResources().getString(
                    isBlock ? R.string.string_pwms_tv_total_number : R.string.string_pwms_tv_total_turns, 0
            ));
            this.mTvTotalVolume.setText(getResources().getString(
                    isBlock ? R.string.string_pwms_tv_total_volume : R.string.string_pwms_tv_total_area, Double.parseDouble("0")
            ));
            return;
        }

        if (isBlock) {
            this.mTvTotalNum.setText(getResources().getString(R.string.string_pwms_tv_total_number, Integer.parseInt(sumData.getTotalqty())));
            this.mTvTotalVolume.setText(getResources().getString(R.string.string_pwms_tv_total_volume, Double.parseDouble(sumData.getTotalvolume())));
        } else {
            this.mTvTotalNum.setText(getResources().getString(R.string.string_pwms_tv_total_turns, Integer.parseInt(sumData.getTotalturnsqty())));
            this.mTvTotalVolume.setText(getResources().getString(R.string.string_pwms_tv_total_area, Double.parseDouble(sumData.getTotalarea())));
        }

    }

    /**
     * Maps the three comparison labels offered by the popups to 1, 2 and 3. Any other text yields
     * 0.
     */
    private int toOperatorCode(String text) {
        int operatorCode = 0;
        switch (text) {
            case "大于":
                operatorCode = 1;
                break;
            case "等于":
                operatorCode = 2;
                break;
            case "小于":
                operatorCode = 3;
                break;
        }
        return operatorCode;
    }

    /**
     * The dialog takes zero-based months, hence the -1 here and the +1 in the listener. Only the
     * first picker's values are used. Nothing reloads; the new date is in the filter at once and
     * reaches the loaders on the next request.
     */
    private void showDatePicker(final boolean isStartTime) {
        final Calendar calendar = Calendar.getInstance();

        DateRangeDialog.OnDateRangeSetListener moduleSetListener = new DateRangeDialog.OnDateRangeSetListener() {

            @Override
            public void onDateRangeSet(DatePicker picker1, int year1,
                                       int monthOfYear1, int dayOfMonth1,
                                       DatePicker picker2, int year2,
                                       int monthOfYear2, int dayOfMonth2,
                                       TextView title) {
                // The label, the filter and the fields receive the same unpadded year-month-day
                // text, matching initDateRange.
                String date = String.format("%d-%d-%d", year1, monthOfYear1 + 1, dayOfMonth1);
                if (isStartTime) {
                    tvStartTime.setText(date);
                    filter.setDateFrom(date);
                    startYear = year1;
                    startMonth = monthOfYear1 + 1;
                    startDay = dayOfMonth1;
                } else {
                    tvEndTime.setText(date);
                    filter.setDateTo(date);
                    endYear = year1;
                    endMonth = monthOfYear1 + 1;
                    endDay = dayOfMonth1;
                }
            }
        };
        DateRangeDialog dialog = new DateRangeDialog(this, 0, moduleSetListener,
                isStartTime ? this.startYear : this.endYear, isStartTime ? this.startMonth - 1 : this.endMonth - 1,
                isStartTime ? this.startDay : this.endDay, true,
                isStartTime);
        dialog.show();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_statement_detail;
    }


}
