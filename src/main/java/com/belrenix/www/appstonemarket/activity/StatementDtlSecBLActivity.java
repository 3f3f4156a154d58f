/*
 * Shows a paged, selectable list of blocks for one of three statement kinds, chosen by the
 * pageType extra, and hands the picked blocks to a web preview. onCreate reads the extras, builds
 * the list and the error view, then refresh loads page 1; swipe-to-refresh and the adapter's
 * load-more both go through loadDetails. loadDetails dispatches by pageType to one of three
 * request methods that share the same callback logic. Each response replaces or appends list data
 * through addBlocks, which keeps a parallel list of selection flags that BlockAdapter reads for
 * each row. Taps toggle a flag and add or remove the block in selectedBlocks, and the top-right
 * button saves those blocks as JSON to preferences before opening the preview.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.model.hxStatement.HxBlockDtl;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatementDtlSecBLActivity extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_hx_statement_sec_dtls;
    }

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mBtnTopRight;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.ll_sum)
    LinearLayout mLLSum;
    @Bind(R.id.tv_total_num)
    TextView mTvTotalNum;
    @Bind(R.id.tv_total_volume)
    TextView mTvTotalVolume;
    @Bind(R.id.tv_label_total_area)
    TextView mLabelTotalArea;
    @Bind(R.id.tv_label_total_num)
    TextView mLabelTotalSl;
    @Bind(R.id.tv_label_total_sl_num)
    TextView mLabelTotalSLNum;
    @Bind(R.id.tv_total_sl_num)
    TextView mTvTotalSLNum;

    /**
     * Inflated once in initErrorView and reused as the adapter's empty view for both the failure
     * message and the no-data message, through showErrorMessage.
     */
    public ViewGroup errorView;
    public TextView errorMessage;
    public TextView reloadText;

    public LinearLayoutManager layoutManager;

    BlockAdapter adapter;

    /**
     * Holds the summary from the latest successful response; it is overwritten on every success.
     */
    private HxBlockDtl.SumData sumData;

    /**
     * Values 1, 2 and 3 select the balance, outbound and inbound detail requests, titles and row
     * labels. onCreate defaults it to 1 when the extra is missing.
     */
    int pageType;
    private String mtlNames;
    /**
     * onCreate replaces this instance with the pwms_filter extra, which is null when that extra is
     * absent.
     */
    private BillViewFilter filter = new BillViewFilter();

    /**
     * Holds one flag per loaded row, index-aligned with the adapter's data. The same list object
     * is handed to BlockAdapter, so changes here are what the rows draw.
     */
    private List<Boolean> selections = new ArrayList<>();
    /**
     * Blocks the user has ticked, matched by did. It is never cleared on refresh, so re-fetched
     * blocks with the same did come back ticked.
     */
    private List<HxBlockDtl.Block> selectedBlocks = new ArrayList<>();

    /**
     * The next page number for load-more. refresh sets it to 2, and every successful append
     * response increments it.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getIntent().getIntExtra("pageType", 1);
        mtlNames = getIntent().getStringExtra("mtl_names");
        filter = (BillViewFilter) getIntent().getSerializableExtra("pwms_filter");
        // The order matters: initList creates the adapter that showLoading uses, and initErrorView
        // must run before any request, because failure callbacks call showErrorMessage.
        initList();
        initErrorView();
        showLoading();
        refresh();
    }

    private void initList() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(StatementDtlSecBLActivity.this));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The adapter is created before updateTitle and before any load. Its load-more listener is
        // bound to mRecycleList so that reaching the end of the list triggers loadMore.
        adapter = new BlockAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecycleList);
        // The footer layout must contain views with the progressbar, tv_load_end and
        // tv_load_failed ids, for the loading, finished and failed states.
        adapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_classic_white_footer;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progressbar;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_failed;
            }
        });
        // Tapping a row toggles its flag. Selecting adds the block to selectedBlocks, and
        // deselecting removes it by did.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HxBlockDtl.Block item = (HxBlockDtl.Block) adapter.getItem(position);
                // Only the index equal to position is touched. If position is past the end of
                // selections, nothing is toggled, but the list is still redrawn.
                for (int i = 0; i < selections.size(); i++) {
                    if (i == position) {
                        if (selections.get(i)) {
                            selections.set(position, false);
                            removeBlock(item.getDid());
                            com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(selectedBlocks));
                        } else {
                            selections.set(position, true);
                            selectedBlocks.add(item);
                            com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(selectedBlocks));
                        }
                    }
                }
                // The same list is passed again, and every row is rebound so that the selection
                // icons match the flags.
                StatementDtlSecBLActivity.this.adapter.setSelections(selections);
                StatementDtlSecBLActivity.this.adapter.notifyDataSetChanged();
            }
        });
        mRecycleList.setAdapter(adapter);
        updateTitle();
    }

    /**
     * Sets the message and returns the shared error view, ready for adapter.setEmptyView.
     */
    public View showErrorMessage(String message) {
        errorMessage.setText(message);
        return errorView;
    }

    public void initErrorView() {
        // It is inflated without a parent; the adapter attaches it when it is set as the empty
        // view.
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessage = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadText = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload shows the spinner first, so the error view is replaced while page 1 is
                // requested again.
                showLoading();
                refresh();
            }
        });
    }

    /**
     * Requests the page number held in page, with a page size of 20; page only advances in the
     * success callback.
     */
    public void loadMore() {
        loadDetails(false, page, 20);
    }

    public void showLoading() {
        // The empty view shows only while the adapter has no data, so on a non-empty list this
        // swaps in the spinner without hiding any rows.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mRecycleList.getParent());
    }

    public void refresh() {
        loadDetails(true, 1, 20);
        // page is set after the page-1 request is issued, so the first load-more asks for page 2.
        // A successful append of page 2 then moves it to 3.
        page = 2;
    }

    private void loadBalanceDetails(final boolean isRefresh, int pageNum, int pageSize) {
        // Totals are reset to zero before each request, and a success fills them in again.
        updateSummary(null, true);
        StoneApi.getInstance().getBmBalanceByFilter(pageNum, pageSize, getCurrentLoginUser().getId(),
                filter, mtlNames, null, "http://www.app-server.example:8099/api/getBMBalanceDtl.do", new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onFailure(Object reason, int code) {
                        com.orhanobut.logger.Logger.e(reason.toString() + " " + code);
                        // Only a refresh swaps in the error view. A failed append marks the footer
                        // as failed instead.
                        if (isRefresh) {
                            mRefreshLayout.setRefreshing(false);
                            adapter.setEmptyView(showErrorMessage("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        com.orhanobut.logger.Logger.d(result.toString());
                        // When parsing yields null, the whole branch is skipped: the refresh
                        // indicator keeps spinning and the load-more footer is not completed.
                        HxBlockDtl hxBlockDtl = GsonHolder.getGson().fromJson(result.toString(), HxBlockDtl.class);
                        if (hxBlockDtl != null) {
                            sumData = hxBlockDtl.getSumlist();
                            updateSummary(sumData, true);
                            List<HxBlockDtl.Block> data = hxBlockDtl.getList();
                            if (isRefresh) {
                                // A refresh with no rows shows the no-data message as the empty
                                // view instead of replacing the list.
                                if (data.size() == 0) {
                                    adapter.setEmptyView(showErrorMessage("暂无数据"));
                                } else {
                                    addBlocks(data, true, 0);
                                }
                                mRefreshLayout.setRefreshing(false);
                            } else {
                                if (data.size() == 0) {
                                    // An empty append page marks the end of the list. page is
                                    // still incremented below.
                                    adapter.loadMoreEnd();
                                } else {
                                    addBlocks(data, false, page - 1);
                                    adapter.loadMoreComplete();
                                }
                                page++;
                            }
                        }
                    }
                });
    }

    /**
     * Any pageType other than 1, 2 or 3 issues no request, so the loading view set in onCreate
     * stays.
     */
    private void loadDetails(final boolean isRefresh, int pageNum, int pageSize) {
        com.orhanobut.logger.Logger.e(mtlNames);
        switch (pageType) {
            case 1:
                loadBalanceDetails(isRefresh, pageNum, pageSize);
                break;
            case 2:
                loadOutDetails(isRefresh, pageNum, pageSize);
                break;
            case 3:
                loadInDetails(isRefresh, pageNum, pageSize);
                break;
        }
    }

    /**
     * Toggles the same way as the row click, but only when the clicked child view is the selection
     * oval.
     */
    private void onSelectClick(BaseQuickAdapter adapter, View view, int position) {
        HxBlockDtl.Block item = (HxBlockDtl.Block) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_sel_oval:
                for (int i = 0; i < selections.size(); i++) {
                    if (i == position) {
                        if (selections.get(i)) {
                            selections.set(position, false);
                            removeBlock(item.getDid());
                            com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(selectedBlocks));
                        } else {
                            selections.set(position, true);
                            selectedBlocks.add(item);
                            com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(selectedBlocks));
                        }
                    }
                }
                this.adapter.setSelections(selections);
                this.adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds the title for the current pageType, sends pageType and an appType of 2 both in the
     * URL query and as the params extra, and starts HtmlStatementActivity. For pageType values
     * outside 1 to 3, the title style stays null.
     */
    private void openPreview() {
        TitleBarStyleCompat titleBarStyleCompat = null;
        switch (pageType) {
            case 1:
                titleBarStyleCompat = new TitleBarStyleCompat("荒料库存码单", null, null, null, null, null);
                break;
            case 2:
                titleBarStyleCompat = new TitleBarStyleCompat("荒料出库码单", null, null, null, null, null);
                break;
            case 3:
                titleBarStyleCompat = new TitleBarStyleCompat("荒料入库码单", null, null, null, null, null);
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageType", pageType + "");
        params.put("appType", "2");
        Intent intent = new Intent(this, HtmlStatementActivity.class);
        intent.putExtra("id", 0);
        intent.putExtra("content_url", buildUrl("http://www.app-server.example:8099/api/codeList.html", params));
        intent.putExtra("title_style_compat", titleBarStyleCompat);
        intent.putExtra("refreshable", false);
        intent.putExtra("animation", "right_in");
        intent.putExtra("pwms_report_type", 2);
        intent.putExtra("is_hx", true);
        intent.putExtra("params", params);
        startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.btn_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                if (selectedBlocks.size() ==0){
                    toast("请勾选要分享的项");
                    return;
                }
                // The selected blocks are stored as JSON under the hx_statement_bl key before the
                // preview starts.
                PreferenceUtils.getInstance().saveString(getApplicationContext(), "app_custom_path", "hx_statement_bl", GsonHolder.getGson().toJson(selectedBlocks));
                com.orhanobut.logger.Logger.e(GsonHolder.getGson().toJson(selectedBlocks));
                openPreview();
                break;
        }
    }

    /**
     * Has the same paging and callback logic as loadBalanceDetails, using the outbound detail
     * endpoint.
     */
    private void loadOutDetails(final boolean isRefresh, int pageNo, int pageSize) {
        updateSummary(null, true);
        StoneApi.getInstance().getBmBalanceByFilter(pageNo, pageSize, getCurrentLoginUser().getId(),
                filter, mtlNames, null, "http://www.app-server.example:8099/api/getBMOutDtl.do", new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onFailure(Object reason, int code) {
                        com.orhanobut.logger.Logger.e(reason.toString() + " " + code);
                        if (isRefresh) {
                            mRefreshLayout.setRefreshing(false);
                            adapter.setEmptyView(showErrorMessage("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        com.orhanobut.logger.Logger.d(result.toString());
                        HxBlockDtl hxBlockDtl = GsonHolder.getGson().fromJson(result.toString(), HxBlockDtl.class);
                        if (hxBlockDtl != null) {
                            sumData = hxBlockDtl.getSumlist();
                            updateSummary(sumData, true);
                            List<HxBlockDtl.Block> data = hxBlockDtl.getList();
                            if (isRefresh) {
                                if (data.size() == 0) {
                                    adapter.setEmptyView(showErrorMessage("暂无数据"));
                                } else {
                                    addBlocks(data, true, 0);
                                }
                                mRefreshLayout.setRefreshing(false);
                            } else {
                                if (data.size() == 0) {
                                    adapter.loadMoreEnd();
                                } else {
                                    addBlocks(data, false, page - 1);
                                    adapter.loadMoreComplete();
                                }
                                page++;
                            }
                        }
                    }
                });
    }

    /**
     * Has the same paging and callback logic as loadBalanceDetails, using the inbound detail
     * endpoint.
     */
    private void loadInDetails(final boolean isRefresh, int pageNum, int pageSize) {
        updateSummary(null, true);
        StoneApi.getInstance().getBmBalanceByFilter(pageNum, pageSize, getCurrentLoginUser().getId(),
                filter, mtlNames, null, "http://www.app-server.example:8099/api/getBMInDtl.do", new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onFailure(Object reason, int code) {
                        com.orhanobut.logger.Logger.e(reason.toString() + " " + code);
                        if (isRefresh) {
                            mRefreshLayout.setRefreshing(false);
                            adapter.setEmptyView(showErrorMessage("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        com.orhanobut.logger.Logger.d(result.toString());
                        HxBlockDtl hxBlockDtl = GsonHolder.getGson().fromJson(result.toString(), HxBlockDtl.class);
                        if (hxBlockDtl != null) {
                            sumData = hxBlockDtl.getSumlist();
                            updateSummary(sumData, true);
                            List<HxBlockDtl.Block> data = hxBlockDtl.getList();
                            if (isRefresh) {
                                if (data.size() == 0) {
                                    adapter.setEmptyView(showErrorMessage("暂无数据"));
                                } else {
                                    addBlocks(data, true, 0);
                                }
                                mRefreshLayout.setRefreshing(false);
                            } else {
                                if (data.size() == 0) {
                                    adapter.loadMoreEnd();
                                } else {
                                    addBlocks(data, false, page - 1);
                                    adapter.loadMoreComplete();
                                }
                                page++;
                            }
                        }
                    }
                });
    }

    /**
     * Removes only the first block with a matching did and returns; it does nothing if no block
     * matches.
     */
    private void removeBlock(int did) {
        for (int i = 0; i < selectedBlocks.size(); i++) {
            if (selectedBlocks.get(i).getDid() == did) {
                selectedBlocks.remove(i);
                return;
            }
        }
    }

    /**
     * Adds one flag per new row to selections, then hands the rows to the adapter. A null or empty
     * page changes nothing.
     */
    private void addBlocks(List<HxBlockDtl.Block> data, boolean isRefresh, int page) {
        com.orhanobut.logger.Logger.e(selections.size() + "   " + adapter.getData().size());
        if (data == null || data.size() == 0) return;
        // A new row's flag is true if any selected block has the same did. For example, selected
        // dids {5, 9} and page dids [3, 5, 7] give flags [false, true, false].
        if (selectedBlocks != null && selectedBlocks.size() > 0) {
            // blocks that were already chosen keep their selected state
            for (int index = 0; index < data.size(); index++) {
                boolean isExisted = false;
                for (int i = 0; i < selectedBlocks.size(); i++) {
                    if (data.get(index).getDid() == selectedBlocks.get(i).getDid())
                        isExisted = true;
                }
                // On refresh the flags go in from index 0; on append they start at the current
                // data size. With 20 rows loaded, three new flags land at 20, 21 and 22. This
                // index must be read before addData grows the data.
                selections.add((isRefresh ? 0 : adapter.getData().size()) + index, isExisted);
            }
        } else {
            for (int index = 0; index < data.size(); index++) {
                // With nothing selected, the flags are inserted at indices 0 to n-1, whether the
                // call is a refresh or an append.
                selections.add(index, false);
            }
        }

        // Flags are set before the data changes, so rows bound during setNewData or addData find
        // their entry.
        adapter.setSelections(selections);
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            // append to the loaded pages
            adapter.addData(data);
        }
        com.orhanobut.logger.Logger.e(selections.size() + "   " + adapter.getData().size());
    }

    /**
     * Binds each block to the item_pp_block_sel row and draws its selection icon from the shared
     * flag list.
     */
    private class BlockAdapter extends BaseQuickAdapter<HxBlockDtl.Block, com.chad.library.adapter.base.BaseViewHolder> {

        private List<Boolean> selections;

        public BlockAdapter() {
            super(R.layout.item_pp_block_sel);
        }

        public void setSelections(List<Boolean> selections) {
            this.selections = selections;
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, HxBlockDtl.Block item) {
            helper.setText(R.id.tv_label_size, getResources().getString(R.string.string_pp_label_size_mm))
                    .setText(R.id.tv_block_no, item.getMsid() + "/" + item.getCsid())
                    .setText(R.id.tv_materiel_name, item.getMtlname())
                    .setText(R.id.tv_materiel_type, item.getMaterialtype())
                    .setText(R.id.tv_size, mContext.getResources().getString(R.string.string_pp_size, item.getLenght(), item.getWidth(), item.getHeight()))
                    .setText(R.id.tv_volume, String.valueOf(item.getVolume()))
                    .setText(R.id.tv_weight, String.valueOf(item.getWeight()));
            // The date, type and store rows appear only for pageType 2 or 3. Their labels and the
            // type value use the inbound variants for 3 and the outbound variants otherwise.
            helper.setVisible(R.id.ll_storage_date,
                    pageType == 2 || pageType == 3).setVisible(R.id.ll_storage_type,
                    pageType == 2 || pageType == 3).setVisible(R.id.ll_storage_store, pageType == 2 || pageType == 3)
                    .setText(R.id.tv_label_storage_date, pageType == 3 ? "入库时间" : "出库时间")
                    .setText(R.id.tv_label_storage_type, pageType == 3 ? "入库类型" : "出库类型")
                    .setText(R.id.tv_label_storage_store, pageType == 3 ? "入库仓库" : "出库仓库")
                    .setText(R.id.tv_storage_date, formatDate(item.getBilldate()))
                    .setText(R.id.tv_storage_type, pageType == 3 ? item.getStorageType() : item.getStorageOutType())
                    .setText(R.id.tv_storage_store, item.getWhsname());
            helper.setGone(R.id.iv_is_frozen, false);
            // The icon is picked by the flag at the row's adapter position, so selections must
            // hold an entry for every loaded position before rows are bound.
            helper.setImageDrawable(R.id.iv_sel_oval, mContext.getResources().getDrawable(selections.get(helper.getAdapterPosition()) ? R.drawable.btn_sel_yellow : R.drawable.ic_pp_sel_oval));
        }
    }

    /**
     * Returns "--" for null or empty input, and keeps the first 10 characters of longer strings; a
     * 19-character timestamp, for example, becomes its first 10 characters.
     */
    private String formatDate(String str) {
        if (TextUtils.isEmpty(str)) return "--";
        return str.length() > 10 ? str.substring(0, 10) : str;
    }

    /**
     * With null input, all three totals show zero. isBalance true fills in number and volume;
     * false fills in count, area and slice total. Each caller shown passes true. Integer.parseInt
     * and Double.parseDouble throw on non-numeric summary strings.
     */
    private void updateSummary(HxBlockDtl.SumData sumData, boolean isBalance) {
        if (sumData == null) {
            mTvTotalNum.setText(getResources().getString(isBalance ? R.string.string_pwms_tv_total_number : R.string.string_pwms_tv_total_turns, 0));
            mTvTotalVolume.setText(getResources().getString(isBalance ? R.string.string_pwms_tv_total_volume : R.string.string_pwms_tv_total_area, Double.parseDouble("0")));
            mTvTotalSLNum.setText(getResources().getString(R.string.string_pwms_tv_total_slice, 0));
        } else {
            if (isBalance) {
                mTvTotalNum.setText(getResources().getString(R.string.string_pwms_tv_total_number, Integer.parseInt(sumData.getTotalqty())));
                mTvTotalVolume.setText(getResources().getString(R.string.string_pwms_tv_total_volume, Double.parseDouble(sumData.getTotalvolume())));
            } else {
                mTvTotalNum.setText(getResources().getString(R.string.string_pwms_tv_total_turns, Integer.parseInt(sumData.getDatasize())));
                mTvTotalVolume.setText(getResources().getString(R.string.string_pwms_tv_total_area, Double.parseDouble(sumData.getTotalarea())));
                mTvTotalSLNum.setText(getResources().getString(R.string.string_pwms_tv_total_slice, Integer.parseInt(sumData.getTotalqty())));
            }
        }
    }

    /**
     * The share button is always shown. The title is set only for pageType 1, 2 or 3.
     */
    private void updateTitle() {
        mBtnTopRight.setText("分享预览");
        mBtnTopRight.setVisibility(View.VISIBLE);
        switch (pageType) {
            case 1:
                mTvTitle.setText("荒料库存码单");
                break;
            case 2:
                mTvTitle.setText("荒料出库码单");
                break;
            case 3:
                mTvTitle.setText("荒料入库码单");
                break;
        }
    }

    /**
     * Appends each entry as key=value& after a "?" and drops the last character. For example,
     * pageType 1 and appType 2 give base?pageType=1&appType=2, in HashMap iteration order. With no
     * entries, only the "?" is dropped.
     */
    public String buildUrl(String baseUrl, Map<String, String> params) {
        StringBuilder url = new StringBuilder(baseUrl);
        url.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        com.orhanobut.logger.Logger.e(url.substring(0, url.length() - 1));
        return url.substring(0, url.length() - 1);
    }
}
