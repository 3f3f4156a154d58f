/*
 * Shows a paged list of project cases for one user, where each request asks StoneApi for ten items
 * and either replaces the list with page 1 or appends the next page tracked in pageNum. Loading
 * starts in onViewCreated, again on every onResume and on a ProCaseRefreshEvent, and the swipe
 * refresh and the adapter's load-more callback both go through loadProducts. initList rebuilds the
 * adapter, the add footer and the error view each time it runs. Adding a case opens a title
 * dialog, sends the title through addProjectCaseDemo and opens AddProductEgActivity with the
 * returned id.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.reflect.TypeToken;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.GoogleBugLayoutManager.WrapContentLinearLayoutManager;
import com.belrenix.www.appstonemarket.activity.AddProductEgActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.ProductDetailActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ProductEgModel;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.cache.CaseRecordStore;
import com.belrenix.www.appstonemarket.util.Holders.ProCaseRefreshEvent;
import com.belrenix.www.utils.ScreenUtils;

import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/*
工程案例列表，按 intent 传入的 userId 与 erpCode 分页加载
 */
public class ProjectExampleFragment extends BasiceFragment {
    /**
     * Filled by ProjectExampleFragment$$ViewBinder during ButterKnife.bind in onCreateView, so it
     * can be used only from onViewCreated on.
     */
    @Bind(R.id.main_list)
    RecyclerView mainList;

    /**
     * Replaced by a new instance on every initList call, which attaches the listeners, footer and
     * permission check to that new adapter.
     */
    private ProjectExampleAdapter adapter;

