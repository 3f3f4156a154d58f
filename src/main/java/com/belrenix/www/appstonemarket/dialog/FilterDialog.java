/*
 * A filter dialog for business bill details: it shows material name and block number inputs
 * prefilled from a BillViewFilter, and on confirm passes both texts to FilterCallback.onSearch and
 * closes. setFilter must be called before show, because initViews reads the filter
 * unconditionally. The date range and factory controls are wired up but hidden in initViews. The
 * factory popup writes its choice straight into the filter object, and the date picker writes the
 * chosen day into the start or end text and its year, month and day fields.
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
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: PWMS 业务单据详情查询过滤
 */
public class FilterDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private static FilterDialog instance;
    private ImageView closeButton;
    private LinearLayout timeLayout;
    private TextView conditionLabel;
    private TextView startTime;
    private TextView endTime;
    private EditText materielName;
    private EditText blockNumber;
    private TextView factoryLabel;
    private TextView factory;
    private RelativeLayout factoryLayout;
    private TextView resetButton;
    private TextView sureButton;
    private FilterCallback callback;
    private BillViewFilter filter;
    /**
     * Year, month (1-based) and day of the two range ends; the picker is seeded from them and
     * isDateRangeValid compares them. They stay 0 until setDefaultDates or a picker choice sets
     * them.
     */
    public int startYear;
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endMonth;
    public int endDay;
    private int filterMode = 2;
    private List<DicStore> factories;
    private boolean dateEnabled = true;
    private boolean dirty = false;

    public FilterDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_del:
                dismiss();
                break;
            case R.id.tv_filter_start_time:
                showDatePicker(true);
                break;
            case R.id.tv_filter_end_time:
                showDatePicker(false);
                break;
            case R.id.rl_filter_factory:
                // The popup gets the cached factory list, or an empty one, with the current
                // factory text as the selection.
                StorePopup.create(factoryLayout, context, loadFactories(), true, true, factory.getText().toString())
                        .setOnItemSelectListener(new StorePopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String item, int id) {
                        factory.setText(item);
                        // The placeholder item clears the factory, storing an empty name and id
                        // -1; any other item stores its name and id in the filter.
                        if (item.equals("请选择加工厂")) {
                            filter.setFactoryName("");
                            filter.setFactoryId(-1);
                        } else {
                            filter.setFactoryName(item);
                            filter.setFactoryId(id);
                        }
                    }
                }).show();
                break;
            case R.id.tv_btn_reset:
                // Reset clears only the two text fields; the filter object and the factory choice
                // stay as they were.
                materielName.setText("");
                blockNumber.setText("");
                break;
            case R.id.tv_btn_sure:
                // Unlike confirm in the other dialogs, this closes even when no callback is set.
                if (callback != null)
                    callback.onSearch(materielName.getText().toString(), blockNumber.getText().toString());
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_filter, null);
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 309 / 375, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
    }

    private List<DicStore> loadFactories() {
        List<DicStore> factories;
        // A null or empty result from the DAO becomes an empty list, so the popup never receives
        // null. A non-empty list is logged as JSON before it is returned.
        factories = PwmsDao.getInstance().queryFactoryList(context);
        if (factories != null && factories.size() > 0) {
            com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(factories));
            return factories;
        } else {
            return new ArrayList<>();
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_btn_del);
        timeLayout = findViewById(R.id.ll_filter_time);
        conditionLabel = findViewById(R.id.tv_filter_condition_label);
        startTime = findViewById(R.id.tv_filter_start_time);
        endTime = findViewById(R.id.tv_filter_end_time);
        materielName = findViewById(R.id.et_filter_materiel_name);
        blockNumber = findViewById(R.id.et_filter_bl_number);
        factoryLabel = findViewById(R.id.tv_label_factory);
        factory = findViewById(R.id.tv_factory);
        factoryLayout = findViewById(R.id.rl_filter_factory);
        resetButton = findViewById(R.id.tv_btn_reset);
        sureButton = findViewById(R.id.tv_btn_sure);

        closeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        factoryLayout.setOnClickListener(this);

        // The date and factory rows are hidden, so only the name and block number inputs are
        // visible.
        conditionLabel.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        factoryLabel.setVisibility(View.GONE);
        factoryLayout.setVisibility(View.GONE);
        // Null or empty filter values show as an empty field.
        materielName.setText(isBlank(filter.getMtlName()) ? "" : filter.getMtlName());
        blockNumber.setText(isBlank(filter.getBlockNo()) ? "" : filter.getBlockNo());
    }

    public FilterDialog setCallback(FilterCallback callback) {
        this.callback = callback;
        return this;
    }

    public static FilterDialog newInstance(Context context) {
        instance = new FilterDialog(context);
        instance.setCanceledOnTouchOutside(true);
        return instance;
    }

    private boolean isBlank(String text) {
        return TextUtils.isEmpty(text);
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 设置默认日期
     *
     * @param mode 2=无论是否传入业务单据中的日期，都会强制设置默认值。
     *             其他值=如果业务单据中已有选择的日期则不受影响，否则设置默认值。
     */
    private void setDefaultDates(int mode) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Mode 2 always overwrites both texts; otherwise a stored filter date is kept. The
        // defaults run from the first of this month to today, unpadded: month 3, day 5 gives Y-3-1
        // to Y-3-5. The numeric fields below get these defaults in every mode, even when the
        // filter texts were kept.
        startTime.setText(isBlank(filter.getDateFrom()) || mode == 2 ? year + "-" + month + "-1" : filter.getDateFrom());
        endTime.setText(isBlank(filter.getDateTo()) || mode == 2 ? year + "-" + month + "-" + day : filter.getDateTo());
        startYear = year;
        startMonth = month;
        startDay = 1;

        endYear = year;
        endMonth = month;
        endDay = day;
    }

    private boolean isDateRangeValid() {
        // Compares year, then month, then day, and equal dates count as valid. In the same year
        // and month, start day 15 with end day 10 returns false.
        if (endYear < startYear) return false;
        else {
            if (endYear == startYear) {
                if (endMonth < startMonth) return false;
            }
        }
        if (endYear == startYear && endMonth == startMonth) {
            if (endDay < startDay) return false;
        }
        return true;
    }

    private void showDatePicker(boolean isStartTime) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the stored start or end date with the month made zero-based, and it
        // receives isStartTime as its last argument.
        DateRangeDialog dialog = new DateRangeDialog(context, 0,
                new DateRangeDialog.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(DatePicker startDatePicker, int startYear,
                                               int startMonthOfYear, int startDayOfMonth,
                                               DatePicker endDatePicker, int endYear,
                                               int endMonthOfYear, int endDayOfMonth, TextView title) {
                        // Only the start values of the range callback are used, formatted without
                        // padding. The parameter names shadow this class's public fields, so they
                        // are stored through FilterDialog.this, with the month turned back to
                        // 1-based.
                        String timeStr = String.format("%d-%d-%d",
                                startYear, startMonthOfYear + 1, startDayOfMonth);
                        if (isStartTime) {
                            startTime.setText(timeStr);
                            FilterDialog.this.startYear = startYear;
                            FilterDialog.this.startMonth = startMonthOfYear + 1;
                            FilterDialog.this.startDay = startDayOfMonth;
                        } else {
                            endTime.setText(timeStr);
                            FilterDialog.this.endYear = startYear;
                            FilterDialog.this.endMonth = startMonthOfYear + 1;
                            FilterDialog.this.endDay = startDayOfMonth;
                        }
                    }

                }, isStartTime ? startYear : endYear, isStartTime ? startMonth - 1 : endMonth - 1, isStartTime ? startDay : endDay, true, isStartTime);
        dialog.show();
    }

    /**
     * Stores the reference; the factory popup later changes this same object.
     */
    public FilterDialog setFilter(BillViewFilter filter) {
        this.filter = filter;
        return this;
    }

    public interface FilterCallback {

        void onSearch(String materiel, String blockNumber);

    }
}
