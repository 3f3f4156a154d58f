/*
 * Filter panel for the statement detail screen. Its start and end date texts start at today, and
 * tapping either opens a DateRangeDialog whose chosen date is written back as year-month-day
 * without zero padding. Search checks date order using the start and end fields held by the host
 * StatementDetailActivity, not the text views, and reports the result with a toast. Views are
 * bound in onCreateView and unbound in onDestroyView, so they are only usable between those calls.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.StatementDetailActivity;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;

import java.util.Calendar;

/**
 * 对账单筛选Fragment
 */
public class StatementFilterFragment extends BasiceFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set to null in
     * onDestroyView.
     */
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
    @Bind(R.id.ed_ck)
    EditText edCk;
    @Bind(R.id.ed_entrepot)
    EditText edEntrepot;
    @Bind(R.id.ed_cw)
    EditText edCw;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.layout_btn)
    RelativeLayout layoutBtn;

    /**
     * The host activity, set in onCreateView. Search results and error toasts go through it, and
     * isStartAfterEnd reads its start and end date fields.
     */
    StatementDetailActivity detailActivity;

    /**
     * 显示日期选择对话框
     * 
     * @param isStartTime 是否选择起始时间
     */
    private void showDatePicker(boolean isStartTime) {
        // The dialog opens at today's date, taken from this Calendar.
        Calendar calendar = Calendar.getInstance();
        DateRangeDialog.OnDateRangeSetListener onDateRangeSetListener = new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker startDatePicker, int startYear, int startMonth, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonth, int endDayOfMonth, TextView startTime) {
                // DatePicker months run from 0, so one is added. For example, month 0 and day 5
                // give "<year>-1-5". Both branches format the start values the dialog reports; the
                // end values are not read here.
                String time = String.format("%d-%d-%d",startYear,startMonth+1,startDayOfMonth);
                if (isStartTime){
                    tvStartTime.setText(time);
                }else {
                    tvEndTime.setText(time);
                }
            }
        };
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // isStartTime is also passed to the dialog as its last argument.
        DateRangeDialog dateRangeDialog = new DateRangeDialog(getActivity(), 0, onDateRangeSetListener, year, month, day, true, isStartTime);
        dateRangeDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statement_filter, container, false);
        // The cast runs before binding, so hosting this fragment in any other activity fails here
        // with a ClassCastException.
        detailActivity = (StatementDetailActivity) getActivity();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.ed_stone_name, R.id.ed_stone_id, R.id.ed_slab_turns_id, R.id.ed_ck, R.id.ed_entrepot, R.id.ed_cw, R.id.tv_reset, R.id.tv_search})
    public void onViewClicked(View view) {
        // Only the two date texts, reset and search have cases; the EditText ids that also reach
        // this method fall through without action.
        switch (view.getId()) {
            case R.id.tv_start_time:
                // 选择起始时间
                showDatePicker(true);
                break;
            case R.id.tv_end_time:
                // 选择结束时间
                showDatePicker(false);
                break;
            case R.id.tv_reset:
                resetFilters();
                break;
            case R.id.tv_search:
                // 执行搜索
                search();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化默认日期
        initDefaultDates();
        initViews();
    }

    private void initViews() {
    }

    /**
     * 初始化默认日期，起止时间均为当天
     */
    private void initDefaultDates() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH runs from 0, so one is added to match the format used in showDatePicker.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Both texts get the same unpadded value, for example "<year>-3-7".
        tvStartTime.setText(year + "-" + month + "-" + day);
        tvEndTime.setText(year + "-" + month + "-" + day);
    }

    private void resetFilters() {
    }

    /**
     * 执行搜索
     */
    private void search() {
        // The order check reads the activity's numeric fields; this fragment writes only the text
        // views, never those fields.
        if (isStartAfterEnd()) {
            detailActivity.makeToast("开始时间不能大于结束时间");
        } else {
            detailActivity.makeToast("搜索完成");
        }
    }

    /**
     * 判断起始时间是否大于结束时间
     */
    public boolean isStartAfterEnd(){
        // Compares year, then month, then day, and stops at the first field that differs. For
        // example, with the same year and month, a start day of 10 and an end day of 9 give true,
        // while equal dates give false.
        if (detailActivity.endYear<detailActivity.startYear){
            return true;
        }else if (detailActivity.endYear==detailActivity.startYear && detailActivity.endMonth<detailActivity.startMonth){
            return true;
        }else if (detailActivity.endYear==detailActivity.startYear && detailActivity.endMonth==detailActivity.startMonth && detailActivity.endDay<detailActivity.startDay ){
            return true;
        }else {
            return false;
        }
    }
}