    @Bind(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    /**
     * Next page for load-more, starting at 2 because refresh always fetches page 1. For example,
     * after a refresh two successful non-empty load-more calls request pages 2 and 3 and leave
     * pageNum at 4.
     */
    int pageNum = 2;

    /**
     * Built in initFooter and possibly removed again by checkFooterPermission.
     */
    private View footerView;
    /**
     * Read from the host activity's intent in initList; it must be present, because
     * checkFooterPermission and the empty-refresh branch call equals on it.
     */
    String userId;
    String erpCode;

    /**
     * Needs the adapter to exist already, so it runs only from initList after the adapter is
     * created.
     */
    private void initFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pro_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddProduct();
            }
        });
        // The footer is always added here; checkFooterPermission, called next in initList, decides
        // whether it stays.
        adapter.addFooterView(footerView);
    }

    private void initHeader() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_20dp_whiteline, null);
        adapter.addHeaderView(view);
    }

    /**
     * The error view is built first because the request callbacks hand it to the adapter through
     * showErrorMessage.
     */
    private void initList() {
        initErrorView();
        // The cast requires the fragment to be hosted by HuoZhuActivity; any other host throws
        // ClassCastException here.
        userId=((HuoZhuActivity) getContext()).getIntent().getStringExtra("userId");
        erpCode=((HuoZhuActivity) getContext()).getIntent().getStringExtra("erpCode");
        Logger.e("lllllllll--" + erpCode);
        mainList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mainList.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProjectExampleAdapter();
        adapter.openLoadAnimation(1);
        // The adapter calls loadMore when the list scrolls to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mainList);
        // Maps the loading, failed and end states to views inside layout_classic_white_footer.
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
        initFooter();
        checkFooterPermission();
        mainList.setAdapter(adapter);
        // A swipe reloads from page 1 and discards appended pages.
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

    }

    /**
     * pageNum advances only in the success callback, so a failed page is requested again with the
     * same number.
     */
    private void loadMore() {
        loadProducts(false, pageNum, 10);
    }

    /**
     * A successful response resets pageNum to 2, so paging restarts after the first page.
     */
    private void refresh() {
        loadProducts(true, 1, 10);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_example, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Rebuilds the adapter and error view before reloading, so views from the previous adapter are
     * dropped.
     */
    @Subscribe
    public void onEventMainThread(ProCaseRefreshEvent event) {
        Logger.e("delPro delPro");
        initList();
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes.
        refresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The bound fields are usable here, so the list is set up and page 1 is requested.
        super.onViewCreated(view, savedInstanceState);
        initList();
        refresh();
    }

    // isRefresh 为 true 时替换整页数据，否则追加到列表末尾
    private void loadProducts(final boolean isRefresh, int pageNo, int pageSize) {
        StoneApi.getInstance().getInventoryListFiltered(pageNo, pageSize, 1, erpCode, userId, new ResultCallback() {
            @Override
            public void onFailure(Object error, int code) {
                adapter.loadMoreFail();
                adapter.setEmptyView(showErrorMessage("加载失败"));
                layoutRefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object response) {
                String result = response.toString();
                Logger.d(result);
                // A null parse result is handled below: as an empty list on refresh and as the end
                // of paging otherwise.
                List<ProductEgModel> products = GsonHolder.getGson().fromJson(result, new TypeToken<List<ProductEgModel>>() {
                }.getType());

                if (isRefresh) {
                    if (products != null) {
                        // An empty first page ends paging and shows "暂无数据"; for the owning user
                        // with case access the reload button is relabelled "去添加", which makes its
                        // click handler open the add flow instead of reloading.
                        if (products.size() == 0) {
                            adapter.loadMoreEnd();
                            adapter.setEmptyView(showErrorMessage("暂无数据"));
                            SystemUser user = getBasicActivity().getCurrentLoginUser();
                            if (user != null && userId.equals(String.valueOf(user.getId())) && user.getAccess().idAppManage_gcal()) {
                                reloadButton.setText("去添加");
                            }
                        }
                        adapter.setNewData(products);
                    } else {
                        // A null first page still replaces the old rows, leaving an empty list.
                        adapter.setNewData(new ArrayList<ProductEgModel>());
                    }
                    layoutRefresh.setRefreshing(false);
                    pageNum = 2;
                } else {
                    // An empty or null page ends paging; the owner check also runs then, after
                    // the one made when the footer is added.
                    if (products == null || products.size() == 0) {
                        adapter.loadMoreEnd();
                        checkFooterPermission();
                    } else {
                        // Appends the page, lets the adapter request the next one, and only then
                        // advances pageNum.
                        adapter.addData(products);
                        adapter.loadMoreComplete();
                        pageNum++;
                    }
                }


            }
        });
    }

    /**
     * Binds each ProductEgModel to an item_project_example row with an image, title and content.
     */
    class ProjectExampleAdapter extends BaseQuickAdapter<ProductEgModel, BaseViewHolder> {
        public ProjectExampleAdapter() {
            super(R.layout.item_project_example);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProductEgModel item) {
            ImageView imageView = (ImageView) helper.getView(R.id.img);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // 图片宽度为屏幕宽度减去左右边距，高度按 723:351 的比例
            params.width = ScreenUtils.getScreenWidth(mContext) - ToolBarCreator.dip2px(mContext, 24);
            // Integer division keeps the 723:351 ratio; a width of 1056 px gives 1056 * 351 / 723
            // = 512 px.
            params.height = params.width * 351 / 723;
            imageView.setLayoutParams(params);
            ImageLoader.loadImage(ProjectExampleFragment.this.getContext(),
                    item.getIMG().size() > 0 ? item.getIMG().get(0).getImgUrl() : null, imageView);
            helper.setText(R.id.tv_title, item.getTITLE())
                    .setText(R.id.tv_content, item.getCONTENT());
            // Opens ProductDetailActivity with the case id plus this fragment's erpCode and
            // userId.
            helper.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ProductDetailActivity.class)
                            .putExtra("case_id", item.getID()).putExtra("erp_code", erpCode).putExtra("user_id", userId));
                }
            });
        }
    }

    private void openAddProduct() {
        DialogManager.getInstance().showEgTitleNameDialog(getContext(), new DialogManager.VerifyClickListener() {
            @Override
            public void onVerified(View view, final String inputText) {
                // The response text is taken as the new case's id, passed to AddProductEgActivity
                // with edit_type 0 and recorded in CaseRecordStore with an empty third argument; a
                // failure does nothing.
                StoneApi.getInstance().addProjectCaseDemo(inputText, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String id=response.toString();
                        startActivity(new Intent(getBasicActivity(), AddProductEgActivity.class)
                                .putExtra("edit_type", 0).putExtra("eg_title",inputText).putExtra("case_id",id));
                        CaseRecordStore.getInstance().insertCase(getBasicActivity(),id,inputText,"");
                    }

                    @Override
                    public void onFailure(Object error, int code) {

                    }
                });

            }

            @Override
            public void onVerifiedWithKey(View view, String inputText, String extraText) {

            }
        });
    }

    // 只有当前登录用户本人且有管理权限时才保留添加入口
    private void checkFooterPermission() {
        SystemUser user = getBasicActivity().getCurrentLoginUser();
        // With no logged-in user the footer stays; otherwise it is removed when userId differs
        // from the user id as a string or the access check fails.
        if (user != null) {
            if (!userId.equals(String.valueOf(user.getId()))) {
                adapter.removeFooterView(footerView);
            } else if (!user.getAccess().idAppManage_gcal()) {
                adapter.removeFooterView(footerView);
            }
        }

    }


    /**
     * Created in initErrorView and reused as the adapter's empty view for both the failure and the
     * no-data messages.
     */
    ViewGroup errorView;
    TextView errorMessage;

    /**
     * Its text decides what a click does, so the "去添加" label set in onSuccess must match the
     * string compared in the click handler.
     */
    private TextView reloadButton;

    public void initErrorView() {
        errorView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error_small, null);
        errorMessage = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorView.findViewById(R.id.tv_reload);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact "去添加" label opens the add flow; any other text reloads page 1.
                if (reloadButton.getText().toString().equals("去添加")) {
                    openAddProduct();
                } else {
                    refresh();
                }

            }
        });
    }

    /**
     * Needs initErrorView to have run first; it returns the same view each call, with only the
     * message text changed.
     */
    public View showErrorMessage(String message) {
        errorMessage.setText(message);
        return errorView;
    }
}
