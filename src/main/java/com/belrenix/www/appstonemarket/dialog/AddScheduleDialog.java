/*
 * A modal dialog with two forms: in mode 0 it edits a processing progress entry (description,
 * date, all-finished yes/no), and in mode 1 a processing fee (name, unit price, quantity, amount).
 * Callers build it with newInstance, then call setData and setListener before show, because
 * onCreate reads mode, isEdit, process and fee once when it builds the views. On confirm it
 * validates the visible form, writes the values into a Processes or ProcessFee object and passes
 * both objects to ScheduleCallback.onSave. Typing a unit price or quantity recomputes the amount
 * field as their product.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessFee;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.Processes;
import com.belrenix.www.appstonemarket.util.DateUtils;
import com.belrenix.www.utils.ScreenUtils;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * @Description: 添加进度/加工费
 */
public class AddScheduleDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {
    private Context context;
    private static AddScheduleDialog instance;
    private ImageView closeButton;
    private TextView title;
    private LinearLayout scheduleLayout;
    private EditText scheduleDesc;
    private RelativeLayout scheduleTimeLayout;
    private TextView scheduleTime;
    private RelativeLayout allFinishLayout;
    private TextView allFinish;
    private LinearLayout costsLayout;
    private EditText costsName;
    private EditText unitPrice;
    private EditText number;
    private EditText amountMoney;
    /**
     * True when the dialog opens an existing entry: initViews then fills the fields from process
     * or fee, and the delete button reports onDelete instead of just closing. setData overwrites
     * it.
     */
    private boolean isEdit = true;
    private Processes process;
    private ProcessFee fee;
    private ScheduleCallback listener;
    private boolean editable;  // 是否可编辑
    /**
     * 0 selects the progress form and 1 the fee form. initViews reads it for the title and section
     * visibility, and onClick sends any value other than 0 to the fee branch.
     */
    private int mode;

