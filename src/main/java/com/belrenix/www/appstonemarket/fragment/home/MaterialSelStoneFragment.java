/*
 * Shows one paged tab of stone results in a RecyclerView, with a banner header above the rows.
 * loadData creates a StoneResultPresenter and asks for the first page. The presenter reports back
 * through the StoneDataListView methods, which replace or append adapter data, drive the adapter's
 * load-more footer and install a shared error container as the empty view. Pull-to-refresh, the
 * reload button and EventBus keyword events all restart from page 0, while reaching the end of the
 * list requests the page held in page. The tab's stone type comes from the "type" argument and is
 * sent with every request.
 */
package com.belrenix.www.appstonemarket.fragment.home;

import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.GoogleBugLayoutManager.WrapContentGlideLayoutManager;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelStoneListActivity;
import com.belrenix.www.appstonemarket.presenter.StoneResultPresenter;
import com.belrenix.www.appstonemarket.model.materialSel.SCStoneData;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.DensityUtils;
import com.belrenix.www.appstonemarket.util.Holders.LabeledCountAlt;
import com.belrenix.www.appstonemarket.view.StoneDataListView;
import com.belrenix.www.utils.ScreenUtils;

import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.json.GsonHolder;

import java.util.Collection;
import java.util.List;

public class MaterialSelStoneFragment extends BaseMaterialFragment implements StoneDataListView {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private StoneAdapter adapter;
    /**
     * Page bookkeeping: showData increments it and appendData resets it to 2. hideLoading leaves
     * it, so a failed load-more retries the same page.
     */
    private int page = 2;
    private StoneResultPresenter presenter;

    /**
     * Sent as the type filter: -1 sends an empty string, and any other value sends its decimal
     * text, so 2 becomes "2".
     */
    private int stoneType = 0;// -1 表示不按类型筛选
    private String searchKeyword = "";

    /**
     * Fills the single error container, so the empty and error states share one view and the text
     * from the last call wins.
     */
    private View errorViewWithText(String message) {
        errorMessageView.setText(message);
        return errorContainer;
    }

    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Runs from initViews once the adapter exists; the banner sits above all data rows.
     */
    private void addHeader() {
        LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
        View headerView = inflater.inflate(R.layout.header_material_sel_stone, null);

        RoundedImageView headerStone = headerView.findViewById(R.id.iv_stone);
        ImageLoader.loadBanner(getActivity(),headerStone);

        adapter.addHeaderView(headerView);
    }


    static class StoneAdapter extends BaseQuickAdapter<SCStoneData, BaseViewHolder> {

        public StoneAdapter() {
            super(R.layout.item_material_sel_stone);
        }

        @Override
        protected void convert(BaseViewHolder helper, SCStoneData item) {
            // The item's URL is appended to a fixed host prefix, so it must be a path rather than
            // a full address.
            ImageLoader.loadCroppedImageNoCache(mContext,      "http://images.example:8099"+ item.getUrl(),(ImageView) helper.getView(R.id.iv_stone));
            helper.setText(R.id.tv_stone_name,     item.getStoneName());


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_sel_stone;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);

        // These sizes are only logged. On a 1080px screen at density 3, where dip2px gives 96, 423
        // and 495, itemWidth is (1080 - 96) / 2 = 492 and itemHeight is 492 * 423 / 495 = 420;
        // multiplying first means integer division loses less.
        int itemWidth = (width - ToolBarCreator.dip2px(context, 32)) / 2;
        int itemHeight = itemWidth  * ToolBarCreator.dip2px(context, 141) / ToolBarCreator.dip2px(context, 165) ;
        Logger.e("width = %s , height = %s \npicWidth = %s , picHeight = %s",
                String.valueOf(width), String.valueOf(height), String.valueOf(itemWidth), String.valueOf(DensityUtils.px2dp(context, itemHeight)));

        // The presenter is created only here, after initListeners has run, and the first page is
        // requested straight away.
        presenter = new StoneResultPresenter(this);
        reloadFirstPage();
    }

