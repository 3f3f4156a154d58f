/*
 * Shows the user's collected stone listings, filtered by a stock type taken from the fragment
 * arguments, as a paged pull-to-refresh list with a sliding delete action. Pull-to-refresh and
 * load-more both go through loadPage, which requests 10 "stone" entries of stockType and replaces
 * or appends TsInventory rows. The page field serves as the next-page cursor. The first load runs
 * in onResume, not initData, so the list reloads from page one each time the fragment resumes.
 * Child clicks open a detail screen chosen by stock type, open the owning shop, or cancel the
 * collection.
 */
package com.belrenix.www.appstonemarket.fragment.ts.collection;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belrenix.www.appstonemarket.BelreNixUtilView.sale.SlidingButtonView;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsBLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsSLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsShopsAct;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.utils.ScreenUtils;

import app.net.http.request.callback.ResultCallback;

import java.util.Collection;
import java.util.List;

public class SaleCollectionStoneFragment extends PersonalPlateBaseFragment {

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    private StoneAdapter adapter;

    /**
     * Next page for load-more. A refresh with rows resets it to 2, and each non-empty load-more
     * adds one: loading page 2 with results makes it 3.
     */
    private int page = 2;

    /**
     * Stock type filter sent with every list request. It is set once in readArguments, before any
     * load.
     */
    private String stockType;

    private boolean huangliao;

    @OnClick({
    })
    public void OnClick(View v) {
        switch (v.getId()) {

        }
    }

