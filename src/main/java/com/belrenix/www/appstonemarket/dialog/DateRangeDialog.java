/*
 * Lets the user pick a start date and an end date in two DatePicker widgets inside an AlertDialog,
 * and reports both when the positive button is pressed. Each of the three full constructors
 * inflates dialog_date_picker, adds confirm and cancel buttons, sets the title and initialises
 * both pickers to the same date with this dialog as their change listener. They differ only in how
 * the title is chosen and in an optional minimum start date. The short constructors forward to the
 * isStart variant, and both picker dates survive state save and restore under six bundle keys.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;

import java.lang.reflect.Field;

/**
 * 日期范围对话框
 */
public class DateRangeDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * Bundle keys for the two pickers' year, month and day; onSaveInstanceState and
     * onRestoreInstanceState must use the same keys.
     */
    private static final String KEY_START_YEAR = "start_year";
    private static final String KEY_END_YEAR   = "end_year";

    private static final String KEY_START_MONTH = "start_month";
    private static final String KEY_END_MONTH   = "end_month";

    private static final String KEY_START_DAY = "start_day";
    private static final String KEY_END_DAY   = "end_day";

    private final DatePicker startPicker;
    private final DatePicker endPicker;
    /**
     * May be null, in which case notifyDateSet reports nothing.
     */
    private final OnDateRangeSetListener listener;

    /**
     * Handed to the listener so it can change the title after a selection.
     */
    private TextView titleView;

    public interface OnDateRangeSetListener {
        void onDateRangeSet(DatePicker startPicker, int startYear, int startMonth, int startDayOfMonth,
                            DatePicker endPicker, int endYear, int endMonth, int endDayOfMonth, TextView titleView);
    }

    /**
     * @param themeResId   Android系统【风格文件id】, 设置对话框整体风格(内容背景色、边框等)
     * @param listener     用户点击"确定"按钮后的回调接口
     * @param year         初始显示的年份
     * @param monthOfYear  初始显示的月份
     * @param dayOfMonth   初始显示的日期
     * @param showDaySpinner   是否显示日期spinner
     * @param isStart      标题显示"开始时间"还是"结束时间"
     */
    public DateRangeDialog(Context context, int themeResId, OnDateRangeSetListener listener, int year,
                           int monthOfYear, int dayOfMonth, boolean showDaySpinner, boolean isStart) {
        super(context, themeResId);
        this.listener = listener;

        Context themeContext = getContext();

        // 1.为窗口添加默认按钮
        setButton(BUTTON_POSITIVE, "确  定", this);
        setButton(BUTTON_NEGATIVE, "取  消", this);
        // An icon id of 0 leaves the header without an icon.
        setIcon(0);

        // 2.从自定义XML中加载UI布局(包含日历、按钮等内容)
        LayoutInflater layoutInflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_date_picker, null);
        // The custom view fills the content area, while the confirm and cancel buttons still come
        // from setButton.
        setView(view);

        // 3.获取2个日期控件, 并初始化
        startPicker = (DatePicker) view.findViewById(R.id.datePickerStart);
        endPicker = (DatePicker) view.findViewById(R.id.datePickerEnd);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        // isStart only picks which of the two title strings is shown; both pickers are created
        // either way.
        titleView.setText(isStart ? "开始时间" : "结束时间");

        // Both pickers start on the same date. The month is zero-based, as DatePicker expects, so
        // 0 means the first month.
        endPicker.init(year, monthOfYear, dayOfMonth, this);
        startPicker.init(year, monthOfYear, dayOfMonth, this);

        // 4.隐藏日期控件的day
        if (!showDaySpinner) {
            hideDaySpinner(startPicker);
            hideDaySpinner(endPicker);

        }
    }

    /**
     * Looks for a field named mDaySpinner among the fields declared on the picker's own runtime
     * class and hides the view it holds. When no such field exists, the loop ends without changing
     * anything. setAccessible is needed because the field is not public.
     */
    private void hideDaySpinner(DatePicker datePicker) {
        Field[] datePickerfFields = datePicker.getClass().getDeclaredFields();
        for (Field datePickerField : datePickerfFields) {
            if ("mDaySpinner".equals(datePickerField.getName())) {
                datePickerField.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker = datePickerField.get(datePicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                ((View) dayPicker).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same set-up as the isStart constructor, but shows the caller's title text as given.
     */
    public DateRangeDialog(Context context, int themeResId, OnDateRangeSetListener listener, int year,
                           int monthOfYear, int dayOfMonth, boolean showDaySpinner, String title) {
        super(context, themeResId);
        this.listener = listener;

        Context themeContext = getContext();

        // 1.为窗口添加默认按钮
        setButton(BUTTON_POSITIVE, "确  定", this);
        setButton(BUTTON_NEGATIVE, "取  消", this);
        setIcon(0);

        // 2.从自定义XML中加载UI布局(包含日历、按钮等内容)
        LayoutInflater layoutInflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_date_picker, null);
        setView(view);

        // 3.获取2个日期控件, 并初始化
        startPicker = (DatePicker) view.findViewById(R.id.datePickerStart);
        endPicker = (DatePicker) view.findViewById(R.id.datePickerEnd);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(title);

        endPicker.init(year, monthOfYear, dayOfMonth, this);
        startPicker.init(year, monthOfYear, dayOfMonth, this);

        // 4.隐藏日期控件的day
        if (!showDaySpinner) {
            hideDaySpinner(startPicker);
            hideDaySpinner(endPicker);

        }
    }


    /**
     * Same as the isStart constructor, and also limits the start picker to dates no earlier than
     * minTime, given in milliseconds. The end picker gets no lower limit.
     */
    public DateRangeDialog(Context context, int themeResId, OnDateRangeSetListener listener, int year,
                           int monthOfYear, int dayOfMonth, boolean showDaySpinner, boolean isStart, long minTime) {
        super(context, themeResId);
        this.listener = listener;

        Context themeContext = getContext();

        // 1.为窗口添加默认按钮
        setButton(BUTTON_POSITIVE, "确  定", this);
        setButton(BUTTON_NEGATIVE, "取  消", this);
        setIcon(0);

        // 2.从自定义XML中加载UI布局(包含日历、按钮等内容)
        LayoutInflater layoutInflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_date_picker, null);
        setView(view);

        // 3.获取2个日期控件, 并初始化
        startPicker = (DatePicker) view.findViewById(R.id.datePickerStart);

        // The lower limit is applied before init sets the starting date.
        startPicker.setMinDate(minTime);

        endPicker = (DatePicker) view.findViewById(R.id.datePickerEnd);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(isStart ? "开始时间" : "结束时间");

        endPicker.init(year, monthOfYear, dayOfMonth, this);
        startPicker.init(year, monthOfYear, dayOfMonth, this);

        // 4.隐藏日期控件的day
        if (!showDaySpinner) {
            hideDaySpinner(startPicker);
            hideDaySpinner(endPicker);

        }
    }

    /**
     * Forwards with theme 0, which lets AlertDialog use the context's default alert dialog theme.
     */
    public DateRangeDialog(Context context, OnDateRangeSetListener listener, int year, int monthOfYear,
                           int dayOfMonth) {
        this(context, 0, listener, year, monthOfYear, dayOfMonth);
    }

    public DateRangeDialog(Context context, int themeResId, OnDateRangeSetListener listener, int year,
                           int monthOfYear, int dayOfMonth) {
        // Forwards with theme 0, the day spinner shown and the start-time title.
        this(context, 0, listener, year, monthOfYear, dayOfMonth, true, true);
    }

    /**
     * Clearing focus first commits any value still being typed into a picker's text field, so the
     * getters read what the user sees. Months are reported zero-based.
     */
    private void notifyDateSet() {
        if (listener == null) return;
        startPicker.clearFocus();
        endPicker.clearFocus();
        listener.onDateRangeSet(startPicker, startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth(),
                endPicker, endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth(), titleView);
    }

    public DatePicker getStartPicker() {
        return startPicker;
    }

    public DatePicker getEndPicker() {
        return endPicker;
    }

    public void updateStartDate(int year, int monthOfYear, int dayOfMonth) {
        startPicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    public void updateEndDate(int year, int monthOfYear, int dayOfMonth) {
        endPicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // AlertDialog closes itself after either button, so only the positive button needs work
        // here.
        switch (which) {
            case BUTTON_POSITIVE:
                notifyDateSet();
                break;
            case BUTTON_NEGATIVE:
                // do nothing
                break;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // Re-initialises only the picker that changed, keeping this dialog as its listener. Start
        // and end move independently and are never compared with each other.
        if (view.getId() == R.id.datePickerStart) {
            startPicker.init(year, monthOfYear, dayOfMonth, this);
        }
        if (view.getId() == R.id.datePickerEnd) {
            endPicker.init(year, monthOfYear, dayOfMonth, this);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A key missing from the bundle reads as 0 through getInt.
        super.onRestoreInstanceState(savedInstanceState);
        // start
        int year = savedInstanceState.getInt(KEY_START_YEAR);
        int month = savedInstanceState.getInt(KEY_START_MONTH);
        int day = savedInstanceState.getInt(KEY_START_DAY);
        startPicker.init(year, month, day, this);

        // end
        int year1 = savedInstanceState.getInt(KEY_END_YEAR);
        int month1 = savedInstanceState.getInt(KEY_END_MONTH);
        int day1 = savedInstanceState.getInt(KEY_END_DAY);
        endPicker.init(year1, month1, day1, this);
    }

    /**
     * Adds both pickers' current dates to the dialog's own saved state, with the month zero-based;
     * for example, the 15th day of the third month stores start_month 2 and start_day 15.
     */
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(KEY_START_YEAR, startPicker.getYear());
        state.putInt(KEY_START_MONTH, startPicker.getMonth());
        state.putInt(KEY_START_DAY, startPicker.getDayOfMonth());

        state.putInt(KEY_END_YEAR, endPicker.getYear());
        state.putInt(KEY_END_MONTH, endPicker.getMonth());
        state.putInt(KEY_END_DAY, endPicker.getDayOfMonth());
        return state;
    }

    /**
     * Only defers to the base class.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
