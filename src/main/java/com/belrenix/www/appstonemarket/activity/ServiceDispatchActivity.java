/*
 * Shows a paged, filterable list of service records and lets the user dispatch or review service
 * staff for each one. onCreate seeds a one-week date range, builds the RecyclerView with
 * ServiceMyAdapter and loads page 1. The drawer's date, company-name and status filters live in
 * fields that loadServices reads on every request. pageIndex holds the next page, so
 * scroll-to-bottom loads append rows while refreshList restarts at page 1. Row buttons call
 * dispatchPerson, which fetches free staff and opens a dispatch dialog, and assignPersons submits
 * an assignment and then reloads the list.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WheelView.WheelPickerDialog;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ServiceMyModel;
import com.belrenix.www.appstonemarket.model.ServicePersonModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import com.google.gson.reflect.TypeToken;
import app.net.http.request.callback.ResultCallback;

import java.util.Calendar;
import java.util.List;

/**
 * 客户服务列表
 */

public class ServiceDispatchActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.ed_company_name)
    EditText edCompanyName;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.main_list)
    RecyclerView mainList;
    @Bind(R.id.tv_service_status)
    TextView tvServiceStatus;
    @Bind(R.id.layout_drawer)
    DrawerLayout drawerLayout;
    String userCode;
    /**
     * Rows requested per page; sent with every list request.
     */
    public int pageSize = 20;
    //下一次要加载的页码
    public int pageIndex = 1;


    /**
     * Start and end of the date filter, with months stored 1-based (January is 1).
     * initDefaultDates and the date picker write them in this form, and isDateRangeValid and
     * loadServices read them.
     */
    public int startYear;
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endMonth;
    public int endDay;
    /**
     * Status code sent with each list request; it starts at 0, and setStatusFilter sets it within
     * 0 to 5.
     */
    public int statusCode = 0;//服务记录的状态值
    ServiceMyAdapter adapter;
    public TextView errorMessage;
    public TextView reloadButton;
    public ViewGroup errorView;
    String serviceName, serviceKind, serviceCode;
    String[] statusOptions = new String[]{"", "", "", "", "", ""};


    /**
     * Maps a status label to its code through an intermediate number; for example "进行中" gives 3,
     * so statusCode becomes 3 and the next search filters on it. A label matching no case leaves
     * the number at -1, which also matches nothing in the second switch. In that case statusCode
     * keeps its previous value while the label text is still shown.
     */
    private void setStatusFilter(String statusName) {
        //未受理，已受理，派遣中，进行中，已取消，已完成

        Integer statusNumber = -1;
        switch (statusName) {
            case "未受理":
                statusNumber = 0;
                break;
            case "已受理":
                statusNumber = 1;
                break;
            case "派遣中":
                statusNumber = 2;
                break;
            case "进行中":
                statusNumber = 3;
                break;
            case "已取消":
                statusNumber = 4;
                break;
            case "已完成":
                statusNumber = 5;
                break;
        }
        switch (statusNumber) {
            case 0:
                statusCode = 0;
                break;
            case 1:
                statusCode = 1;
                break;
            case 2:
                statusCode = 2;
                break;
            case 3:
                statusCode = 3;
                break;
            case 4:
                statusCode = 4;
                break;
            case 5:
                statusCode = 5;
                break;
        }
        tvServiceStatus.setText(statusName);
    }


    /**
     * Needs adapter to exist already. When the list scrolls near its end, the adapter calls
     * onLoadMoreRequested, which fetches the page at pageIndex. The custom footer tells the
     * adapter which views in layout_classic_white_footer to show for the loading, failed and end
     * states.
     */
    private void bindListeners() {
        //设置监听器
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            //上拉加载
            @Override
            public void onLoadMoreRequested() {
                //本页数据已经加载完成，加载下一页
                loadMore();
            }
        }, mainList);

        adapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
            //加载更多的底部视图
            @Override
            public int getLayoutId() {
                return R.layout.layout_classic_white_footer;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_failed;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progressbar;
            }
        });
    }

    /**
     * Sets the default filter to the seven days ending today. Calendar.MONTH counts from 0, so 1
     * is added to both months. calendar.add rolls back across month and year boundaries, so near
     * the start of a month the start date lands in the previous month. The locals shadow the
     * fields of the same names and are copied into them after the text views get unpadded
     * year-month-day strings.
     */
    private void initDefaultDates() {
        //初始按照当前时间查询，最小一周
        Calendar calendar = Calendar.getInstance();
        int endYear = calendar.get(Calendar.YEAR);
        int endMonth = calendar.get(calendar.MONTH) + 1;
        int endDay = calendar.get(calendar.DAY_OF_MONTH);
        //开始时间
        calendar.add(calendar.DAY_OF_MONTH, -7);
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(calendar.MONTH) + 1;
        int startDay = calendar.get(calendar.DAY_OF_MONTH);
        tvStartTime.setText(startYear + "-" + startMonth + "-" + startDay);
        tvEndTime.setText(endYear + "-" + endMonth + "-" + endDay);

        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;

        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }


    /**
     * Order matters: the error view is built first, and the adapter must exist before
     * bindListeners registers paging on it. The adapter is attached to the list last.
     */
    private void initView() {

        initErrorView();

        mainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceMyAdapter();
        bindListeners();
        mainList.setAdapter(adapter);
    }

    /**
     * Requests the page stored in pageIndex without resetting it. loadServices advances pageIndex
     * only when rows arrive, so a retry after a failure asks for the same page.
     */
    private void loadMore() {
        loadServices(false);
    }

    //重置过滤条件
    private void resetFilter() {
        // Restores the one-week default range and clears the company name. The status filter and
        // the list stay as they are until the next search.
        initDefaultDates();
        edCompanyName.setText("");
    }


    //刷新当前列表（从第一页开始）
    private void refreshList() {
        // Page 1 is requested with isRefresh true, so the result replaces the adapter's rows
        // instead of being appended.
        pageIndex = 1;
        loadServices(true);
    }


    /**
     * Returns the single errorView inflated in initErrorView, so every empty or error state reuses
     * that same view with new text.
     */
    public View showEmptyMessage(String message) {
        this.errorMessage.setText(message);
        return this.errorView;
    }


    /**
     * Compares year, then month, then day, so equal start and end dates are valid and only a start
     * after the end is rejected. For example, with equal years and months, start day 10 and end
     * day 9 fails the third test.
     */
    public boolean isDateRangeValid() {
        if (endYear < startYear) return false;
        if ((endYear == startYear) && (endMonth < startMonth)) return false;
        if ((endYear == startYear) && (endMonth == startMonth) && (endDay < startDay)) {
            return false;
        }
        return true;
    }


    /**
     * Inflated with no parent because the adapter later places it as its empty view. The reload
     * button first swaps in the loading view, then reloads from page 1.
     */
    public void initErrorView() {
        this.errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        this.errorMessage = errorView.findViewById(R.id.tv_field_message);
        reloadButton = errorView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingFooter();
                refreshList();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default dates must be set before refreshList, because loadServices sends them. Both
        // calls use the bound view fields, so they run after super.onCreate.
        initDefaultDates();
        initView();
        //进入页面马上加载一次
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_dispatch;
    }

    /**
     * All clickable views share this handler, which branches on the clicked view's ID.
     * ed_company_name is listed but has no case, so tapping it does nothing here.
     */
    @OnClick({R.id.iv_back, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_reset, R.id.tv_service_status, R.id.tv_search, R.id.tv_search_filter, R.id.ed_company_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回按钮
                onBackPressed();
                break;
            case R.id.tv_start_time:
                showDatePicker(true);
                break;
            case R.id.tv_end_time:
                showDatePicker(false);
                break;
            case R.id.tv_reset:
                //重置
                resetFilter();
                break;
            case R.id.tv_service_status:
                showStatusPicker();
                break;
            // Opens the right-side filter drawer only when it is not already open.
            case R.id.tv_search_filter:
                //显示过滤查询
                if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            // The search is blocked with a toast when the start date is after the end date.
            // Otherwise the drawer closes and the list reloads from page 1 with the current
            // filters.
            case R.id.tv_search:
                //点击查询
                if (!isDateRangeValid()) {
                    makeToast("开始时间不能大于结束时间!");
                    return;
                }
                drawerLayout.closeDrawer(Gravity.RIGHT);
                refreshList();
                break;
        }
    }

    //显示加载中的视图
    public void showLoadingFooter() {
        // Sets the loading layout as the adapter's empty view under the list's parent, so it shows
        // while the adapter has no rows.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }


    /**
     * Shows the status labels in a wheel picker. Confirm applies the chosen label through
     * setStatusFilter and closes the dialog, cancel only closes it, and moving the wheel
     * (onSelected) changes nothing.
     */
    public void showStatusPicker() {
        final WheelPickerDialog picker = WheelPickerDialog.newInstance(statusOptions, "", "", true, false, true);
        picker.setListener(new WheelPickerDialog.WheelPickerListener() {
            @Override
            public void onCancel(String value) {
                picker.dismiss();
            }

            @Override
            public void onSelected(String value) {
            }

            @Override
            public void onConfirm(String value) {
                setStatusFilter(value);
                picker.dismiss();
            }

            @Override
            public void onDateClick(TextView cancelButton) {
            }

        });
        picker.show(getSupportFragmentManager(), "");
    }


    //最小粒度是天，无法选择小时
    private void showDatePicker(final boolean isStart) {
        Calendar cal = Calendar.getInstance();
        // Only the dialog's first picker is read, so its values go to the start or end fields
        // depending on isStart. DatePicker months are 0-based, hence the +1 here and the -1 when
        // the stored month is passed to the dialog below.
        DateRangeDialog.OnDateRangeSetListener dateSetListener = new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker start, int startYear, int startMonth, int startDay,
                          DatePicker end, int endYear, int endMonth, int endDay, TextView okButton) {
                //只使用第一个日期选择器的值
                String date = String.format("", startYear, startMonth + 1, startDay);
                if (isStart) {
                    tvStartTime.setText(date);
                    ServiceDispatchActivity.this.startYear = startYear;
                    ServiceDispatchActivity.this.startMonth = startMonth + 1;
                    ServiceDispatchActivity.this.startDay = startDay;
                } else {
                    tvEndTime.setText(date);
                    ServiceDispatchActivity.this.endYear = startYear;
                    ServiceDispatchActivity.this.endMonth = startMonth + 1;
                    ServiceDispatchActivity.this.endDay = startDay;
                }
            }
        };
        // The dialog opens on the date stored for the field being edited; for example, stored
        // month 3 is passed as 2.
        int dateYear = isStart ? startYear : endYear;
        int dateMonth = isStart ? startMonth : endMonth;
        int dateDay = isStart ? startDay : endDay;
        DateRangeDialog dateDialog = new DateRangeDialog(this, 0, dateSetListener,
                dateYear, dateMonth - 1, dateDay, true, isStart);
        dateDialog.show();
    }


    //查询空闲的服务人员并显示分派对话框
    private void dispatchPerson(final String serviceCode, String serKind, final String dialogType) {
        // Asks for up to 1000 free staff from page 1 in one request. A null or empty response and
        // an empty parsed list both end in the same toast. Otherwise the dispatch dialog receives
        // the list with the service code, the kind, the current user's ID and dialogType, which
        // the row's status sets to "fix" or "check".
        showProgressView("");
        StoneApi.getInstance().getFreeServiceUser(1000, 1, serviceCode, serKind, new ResultCallback() {
            @Override
            public void onFailure(Object message, int errNumber) {
                dismissProgressView();
                makeToast("");
            }

            @Override
            public void onSuccess(Object message) {
                dismissProgressView();
                if (message == null || message.equals("")) {
                    makeToast("暂无空闲的服务人员!");
                    return;
                }
                List<ServicePersonModel> userList = GsonHolder.getGson().fromJson(message.toString(),
                        new TypeToken<List<ServicePersonModel>>() {
                        }.getType());
                if (userList.size() == 0) {
                    makeToast("暂无空闲的服务人员!");
                } else {
                    DialogManager.getInstance().showDispatchDialog(ServiceDispatchActivity.this, dialogType, serviceCode,
                            "" + getCurrentLoginUser().getId(), serKind, userList);
                }
            }
        });
    }


    //查询列表
    private void loadServices(final boolean isRefresh) {
        showProgressView("");

        // The filters are read at call time, so any change made in the drawer applies to the next
        // request. Dates go out as unpadded year-month-day strings, and both callbacks dismiss the
        // progress view shown above.
        StoneApi.getInstance().getBmBalanceUnused(pageSize, pageIndex, statusCode, userCode,
                edCompanyName.getText().toString(), startYear + "-" + startMonth + "-" + startDay,
                endYear + "-" + endMonth + "-" + endDay, new ResultCallback() {
                    @Override
                    public void onFailure(Object message, int errNumber) {
                        dismissProgressView();
                        // A refresh failure only shows a toast. A load-more failure switches the
                        // footer to its failed view so the adapter can request the same page
                        // again.
                        if (isRefresh) {
                            makeToast("");
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object message) {
                        dismissProgressView();
                        if (message == null || message.equals("")) {
                            adapter.setEmptyView(showEmptyMessage(""));
                            return;
                        }
                        List<ServiceMyModel> serviceTreeList = GsonHolder.getGson().fromJson(message.toString(),
                                new TypeToken<List<ServiceMyModel>>() {
                                }.getType());
                        // An empty page means there is no more data. On refresh the old rows are
                        // cleared before the empty view is shown; on load-more the footer switches
                        // to its end view and paging stops.
                        if (serviceTreeList.size() == 0) {//当前页面没有数据了
                            if (isRefresh) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(showEmptyMessage(""));
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {//本页面有数据
                            if (isRefresh) {
                                // Page 1 has just loaded, so the next load-more asks for page 2.
                                // On append pageIndex moves one further; for example, after page 2
                                // arrives it becomes 3, and loadMoreComplete lets the adapter
                                // trigger the next request.
                                pageIndex = 2;
                                adapter.setNewData(serviceTreeList);
                            } else {
                                pageIndex++;
                                adapter.addData(serviceTreeList);
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                });

    }

    //提交分配
    public void assignPersons(String[] uuids, String serviceCode, final String serviceName) {
        showProgressView("");
        // Sends the current user's ID, the chosen staff UUIDs and the service. On success the list
        // reloads from page 1 so the record's new state shows.
        StoneApi.getInstance().shareService("" + getCurrentLoginUser().getId(), uuids, serviceCode, serviceName,
                new ResultCallback() {
                    @Override
                    public void onFailure(Object message, int errNumber) {
                        dismissProgressView();
                        makeToast("");
                    }

                    @Override
                    public void onSuccess(Object message) {
                        dismissProgressView();
                        makeToast("");
                        refreshList();
                    }
                });
    }

    /**
     * Binds each ServiceMyModel to an item_service_my row. Rows are recycled, so convert sets
     * visibility, text, enabled state and listeners on each call instead of relying on the
     * previous item's values.
     */
    private class ServiceMyAdapter extends BaseQuickAdapter<ServiceMyModel, BaseViewHolder> {
        public ServiceMyAdapter() {
            super(R.layout.item_service_my);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ServiceMyModel item) {
            View layout_msg1 = helper.getView(R.id.layout_msg1);
            View layout_msg2 = helper.getView(R.id.layout_msg2);
            View layout_msg3 = helper.getView(R.id.layout_msg3);
            View layout_msg4 = helper.getView(R.id.layout_msg4);
            TextView tv_status = helper.getView(R.id.tv_status);
            // Message block 3 is hidden for every row; blocks 1, 2 and 4 and the status badge are
            // shown.
            layout_msg1.setVisibility(View.VISIBLE);
            layout_msg2.setVisibility(View.VISIBLE);
            layout_msg3.setVisibility(View.GONE);
            layout_msg4.setVisibility(View.VISIBLE);
            tv_status.setVisibility(View.VISIBLE);
            //设置信息
            helper.setText(R.id.tv_type, item.getServicetype().equals("") ? "" : "")
                    .setText(R.id.tv_title2, item.getServicetype().equals("") ? "" : "")
                    .setText(R.id.tv_msg2, item.getServicetype().equals("") ? item.getServicekind() : item.getOutBoundNo())
                    .setText(R.id.tv_title1, "")
                    .setText(R.id.tv_msg1, item.getUser_name())
                    .setText(R.id.tv_title4, "")
                    .setText(R.id.tv_msg4, item.getAppointtime());
            ImageView img_logo = helper.getView(R.id.img_logo);
            // The same servicetype comparison picks the row text, the logo and, in btn1, the
            // screen to open. getServicetype() must not return null, since equals is called on it.
            img_logo.setImageResource(item.getServicetype().equals("") ? R.drawable.img_market_service : R.drawable.img_outstore_service);

            final TextView btn1, btn2, btn3;
            btn1 = helper.getView(R.id.tv_btn1);
            btn2 = helper.getView(R.id.tv_btn2);
            btn3 = helper.getView(R.id.tv_btn3);

            // Opens the record: either the market service screen in "check" mode with the record
            // ID, or the outbound history screen with isServer true and the outbound number.
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getServicetype().equals("")) {
                        //查看市场服务记录
                        startActivity(new Intent(ServiceDispatchActivity.this, ServiceMarketActivity.class)
                                .putExtra("type", "check").putExtra("serviceId", "" + item.getId()));
                    } else {
                        //查看出库服务记录
                        startActivity(new Intent(ServiceDispatchActivity.this, OutstoreHistroyActivity.class)
                                .putExtra("isServer", true).putExtra("outstoreId", item.getOutBoundNo()));
                    }
                }
            });
            //对状态栏和服务人进行特殊操作  未受理，已受理，派遣中，进行中，已完成，已取消
            Integer statusNumber = -1;
            // Maps the status strings "0" to "5" to 0 to 5. Anything else stays -1 and matches no
            // case below, leaving the badge and buttons as they were. A null status throws
            // NullPointerException, because a switch on a String calls its hashCode.
            switch (item.getStatus()) {
                case "0": statusNumber = 0;break;
                case "1": statusNumber = 1;break;
                case "2": statusNumber = 2;break;
                case "3": statusNumber = 3;break;
                case "4": statusNumber = 4;break;
                case "5": statusNumber = 5;break;
            }
            // Each status sets its badge background and the label of btn3, and hides btn2.
            // Statuses 0 to 3 open the dispatch dialog in "fix" mode.
            switch (statusNumber) {
                case 0: //未受理
                    tv_status.setBackgroundResource(R.drawable.shape_status_service_my_1);
                    tv_status.setText("");
                    btn2.setVisibility(View.GONE);
                    btn3.setText("派遣服务人员");
                    btn3.setEnabled(true);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dispatchPerson("" + item.getId(), item.getServicetype(), "fix");
                        }
                    });
                    break;
                case 1: //已受理
                    tv_status.setBackgroundResource(R.drawable.shape_status_service_my_2);
                    tv_status.setText("");
                    btn2.setVisibility(View.GONE);
                    btn3.setText("管理服务人员");
                    btn3.setEnabled(true);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dispatchPerson("" + item.getId(), item.getServicetype(), "fix");
                        }
                    });
                    break;
                case 2: //派遣中
                    tv_status.setBackgroundResource(R.drawable.shape_status_service_my_3);
                    tv_status.setText("");
                    btn2.setVisibility(View.GONE);
                    btn3.setEnabled(true);
                    btn3.setText("查看服务人员");
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dispatchPerson("" + item.getId(), item.getServicetype(), "fix");
                        }
                    });
                    break;
                case 3: //进行中
                    tv_status.setBackgroundResource(R.drawable.shape_status_service_my_4);
                    tv_status.setText("");
                    btn2.setVisibility(View.GONE);
                    btn3.setEnabled(true);
                    btn3.setText("查看服务人员");
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dispatchPerson("" + item.getId(), item.getServicetype(), "fix");
                        }
                    });
                    break;
                // Completed and cancelled records open the dialog in "check" mode instead.
                case 5: //已服务完成
                    tv_status.setBackgroundResource(R.drawable.shape_status_service_my_1);
                    tv_status.setText("");
                    btn2.setVisibility(View.GONE);
                    btn3.setEnabled(true);
                    btn3.setText("查看服务人员");
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dispatchPerson("" + item.getId(), item.getServicetype(), "check");
                        }
                    });
                    break;
                case 4://已取消
                    tv_status.setBackgroundResource(R.drawable.shape_status_service_my_1);
                    tv_status.setText("");
                    btn2.setVisibility(View.GONE);
                    // Disabling btn3 keeps taps from reaching the listener set below, so cancelled
                    // records cannot open the dialog.
                    btn3.setEnabled(false);
                    btn3.setText("查看服务人员");
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dispatchPerson("" + item.getId(), item.getServicetype(), "check");
                        }
                    });
                    break;
            }
        }
    }
}
