/*
 * Shows a report filter panel for a store, a date range, an in-storage type, material name and
 * block number, and hands the updated filter to a FilterListener. Callers create it, call
 * setFilterOptions and setFilterListener, then show it; onCreate sizes the window and builds views
 * from the flags and the shared filter. With storeFilterEnabled the time and in-storage type rows
 * are hidden, and with hasDefaultStore as well the store is fixed to defaultStore. Store picks and
 * reset write to the filter at once, while the other fields are copied in on confirm together with
 * a paging reset. Dates are held both as text and as numeric fields, and the range check compares
 * the numeric fields.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.utils.ScreenUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 报表条件筛选弹窗
 */
public class ReportFilterDialog extends Dialog implements View.OnClickListener {

    /** true 为荒料仓库，false 为大板仓库 */
    private boolean isBlMode = true;
    /**
     * When true, the in-storage time label is used and the bill type row is hidden. When false,
     * the business time label and the bill type row are shown.
     */
    private boolean isInStoreMode = true;

    /** 为 true 时隐藏时间与入库类型筛选 */
    private boolean storeFilterEnabled = true;
    /** 是否固定为默认仓库（与 storeFilterEnabled 同时为 true 时生效） */
    private boolean hasDefaultStore = false;
    /** 默认仓库选项 */
    private DicStore defaultStore;

    /** 重置 */
    private TextView resetButton;
    /** 确认 */
    private TextView sureButton;
    /** 关闭 */
    private ImageView closeButton;

    /**
     * Hidden whenever storeFilterEnabled is true.
     */
    private LinearLayout timeLayout;
    private LinearLayout aboutSlLayout;

    /** 时间标签：入库or业务时间 */
    private TextView timeLabel;
    /** 开始时间 */
    private TextView startTime;
    /** 结束时间 */
    private TextView endTime;

    /** 单据类型标签 */
    private TextView billTypeLabel;
    /** 物料名称 */
    private EditText materielNameInput;
    /** 仓库/加工厂 */
    private TextView storeText;
    /** 箭头图标 */
    private ImageView storeArrow;
    /** 入库类型 */
    private TextView instoreTypeText;
    /**
     * 入库类型选择（采购/加工/盘盈）
     */
    private RelativeLayout instoreTypeLayout;
    /** 单据类型选择按钮 */
    private RelativeLayout billTypeLayout;
    /** 入库类型标签 */
    private TextView instoreTypeLabel;
    /**
     * 选择仓库
     */
    private RelativeLayout storeLayout;
    /**
     * 开始时间
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    /** 结束时间 */
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * The caller's filter, held by reference. Store picks and reset write to it at once, and the
     * other fields are written on confirm. The same object is then passed to the listener.
     */
    private BillViewFilter filter;
    /** 仓库列表 */
    private List<DicStore> dicStores;
    /**
     * Each call to create replaces this with the newest dialog.
     */
    private static ReportFilterDialog instance;
    private FilterListener filterListener;
    private Context context;
    private TextView unusedText;
    private TextView unusedTextTwo;

