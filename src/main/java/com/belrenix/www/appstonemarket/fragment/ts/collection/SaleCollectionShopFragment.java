/*
 * Shows the user's collected shops as a paged pull-to-refresh list, with a sliding delete action
 * on each row. initAdapter sends pull-to-refresh to loadFirstPage and the adapter's load-more to
 * loadNextPage. Both call loadPage, which fetches 10 shop entries and either replaces or appends
 * the adapter data. The page field is the shared cursor: it holds the next page to request and
 * changes only in loadPage's success path. Row child clicks reach handleItemClick, which opens the
 * shop or confirms and cancels the collection, then reloads from page one.
 */
package com.belrenix.www.appstonemarket.fragment.ts.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.GoogleBugLayoutManager.WrapContentLinearLayoutManager;
import com.belrenix.www.appstonemarket.BelreNixUtilView.sale.SlidingButtonView;
import com.belrenix.www.appstonemarket.activity.ts.TsShopsAct;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.utils.ScreenUtils;

import app.net.http.request.callback.ResultCallback;

import java.util.Collection;
import java.util.List;

public class SaleCollectionShopFragment extends PersonalPlateBaseFragment {

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    private ShopAdapter adapter;

    /**
     * Next page for load-more. It starts at 2 because initData fetches page 1 through
     * loadFirstPage. Example: after a refresh that returns rows it is 2, a non-empty load of page
     * 2 makes it 3, and an empty load leaves it unchanged.
     */
    private int page = 2;


    @OnClick({
    })
    public void OnClick(View v) {
        switch (v.getId()) {

        }
    }

    // loads the next page of collected shops
    private void loadNextPage() {
        loadPage(page, 10, false);
    }

