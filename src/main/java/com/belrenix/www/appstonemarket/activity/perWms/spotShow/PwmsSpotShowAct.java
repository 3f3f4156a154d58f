/*
 * Shows stock in a two-tab pager of "not shown" and "shown" pages, with a right-hand drawer of
 * filter inputs. A boolean intent extra chooses whether both pages use the block fragment or the
 * slice fragment. It also decides whether the slice-only filter inputs are shown. One
 * BillViewFilter instance is built from the drawer inputs, and it is posted on EventBus each time
 * the tab changes or the user confirms the filter. The tab posts carry a "pwms_none" or "pwms_yes"
 * tag that matches the argument each page fragment received. Warehouses are fetched from the
 * server into a local table, and the store picker reads them back from that table.
 */
package com.belrenix.www.appstonemarket.activity.perWms.spotShow;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.ColorMtlPopup;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.StorePopup;
import com.belrenix.www.appstonemarket.fragment.personalPlate.spotShow.PwmsSpotShowBLFragment;
import com.belrenix.www.appstonemarket.fragment.personalPlate.spotShow.PwmsSpotShowSLFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.DecimalLimitWatcher;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;

import de.greenrobot.event.EventBus;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：现货展示
 */
public class PwmsSpotShowAct extends PerPlateBaseActivity {