    /**
     * The views are not built until onCreate runs on first show.
     */
    public ReportFilterDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Every clickable view registered in initViews is routed here by its id.
        switch (view.getId()) {
            case R.id.iv_btn_del:
                dismiss();
                break;
            case R.id.tv_filter_start_time:
                showDatePicker(true);
                break;
            case R.id.tv_filter_end_time:
                showDatePicker(false);
                break;
            case R.id.rl_filter_instore_type:
                // The options are given as one semicolon-separated string. The chosen label is
                // only shown here; storageTypeCode turns it into a code on confirm.
                ColorMtlPopup.create(instoreTypeLayout, context, null, "采购入库;加工入库;盘盈入库", instoreTypeText.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int id) {
                                instoreTypeText.setText(item);
                            }
                        }).show();
                break;
            case R.id.rl_filter_store:
                // When the store is locked to the default, the row ignores taps, and initViews
                // hides its arrow.
                if (storeFilterEnabled && hasDefaultStore) {
                    return;
                }
                // Passes the list given to setFilterOptions, along with isBlMode and the current
                // store text.
                StorePopup.create(storeLayout, context, dicStores, false, isBlMode, storeText.getText().toString())
                        .setOnItemSelectListener(new StorePopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int id) {
                                storeText.setText(item);
                                // Choosing the placeholder clears the store in the filter to an
                                // empty name and id -1.
                                if (item.equals("请选择仓库")) {
                                    filter.setWhsName("");
                                    filter.setWhsId(-1);
                                } else {
                                    filter.setWhsName(item);
                                    filter.setWhsId(id);
                                }
                            }
                        }).show();
                break;
            case R.id.tv_btn_sure:
                // Without a listener, nothing is written to the filter and the dialog just closes.
                if (filterListener != null) {
                    if (!isDateRangeValid()) {
                        showToast("开始时间不能大于结束时间");
                        // Keeps the dialog open so the dates can be corrected.
                        return;
                    }
                    // The dates are the shown texts, not the numeric fields. An unrecognised
                    // in-storage type label is stored as "".
                    filter.setDateFrom(startTime.getText().toString());
                    filter.setDateTo(endTime.getText().toString());
                    filter.setStorageType(storageTypeCode(instoreTypeText.getText().toString()));
                    filter.setMtlName(materielNameInput.getText().toString());
                    filter.setBlockNo(blNumberInput.getText().toString());
                    // Paging restarts at page 1 with 10 rows, so the new results are read from the
                    // start.
                    filter.setPageNum(1);
                    filter.setPageSize(10);
                    filterListener.onFilter(filter);
                }
                dismiss();
                break;
            case R.id.tv_btn_reset:
                // Restores the first of this month through today, ignoring the dates saved in the
                // filter.
                resetDate(2);
                instoreTypeText.setText("采购入库");
                // When locked, defaultStore must be non-null. Otherwise the filter gets the
                // placeholder text itself as the name and id 0. This differs from picking the
                // placeholder in the popup, which stores an empty name and -1.
                storeText.setText(storeFilterEnabled && hasDefaultStore ? defaultStore.getName() : "请选择仓库");
                filter.setWhsName(storeFilterEnabled && hasDefaultStore ? defaultStore.getName() : "请选择仓库");
                filter.setWhsId(storeFilterEnabled && hasDefaultStore ? defaultStore.getId() : 0);
                materielNameInput.setText("");
                blNumberInput.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 shows the dates saved in the filter if there are any, and type 2 always shows the
     * first of this month to today. The numeric fields checked on confirm follow the shown dates.
     */
    private void resetDate(int type) {
        // Calendar months are 0-based, so adding 1 gives the 1-based months used in the texts and
        // fields.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // 默认当月的第一天到今天
        String defaultStartTime = year + "-" + month + "-" + 1;
        // Unpadded, e.g. "Y-3-7" on day 7 of month 3, which matches what the picker writes.
        String defaultEndTime = year + "-" + month + "-" + day;
        // An empty saved date, or type 2, uses the default for that side.
        startTime.setText(isEmpty(filter.getDateFrom()) || type == 2 ? defaultStartTime : filter.getDateFrom());
        endTime.setText(isEmpty(filter.getDateTo()) || type == 2 ? defaultEndTime : filter.getDateTo());
        // The fields first take the default range and are overwritten only where the shown text
        // parses. A saved text such as "Y/3/5" gives null, so the fields keep the default while
        // that text stays on screen.
        startYear = year;
        startMonth = month;
        startDay = 1;
        endYear = year;
        endMonth = month;
        endDay = day;
        int[] from = parseDate(startTime.getText().toString());
        if (from != null) {
            startYear = from[0];
            startMonth = from[1];
            startDay = from[2];
        }
        int[] to = parseDate(endTime.getText().toString());
        if (to != null) {
            endYear = to[0];
            endMonth = to[1];
            endDay = to[2];
        }
    }

    /**
     * Reads a "year-month-day" text into numbers; returns null if it has another shape.
     */
    private int[] parseDate(String text) {
        // String.split drops trailing empty parts, so "12-3-" yields two parts and returns null.
        // Exactly three parts are needed, and each is trimmed before parsing.
        String[] parts = text.split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 荒料号
     */
    private EditText blNumberInput;

    /**
     * 判断结束时间是否大于等于开始时间
     */
    private boolean isDateRangeValid() {
        // Compares year, then month, then day; equal dates pass. Start (Y, 3, 20) and end (Y, 3,
        // 19) fail on the day.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, so the window size is given in setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_filter_pp_report, null);
        // Width is 309/375 of the screen width. Height wraps the content when storeFilterEnabled
        // hides rows; otherwise it is 5/6 of the screen height, e.g. 1920 px gives 1600.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 309 / 375,
                storeFilterEnabled ? ViewGroup.LayoutParams.WRAP_CONTENT : ScreenUtils.getScreenHeight(context) * 5 / 6));

        initViews();
    }

    /**
     * 按仓库类型（荒料 BL / 大板 SL）查找仓库，找不到时返回空仓库
     */
    private DicStore findStoreByType() {
        // Returns the first store whose type is BL in block mode or SL otherwise, or a new empty
        // DicStore when none matches. dicStores and each checked store's type must be non-null, or
        // the loop or equals throws.
        for (DicStore store : dicStores) {
            if (isBlMode && store.getWhstype().equals("BL")) {
                return store;
            }
            if (!isBlMode && store.getWhstype().equals("SL")) {
                return store;
            }
        }
        return new DicStore();
    }

    /**
     * Returns this for chaining.
     */
    public ReportFilterDialog setFilterListener(FilterListener listener) {
        this.filterListener = listener;
        return this;
    }

    /**
     * Touching outside the panel cancels it.
     */
    public static ReportFilterDialog create(Context context) {
        instance = new ReportFilterDialog(context);
        instance.setCanceledOnTouchOutside(true);
        return instance;
    }

    /**
     * Must be called before show, because onCreate and initViews read all of these. defaultStore
     * must be non-null when storeFilterEnabled and hasDefaultStore are both true.
     */
    public ReportFilterDialog setFilterOptions(boolean isBlMode, boolean isInStoreMode,
                                               boolean storeFilterEnabled, boolean hasDefaultStore,
                                               BillViewFilter filter, DicStore defaultStore, List<DicStore> stores) {
        this.isBlMode = isBlMode;
        this.isInStoreMode = isInStoreMode;
        this.storeFilterEnabled = storeFilterEnabled;
        this.hasDefaultStore = hasDefaultStore;
        this.filter = filter;
        this.defaultStore = defaultStore;
        this.dicStores = stores;
        return this;
    }

    public interface FilterListener {
        /**
         * Receives the same filter object given to setFilterOptions, updated in place.
         */
        void onFilter(BillViewFilter filter);
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_btn_del);
        timeLabel = (TextView) findViewById(R.id.tv_filter_label_time);
        // The label text and the bill type row visibility are set once, when the views are built.
        timeLabel.setText(context.getResources().getString(isInStoreMode ? R.string.string_pp_label_time_in_storage : R.string.string_pp_label_time_business));
        billTypeLabel = (TextView) findViewById(R.id.tv_label_bill_type);
        billTypeLabel.setVisibility(isInStoreMode ? View.GONE : View.VISIBLE);
        billTypeLayout = (RelativeLayout) findViewById(R.id.rl_filter_bill_type);
        billTypeLayout.setVisibility(isInStoreMode ? View.GONE : View.VISIBLE);
        startTime = (TextView) findViewById(R.id.tv_filter_start_time);
        endTime = (TextView) findViewById(R.id.tv_filter_end_time);
        storeText = (TextView) findViewById(R.id.tv_store);
        blNumberInput = (EditText) findViewById(R.id.et_filter_bl_number);
        aboutSlLayout = (LinearLayout) findViewById(R.id.ll_filter_about_sl);
        resetButton = (TextView) findViewById(R.id.tv_btn_reset);
        sureButton = (TextView) findViewById(R.id.tv_btn_sure);
        storeLayout = (RelativeLayout) findViewById(R.id.rl_filter_store);
        instoreTypeText = (TextView) findViewById(R.id.tv_instore_type);
        instoreTypeLayout = (RelativeLayout) findViewById(R.id.rl_filter_instore_type);
        materielNameInput = (EditText) findViewById(R.id.et_filter_materiel_name);
        timeLayout = (LinearLayout) findViewById(R.id.ll_filter_time);
        instoreTypeLabel = (TextView) findViewById(R.id.tv_label_instore_type);
        storeArrow = (ImageView) findViewById(R.id.iv_store_down);

        // storeFilterEnabled hides the time and in-storage type rows. The store arrow hides only
        // when the store is also locked to the default.
        instoreTypeLabel.setVisibility(storeFilterEnabled ? View.GONE : View.VISIBLE);
        timeLayout.setVisibility(storeFilterEnabled ? View.GONE : View.VISIBLE);
        timeLabel.setVisibility(storeFilterEnabled ? View.GONE : View.VISIBLE);
        instoreTypeLayout.setVisibility(storeFilterEnabled ? View.GONE : View.VISIBLE);
        storeArrow.setVisibility(storeFilterEnabled && hasDefaultStore ? View.GONE : View.VISIBLE);

        instoreTypeLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);

        // Logs the incoming filter as JSON before the store fields below change it.
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(filter));

        materielNameInput.setText(isEmpty(filter.getMtlName()) ? "" : filter.getMtlName());
        blNumberInput.setText(isEmpty(filter.getBlockNo()) ? "" : filter.getBlockNo());
        // A saved code is turned back into its label; an unknown code shows as "".
        instoreTypeText.setText(isEmpty(filter.getStorageType()) ? "采购入库" : storageTypeLabel(filter.getStorageType()));
        // When locked, the default store's name is shown. Otherwise the saved name is shown, or
        // the placeholder when none is saved.
        storeText.setText(storeFilterEnabled ? (hasDefaultStore ? defaultStore.getName() : (isEmpty(filter.getWhsName()) ? "请选择仓库" : filter.getWhsName())) : (isEmpty(filter.getWhsName()) ? "请选择仓库" : filter.getWhsName()));
        // Must run before the next statement. It tests whether the saved name is empty, and the
        // next statement replaces an empty name with the placeholder text, after which the name is
        // never empty. The id becomes 0 when no name is saved and is otherwise kept.
        filter.setWhsId(storeFilterEnabled ? (hasDefaultStore ? defaultStore.getId() : (isEmpty(filter.getWhsName()) ? 0 : filter.getWhsId())) : (isEmpty(filter.getWhsName()) ? 0 : filter.getWhsId()));
        filter.setWhsName(storeFilterEnabled ? (hasDefaultStore ? defaultStore.getName() : (isEmpty(filter.getWhsName()) ? "请选择仓库" : filter.getWhsName())) : (isEmpty(filter.getWhsName()) ? "请选择仓库" : filter.getWhsName()));

        // Runs after the views are found. Type 1 keeps the saved dates.
        resetDate(1);
    }

    private boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    private void showToast(String string) {
        Toast.makeText(context, string, Toast.LENGTH_LONG).show();
    }

    /**
     * 弹出日期选择框
     */
    private void showDatePicker(final boolean isStartTime) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens at the current start or end numbers, with the month turned back to
        // 0-based.
        DateRangeDialog dialog = new DateRangeDialog(context, 0, new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker startDatePicker, int year, int monthOfYear, int dayOfMonth, DatePicker endDatePicker, int endPickerYear, int endMonthOfYear, int endDayOfMonth, TextView titleText) {
                // Only the first picker's values are used, for the tapped side. The unpadded
                // format matches resetDate and parseDate.
                String text = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
                if (isStartTime) {
                    startTime.setText(text);
                    startYear = year;
                    startMonth = monthOfYear + 1;
                    startDay = dayOfMonth;
                } else {
                    endTime.setText(text);
                    endYear = year;
                    endMonth = monthOfYear + 1;
                    endDay = dayOfMonth;
                }
            }
        }, isStartTime ? startYear : endYear, isStartTime ? startMonth - 1 : endMonth - 1, isStartTime ? startDay : endDay, true, isStartTime);
        dialog.show();
    }

    /**
     * Maps the three labels offered by the popup to codes; any other text gives "".
     */
    private String storageTypeCode(String label) {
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
     * Does the reverse of storageTypeCode. Switching on a null String throws, but initViews calls
     * this only after the isEmpty check.
     */
    private String storageTypeLabel(String code) {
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
}
