/*
 * Shows a stock balance report as two pager pages: page 0 asks for SUM and page 1 for WHSDETAIL.
 * Each page is a fragment whose class depends on blockMode. A right-hand drawer holds filter
 * inputs. On confirm, their text is converted into the shared billFilter, and the filter is posted
 * on EventBus in a Holders.BillFilter together with the selected tab's type. The warehouse list is
 * fetched from StoneApi and cached through PwmsDao; the store popup reads that cache each time it
 * opens. The dates are tracked twice, as text in two TextViews and as six int fields, and only the
 * int fields are checked before posting.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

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
import com.belrenix.www.appstonemarket.dialog.StorePopup;
import com.belrenix.www.appstonemarket.fragment.personalPlate.report.PerWmsBalanceBLFragment;
import com.belrenix.www.appstonemarket.fragment.personalPlate.report.PerWmsBalanceSLFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.DecimalLimitWatcher;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;

import de.greenrobot.event.EventBus;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 个人版出入库---报表中心---结存查询
 */

public class PPStockBalanceStatementAct extends PerPlateBaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * The top-right title button is reused as the filter opener. initTitle makes it visible with
     * the text 筛选, and clicking it opens the drawer from the right.
     */
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.view_line)
    View mViewLine;
    /**
     * These are the two tab buttons. initTabs puts them into tabViews at indexes 0 and 1, matching
     * pager page 0 (SUM) and page 1 (WHSDETAIL).
     */
    @Bind(R.id.btn_all)
    CheckedTextView mBtnAll;
    @Bind(R.id.btn_sum)
    CheckedTextView mBtnSum;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    /*筛选布局*/
    @Bind(R.id.layout_drawer)
    DrawerLayout mDrawerLayout;
    // 开始结束时间
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    // 物料名称 & 捆号
    @Bind(R.id.et_materiel_name)
    EditText mEtMaterielName;
    @Bind(R.id.et_bl_number)
    EditText mEtBlNumber;

    // 长，宽筛选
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

    // 入库类型 & 仓库
    @Bind(R.id.rl_filter_instore_type)
    RelativeLayout mRlFilterInstoreType;
    @Bind(R.id.tv_instore_type)
    TextView mTvInstoreType;
    @Bind(R.id.rl_filter_store)
    RelativeLayout mRlStore;
    @Bind(R.id.tv_store)
    TextView mTvStore;
    // 是否冻结
    @Bind(R.id.rl_filter_is_frozen)
    RelativeLayout mRlFilterIsFrozen;
    @Bind(R.id.tv_is_frozen)
    TextView mTvIsFrozen;

    // 区分料卷和料块的两个 筛选控件
    @Bind(R.id.ll_filter_about_sl)
    LinearLayout mLLFilterSL;
    @Bind(R.id.et_filter_turns_number)
    EditText mEtTurnsNo;
    @Bind(R.id.et_filter_slice_number)
    EditText mEtSlNo;

    private String[] tabTitles;
    /**
     * Holds the tab buttons in page order. Its size is also the pager's page count, so initTabs
     * must fill it before the adapter is set.
     */
    private List<View> tabViews = new ArrayList<>();
    /**
     * Comes from the is_block intent extra and defaults to true when the extra is absent. It picks
     * the title, the fragment class the pager creates, and whether the turns/slice row shows. It
     * is also passed to StorePopup.
     */
    private boolean blockMode;

    // 筛选 model
    private BillViewFilter billFilter = new BillViewFilter();

    // 开始，结束时间限制
    public int startYear, startMonth, startDay;
    /**
     * Hold year, month (1 to 12) and day for the current start and end dates as numbers, so
     * isDateRangeValid can compare them without parsing text. In the code shown they are written
     * by setDefaultDates and by pickDate's listener.
     */
    public int endYear, endMonth, endDay;
    /**
     * This picks the selection type sent with the filter event: 0 sends "SUM" and anything else
     * sends "WHSDETAIL". The tab buttons and page swipes change it.
     */
    private int selectedTab = 0; //  固定0-全部，1-分仓

    @Override
    public int getContentViewID() {
        return R.layout.activity_pwms_balance;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the asynchronous warehouse download and seeds the filter defaults. The download
        // only refreshes the cache, so the store popup picks up the new list the next time it
        // opens.
        requestWarehouses();
        resetFilterModel();
    }

    @Override
    protected boolean useEventBus() {
        // Returns false. The activity only posts to EventBus on confirm and declares no event
        // handler of its own.
        return false;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView() {
        mLLFilterSL.setVisibility(blockMode ? View.GONE : View.VISIBLE);
        // initTabs must run before setAdapter, because the adapter's getCount reads
        // tabViews.size() and would report zero pages otherwise. selectTab(0) highlights the tab
        // for the pager's first page.
        initTabs();
        selectTab(0);

        // ViewPAger 初始化
        mViewPager.setOffscreenPageLimit(2);
        // With only two pages, an offscreen limit of 2 keeps both fragments attached, so switching
        // tabs does not recreate the other page.
        mViewPager.setAdapter(new BalancePagerAdapter(getSupportFragmentManager()));
        // 视图变更监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping updates selectedTab, so the next confirm posts the type of the page
                // being shown.
                selectedTab = position;
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // This also sets the default dates, so the date texts and the start/end numbers are filled
        // before the drawer can first be opened.
        bindLengthWidthWatchers();
    }

    @Override
    protected void readIntentExtras() {
        blockMode = getIntent().getBooleanExtra("is_block", true);
    }

    @OnClick({R.id.iv_back, R.id.tv_btn_reset, R.id.tv_btn_sure, R.id.btn_all, R.id.btn_sum, R.id.btn_top_right,
            R.id.rl_filter_length, R.id.rl_filter_width, R.id.rl_filter_instore_type, R.id.rl_filter_store, R.id.rl_filter_is_frozen,
            R.id.tv_start_time, R.id.tv_end_time})
    public void onClick(View view) {
        // One handler serves every clickable id bound in the ViewBinder. Ids missing from this
        // switch fall through without effect.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                // 筛选
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_btn_reset:
                // 重置
                setDefaultDates(2);
                resetFilterViews();
                break;
            case R.id.tv_btn_sure:
                // 确定
                if (!isDateRangeValid()) {
                    // The check uses the numeric date fields, not the shown text. For example,
                    // start month 3 day 15 and end month 3 day 10 of the same year fail the day
                    // test, and the filter is not posted.
                    toast("开始时间不能大于结束时间");
                    break;
                }

                billFilter.setDateFrom(mTvStartTime.getText().toString());
                billFilter.setDateTo(mTvEndTime.getText().toString());
                billFilter.setMtlName(mEtMaterielName.getText().toString());
                billFilter.setBlockNo(mEtBlNumber.getText().toString());

                // An empty length or width box sends type -1 and value 0, whatever comparator is
                // shown. Otherwise 大于, 等于 and 小于 become 1, 2 and 3. The box text is passed to new
                // BigDecimal as is, so it has to parse as a decimal number.
                billFilter.setLengthType(isTextEmpty(mEtLength) ? -1 : lengthStatusToType(mTvLengthStatus.getText().toString()));
                billFilter.setWidthType(isTextEmpty(mEtWidth) ? -1 : lengthStatusToType(mTvWidthStatus.getText().toString()));
                billFilter.setLength(new BigDecimal(isTextEmpty(mEtLength) ? "0" : mEtLength.getText().toString()));
                billFilter.setWidth(new BigDecimal(isTextEmpty(mEtWidth) ? "0" : mEtWidth.getText().toString()));

                // The 请选择 placeholder, or any other unknown label, becomes an empty storage code
                // for storage type and -1 for frozen. These are the same values resetFilterModel
                // writes.
                billFilter.setStorageType(storageLabelToCode(mTvInstoreType.getText().toString()));
                billFilter.setIsFrozen(frozenFlagToType(mTvIsFrozen.getText().toString()));

                // Turns and slice numbers are copied even in block mode, where their row is
                // hidden. After this, the filter is posted with SUM for tab 0 and WHSDETAIL
                // otherwise, matching each page's pwms_sel_type argument, and the drawer closes.
                billFilter.setSlNo(mEtSlNo.getText().toString());
                billFilter.setTurnsNo(mEtTurnsNo.getText().toString());

                // 发消息通知
                EventBus.getDefault().post(new Holders.BillFilter(billFilter, selectedTab == 0 ? "SUM" : "WHSDETAIL"));
                // 收起边栏
                mDrawerLayout.closeDrawers();
                break;
            case R.id.btn_all:
            case R.id.btn_sum:
                // setCurrentItem triggers onPageSelected when the page actually changes. Setting
                // selectedTab and calling selectTab directly keeps the state right even when the
                // pager is already on that page.
                if (view.getId() == R.id.btn_all) {
                    selectedTab = 0;
                    mViewPager.setCurrentItem(0);
                } else {
                    selectedTab = 1;
                    mViewPager.setCurrentItem(1);
                }
                selectTab(selectedTab);
                break;
            case R.id.rl_filter_length:
                // Options are passed as one semicolon-separated string, with the current label as
                // the preselected one. Only the label is stored here; it becomes a numeric type on
                // confirm.
                ColorMtlPopup.create(mRlFilterLength, getApplicationContext(), null, "大于;等于;小于", mTvLengthStatus.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String label, int id) {
                                mTvLengthStatus.setText(label);
                            }
                        })
                        .show();
                break;
            case R.id.rl_filter_width:
                ColorMtlPopup.create(mRlFilterWidth, getApplicationContext(), null, "大于;等于;小于", mTvWidthStatus.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String label, int id) {
                                mTvWidthStatus.setText(label);
                            }
                        })
                        .show();
                break;
            case R.id.rl_filter_instore_type:
                ColorMtlPopup.create(mRlFilterInstoreType, getApplicationContext(), null, "请选择;采购入库;加工入库;盘盈入库", mTvInstoreType.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String label, int id) {
                                mTvInstoreType.setText(label);
                            }
                        })
                        .show();
                break;
            case R.id.rl_filter_store:
                // 仓库选择
                StorePopup.create(mRlStore, getApplicationContext(), loadStoreList(), false, blockMode, mTvStore.getText().toString())
                        .setOnItemSelectListener(new StorePopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String label, int id) {
                                mTvStore.setText(label);
                                // The placeholder label clears the warehouse (empty name, id -1).
                                // Any other choice writes its name and id into billFilter straight
                                // away instead of waiting for confirm, and confirm does not
                                // overwrite them.
                                if (label.equals("请选择仓库")) {
                                    billFilter.setWhsName("");
                                    billFilter.setWhsId(-1);
                                } else {
                                    billFilter.setWhsName(label);
                                    billFilter.setWhsId(id);
                                }
                            }
                        })
                        .show();
                break;
            case R.id.rl_filter_is_frozen:
                // 是否冻结
                ColorMtlPopup.create(mRlFilterIsFrozen, getApplicationContext(), null, "请选择;是;否", mTvIsFrozen.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String label, int id) {
                                mTvIsFrozen.setText(label);
                                // The frozen flag is written here and again on confirm from the
                                // same label, so both writes agree.
                                billFilter.setIsFrozen(frozenFlagToType(label));
                            }
                        })
                        .show();
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                // One handler covers both date fields. The boolean picks which date the dialog
                // starts from and which text and int fields it writes back.
                pickDate(view.getId() == R.id.tv_start_time);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initTitle() {
        mViewLine.setVisibility(View.GONE);
        // The title string depends on blockMode, so the same screen serves both report variants.
        mTvTitle.setText(getResources().getString(blockMode ? R.string.string_pp_stock_balance_statement_bl : R.string.string_pp_stock_balance_statement_sl));
        mTvCreateNew.setVisibility(View.VISIBLE);
        mTvCreateNew.setText("筛选");
    }

    private void initTabs() {
        tabViews.add(mBtnAll);
        tabViews.add(mBtnSum);
    }

    private void selectTab(int i) {
        for (int j = 0; j < tabViews.size(); j++) {
            // Marks tab i as selected and underlines only that tab. The drawable's bounds are set
            // to its minimum size because setCompoundDrawables does not size drawables itself. An
            // i outside 0 to size-1 deselects every tab.
            tabViews.get(j).setSelected(j == i);
            Drawable drawable = getResources().getDrawable(R.drawable.bg_pwms_tab_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((CheckedTextView) tabViews.get(j)).setCompoundDrawables(null, null, null, j == i ? drawable : null);
        }
    }

    // ViewPager 适配
    class BalancePagerAdapter extends FragmentPagerAdapter {

        public BalancePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows tabViews, so it is two once initTabs has run.
            return tabViews.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns PerWmsBalanceBLFragment when blockMode is true and PerWmsBalanceSLFragment
            // otherwise. Position 0 gets pwms_sel_type SUM and any other position gets WHSDETAIL.
            // FragmentPagerAdapter only calls this when it has no fragment for the position yet,
            // so the argument is fixed when the fragment is created.
            if (blockMode) {
                PerWmsBalanceBLFragment fragment = new PerWmsBalanceBLFragment();
                Bundle args = new Bundle();
                if (position == 0) {
                    args.putString("pwms_sel_type", "SUM");
                    fragment.setArguments(args);
                } else {
                    args.putString("pwms_sel_type", "WHSDETAIL");
                    fragment.setArguments(args);
                }
                return fragment;
            } else {
                PerWmsBalanceSLFragment fragment = new PerWmsBalanceSLFragment();
                Bundle args = new Bundle();
                if (position == 0) {
                    args.putString("pwms_sel_type", "SUM");
                    fragment.setArguments(args);
                } else {
                    args.putString("pwms_sel_type", "WHSDETAIL");
                    fragment.setArguments(args);
                }
                return fragment;
            }
        }
    }

    /**********
     * 工具
     *****************/

    private void setDefaultDates(int flag) {
        // The defaults run from the first of the current month to today. Calendar.MONTH is
        // 0-based, so 1 is added to get 1 to 12. With any flag other than 2, dates already in
        // billFilter are shown instead; for example, flag 1 after an earlier confirm keeps the
        // confirmed dates on screen.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR); //获取年月日
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String startDate = year + "-" + month + "-" + 1;
        String endDate = year + "-" + month + "-" + day;

        mTvStartTime.setText((!TextUtils.isEmpty(billFilter.getDateFrom())) && flag != 2 ? billFilter.getDateFrom() : startDate);
        mTvEndTime.setText((!TextUtils.isEmpty(billFilter.getDateTo())) && flag != 2 ? billFilter.getDateTo() : endDate);

        // The numeric fields always take the default dates, whichever text ends up shown.
        startYear = year;
        startMonth = month;
        startDay = 1;
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /**
     * 日期限制验证
     */
    private boolean isDateRangeValid() {
        // Compares year, then month, then day. Equal start and end dates pass, so a single-day
        // range is allowed.
        if (endYear < startYear) {
            return false;
        } else if (endYear == startYear && endMonth < startMonth) {
            return false;
        } else if (endYear == startYear && endMonth == startMonth && endDay < startDay) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param isStart true 开始时间   false 结束时间
     */
    private void pickDate(final boolean isStart) {
        Calendar calendar = Calendar.getInstance();

        DateRangeDialog.OnDateRangeSetListener listener = new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker view, int startYear, int startMonth, int startDay, DatePicker endView, int endYear, int endMonth, int endDay, TextView titleView) {
                // The dialog reports a 0-based month, which is stored +1 to match setDefaultDates;
                // for example, month index 2 and day 5 gives the text Y-3-5. The parameters shadow
                // the fields, so the fields are written through the outer this. Only the first
                // date triple is read, whichever field is being edited.
                String selectedDate = String.format("%d-%d-%d", startYear, startMonth + 1, startDay);
                if (isStart) {
                    mTvStartTime.setText(selectedDate);
                    PPStockBalanceStatementAct.this.startYear = startYear;
                    PPStockBalanceStatementAct.this.startMonth = startMonth + 1;
                    PPStockBalanceStatementAct.this.startDay = startDay;
                } else {
                    mTvEndTime.setText(selectedDate);
                    PPStockBalanceStatementAct.this.endYear = startYear;
                    PPStockBalanceStatementAct.this.endMonth = startMonth + 1;
                    PPStockBalanceStatementAct.this.endDay = startDay;
                }
            }
        };
        int year = isStart ? startYear : endYear;
        int month = (isStart ? startMonth : endMonth);
        int day = isStart ? startDay : endDay;
        // month - 1 turns the stored 1 to 12 month back into the 0-based month the dialog takes.
        // isStart tells the dialog which of the two dates it is editing.
        DateRangeDialog dialog = new DateRangeDialog(this, 0, listener, year, month - 1, day, true, isStart);
        dialog.show();
    }

    /***********
     * 过滤工具
     *****************/

    /**
     * 获取缓存的仓库列表
     */
    private List<DicStore> loadStoreList() {
        // Never returns null. A missing or empty cache gives a new empty list, so StorePopup
        // always receives a list.
        List<DicStore> stores = PwmsDao.getInstance().queryStoreList(getApplicationContext());
        if (null == stores || stores.size() <= 0) {
            return new ArrayList<>();
        } else {
            return stores;
        }
    }

    /**
     * 获取所有仓库，缓存
     */
    private void requestWarehouses() {
        // Requests the WareHouse dictionary. On success, the list field is pulled out of the
        // response text and parsed into DicStore objects. The cached table is cleared and refilled
        // only when the parsed list is non-empty, so an empty response keeps the old cache. A
        // failure is only logged.
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse", new ResultCallback() {
            @Override
            public void onFailure(Object obj, int failCode) {
                Logger.e(obj.toString());
            }

            @Override
            public void onSuccess(Object object) {
                String parsed = JsonHelper.parseListField(object.toString());
                Logger.d(parsed);
                List<DicStore> stores = GsonHolder.getGson().fromJson(parsed, new TypeToken<List<DicStore>>() {
                }.getType());
                if (null != stores && stores.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_store_list");
                    PwmsDao.getInstance().insertStoreList(getApplicationContext(), stores);
                }
            }
        });
    }

    private int lengthStatusToType(String status) {
        // 大于;等于;小于
        int type = 0;
        // Maps the comparator label to 1, 2 or 3, and any other text to 0. On confirm it is only
        // called when the matching input box has text.
        switch (status) {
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

    private String storageCodeToLabel(String code) {
        // 采购入库,加工入库,盘盈入库

        String label = "";
        // The reverse of storageLabelToCode: an unknown code gives an empty string, and a null
        // code throws, as any switch on a String does.
        switch (code) {
            case "CGRK":
                label = "采购入库";
                break;
            case "JGRK":
                label = "加工入库";
                break;
            case "PYRK":
                label = "盘盈入库";
                break;
        }
        return label;
    }

    private String storageLabelToCode(String label) {
        // 采购入库,加工入库,盘盈入库

        String code = "";
        // The 请选择 placeholder and any other unlisted label give an empty code, the same value
        // resetFilterModel sets.
        switch (label) {
            case "采购入库":
                code = "CGRK";
                break;
            case "加工入库":
                code = "JGRK";
                break;
            case "盘盈入库":
                code = "PYRK";
                break;
        }
        return code;
    }

    private int frozenFlagToType(String label) {
        // 是否冻结   (是;否)
        int type = -1;
        // 是 gives 1 and 否 gives 0. Anything else, including the 请选择 placeholder, gives -1, the
        // value resetFilterModel uses.
        switch (label) {
            case "是":
                type = 1;
                break;
            case "否":
                type = 0;
                break;
        }

        return type;
    }


    /**
     * 重置 筛选 模型
     */
    private void resetFilterModel() {
        // Resets paging to page 1 with size 10, the comparator types, the frozen flag, the storage
        // type, the warehouse, and the turns/slice numbers. Dates, material name, block number,
        // and the length and width values stay in the model until the next confirm overwrites
        // them. Comparator type 1 matches the 大于 label that resetFilterViews shows.
        billFilter.setPageNum(1);
        billFilter.setPageSize(10);

        billFilter.setLengthType(1);
        billFilter.setWidthType(1);
        billFilter.setIsFrozen(-1);
        billFilter.setStorageType("");
        billFilter.setWhsName("");
        billFilter.setWhsId(-1);

        billFilter.setTurnsNo("");
        billFilter.setSlNo("");
    }

    /**
     * 重置筛选视图
     */
    private void resetFilterViews() {
        // Puts every input back to its empty text or placeholder label, then resets the model, so
        // labels and model agree after a reset. The dates are handled separately by
        // setDefaultDates(2) in the reset click.
        mEtMaterielName.setText("");
        mEtBlNumber.setText("");

        mTvLengthStatus.setText("大于");
        mEtLength.setText("");

        mTvWidthStatus.setText("大于");
        mEtWidth.setText("");

        mTvInstoreType.setText("请选择");
        mTvStore.setText("请选择仓库");
        mTvIsFrozen.setText("请选择");

        mEtSlNo.setText("");
        mEtTurnsNo.setText("");

        resetFilterModel();
    }

    // 默认日期，长宽输入限制
    private void bindLengthWidthWatchers() {
        // Flag 1 lets any dates already in billFilter show instead of the defaults. Each dimension
        // input then gets its own DecimalLimitWatcher, built with that field and 1.
        setDefaultDates(1);

        mEtLength.addTextChangedListener(new DecimalLimitWatcher(mEtLength, 1));
        mEtWidth.addTextChangedListener(new DecimalLimitWatcher(mEtWidth, 1));
    }
}
