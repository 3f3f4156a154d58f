/*
 * Shows the cancellation history of one outbound order. The order number and status arrive as
 * intent extras and are shown in a list header built in initView. initData then fetches the log
 * from StoneApi and replaces the header values with those of its first entry. The apply-cancel
 * button starts hidden and appears only when the fetched log shows a rejected cancellation.
 * Pressing it posts a cancel request and, on success, fetches the log again to refresh the header,
 * the button and the list.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.hxOutStore.HXOutStoreCancelLog;
import com.belrenix.www.appstonemarket.network.StoneApi;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class HXOutStoreCancelLogActivity extends PerPlateBaseActivity {
    private TextView outStoreNoText, outStoreStatusText;
    /**
     * Set in readIntentExtras; addHeaderView formats both into the header, so they must be read
     * before initView runs.
     */
    private String outBoundNo, cancelStatus;
    private CancelLogAdapter logAdapter;

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.btn_apply_cancel)
    TextView mBtnApplyCancel;

    @OnClick({R.id.iv_back, R.id.btn_apply_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_apply_cancel:
                requestCancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("撤销记录");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        // Stays hidden until getData decides from the log whether a new cancel request can be
        // made.
        mBtnApplyCancel.setVisibility(View.GONE);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        logAdapter = new CancelLogAdapter();
        mRecycleList.setAdapter(logAdapter);
        addHeaderView();
    }

    private void addHeaderView() {
        // The header's text views are kept in fields so getData can overwrite them with values
        // from the fetched log.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_cancel_log_header, null);
        outStoreNoText = (TextView) headerView.findViewById(R.id.tv_outstore_no);
        outStoreStatusText = (TextView) headerView.findViewById(R.id.tv_outstore_status);
        outStoreNoText.setText(getResources().getString(R.string.string_cancel_log_no, outBoundNo));
        outStoreStatusText.setText(getResources().getString(R.string.string_cancel_log_status, cancelStatus));
        logAdapter.addHeaderView(headerView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        StoneApi.getInstance().cancelLog(outBoundNo, new ResultCallback() {
            @Override
            public void onFailure(Object errorMsg, int code) {
                Logger.e(errorMsg.toString() + " " + code);
            }

            @Override
            public void onSuccess(Object result) {
                String data = result.toString();
                Logger.d(data);
                // Parses the response as a JSON array of log entries; a null parse result becomes
                // an empty list, so setNewData still clears the rows.
                List<HXOutStoreCancelLog> logList = GsonHolder.getGson().fromJson(data, new TypeToken<List<HXOutStoreCancelLog>>() {
                }.getType());
                if (logList == null) {
                    logList = new ArrayList<>();
                }
                // The entry at index 0 drives both the header and the button; an empty log leaves
                // the header with the intent values and the button as it was.
                if (logList.size() > 0) {
                    outStoreNoText.setText(getResources().getString(R.string.string_cancel_log_no, logList.get(0).getOutBoundNo()));
                    outStoreStatusText.setText(getResources().getString(R.string.string_cancel_log_status, logList.get(0).getOptType()));
                    // When the first entry's type is "申请撤销", a placeholder entry with the same
                    // creation time and the text "正在处理中" is inserted in front of it, so the
                    // placeholder becomes the highlighted first row.
                    if (logList.get(0).getOptType().equals("申请撤销")) {
                        logList.add(0, new HXOutStoreCancelLog(logList.get(0).getCreateTime(), "正在处理中"));
                    }
                    // This test reads index 0 after any insertion above, so the button shows only
                    // when that entry's type is "撤销驳回".
                    if (logList.get(0).getOptType().equals("撤销驳回")){
                        mBtnApplyCancel.setVisibility(View.VISIBLE);
                    } else {
                        mBtnApplyCancel.setVisibility(View.GONE);
                    }
                }
                logAdapter.setNewData(logList);
            }
        });
    }

    private void requestCancel() {
        StoneApi.getInstance().cancelApply(outBoundNo, new ResultCallback() {
            @Override
            public void onFailure(Object errorMsg, int code) {
                Logger.e(errorMsg.toString() + "  " + code);
            }

            @Override
            public void onSuccess(Object result) {
                Logger.e(result.toString());
                // Reloading refreshes the header, the button visibility and the list from the log
                // as it stands after the request.
                getData();
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_hx_outstore_cancel_log;
    }

    @Override
    protected void readIntentExtras() {
        outBoundNo = getIntent().getStringExtra("outBoundNo");
        cancelStatus = getIntent().getStringExtra("cancelStatus");
    }

    class CancelLogAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<HXOutStoreCancelLog, com.chad.library.adapter.base.BaseViewHolder> {

        public CancelLogAdapter() {
            super(R.layout.item_out_store_cancel_log);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, HXOutStoreCancelLog item) {
            // Layout positions count header rows, so subtracting getHeaderLayoutCount makes the
            // first log entry 0. With one header, the row at layout position 1 becomes position 0
            // and gets the highlight colour and dot.
            final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
            Logger.e("itemCount=" + getItemCount() + "  " + position);
            // The last entry is found as getItemCount() - getHeaderLayoutCount() - 1; with one
            // header, three entries and no other extra rows, that is 4 - 1 - 1 = 2. setGone shows
            // a view when its flag is true, so tv_name shows only on the last row, line_under on
            // every row but the last, and the reason only for "撤销驳回" entries. The top connector is
            // transparent on the first row and the bottom connector on the last row.
            helper.setText(R.id.tv_name, item.getCreateUserName() + "  发起")
                    .setText(R.id.tv_status, item.getOptType())
                    .setText(R.id.tv_time, item.getCreateTime())
                    .setText(R.id.tv_reason, "原因：" + item.getOptDescribe())
                    .setTextColor(R.id.tv_name, getResources().getColor(position == 0 ? R.color.color_Fcaf1b : R.color.color_999999))
                    .setTextColor(R.id.tv_status, getResources().getColor(position == 0 ? R.color.color_Fcaf1b : R.color.color_999999))
                    .setTextColor(R.id.tv_time, getResources().getColor(position == 0 ? R.color.color_Fcaf1b : R.color.color_999999))
                    .setTextColor(R.id.tv_reason, getResources().getColor(position == 0 ? R.color.color_Fcaf1b : R.color.color_999999))
                    .setBackgroundRes(R.id.tv_oval, position == 0 ? R.drawable.bg_circle_fdaf1c : R.drawable.bg_circle_d8d8d8)
                    .setBackgroundColor(R.id.line_top, getResources().getColor(position == 0 ? R.color.transparent : R.color.color_D8D8D8))
                    .setBackgroundColor(R.id.line_bottom, getResources().getColor(position == getItemCount() - getHeaderLayoutCount() - 1 ? R.color.transparent : R.color.color_D8D8D8))
                    .setGone(R.id.tv_name, position == getItemCount() - getHeaderLayoutCount() - 1)
                    .setGone(R.id.line_under, position != getItemCount() - getHeaderLayoutCount() - 1)
                    .setGone(R.id.tv_reason, item.getOptType().equals("撤销驳回"));
        }
    }
}
