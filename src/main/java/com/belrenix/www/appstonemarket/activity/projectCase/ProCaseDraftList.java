/*
 * Lists project cases for the current user ten at a time, with a loading view, an error view with
 * reload, and load-more paging. requestCases fetches a page, stores each new case's title and
 * content in CaseRecordStore, then either replaces the list (page 1) or appends to it (later
 * pages); pageIndex holds the next page to ask for. Each row reads its title and content back from
 * CaseRecordStore rather than from the fetched model, and tapping a row opens AddProductEgActivity
 * to edit that case. Two EventBus events either close the screen or rebuild and reload it.
 */
package com.belrenix.www.appstonemarket.activity.projectCase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddProductEgActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ProductEgModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.cache.CaseRecordStore;
import com.belrenix.www.utils.ScreenUtils;

import app.net.http.request.callback.ResultCallback;

import de.greenrobot.event.Subscribe;

import java.util.List;

public class ProCaseDraftList extends BaseActivity {


    @Bind(R.id.tv_draft_pro)
    TextView tvDraftPro;
    @Bind(R.id.tv_add_pro)
    TextView tvAddPro;
    @Bind(R.id.main_list)
    RecyclerView mainList;
    private ProductEgAdapter adapter;
    ViewGroup errorView;
    TextView errorMessage;
    TextView reloadButton;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Builds the error view and a new adapter; showLoading and requestCases use the adapter, so
     * this has to run before them.
     */
    private void initView() {
        tvTitle.setText("工程案例草稿箱");
        tvDraftPro.setVisibility(View.INVISIBLE);
        tvAddPro.setVisibility(View.INVISIBLE);
        setupErrorView();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductEgAdapter();
        mainList.setAdapter(adapter);

        // Load-more requests fetch pageIndex, which requestCases advances only after a non-empty
        // page is appended.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mainList);

        // Gives the adapter's load-more footer its layout and the ids of its loading, failed and
        // end states.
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
    }

    private void loadNextPage() {
        requestCases(false, pageIndex, 10);
    }

    /**
     * Next page for load-more; it starts at 2 because page 1 comes from loadFirstPage, and each
     * refresh sets it back to 2.
     */
    private int pageIndex = 2;


    private void loadFirstPage() {
        requestCases(true, 1, 10);
    }

    public void setupErrorView() {
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessage = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorView.findViewById(R.id.tv_reload);
        // Reload swaps in the loading view and fetches page 1 again.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadFirstPage();
            }
        });
    }

    public void showLoading() {
        // Sets the loading layout as the adapter's empty view, inflated against the list's parent,
        // so it shows until data or the error view replaces it.
        adapter.setEmptyView(R.layout.loading_view, (ViewGroup) mainList.getParent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        initView();
        showLoading();
        loadFirstPage();
    }

    @Subscribe
    public void onEventMainThread(Holders.CloseDraftListEvent event) {
        finish();
    }

    /**
     * Reloads page 1 whenever the screen returns to the foreground, which also happens right after
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFirstPage();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    static class ProductEgAdapter extends BaseQuickAdapter<ProductEgModel, BaseViewHolder> {

        public ProductEgAdapter() {
            super(R.layout.item_project_example);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ProductEgModel item) {
            ImageView imgView = helper.getView(R.id.img);
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 24.0F);
            // The height keeps a 723:351 ratio to the width; multiplying before dividing keeps
            // integer precision, e.g. width 1056 gives 351*1056/723 = 512.
            params.height = 351 * params.width / 723;
            imgView.setLayoutParams(params);

            // Only the first image is shown; a case without images passes null as the URL.
            ImageLoader.loadCroppedImageNoCache(mContext, item.getIMG().size() > 0 ? item.getIMG().get(0).getImgUrl() : null, imgView);

            // Title and content come from the local record for this case id, filled by
            // cacheProductCases, so rows show the stored text.
            CaseRecordStore.getInstance().queryCases(mContext, item.getID(), new CaseRecordStore.CaseRowCallback() {
                @Override
                public void onRow(String title, String content) {
                    helper.setText(R.id.tv_title, title)
                            .setText(R.id.tv_content, content);

                }
            });

            helper.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, AddProductEgActivity.class)
                            .putExtra("edit_type", 1)
                            .putExtra("case_id", item.getID()));
                }
            });

        }
    }

    //cache all online cases
    private void cacheProductCases(List<ProductEgModel> data) {
        // Only ids not yet stored are inserted; a stored case keeps its saved title and content
        // even if the server copy has changed.
        for (int i = 0; i < data.size(); i++) {
            if (!CaseRecordStore.getInstance().hasCase(this, data.get(i).getID())) {
                CaseRecordStore.getInstance().insertCase(this, data.get(i).getID(), data.get(i).getTITLE(), data.get(i).getCONTENT());
            }
        }
    }

    /**
     * Reuses the single error view and replaces only its message, so the adapter can set it as the
     * empty view.
     */
    public View showErrorView(String message) {
        errorMessage.setText(message);
        return errorView;
    }

    /**
     * Rebuilds the views and a fresh adapter, then reloads page 1.
     */
    @Subscribe
    public void onEventMainThread(Holders.RefreshDraftListEvent event) {
        initView();
        showLoading();
        loadFirstPage();
    }

    /**
     * refresh chooses between replacing and appending: page 1 replaces the data and resets
     * pageIndex, while later pages append and advance it, or end load-more when empty. Any failure
     * marks load-more as failed and sets the error view with a failure message as the empty view.
     */
    private void requestCases(final boolean refresh, int page, int pageSize) {
        StoneApi.getInstance().getInventoryListFiltered(page, pageSize, 0, "", getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onFailure(Object data, int requestCode) {
                adapter.loadMoreFail();
                adapter.setEmptyView(showErrorView("加载失败"));
            }

            @Override
            public void onSuccess(Object data) {
                java.lang.reflect.Type listType = new TypeToken<List<ProductEgModel>>() {
                }.getType();
                List<ProductEgModel> list = GsonHolder.getGson().fromJson(data.toString(), listType);
                cacheProductCases(list);
                Log.d("friendMessage", list.size() + "");
                if (refresh) {

                    // An empty first page ends load-more and shows the error view with a no-data
                    // message.
                    if (list.size() == 0) {
                        adapter.setNewData(list);
                        adapter.loadMoreEnd();
                        adapter.setEmptyView(showErrorView("暂无数据"));
                    } else {
                        adapter.setNewData(list);
                    }
                    pageIndex = 2;///下一页  为2
                } else {
                    if (list.size() == 0) {
                        adapter.loadMoreEnd();///此时没有数据
                    } else {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                        pageIndex++;
                    }
                }
                adapter.removeAllFooterView();
            }
        });
    }


    @Override
    public int getContentViewID() {
        return R.layout.activity_product_eg_center;
    }
}