    @Override
    protected void readArguments() {
        // Arguments must be set; a missing "type" key reads as 0.
        stoneType = getArguments().getInt("type");
    }

    private void loadNextPage() {
        // Asks for 10 items of the page held in page, with the refresh flag false.
        presenter.loadStoneResults(page, 10, false, searchKeyword, stoneType == -1 ? "" : String.valueOf(stoneType));
    }

    private void reloadFirstPage() {
        // Always asks for page 0 with the refresh flag true; after appendData the following
        // load-more asks for page 2.
        presenter.loadStoneResults(0, 10, true, searchKeyword, stoneType == -1 ? "" : String.valueOf(stoneType));
    }

    @Override
    protected void initErrorView() {
        // Replaces the base layout without calling super, so this layout must carry the same view
        // IDs.
        errorContainer = (ViewGroup) LayoutInflater.from(getBasicActivity()).inflate(R.layout.layout_net_err_for_sc_stone, null);
        errorMessageView =  errorContainer.findViewById(R.id.tv_field_message);
        reloadButton =  errorContainer.findViewById(R.id.tv_reload);
        errorImage =  errorContainer.findViewById(R.id.img_error);
    }

    @Override
    protected boolean useEventBus() {
        // True, so the base class registers this fragment for LabeledCountAlt events, and each
        // registered tab instance receives every event.
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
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

                // Opens the stone list for this tab's type with an empty enterprise_id, searching
                // by the tapped stone's name.
                SCStoneData d = (SCStoneData) adapter.getItem(position);
                startActivity(new Intent(getBasicActivity(), MaterialSelStoneListActivity.class)
                        .putExtra("type", stoneType)
                        .putExtra("enterprise_id", "")
                        .putExtra("stone_search_name", d.getStoneName()));
            }
        });

        // reloadButton exists here because the base class runs initErrorView before initListeners.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });

    }

    // 0: 按关键字重新搜索, -1: 清空关键字后重新加载
    @Subscribe
    public void onEventMainThread(LabeledCountAlt countAlt) {
        // Rows are cleared and shown empty before the new request, so old results are not visible
        // while it loads. Counts other than 0 and -1 are ignored.
        if (countAlt.count == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();

            searchKeyword = countAlt.label;
            reloadFirstPage();
        }

        if (countAlt.count == -1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();

            searchKeyword = "";
            reloadFirstPage();
        }
    }

    @Override
    protected void initViews(View root) {
        bindViews(root);

        recyclerView.setLayoutManager(new WrapContentGlideLayoutManager(getActivity().getApplicationContext(), 2));
        adapter = new StoneAdapter();
        recyclerView.setAdapter(adapter);

        addHeader();
    }


    @Override
    public void appendData(List<SCStoneData> resultList) {
        Logger.e(GsonHolder.getGson().toJson(resultList));
        // Replaces the whole list, unlike showData, and stops the pull-to-refresh spinner.
        adapter.setNewData(resultList);
        refreshLayout.setRefreshing(false);
        page = 2;
    }

    @Override
    public void hideLoading() {
        // Only puts the footer in its failed state; the spinner and the empty view are left as
        // they are.
        adapter.loadMoreFail();
    }

    @Override
    public void showData(List<SCStoneData> resultList) {

        // An empty page ends load-more, so the footer stops asking for more, yet page still
        // advances.
        if (resultList.size() > 0) {
            adapter.addData((Collection) resultList);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        page++;

    }

    @Override
    public void showLoading() {
        Logger.e("showEmptyView");
        // Ends load-more, installs the container with a fixed no-data text as the empty view, then
        // stops the spinner.
        adapter.loadMoreEnd();
        View emptyView = errorViewWithText("暂无数据");
        adapter.setEmptyView(emptyView);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMessage) {
        // Works like showLoading, but marks the footer as failed and shows the caller's message.
        adapter.loadMoreFail();
        View emptyView = errorViewWithText(errorMessage);
        adapter.setEmptyView(emptyView);
        refreshLayout.setRefreshing(false);
    }

    private void bindViews(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.recycle_view);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refresh_layout);
    }


}
