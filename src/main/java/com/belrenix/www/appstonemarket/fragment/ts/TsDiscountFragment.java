/*
 * Shows a paged list of discounted stone listings filtered by a type argument, with
 * pull-to-refresh and load-more. Both gestures go through requestData, which asks StoneApi for ten
 * rows of a page, parses the list with Gson, and either replaces or appends the adapter data. The
 * shared page field holds the next page to request. The fragment refreshes each time it resumes,
 * and row child clicks open a shop screen or a detail screen chosen by stock type.
 */
package com.belrenix.www.appstonemarket.fragment.ts;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsBLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsSLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsShopsAct;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.JsonHelper;

import app.net.http.request.callback.ResultCallback;

import java.util.Collection;
import java.util.List;

public class TsDiscountFragment extends PersonalPlateBaseFragment {

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    /**
     * Refresh always fetches page 1 itself, so this counter starts at 2 and is reset to 2 after a
     * refresh that returns rows.
     */
    private int page = 2;
    private DiscountAdapter adapter;
    /**
     * The value all is sent to the API as an empty string; any other value is sent as is.
     */
    private String type;

    @OnClick({})
    public void OnClick(View view){
        switch (view.getId()){
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_discount;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Example: after a refresh page is 2, so this requests page 2 with 10 rows; if rows arrive
     * page becomes 3, otherwise load-more is ended and page stays 2.
     */
    private void loadNextPage(){
        requestData(page, 10, false);
    }

    private void refreshData(){
        requestData(1, 10, true);
    }

    /**
     * initListeners uses adapter, so it must run after this method has created it.
     */
    @Override
    protected void initAdapter() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DiscountAdapter();
        mRecycleList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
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
    protected void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TsDiscountFragment.this.onItemChildClick(adapter, view, position);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so request callbacks that finish later must not assume
        // mRefreshLayout still exists.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning to the screen reloads page 1 and
        // drops any appended pages.
        refreshData();
    }

    @Override
    protected void readArguments() {
        // Falls back to all when the arguments hold no type; getArguments must not return null
        // here.
        type = getArguments().getString("type", "all");
    }

    private void requestData(final int page, int rows, final boolean refresh){
        // refresh decides whether the result replaces the list or is appended to it.
        StoneApi.getInstance().getTaoshiActivityList(page, rows, "", "", type.equals("all") ? "" : type, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String datas = JsonHelper.parseListField(response.toString());
                com.orhanobut.logger.Logger.d(datas);
                List<TsInventory> list = GsonHolder.getGson().fromJson(datas, new TypeToken<List<TsInventory>>() {
                }.getType());
                if (refresh) {
                    // Rows are cleared first, so an empty refresh leaves the list empty with the
                    // 暂无数据 view and load-more ended.
                    adapter.getData().clear();
                    if (list.size() > 0) {
                        adapter.setNewData(list);
                        TsDiscountFragment.this.page = 2;
                    } else {
                        adapter.setEmptyView(showErrorMessage("暂无数据"));
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // page advances only when rows arrive; after a failure the next load-more asks
                    // for the same page again.
                    if (list.size() > 0) {
                        adapter.addData((Collection<TsInventory>) list);
                        adapter.loadMoreComplete();
                        TsDiscountFragment.this.page ++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(Object response, int position) {
                onErrorLog(response.toString(), position);
                // A refresh failure stops the spinner and shows 加载失败; a load-more failure, or a
                // refresh whose view is already destroyed, marks the adapter's load-more as failed
                // instead.
                if (refresh && mRefreshLayout != null){
                    mRefreshLayout.setRefreshing(false);
                    adapter.setEmptyView(showErrorMessage("加载失败"));
                    return;
                }
                adapter.loadMoreFail();
            }
        });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, final int position){
        final TsInventory inventory = (TsInventory) adapter.getItem(position);
        switch (view.getId()){
            case R.id.ll_enter_shop:
                startActivity(new Intent(getBasicActivity(), TsShopsAct.class).putExtra("ts_shop_id", inventory.getTsUserId()));
                break;
            case R.id.btn_go:
                // huangliao listings open TsDetailsBLAct and every other stock type opens
                // TsDetailsSLAct; both receive the listing id as ts_id.
                startActivity (new Intent(getBasicActivity(), inventory.getStockType().equals("huangliao") ? TsDetailsBLAct.class : TsDetailsSLAct.class).putExtra("ts_id", inventory.getId()));
                break;
            default:
                break;
        }

    }

    /**
     * Binds one TsInventory per item_sale_discount row and registers the two child views whose
     * clicks reach onItemChildClick.
     */
    class DiscountAdapter extends BaseQuickAdapter<TsInventory, BaseViewHolder> {

        public DiscountAdapter() {
            super(R.layout.item_sale_discount);
        }

        /**
         * For the inventory text, a huangliao item with unit 吨 uses the weight format, any other
         * huangliao item the volume format, and other stock types the slab format. The number
         * shown is weight whenever the unit is 吨 and inventory otherwise. Example: a huangliao
         * item sold by 吨 shows its weight through string_sale_inventory_bl_weight. The
         * strike-through call replaces the original price's paint flags with strike-through plus
         * anti-aliasing.
         */
        @Override
        protected void convert(BaseViewHolder helper, TsInventory item) {
            // 石材图片
            final ImageView imageView = (ImageView) helper.getView(R.id.iv_stone);
            ImageLoader.loadCroppedImageNoCache(mContext, item.getImageUrl(), imageView);

            // 荒料还是大板
            helper.setImageDrawable(R.id.iv_stock_type, getResources().getDrawable(item.getStockType().equals("huangliao") ? R.drawable.ic_sale_bl : R.drawable.ic_sale_sl))
                    // 石材名称
                    .setText(R.id.tv_stone_name, item.getStoneName())
                    // 显示原价
                    .setText(R.id.tv_ori_price, getResources().getString(R.string.string_sale_ori_price, String.valueOf(item.getOriginalPrice())))
                    // 折扣价
                    .setText(R.id.tv_price, String.valueOf(item.getPrice()))
                    .setText(R.id.tv_inventory, getResources().getString(
                            // 论吨还是论方
                            item.getStockType().equals("huangliao") ? item.getUnit().equals("吨") ? R.string.string_sale_inventory_bl_weight : R.string.string_sale_inventory_bl_volume : R.string.string_sale_inventory_sl,
                            // 论吨支付库存是 weight 字段
                            String.valueOf(item.getUnit().equals("吨") ? item.getWeight() : item.getInventory())))
                    .setText(R.id.tv_discount, getResources().getString(R.string.string_sale_discount, item.getDiscount()))
                    .setText(R.id.tv_shop_name, item.getShopName());
            // 原价添加删除线
            ((TextView)(helper.getView(R.id.tv_ori_price))).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

            // Only these two child ids are reported to the child-click listener set in
            // initListeners.
            helper.addOnClickListener(R.id.ll_enter_shop).addOnClickListener(R.id.btn_go);
        }
    }
}
