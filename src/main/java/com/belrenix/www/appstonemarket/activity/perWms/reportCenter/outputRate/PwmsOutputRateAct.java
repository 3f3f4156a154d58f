/*
 * Shows a paged, swipe-to-refresh list of OutputRate rows fetched through StoneApi.getOutputRate,
 * narrowed by a material name and block number. Every request shares one BillViewFilter: the
 * filter dialog writes search terms into it, loadFirstPage and loadNextPage set its page number,
 * and loadData sends it. loadData's callback either replaces the adapter contents (refresh) or
 * appends to them (load more). It also keeps pageIndex pointing at the next page to fetch. The
 * adapter created in initView must exist before any response arrives.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter.outputRate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.FilterDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.outputRate.OutputRate;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;

import app.net.http.request.callback.ResultCallback;

import java.lang.reflect.Type;
import java.util.List;

public class PwmsOutputRateAct extends PerPlateBaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.ll_soso)
    LinearLayout mLLSoso;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.view_empty)
    View mViewEmpty;

    /**
     * Created in initData. Every load changes and sends this same object, so search terms set by
     * the dialog stay in force across pages and refreshes.
     */
    private BillViewFilter filter;
    private OutputRateAdapter adapter;
    // next page number to request when loading more
    private int pageIndex = 2;

    /**
     * Requests the page held in pageIndex. The counter only advances when that page comes back
     * non-empty, so a failed load-more retries the same page.
     */
    private void loadNextPage() {
        filter.setPageNum(pageIndex);
        loadData(filter, false);
    }

    /**
     * Resets to page 1 and flags the request as a refresh, so the response replaces the list
     * instead of being appended.
     */
    private void loadFirstPage() {
        filter.setPageNum(1);
        loadData(filter, true);
    }

    @Override
    protected void readIntentExtras() {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        // Hidden on this screen; narrowing the list goes through the top-right button's dialog.
        mLLSoso.setVisibility(View.GONE);
        mViewEmpty.setVisibility(View.VISIBLE);

        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new OutputRateAdapter();
        mRecycleList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        // Fires when mRecycleList is scrolled to its end, until loadMoreEnd is called after an
        // empty page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_third_list_page;
    }

    @OnClick({R.id.iv_back, R.id.btn_top_right})
    public void onClick(View view) {
        // Both bound ids arrive here; any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:

                // The dialog gets the live filter. On search it writes both terms back into that
                // filter and restarts at page 1, so later load-more pages keep the same terms.
                FilterDialog.newInstance(this)
                        .setFilter(filter)
                        .setCallback(new FilterDialog.FilterCallback() {
                            @Override
                            public void onSearch(String materielName, String blockNo) {
                                PwmsOutputRateAct.this.filter.setMtlName(materielName);
                                PwmsOutputRateAct.this.filter.setBlockNo(blockNo);
                                loadFirstPage();
                            }
                        })
                        .show();

                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("出材率");
        mTvCreateNew.setVisibility(View.VISIBLE);
        mTvCreateNew.setText("筛选");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Page size 10 fixes how many rows each request asks for. The page number set here is set
        // again by loadFirstPage right after.
        filter = new BillViewFilter();
        filter.setPageNum(1);
        filter.setPageSize(10);

        loadFirstPage();
    }

    /**
     * Sends filter and handles the reply in the callback; refresh chooses between replacing the
     * list and appending a page. Example: after the first page loads, pageIndex is 2. A successful
     * load-more of page 2 moves it to 3, and a later pull-to-refresh reloads page 1 and sets it
     * back to 2.
     */
    private void loadData(BillViewFilter filter, final boolean refresh) {
        StoneApi.getInstance().getOutputRate(filter, new ResultCallback() {
            @Override
            public void onFailure(Object error, int code) {
                com.orhanobut.logger.Logger.e(error.toString() + " " + code);
                // On a failed refresh the spinner stops and the adapter shows the load-failed
                // empty view. If unbind has already cleared mRefreshLayout, control falls through
                // to loadMoreFail, the same call every failed load-more reaches.
                if (refresh) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                        adapter.setEmptyView(showEmptyView(0, "加载失败", null));
                        return;
                    }
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object response) {
                String jsonString = JsonHelper.parseListField(response.toString());
                com.orhanobut.logger.Logger.d(jsonString);

                // The anonymous TypeToken subclass keeps the List<OutputRate> element type that
                // erasure would otherwise lose, so Gson builds OutputRate objects.
                Type type = new com.google.gson.reflect.TypeToken<List<OutputRate>>() {
                }.getType();
                // Gson returns null for a null or empty string, and the checks below treat that
                // the same as an empty list.
                List<OutputRate> rates = GsonHolder.getGson().fromJson(jsonString, type);

                if (refresh) {
                    // Clears the backing list in place, so the empty branch calls
                    // notifyDataSetChanged itself. setNewData in the other branch swaps in the new
                    // list and refreshes on its own.
                    adapter.getData().clear();
                    if (rates == null || rates.size() <= 0) {
                        com.orhanobut.logger.Logger.d(jsonString);
                        adapter.setEmptyView(showEmptyView(0, "暂无数据", null));
                        // Stops further load-more requests because nothing came back; pageIndex is
                        // left as it was on this path.
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setNewData(rates);
                        pageIndex = 2;
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // An empty page marks the end of the data. A non-empty one is appended, and
                    // pageIndex moves on to the next page.
                    if (rates == null || rates.size() <= 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(rates);
                        adapter.loadMoreComplete();
                        pageIndex++;
                    }
                }
            }
        });
    }

    /**
     * Binds one OutputRate per row of item_pwms_bbxz_ccl. Size, height, weight and area go in as
     * format arguments of their string resources.
     */
    class OutputRateAdapter extends BaseQuickAdapter<OutputRate, BaseViewHolder> {
        public OutputRateAdapter() {
            super(R.layout.item_pwms_bbxz_ccl);
        }

        @Override
        protected void convert(BaseViewHolder helper, OutputRate item) {
            // The rate is concatenated with an empty string so setText receives text; a bare int
            // would be taken as a string resource id by the int overload.
            helper.setText(R.id.tv_materiel_name, item.getMtlName())
                    .setText(R.id.tv_block_no, item.getBlockNo())
                    .setText(R.id.tv_ccl_length, mContext.getResources().getString(R.string.string_pwms_ccl_size, item.getLength()))
                    .setText(R.id.tv_ccl_width, mContext.getResources().getString(R.string.string_pwms_ccl_size, item.getWidth()))
                    .setText(R.id.tv_ccl_height, mContext.getResources().getString(R.string.string_pwms_ccl_height, item.getHeight()))
                    .setText(R.id.tv_ccl_weight, mContext.getResources().getString(R.string.string_pwms_ccl_weight, item.getWeight()))
                    .setText(R.id.tv_ccl_area, mContext.getResources().getString(R.string.string_pwms_ccl_area, item.getArea()))
                    .setText(R.id.tv_ccl, item.getRate() + "");
        }


    }
}