    // loads the next page of collected stones
    private void loadNextPage() {
        loadPage(page, 10, false);
    }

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
        // getArguments() must be non-null here. A missing "type" key falls back to huangliao.
        stockType = getArguments().getString("type", "huangliao");
        huangliao = stockType.equals("huangliao");
    }

    @Override
    protected void initAdapter() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StoneAdapter();
        mRecycleList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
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
                // Passes the adapter and position on, so handleItemClick looks up the TsInventory
                // itself.
                handleItemClick(adapter, view, position);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Runs after creation and on every return to this fragment. Each time it replaces the list
     * with a fresh page 1, resetting the cursor once rows arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFirstPage();
    }

    /**
     * Requests one page of the "stone" collection filtered by stockType and parses the response
     * text as a JSON list of TsInventory. The page parameter shadows the field, so the cursor is
     * updated through SaleCollectionStoneFragment.this.
     */
    private void loadPage(final int page, int pageSize, final boolean isRefresh) {
        StoneApi.getInstance().getCollectionList(page, pageSize, "stone", stockType, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String json = data.toString();
                com.orhanobut.logger.Logger.d(json);
                List<TsInventory> list = GsonHolder.getGson().fromJson(json, new TypeToken<List<TsInventory>>() {
                }.getType());
                // Refresh clears the rows before checking the result, so an empty response shows
                // the no-data empty view with load-more ended. The cursor resets to 2 only when
                // rows came back.
                if (isRefresh) {
                    adapter.getData().clear();
                    if (list.size() > 0) {
                        adapter.setNewData(list);
                        SaleCollectionStoneFragment.this.page = 2;
                    } else {
                        adapter.setEmptyView(showErrorMessage("暂无数据"));
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // A non-empty page is appended and the cursor advanced. An empty page ends
                    // load-more and leaves page as it was.
                    if (list.size() > 0) {
                        adapter.addData((Collection<TsInventory>) list);
                        adapter.loadMoreComplete();
                        SaleCollectionStoneFragment.this.page++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(Object errMsg, int errCode) {
                onErrorLog(errMsg.toString(),errCode);
                // Only a refresh with a live view stops the spinner and shows the load-failed
                // view. Any other failure is reported as a failed load-more.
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
     * Binds TsInventory rows from item_sale_collection_stone and records the row whose sliding
     * menu last opened, so a touch on another row closes it.
     */
    class StoneAdapter extends BaseQuickAdapter<TsInventory, BaseViewHolder> {

        private SlidingButtonView slidingButton = null;

        public StoneAdapter() {
            super(R.layout.item_sale_collection_stone);
        }

        /**
         * Needs slidingButton to be non-null; onMenuTouched checks hasSlidingButton before
         * calling.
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
        protected void convert(BaseViewHolder helper, final TsInventory item) {
            LinearLayout contentLayout = helper.getView(R.id.layout_content);
            ViewGroup.LayoutParams linearParams = contentLayout.getLayoutParams();
            // Applied on each bind so that every row, including recycled ones, gives its content
            // block the full screen width.
            linearParams.width = ScreenUtils.getScreenWidth(mContext);
            contentLayout.setLayoutParams(linearParams);
            // Three child ids are registered; handleItemClick tells content, enter-shop and delete
            // taps apart by view id.
            helper.addOnClickListener(R.id.layout_content)
                    .addOnClickListener(R.id.ll_enter_shop)
                    .addOnClickListener(R.id.tv_delete);
            ImageView iv = helper.getView(R.id.iv_stone);
            ImageLoader.loadCroppedImageNoCache(mContext, item.getImageUrl(), iv);
            // The stock-type icon is ic_sale_bl for huangliao and ic_sale_sl for any other type.
            helper.setImageDrawable(R.id.iv_stock_type, getResources().getDrawable(item.getStockType().equals("huangliao") ? R.drawable.ic_sale_bl : R.drawable.ic_sale_sl))
                    .setText(R.id.tv_stone_name, item.getStoneName())
                    .setText(R.id.tv_ori_price, getResources().getString(R.string.string_sale_ori_price, String.valueOf(item.getOriginalPrice())))
                    .setText(R.id.tv_price, String.valueOf(item.getPrice()))
                    .setText(R.id.tv_inventory, getResources().getString(item.getStockType().equals("huangliao") ? (item.getUnit().equals("吨") ? R.string.string_sale_inventory_bl_weight : R.string.string_sale_inventory_bl_volume) : R.string.string_sale_inventory_sl, String.valueOf(item.getUnit().equals("吨") ? item.getWeight() : item.getInventory())))
                    .setText(R.id.tv_shop_name, item.getShopName());

            TextView oriPriceTv = helper.getView(R.id.tv_ori_price);
            // setFlags replaces the paint's existing flags, leaving only strike-through and
            // anti-aliasing.
            oriPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //加原价中间划线

            SlidingButtonView slidingButtonView = (SlidingButtonView) helper.getView(R.id.slid_btn_view);
            //侧滑菜单设置监听
            slidingButtonView.setSlidingButtonListener(new SlidingButtonView.SlidingListener() {
                @Override
                public void onMenuOpened(View view) {
                    slidingButton = (SlidingButtonView) view;
                }

                @Override
                public void onMenuTouched(SlidingButtonView view) {
                    // The recorded menu closes only when the touch lands on a different row.
                    if (hasSlidingButton() && slidingButton != view) {
                        clearSlidingButton();
                    }
                }
            });
        }
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Cast to TsInventory, because StoneAdapter holds only that type.
        final TsInventory item = (TsInventory) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.layout_content:
                // Only status 1 reaches the detail screen; any other status shows a dialog and
                // returns.
                if (item.getStatus() != 1) {
                    DialogManager.getInstance().showConfirmDialog(getBasicActivity(), "提示", "该商品已被下架");
                    return;
                }
                // The stock type picks the screen: huangliao opens TsDetailsBLAct and any other
                // type opens TsDetailsSLAct. Both receive the item id.
                startActivity(new Intent(getBasicActivity(), item.getStockType().equals("huangliao") ? TsDetailsBLAct.class : TsDetailsSLAct.class).putExtra("ts_id", item.getId()));
                break;
            case R.id.ll_enter_shop:
                // The shop screen gets the item's TsUserId, not the item id.
                startActivity(new Intent(getBasicActivity(), TsShopsAct.class).putExtra("ts_shop_id", item.getTsUserId()));
                break;
            case R.id.tv_delete:
                DialogManager.getInstance().showConfirmDialogWithListener(getBasicActivity(), "提示", "是否确定取消收藏？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs only after confirmation. On success the response text is toasted
                        // and page one reloads, so the uncollected stone disappears.
                        StoneApi.getInstance().collectionOpt("cancelCollection", "stone", item.getId(), item.getCollectionId(), new ResultCallback() {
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
