/*
 * Shows a paged list of stone listings for blocks or another stock type, filtered by a search
 * text, and loads them through StoneListPresenter, which calls back into this view. refreshData
 * asks for page 1. The adapter's load-more trigger calls loadNextPage for page pageNumber.
 * appendData replaces all rows and stops the refresh spinner, while showData appends a page and
 * advances pageNumber. A search-text event from the event bus clears the list and starts again
 * from page 1. Tapping an item's image opens it full screen, and tapping its phone button opens
 * the dialler with the owner's number.
 */
package com.belrenix.www.appstonemarket.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.model.materialSel.HXSQStoneData;
import com.belrenix.www.appstonemarket.presenter.StoneListPresenter;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.view.HxsqStoneListView;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The type Hxsq merchant fragment.
 */
public class MaterialStoneFragment extends BaseMaterialFragment implements HxsqStoneListView {

    private RecyclerView recyclerView;

    private StoneListAdapter stoneAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Starts at 2 because refreshData always loads page 1. It advances after each non-empty page
     * and is reset by refreshData.
     */
    private int pageNumber = 2;
    private StoneListPresenter presenter;

    /**
     * Set from the is_block argument and sent to the presenter as a string: true gives "1", false
     * gives "2". It stays 0 when there are no arguments.
     */
    private int stockType = 0; // is_block 时为 1，否则为 2

    /**
     * Replaced by each search-text event. readArguments sets it to null if the bundle has no
     * searchText key.
     */
    private String searchText = "";

    @Override
    protected void readArguments() {

        if (getArguments() == null) {
            return;
        }
        stockType = getArguments().getBoolean("is_block") ? 1 : 2;
        searchText = getArguments().getString("searchText");
        com.orhanobut.logger.Logger.d("stockType = %d , searchName = %s", stockType, searchText);
    }

    @Override
    protected void initListeners() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        //加载更多
        stoneAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);

        //点击重新加载视图
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        stoneAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View v, final int position) {

                // A null item is ignored.
                HXSQStoneData bean = (HXSQStoneData) adapter.getItem(position);
                if (bean == null) {
                    return;
                }

                if (v.getId() == R.id.img_stone) {

                    Intent intent = new Intent(getActivity(), PinchImagesActivity.class);
                    ArrayList<String> photoUrls = new ArrayList<>();

                    // The image path is prefixed with the image server host. The viewer gets a
                    // one-item list, starts at index 0 and shows the material name as its content.
                    photoUrls.add("http://www.stone-images.example:8099" + bean.getStoneImageUrl());
                    intent.putExtra("newphotos", photoUrls);
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", false);
                    intent.putExtra("content", bean.getMtlName());

                    // The tapped view is the shared element of the transition, under the name
                    // "test".
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            getActivity(),
                            v,
                            "test");
                    startActivity(intent, optionsCompat.toBundle());
                } else if (v.getId() == R.id.btn_phone) { // 打电话

                    // ACTION_DIAL only fills in the number in the dialler; no call is placed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getOwnerPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }


    private void loadNextPage() {
        // Page size is 10; the first argument is false here and true in refreshData.
        presenter.loadStones(false, pageNumber, 10, stockType + "", searchText);
    }


    @Subscribe
    public void onEventMainThread(Holders.TextHolder event) {

        com.orhanobut.logger.Logger.d("event.searchText = %s", event.text);

        // Old rows are cleared and redrawn at once, so results for the previous text don't stay on
        // screen while the new page loads.
        stoneAdapter.getData().clear();
        stoneAdapter.notifyDataSetChanged();

        searchText = event.text;
        refreshData();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private void refreshData() {

        // Reset so the next load-more after this refresh asks for page 2.
        pageNumber = 2;
        // Always page 1 with page size 10, using the current stockType and searchText.
        presenter.loadStones(true, 1, 10, stockType + "", searchText);
    }

    @Override
    protected void initViews(View view) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // 初始化适配器
        stoneAdapter = new StoneListAdapter();

        recyclerView.setAdapter(stoneAdapter);
    }

    @Override
    protected void initData() {

    }


    /**
     * 石材列表适配器
     */
    static class StoneListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<HXSQStoneData, com.chad.library.adapter.base.BaseViewHolder> {

        public StoneListAdapter() {
            super(R.layout.item_hx_merchant_search);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, HXSQStoneData item) {

            // Uses the same host prefix as the full-screen viewer and loads the image without
            // cache.
            ImageLoader.loadCroppedImageNoCache(mContext, "http://www.stone-images.example:8099" + item.getStoneImageUrl(), (ImageView) helper.getView(R.id.img_stone));
            helper.setText(R.id.tv_enterprise_name, item.getDeaName())
                    .setText(R.id.tv_enterprise_phone, "联系方式:" + item.getOwnerPhone())
                    .setText(R.id.tv_storage_address, "存储位置:" + item.getLocation())
                    .setText(R.id.tv_number, String.valueOf(helper.getLayoutPosition() + 1))
                    .setBackgroundRes(R.id.tv_number, helper.getLayoutPosition() + 1 <= 3 ? R.drawable.bg_circle_4_helf_3385ff : R.drawable.bg_circle_4_helf_cacbcb);
            // Registering both child views sends their taps to the item-child listener set in
            // initListeners.
            helper.addOnClickListener(R.id.img_stone).addOnClickListener(R.id.btn_phone);
        }
    }

    // =================分割线=============分割线===============分割线===================回调============分割线=======================回调===========
    @Override
    public void showData(List<HXSQStoneData> list) {

        // A non-empty page is appended and moves pageNumber on, for example from 2 to 3. An empty
        // page ends load-more, so the adapter stops asking.
        if (list.size() > 0) {
            stoneAdapter.addData((Collection) list);
            pageNumber++;
            stoneAdapter.loadMoreComplete();
        } else {
            stoneAdapter.loadMoreEnd();
        }
    }

    @Override
    public void appendData(List<HXSQStoneData> list) {
        com.orhanobut.logger.Logger.e(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(list));

        // Replaces every row with the given list and stops the pull-to-refresh spinner.
        stoneAdapter.setNewData(list);
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void showLoading() {

        // Ends load-more, sets an empty view with a fixed message and stops the spinner.
        stoneAdapter.loadMoreEnd();
        stoneAdapter.setEmptyView(showErrorMessage("暂无数据"));
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void showError(String error) {
        // Marks the load-more as failed and shows the error text as the empty view.
        stoneAdapter.loadMoreFail();
        stoneAdapter.setEmptyView(showErrorMessage(error));
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoading() {

        // Also marks the load-more as failed, leaving the rows as they are.
        stoneAdapter.loadMoreFail();
    }

    @Override
    protected void loadData(Bundle bundle) {
        // The presenter is null until this runs, and both refreshData and loadNextPage call it.
        presenter = new StoneListPresenter(this);

        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_sel_stone;
    }
}
