/*
 * Shows a filter panel for bill lists with a date range, material name, block number and factory,
 * and reports the chosen values to a ConfirmListener. Callers create it, call setFilterOptions and
 * setConfirmListener, then show it. onCreate builds the views and fills them from the shared
 * filter, so the options must be set before showing. Each date is kept twice, as the shown text
 * and as year, month and day fields; resetDate and the date picker update both, and confirm checks
 * the fields but sends the texts. Factory picks go straight into the filter object, while the
 * other values reach the caller only through onConfirm.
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
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 单据筛选弹窗：时间、物料名称、荒料号、加工厂
 */
public class BillFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Only the value 2 makes the time row visible when the views are built; any other value hides
     * it.
     */
    private int mode = 2; // 为 2 时显示时间筛选
    /**
     * Picks between the in-storage and out-storage time label text.
     */
    private boolean isInStorageTime = true;

    /**
     * 重置
     */
    private TextView resetButton;

    /**
     * 确认
     */
    private TextView sureButton;

    /**
     * 关闭
     */
    private ImageView closeButton;

    private LinearLayout timeLayout;

    /**
     * 入库/出库时间标签
     */
    private TextView conditionLabel;

    /**
     * 开始时间
     */
    private TextView startTime;

    /**
     * 结束时间
     */
    private TextView endTime;

    /**
     * 物料名称
     */
    private EditText materielNameInput;

    /**
     * 荒料号
     */
    private EditText blNumberInput;

    /**
     * 加工厂标签
     */
    private TextView factoryLabel;

    /**
     * 加工厂
     */
    private TextView factoryText;

    /**
     * 加工厂选择按钮
     */
    private RelativeLayout factoryLayout;

    /**
     * 是否显示加工场
     */
    private boolean showFactory = false;

    /**
     * 开始时间
     */
    public int startYear;
    /**
     * Months in these six fields are 1-based, unlike Calendar and DatePicker. The start and end
     * numbers follow the start and end texts, and isDateRangeValid compares them.
     */
    public int startMonth;
    public int startDay;

    /**
     * 结束时间
     */
    public int endYear;
    public int endMonth;
    public int endDay;

    /**
     * The caller's filter object, held by reference. Factory picks and reset write into it at
     * once, so those changes reach the caller even if the dialog is closed without confirming.
     * initViews reads it, so it must be set through setFilterOptions before the dialog is shown.
     */
    private BillViewFilter filter;

    private List<DicStore> dicStores;

    /**
     * Each call to create overwrites this with the newest dialog.
     */
    private static BillFilterDialog instance;
    private ConfirmListener listener;
    private Context context;

    /**
     * Uses the dialog_style theme. The views are not built until onCreate runs on first show.
     */
    public BillFilterDialog(@NonNull Context context) {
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
            case R.id.rl_filter_factory:
                // Reloads the factory list from the local DAO on each tap. The popup opens
                // anchored to the factory row, with the current text passed as the present choice.
                StorePopup.create(factoryLayout, context, loadStores(), true, true, factoryText.getText().toString())
                        .setOnItemSelectListener(new StorePopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, int id) {
                                factoryText.setText(item);
                                // Choosing the placeholder clears the factory in the filter to an
                                // empty name and id -1, the same values that reset writes.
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
            case R.id.tv_btn_sure:
                // With no listener set, the date check is skipped and the dialog just closes.
                if (listener != null) {
                    if (!isDateRangeValid()) {
                        showToast("开始时间不能大于结束时间");
                        // Returning here keeps the dialog open so the dates can be corrected.
                        return;
                    }
                    // The dates passed on are the shown texts, and the name and block number come
                    // straight from the inputs. Only the factory is read from the filter, where
                    // the popup or reset put it.
                    listener.onConfirm(
                            startTime.getText().toString(),
                            endTime.getText().toString(),
                            materielNameInput.getText().toString(),
                            blNumberInput.getText().toString(),
                            filter.getFactoryId(),
                            filter.getFactoryName()
                    );
                }
                dismiss();
                break;
            case R.id.tv_btn_reset:
                // Type 2 ignores any dates saved in the filter and restores the first of this
                // month through today.
                resetDate(2);
                materielNameInput.setText("");
                factoryText.setText("请选择加工厂");
                // Cleared in the shared filter at once, not only on confirm.
                filter.setFactoryName("");
                filter.setFactoryId(-1);
                blNumberInput.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 shows the dates saved in the filter if there are any, and type 2 always shows the
     * first of this month to today. In both cases the numeric fields are set from the shown dates,
     * falling back to the default range when a shown date cannot be read as y-M-d.
     */
    private void resetDate(int type) {
        // Calendar months are 0-based, so adding 1 gives the 1-based month used in the texts and
        // fields.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // 默认当月的第一天到今天
        String defaultStartTime = year + "-" + month + "-" + 1;
        // No zero padding is used. On day 7 of month 3 the texts are "Y-3-1" and "Y-3-7", with Y
        // as the year, which is the same shape the date picker writes.
        String defaultEndTime = year + "-" + month + "-" + day;
        // An empty saved date also falls back to the default, so type 1 with nothing saved acts
        // like type 2 for that side.
        String shownStart = isEmpty(filter.getDateFrom()) || type == 2 ? defaultStartTime : filter.getDateFrom();
        String shownEnd = isEmpty(filter.getDateTo()) || type == 2 ? defaultEndTime : filter.getDateTo();
        startTime.setText(shownStart);
        endTime.setText(shownEnd);
        // The fallback is the same default day, so a saved text that fails to parse leaves the
        // fields at the default range while that text stays on screen.
        int[] start = parseDate(shownStart, year, month, 1);
        int[] end = parseDate(shownEnd, year, month, day);
        startYear = start[0];
        startMonth = start[1];
        startDay = start[2];
        endYear = end[0];
        endMonth = end[1];
        endDay = end[2];
    }

    /**
     * 判断结束时间是否大于等于开始时间
     */
    private boolean isDateRangeValid() {
        // Compares year, then month, then day; equal dates pass. Example: start (Y, 3, 20) and end
        // (Y, 3, 19) have equal year and month and fail because 19 < 20.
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

        // Inflated without a parent, so the window size is given in setContentView instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_filter, null);
        // Width is 309/375 of the screen width in integer math. For example, 1080 px gives 333720
        // / 375 = 889. The height matches the parent.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 309 / 375, ViewGroup.LayoutParams.MATCH_PARENT));

        initViews();
    }

    /**
     * Returns this so it can be chained after create.
     */
    public BillFilterDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Touching outside the panel cancels it.
     */
    public static BillFilterDialog create(Context context) {
        instance = new BillFilterDialog(context);
        instance.setCanceledOnTouchOutside(true);
        return instance;
    }

    public interface ConfirmListener {
        /**
         * The third argument receives the material name input text.
         */
        void onConfirm(String startTime, String endTime, String materielNumber, String blNumber, int factoryId, String factoryName);
    }

    private void initViews() {
        // All views must be found before the fill-in and resetDate below, which write to them.
        closeButton = (ImageView) findViewById(R.id.iv_btn_del);
        timeLayout = (LinearLayout) findViewById(R.id.ll_filter_time);
        conditionLabel = (TextView) findViewById(R.id.tv_filter_condition_label);
        startTime = (TextView) findViewById(R.id.tv_filter_start_time);
        endTime = (TextView) findViewById(R.id.tv_filter_end_time);
        materielNameInput = (EditText) findViewById(R.id.et_filter_materiel_name);
        blNumberInput = (EditText) findViewById(R.id.et_filter_bl_number);
        factoryLabel = (TextView) findViewById(R.id.tv_label_factory);
        factoryText = (TextView) findViewById(R.id.tv_factory);
        factoryLayout = (RelativeLayout) findViewById(R.id.rl_filter_factory);
        resetButton = (TextView) findViewById(R.id.tv_btn_reset);
        sureButton = (TextView) findViewById(R.id.tv_btn_sure);

        closeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        factoryLayout.setOnClickListener(this);

        // These flags come from setFilterOptions and are applied only here, when the views are
        // built.
        conditionLabel.setText(context.getResources().getString(isInStorageTime ? R.string.string_pp_in_storage_time : R.string.string_pp_out_storage_time));
        timeLayout.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        factoryLabel.setVisibility(showFactory ? View.VISIBLE : View.GONE);
        factoryLayout.setVisibility(showFactory ? View.VISIBLE : View.GONE);

        // Inputs are filled from the saved filter. When no factory is saved, the placeholder text
        // is shown.
        materielNameInput.setText(isEmpty(filter.getMtlName()) ? "" : filter.getMtlName());
        blNumberInput.setText(isEmpty(filter.getBlockNo()) ? "" : filter.getBlockNo());
        factoryText.setText(isEmpty(filter.getFactoryName()) ? "请选择加工厂" : filter.getFactoryName());

        // Type 1 keeps dates saved in the filter, so reopening shows the previous range.
        resetDate(1);
    }

    private List<DicStore> loadStores() {
        // A null or empty result becomes a new empty list, so the popup never receives null. A
        // nonempty list is logged as JSON before it is returned.
        List<DicStore> factories = PwmsDao.getInstance().queryFactoryList(context);
        if (factories != null && factories.size() > 0) {
            String json = GsonHolder.getGson().toJson(factories);
            com.orhanobut.logger.Logger.d(json);
            return factories;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Must be called before show, because onCreate and initViews read these values. Returns this
     * for chaining.
     */
    public BillFilterDialog setFilterOptions(int mode, BillViewFilter filter, boolean isInStorageTime, boolean showFactory, List<DicStore> stores) {
        this.mode = mode;
        this.filter = filter;
        this.isInStorageTime = isInStorageTime;
        this.showFactory = showFactory;
        this.dicStores = stores;
        return this;
    }

    private boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Splits the trimmed text on "-" and parses the first three parts. Any RuntimeException
     * returns the given fallback, such as a missing part (ArrayIndexOutOfBoundsException) or a
     * non-number (NumberFormatException). Parts after the third are ignored.
     */
    private int[] parseDate(String text, int year, int month, int day) {
        String[] parts = text.trim().split("-");
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())};
        } catch (RuntimeException e) {
            return new int[]{year, month, day};
        }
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
                // Only the first picker's values are used, for whichever side was tapped. The
                // unpadded format matches resetDate, so parseDate can read it back later.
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
}
