/*
 * Shows a two-column grid of brand enterprises fetched from StoneApi ten at a time, with
 * swipe-to-refresh and load-more at the list's end. Both gestures go through loadBrands: a refresh
 * asks for page 1 and replaces the adapter data, while load-more asks for mPage and appends, so
 * mPage is the state they share. setListener and initData use mAdapter, so they rely on initView
 * having created it first. Tapping an item opens one of two activities, chosen by the item's data
 * source.
 */
package com.belrenix.www.appstonemarket.activity.stoneSpotSearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomePageAct;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.BrandEnterprise;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.List;

/**
 * 品牌企业列表
 */

public class ErandEnterpriseAct extends PerPlateBaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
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
    @Bind(R.id.view_empty)
    View mViewEmpty;

    // 下一次加载更多时请求的页码，刷新总是请求第 1 页
    private int mPage = 2;
    /**
     * Created in initView and used by the listeners and every network callback.
     */
    private BrandEnterpriseAdapter mAdapter;

    /**
     * mPage advances only when a page comes back with items, so a failed load asks for the same
     * page again.
     */
    private void loadNextPage() {
        loadBrands(mPage, false);
    }

    /**
     * Page 1 with refresh set makes onSuccess replace the data instead of appending it.
     */
    private void refreshBrands() {
        loadBrands(1, true);
    }
    @Override
    protected void initView() {
        mLLSoso.setVisibility(View.GONE);
        mViewEmpty.setVisibility(View.VISIBLE);
        // The 2 here sets two columns, which matches the half-width cell size in
        // BrandEnterpriseAdapter.convert.
        mRecycleList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        mAdapter = new BrandEnterpriseAdapter();
        mRecycleList.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshBrands();
            }
        });
        // Passing mRecycleList lets the adapter watch that list's scrolling and call
        // onLoadMoreRequested near the end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);
    }
    @OnClick({R.id.iv_back, R.id.btn_top_right})
    public void onClick(final View view) {
        int i = view.getId();
        // Only the back icon has a branch, so a tap on the top-right button reaches this method
        // and does nothing.
        if (i == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_third_list_page;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void readIntentExtras() {


    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("品牌企业");

    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                BrandEnterprise be = (BrandEnterprise) adapter.getItem(i);
                // A "HXSC" source opens HuoZhuActivity as a stone owner with an empty erpCode; any
                // other source opens PwmsHomePageAct with erpCode equal to userId. getDataSource
                // must not be null, since equals is called on it.
                startActivity(new Intent(ErandEnterpriseAct.this, be.getDataSource().equals("HXSC") ? HuoZhuActivity.class : PwmsHomePageAct.class)
                        .putExtra("userId", String.valueOf(be.getSysUserId()))
                        .putExtra("erpCode", be.getDataSource().equals("HXSC") ? "" : String.valueOf(be.getSysUserId()))
                        .putExtra("isMyself", false)
                        .putExtra("companyName", be.getUserName())
                        .putExtra("isStoneOwner", be.getDataSource().equals("HXSC"))
                );
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
       // The first load goes through the refresh path, so it starts at page 1 and resets mPage.
       refreshBrands();
    }

    private void loadBrands(final int page, final boolean refresh) {
        // The second argument is the page size, 10.
        StoneApi.getInstance().getBrandEnterpriseList(page, 10, new ResultCallback() {
            @Override
            public void onFailure(Object request, int id) {
                Logger.e(request.toString() + " " + id);

                // A failed refresh stops the spinner and shows a load-failure empty view. Any
                // other failure marks the adapter's load-more as failed, which leaves mPage
                // unchanged.
                if (refresh && mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.setEmptyView(ErandEnterpriseAct.this.showEmptyView(0, "加载失败", null));
                } else {
                    mAdapter.loadMoreFail();
                }

            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object response) {
                String responseStr = response.toString();
                Logger.d(responseStr);
                // The TypeToken carries the List<BrandEnterprise> element type to Gson, which a
                // plain class literal cannot.
                List<BrandEnterprise> enterpriseList = GsonHolder.getGson().fromJson(responseStr, new TypeToken<List<BrandEnterprise>>() {
                }.getType());

                if (refresh) {
                    // Old data is cleared first, so an empty page-1 result leaves an empty list
                    // with the no-data view and load-more ended. A non-empty result replaces the
                    // data and sets mPage back to 2.
                    mAdapter.getData().clear();
                    if (enterpriseList != null && enterpriseList.size() > 0) {
                        mAdapter.setNewData(enterpriseList);
                        mPage = 2;
                    } else {
                        Logger.d(responseStr);
                        mAdapter.setEmptyView(ErandEnterpriseAct.this.showEmptyView(0, "暂无数据", null));
                        mAdapter.loadMoreEnd();
                        mAdapter.notifyDataSetChanged();
                    }
                    // The null check guards against the callback arriving after the views were
                    // unbound.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // Example: after a refresh mPage is 2. A load-more that returns items appends
                    // them and sets mPage to 3. An empty result calls loadMoreEnd and keeps mPage
                    // at 2.
                    if (enterpriseList != null && enterpriseList.size() > 0) {
                        mAdapter.addData(enterpriseList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * Shows one logo per cell from the item_brand_enterprise layout.
     */
    class BrandEnterpriseAdapter extends BaseQuickAdapter<BrandEnterprise, BaseViewHolder> {
        public BrandEnterpriseAdapter() {
            super(R.layout.item_brand_enterprise);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandEnterprise item) {
            ImageView iv_brand_enterprise = (ImageView) helper.getView(R.id.iv_brand_enterprise);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_brand_enterprise.getLayoutParams();
            // A cell is half the screen width less 34dp, and two-thirds as tall. On a 1080px
            // screen where 34dp is 102px, it is (1080 - 102) / 2 = 489px wide and 489 * 2 / 3 =
            // 326px high.
            params.width = (ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 34)) / 2;
            params.height = params.width * 2 / 3;
            iv_brand_enterprise.setLayoutParams(params);
            ImageLoader.loadCenterCropImage(mContext, item.getLogo(), iv_brand_enterprise);
        }
    }
}
