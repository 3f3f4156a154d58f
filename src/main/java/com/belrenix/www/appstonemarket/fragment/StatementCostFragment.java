/*
 * Shows a paged list of fee entries for the type given in the arguments, within a date range that
 * defaults to the 365 days ending today. onViewCreated sets the dates, builds the adapter, error
 * view and list, shows a loading view and fetches page 1. fetchPage serves both refresh and
 * load-more: a refresh replaces the rows or shows a no-data message, while a load-more appends
 * rows or ends paging and advances pageIndex. onCreateView must run first, because it binds
 * mainList and reads type, which every request sends.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.fragment.base.BaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StatementCostModel;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;

import java.util.Calendar;
import java.util.Collection;

public class StatementCostFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statement_cost, container, false);
        ButterKnife.bind(this, view);
        // getArguments() is used without a null check, so the fragment needs an arguments bundle.
        type = getArguments().getString("type");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. The dates exist before the first request, and initViews builds the
        // adapter and error view that showLoading and the response handlers use.
        initDateRange();
        initViews();
        showLoading();
        refresh();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Values are not zero-padded, so month index 2 and
     * day 5 end in "-3-5".
     */
    private void initDateRange() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Goes back 365 days rather than one calendar year, so a span containing February 29
        // starts one day after the same date a year earlier.
        c.add(Calendar.DAY_OF_MONTH, -365);
        int startYear = c.get(Calendar.YEAR);
        int startMonth = c.get(Calendar.MONTH) + 1;
        int startDay = c.get(Calendar.DAY_OF_MONTH);
        startDate = startYear + "-" + startMonth + "-" + startDay;
        endDate = year + "-" + month + "-" + day;
    }

    public void loadWithDates(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // Dates passed here replace the current range, and the list reloads from page 1. pageIndex
        // is reset, so the next load-more asks for page 2 of the new range.
        fetchPage(true, 1, pageSize);
        pageIndex = 2;
    }

    public void initViews() {
        initAdapter();
        initErrorView();
        layoutManager = new LinearLayoutManager(getContext());
        mainList.setLayoutManager(layoutManager);
        mainList.setAdapter(adapter);
    }

    /**
     * The load-more listener is attached with mainList, which onCreateView has already bound;
     * reaching the end of the list calls loadMore.
     */
    public void initAdapter() {
        adapter = new StatementCostAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mainList);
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

    @Bind(R.id.main_list)
    public RecyclerView mainList;
    public BaseQuickAdapter adapter;
    public LinearLayoutManager layoutManager;
    public int pageIndex = 2;
    public int pageSize = 20;

    /**
     * Requests the page that pageIndex points to; the counter moves only when that response
     * succeeds.
     */
    public void loadMore() {
        fetchPage(false, pageIndex, pageSize);
    }

    public void initErrorView() {
        netErrorView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                refresh();
            }
        });
    }

    /**
     * No null check here, so initViews must already have created the adapter.
     */
    public void showLoading() {
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }

    /**
     * Reloads page 1 and sets pageIndex to 2 at once, before the response arrives.
     */
    public void refresh() {
        fetchPage(true, 1, pageSize);
        pageIndex = 2;
    }

    public ViewGroup netErrorView;
    public TextView errorMessageView;
    public TextView reloadButton;
    public String type;
    public String startDate;
    public String endDate;

    /**
     * The pageIndex and pageSize parameters shadow the fields, which is why the handler below
     * writes StatementCostFragment.this.pageIndex.
     */
    public void fetchPage(final boolean isRefresh, int pageIndex, int pageSize) {
        StoneApi.getInstance().getFeeDetail(pageIndex, pageSize, type, startDate, endDate, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                StatementCostModel data = GsonHolder.getGson().fromJson(response.toString(), StatementCostModel.class);
                if (isRefresh) {
                    // An empty first page clears old rows and swaps in the shared error view
                    // showing 暂无数据.
                    if (data.getList().size() == 0) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(showError("暂无数据"));
                    } else {
                        adapter.setNewData(data.getList());
                    }
                } else {
                    // On load-more, an empty page ends paging through loadMoreEnd; a non-empty one
                    // is appended and the footer is reset with loadMoreComplete.
                    if (data.getList().size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData((Collection) data.getList());
                        adapter.loadMoreComplete();
                    }
                    // Advances after both kinds of successful load-more. After a refresh the
                    // counter is 2, a load-more asks for page 2 and sets it to 3, and an empty
                    // page 2 still moves it to 3.
                    StatementCostFragment.this.pageIndex++;
                }
            }

            @Override
            public void onFailure(Object response, int statusCode) {
                // The error view with 加载失败 becomes the empty view after both refresh and load-more
                // failures.
                adapter.setEmptyView(showError("加载失败"));
                // Only load-more changes the counter, and only on success, so a failed load-more
                // keeps it and the footer offers a retry of the same page.
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Both messages reuse one error view instance: the text is overwritten and the same view is
     * returned each time.
     */
    public View showError(String message) {
        errorMessageView.setText(message);
        return netErrorView;
    }

    private class StatementCostAdapter extends BaseQuickAdapter<StatementCostModel.StatementCostChildModel, BaseViewHolder> {
        public StatementCostAdapter() {
            super(R.layout.item_statement_cost);
        }

        @Override
        protected void convert(BaseViewHolder helper, StatementCostModel.StatementCostChildModel item) {
            helper.setText(R.id.tv_fee_name, item.getFeename())
                    .setText(R.id.tv_fee_num, item.getMoney() + "")
                    .setText(R.id.tv_fee_date, item.getBilldate());
        }
    }
}
