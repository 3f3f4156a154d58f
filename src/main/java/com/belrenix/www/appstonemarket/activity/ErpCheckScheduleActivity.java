/*
 * Shows the approval progress of one outbound bill together with the user's outstanding storage
 * and processing charges. On creation it gathers the three step indicators into parallel lists,
 * prepares an error view and a timeline adapter, then starts two requests. The first loads the
 * charges into tvFeeWareHouse; the second loads the approval record keyed by the intent extra
 * outBoundNo. The bill status in that reply picks the highlighted indicator through updateStatus,
 * and its work items fill the RecyclerView. Meanwhile the adapter's empty view switches between
 * loading, error and waiting messages. Pull-to-refresh and the error view's reload both run
 * getData again.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ErpCheckScheduleModel;
import com.belrenix.www.appstonemarket.model.HzbalanceModel;
import com.belrenix.www.appstonemarket.model.ScheduleChildModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * erp审核进度的页面显示
 * <p>
 * 可以查看仓储和加工欠费信息
 */
public class ErpCheckScheduleActivity extends BaseActivity {
    /**
     * Each numbered step has a container, a status text and a point. initViewLists matches them by
     * number, not by the order in which they are declared here.
     */
    @Bind(R.id.layout_check_1)
    RelativeLayout layoutCheck1;
    @Bind(R.id.tv_unchecked_1)
    TextView tvUnchecked1;
    @Bind(R.id.v_point_1)
    View vPoint1;
    @Bind(R.id.layout_check_3)
    RelativeLayout layoutCheck3;
    @Bind(R.id.tv_unchecked_2)
    TextView tvUnchecked2;
    @Bind(R.id.v_point_3)
    View vPoint3;
    @Bind(R.id.layout_check_2)
    RelativeLayout layoutCheck2;
    @Bind(R.id.tv_unchecked_3)
    TextView tvUnchecked3;
    @Bind(R.id.v_point_2)
    View vPoint2;
    @Bind(R.id.list_main)
    RecyclerView listMain;
    @Bind(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @Bind(R.id.tv_fee_warehouse)
    TextView tvFeeWareHouse;
    /**
     * Created in initViews before the first getData, because showLoading and both request
     * callbacks use it.
     */
    ScheduleAdapter adapter;
    /**
     * A single detached view that the adapter reuses as its empty view for every failure or
     * waiting message; only errorText changes between uses.
     */
    public ViewGroup errorView;
    public TextView errorText;
    public TextView reloadText;

    private void loadFeeInfo() {
        // Adding "" turns the numeric user id into text. The reply string is parsed as JSON into
        // HzbalanceModel.
        StoneApi.getInstance().getHzBalance(getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onFailure(Object obj, int id) {
                if (tvFeeWareHouse != null) {

                    tvFeeWareHouse.setText("加载失败");
                }
            }

            @Override
            public void onSuccess(Object result) {
                HzbalanceModel hzbalanceModel = GsonHolder.getGson().fromJson(result.toString(),HzbalanceModel.class);

                // Puts both charges on two lines; for example, 120 and 35 give "仓储欠费：120元"
                // followed by "加工欠费：35元".
                tvFeeWareHouse.setText("仓储欠费：" + hzbalanceModel.getCurrentWarehouseCharge() + "元\n加工欠费：" + hzbalanceModel.getCurrentProcessCharge() + "元");


            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_erp_check_schedule;
    }

    /**
     * Parallel lists indexed 0 to 2 for steps 1 to 3; updateStatus relies on all three using the
     * same order.
     */
    List<View> layoutViews;
    List<View> statusTexts;
    List<View> pointViews;

    /**
     * Adds the views in numeric order 1, 2, 3, unlike the field and binding order, so index i
     * means step i+1 in every list.
     */
    private void initViewLists() {
        layoutViews = new ArrayList<>();
        statusTexts = new ArrayList<>();
        pointViews = new ArrayList<>();
        layoutViews.add(layoutCheck1);
        layoutViews.add(layoutCheck2);
        layoutViews.add(layoutCheck3);
        statusTexts.add(tvUnchecked1);
        statusTexts.add(tvUnchecked2);
        statusTexts.add(tvUnchecked3);
        pointViews.add(vPoint1);
        pointViews.add(vPoint2);
        pointViews.add(vPoint3);
    }

    /**
     * The lists, the error view and the adapter must exist before getData runs, because
     * showLoading and its callbacks use them. The charges request and the approval request proceed
     * independently of each other.
     */
    private void initViews() {
        initViewLists();
        initErrorView();
        listMain.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ScheduleAdapter();
        listMain.setAdapter(adapter);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        loadFeeInfo();
        getData();
    }

    /**
     * Sets the message and returns the shared errorView, so callers can pass the result straight
     * to setEmptyView.
     */
    public View showErrorMessage(String msg) {
        errorText.setText(msg);
        return errorView;
    }

    /**
     * The list area shows the loading view until a callback replaces it with data or an error
     * message.
     */
    public void getData() {
        showLoading();
        // The same callback serves the first load, pull-to-refresh and reload alike.
        StoneApi.getInstance().getErpApprovalInfo(getIntent().getStringExtra("outBoundNo"), new ResultCallback() {
            @Override
            public void onFailure(Object obj, int id) {
                // The refresh spinner is stopped on failure as well as on success.
                adapter.setEmptyView(showErrorMessage("请求失败"));
                layoutRefresh.setRefreshing(false);
                makeToast("请求失败");
            }

            @Override
            public void onSuccess(Object result) {
                String arr = result.toString();
                Logger.d(arr);
                ErpCheckScheduleModel model = GsonHolder.getGson().fromJson(arr, ErpCheckScheduleModel.class);

                // Maps the bill status to a step: 提交 to 0, 审核中 to 1, 完成 to 2. Any other value
                // leaves the indicators unchanged.
                switch (model.getBillStatus()) {
                    case "提交":
                        updateStatus(0);
                        break;
                    case "审核中":
                        updateStatus(1);
                        break;
                    case "完成":
                        updateStatus(2);
                        break;
                }
                // An empty work-item list shows the waiting message as the empty view instead of
                // data.
                if (model.getList().size() == 0)
                    adapter.setEmptyView(showErrorMessage("正在提交中..."));
                else
                    adapter.setNewData(model.getList());
                // Ends the pull-to-refresh spinner only after the adapter has been updated.
                layoutRefresh.setRefreshing(false);

            }
        });

    }

    public void initErrorView() {
        // Inflated without a parent, so the root's layout attributes from the XML are not applied
        // at this point.
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorText = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadText = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload retries only the approval request; the charges text is not requested
                // again.
                showLoading();
                getData();

            }
        });
    }

