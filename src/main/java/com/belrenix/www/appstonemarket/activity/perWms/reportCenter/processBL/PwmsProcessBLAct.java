/*
 * Shows a paged, swipe-to-refresh list of ProcessBlockVo rows from StoneApi.getProcessBlockList,
 * with a dialog that filters by date range, material name, block number and factory. Tapping a row
 * opens PwmsProcessBLDtlAct with that row. Every request shares one BillViewFilter: the dialog
 * writes into it, loadFirstPage and loadNextPage set its page number, and loadData sends it.
 * loadData's callback replaces the adapter contents on a refresh or appends on load more, and
 * keeps pageIndex at the next page to fetch. Page 1 is requested from initData and again on every
 * onResume.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter.processBL;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belrenix.www.appstonemarket.dialog.BillFilterDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessBlockVo;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;

import app.net.http.request.callback.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PwmsProcessBLAct extends PerPlateBaseActivity {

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

    private BillViewFilter filter;
    private ProcessBlockAdapter adapter;
    // next page number to request when loading more
    private int pageIndex = 2;
    private String lastQuery;

    private View buildErrorView(String errorMsg) {
        errorText.setText(errorMsg);
        return errorView;
    }

    @Override
    protected void readIntentExtras() {
        getIntent();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Reads factories from the PwmsDao cache and returns a new empty list when the result is null
     * or empty, so the filter dialog always gets a list.
     */
    private List<DicStore> getFactoryList() {
        List<DicStore> list = PwmsDao.getInstance().queryFactoryList(getApplicationContext());
        if (list != null && list.size() > 0) {
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Built once by initErrorView and kept for reuse.
     */
    ViewGroup errorView;
    TextView errorText;
    TextView reloadButton;

    private void initErrorView() {
        // Inflated with no parent, so the root's layout_ attributes are not applied until it is
        // added to a container. Its reload button restarts the list at page 1.
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorText = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
    }

    private void loadNextPage() {
        filter.setPageNum(pageIndex);
        loadData(filter, false);
    }

    private void loadFirstPage() {
        filter.setPageNum(1);
        loadData(filter, true);
    }

    @Override
    protected void initView() {
        mLLSoso.setVisibility(View.GONE);

        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ProcessBlockAdapter();
        mRecycleList.setAdapter(adapter);
        // Fires when mRecycleList is scrolled to its end, until loadMoreEnd is called after an
        // empty page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);
        // Replaces the adapter's footer with layout_classic_white_footer. The three ids name the
        // views in it that the adapter shows for the end, failed and loading states.
        adapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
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
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        initErrorView();

    }

    @OnClick({R.id.iv_back, R.id.btn_top_right})
    public void onClick(View view) {
        // Both bound ids arrive here; any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:

                // The dialog gets the live filter and the cached factory list. On confirm all six
                // values are written back into that filter and the list restarts at page 1, so
                // later load-more pages keep these conditions.
                BillFilterDialog.create(this)
                        .setFilterOptions(2,
                                filter, false, true, getFactoryList()
                        )
                        .setConfirmListener(new BillFilterDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(String dateFrom, String dateTo, String materielName, String blockNo, int factoryId, String factoryName) {
                                filter.setDateFrom(dateFrom);
                                filter.setDateTo(dateTo);
                                filter.setMtlName(materielName);
                                filter.setBlockNo(blockNo);
                                filter.setFactoryId(factoryId);
                                filter.setFactoryName(factoryName);

                                loadFirstPage();
                            }
                        })
                        .show();

                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs each time the activity comes to the foreground, including after returning from the
        // detail screen. It needs filter to exist already, otherwise setPageNum would throw a
        // NullPointerException.
        super.onResume();
        loadFirstPage();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("加工跟单");
        mTvCreateNew.setText("筛选");
        mTvCreateNew.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        // Uses adapter, so this must run after initView has created it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives the raw adapter type, so the item is cast back to
                // ProcessBlockVo.
                ProcessBlockVo vo = (ProcessBlockVo) adapter.getItem(position);
                // PwmsProcessBLDtlAct has to read the row under the same key, pwms_data.
                startActivity(new Intent(PwmsProcessBLAct.this, PwmsProcessBLDtlAct.class)
                        .putExtra("pwms_data", vo));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Page size 10 fixes how many rows each request asks for. The page number is set again by
        // loadFirstPage.
        filter = new BillViewFilter();
        filter.setPageNum(1);
        filter.setPageSize(10);

        loadFirstPage();
    }

    /**
     * A refresh with data replaces the list and resets pageIndex to 2; a load-more with data
     * appends and increments it. Example: with pages 1 and 2 shown, pageIndex is 3. A failed
     * load-more leaves it at 3, so the retry asks for page 3 again.
     */
    private void loadData(BillViewFilter filter, final boolean refresh) {
        StoneApi.getInstance().getProcessBlockList(filter, new ResultCallback() {
            @Override
            public void onFailure(Object error, int code) {
                com.orhanobut.logger.Logger.e(error.toString() + " " + code);
                // On a failed refresh the spinner stops and the adapter shows the failed empty
                // view with a reload label. If unbind has already cleared mRefreshLayout, the
                // failure falls through to loadMoreFail, the same call every failed load-more
                // reaches.
                if (refresh) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                        adapter.setEmptyView(showEmptyView(0, "加载失败", "重新加载"));
                        return;
                    }
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object response) {
                String jsonString = JsonHelper.parseListField(response.toString());
                com.orhanobut.logger.Logger.d(jsonString);

                // The anonymous TypeToken subclass keeps the List<ProcessBlockVo> element type
                // that erasure would otherwise lose.
                Type type = new com.google.gson.reflect.TypeToken<List<ProcessBlockVo>>() {
                }.getType();
                // Gson returns null for a null or empty string, and the checks below treat that
                // like an empty list.
                List<ProcessBlockVo> blocks = GsonHolder.getGson().fromJson(jsonString, type);

                if (refresh) {
                    // Clears the backing list in place, so the empty branch calls
                    // notifyDataSetChanged itself. setNewData refreshes on its own.
                    adapter.getData().clear();
                    if (blocks == null || blocks.size() <= 0) {
                        com.orhanobut.logger.Logger.d(jsonString);
                        adapter.setEmptyView(showEmptyView(0, "暂无数据", null));
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setNewData(blocks);
                        pageIndex = 2;
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // An empty page ends loading more. A non-empty one is appended, and pageIndex
                    // moves to the next page.
                    if (blocks == null || blocks.size() <= 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(blocks);
                        adapter.loadMoreComplete();
                        pageIndex++;
                    }
                }
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_third_list_page;
    }

    /**
     * Binds one ProcessBlockVo per row of item_pwms_documentary. processStatus picks the status
     * text, icon, text colour and whether the current-working line is shown.
     */
    class ProcessBlockAdapter extends BaseQuickAdapter<ProcessBlockVo, BaseViewHolder> {
        public ProcessBlockAdapter() {
            super(R.layout.item_pwms_documentary);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProcessBlockVo item) {
            // A processStatus of 10 selects the status_end text, the ic_pp_finish icon and
            // color_26C589, and hides tv_cur_working. Any other value selects status_ing,
            // ic_pp_waiting and color_FDAD32, and shows it. Example: status 10 gives a row with no
            // current-working line.
            helper.setText(R.id.tv_block_no, item.getBlockNo())
                    .setText(R.id.tv_materiel_name, mContext.getResources().getString(R.string.string_pp_materiel_name, item.getMtlName()))
                    .setText(R.id.tv_cur_working, mContext.getResources().getString(R.string.string_pwms_cur_working, item.getProcessName()))
                    .setText(R.id.tv_factory, mContext.getResources().getString(R.string.string_pwms_factory, item.getFactoryName()))
                    .setText(R.id.tv_status, mContext.getResources().getString(item.getProcessStatus() != 10 ? R.string.string_pwms_status_ing
                            : R.string.string_pwms_status_end));

            helper.setImageDrawable(R.id.iv_detail, mContext.getResources().getDrawable(item.getProcessStatus() != 10 ? R.drawable.ic_pp_waiting : R.drawable.ic_pp_finish));
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(item.getProcessStatus() != 10 ? R.color.color_FDAD32 : R.color.color_26C589));
            // The boolean is visibility: true shows the view, false sets it to GONE.
            helper.setGone(R.id.tv_cur_working, item.getProcessStatus() != 10);
        }
    }
}
