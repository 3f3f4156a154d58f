/*
 * Lists the outbound orders for which the logged-in user can start a service, and drives booking
 * one. onCreate builds the RecyclerView with a footer and a reusable error view, shows a loading
 * placeholder and fetches the list. The list is fetched again on an OutstoreRefreshEvent and after
 * a successful submission. Each row opens either a history screen or a commit screen for that
 * order. A date picker and a half-hour time wheel set selectedTime, and confirming the wheel sends
 * the booking through StoneApi.addService using outboundNo and selectedTime.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WheelView.WheelPickerDialog;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.util.Holders.OutstoreRefreshEvent;

import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ServiceOutstoreModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceOutstoreActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.main_list)
    RecyclerView mainList;


    /**
     * Created in setupList. getData, showLoadingView and the submit callback all assume it already
     * exists.
     */
    OutstoreAdapter adapter;
    /**
     * Holds "yyyy-MM-dd HH:mm" from the wheel, or an empty string when the blank wheel entry was
     * confirmed. It starts null, so submitService must only run after onConfirm has assigned it.
     */
    String selectedTime;
    /**
     * Order id last chosen with a row's start-service button, sent as outBoundNo when submitting.
     */
    String outboundNo;

    /**
     * Offers every half-hour slot for a day other than today. date is carried through to the wheel
     * and prefixed onto the chosen slot in onConfirm.
     */
    private void showAllDayTimeWheel(final String date) {
        List<String> list = new ArrayList<>();
        // Hours 1 to 23 give two slots each, "01:00" through "23:30", for 46 entries in all.
        // Single-digit hours are zero-padded by hand.
        for (int i = 1; i < 24; i++) {
            list.add((i > 9 ? i : "0" + i) + ":00");
            list.add((i > 9 ? i : "0" + i) + ":30");
        }
        // the first wheel entry is left blank
        String[] strings = new String[list.size() + 1];
        strings[0] = "";
        for (int i = 0; i < list.size(); i++) {
            strings[i + 1] = list.get(i);
        }
        showWheelView(strings, date);

    }

    /**
     * Offers only the slots still ahead today. At 14:20 the current hour gets just "14:30", then
     * 15:00 to 23:30 follow. At 14:45 the current hour adds nothing and the list starts at 15:00.
     * At 23:45 the wheel holds only the blank entry.
     */
    private void showTodayTimeWheel() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int year = calendar.get(Calendar.YEAR);//当前年
        int month = calendar.get(Calendar.MONTH) + 1;//当前月
        int day = calendar.get(Calendar.DAY_OF_MONTH);//当前日
        // Calendar.MONTH is zero-based, hence the +1 above, and the date is built as yyyy-MM-dd
        // for onConfirm to prefix.
        final String date = year + "-"
                + (month > 9 ? month : "0" + month) + "-"
                + (day > 9 ? day : "0" + day) + "";
        List<String> list = new ArrayList<>();
        for (int i = hour; i < 24; i++) {
            if (i == hour) {//当前小时
                if (minute <= 30) {
                    list.add((i > 9 ? i : "0" + i) + ":30");//当前小时
                }
            } else {
                list.add((i > 9 ? i : "0" + i) + ":00");
                list.add((i > 9 ? i : "0" + i) + ":30");
            }

        }
        String[] strings = new String[list.size() + 1];
        strings[0] = "";
        for (int i = 0; i < list.size(); i++) {
            strings[i + 1] = list.get(i);
        }
        showWheelView(strings, date);

    }

    /**
     * Must run before showLoadingView and getData, since both use adapter. initErrorView is called
     * here so that buildEmptyView has views to return.
     */
    private void setupList() {
        mainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OutstoreAdapter();
        View footerError = LayoutInflater.from(this)
                .inflate(R.layout.footer_service_outstore, null);
        adapter.addFooterView(footerError);
        mainList.setAdapter(adapter);
        initErrorView();
    }

    /**
     * Sends the booking for outboundNo. When selectedTime is empty, the current time with seconds
     * zeroed is used. Otherwise ":00" is appended, so "yyyy-MM-dd 14:30" becomes "yyyy-MM-dd
     * 14:30:00".
     */
    private void submitService() {
        Map<String, Object> map = new HashMap<>();

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int year = calendar.get(Calendar.YEAR);//当前年
        int month = calendar.get(Calendar.MONTH) + 1;//当前月
        int day = calendar.get(Calendar.DAY_OF_MONTH);//当前日
        final String defaultTime = year + "-"
                + (month > 9 ? month : "0" + month) + "-"
                + (day > 9 ? day : "0" + day) + " "
                + (hour > 9 ? hour : "0" + hour) + ":"
                + (minute > 9 ? minute : "0" + minute) + ":"
                + "00";

        // With no logged-in user, an empty string is sent as the user id.
        map.put("sendUserId", (getCurrentLoginUser() != null ? getCurrentLoginUser().getId() : ""));
        map.put("outBoundNo", outboundNo);
        map.put("", 1);
        map.put("appointTime", selectedTime.equals("") ? defaultTime : selectedTime + ":00");
        showProgressView("");
        StoneApi.getInstance().addService((HashMap) map, new ResultCallback() {
            @Override
            public void onFailure(Object msg, int code) {
                dismissProgressView();
                Log.d("startServiceError", selectedTime.equals("") ? defaultTime : selectedTime + ":00");
                makeToast("发起服务失败");
            }

            @Override
            public void onSuccess(Object res) {
                dismissProgressView();
                makeToast("发起服务成功");
                // The event is also delivered to this activity's own onEventMainThread, which
                // calls getData, in addition to the explicit call below.
                EventBus.getDefault().post(new OutstoreRefreshEvent());
                DialogManager.getInstance().showServiceStatusDialog(ServiceOutstoreActivity.this,0,"");
                // Clearing the data first empties the list on screen while the reload is in
                // flight.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getData();

            }
        });
    }


    /**
     * Binds one row per ServiceOutstoreModel, showing its id and time and wiring two buttons that
     * each pass the item's id to another screen.
     */
    private class OutstoreAdapter extends BaseQuickAdapter<ServiceOutstoreModel, BaseViewHolder> {

        public OutstoreAdapter( ) {
            super(R.layout.item_outstore_service);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ServiceOutstoreModel item) {

            helper.setText(R.id.tv_id, item.getId())
                    .setText(R.id.tv_time, item.getTime());
            helper.getView(R.id.tv_to_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ServiceOutstoreActivity.this, OutstoreHistroyActivity.class).putExtra("cancelStatus", "")
                            .putExtra("isServer", false).putExtra("outstoreId", item.getId()));
                }
            });
            helper.getView(R.id.tv_start_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stored in the activity before navigating, so submitService later sends this
                    // id as outBoundNo.
                    outboundNo = item.getId();
                    startActivity(new Intent(ServiceOutstoreActivity.this, ServiceOutstoreCommitActivity.class).putExtra("outBoundNo", outboundNo));

                }
            });
        }
    }

    /**
     * Reuses the single error view made by initErrorView and only changes its message. It is null
     * until initErrorView has run.
     */
    public View buildEmptyView(String reason) {
        errorMessage.setText(reason);
        return errorView;
    }

    /**
     * Fetches the orders for the current user. A failure shows the error view with a blank
     * message. A parsed empty list shows the error view with a no-orders message, and a non-empty
     * list replaces the adapter data. A null parse result leaves the list unchanged.
     */
    public void getData() {
        StoneApi.getInstance().getServiceableOutBoundList(getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onFailure(Object msg, int code) {
                adapter.setEmptyView(buildEmptyView(""));
            }

            @Override
            public void onSuccess(Object res) {

                // The response text is parsed as a JSON array of ServiceOutstoreModel through a
                // TypeToken, because a generic List type cannot be passed as a plain class.
                List<ServiceOutstoreModel> list = GsonHolder.getGson().fromJson(res.toString(), new TypeToken<List<ServiceOutstoreModel>>() {
                }.getType());
                if (list != null) {
                    if (list.size() == 0) {
                        adapter.setEmptyView(buildEmptyView("暂无可发起服务的订单"));
                    } else {
                        adapter.setNewData(list);
                    }
                }
            }
        });

    }

    public ViewGroup errorView;
    public TextView errorMessage, reloadButton;

    public void initErrorView() {
        // Inflated without a parent so it can be handed to the adapter as an empty view later.
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessage = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorView.findViewById(R.id.tv_reload);
        // Reload swaps in the loading placeholder and then refetches. getData later replaces the
        // placeholder with the list or the error view.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getData();
            }
        });
    }

    public void showLoadingView() {
        // The loading layout is inflated against mainList's parent and shown in place of rows
        // while the adapter has no data.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, since EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setupList();
        // The loading placeholder stays until getData's callback sets an error view or new data.
        showLoadingView();
        getData();
    }

    /**
     * Any OutstoreRefreshEvent, including the one submitService posts, reloads the list.
     */
    @Subscribe
    public void onEventMainThread(OutstoreRefreshEvent m) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from being delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        onBackPressed();
    }


    @Override
    public int getContentViewID() {
        return R.layout.activity_service_outstore;

    }

    /**
     * Shows the time wheel for date. onDateClick lets the user pick another day, which closes this
     * dialog and opens a new wheel for that day.
     */
    public void showWheelView(final String strings[], final String date) {
        final WheelPickerDialog wheelDialog = WheelPickerDialog.newInstance(strings, "", "", true,
                false, true, date);
        wheelDialog.setListener(new WheelPickerDialog.WheelPickerListener() {
            @Override
            public void onCancel(final String data) {
                wheelDialog.dismiss();
            }

            @Override
            public void onSelected(String data) {

            }

            @Override
            public void onConfirm(final String data) {
                // The blank entry leaves selectedTime empty, so submitService falls back to the
                // current time.
                if (!data.equals("")){
                    selectedTime = date + " " + data;
                }else {
                    selectedTime = data;
                }

                wheelDialog.dismiss();
                // getData runs before submitService, and submitService's success callback fetches
                // the list again.
                getData();
                submitService();
            }

            @Override
            public void onDateClick(final TextView tv) {
                showDatePicker(true, tv, wheelDialog);
            }
        });
        wheelDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so startMonth is compared unchanged
     * but shown as startMonth + 1.
     */
    private void showDatePicker(boolean isStart, final TextView tv, final WheelPickerDialog wheel) {
        Calendar calendar = Calendar.getInstance();
        new DateRangeDialog(this, 0, new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker view, int startYear,
                                       int startMonth, int startDay, DatePicker view2, int endYear,
                                       int endMonth, int endDay, TextView textView) {
                String.format("", startYear,
                        startMonth + 1, startDay);

                // The picked day is written into the wheel's date label as yyyy-MM-dd.
                tv.setText(startYear + "-"
                        + ((startMonth + 1) > 9 ? (startMonth + 1) : "0" + (startMonth + 1)) + "-"
                        + (startDay > 9 ? startDay : "0" + startDay) + "");
                // Picking today opens the wheel limited to the remaining slots, and any other day
                // opens the full-day wheel. In both cases the old wheel is dismissed first.
                if ((calendar.get(Calendar.YEAR) == startYear) && (calendar.get(Calendar.MONTH) == (startMonth)) && ((calendar.get(Calendar.DAY_OF_MONTH) == startDay))) {
                    wheel.dismiss();
                    showTodayTimeWheel();
                } else {
                    wheel.dismiss();
                    showAllDayTimeWheel(startYear + "-"
                            + ((startMonth + 1) > 9 ? (startMonth + 1) : "0" + (startMonth + 1)) + "-"
                            + (startDay > 9 ? startDay : "0" + startDay) + "");
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), true, isStart,System.currentTimeMillis()).show();

    }

}