    public void showLoading() {
        // Passes listMain's parent as the inflation parent so that the loading layout's XML layout
        // attributes are honoured.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) listMain.getParent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads the bound view fields, so it must run after super.onCreate.
        initViews();
    }

    /**
     * Ten ids are wired to this method, but only iv_back has an effect; clicks on the step views
     * match no case.
     */
    @OnClick({R.id.iv_back, R.id.layout_check_1, R.id.tv_unchecked_1, R.id.v_point_1,
            R.id.layout_check_3, R.id.tv_unchecked_2, R.id.v_point_3, R.id.layout_check_2,
            R.id.tv_unchecked_3, R.id.v_point_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Renders each ScheduleChildModel as one node of a vertical timeline, using the
     * item_erp_check_schedule layout.
     */
    class ScheduleAdapter extends BaseQuickAdapter<ScheduleChildModel, BaseViewHolder> {

        public ScheduleAdapter() {
            super(R.layout.item_erp_check_schedule);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScheduleChildModel item) {
            TextView tvOval = (TextView) helper.getView(R.id.tv_oval);
            View vLine = helper.getView(R.id.v_line);
            View vHeader = helper.getView(R.id.v_header);
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            TextView tvPerson = (TextView) helper.getView(R.id.tv_person);
            TextView tvDate = (TextView) helper.getView(R.id.tv_date);
            tvTitle.setText(item.getWorkItemName());
            // The last row hides the connecting line so the timeline ends at the final node. For
            // example, with 4 items, position 3 hides the line and positions 0 to 2 show it. Both
            // branches are needed because rows are recycled.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            // Only the first row shows the header; the else branch resets the header on recycled
            // rows.
            if (helper.getLayoutPosition() == 0)
                vHeader.setVisibility(View.VISIBLE);
            else
                vHeader.setVisibility(View.GONE);
            // The contact line appears on every row after the first whose work item is not 审核完成.
            // Other rows hide it and drop the listener, so a recycled row cannot dial an earlier
            // item's number.
            if (!"审核完成".equals(item.getWorkItemName()) && helper.getLayoutPosition() != 0) {
                tvPerson.setVisibility(View.VISIBLE);
                // Name and phone are concatenated without a separator.
                tvPerson.setText("联系人  :  " + item.getUserName() + item.getUserPhone());
                tvPerson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first action listener is empty; only the second one opens the
                        // dialer.
                        DialogManager.getInstance().showDualActionDialog(ErpCheckScheduleActivity.this, "提示", "要拨打联系人的电话吗?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//  用intent启动拨打电话
                                // ACTION_DIAL opens the dialer with the number filled in instead
                                // of placing the call. NEW_TASK lets it start as a task of its
                                // own.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getUserPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                    }
                });
            } else {
                tvPerson.setVisibility(View.GONE);
                tvPerson.setOnClickListener(null);
            }

            // 通过 and 不通过 each get their own drawable and show the finish time; 待处理 and 处理中 share
            // one drawable and hide the date.
            switch (item.getResultInfo()) {
                case "通过":
                    tvOval.setBackgroundResource(R.drawable.shape_oval_7bd020);
                    tvDate.setVisibility(View.VISIBLE);
                    // Keeps the first 19 characters of finishTime, so the value must be at least
                    // that long.
                    tvDate.setText(item.getFinishTime().substring(0, 19));

                    break;
                case "待处理":
                case "处理中":
                    tvOval.setBackgroundResource(R.drawable.shape_oval_5298ff);
                    tvDate.setVisibility(View.GONE);

                    break;
                case "不通过":
                    tvOval.setBackgroundResource(R.drawable.shape_oval_e71c1c);
                    tvDate.setVisibility(View.VISIBLE);
                    tvDate.setText(item.getFinishTime().substring(0, 19));

                    break;
            }
            // Position takes priority: row 0 shows 提 even if its item is 审核完成, other 审核完成 rows
            // show 结, and every remaining row shows 审.
            if (helper.getLayoutPosition() == 0)
                tvOval.setText("提");
            else if ("审核完成".equals(item.getWorkItemName()))
                tvOval.setText("结");
            else
                tvOval.setText("审");
        }
    }

    /**
     * index1 comes from getData as 0, 1 or 2. For example, 1 shows only layoutCheck2, hides
     * tvUnchecked2 while the other texts show, and selects only vPoint2. INVISIBLE keeps the space
     * of hidden views, so the row of steps does not shift.
     */
    private void updateStatus(int index1) {
        for (int i = 0; i < layoutViews.size(); i++) {

            layoutViews.get(i).setVisibility(i == index1 ? View.VISIBLE : View.INVISIBLE);
        }
        for (int i = 0; i < statusTexts.size(); i++) {
            statusTexts.get(i).setVisibility(i == index1 ? View.INVISIBLE : View.VISIBLE);
        }
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(i).setSelected(i == index1);
        }
    }
}