    /**
     * Each annotated field must match an id and a field name in PwmsSpotShowAct$$ViewBinder, which
     * assigns the fields in bind and nulls them in unbind.
     */
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.btn_all)
    CheckedTextView mBtnAll;
    @Bind(R.id.btn_sum)
    CheckedTextView mBtnSum;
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
    @Bind(R.id.ll_filter_about_sl)
    LinearLayout mLLFilterSL;
    @Bind(R.id.et_filter_turns_number)
    EditText mEtTurnsNo;
    @Bind(R.id.et_filter_slice_number)
    EditText mEtSlNo;

    @Bind(R.id.tv_label_is_frozen)
    TextView mTvLabelIsFrozen;
    @Bind(R.id.ll_filter_time)
    LinearLayout mLLFilterTime;
    @Bind(R.id.tv_filter_label_time)
    TextView mTvLabelTime;

    /**
     * Indexed by page position in getPageTitle, so it must have as many entries as the pager has
     * pages.
     */
    private String[] tabTitles;
    /**
     * The list order defines the tab indices used by selectTab, and its size is the adapter's page
     * count.
     */
    private List<View> tabViews = new ArrayList<>();
    /**
     * Months here are 1-based, unlike Calendar and DatePicker. showDatePicker subtracts 1 before
     * opening the dialog and adds 1 to the month it gets back.
     */
    public int startYear, startMonth, startDay;
    public int endYear, endMonth, endDay;

    /**
     * The same instance is mutated in place and passed in every BillFilter event, so receivers see
     * later edits through it.
     */
    private BillViewFilter filter = new BillViewFilter();
    /**
     * Picks the tag sent with tab events: 0 gives "pwms_none", anything else gives "pwms_yes".
     */
    private int currentTab = 0;  // 0：未展示  1：已展示

    /**
     * Stays false until readIntentExtras runs. initView and the adapter's getItem both read it.
     */
    private boolean isBlockMode;


    @Override
    protected void initView() {
        mLLFilterTime.setVisibility(View.GONE);
        mTvLabelTime.setVisibility(View.GONE);
        mTvLabelIsFrozen.setVisibility(View.GONE);
        mRlFilterIsFrozen.setVisibility(View.GONE);
        // The turns and slice number inputs only apply to the slice pages, so they are hidden in
        // block mode.
        mLLFilterSL.setVisibility(isBlockMode ? View.GONE : View.VISIBLE);

        // setupTabs has to fill tabViews before the adapter is set, because getCount returns
        // tabViews.size(). An empty list would give a pager with no pages.
        setupTabs();
        // With a limit of 2, both pages stay in memory, so their fragments are not recreated when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new SpotShowPagerAdapter(getSupportFragmentManager()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                currentTab = position;

                // Swiping posts the same event as tapping a tab, so the fragments react the same
                // way whichever way the tab changed.
                EventBus.getDefault().post(new Holders.BillFilter(filter, currentTab == 0 ? "pwms_none" : "pwms_yes"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        setupInputWatchers();
    }

    private void setupInputWatchers() {
        // Type 1 keeps any dates the filter already holds; reset uses type 2 to force the
        // current-month range.
        initDefaultDates(1);

        // Both size inputs get a DecimalLimitWatcher with argument 1. Their text is later passed
        // to new BigDecimal on confirm.
        mEtLength.addTextChangedListener(new DecimalLimitWatcher(mEtLength, 1));
        mEtWidth.addTextChangedListener(new DecimalLimitWatcher(mEtWidth, 1));
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra counts as block mode.
        isBlockMode = intent.getBooleanExtra("is_block", true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // loadWarehouses returns before the request finishes. Until it succeeds, the store picker
        // shows whatever the local table already held.
        loadWarehouses();
        resetFilter();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("现货展示区");

        mTvCreateNew.setVisibility(View.VISIBLE);
        mTvCreateNew.setText("筛选");
    }

    // 初始化起始时间和结束时间
    private void initDefaultDates(int type) {
        // When the filter has no dates or type is 2, the fields show the first of this month
        // through today, without zero padding. For example, on day 17 of month 3 they show
        // "<year>-3-1" and "<year>-3-17". Otherwise they show the filter's own strings. The int
        // fields below are always set to the current month, and they seed the date picker.
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH) + 1;
        int currentDay = c.get(Calendar.DAY_OF_MONTH);

        mTvStartTime.setText(
                (TextUtils.isEmpty(filter.getDateFrom()) || type == 2) ?
                        currentYear + "-" + currentMonth + "-1"
                        : filter.getDateFrom());
        mTvEndTime.setText(
                (TextUtils.isEmpty(filter.getDateTo()) || type == 2) ?
                        currentYear + "-" + currentMonth + "-" + currentDay
                        : filter.getDateTo());

        startYear = currentYear;
        startMonth = currentMonth;
        startDay = 1;

        endYear = currentYear;
        endMonth = currentMonth;
        endDay = currentDay;
    }

    
    private void setupTabs() {
        // Both tab labels come from this array, so the button text and getPageTitle agree.
        tabTitles = new String[]{ "未展示", "已展示"};
        mBtnAll.setText(tabTitles[0]);
        mBtnSum.setText(tabTitles[1]);

        tabViews.add(mBtnAll);
        tabViews.add(mBtnSum);

        // 默认选择
        selectTab(0);
    }

    // 选择标签
    private void selectTab(int index) {
        // Only the tab at index gets the selected state and the bottom underline drawable; every
        // other tab is cleared. An index out of range therefore clears them all.
        for (int i = 0; i < tabViews.size(); i++) {
            View v = tabViews.get(i);
            v.setSelected(i ==  index);

            // setCompoundDrawables does not size the drawable, so the bounds are set by hand from
            // its minimum size. Without them the underline would not show.
            Drawable drawableBottom = getResources().getDrawable(R.drawable.bg_pwms_tab_line);
            drawableBottom.setBounds(0, 0, drawableBottom.getMinimumWidth(), drawableBottom.getMinimumHeight());
            ((CheckedTextView) tabViews.get(i)).setCompoundDrawables(null, null, null, (i ==  index ? drawableBottom : null));
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_top_right, R.id.tv_btn_reset, R.id.tv_btn_sure,
            R.id.tv_start_time, R.id.tv_end_time, R.id.rl_filter_length, R.id.rl_filter_width,
            R.id.rl_filter_instore_type, R.id.rl_filter_store,
            R.id.btn_all, R.id.btn_sum
    })
    public void onClick(View view) {
        // One handler serves every clicked id and branches on the view id. Each id in the
        // annotation must have a case here, or its click does nothing.
        switch (view.getId()) {
            case R.id.btn_all:
                currentTab = 0;
                mViewPager.setCurrentItem(0);
                selectTab(0);
                // The tab index is set before the event is built, so this post always carries
                // "pwms_none" and the btn_sum case always carries "pwms_yes".
                EventBus.getDefault().post(new Holders.BillFilter(filter, currentTab != 0 ? "pwms_yes" : "pwms_none"));
                break;
            case R.id.btn_sum:
                currentTab = 1;
                mViewPager.setCurrentItem(1);
                selectTab(1);
                EventBus.getDefault().post(new Holders.BillFilter(filter, currentTab != 0 ? "pwms_yes" : "pwms_none"));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                // Opens the filter drawer from the right edge, where the layout places it.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case R.id.tv_start_time:
                showDatePicker(true);
                break;
            case R.id.tv_end_time:
                showDatePicker(false);
                break;
            case R.id.rl_filter_length:
                // The popup gets its options as one semicolon-separated string, along with the
                // current label so it can mark that option. The chosen text is written back to the
                // label, and parseCompareOp later turns it into a number.
                ColorMtlPopup.create(mRlFilterLength, getApplicationContext(), null, "大于;等于;小于", mTvLengthStatus.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int selectedOption) {
                                mTvLengthStatus.setText(item);
                            }
                        })
                        .show();
                break;
            case R.id.rl_filter_width:
                ColorMtlPopup.create(mRlFilterWidth, getApplicationContext(), null, "大于;等于;小于", mTvWidthStatus.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int selectedOption) {
                                mTvWidthStatus.setText(item);
                            }
                        })
                        .show();
                break;

            case R.id.rl_filter_instore_type:
                ColorMtlPopup.create(mRlFilterInstoreType, getApplicationContext(), null, "请选择;采购入库;加工入库;盘盈入库", mTvInstoreType.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int selectedOption) {
                                mTvInstoreType.setText(item);
                            }
                        })
                        .show();
                break;
            case R.id.rl_filter_store:
                // The store list comes from getWarehouses, which never returns null. The popup
                // also gets isBlockMode and the current store text.
                StorePopup.create(mRlStore, getApplicationContext(), getWarehouses(), false, isBlockMode, mTvStore.getText().toString())
                        .setOnItemSelectListener(new StorePopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int warehouseId) {
                                mTvStore.setText(item);
                                // The placeholder option clears the warehouse in the filter, using
                                // an empty name and id -1, the same values resetFilter writes.
                                if(item.equals("请选择仓库")){
                                    filter.setWhsName("");
                                    filter.setWhsId(-1);
                                }else{
                                    filter.setWhsName(item);
                                    filter.setWhsId(warehouseId);
                                }
                            }
                        })
                        .show();
                break;
            case R.id.tv_btn_reset:
                // Puts the dates back to the current month and clears the inputs and filter
                // fields, but posts no event. The pages keep their results until the user
                // confirms.
                initDefaultDates(2);
                clearFilterInputs();
                break;
            case R.id.tv_btn_sure:
                // The first listener does nothing, so cancelling closes the dialog and leaves the
                // filter as it was. Only the second listener copies the inputs into the filter.
                DialogManager.getInstance().showDualActionDialog(PwmsSpotShowAct.this,"提示",
                        "重新筛选会清空当前已选的物料信息，是否确定重新筛选?", new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {


                                filter.setMtlName(mEtMaterielName.getText().toString());//名称
                                filter.setBlockNo(mEtBlNumber.getText().toString());//荒料号
                                // When the size input is empty the type is -1, whatever the label
                                // says. A label parseCompareOp does not know gives 0.
                                filter.setLengthType(isTextEmpty(mEtLength) ? -1 : parseCompareOp(mTvLengthStatus.getText().toString())); // 长度标志
                                filter.setWidthType( isTextEmpty(mEtWidth) ? -1 : parseCompareOp(mTvWidthStatus.getText().toString())); // 宽度标志
                                // An empty input becomes "0", because new BigDecimal("") would
                                // throw. A non-numeric string that reaches here would still throw
                                // NumberFormatException.
                                filter.setLength(new BigDecimal(isTextEmpty(mEtLength) ? "0" : mEtLength.getText().toString())); // 长度
                                filter.setWidth(new BigDecimal(isTextEmpty(mEtWidth) ? "0" : mEtWidth.getText().toString())); // 宽度
                                // The "请选择" placeholder, like any other unknown label, maps to an
                                // empty storage type.
                                filter.setStorageType(toStorageCode(mTvInstoreType.getText().toString()));//入库方式
                                filter.setSlNo(mEtSlNo.getText().toString());
                                filter.setTurnsNo(mEtTurnsNo.getText().toString());

                                // A null tag, unlike the tab posts, carries no "pwms_none" or
                                // "pwms_yes" value.
                                EventBus.getDefault().post(new Holders.BillFilter(filter, null));

                                mDrawerLayout.closeDrawers();
                            }
                        });
                break;
        }
    }

    /**
     * Turns the comparison label from the size popups into 1, 2 or 3 in popup order; any other
     * text gives 0.
     */
    private int parseCompareOp(String op) {
        switch (op) {
            case "大于":
                return 1;
            case "等于":
                return 2;
            case "小于":
                return 3;
        }
        return 0;
    }


    /**
     * The labels are set back to the popups' first option and the placeholder texts that the
     * confirm handler and store picker check for. Then the filter's paging, storage and warehouse
     * fields are reset.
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
       
        mEtSlNo.setText("");
        mEtTurnsNo.setText("");

        resetFilter();
    }

    /**
     * This resets only paging (page 1, size 10), storage type and warehouse. Name, block number,
     * sizes and numbers stay as they are until the next confirm overwrites them.
     */
    private void resetFilter() {
        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setStorageType("");
        filter.setWhsName("");
        filter.setWhsId(-1);
    }

    /**
     * Maps the in-store type label to the code stored in the filter. The placeholder and unknown
     * labels give an empty string.
     */
    private String toStorageCode(String label) {
        switch (label) {
            case "采购入库":
                return "CGRK";
            case "加工入库":
                return "JGRK";
            case "盘盈入库":
                return "PYRK";
        }
        return "";
    }

    /**
     * The inverse of toStorageCode: a code gives its label, and unknown codes give an empty
     * string.
     */
    private String toStorageLabel(String code) {
        switch (code) {
            case "CGRK":
                return "采购入库";
            case "JGRK":
                return "加工入库";
            case "PYRK":
                return "盘盈入库";
        }
        return "";
    }

    /**
     * Both pages use the same fragment class, chosen by isBlockMode. Only the pwms_sel_type
     * argument differs: "pwms_none" for position 0 and "pwms_yes" for every other position.
     */
    class SpotShowPagerAdapter extends FragmentPagerAdapter {

        public SpotShowPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabViews.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            Bundle args;

            // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet,
            // so the mode must be settled before the pager first asks for a page.
            if (isBlockMode) {
                f = new PwmsSpotShowBLFragment();
                args = new Bundle();

                if (position == 0) {
                    args.putString("pwms_sel_type", "pwms_none");
                    f.setArguments(args);
                } else {
                    args.putString("pwms_sel_type", "pwms_yes");
                    f.setArguments(args);
                }
            } else {
                f = new PwmsSpotShowSLFragment();
                args = new Bundle();

                if (position == 0) {
                    args.putString("pwms_sel_type", "pwms_none");
                    f.setArguments(args);
                } else {
                    args.putString("pwms_sel_type", "pwms_yes");
                    f.setArguments(args);
                }
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws if position is past the end of tabTitles, so the titles must match getCount.
            return tabTitles[position];
        }
    }

    // 日期选择器
    private void showDatePicker(final boolean isStartTime) {
        Calendar c = Calendar.getInstance();

        DateRangeDialog.OnDateRangeSetListener datePickerListener = new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth, TextView titleView) {
                // DatePicker months are 0-based, so one is added to store 1-based values. Both
                // branches take the date from the start* parameters; only the text view and the
                // fields written differ.
                String date = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth);
                if (isStartTime) {
                    mTvStartTime.setText(date);
                    PwmsSpotShowAct.this.startYear = startYear;
                    PwmsSpotShowAct.this.startMonth = startMonthOfYear + 1;
                    PwmsSpotShowAct.this.startDay = startDayOfMonth;
                } else {
                    mTvEndTime.setText(date);
                    PwmsSpotShowAct.this.endYear = startYear;
                    PwmsSpotShowAct.this.endMonth = startMonthOfYear + 1;
                    PwmsSpotShowAct.this.endDay = startDayOfMonth;
                }
            }
        };

        // The stored 1-based month is turned back to 0-based for the dialog. The trailing
        // isStartTime flag tells the dialog which end of the range is being edited.
        DateRangeDialog datePickerDialog = new DateRangeDialog(this, 0, datePickerListener,
                isStartTime ? startYear : endYear,
                (isStartTime ? startMonth : endMonth) - 1,
                isStartTime ? startDay : endDay,
                true, isStartTime);
        datePickerDialog.show();
    }

    /**
     * Compares year, then month, then day, so equal dates count as valid. For example, start 2-10
     * and end 2-9 in the same year fail only on the last check.
     */
    private boolean isDateRangeValid() {
        if (endYear < startYear)
            return false;
        else if (endYear == startYear && endMonth < startMonth)
            return false;
        else
            return !(endYear == startYear && endMonth == startMonth && endDay < startDay);
    }

    /**
     * Returns an empty list instead of null or an empty result, so callers can pass it straight to
     * StorePopup.
     */
    private List<DicStore> getWarehouses() {
        List<DicStore> warehouseList = PwmsDao.getInstance().queryStoreList(getApplicationContext());
        return warehouseList != null && warehouseList.size() > 0 ? warehouseList : new ArrayList<DicStore>();
    }

    private void loadWarehouses() {
        // 加载字典表
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse", new ResultCallback() {
            @Override
            public void onFailure(Object e, int errCode) {
                Logger.e(e.toString());
            }

            @Override
            public void onSuccess(Object o) {
                // JsonHelper.parseListField extracts the list part of the response, and Gson
                // parses it into DicStore objects.
                String json = JsonHelper.parseListField(o.toString());
                List<DicStore> warehouseList = GsonHolder.getGson().fromJson(json, new TypeToken<List<DicStore>>(){}.getType());

                if (warehouseList != null && warehouseList.size() > 0) {

                    // The cached table is cleared and refilled only when the response has at least
                    // one warehouse, so an empty or unparsable list leaves the old cache in place.
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_store_list");
                    PwmsDao.getInstance().insertStoreList(getApplicationContext(), warehouseList);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning false means the activity does not subscribe to events. It only posts filter events
     * for the fragments.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getContentViewID() {
        // This is the layout that the binder's lookups run against, so every bound id must exist
        // in it.
        return R.layout.activity_pwms_balance;
    }

    @Override
    protected void setListener() {

    }
  
}
