package com.belrenix.www.appstonemarket.fragment.ts;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsBLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsSLAct;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.JsonHelper;

import de.greenrobot.event.Subscribe;

import java.util.Collection;
import java.util.List;

/** One tab of TsShopsAct: the shop's stock of one type (args ts_id = shop, type), searched by DetailRecord(.., "shop"). */
public class TsShopsFragment extends PersonalPlateBaseFragment {
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecycleList;
    private int shopId = -1;
    private String stockType = "";
    private String keyword = "";
    private int pageIndex = 2;
    private ShopStockAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ts_shops;
    }

    @Override
    protected void readArguments() {
        shopId = getArguments().getInt("ts_id", -1);
        stockType = getArguments().getString("type", "all");
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initAdapter() {
        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        mRecycleList = (RecyclerView) contentView.findViewById(R.id.recycle_view);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ShopStockAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(pageIndex, false);
            }
        }, mRecycleList);
        mRecycleList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1, true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                TsInventory item = (TsInventory) a.getItem(position);
                startActivity(new Intent(getBasicActivity(), "huangliao".equals(item.getStockType()) ? TsDetailsBLAct.class : TsDetailsSLAct.class)
                        .putExtra("ts_id", item.getId()));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        load(1, true);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(Holders.DetailRecord record) {
        if (!"shop".equals(record.detail)) return;
        keyword = record.title;
        load(1, true);
    }

    private void load(int page, final boolean refresh) {
        StoneApi.getInstance().getInventoryListFilteredUnused(page, 10, "all".equals(stockType) ? "" : stockType, keyword, shopId, null,
                new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (mRefreshLayout == null) return;
                        List<TsInventory> list = GsonHolder.getGson().fromJson(JsonHelper.parseListField(response.toString()),
                                new TypeToken<List<TsInventory>>() {
                                }.getType());
                        if (refresh) {
                            mRefreshLayout.setRefreshing(false);
                            adapter.setNewData(list);
                            pageIndex = 2;
                            if (list.isEmpty()) adapter.setEmptyView(showErrorMessage("暂无数据"));
                        } else if (list.isEmpty()) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.addData((Collection<TsInventory>) list);
                            adapter.loadMoreComplete();
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onFailure(Object error, int code) {
                        if (mRefreshLayout == null) return;
                        onErrorLog(error.toString(), code);
                        if (refresh) {
                            mRefreshLayout.setRefreshing(false);
                            adapter.setEmptyView(showErrorMessage("加载失败"));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    class ShopStockAdapter extends BaseQuickAdapter<TsInventory, BaseViewHolder> {
        ShopStockAdapter() {
            super(R.layout.item_sale_search_result);
        }

        @Override
        protected void convert(BaseViewHolder helper, TsInventory item) {
            ImageLoader.loadCroppedImageNoCache(mContext, item.getImageUrl(), helper.getView(R.id.iv_stone));
            boolean bl = "huangliao".equals(item.getStockType());
            boolean ton = "吨".equals(item.getUnit());
            helper.setImageDrawable(R.id.iv_stock_type, getResources().getDrawable(bl ? R.drawable.ic_sale_bl : R.drawable.ic_sale_sl))
                    .setText(R.id.tv_stone_name, item.getStoneName())
                    .setText(R.id.tv_ori_price, getResources().getString(R.string.string_sale_ori_price, String.valueOf(item.getOriginalPrice())))
                    .setText(R.id.tv_price, String.valueOf(item.getPrice()))
                    .setText(R.id.tv_inventory, getResources().getString(bl ? (ton ? R.string.string_sale_inventory_bl_weight : R.string.string_sale_inventory_bl_volume) : R.string.string_sale_inventory_sl,
                            String.valueOf(ton ? item.getWeight() : item.getInventory())))
                    .setText(R.id.tv_shop_name, item.getShopName());
            ((android.widget.TextView) helper.getView(R.id.tv_ori_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRefreshLayout = null;
    }
}