    public AddScheduleDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_del:
                dismiss();
                break;
            case R.id.rl_schedule_time:
                showDatePicker();
                break;
            case R.id.rl_is_all_finish:
                // Shows a two-item popup built from the semicolon-separated list, with the current
                // text as the selected value. The chosen item text goes straight into allFinish,
                // which the confirm branch later maps to a status code.
                ColorMtlPopup.create(allFinishLayout, context, null, "是;否;", allFinish.getText().toString())
                        .setOnItemSelectListener(new ColorMtlPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String item, int position) {
                        allFinish.setText(item);
                    }
                }).show();
                break;
            case R.id.tv_btn_del:
                // When adding a new entry this button only closes. In edit mode it reports
                // onDelete and closes, but only if a listener is set; with no listener the dialog
                // stays open.
                if (!isEdit) dismiss();
                else {
                    if (listener != null) {
                        listener.onDelete();
                        dismiss();
                    }
                }

                break;
            case R.id.tv_btn_sure:
                // Each validation failure shows a toast and returns before dismiss, so the dialog
                // stays open for correction.
                if (mode == 0) {
                    if (isBlank(scheduleDesc.getText().toString())) {
                        showToast("请输入进度");
                        return;
                    }
                    // Reuses the object passed to setData when there is one, so an edit updates
                    // that same instance; otherwise a fresh one is created.
                    process = process == null ? new Processes() : process;
                    process.setProcessName(scheduleDesc.getText().toString());
                    process.setProcessTime(scheduleTime.getText().toString());
                    // "否" maps to status 1 and any other text to 10. initViews applies the
                    // inverse, showing "否" only for status 1.
                    process.setProcessStatus(allFinish.getText().toString().equals("否") ? 1 : 10);
                } else {
                    if (isBlank(costsName.getText().toString())) {
                        showToast("请输入费用名称");
                        return;
                    }
                    if (isBlank(unitPrice.getText().toString())) {
                        showToast("请输入单价");
                        return;
                    }
                    if (isBlank(number.getText().toString())) {
                        showToast("请输入数量");
                        return;
                    }
                    if (isBlank(amountMoney.getText().toString())) {
                        showToast("请输入金额");
                        return;
                    }
                    BigDecimal priceValue;
                    BigDecimal amountValue;
                    BigDecimal moneyValue;
                    // All three numbers are parsed before the fee is touched, so a bad entry such
                    // as "1.2.3" aborts with a toast and leaves any existing fee unchanged.
                    try {
                        priceValue = new BigDecimal(unitPrice.getText().toString());
                        amountValue = new BigDecimal(number.getText().toString());
                        moneyValue = new BigDecimal(amountMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        showToast("请输入正确的数字");
                        return;
                    }
                    fee = fee == null ? new ProcessFee() : fee;
                    fee.setName(costsName.getText().toString());
                    fee.setPrice(priceValue);
                    fee.setAmount(amountValue);
                    // The amount is saved as typed, not recomputed, so a total edited by hand
                    // after the last price or quantity change is kept.
                    fee.setMoney(moneyValue);
                }
                // Both objects are passed whichever mode was used; the one not edited here is
                // whatever setData supplied, possibly null.
                if (listener != null) listener.onSave(process, fee);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pwms_add_schedule, null);
        // Width is 309/375 of the screen width with integer division, e.g. 1080 px gives 889 px;
        // height matches the parent.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 309 / 375, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gain matters: the field is emptied if it holds exactly "0", so the user can
        // type without deleting the zero first.
        if (!hasFocus) return;
        switch (v.getId()) {
            case R.id.et_unit_price:
                clearIfZero(unitPrice);
                break;
            case R.id.et_number:
                clearIfZero(number);
                break;
            case R.id.et_amount_money:
                clearIfZero(amountMoney);
                break;
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_btn_del);
        title = findViewById(R.id.tv_title);
        scheduleLayout = findViewById(R.id.ll_add_schedule);
        scheduleDesc = findViewById(R.id.et_schedule_dsc);
        scheduleTimeLayout = findViewById(R.id.rl_schedule_time);
        scheduleTime = findViewById(R.id.tv_schedule_time);
        allFinishLayout = findViewById(R.id.rl_is_all_finish);
        allFinish = findViewById(R.id.tv_is_all_finish);
        costsLayout = findViewById(R.id.ll_machining_costs);
        costsName = findViewById(R.id.et_costs_name);
        unitPrice = findViewById(R.id.et_unit_price);
        number = findViewById(R.id.et_number);
        amountMoney = findViewById(R.id.et_amount_money);
        // Mode decides the title and which section is visible; a mode other than 0 or 1 hides both
        // sections.
        title.setText(context.getResources().getString(mode == 0 ? R.string.string_pwms_add_schedule : R.string.string_pwms_machining_costs));
        scheduleLayout.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        costsLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(this);
        scheduleTimeLayout.setOnClickListener(this);
        allFinishLayout.setOnClickListener(this);
        findViewById(R.id.tv_btn_del).setOnClickListener(this);
        findViewById(R.id.tv_btn_sure).setOnClickListener(this);
        unitPrice.setOnFocusChangeListener(this);
        number.setOnFocusChangeListener(this);
        amountMoney.setOnFocusChangeListener(this);
        // The price and quantity watchers recompute the amount after each edit, but only when the
        // edited field is non-empty, so clearing a field leaves the last amount in place.
        // amountMoney has no watcher, so writing it here cannot loop.
        unitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) amountMoney.setText(computeAmount());
            }
        });
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) amountMoney.setText(computeAmount());
            }
        });
        // The date is set to today first, then replaced below in edit mode with the stored process
        // time.
        setDefaultDate();
        if (isEdit && process != null) {
            scheduleDesc.setText(process.getProcessName());
            // showDatePicker later splits this text on dashes, so the formatted result has to
            // yield three integer parts.
            scheduleTime.setText(DateUtils.formatDateString(process.getProcessTime(), 2));
            allFinish.setText(process.getProcessStatus() == 1 ? "否" : "是");
        }
        if (isEdit && fee != null) {
            // Setting price and then quantity fires their watchers, which overwrite amountMoney
            // with the product. The stored money is written last, so it wins over that computed
            // value.
            costsName.setText(fee.getName());
            unitPrice.setText(String.valueOf(fee.getPrice()));
            number.setText(String.valueOf(fee.getAmount()));
            amountMoney.setText(String.valueOf(fee.getMoney()));
        }
    }

    private void setDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are zero-padded to two digits, and Calendar.MONTH is zero-based, hence the
        // +1. For year Y, month 3, day 5 this gives Y-03-05.
        scheduleTime.setText(year + "-"
                + (String.valueOf(month).length() == 1 ? "0" + month : month) + "-"
                + (String.valueOf(day).length() == 1 ? "0" + day : day));
    }

    private void showDatePicker() {
        // Seeds the picker from the current text, which must hold three dash-separated integers;
        // the month is reduced by 1 because the picker uses zero-based months. Text without three
        // parsable parts makes the parse or the array access throw.
        String[] date = scheduleTime.getText().toString().split("-");
        Calendar calendar = Calendar.getInstance();
        DateRangeDialog dialog = new DateRangeDialog(context, 0,
                new DateRangeDialog.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(DatePicker startDatePicker, int startYear,
                                               int startMonthOfYear, int startDayOfMonth,
                                               DatePicker endDatePicker, int endYear,
                                               int endMonthOfYear, int endDayOfMonth, TextView title) {
                        // Only the start values from the range callback are used. The month is
                        // turned back to 1-based, and both parts are padded the same way as in
                        // setDefaultDate.
                        String monthStart = String.valueOf(startMonthOfYear + 1);
                        String dayStart = String.valueOf(startDayOfMonth);
                        //更新日期
                        String timeStr = String.format("%d-%s-%s",
                                startYear,
                                monthStart.length() == 1 ? "0" + monthStart : monthStart,
                                dayStart.length() == 1 ? "0" + dayStart : dayStart);
                        scheduleTime.setText(timeStr);
                    }

                }, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), true, "日期选择");
        dialog.show();
    }

    /**
     * Returns this so the call can be chained after newInstance and setData.
     */
    public AddScheduleDialog setListener(ScheduleCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Creates a new dialog that closes on an outside touch and records it in the static instance
     * field, replacing any earlier one.
     */
    public static AddScheduleDialog newInstance(Context context) {
        instance = new AddScheduleDialog(context);
        instance.setCanceledOnTouchOutside(true);
        return instance;
    }

    /**
     * Blank fields count as "0". BigDecimal keeps the combined scale, so "12.5" times "4" gives
     * "50.0", and "12.5" with a blank quantity gives "0.0". Text BigDecimal cannot parse, such as
     * a lone ".", yields "0".
     */
    private String computeAmount() {
        String u = isBlank(unitPrice.getText().toString()) ? "0" : unitPrice.getText().toString();
        String n = isBlank(number.getText().toString()) ? "0" : number.getText().toString();
        try {
            BigDecimal up = new BigDecimal(u);
            BigDecimal un = new BigDecimal(n);
            return String.valueOf(up.multiply(un));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private boolean isBlank(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Only an empty field or the exact text "0" is cleared; "0.0" or "00" stays. Writing the same
     * text back still fires the price and quantity watchers, which recompute the amount.
     */
    private void clearIfZero(EditText editText) {
        editText.setText(isBlank(editText.getText().toString()) ||
                editText.getText().toString().equals("0") ? "" : editText.getText().toString());
    }

    /**
     * Must run before the first show, since onCreate reads these fields only once.
     */
    public AddScheduleDialog setData(int mode, boolean isEdit, Processes process, ProcessFee fee, boolean isEditable) {
        this.mode = mode;
        this.isEdit = isEdit;
        this.process = process;
        this.fee = fee;
        this.editable = isEditable;
        return this;
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * onSave receives both objects when the user confirms, and onDelete is called only in edit
     * mode.
     */
    public interface ScheduleCallback {

        void onSave(Processes process, ProcessFee fee);

        void onDelete();
    }

}
