/*
 * Lists the current user's project cases page by page, with load-more, an empty or error view that
 * offers reload, and buttons to start a new case or open drafts. A refresh fetches page 1 and
 * replaces the list. Load-more fetches the page held in pageIndex and appends it, advancing
 * pageIndex only when the page had items. The list reloads on creation, on every resume and when a
 * ProCaseRefreshEvent arrives. Tapping a row opens ProductDetailActivity with the case id and the
 * current user's id.
 */
package com.belrenix.www.appstonemarket.activity;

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
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.activity.projectCase.ProCaseDraftList;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ProductEgModel;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.cache.CaseRecordStore;
import com.belrenix.www.appstonemarket.util.Holders.ProCaseRefreshEvent;
import com.belrenix.www.utils.ScreenUtils;

import app.net.http.request.callback.ResultCallback;

import de.greenrobot.event.Subscribe;

import java.util.List;

public class ProductEgCenterActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.main_list)
    RecyclerView mainList;
    ProductEgAdapter adapter;
    // Next page to request when loading more; page 1 comes from a refresh
    int pageIndex = 2;
    ViewGroup errorView;
    TextView messageText;
    TextView reloadButton;

    @Override
    public int getContentViewID() {
        return R.layout.activity_product_eg_center;
    }

    /**
     * Asks for a title. Once the server creates the case, its response text is taken as the new
     * case id. That id opens AddProductEgActivity with edit_type 0 and is recorded locally with
     * the title and an empty third value. onVerifiedWithKey is left empty.
     */
    private void startAddProduct() {
        DialogManager.getInstance().showEgTitleNameDialog(this, new DialogManager.VerifyClickListener() {
            @Override
            public void onVerifiedWithKey(View inputView, String key, String keySecret) {

            }

            @Override
            public void onVerified(View inputView, final String input) {
                StoneApi.getInstance().addProjectCaseDemo(input, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String caseId = response.toString();
                        startActivity(new Intent(ProductEgCenterActivity.this,
                                AddProductEgActivity.class)
                                .putExtra("edit_type", 0)
                                        .putExtra("eg_title",input)
                                        .putExtra("case_id", caseId));
                        CaseRecordStore.getInstance().insertCase(ProductEgCenterActivity.this,
                                caseId,
                                input, "");
                    }

                    @Override
                    public void onFailure(Object response, int errorType) {

                    }
                });

            }
        });
    }

    /**
     * Also rebuilds the list on a refresh event. It creates a new error view and a new adapter, so
     * the previous adapter's rows are dropped.
     */
    private void initList() {
        initErrorView();
        mainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductEgAdapter();
        mainList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mainList);
        // Custom load-more footer: its layout and the ids of its end, failed and loading views
        // tell the adapter which child to show for each state.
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

    /**
     * Requests the page held in pageIndex. loadProducts advances it only after a non-empty page,
     * so a failed load leaves the same page to be asked for again.
     */
    private void loadNextPage() {
        loadProducts(false, pageIndex, 10);
    }

    private void refreshData() {
        loadProducts(true, 1, 10);
    }

    /**
     * The same errorView instance is reused for every message; only its text changes.
     */
    public View getErrorView(final String text) {
        messageText.setText(text);
        return errorView;
    }

    public void initErrorView() {
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        messageText = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                refreshData();
            }
        });
    }

    public void showLoading() {
        // The loading layout is inflated into the list's parent and shown as the adapter's empty
        // view while it has no rows.
        adapter.setEmptyView(R.layout.loading_view, ((ViewGroup) mainList.getParent()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The local case store is initialised here, before startAddProduct can call insertCase.
        CaseRecordStore.getInstance().initDatabase(this);
        // Registering lets onEventMainThread receive the ProCaseRefreshEvent posted from the
        // detail screen after a delete.
        registerEventBus();
        initList();
        showLoading();
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(ProCaseRefreshEvent refreshEvent) {
        initList();
        showLoading();
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("swhTag--->>","onresume");
        // Reloads page 1 each time the screen returns to the foreground, including right after
        // onCreate.
        refreshData();
    }

    class ProductEgAdapter extends BaseQuickAdapter<ProductEgModel, BaseViewHolder> {
        public ProductEgAdapter() {
            super(R.layout.item_project_example);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProductEgModel item) {
            ImageView img = ((ImageView) helper.getView(R.id.img));
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // The image spans the screen width minus 24dp, with a 723:351 shape. For example, a
            // 1080 px screen where 24dp is 72 px gives 1008 px wide and 1008 * 351 / 723 = 489 px
            // tall.
            layoutParams.width = ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 24.0F);
            layoutParams.height = layoutParams.width * 351 / 723;
            img.setLayoutParams(layoutParams);
            // A case with no images passes null as the URL.
            ImageLoader.loadCroppedImageNoCache(mContext, item.getIMG().size() > 0 ? item.getIMG().get(0).getImgUrl() : null, img);
            helper.setText(R.id.tv_title, item.getTITLE()).setText(R.id.tv_content, item.getCONTENT());
            helper.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // user_id is always the current user here, so the detail screen treats each
                    // case as the user's own: it shows the delete button and skips the owner
                    // lookup.
                    mContext.startActivity(new Intent(mContext, ProductDetailActivity.class)
                            .putExtra("case_id", item.getID())
                            .putExtra("user_id",getCurrentLoginUser().getId()+""));
                }
            });

        }
    }

    @OnClick({R.id.iv_back, R.id.tv_add_pro, R.id.tv_draft_pro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_draft_pro:
                startActivity(new Intent(this, ProCaseDraftList.class));
                break;
            case R.id.tv_add_pro:
                startAddProduct();
                break;
        }
    }

    /**
     * The parameter pageIndex shadows the field, so the field is updated through
     * ProductEgCenterActivity.this. The arguments 1 and "" are sent unchanged for every page.
     */
    private void loadProducts(final boolean isRefresh, final int pageIndex, int pageSize) {
        StoneApi.getInstance().getInventoryListFiltered(pageIndex, pageSize, 1, "", getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                List<ProductEgModel> dataList = GsonHolder.getGson().fromJson(response.toString(),
                        new TypeToken<List<ProductEgModel>>() {
                        }.getType());
                Log.d("swhTag--->>", "friendMessage:" + dataList.size());
                // On refresh, an empty page clears the list, stops load-more and shows the no-data
                // message. In either case the next load-more asks for page 2.
                if (isRefresh) {
                    if (dataList.size() == 0) {
                        adapter.setNewData(dataList);
                        adapter.loadMoreEnd();
                        adapter.setEmptyView(getErrorView("暂无数据"));
                    } else {
                        adapter.setNewData(dataList);
                    }
                    ProductEgCenterActivity.this.pageIndex = 2;
                } else {
                    // An empty page ends load-more. Otherwise rows are appended and the page
                    // number advances; for example, after page 2 succeeds, pageIndex becomes 3.
                    if (dataList.size() != 0) {
                        adapter.addData(dataList);
                        adapter.loadMoreComplete();
                        ProductEgCenterActivity.this.pageIndex++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
                adapter.removeAllFooterView();
            }

            @Override
            public void onFailure(Object response, int errorType) {
                // Any failure, on refresh or load-more, marks load-more failed and sets the
                // failure message as the empty view, which shows only while the list has no rows.
                adapter.loadMoreFail();
                adapter.setEmptyView(getErrorView("加载失败"));
            }
        });
    }
}
