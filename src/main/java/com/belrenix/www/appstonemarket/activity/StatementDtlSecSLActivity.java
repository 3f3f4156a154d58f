/*
 * Shows a paged list of slab blocks fetched from one of three report endpoints chosen by the
 * pageType extra, and lets the user tick single pieces or whole blocks for sharing. onCreate reads
 * the extras, builds views, then calls loadFirstPage; swipe refresh, the reload link and the
 * load-more footer all re-enter loadByPageType, whose callbacks feed BlockAdapter through
 * bindBlocks. Tick state lives in two places that must stay in step: the adapter's per-block
 * IsClickObj list, indexed by position, and selectedPieces, matched by piece did. The share button
 * regroups selectedPieces into blocks, stores them as JSON and opens HtmlStatementActivity.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.hxStatement.HxBlockDtl;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.IsClickObj;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatementDtlSecSLActivity extends BaseActivity {

    /**
     * Binds one block per row, with a nested PieceAdapter for its pieces. itemClickStates must
     * hold one entry per data item at the same index. Refreshes clear it together with the data,
     * and load-more appends entries in the same order that addData appends blocks.
     */
    private class BlockAdapter extends BaseQuickAdapter<HxBlockDtl.Block, BaseViewHolder> {

        private List<IsClickObj> itemClickStates = new ArrayList<>();

        public BlockAdapter() {
            super(R.layout.item_pp_sl_sel);
        }

        //过滤掉已经在选中列表中的项
        private List<HxBlockDtl.Piece> filterUnselected(List<HxBlockDtl.Piece> pieces) {
            // Works on a copy so the caller's list is untouched. After a removal i is decremented,
            // so the element that slid into slot i is checked too. Example: dids [3,5,7] with 5
            // selected gives [3,7]. With nothing selected the loop breaks at once and a full copy
            // is returned.
            List<HxBlockDtl.Piece> newList = new ArrayList<>();
            newList.clear();
            newList.addAll(pieces);
            for (int i = 0; i < newList.size(); i++) {
                if (selectedPieces.size() == 0) break;
                for (int j = 0; j < selectedPieces.size(); j++) {
                    if (newList.get(i).getDid() == selectedPieces.get(j).getDid()) {
                        newList.remove(i);
                        i--;
                        break;
                    }
                }
            }
            return newList;
        }

        /**
         * Stops at the first piece whose did matches, so only that one entry is removed.
         */
        private void removeSelectedPiece(int did) {
            for (int i = 0; i < selectedPieces.size(); i++) {
                if (selectedPieces.get(i).getDid() == did) {
                    selectedPieces.remove(i);
                    break;
                }
            }
        }

        /**
         * Called on refresh before new blocks are bound, so state indexes restart at zero along
         * with the cleared data.
         */
        public void clearClickStates() {
            itemClickStates.clear();
        }

        /**
         * Returns true for an empty list, so a block without pieces counts as fully ticked.
         */
        private boolean allClicked(List<Boolean> list) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i)) return false;
            }
            return true;
        }

        /**
         * Appends rather than replaces; bindBlocks passes one entry per new block just before
         * those blocks are added.
         */
        public void setClickStates(List<IsClickObj> states) {
            itemClickStates.addAll(states);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final HxBlockDtl.Block item) {
            final List<HxBlockDtl.Piece> pieces = item.getPieces();
            bindDetailList(holder, pieces);

            holder.addOnClickListener(R.id.iv_sel_oval);
            holder.setText(R.id.tv_block_no, mContext.getResources().getString(R.string.string_pwms_block_no, item.getMsid() + "/" + item.getCsid()))
                    .setText(R.id.tv_materiel_name, mContext.getResources().getString(R.string.string_pp_materiel_name, item.getMtlname()))
                    .setText(R.id.tv_materiel_type, mContext.getResources().getString(R.string.string_pp_materiel_type, item.getMaterialtype()))
                    .setText(R.id.tv_total_turn_area, mContext.getResources().getString(R.string.string_pwms_total_area, String.valueOf(item.getArea())))
                    .setText(R.id.tv_turns_no_and_sum, mContext.getResources().getString(R.string.string_pwms_turns_no_and_sum, item.getTurnsno(), item.getQty()));
        }


        private void bindDetailList(final BaseViewHolder holder, final List<HxBlockDtl.Piece> pieces) {
            final RecyclerView recyclerView = holder.getView(R.id.recycle_view);
            // The tag holds the row's layout position at bind time, and position keeps that value
            // for the listeners below. It indexes itemClickStates, so a missing state for this row
            // throws.
            recyclerView.setTag(holder.getLayoutPosition());
            final int position = (int) recyclerView.getTag();
            final PieceAdapter pieceAdapter = new PieceAdapter();
            // This one list object is handed to pieceAdapter and changed by both listeners below,
            // so the piece icons and the block icon are drawn from the same state.
            final List<Boolean> isClickList = itemClickStates.get((int) recyclerView.getTag()).getIsClickList();
            com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(isClickList));

            final ImageView pullDown = holder.getView(R.id.iv_pull_down);
            final ImageView pullUp = holder.getView(R.id.iv_pull_up);
            com.orhanobut.logger.Logger.e(new StringBuilder().append(".......").append(holder.getLayoutPosition()).append("........").append(pullUp.getVisibility() == View.VISIBLE).toString());
            // Flips both arrows between visible and gone. The nested list is shown exactly when
            // the up arrow is visible, so it follows the arrows rather than its own previous
            // state.
            holder.getView(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(itemClickStates.get((int) recyclerView.getTag()).getIsClickList()));
                    pullDown.setVisibility(pullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    pullUp.setVisibility(pullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    recyclerView.setVisibility(pullUp.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    com.orhanobut.logger.Logger.e(new StringBuilder().append(".......").append(holder.getLayoutPosition()).append("........").append(pullUp.getVisibility() == View.VISIBLE).toString());
                }
            });
            // The block's total selector icon is redrawn from the stored flag on every bind.
            holder.setImageDrawable(R.id.iv_sel_oval_total, mContext.getResources().getDrawable(itemClickStates.get(position).isTotalClick() ? R.drawable.btn_sel_yellow : R.drawable.ic_pp_sel_oval));
            // A fresh layout manager and PieceAdapter are attached on each bind. setCheckStates
            // comes before setNewData because PieceAdapter.convert reads checkStates by row
            // position.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            pieceAdapter.setCheckStates(isClickList);
            pieceAdapter.setNewData(pieces);
            recyclerView.setAdapter(pieceAdapter);
            pieceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                    // Flips the tapped piece, redraws only that row and recomputes the block's
                    // total flag, then adds or removes just that piece from selectedPieces.
                    // Example: states [true,false], tapping index 1 gives [true,true], so the
                    // total flag becomes true and the piece is added.
                    isClickList.set(index, !isClickList.get(index));
                    pieceAdapter.setCheckStates(isClickList);
                    adapter.notifyItemChanged(index);
                    itemClickStates.get(position).setTotalClick(allClicked(isClickList));
                    holder.setImageDrawable(R.id.iv_sel_oval_total,
                            mContext.getResources().getDrawable(allClicked(isClickList) ? R.drawable.btn_sel_yellow : R.drawable.ic_pp_sel_oval));
                    List<HxBlockDtl.Piece> list = new ArrayList<>();
                    list.add(((HxBlockDtl.Piece) adapter.getItem(index)));
                    updateSelection(isClickList.get(index), list);
                }
            });

            holder.getView(R.id.iv_sel_oval_total).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticks or unticks the whole block at once. The stored total flag flips and
                    // every entry of isClickList takes the new value. All the block's pieces are
                    // then added, skipping those already selected, or removed by did.
                    boolean totalClick = itemClickStates.get(position).isTotalClick();
                    boolean newClick = !totalClick;
                    itemClickStates.get(position).setTotalClick(newClick);
                    holder.setImageDrawable(R.id.iv_sel_oval_total, mContext.getResources().getDrawable(newClick ? R.drawable.btn_sel_yellow : R.drawable.ic_pp_sel_oval));
                    for (int i = 0; i < isClickList.size(); i++) {
                        isClickList.set(i, newClick);
                    }
                    pieceAdapter.setCheckStates(isClickList);
                    updateSelection(newClick, pieces);
                    pieceAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Keeps selectedPieces in step with a tick change. Adding goes through filterUnselected,
         * so a piece that is already present is not stored twice; removing deletes entries by did.
         */
        private void updateSelection(boolean sel, List<HxBlockDtl.Piece> pieces) {
            if (sel) {//如果要加入,必须保证选中集合中不包含当前点击的box -
                selectedPieces.addAll(filterUnselected(pieces));
                com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(selectedPieces));
            } else {//如果要删除, 从选中集合里删除当前点击的box
                for (int i = 0; i < pieces.size(); i++) {
                    removeSelectedPiece(pieces.get(i).getDid());
                }
                com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(selectedPieces));
            }
        }


        /**
         * Nested adapter for the pieces of one block. checkStates must have an entry for every
         * piece position before any row binds.
         */
        class PieceAdapter extends BaseQuickAdapter<HxBlockDtl.Piece, BaseViewHolder> {

            private List<Boolean> checkStates;

            public PieceAdapter() {
                super(R.layout.item_pp_sl_sel_detail);
            }

            public void setCheckStates(List<Boolean> list) {
                this.checkStates = list;
            }

            @Override
            protected void convert(final BaseViewHolder helper, final HxBlockDtl.Piece item) {

                // The selector view is tagged with the row position, and that tag is read back
                // below to pick the piece's entry in checkStates.
                helper.setTag(R.id.iv_sel_oval, helper.getLayoutPosition());
                ImageView img = helper.getView(R.id.iv_sel_oval);
                helper.setText(R.id.tv_sl_no, String.valueOf(item.getSlno()))
                        .setText(R.id.tv_length, String.valueOf(item.getLenght()))
                        .setText(R.id.tv_width, String.valueOf(item.getWidth()))
                        .setText(R.id.tv_height, String.valueOf(item.getHeight()))
                        .setText(R.id.tv_pre_area, String.valueOf(item.getPrearea()))
                        .setText(R.id.tv_ded_area, String.valueOf(item.getDedarea()))
                        .setText(R.id.tv_real_area, String.valueOf(item.getArea()));

                helper.setImageDrawable(R.id.iv_sel_oval, mContext.getResources().getDrawable(checkStates.get((int) img.getTag()) ? R.drawable.btn_sel_yellow : R.drawable.ic_pp_sel_oval));
                // BaseViewHolder.setGone shows the view for true and hides it for false. This row
                // therefore hides the frozen marker and the ll_pwms section and shows ll_hx.
                helper.setGone(R.id.iv_is_frozen, false)
                        .setGone(R.id.ll_pwms, false)
                        .setGone(R.id.ll_hx, true);
            }
        }
    }

    BlockAdapter adapter;
    /**
     * Index of the next page to request. loadFirstPage sets it to 2, a successful next-page load
     * adds 1, and a failed one leaves it, so the retry asks for the same page.
     */
    int page;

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
    @Bind(R.id.tv_label_total_sl_num)
    TextView mLabelTotalSLNum;
    @Bind(R.id.tv_total_sl_num)
    TextView mTvTotalSLNum;
    @Bind(R.id.tv_label_total_area)
    TextView mLabelTotalArea;
    @Bind(R.id.tv_label_total_num)
    TextView mLabelTotalSl;

    public ViewGroup errorView;
    public LinearLayoutManager layoutManager;
    public TextView reloadText;
    public TextView errorMessage;
    private String mtlNames;
    private String blockNos;
    /**
     * Chooses both the title and the report. 4, 5 and 6 each have a title and a loader; any other
     * value, including the default 1 when the extra is missing, sets no title and issues no
     * request.
     */
    int pageType;
    /**
     * Last summary received, replaced by every response that parses.
     */
    private HxBlockDtl.SumData sumData;

    @OnClick({R.id.btn_top_right, R.id.iv_back})
    public void onViewClicked(View view) {
        // Sharing needs at least one ticked piece, or only a toast appears. Otherwise the ticked
        // pieces are grouped and saved as JSON in preferences before the statement page opens.
        switch (view.getId()) {
            case R.id.btn_top_right:
                if (selectedPieces.size() == 0) {
                    toast("请勾选要分享的项");
                } else {
                    List<HxBlockDtl.Block> blocks = groupPiecesIntoBlocks(selectedPieces);
                    PreferenceUtils.getInstance().saveString(getApplicationContext(), "app_custom_path", "hx_statement_sl", GsonHolder.getGson().toJson(blocks));
                    openStatementPage();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * Replaced in onCreate by the intent's serialized filter, which is null when that extra is
     * absent. Every request receives it as it is.
     */
    private BillViewFilter filter = new BillViewFilter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initViews because setTitleByPageType needs pageType.
        // initErrorView must run before the first request, since a failed refresh calls
        // showErrorMessage. showLoading needs the adapter that initViews creates.
        super.onCreate(savedInstanceState);
        pageType = getIntent().getIntExtra("pageType", 1);
        mtlNames = getIntent().getStringExtra("mtl_names");
        blockNos = getIntent().getStringExtra("block_nos");
        filter = (BillViewFilter) getIntent().getSerializableExtra("pwms_filter");
        initViews();
        initErrorView();
        showLoading();
        loadFirstPage();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_hx_statement_sec_dtls;
    }

    private void setTitleByPageType() {
        mBtnTopRight.setText("分享预览");
        mBtnTopRight.setVisibility(View.VISIBLE);
        switch (pageType) {
            case 4:
                mTvTitle.setText("大板库存码单");
                break;
            case 5:
                mTvTitle.setText("大板出库码单");
                break;
            case 6:
                mTvTitle.setText("大板入库码单");
                break;
            default:
                break;
        }
    }

    private void initViews() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        // The load-more listener is tied to mRecycleList, so scrolling near the end calls
        // loadNextPage. The custom footer supplies the view ids for its loading, failed and end
        // states.
        adapter = new BlockAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_classic_white_footer;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_failed;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progressbar;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StatementDtlSecSLActivity.this.onItemChildClick(adapter, view, position);
            }
        });
        mRecycleList.setAdapter(adapter);

        // The title is set here, after the views are bound; the two labels are the same for every
        // page type.
        setTitleByPageType();
        mLabelTotalSl.setText("总匝数");
        mLabelTotalArea.setText("总面积");
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * Returns the single shared error view with its message replaced, so the no-data and
     * load-failed cases both show this one view.
     */
    public View showErrorMessage(String msg) {
        errorMessage.setText(msg);
        return errorView;
    }

    public void initErrorView() {
        // Inflated without a parent, because the adapter later takes it as its empty view.
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessage = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadText = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts over from page 1 as a refresh.
                showLoading();
                loadFirstPage();
            }
        });
    }


    public void showLoading() {
        // The loading layout becomes the adapter's empty view until a response swaps in data or
        // the error view.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mRecycleList.getParent());
    }


    public void loadFirstPage() {
        // Page 1 is always requested as a refresh of 20 rows. page is set to 2 as soon as the
        // request is issued, before any response arrives.
        loadByPageType(true, 1, 20);
        page = 2;
    }


    public void loadNextPage() {
        loadByPageType(false, page, 20);
    }


    private void loadSlIn(final boolean isRefresh, int pageIndex, int pageSize) {
        // The totals are reset to zero before the request. On failure, a refresh stops the spinner
        // and shows the error view, while a load-more marks the footer as failed so the same page
        // can be retried.
        showSummary(null, false);
        StoneApi.getInstance().getBmBalanceByFilter(
                pageIndex, pageSize, getCurrentLoginUser().getId(),
                filter, mtlNames, blockNos,
                "http://www.report-server.example:8099/report/getSLIn.do",
                new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onFailure(Object error, int id) {
                        com.orhanobut.logger.Logger.d(error.toString() + " " + id);
                        if (isRefresh) {
                            mRefreshLayout.setRefreshing(false);
                            adapter.setEmptyView(showErrorMessage("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        com.orhanobut.logger.Logger.d(data.toString());
                        // When Gson yields null, for example for an empty body, nothing further
                        // happens; during a refresh the spinner keeps running.
                        HxBlockDtl result = GsonHolder.getGson().fromJson(data.toString(), HxBlockDtl.class);
                        if (result != null) {
                            sumData = result.getSumlist();
                            showSummary(sumData, false);
                            List<HxBlockDtl.Block> blocks = result.getList();
                            if (isRefresh) {
                                // Data and click states are cleared together before binding, so
                                // each block's state stays at its own index. An empty first page
                                // shows the error view with its no-data message.
                                adapter.getData().clear();
                                adapter.clearClickStates();
                                if (blocks.size() == 0) {
                                    adapter.setEmptyView(showErrorMessage("暂无数据"));
                                } else {
                                    bindBlocks(blocks, true, 0);
                                }
                                adapter.notifyDataSetChanged();
                                mRefreshLayout.setRefreshing(false);
                            } else {
                                // An empty page ends load-more. page still advances whenever a
                                // response parses, whether it is empty or not.
                                if (blocks.size() == 0) {
                                    adapter.loadMoreEnd();
                                } else {
                                    bindBlocks(blocks, false, page - 1);
                                    adapter.loadMoreComplete();
                                }
                                page++;
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as loadSlIn with a different report endpoint; chosen for pageType 5.
     */
    private void loadSlOut(final boolean isRefresh, int pageIndex, int pageSize) {
        showSummary(null, false);
        StoneApi.getInstance().getBmBalanceByFilter(
                pageIndex, pageSize, getCurrentLoginUser().getId(),
                filter, mtlNames, blockNos,
                "http://www.report-server.example:8099/report/getSLOut.do",
                new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onFailure(Object error, int id) {
                        com.orhanobut.logger.Logger.d(error.toString() + " " + id);
                        if (isRefresh) {
                            mRefreshLayout.setRefreshing(false);
                            adapter.setEmptyView(showErrorMessage("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        com.orhanobut.logger.Logger.d(data.toString());
                        HxBlockDtl result = GsonHolder.getGson().fromJson(data.toString(), HxBlockDtl.class);
                        if (result != null) {
                            // Totals come from each response, so a load-more page overwrites the
                            // totals shown for page one.
                            sumData = result.getSumlist();
                            showSummary(sumData, false);
                            List<HxBlockDtl.Block> blocks = result.getList();
                            if (isRefresh) {
                                adapter.getData().clear();
                                adapter.clearClickStates();
                                if (blocks.size() == 0) {
                                    adapter.setEmptyView(showErrorMessage("暂无数据"));
                                } else {
                                    bindBlocks(blocks, true, 0);
                                }
                                adapter.notifyDataSetChanged();
                                mRefreshLayout.setRefreshing(false);
                            } else {
                                if (blocks.size() == 0) {
                                    adapter.loadMoreEnd();
                                } else {
                                    bindBlocks(blocks, false, page - 1);
                                    adapter.loadMoreComplete();
                                }
                                page++;
                            }
                        }
                    }
                });
    }

    /**
     * Chosen for pageType 4. Unlike the other two loaders, it also logs the parsed result
     * re-serialized, and it logs failures at error level.
     */
    private void loadMtlBalance(final boolean isRefresh, int pageIndex, int pageSize) {
        showSummary(null, false);
        StoneApi.getInstance().getBmBalanceByFilter(
                pageIndex, pageSize, getCurrentLoginUser().getId(),
                filter, mtlNames, blockNos,
                "http://www.report-server.example:8099/report/getMtlSLBalance.do",
                new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onFailure(Object error, int id) {
                        com.orhanobut.logger.Logger.e(error.toString() + " " + id);
                        if (isRefresh) {
                            mRefreshLayout.setRefreshing(false);
                            adapter.setEmptyView(showErrorMessage("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        com.orhanobut.logger.Logger.d(data.toString());
                        HxBlockDtl result = GsonHolder.getGson().fromJson(data.toString(), HxBlockDtl.class);
                        com.orhanobut.logger.Logger.e(GsonHolder.getGson().toJson(result));
                        if (result != null) {
                            sumData = result.getSumlist();
                            showSummary(sumData, false);
                            List<HxBlockDtl.Block> blocks = result.getList();
                            if (isRefresh) {
                                adapter.getData().clear();
                                adapter.clearClickStates();
                                if (blocks.size() == 0) {
                                    adapter.setEmptyView(showErrorMessage("暂无数据"));
                                } else {
                                    bindBlocks(blocks, true, 0);
                                }
                                adapter.notifyDataSetChanged();
                                mRefreshLayout.setRefreshing(false);
                            } else {
                                if (blocks.size() == 0) {
                                    adapter.loadMoreEnd();
                                } else {
                                    bindBlocks(blocks, false, page - 1);
                                    adapter.loadMoreComplete();
                                }
                                page++;
                            }
                        }
                    }
                });
    }


    /**
     * BigDecimal addition keeps the sum exact: areas 1.25 and 2.50 give 3.75. An empty list gives
     * 0, and a null area throws.
     */
    private BigDecimal sumArea(List<HxBlockDtl.Piece> pieces) {
        BigDecimal sum = new BigDecimal("0");
        for (int i = 0; i < pieces.size(); i++) {
            sum = sum.add(pieces.get(i).getArea());
        }
        return sum;
    }


    /**
     * Maps 4 to loadMtlBalance, 5 to loadSlOut and 6 to loadSlIn. Any other value sends no
     * request, so no callback stops the loading view or the refresh spinner.
     */
    private void loadByPageType(final boolean isRefresh, int pageIndex, int pageSize) {
        switch (pageType) {
            case 4:
                loadMtlBalance(isRefresh, pageIndex, pageSize);
                break;
            case 5:
                loadSlOut(isRefresh, pageIndex, pageSize);
                break;
            case 6:
                loadSlIn(isRefresh, pageIndex, pageSize);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one IsClickObj per incoming block before the blocks are added, keeping the adapter's
     * states index-aligned with its data. A refresh does not clear selectedPieces, so ticks are
     * restored from it. Null or empty input changes nothing.
     */
    private void bindBlocks(List<HxBlockDtl.Block> blocks, boolean isRefresh, int page) {
        com.orhanobut.logger.Logger.e("   " + adapter.getData().size());
        if (blocks != null && blocks.size() != 0) {
            List<IsClickObj> clickStates = new ArrayList<>();

            if (selectedPieces.size() > 0) {
                for (HxBlockDtl.Block block : blocks) {
                    IsClickObj state = new IsClickObj();
                    List<Boolean> isClickList = new ArrayList<>();
                    // A piece is ticked when its did matches any selected piece, and the block's
                    // total flag is set when all its pieces are ticked. Example: dids [4,9] with 9
                    // selected give [false,true], so the total flag is false.
                    for (HxBlockDtl.Piece piece : block.getPieces()) {
                        boolean result = false;
                        for (HxBlockDtl.Piece selectedPiece : selectedPieces) {
                            if (piece.getDid() == (selectedPiece.getDid())) {
                                result = true;
                            }
                        }
                        isClickList.add(result);
                    }
                    state.setIsClickList(isClickList);
                    state.setTotalClick(allClicked(isClickList));
                    clickStates.add(state);
                }
            } else {
                // With nothing selected, every piece and every block total starts unticked.
                for (int i = 0; i < blocks.size(); i++) {
                    IsClickObj state = new IsClickObj();
                    state.setTotalClick(false);
                    List<Boolean> isClickList = new ArrayList<>();
                    for (int j = 0; j < blocks.get(i).getPieces().size(); j++) {
                        isClickList.add(j, false);
                    }
                    state.setIsClickList(isClickList);
                    clickStates.add(state);
                }
            }
            adapter.setClickStates(clickStates);

            // A refresh replaces the data; a load-more appends it.
            if (isRefresh) {
                adapter.setNewData(blocks);
            } else {
                adapter.addData(blocks);
            }

            com.orhanobut.logger.Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(clickStates));
            com.orhanobut.logger.Logger.e(clickStates.size() + "   " + adapter.getData().size());
        }
    }

    private void showSummary(HxBlockDtl.SumData summary, boolean isVisible) {
        // Null writes zeros. With isVisible false, which every call here passes, the turns count,
        // total area and slice count are parsed from the Datasize, Totalarea and Totalqty strings.
        // A non-numeric string throws NumberFormatException.
        if (summary == null) {
            mTvTotalNum.setText(getResources().getString(!isVisible ? R.string.string_pwms_tv_total_turns : R.string.string_pwms_tv_total_number, 0));
            mTvTotalVolume.setText(getResources().getString(!isVisible ? R.string.string_pwms_tv_total_area : R.string.string_pwms_tv_total_volume, Double.parseDouble("0")));
            mTvTotalSLNum.setText(getResources().getString(R.string.string_pwms_tv_total_slice, 0));
        } else {
            if (isVisible) {
                mTvTotalNum.setText(getResources().getString(R.string.string_pwms_tv_total_number, Integer.parseInt(summary.getSumqty())));
                mTvTotalVolume.setText(getResources().getString(R.string.string_pwms_tv_total_volume, Double.parseDouble(summary.getSumvolume())));
            } else {
                mTvTotalNum.setText(getResources().getString(R.string.string_pwms_tv_total_turns, Integer.parseInt(summary.getDatasize())));
                mTvTotalVolume.setText(getResources().getString(R.string.string_pwms_tv_total_area, Double.parseDouble(summary.getTotalarea())));
                mTvTotalSLNum.setText(getResources().getString(R.string.string_pwms_tv_total_slice, Integer.parseInt(summary.getTotalqty())));
            }
        }
    }


    /**
     * Pieces ticked across all loaded pages, matched by did. The list is kept across refreshes and
     * read by the share button.
     */
    private List<HxBlockDtl.Piece> selectedPieces = new ArrayList<>();


    /**
     * Same rule as the adapter's copy: true for an empty list.
     */
    private boolean allClicked(List<Boolean> clickIsList) {
        for (int i = 0; i < clickIsList.size(); i++) {
            if (!clickIsList.get(i)) return false;
        }
        return true;
    }


    private List<HxBlockDtl.Block> groupPiecesIntoBlocks(List<HxBlockDtl.Piece> pieces) {

        // Groups pieces whose mtlname, msid and turnsno all match. Each group becomes a new block
        // whose header copies the first piece, with area from sumArea and qty the piece count.
        // Example: A and B match on all three and C differs, giving blocks [A,B] with qty 2 and
        // [C] with qty 1. A null mtlname, msid or turnsno on the outer piece throws.
        List<HxBlockDtl.Block> blocks = new ArrayList<>();
        List<HxBlockDtl.Piece> newList = new ArrayList<>();
        newList.clear();
        newList.addAll(pieces);
        for (int i = 0; i < newList.size(); i++) {
            HxBlockDtl.Block block = HxBlockDtl.block();
            block.setDeaName(newList.get(i).getDeaName());
            block.setMsid(newList.get(i).getMsid());
            block.setCsid(newList.get(i).getCsid());
            block.setMtlname(newList.get(i).getMtlname());
            block.setMaterialtype(newList.get(i).getMaterialtype());
            block.setTurnsno(newList.get(i).getTurnsno());
            List<HxBlockDtl.Piece> pps = new ArrayList<>();
            pps.add(newList.get(i));

            for (int j = 0; j < newList.size(); j++) {
                if (i == j) continue;
                if (newList.get(i).getMtlname().equals(newList.get(j).getMtlname())
                        && newList.get(i).getMsid().equals(newList.get(j).getMsid())
                        && newList.get(i).getTurnsno().equals(newList.get(j).getTurnsno())) {
                    pps.add(newList.get(j));
                    // A matched piece is removed from the working copy so it does not start its
                    // own group later, and j steps back to check the element that slid into its
                    // slot.
                    newList.remove(j);
                    j--;
                }
            }
            block.setArea(sumArea(pps));
            block.setQty(pps.size());
            block.setPieces(pps);
            blocks.add(block);
        }
        com.orhanobut.logger.Logger.e(GsonHolder.getGson().toJson(blocks));
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(blocks));
        return blocks;
    }

    private void openStatementPage() {
        // The title style stays null for page types other than 4, 5 and 6.
        TitleBarStyleCompat titleCompat = null;
        switch (pageType) {
            case 4:
                titleCompat = new TitleBarStyleCompat("大板库存码单", null, null, null, null, null);
                break;
            case 5:
                titleCompat = new TitleBarStyleCompat("大板出库码单", null, null, null, null, null);

                break;
            case 6:
                titleCompat = new TitleBarStyleCompat("大板入库码单", null, null, null, null, null);

                break;
            default:
                break;
        }
        int id = 0;
        String url = "http://www.report-server.example:8099/report/codeList.html";
        HashMap<String, String> params = new HashMap<>();


        // These params travel twice: built into the page address and as a separate extra.
        params.put("pageType", pageType + "");
        params.put("appType", "2");

        Intent intent = new Intent(this, HtmlStatementActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("content_url", buildUrl(url, params));
        intent.putExtra("title_style_compat", titleCompat);
        intent.putExtra("refreshable", false);
        intent.putExtra("animation", "right_in");
        intent.putExtra("pwms_report_type", 2);
        intent.putExtra("is_hx", true);
        intent.putExtra("params", params);
        startActivity(intent);
    }

    /**
     * Appends "?" and then key=value& for each entry, and cuts the last character at the end.
     * {pageType=4, appType=2} gives url?pageType=4&appType=2, in HashMap iteration order. An empty
     * map cuts the "?", returning url unchanged. Values are appended as given.
     */
    public String buildUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        builder.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }
        com.orhanobut.logger.Logger.e(builder.substring(0, builder.length() - 1));
        return builder.substring(0, builder.length() - 1);
    }
}
