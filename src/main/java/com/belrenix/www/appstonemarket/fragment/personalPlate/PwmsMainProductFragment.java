/*
 * Shows the user's stock as a two-column grid of image cards, with pull-to-refresh and a load-more
 * footer. onViewCreated builds the list and the error view, shows a loading view and requests
 * data. Swipe refresh, the retry button and load-more all end in the same getUserStock call. Its
 * success replaces the list and ends load-more, and its failure shows a message view and stops the
 * spinner. Tapping a card's image opens an image viewer, and tapping the card opens the detail
 * screen.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.UploadingStoneImageActivity;
import com.belrenix.www.appstonemarket.activity.mainStone.MainStoneDetailActivity;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomePageAct;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.model.MainProductStoneModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.io.Serializable;
import java.util.List;

public class PwmsMainProductFragment extends BasiceFragment {
    @Bind(R.id.main_list)
    RecyclerView mainList;
    @Bind(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    View emptyView;
    ViewGroup errorView;
    TextView errorMessageView; //错误信息
    TextView titleView;
    private TextView reloadView;
    int pageIndex = 2;
    MainProductAdapter adapter;
    private String userId;
    String dataSource;

    private void addHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_20dp_whiteline, null);
        adapter.addHeaderView(headerView);
    }

    private void loadMore() {
        loadProductList(false, String.valueOf(pageIndex), "10");
    }

    private void refreshData() {
        // The swipe gesture and the retry button also call this to fetch the list again.
        loadProductList(true, "1", "10");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_product, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind sets mainList and layoutRefresh to null. That is why the success callback checks
        // layoutRefresh before touching any view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because showLoadingView and the request callbacks use the
        // adapter it creates.
        initView(view);
        showLoadingView();
        refreshData();
    }

    private void initView(View view) {
        initErrorView();
        // The host must be PwmsHomePageAct. The userId from its launching intent is used in the
        // stock request and passed on to the detail screen.
        userId = ((PwmsHomePageAct) getContext()).getIntent().getStringExtra("userId");
        Logger.e("lllllllll--"+dataSource);
        mainList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mainList.setItemAnimator(new DefaultItemAnimator());
        adapter = new MainProductAdapter();
        adapter.openLoadAnimation(1);
        // Tying the listener to mainList lets the adapter ask for more when the list is scrolled
        // to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mainList);
        // Maps the footer's loading, failed and ended states to views inside
        // layout_classic_white_footer.
        adapter.setLoadMoreView(new LoadMoreView() {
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
        mainList.setAdapter(adapter);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    public void initErrorView() {
        // Built once and reused. buildMessageView only changes its text, so the failure state and
        // the no-data state share this one view.
        errorView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error_small, null);
        errorMessageView = errorView.findViewById(R.id.tv_field_message);
        reloadView = errorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's current text decides what it does: when it reads 去添加 it opens the
                // upload screen, otherwise it shows the loading view and refreshes.
                if (reloadView.getText().toString().equals("去添加")) {
                    getContext().startActivity(new Intent(getBasicActivity(), UploadingStoneImageActivity.class));
                } else {
                    showLoadingView();
                    refreshData();
                }
            }
        });
    }

    public void showLoadingView() {
        // The loading layout fills the empty slot until a callback sets data or a message view.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }

    public View buildMessageView(String message) {
        errorMessageView.setText(message);
        return errorView;
    }

    private void loadProductList(final boolean refresh, String pageNo, String pageSize) {
        // userId fills both user arguments, and the source is the fixed DZYC, which is also the
        // value passed to the detail screen.
        StoneApi.getInstance().getUserStock(userId, userId, "DZYC", new ResultCallback() {
            @Override
            public void onFailure(Object errErrorInfo, int errorCode) {
                Logger.e(errErrorInfo.toString() + "  " + errorCode);
                adapter.setEmptyView(buildMessageView("请求失败"));
                // On failure the refresh spinner is stopped, as on the success path.
                adapter.loadMoreFail();
                if (layoutRefresh != null) {
                    layoutRefresh.setRefreshing(false);
                }

            }

            @Override
            public void onSuccess(Object result) {
                // A response that arrives after onDestroyView finds layoutRefresh nulled by unbind
                // and is dropped.
                if (layoutRefresh == null) {
                    return;
                }
                Logger.d(result.toString());
                // Gson parses the result text as a JSON array of MainProductStoneModel.
                List<MainProductStoneModel> mainModelList = GsonHolder.getGson().fromJson(result.toString(), new TypeToken<List<MainProductStoneModel>>() {
                }.getType());
                // An empty result ends load-more and shows the shared message view with 暂无数据.
                if (mainModelList.size() == 0) {
                    adapter.loadMoreEnd();
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(buildMessageView("暂无数据"));
                } else {
                    // A non-empty result replaces all current items. Ending load-more afterwards
                    // puts the footer in its end state instead of asking for another page.
                    adapter.setNewData(mainModelList);
                    adapter.loadMoreEnd();
                }
                layoutRefresh.setRefreshing(false);
            }
        });
    }

    class MainProductAdapter extends BaseQuickAdapter<MainProductStoneModel, BaseViewHolder> {

        public MainProductAdapter() {
            super(R.layout.item_main_product);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MainProductStoneModel item) {
            final ImageView img = helper.getView(R.id.img);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
            int padding = ToolBarCreator.dip2px(getContext(), 36.0F);
            // Two cards share the screen width minus 36dp of padding, at a 170:110 ratio. For
            // example, with a 1080px screen and 108px of padding, the width is (1080-108)/2 = 486
            // and the height is 486*110/170 = 314 after integer division.
            params.width = (ScreenUtils.getScreenWidth(getContext()) - padding) / 2;
            params.height = (params.width * 110) / 170;
            img.setLayoutParams(params);
            // Only the first image URL is shown on the card.
            ImageLoader.loadCroppedImageNoCache(getContext(), item.getImgUrl().get(0), img);
            helper.setText(R.id.tv_title, item.getProName())
                    .setText(R.id.tv_sl, "大板  " + item.getPlateTotalMessage() + "㎡")
                    .setText(R.id.tv_bl, "荒料  " + item.getBlockTotalMessage() + "m³");
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives the whole image list and starts at index 0. The image
                    // view is the shared element of the transition, and mContext must be an
                    // Activity for the cast.
                    Intent intent = new Intent(mContext, PinchImagesActivity.class);
                    intent.putExtra("newphotos", (Serializable) item.getImgUrl());
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", false);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, img, "test");
                    mContext.startActivity(intent, options.toBundle());
                }
            });
            helper.setOnClickListener(R.id.layout_main, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives the card's model, the same DZYC source used in
                    // the request, and userId.
                    getContext().startActivity(new Intent(getContext(), MainStoneDetailActivity.class)
                            .putExtra("main_stone_model", item)
                            .putExtra("data_source", "DZYC")
                            .putExtra("userId", userId)
                    );
                }
            });
        }
    }
}
