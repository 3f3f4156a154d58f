/*
 * Lets the user start a service for the outbound number passed in the intent. The user picks one
 * of four type tabs and can pick an appointment time, then submits. onCreate reads the number,
 * builds two parallel lists of tabs and check marks, and preselects tab 3. Tapping the time field
 * opens a wheel of today's remaining half-hour slots. Tapping the date inside the wheel opens a
 * date picker, which reopens the wheel for the chosen day. Confirming stores the "date time" text
 * in appointTime. commitService sends the number, type and time through StoneApi.addService. On
 * success it posts OutstoreRefreshEvent and closes the screen.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WheelView.WheelPickerDialog;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 提交出库服务：选择服务类型和预约时间
 */
public class ServiceOutstoreCommitActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_type_duan)
    CheckedTextView tvTypeDuan;
    @Bind(R.id.img_duan_checked)
    ImageView imgDuanChecked;
    @Bind(R.id.tv_type_chang)
    CheckedTextView tvTypeChang;
    @Bind(R.id.img_chang_checked)
    ImageView imgChangChecked;
    @Bind(R.id.tv_type_huo)
    CheckedTextView tvTypeHuo;
    @Bind(R.id.img_huo_checked)
    ImageView imgHuoChecked;
    @Bind(R.id.tv_type_other)
    CheckedTextView tvTypeOther;
    @Bind(R.id.img_other_checked)
    ImageView imgOtherChecked;
    @Bind(R.id.ed_time)
    TextView edTime;

    /**
     * Index i in typeTabs and in typeIndicators belongs to the same type. Indices 0 to 3 match the
     * arguments that onViewClicked passes to selectType.
     */
    List<CheckedTextView> typeTabs;//选择类型的选中按钮
    List<View> typeIndicators;//指示器

    String outBoundNo;
    String typeValue;//服务类型
    /**
     * An empty value means no time has been chosen. Otherwise it holds "yyyy-MM-dd HH:mm" as set
     * by showWheelView. Starting as "" rather than null lets commitService call equals on it
     * safely.
     */
    String appointTime = "";//预约时间

    @Override
    public int getContentViewID(){
        return R.layout.activity_service_outstore_commit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outBoundNo = getIntent().getStringExtra("outBoundNo");

        // This must run before selectType, which indexes both lists.
        initTypeViews();

        selectType(3);
    }


    /**
     * Offers every half hour from START_HOUR:00 to 23:30 for a day other than today. With
     * START_HOUR 1 that gives 23 hours × 2 = 46 slots. Hours below 10 are zero-padded, so i = 1
     * gives "01:00" and "01:30".
     */
    private void showHourWheel(String initialDate)
    {
        List<String> timesList = new ArrayList<>();

        for(int i = START_HOUR; i < 24;i++)
        {
            timesList.add((i > 9 ? i : "0" + i) +":00");
            timesList.add((i > 9 ? i : "0" + i) +":30");
        }

        // Index 0 is an empty entry. Confirming it clears appointTime and the time field in
        // onConfirm.
        String[] times = new String[timesList.size() + 1];
        times[0] = "";
        for(int i = 0; i < timesList.size();i++){
            times[i+1] = timesList.get(i);
        }


        showWheelView(times,initialDate);
    }
    /**
     * Even though it is declared after showHourWheel, this final instance field is set at
     * construction. It is therefore always available when the wheel is built.
     */
    final int START_HOUR = 1;

    //如果选择的是今天，则时间要从当前时间开始
    private void showTodayTimeWheel()
    {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added before formatting the date as yyyy-MM-dd.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String initialDate = year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day);



        List<String> timesList = new ArrayList<>();

        for(int i = hour; i < 24;i++)
        {
            if(i == hour) {   //判断分钟
                if (min <= 30) {
                    timesList.add((i > 9 ? i : "0" + i) + ":30");
                }
            }else{
                timesList.add((i > 9 ? i : "0" + i) +":00");
                timesList.add((i > 9 ? i : "0" + i) +":30");
            }
        }

        String[] times = new String[timesList.size() + 1];
        times[0] = "";
        for(int i = 0; i < timesList.size();i++){
            times[i+1] = timesList.get(i);
        }


        showWheelView(times,initialDate);
    }




    /**
     * The insertion order fixes the index of each type. Both lists must stay the same length and
     * in the same order for selectType to work.
     */
    private void initTypeViews()
    {
        typeTabs = new ArrayList<>();
        typeTabs.add(tvTypeDuan);
        typeTabs.add(tvTypeChang);
        typeTabs.add(tvTypeHuo);
        typeTabs.add(tvTypeOther);

        typeIndicators = new ArrayList<>();
        typeIndicators.add(imgDuanChecked);
        typeIndicators.add(imgChangChecked);
        typeIndicators.add(imgHuoChecked);
        typeIndicators.add(imgOtherChecked);



    }

    /**
     * defaultTime is the current minute with seconds set to 00. It is sent when the user never
     * chose a slot, or chose the empty one. A chosen value ending in "09:30" is sent ending in
     * "09:30:00".
     */
    private void commitService()
    {
        HashMap map = new HashMap();

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

         final String defaultTime =  year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day) +
                 " " + (hour > 9? hour : "0" + hour) + ":" + (min > 9 ? min : "0" + min) + ":00";





        // When no user is logged in, an empty id is sent rather than failing.
        map.put("sendUserId",getCurrentLoginUser() != null ? getCurrentLoginUser().getId() : "");
        map.put("outBoundNo",outBoundNo);
        map.put("",1);
        map.put("",typeValue);
        map.put("appointTime",(appointTime.equals("") || appointTime.equals("")) ?
                defaultTime : appointTime+":00");

        // The progress view is shown before the request, and both callbacks dismiss it.
        showProgressView("");

        StoneApi.getInstance().addService(map, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissProgressView();
                makeToast("发起服务成功");
                // Listeners of OutstoreRefreshEvent are told that a service was added before this
                // screen finishes.
                EventBus.getDefault().post(new Holders.OutstoreRefreshEvent());
             finish();
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                dismissProgressView();
                // Logs the same time value that was sent in the request.
                Log.d("startServiceError",appointTime.equals("") ?
                         defaultTime : appointTime+":00");
                makeToast("发起服务失败");

            }
        });
    }

    /**
     * Routes every bound click by view id. The time field always opens today's wheel first; other
     * days are reached through the date inside that wheel.
     */
    @OnClick({R.id.iv_back, R.id.tv_type_duan, R.id.tv_type_chang, R.id.tv_type_huo, R.id.tv_type_other, R.id.tv_commit, R.id.ed_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_type_duan:
                selectType(0);
                break;
            case R.id.tv_type_chang:
                selectType(1);
                break;
            case R.id.tv_type_huo:
                selectType(2);
                break;
            case R.id.tv_type_other:
                selectType(3);
                break;
            case R.id.tv_commit:
                commitService();
                break;
            case R.id.ed_time:
                showTodayTimeWheel();
                break;
        }
    }





    /**
     * date is captured when the dialog is built. A confirmed slot is therefore always joined to
     * the day the wheel was opened for, and the result is written both to appointTime and to the
     * time field.
     */
    public void showWheelView(String[] times, final String date)
    {
        final WheelPickerDialog dialog = WheelPickerDialog.newInstance(times,
                "", "", true, false, true,date);

        dialog.setListener(new WheelPickerDialog.WheelPickerListener() {
            @Override
            public void onCancel(String text) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String text) {
                  if(text.equals("")){appointTime = text;edTime.setText(text);}
                  else {
                      appointTime = date +" "+ text;
                      edTime.setText(date +" "+ text);
                  }
                dialog.dismiss();
            }

            @Override
            public void onDateClick(TextView dateView) {
               // The wheel dialog is passed on so the date picker can dismiss it before opening a
               // new wheel for the chosen day.
               showDatePicker(true,dateView,dialog);
            }

            @Override
            public void onSelected(String text) {

            }
        });
        dialog.show(getSupportFragmentManager(),"");
    }


    /**
     * Checks only the tab at id, shows only its check mark and hides the others with GONE, so they
     * take no space. An id outside 0 to 3 unchecks every tab and leaves typeValue unchanged.
     */
    public void selectType(int id)
    {
        for(int i = 0; i < typeTabs.size();i++)
        {
            typeTabs.get(i).setChecked(i == id ? true : false);
            typeIndicators.get(i).setVisibility(i == id ? View.VISIBLE : View.GONE);
            switch (id)
            {
                case 0: if(i == id) typeValue = "";break;
                case 1: if(i == id) typeValue = "";break;
                case 2: if(i == id) typeValue = "";break;
                case 3: if(i == id) typeValue = "";break;
            }
        }
    }

    /**
     * Opens a date range dialog that starts on today and uses only the start date. The date is
     * written into the wheel's date view as yyyy-MM-dd. Both branches dismiss the old wheel before
     * opening a new one, so only one is shown at a time.
     */
    private void showDatePicker(final boolean isStart, final TextView dateView, final WheelPickerDialog dialog){
        final Calendar calendar = Calendar.getInstance();
        DateRangeDialog mDatePicketDialog = new DateRangeDialog(this,
                0, new DateRangeDialog.OnDateRangeSetListener() {

                    @Override
                    public void onDateRangeSet(DatePicker startDate, int startYear, int startMonth, int startDay
                            , DatePicker endDate, int endYear, int endMonth, int endDay, TextView dd) {
                        String.format("",startYear,startMonth+1,startDay);
                        String date = startYear + "-" + ((startMonth+1) > 9 ? (startMonth+1)  : "0" + (startMonth+1)) + "-" +
                                (startDay > 9 ? startDay : "0" + startDay);
                        dateView.setText(date);
                        // startMonth is 0-based like Calendar.MONTH, so the two compare directly.
                        // A match with today gives the shortened list of today's slots instead of
                        // the full day.
                        if(calendar.get(Calendar.YEAR) == startYear && calendar.get(Calendar.MONTH) == startMonth &&
                                calendar.get(Calendar.DAY_OF_MONTH) == startDay)
                        {
                            dialog.dismiss();
                            showTodayTimeWheel();
                        }else{
                        dialog.dismiss();
                        showHourWheel(date);}



                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), true, isStart,System.currentTimeMillis());

        mDatePicketDialog.show();

    }


}
