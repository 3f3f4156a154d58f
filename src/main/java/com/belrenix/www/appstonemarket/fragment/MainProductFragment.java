/*
 * Shows a two-column grid of a user's stone products inside HuoZhuActivity, fetched from StoneApi
 * with the userId and erpCode from that activity's intent. onCreateView binds the views, and
 * onViewCreated builds the adapter and starts the first load. Pull-to-refresh and the error view's
 * reload button both re-run the same request. The empty view moves between a loading layout, an
 * error layout carrying a message, and the filled list; a successful load replaces the whole list
 * and ends load-more. Tapping a product's image opens a pinch-zoom gallery, and tapping its card
 * opens the detail screen.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.UploadingStoneImageActivity;
import com.belrenix.www.appstonemarket.activity.mainStone.MainStoneDetailActivity;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.MainProductStoneModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;

import java.io.Serializable;
import java.util.List;

public class MainProductFragment extends BasiceFragment {

    TextView titleText;
    ProductAdapter productAdapter;
    View placeholderView;
    /**
     * Page sent by loadNextPage. It starts at 2 because refreshData asks for page 1.
     */
    int pageIndex = 2;
    /**
     * Built once by initErrorView and reused as the empty view for both the failure and the
     * no-data states; createEmptyView only swaps its message text.
     */
    ViewGroup errorView;
    TextView errorMessage;
    private TextView reloadText;
    /**
     * Id of the user whose stock is shown, read from the host intent. It is also compared with the
     * logged-in user and passed on to the detail screen.
     */
    private String userId;
    String erpCode;
    @Bind(R.id.main_list)
    RecyclerView mainList;
    @Bind(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    private void addHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_20dp_whiteline, null);
        productAdapter.addHeaderView(header);
    }

    /**
     * Runs from the adapter's load-more callback when the grid scrolls to its footer.
     */
    private void loadNextPage() {
        requestProducts(false, String.valueOf(pageIndex), "10");
    }

    private void refreshData() {
        requestProducts(true, "1", "10");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_product, container, false);
        // Binding must happen here, before onViewCreated, because setupViews reads mainList and
        // layoutRefresh.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls layoutRefresh, and onSuccess returns early on that null, so a response
        // that arrives after the view is gone is dropped.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Order matters: setupViews creates productAdapter, which showLoading and refreshData both
        // use.
        setupViews(rootView);
        showLoading();
        refreshData();
    }

    private void setupViews(View rootView) {
        initErrorView();
        // Casting getContext() to HuoZhuActivity means any other host activity throws
        // ClassCastException here.
        userId = ((HuoZhuActivity) getContext()).getIntent().getStringExtra("userId");
        erpCode = ((HuoZhuActivity) getContext()).getIntent().getStringExtra("erpCode");
        com.orhanobut.logger.Logger.e("lllllllll--" + erpCode);
        // Two columns, matching convert, which sizes each image to half the usable screen width.
        mainList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mainList.setItemAnimator(new DefaultItemAnimator());
        productAdapter = new ProductAdapter();
        productAdapter.openLoadAnimation(1);
        // Passing mainList lets the adapter watch that RecyclerView and call onLoadMoreRequested
        // as the footer comes into view.
        productAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mainList);
        productAdapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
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
        mainList.setAdapter(productAdapter);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    public void initErrorView() {
        errorView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_net_error_small, null);
        errorMessage = errorView.findViewById(R.id.tv_field_message);
        reloadText = errorView.findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as a mode switch. onSuccess sets it to "去添加" (go add) only
                // when the list is empty and the viewer is the listed user with the
                // isAppManage_tppp flag; then this opens the upload screen instead of retrying.
                if (reloadText.getText().toString().equals("去添加")) {
                    getContext().startActivity(new Intent(getBasicActivity(), UploadingStoneImageActivity.class));
                } else {
                    showLoading();
                    refreshData();
                }
            }
        });
    }

    public void showLoading() {
        // Attached under mainList's parent, the loading layout shows while the adapter holds no
        // items.
        productAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }

    /**
     * Every call returns the same errorView instance, so the latest message overwrites the earlier
     * one.
     */
    public View createEmptyView(String message) {
        errorMessage.setText(message);
        return errorView;
    }

    private void requestProducts(boolean isRefresh, String page, String pageSize) {
        // "HXSC" is the same source code later handed to the detail screen as data_source.
        StoneApi.getInstance().getUserStock(userId, erpCode, "HXSC", new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object error, int errorCode) {
                // On failure the refresh spinner is stopped, as on the success path.
                productAdapter.setEmptyView(createEmptyView("请求失败"));
                productAdapter.loadMoreFail();
                if (layoutRefresh != null) {
                    layoutRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(Object response) {
                // Skips the response if the view was unbound, which nulls layoutRefresh, or if no
                // activity is available.
                if (layoutRefresh == null || getBasicActivity() == null) {
                    return;
                }
                com.orhanobut.logger.Logger.d(response.toString());
                // The response's string form is parsed as a JSON array into a list of
                // MainProductStoneModel.
                List<MainProductStoneModel> mStoneShopProductModels = GsonHolder.getGson()
                        .fromJson(response.toString(),
                                new com.google.gson.reflect.TypeToken<List<MainProductStoneModel>>() {
                                }.getType());
                // An empty result ends load-more and shows the error view with "暂无数据" (no data
                // yet) instead of a blank grid.
                if (mStoneShopProductModels.size() == 0) {
                    productAdapter.loadMoreEnd();
                    productAdapter.notifyDataSetChanged();
                    productAdapter.setEmptyView(createEmptyView("暂无数据"));
                    SystemUser userInfo = getBasicActivity().getCurrentLoginUser();
                    if (userInfo != null) {
                        // Only the listed user's own login with the isAppManage_tppp flag gets the
                        // add label. With no login, the label stays "reload".
                        if (userId.equals(String.valueOf(userInfo.getId())) && userInfo.getAccess().isAppManage_tppp()) {
                            reloadText.setText("去添加");
                        }
                    }
                } else {
                    // setNewData replaces earlier items rather than appending, and loadMoreEnd
                    // then shows the end footer, so one response counts as the complete list.
                    productAdapter.setNewData(mStoneShopProductModels);
                    productAdapter.loadMoreEnd();
                }
                layoutRefresh.setRefreshing(false);
            }
        });
    }

    class ProductAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MainProductStoneModel, com.chad.library.adapter.base.BaseViewHolder> {


        public ProductAdapter() {
            super(R.layout.item_main_product);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, MainProductStoneModel model) {
            ImageView imageView = (ImageView) helper.getView(R.id.img);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Example: on a 1080px screen at density 3, 36dp is 108px. Width is then (1080 - 108)
            // / 2 = 486, and height is 486 * 110 / 170 = 314 by integer division, a 170:110 shape.
            layoutParams.width = (ScreenUtils.getScreenWidth(getContext()) - ToolBarCreator.dip2px(getContext(), 36.0F)) / 2;
            layoutParams.height = (layoutParams.width * (110)) / (170);
            imageView.setLayoutParams(layoutParams);
            //加载图片
            ImageLoader.loadCroppedImageNoCache(getContext(), model.getImgUrl().get(0), imageView);
            // The texts read as slab ("大板") area in square metres and block ("荒料") volume in cubic
            // metres.
            helper.setText(R.id.tv_title, model.getProName())
                    .setText(R.id.tv_sl, "大板  " + model.getPlateTotalMessage() + "㎡")
                    .setText(R.id.tv_bl, "荒料  " + model.getBlockTotalMessage() + "m³");
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PinchImagesActivity.class);
                    // The whole URL list goes to the gallery, which opens at index 0. The cast
                    // requires the list to be Serializable.
                    intent.putExtra("newphotos", (Serializable) model.getImgUrl());
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", false);
                    // Casting mContext to Activity requires the adapter's context to be an
                    // activity. The shared-element name "test" ties the tapped image to the
                    // gallery's transition.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, imageView, "test");
                    mContext.startActivity(intent, options.toBundle());
                }
            });
            helper.setOnClickListener(R.id.layout_main, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model itself goes into the intent, so it must be Serializable or
                    // Parcelable for putExtra to accept it. The same "HXSC" source and userId used
                    // for the list go with it.
                    getContext().startActivity(new Intent(getContext(), MainStoneDetailActivity.class)
                            .putExtra("main_stone_model", model)
                            .putExtra("data_source", "HXSC")
                            .putExtra("userId", userId));
                }
            });
        }
    }

}
