/*
 * Shows a swipe-to-refresh list of service records for the logged-in user, either from the
 * requesting side (type "user") or the serving side (type "server"), filtered by a status argument
 * of "going" or "finish". onViewCreated reads the arguments, builds the list and its adapter,
 * shows a loading placeholder and calls loadData, which picks the StoneApi query by fieldType and
 * fills ServiceListAdapter or an empty/error view. The adapter binds each row according to
 * fieldType and status, and wires its three buttons either to detail screens or to confirm
 * dialogs. Those dialogs lead to startWork, submitOrCancel or submitRequest, while a server-side
 * "已受理" row calls receiveService directly. Each of these calls the API and then changes the row's
 * status or removes the row from the adapter's data. submitRequest also posts a
 * ServiceFinishedEvent on EventBus, which makes any registered instance whose status is "finish"
 * reload its list.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.OutstoreHistroyActivity;
import com.belrenix.www.appstonemarket.activity.ServerUploadImageActivity;
import com.belrenix.www.appstonemarket.activity.ServiceGradeActivity;
import com.belrenix.www.appstonemarket.activity.ServiceMarketActivity;
import com.belrenix.www.appstonemarket.activity.ServicePersonActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ServiceMyModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders.ServiceFinishedEvent;

import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class ServiceMyFragment extends BasiceFragment {

    /**
     * Taken from the "type" argument and set to "user" when it is absent. loadData and convert act
     * only on "user" and "server", and initRecyclerView checks for "dispatch" to add the load-more
     * footer.
     */
    String fieldType;
    /**
     * Taken from the "status" argument with no default. "finish" sends "5" as the query filter and
     * makes the fragment reload on ServiceFinishedEvent. convert binds rows only for "going" and
     * "finish".
     */
    String status;

    /**
     * A single error view is inflated by initErrorView and reused. showErrorMessage changes only
     * its message text before it is handed to the adapter as the empty view.
     */
    public ViewGroup errorView;
    public TextView errorMessageView;
    public TextView reloadView;

    /**
     * Created in initRecyclerView. The load callbacks, showLoadingView and the action methods all
     * use it, so initRecyclerView must run before any of them.
     */
    ServiceListAdapter adapter;
    /**
     * Filled by ButterKnife.bind in onCreateView and reset to null by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.main_list)
    RecyclerView mainList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;

    /**
     * Read from the hosting BaseActivity in onViewCreated. Its id is the user id sent by both list
     * queries and by receiveService.
     */
    SystemUser currentUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps the same fragment from being registered with EventBus
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_service_my, container, false);
        // Binding right after inflation fills mainList and swipeToLoadLayout before onViewCreated
        // uses them in initRecyclerView.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null. A list callback that arrives later therefore
        // finds swipeToLoadLayout null, and the callbacks check for that before stopping the
        // spinner.
        ButterKnife.unbind(this);
        // Unregistering when the view goes stops ServiceFinishedEvent from starting reloads while
        // there is no list to fill.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe
    public void onEventMainThread(ServiceFinishedEvent event) {
        // Only a list showing finished services reloads. A service completed through submitRequest
        // in another list then appears here, while a "going" list ignores the event.
        if ("finish".equals(status)) {
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments bundle, because it is read here without a
        // null check.
        Bundle bundle = this.getArguments();
        // For example, a bundle without a "type" key gives "user", and one with "server" gives
        // "server".
        fieldType = bundle.getString("type") != null ? bundle.getString("type") : "user";
        status = bundle.getString("status");
        // The cast requires the host context to be a BaseActivity.
        currentUser = ((BaseActivity) getContext()).getCurrentLoginUser();
        // initRecyclerView must come before showLoadingView, because it creates the adapter that
        // showLoadingView sets the empty view on. fieldType is read first because initRecyclerView
        // checks it for "dispatch".
        initRecyclerView();
        showLoadingView();
        loadData();
    }

    private void loadData() {
        // For any fieldType other than "user" or "server", no request is sent and the adapter
        // keeps its current empty view.
        switch (fieldType) {
            case "user":
                loadUserList();
                break;
            case "server":
                loadServerList();
                break;
        }
    }

    private void loadServerList() {
        // A status of "finish" sends "5" as the filter and any other status sends null, so status
        // must be non-null here. The id is sent as a string made by concatenating it with "".
        StoneApi.getInstance().searchWaiterServiceType0("" + currentUser.getId(), status.equals("finish") ? "5" : null, new ResultCallback() {
            @Override
            public void onFailure(Object data, int type) {
                // The view may have been unbound by the time the response arrives, so the spinner
                // is stopped only if it still exists.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                adapter.setEmptyView(showErrorMessage("请求失败"));
            }

            @Override
            public void onSuccess(Object data) {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                }

                // A response that equals the empty string is treated as "no data" before any JSON
                // parsing is tried.
                if (data.equals("")) {
                    adapter.setEmptyView(showErrorMessage("暂无数据"));
                    return;
                }
                // The TypeToken keeps the element type, so Gson builds ServiceMyModel objects
                // rather than generic maps. setNewData then replaces the adapter's whole list with
                // the parsed result.
                List<ServiceMyModel> result = GsonHolder.getGson().fromJson(data.toString(), new TypeToken<List<ServiceMyModel>>() {
                }.getType());
                if (result.size() == 0) {
                    adapter.setEmptyView(showErrorMessage("暂无数据"));
                    return;
                }
                adapter.setNewData(result);
            }
        });
    }

    private void loadUserList() {
        // Without a logged-in user or a status, no request is sent.
        if (currentUser == null || status == null) return;

        // The filter works as in loadServerList ("5" for "finish", otherwise null), but it goes to
        // the user-side query.
        StoneApi.getInstance().searchServices("" + currentUser.getId(), status.equals("finish") ? "5" : null, new ResultCallback() {
            @Override
            public void onFailure(Object data, int type) {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                adapter.setEmptyView(showErrorMessage("请求失败"));
            }

            @Override
            public void onSuccess(Object data) {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                }

                // The empty-string response and the empty JSON list below both show the same
                // no-data message.
                if (data.equals("")) {
                    adapter.setEmptyView(showErrorMessage("暂无数据"));
                    return;
                }
                List<ServiceMyModel> result = GsonHolder.getGson().fromJson(data.toString(), new TypeToken<List<ServiceMyModel>>() {
                }.getType());
                if (result.size() == 0) {
                    adapter.setEmptyView(showErrorMessage("暂无数据"));
                    return;
                }
                adapter.setNewData(result);
            }
        });
    }

    private void setupLoadMoreFooter() {
        // Load more is attached only to mainList and only for "dispatch" lists, and the callback
        // has no body.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, mainList);

        // Points each load-more state at a child of layout_classic_white_footer: the progress bar
        // while loading, tv_load_failed on failure and tv_load_end when there is nothing more.
        adapter.setLoadMoreView(new LoadMoreView() {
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

    private void initRecyclerView() {
        // The error view is built first so that showErrorMessage has views to fill once any load
        // result arrives.
        initErrorView();
        mainList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ServiceListAdapter();
        // The footer is set up before setAdapter, so the adapter is complete when the list first
        // shows it.
        if (fieldType.equals("dispatch")) {
            setupLoadMoreFooter();
        }
        mainList.setAdapter(adapter);

        // Pull-to-refresh calls loadData without showLoadingView. Existing rows stay visible while
        // the spinner runs, and the callbacks stop the spinner.
        swipeToLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    /**
     * Every row uses item_service_my. Rows are recycled, so each bind method sets, for its own
     * mode, the visibility, text, enabled state and click listeners that the row relies on.
     */
    class ServiceListAdapter extends BaseQuickAdapter<ServiceMyModel, BaseViewHolder> {
        public ServiceListAdapter() {
            super(R.layout.item_service_my);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceMyModel item) {
            // A two-level switch on the fragment's fieldType and status picks one of four bind
            // methods. Any other combination changes nothing in the row.
            switch (fieldType) {
                case "user":
                    switch (status) {
                        case "going":
                            // The position read at bind time is stored in the row's action
                            // listeners and later used to index the adapter's data when the action
                            // completes.
                            bindUserPendingItem(helper, item, helper.getAdapterPosition());
                            break;
                        case "finish":
                            bindUserDoneItem(helper, item);
                            break;
                    }
                    break;
                case "server":
                    switch (status) {
                        case "going":
                            bindServerPendingItem(helper, item, helper.getAdapterPosition());
                            break;
                        case "finish":
                            bindServerDoneItem(helper, item);
                            break;
                    }
                    break;
            }
        }

        private void bindServerDoneItem(BaseViewHolder helper, final ServiceMyModel item) {
            // Finished server rows show the message rows 1 and 4 and hide the status badge.
            helper.setVisible(R.id.layout_msg1, true)
                    .setVisible(R.id.layout_msg2, false)
                    .setVisible(R.id.layout_msg3, false)
                    .setVisible(R.id.layout_msg4, true).setVisible(R.id.tv_status, false);
            String str;
            // Any service type other than "市场服务" is shown as "出库服务". The same split picks the
            // row-2 text, the icon and the screen opened by the details button.
            if (item.getServiceType().equals("市场服务")) {
                str = "市场服务";
            } else {
                str = "出库服务";
            }
            helper.setText(R.id.tv_type, str)
                    .setText(R.id.tv_title2, item.getServiceType().equals("市场服务") ? "类型 :  " : "出库单 :  ")
                    .setText(R.id.tv_msg2, item.getServiceType().equals("市场服务") ? item.getServiceKind() : item.getOutBoundNo())
                    .setText(R.id.tv_title1, "商户 :  ")
                    .setText(R.id.tv_msg1, item.getOrgName())
                    .setText(R.id.tv_title4, "预约时间 :  ")
                    .setText(R.id.tv_msg4, item.getAppointTime());
            ImageView img_logo = helper.getView(R.id.img_logo);
            img_logo.setImageResource(item.getServiceType().equals("市场服务") ? R.drawable.img_market_service : R.drawable.img_outstore_service);
            final TextView btn1 = helper.getView(R.id.tv_btn1);
            TextView btn2 = helper.getView(R.id.tv_btn2);
            TextView btn3 = helper.getView(R.id.tv_btn3);

            btn1.setText("服务详情");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Market services open ServiceMarketActivity in "check" mode by service id.
                    // Other types open OutstoreHistroyActivity by outbound number with isServer
                    // true.
                    if (item.getServiceType().equals("市场服务")) {
                        startActivity(new Intent(getContext(), ServiceMarketActivity.class)
                                .putExtra("type", "check")
                                .putExtra("serviceId", item.getServiceId()));
                    } else {
                        startActivity(new Intent(getContext(), OutstoreHistroyActivity.class)
                                .putExtra("cancelStatus", "")
                                .putExtra("isServer", true).putExtra("outstoreId",
                                        item.getOutBoundNo()));
                    }
                }
            });

            btn2.setText("查看照片");
            // Photos can be viewed only for rows whose type is exactly "出库服务". Other types get a
            // disabled button.
            btn2.setEnabled(item.getServiceType().equals("出库服务"));
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the upload screen in "see" mode, passing both the service id and the
                    // outbound number.
                    getContext().startActivity(new Intent(getContext(), ServerUploadImageActivity.class)
                            .putExtra("id", item.getServiceId())
                            .putExtra("type", "see")
                            .putExtra("outId", item.getOutBoundNo()));
                }
            });

            // The label and the enabled state both follow whether getEvalStatus equals "已评价". When
            // it does, a click opens ServiceGradeActivity in "check" mode for this service and
            // type.
            btn3.setText(item.getEvalStatus().equals("已评价") ? "查看评价" : "暂无评价");
            btn3.setEnabled(item.getEvalStatus().equals("已评价") ? true : false);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getEvalStatus().equals("已评价")) {
                        startActivity(new Intent(getContext(), ServiceGradeActivity.class).putExtra("type", "check").putExtra("id", item.getServiceId()).putExtra("service_type", item.getServiceType()));
                    } else {
                        startActivity(new Intent(getContext(), ServiceGradeActivity.class).putExtra("type", "do").putExtra("id", item.getServiceId()).putExtra("service_type", item.getServiceType()));
                    }
                }
            });

        }

        private void bindServerPendingItem(BaseViewHolder helper, final ServiceMyModel item, final int position) {
            // Pending server rows also show message row 2 and the status badge. Their second and
            // third buttons depend on the row's status below.
            helper.setVisible(R.id.layout_msg1, true)
                    .setVisible(R.id.layout_msg2, true)
                    .setVisible(R.id.layout_msg3, false)
                    .setVisible(R.id.layout_msg4, true).setVisible(R.id.tv_status, true);
            String str;
            if (item.getServiceType().equals("市场服务")) {
                str = "市场服务";
            } else {
                str = "出库服务";
            }
            helper.setText(R.id.tv_type, str)
                    .setText(R.id.tv_title2, item.getServiceType().equals("市场服务") ? "类型 :  " : "出库单 :  ")
                    .setText(R.id.tv_msg2, item.getServiceType().equals("市场服务") ? item.getServiceKind() : item.getOutBoundNo())
                    .setText(R.id.tv_title1, "商户 :  ")
                    .setText(R.id.tv_msg1, item.getOrgName())
                    .setText(R.id.tv_title4, "预约时间 :  ")
                    .setText(R.id.tv_msg4, item.getAppointTime());
            ImageView img_logo = helper.getView(R.id.img_logo);
            img_logo.setImageResource(item.getServiceType().equals("市场服务") ? R.drawable.img_market_service : R.drawable.img_outstore_service);
            final TextView btn1 = helper.getView(R.id.tv_btn1);
            final TextView btn2 = helper.getView(R.id.tv_btn2);
            final TextView btn3 = helper.getView(R.id.tv_btn3);

            btn1.setText("服务详情");
            // This local named status hides the fragment's status field for the rest of the
            // method. Here it is the badge view, not the list filter.
            TextView status = helper.getView(R.id.tv_status);
            status.setText(item.getStatus());
            // The third button moves the service forward. "已受理" calls receiveService, which sets
            // the row to "派遣中". "派遣中" asks for confirmation and calls startWork, which sets it to
            // "进行中". "进行中" asks for confirmation and calls submitRequest, which removes the row.
            switch (item.getStatus()) {
                case "已受理":
                    status.setBackgroundResource(R.drawable.shape_status_service_my_2);
                    btn2.setText("上传照片");
                    btn2.setEnabled(false);
                    // A listener with no body is still set, so this recycled row does not keep an
                    // upload listener from an earlier row bound in another status.
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    btn3.setText("接收服务");
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Receiving needs no confirmation dialog. The bind-time position lets
                            // receiveService update this row's status.
                            receiveService(item.getServiceId(), position);
                        }
                    });
                    btn3.setEnabled(true);
                    break;
                case "进行中":
                    status.setBackgroundResource(R.drawable.shape_status_service_my_4);
                    btn2.setText("上传照片");
                    // Uploading is allowed only for types other than "市场服务". It opens the upload
                    // screen in "handle" mode.
                    btn2.setEnabled(item.getServiceType().equals("市场服务") ? false : true);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().startActivity(new Intent(getContext(), ServerUploadImageActivity.class)
                                    .putExtra("id", item.getServiceId())
                                    .putExtra("type", "handle")
                                    .putExtra("outId", item.getOutBoundNo()));
                        }
                    });
                    btn3.setText("服务完成");
                    btn3.setEnabled(true);
                    // this here is the adapter. The listener keeps the item and its position for
                    // the confirm step.
                    btn3.setOnClickListener(new FinishServiceListener(this, item, position));
                    break;
                case "派遣中":
                    status.setBackgroundResource(R.drawable.shape_status_service_my_3);
                    btn2.setText("上传照片");
                    btn2.setEnabled(item.getServiceType().equals("市场服务") ? false : true);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().startActivity(new Intent(getContext(), ServerUploadImageActivity.class)
                                    .putExtra("id", item.getServiceId())
                                    .putExtra("type", "handle")
                                    .putExtra("outId", item.getOutBoundNo()));
                        }
                    });
                    btn3.setText("开始服务");
                    // Starting asks for confirmation first. StartServiceConfirmListener then calls
                    // startWork with the kept id and position.
                    btn3.setOnClickListener(new StartServiceListener(this, item, position));
                    btn3.setEnabled(true);
                    break;
            }

            // Set after the switch, so every pending server row gets the same details action as
            // the finished ones, with isServer true.
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getServiceType().equals("市场服务")) {
                        startActivity(new Intent(getContext(), ServiceMarketActivity.class)
                                .putExtra("type", "check")
                                .putExtra("serviceId", item.getServiceId()));
                    } else {
                        startActivity(new Intent(getContext(), OutstoreHistroyActivity.class)
                                .putExtra("cancelStatus", "")
                                .putExtra("isServer", true).putExtra("outstoreId",
                                        item.getOutBoundNo()));
                    }
                }
            });
        }

        private void bindUserDoneItem(BaseViewHolder helper, final ServiceMyModel item) {
            // Unlike the server-side rows, the user-side rows put the type and kind (or the
            // outbound number) in message row 1 and show no merchant row.
            helper.setVisible(R.id.layout_msg1, true)
                    .setVisible(R.id.layout_msg2, false)
                    .setVisible(R.id.layout_msg3, false)
                    .setVisible(R.id.layout_msg4, true).setVisible(R.id.tv_status, false);
            String str;
            if (item.getServiceType().equals("市场服务")) {
                str = "市场服务";
            } else {
                str = "出库服务";
            }
            helper.setText(R.id.tv_type, str)
                    .setText(R.id.tv_title1, item.getServiceType().equals("市场服务") ? "类型 :  " : "出库单 :  ")
                    .setText(R.id.tv_msg1, item.getServiceType().equals("市场服务") ? item.getServiceKind() : item.getOutBoundNo())
                    .setText(R.id.tv_title4, "预约时间 :  ")
                    .setText(R.id.tv_msg4, item.getAppointTime());
            ImageView img_logo = helper.getView(R.id.img_logo);
            img_logo.setImageResource(item.getServiceType().equals("市场服务") ? R.drawable.img_market_service : R.drawable.img_outstore_service);
            final TextView btn1 = helper.getView(R.id.tv_btn1);
            TextView btn2 = helper.getView(R.id.tv_btn2);
            TextView btn3 = helper.getView(R.id.tv_btn3);

            btn1.setText("服务详情");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getServiceType().equals("市场服务")) {
                        startActivity(new Intent(getContext(), ServiceMarketActivity.class)
                                .putExtra("type", "check")
                                .putExtra("serviceId", item.getServiceId()));
                    } else {
                        startActivity(new Intent(getContext(), OutstoreHistroyActivity.class)
                                .putExtra("cancelStatus", "")
                                .putExtra("isServer", false).putExtra("outstoreId",
                                        item.getOutBoundNo()));
                    }
                }
            });

            btn2.setText("服务人员");
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type code is "scfw" for "市场服务" and "ckfw" for anything else. The cancel
                    // and finish confirm listeners use the same mapping.
                    startActivity(new Intent(getContext(), ServicePersonActivity.class).putExtra("id",
                            item.getServiceId()).putExtra("type", item.getServiceType().equals("市场服务") ? "scfw" : "ckfw"));
                }
            });

            // Rows not yet evaluated read "去评价", and clicking them opens ServiceGradeActivity in
            // "do" mode.
            btn3.setText(item.getEvalStatus().equals("已评价") ? "查看评价" : "去评价");
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getEvalStatus().equals("已评价")) {
                        startActivity(new Intent(getContext(), ServiceGradeActivity.class).putExtra("type", "check").putExtra("id", item.getServiceId()).putExtra("service_type", item.getServiceType()));
                    } else {
                        startActivity(new Intent(getContext(), ServiceGradeActivity.class).putExtra("type", "do").putExtra("id", item.getServiceId()).putExtra("service_type", item.getServiceType()));
                    }
                }
            });

            // The enabled states are set last, after every listener is attached. A row with status
            // "已取消" keeps its listeners, but all three buttons are disabled. Any other status
            // re-enables all three, so a recycled row does not stay disabled.
            if (item.getStatus().equals("已取消")) {
                btn1.setEnabled(false);
                btn2.setEnabled(false);
                btn3.setEnabled(false);
            } else {
                btn1.setEnabled(true);
                btn2.setEnabled(true);
                btn3.setEnabled(true);
            }
        }

        private void bindUserPendingItem(BaseViewHolder helper, final ServiceMyModel item, final int position) {
            // Pending user rows show message rows 1 and 4 and the status badge. Row 2 stays
            // hidden, because the type text is in row 1.
            helper.setVisible(R.id.layout_msg1, true)
                    .setVisible(R.id.layout_msg2, false)
                    .setVisible(R.id.layout_msg3, false)
                    .setVisible(R.id.layout_msg4, true)
                    .setVisible(R.id.tv_status, true);
            String str;
            if (item.getServiceType().equals("市场服务")) {
                str = "市场服务";
            } else {
                str = "出库服务";
            }
            helper.setText(R.id.tv_type, str)
                    .setText(R.id.tv_title1, item.getServiceType().equals("市场服务") ? "类型 :  " : "出库单 :  ")
                    .setText(R.id.tv_msg1, item.getServiceType().equals("市场服务") ? item.getServiceKind() : item.getOutBoundNo())
                    .setText(R.id.tv_title4, "预约时间 :  ")
                    .setText(R.id.tv_msg4, item.getAppointTime());
            ImageView img_logo = helper.getView(R.id.img_logo);
            img_logo.setImageResource(item.getServiceType().equals("市场服务") ? R.drawable.img_market_service : R.drawable.img_outstore_service);
            TextView status = helper.getView(R.id.tv_status);
            final TextView btn1 = helper.getView(R.id.tv_btn1);
            final TextView btn2 = helper.getView(R.id.tv_btn2);
            TextView btn3 = helper.getView(R.id.tv_btn3);

            status.setText(item.getStatus());
            btn1.setText("服务详情");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getServiceType().equals("市场服务")) {
                        startActivity(new Intent(getContext(), ServiceMarketActivity.class)
                                .putExtra("type", "check")
                                .putExtra("serviceId", item.getServiceId()));
                    } else {
                        startActivity(new Intent(getContext(), OutstoreHistroyActivity.class)
                                .putExtra("cancelStatus", "")
                                .putExtra("isServer", false).putExtra("outstoreId",
                                        item.getOutBoundNo()));
                    }
                }
            });

            // The user may edit and cancel only in "未受理". "已受理" and "派遣中" show the service staff
            // with cancel disabled. "进行中" shows the staff and a disabled progress label.
            switch (item.getStatus()) {
                case "未受理":
                    status.setBackgroundResource(R.drawable.shape_status_service_my_1);
                    btn2.setText("修改服务");
                    // Editing is enabled only for "市场服务" rows. It opens ServiceMarketActivity in
                    // "fix" mode by service id.
                    btn2.setEnabled(item.getServiceType().equals("市场服务") ? true : false);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), ServiceMarketActivity.class)
                                    .putExtra("type", "fix")
                                    .putExtra("serviceId", item.getServiceId()));
                        }
                    });
                    btn3.setText("取消服务");
                    // Cancelling asks for confirmation. CancelServiceConfirmListener then calls
                    // submitOrCancel with action "2".
                    btn3.setOnClickListener(new CancelServiceListener(this, item, position));
                    btn3.setEnabled(true);
                    break;
                case "已受理":
                    status.setBackgroundResource(R.drawable.shape_status_service_my_2);
                    btn2.setText("服务人员");
                    btn2.setEnabled(true);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), ServicePersonActivity.class).putExtra("id",
                                    item.getServiceId()).putExtra("type", item.getServiceType().equals("市场服务") ? "scfw" : "ckfw"));

                        }
                    });
                    btn3.setText("取消服务");
                    // The cancel listener is cleared as well as disabled, so a recycled row from a
                    // "未受理" item does not keep that item's cancel action.
                    btn3.setOnClickListener(null);
                    btn3.setEnabled(false);
                    break;
                case "派遣中":
                    status.setBackgroundResource(R.drawable.shape_status_service_my_3);
                    btn2.setText("服务人员");
                    btn2.setEnabled(true);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), ServicePersonActivity.class).putExtra("id",
                                    item.getServiceId()).putExtra("type", item.getServiceType().equals("市场服务") ? "scfw" : "ckfw"));

                        }
                    });
                    btn3.setText("取消服务");
                    btn3.setOnClickListener(null);
                    btn3.setEnabled(false);
                    break;
                case "进行中":
                    status.setBackgroundResource(R.drawable.shape_status_service_my_4);
                    btn2.setText("服务人员");
                    btn2.setEnabled(true);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), ServicePersonActivity.class).putExtra("id",
                                    item.getServiceId()).putExtra("type", item.getServiceType().equals("市场服务") ? "scfw" : "ckfw"));

                        }
                    });
                    btn3.setText("进行中...");
                    btn3.setEnabled(false);
                    break;
            }
        }

        /**
         * Holds the row's model and its bind-time position so that the dialog's confirm listener
         * can reach them. A click opens a two-button confirm dialog.
         */
        class CancelServiceListener implements View.OnClickListener {

            ServiceListAdapter adapter;
            ServiceMyModel model;
            int position;

            CancelServiceListener(ServiceListAdapter adapter, ServiceMyModel model, int position) {
                this.adapter = adapter;
                this.model = model;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showDualActionDialog(ServiceMyFragment.this.getContext(), "提示", "确定要取消服务吗?", new CancelServiceCancelListener(this), new CancelServiceConfirmListener(this));
            }
        }


        /**
         * Its onClick does nothing, so choosing this option sends no request and leaves the row
         * unchanged.
         */
        class CancelServiceCancelListener implements View.OnClickListener {

            CancelServiceListener listener;

            CancelServiceCancelListener(CancelServiceListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {

            }
        }

        /**
         * On confirm, maps the service type to "scfw" or "ckfw" and sends action "2" through
         * submitOrCancel. That call removes the row by service id if the request succeeds.
         */
        class CancelServiceConfirmListener implements View.OnClickListener {

            CancelServiceListener listener;

            CancelServiceConfirmListener(CancelServiceListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                ServiceMyFragment.this.submitOrCancel(listener.model.getServiceId(), listener.model.getServiceType().equals("市场服务") ? "scfw" : "ckfw", "2", listener.position);
            }
        }


        /**
         * Holds the row's model and bind-time position for the start confirm dialog, which it
         * opens on click.
         */
        class StartServiceListener implements View.OnClickListener {

            ServiceListAdapter adapter;
            ServiceMyModel model;
            int position;

            StartServiceListener(ServiceListAdapter adapter, ServiceMyModel model, int position) {
                this.adapter = adapter;
                this.model = model;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showDualActionDialog(ServiceMyFragment.this.getContext(), "提示",
                        "确定要开始服务吗?", new StartServiceCancelListener(this), new StartServiceConfirmListener(this));
            }
        }

        /**
         * Its onClick does nothing, so declining the start dialog sends no request.
         */
        class StartServiceCancelListener implements View.OnClickListener {

            StartServiceListener listener;

            StartServiceCancelListener(StartServiceListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {

            }
        }

        /**
         * On confirm, passes the kept service id and position to startWork.
         */
        class StartServiceConfirmListener implements View.OnClickListener {

            StartServiceListener listener;

            StartServiceConfirmListener(StartServiceListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                ServiceMyFragment.this.startWork(listener.model.getServiceId(), listener.position);
            }
        }

        /**
         * Holds the row's model and bind-time position for the finish confirm dialog, which it
         * opens on click.
         */
        class FinishServiceListener implements View.OnClickListener {

            ServiceListAdapter adapter;
            ServiceMyModel model;
            int position;

            FinishServiceListener(ServiceListAdapter adapter, ServiceMyModel model, int position) {
                this.adapter = adapter;
                this.model = model;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showDualActionDialog(ServiceMyFragment.this.getContext(), "提示", "确认完成服务吗?", new FinishServiceCancelListener(this), new FinishServiceConfirmListener(this));
            }
        }

        /**
         * Its onClick does nothing, so declining the finish dialog sends no request.
         */
        class FinishServiceCancelListener implements View.OnClickListener {

            FinishServiceListener listener;

            FinishServiceCancelListener(FinishServiceListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {

            }
        }

        /**
         * Finishing sends action "3" through submitRequest rather than submitOrCancel. So on
         * success it also posts ServiceFinishedEvent and the lists showing finished services
         * reload.
         */
        class FinishServiceConfirmListener implements View.OnClickListener {

            FinishServiceListener listener;

            FinishServiceConfirmListener(FinishServiceListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                ServiceMyFragment.this.submitRequest(listener.model.getServiceId(), listener.model.getServiceType().equals("市场服务") ? "scfw" : "ckfw", "3", listener.position);
            }
        }
    }

    /**
     * Sends the start request for one service with a progress view showing, and hides the progress
     * view on both outcomes. On success it changes the row's status locally instead of reloading
     * the list. This relies on position still pointing at the same row in the adapter's data.
     */
    public void startWork(String id, final int position) {
        getBasicActivity().showProgressView();
        StoneApi.getInstance().searchWaiterServiceType3(id, new ResultCallback() {
            @Override
            public void onFailure(Object data, int type) {
                getBasicActivity().dismissProgressView();
                getBasicActivity().makeToast("执行失误失败,请重试!");
            }

            @Override
            public void onSuccess(Object data) {
                getBasicActivity().dismissProgressView();
                DialogManager.getInstance().showServiceStatusDialog(getContext(), 0, id);
                // For example, a "派遣中" row at position 2 becomes "进行中". After the full rebind, its
                // third button reads "服务完成" and leads to the finish dialog.
                adapter.getData().get(position).setStatus("进行中");
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Sends the current user id and the service id, with a progress view showing and a toast for
     * either outcome. Like startWork, it updates the row in place through the bind-time position.
     */
    public void receiveService(String id, final int position) {
        getBasicActivity().showProgressView();
        StoneApi.getInstance().searchWaiterServiceType2("" + currentUser.getId(), id, new ResultCallback() {
            @Override
            public void onFailure(Object data, int type) {
                getBasicActivity().dismissProgressView();
                getBasicActivity().makeToast("接收失败");
            }

            @Override
            public void onSuccess(Object data) {
                getBasicActivity().dismissProgressView();
                getBasicActivity().makeToast("接收成功");
                // For example, an "已受理" row becomes "派遣中" here. After the rebind, its third button
                // reads "开始服务".
                adapter.getData().get(position).setStatus("派遣中");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The action code sets the wording: "2" reads as cancel, and anything else reads as submit. On
     * success, action "3" also shows the status dialog. The row is removed by its service id.
     */
    public void submitOrCancel(String id, String id_zf, final String action, final int position) {
        // The progress text and both toasts build their wording from the same check on action, so
        // "2" gives "取消" and any other code gives "提交".
        getBasicActivity().showProgressView("正在" + (action.equals("2") ? "取消" : "提交"));
        // The user id comes from the activity's current login user, not from the currentUser field
        // cached in onViewCreated.
        StoneApi.getInstance().queryOwnerStone("" + getBasicActivity().getCurrentLoginUser().getId(), id, id_zf,
                action, new ResultCallback() {
                    @Override
                    public void onFailure(Object data, int type) {
                        getBasicActivity().dismissProgressView();
                        getBasicActivity().makeToast((action.equals("2") ? "取消" : "提交") + "失败");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        getBasicActivity().dismissProgressView();
                        getBasicActivity().makeToast((action.equals("2") ? "取消" : "提交") + "成功");
                        if (action.equals("3")) {
                            DialogManager.getInstance().showServiceStatusDialog(getBasicActivity(), 1, id);
                        }
                        // The row is looked up by service id, since the position captured at
                        // bind time may be stale after earlier removals.
                        int index = findServicePosition(id);
                        // findServicePosition returns -1 when no row has this service id, for
                        // example after the list was reloaded, and then nothing is removed.
                        // notifyItemRemoved updates only the removed row.
                        if (index >= 0) {
                            adapter.getData().remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                });
    }

    /**
     * Sends the action for one service through the server-side API with a progress view showing.
     * On success it shows the status dialog, removes the row by service id and posts
     * ServiceFinishedEvent.
     */
    final void submitRequest(final String id, String type, final String action, final int position) {
        getBasicActivity().showProgressView("正在提交");
        StoneApi.getInstance().searchWaiterServiceTypeUnused("" + getBasicActivity().getCurrentLoginUser().getId(), id, type,
                action, new ResultCallback() {
                    @Override
                    public void onFailure(Object data, int type) {
                        // The failure callback's type parameter hides the method's own type
                        // parameter inside this callback.
                        getBasicActivity().dismissProgressView();
                        // When type is -2, data is cast to ApiException and its payload is shown
                        // as the toast text. Every other failure type shows the generic message.
                        if (type == -2) {
                            ApiException e = (ApiException) data;
                            getBasicActivity().makeToast(e.getData().toString());
                        } else
                            getBasicActivity().makeToast("提交失败");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        getBasicActivity().dismissProgressView();
                        getBasicActivity().makeToast("提交成功");
                        DialogManager.getInstance().showServiceStatusDialog(getBasicActivity(), 1, id);

                        // As in submitOrCancel, the row is found by service id rather than by the
                        // bind-time position.
                        int index = findServicePosition(id);
                        if (index >= 0) {
                            adapter.getData().remove(index);
                            adapter.notifyItemRemoved(index);
                        }

                        // Posted after the removal. This fragment's own handler reloads only when
                        // its status is "finish", so a "going" list keeps the row removed, while a
                        // finished list reloads.
                        EventBus.getDefault().post(new ServiceFinishedEvent());
                    }
                });
    }

    /**
     * Scans the adapter's data in order and returns the index of the first row whose service id
     * equals id, or -1 if none does. id must be non-null, but null ids in the rows are allowed.
     * For example, with ids [a, b, c] and id "b", it returns 1.
     */
    private int findServicePosition(String id) {
        List<ServiceMyModel> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (id.equals(data.get(i).getServiceId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Needs initErrorView to have run. The same view is returned each time with new text, so the
     * latest message replaces any earlier one.
     */
    public View showErrorMessage(String msg) {
        errorMessageView.setText(msg);
        return errorView;
    }

    public void initErrorView() {
        // The view is inflated with no parent, so it is not attached here. It is shown only once
        // it is handed to the adapter as the empty view.
        errorView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) errorView.findViewById(R.id.tv_reload);
        // Reload puts the loading placeholder back first, so the error text is not left showing
        // while the new request runs.
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                loadData();
            }
        });

    }

    public void showLoadingView() {
        // Inflates loading_view into mainList's parent as the adapter's empty view. It stays until
        // a load result sets an error or no-data view, or fills the list. adapter and mainList
        // must both exist.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }
}
