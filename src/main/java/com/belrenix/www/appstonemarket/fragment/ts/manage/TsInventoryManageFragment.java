/*
 * Shows a paged, pull-to-refresh list of inventory items of one kind, filtered by shelf status,
 * and lets the user switch between the on-shelf and pending tabs, change an item's shelf status,
 * open it for editing, add one or delete one. refreshData and loadMore both go through fetchList,
 * which calls StoneApi and either replaces or appends the adapter's rows. The fields putOnStatus,
 * pageIndex and isHuangliaoType are shared by the fetches, the row binding and the click handlers,
 * so switching tab changes both the request and how rows are drawn. readArguments has to run
 * before any fetch because it chooses the category sent to the server, and initListeners depends
 * on initAdapter having already created the adapter.
 */
package com.belrenix.www.appstonemarket.fragment.ts.manage;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.GoogleBugLayoutManager.WrapContentLinearLayoutManager;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsManDetailsBLAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsManDetailsSLAct;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.JsonHelper;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.Collection;
import java.util.List;

public class TsInventoryManageFragment extends PersonalPlateBaseFragment {
    @Bind(R.id.tv_total_count)
    TextView mTvTotalCount;
    @Bind(R.id.btn_be_put_on)
    TextView mBtnBePutOn;

    @Bind(R.id.btn_un_put_on)
    TextView mBtnUnPutOn;

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    private TsInventoryAdapter adapter;
    /**
     * Holds the "type" argument and falls back to an empty string when that argument is missing.
     */
    private String inventoryType = "";
    /**
     * Chooses the category sent to the server ("huangliao" or "daban"), the details activity that
     * is opened, and the row icon and inventory text.
     */
    private boolean isHuangliaoType = true;
    // 默认从第2页开始
    private int pageIndex = 2;
    // 上架状态：0表示待上架，1表示已上架
    private int putOnStatus = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ts_inventory_manage;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
    }

    /**
     * 初始化列表、加载更多和下拉刷新
     */
    private void initList() {
        // Builds a vertical list. Load-more, the custom footer and pull-to-refresh are all
        // attached before the adapter is set on the list.
        mRecycleList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new TsInventoryAdapter();
        // 加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecycleList);
        // The footer layout must contain the three ids returned below, one each for the loading,
        // failed and end states.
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
                refreshData();
            }
        });
        mRecycleList.setAdapter(adapter);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Requests the page held in pageIndex with isFirst set to false, so the results are added
        // after the current rows.
        fetchList(pageIndex, false, putOnStatus);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Always requests page 1 with isFirst set to true, so the current rows are replaced.
        fetchList(1, true, putOnStatus);
    }

    @OnClick({R.id.btn_add_mtl, R.id.btn_be_put_on, R.id.btn_un_put_on})
    public void OnClick(View view) {
        // A tab click sets putOnStatus before switchTab refreshes the list. This ordering makes
        // the request and the row labels both use the new status.
        switch (view.getId()) {
            case R.id.btn_add_mtl:
                // Opens the details activity that matches the kind, in add mode and without an
                // item id.
                startActivity(new Intent(getBasicActivity(), isHuangliaoType ? TsManDetailsBLAct.class : TsManDetailsSLAct.class)
                        .putExtra("edit_add_type", "add"));
                break;
            case R.id.btn_be_put_on:
                // 已上架
                putOnStatus = 1;
                switchTab(true);
                break;
            case R.id.btn_un_put_on:
                // 待上架
                putOnStatus = 0;
                switchTab(false);
                break;
        }
    }

    @Override
    protected void initAdapter() {
        // The on-shelf tab starts out selected, which matches the initial putOnStatus of 1.
        mBtnBePutOn.setSelected(true);
        initList();
    }

    @Override
    protected void initListeners() {
        // Forwards the row button clicks registered in convert to the fragment's own handler.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TsInventoryManageFragment.this.onItemChildClick(adapter, view, position);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which the fetch callbacks check for null before they touch
        // the UI.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // Reloading page 1 on every resume means changes made in the details activity appear when
        // the user comes back.
        super.onResume();
        // 刷新数据
        refreshData();
    }

    /**
     * 切换tab
     *
     * @param stateBePutOn {@code true} 已上架
     */
    private void switchTab(boolean stateBePutOn) {
        // Keeps exactly one of the two tab buttons selected.
        mBtnBePutOn.setSelected(stateBePutOn);
        mBtnUnPutOn.setSelected(!stateBePutOn);
        // 刷新数据
        refreshData();
    }

    @Override
    protected void readArguments() {
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle.
        inventoryType = getArguments().getString("type");
        inventoryType = TextUtils.isEmpty(inventoryType) ? "" : inventoryType;
        // Any other value, including an empty one, is treated as the "daban" kind.
        isHuangliaoType = inventoryType.equals("huangliao");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * Draws one inventory item per row. The labels and the delete button depend on the fragment's
     * putOnStatus and isHuangliaoType at the moment each row is bound.
     */
    class TsInventoryAdapter extends BaseQuickAdapter<TsInventory, BaseViewHolder> {

        public TsInventoryAdapter() {
            super(R.layout.item_ts_inventory_manage);
        }

        @Override
        protected void convert(BaseViewHolder helper, TsInventory item) {
            ImageView imageView = (ImageView) helper.getView(R.id.iv_stone);
            // Uses the first image's URL, or an empty path when the item has no images.
            String imgPath = item.getImageList().size() > 0 ? item.getImageList().get(0).getImageUrl() : "";
            ImageLoader.loadCroppedImageNoCache(mContext, imgPath, imageView);
            TextView tvOriPrice = (TextView) helper.getView(R.id.tv_ori_price);
            // setFlags replaces every paint flag on the original-price view with strike-through
            // plus anti-aliasing.
            tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // When putOnStatus is 0 the action button shows the put-on text and the second button
            // reads "编辑"; otherwise they show the take-down text and "详情". For the "huangliao"
            // kind, a unit of "吨" selects the weight string filled with getWeight, and any other
            // unit selects the volume string filled with getInventory. The other kind always uses
            // its own string, but the number shown still depends on the unit in the same way.
            helper.setImageDrawable(R.id.iv_stock_type, getResources().getDrawable(isHuangliaoType ? R.drawable.ic_sale_bl : R.drawable.ic_sale_sl))
                    .setText(R.id.btn_action, getResources().getString(putOnStatus == 0 ? R.string.string_ts_btn_up_text : R.string.string_ts_btn_down_text))
                    .setText(R.id.btn_edit, putOnStatus == 0 ? "编辑" : "详情")
                    .setText(R.id.tv_stone_name, item.getStoneName())
                    .setText(R.id.tv_inventory, getResources().getString(isHuangliaoType ? (item.getUnit().equals("吨") ? R.string.string_sale_inventory_bl_weight : R.string.string_sale_inventory_bl_volume) : R.string.string_sale_inventory_sl,
                            String.valueOf(item.getUnit().equals("吨") ? item.getWeight() : item.getInventory())))
                    .setText(R.id.tv_price, String.valueOf(item.getPrice()))
                    .setText(R.id.tv_ori_price, getResources().getString(R.string.string_sale_ori_price, String.valueOf(item.getOriginalPrice())))
                    // 待上架时显示删除按钮
                    .setGone(R.id.btn_del, putOnStatus == 0);
            // Registers the three buttons so their taps reach the adapter's child-click listener.
            helper.addOnClickListener(R.id.btn_action).addOnClickListener(R.id.btn_edit).addOnClickListener(R.id.btn_del);
        }
    }


    /**
     * Requests pages of 10 items for the current kind and the given status. isFirst decides
     * whether the result replaces the list and resets paging, or is appended as the next page.
     */
    private void fetchList(int currentIndex, final boolean isFirst, final int status) {
        StoneApi.getInstance().getInventoryList(isHuangliaoType ? "huangliao" : "daban", "", status, currentIndex, 10, new ResultCallback() {
            @Override
            public void onFailure(Object error, int resultCode) {
                // On failure the total count is shown as 0.
                if (mTvTotalCount != null) {
                    mTvTotalCount.setText(getResources().getString(R.string.string_ts_total_count, 0));
                }
                String data = error.toString();
                onErrorLog(data, resultCode);
                // A failed refresh stops the spinner and shows an error empty view. Any other
                // failure marks the load-more footer as failed.
                if (isFirst && mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                    adapter.setEmptyView(showErrorMessage("加载失败"));
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Skips the update when the view has already been destroyed.
                if (mTvTotalCount == null) return;
                String result = data.toString();
                // The "count" field is read as a string and parsed as an int, so a value that is
                // not an integer throws NumberFormatException.
                mTvTotalCount.setText(getResources().getString(R.string.string_ts_total_count, Integer.parseInt(JsonHelper.parseField(result, "count"))));
                String listDates = JsonHelper.parseListField(result);
                Logger.d(listDates);
                List<TsInventory> list = (List<TsInventory>) GsonHolder.getGson().fromJson(listDates, new TypeToken<List<TsInventory>>() {
                }.getType());
                if (isFirst) {
                    // The old rows are cleared first, so an empty first page leaves the list empty
                    // under the empty view.
                    adapter.getData().clear();
                    if (list.size() > 0) {
                        adapter.setNewData(list);
                        // Resets paging so that the next load-more asks for page 2.
                        pageIndex = 2;
                    } else {
                        adapter.setEmptyView(showErrorMessage("暂无数据"));
                        // Ends load-more so the footer stops asking for more pages after an empty
                        // refresh.
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }
                    mRefreshLayout.setRefreshing(false);
                } else {
                    if (list.size() > 0) {
                        adapter.addData((Collection<TsInventory>) list);
                        adapter.loadMoreComplete();
                        // For example, after a refresh pageIndex is 2. A non-empty page 2 sets it
                        // to 3, and an empty page leaves it unchanged and ends loading.
                        pageIndex = pageIndex + 1;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }


    private void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The item and position are captured at click time and used later inside the dialog and
        // network callbacks.
        final TsInventory item = (TsInventory) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.btn_action:
                // On the on-shelf tab, a confirmation dialog comes before setting status 0. On the
                // pending tab, the completeness check runs and then status 1 is set with no
                // dialog.
                if (putOnStatus == 1) {
                    // 已上架，确认后下架
                    DialogManager.getInstance().showConfirmDialogWithListener(getBasicActivity(), "提示", "是否确定要将该商品下架？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateShelfStatus(item.getId(), 0, position);
                        }
                    });
                } else {
                    // 数据不完整的商品不能上架
                    if (putOnStatus == 0 && item.getIsComplete() == 0) {
                        // A pending item whose getIsComplete() is 0 is never sent to the server.
                        showToast("该项商品数据不完整，请填充完整后再上架");
                        return;
                    }
                    updateShelfStatus(item.getId(), 1, position);
                }
                break;
            case R.id.btn_edit:
                // Edit mode passes the current tab status and the item id to the details activity.
                startActivity(new Intent(getBasicActivity(), isHuangliaoType ? TsManDetailsBLAct.class : TsManDetailsSLAct.class)
                        .putExtra("edit_add_type", "edit")
                        .putExtra("ts_status", putOnStatus)
                        .putExtra("ts_id", item.getId()));
                break;
            case R.id.btn_del:
                DialogManager.getInstance().showConfirmDialogWithListener(getBasicActivity(), "提示", "是否确定要删除该项商品？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 删除
                        StoneApi.getInstance().deleteInventory(item.getId(), new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                showToast(data.toString());
                                // The row is removed at the captured position only after the
                                // server reports success.
                                TsInventoryManageFragment.this.adapter.getData().remove(position);
                                TsInventoryManageFragment.this.adapter.notifyItemRemoved(position);
                            }

                            @Override
                            public void onFailure(Object error, int resultCode) {

                            }
                        });
                    }
                });
                break;
        }
    }


    /**
     * 更新上下架状态
     *
     * @param id     库存id
     * @param status 状态 0为下架, 1为上架
     */
    private void updateShelfStatus(int id, final int status, final int position) {
        // When the update succeeds, the row is removed because the item now belongs to the other
        // tab. If that leaves the list empty, a page-1 refresh runs so the empty view or any
        // remaining items appear.
        StoneApi.getInstance().updateInventoryStatus(id, status, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                getBasicActivity().toast(status == 0 ? "下架成功" : "上架成功");
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                if (adapter.getData().size() == 0) {
                    // 刷新列表
                    refreshData();
                }
            }

            @Override
            public void onFailure(Object error, int resultCode) {
                // A failed status change only logs the error; the row stays where it is.
                onErrorLog(error.toString(), resultCode);
            }
        });
    }


}