    /**
     * Requests page 1 in refresh mode, which drops the current rows. It is used at start, on
     * pull-to-refresh and after a collection is cancelled.
     */
    private void loadFirstPage() {
        loadPage(1, 10, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_collection;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void readArguments() {

    }

    /**
     * initListeners dereferences the adapter created here, so this method has to run first.
     */
    @Override
    protected void initAdapter() {
        mRecycleList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        adapter = new ShopAdapter();
        mRecycleList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        // Passing mRecycleList ties load-more to this list, so the adapter calls loadNextPage as
        // scrolling reaches the end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because ShopAdapter is typed on TsUser, so every row item is one.
                TsUser user = (TsUser) adapter.getItem(position);
                handleItemClick(user, view);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRefreshLayout and mRecycleList through the view binder. Requests that finish
        // later find mRefreshLayout null, which loadPage checks.
        ButterKnife.unbind(this);
    }

    /**
     * Requests one page of the "shop" collection with an empty type filter and parses the response
     * text as a JSON list of TsUser. The page parameter shadows the field, so the cursor is
     * written through SaleCollectionShopFragment.this.
     */
    private void loadPage(final int page, int pageSize, final boolean isRefresh) {
        StoneApi.getInstance().getCollectionList(page, pageSize, "shop", "", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String json = data.toString();
                com.orhanobut.logger.Logger.d(json);
                List<TsUser> list = GsonHolder.getGson().fromJson(json, new TypeToken<List<TsUser>>() {
                }.getType());
                // Refresh mode clears old rows first, so an empty result leaves a blank list with
                // the no-data empty view and load-more marked finished. The cursor goes back to 2
                // only when rows arrived.
                if (isRefresh) {
                    adapter.getData().clear();
                    if (list.size() > 0) {
                        adapter.setNewData(list);
                        SaleCollectionShopFragment.this.page = 2;
                    } else {
                        adapter.setEmptyView(showErrorMessage("暂无数据"));
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // Load-more mode appends a non-empty page and advances the cursor. An empty
                    // page marks the end, so the adapter stops requesting more and page keeps its
                    // value.
                    if (list.size() > 0) {
                        adapter.addData((Collection<TsUser>) list);
                        adapter.loadMoreComplete();
                        SaleCollectionShopFragment.this.page++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(Object errMsg, int errCode) {
                onErrorLog(errMsg.toString(),errCode);
                // A refresh failure stops the spinner and shows the load-failed empty view. Every
                // other failure, including a refresh after the view is gone, is reported to the
                // adapter as a failed load-more.
                if (isRefresh && mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                    adapter.setEmptyView(showErrorMessage("加载失败"));
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Binds TsUser rows from item_sale_collection_shop. It remembers the row whose sliding menu
     * was last reported open, so that touching another row can close it.
     */
    class ShopAdapter extends BaseQuickAdapter<TsUser, BaseViewHolder> {

        /**
         * Row whose menu is open, or null. onMenuOpened sets it and clearSlidingButton resets it.
         */
        private SlidingButtonView slidingButton = null;

        public ShopAdapter() {
            super(R.layout.item_sale_collection_shop);
        }

        /**
         * Dereferences slidingButton, so callers test hasSlidingButton first, as onMenuTouched
         * does.
         */
        public void clearSlidingButton() {
            slidingButton.closeMenu();
            slidingButton = null;
        }

        public Boolean hasSlidingButton() {
            if (slidingButton != null) return true;
            else return false;
        }

        @Override
        protected void convert(BaseViewHolder helper, TsUser item) {
            LinearLayout contentLayout = helper.getView(R.id.layout_content);
            ViewGroup.LayoutParams linearParams = contentLayout.getLayoutParams();
            // Set on every bind so that each row, recycled ones included, gives its content block
            // the full screen width.
            linearParams.width = ScreenUtils.getScreenWidth(mContext);
            contentLayout.setLayoutParams(linearParams);
            // Both ids must be registered for their taps to reach onItemChildClick, where
            // handleItemClick tells them apart by view id.
            helper.addOnClickListener(R.id.layout_content)
                    .addOnClickListener(R.id.tv_delete);
            ImageView iv = helper.getView(R.id.iv_logo);
            ImageLoader.loadCroppedImageNoCache(mContext, item.getShopLogo(), iv);
            // The first inventory line formats the volume and weight into one string resource; the
            // second formats the area.
            helper.setText(R.id.tv_shop_name, item.getShopName())
                    .setText(R.id.tv_shop_address,item.getAddress())
                    .setText(R.id.tv_inventory_bl, mContext.getResources().getString(R.string.string_ts_shop_inventory_bl, item.getVolume(), item.getWeight()))
                    .setText(R.id.tv_inventory_sl,mContext.getResources().getString(R.string.string_sale_inventory_sl,item.getArea()));

            SlidingButtonView slidingButtonView = (SlidingButtonView) helper.getView(R.id.slid_btn_view);
            //侧滑菜单设置监听
            slidingButtonView.setSlidingButtonListener(new SlidingButtonView.SlidingListener() {
                @Override
                public void onMenuOpened(View view) {
                    slidingButton = (SlidingButtonView) view;
                }

                @Override
                public void onMenuTouched(SlidingButtonView view) {
                    // Only a touch on a different row closes the recorded menu; touching the open
                    // row itself leaves it open.
                    if (hasSlidingButton() && slidingButton != view) {
                        clearSlidingButton();
                    }
                }
            });
        }
    }

    private void handleItemClick(final TsUser item, View view) {
        switch (view.getId()) {
            case R.id.layout_content:
                // Only status 1 opens TsShopsAct; any other status shows a dialog and returns
                // before navigating.
                if(item.getStatus() != 1){
                    DialogManager.getInstance().showConfirmDialog(getBasicActivity(),"提示","该店铺已停用");
                    return;
                }
                startActivity(new Intent(getBasicActivity(),TsShopsAct.class).putExtra("ts_shop_id",item.getId()));
                break;
            case R.id.tv_delete:
                // Cancels only after confirmation. Once the server accepts, the response text is
                // shown as a toast and page one is reloaded, so the removed shop leaves the list.
                DialogManager.getInstance().showConfirmDialogWithListener(getBasicActivity(), "提示", "是否确定取消收藏？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StoneApi.getInstance().collectionOpt("cancelCollection","shop",item.getId(),item.getCollectionId(),new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                String json = data.toString();
                                getBasicActivity().toast(json);
                                loadFirstPage();
                            }

                            @Override
                            public void onFailure(Object errMsg, int errCode) {
                                onErrorLog(errMsg.toString(),errCode);
                            }
                        });
                    }
                });
                break;
        }
    }
}
