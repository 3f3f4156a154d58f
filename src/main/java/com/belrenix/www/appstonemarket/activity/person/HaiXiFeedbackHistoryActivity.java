/*
 * Shows the user's earlier feedback in a list that can be refreshed by pulling down and pages in
 * more rows at the bottom. Every request goes through loadFeedbackPage. It asks StoneApi for one
 * page, pulls the list field out of the response and parses it with Gson. A refresh sends the
 * result to appendData, showLoading or showError, and a load-more sends it to showData or
 * hideLoading. Tapping a row opens the feedback screen in read-only mode, passing the item under
 * "feedback_data".
 */
package com.belrenix.www.appstonemarket.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.view.PagedListView;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.feedback.FeedbackInfo;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.DateUtils;
import com.belrenix.www.appstonemarket.util.JsonHelper;

import java.util.List;

public class HaiXiFeedbackHistoryActivity extends PerPlateBaseActivity implements PagedListView<FeedbackInfo> {

    private View viewLine;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FeedbackAdapter adapter;
    /**
     * Page to request next; it is set to 2 after a refresh, goes up after each page load and stays
     * the same after a failed load.
     */
    private int pageIndex;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Asks for the page held in pageIndex, with 10 rows per page.
     */
    private void loadNextPage() {
        loadFeedbackPage(pageIndex, 10, false);
    }

    /**
     * Always asks for page 0, with 10 rows. It is used by pull-to-refresh, the reload button and
     * the first load.
     */
    private void refreshFeedbacks() {
        loadFeedbackPage(0, 10, true);
    }

    @Override
    protected void initView() {
        viewLine = findViewById(R.id.view_line);
        viewLine.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initTitle() {
        initTitleBar("历史反馈记录",false,null);
    }

    /**
     * Uses the adapter that initData creates, so initData has to run before this method.
     */
    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFeedbacks();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                com.orhanobut.logger.Logger.e("onItemClick");
                FeedbackInfo feedbackInfo = (FeedbackInfo) adapter.getItem(position);
                startActivity(new Intent(HaiXiFeedbackHistoryActivity.this,
                        HaiXiFeedbackActivity.class).putExtra("feedback_data",feedbackInfo));
            }
        });
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new FeedbackAdapter();
        recyclerView.setAdapter(adapter);
        refreshFeedbacks();
    }

    /**
     * Makes the title bar's right-hand button reload the list from the first page.
     */
    @Override
    protected void bindReloadButton(TextView txtRight) {
        super.bindReloadButton(txtRight);
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshFeedbacks();
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_haixi_feedback_history;
    }
    /**
     * Replaces the whole adapter contents rather than appending, stops the refresh spinner and
     * sets the next page to 2.
     */
    @Override
    public void appendData(List<FeedbackInfo> list) {
        com.orhanobut.logger.Logger.e(GsonHolder.getGson().toJson(list));
        adapter.setNewData(list);
        refreshLayout.setRefreshing(false);
        pageIndex = 2;
    }

    class FeedbackAdapter extends BaseQuickAdapter<FeedbackInfo,com.chad.library.adapter.base.BaseViewHolder> {

        public FeedbackAdapter() {
            super(R.layout.item_feedback_list);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, FeedbackInfo item) {
            helper.setImageDrawable(R.id.img_status, mContext.getResources().getDrawable(
                    item.getStatus().equals("0") ? R.drawable.icon_wait_detail
                            : item.getStatus().equals("1")
                            ? R.drawable.icon_detail_ing : R.drawable.icon_detail_finish))
                    .setText(R.id.time, DateUtils.formatMillisSlash(Long.parseLong(item.getCreateTime())))
                    .setText(R.id.tv_feedback_content, item.getContent());
        }
    }

    /**
     * Runs the response through JsonHelper.parseListField and then Gson into a FeedbackInfo list.
     * isRefresh decides which display method handles the result and how a failure is shown.
     */
    private void loadFeedbackPage(int pageIndex, int pageSize, final boolean isRefresh) {

        StoneApi.getInstance().getFeedbackList(pageSize, pageIndex, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object msg, int errCode) {
                String message = msg.toString();
                com.orhanobut.logger.Logger.e(message+errCode);
                // A failed refresh shows the error text in the empty view. A failed load-more only
                // marks the footer as failed and keeps the rows already shown.
                if (isRefresh) {
                    showError(message);
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                String message = result.toString();

                String json = JsonHelper.parseListField(message);
                com.orhanobut.logger.Logger.e(JsonHelper.parseListField(message));

                List<FeedbackInfo> feedbackInfos = GsonHolder.getGson().fromJson(json,
                        new com.google.gson.reflect.TypeToken<List<FeedbackInfo>>(){}.getType());

                // An empty or null first page shows the empty view. A null load-more result
                // changes nothing, which leaves the footer loading.
                if (isRefresh) {
                    if (feedbackInfos != null && feedbackInfos.size() > 0) {
                        appendData(feedbackInfos);
                    } else {
                        showLoading();
                    }

                } else {
                    if (feedbackInfos != null) {
                        showData(feedbackInfos);
                    }
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        adapter.loadMoreFail();
        // A failed load-more keeps the page index, so a retry requests the same page again.
    }

    /**
     * An empty page ends paging. pageIndex still goes up in either case: for example, after a
     * 10-row page 2, the next request is page 3.
     */
    @Override
    public void showData(List<FeedbackInfo> list) {
        if (list.size() > 0) {
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        pageIndex++;
    }

    /**
     * Used when the list has no entries: it stops paging, shows an empty view with a reload button
     * and stops the refresh spinner.
     */
    @Override
    public void showLoading() {
        adapter.loadMoreEnd();
        adapter.setEmptyView(showEmptyView(0, "暂无数据","重新加载"));
        refreshLayout.setRefreshing(false);
    }

    /**
     * Shows the error message with a reload button in the empty view, and marks load-more as
     * failed.
     */
    @Override
    public void showError(String error) {
        adapter.loadMoreFail();
        adapter.setEmptyView(showEmptyView(0, error,"重新加载"));
        refreshLayout.setRefreshing(false);
    }
}
