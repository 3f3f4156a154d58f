/*
 * Shows a paged, pull-to-refresh list of enterprises, filtered by an optional label that arrives
 * over the event bus. Pull refresh, load-more, the reload button and the event handler all go
 * through refreshEnterprises or loadMoreEnterprises. These call EnterpriseResultPresenter with a
 * page, a size of 10 and filterLabel, and the presenter reports back through the
 * EnterpriseListView callbacks. appendData replaces the rows and resets page, while showData adds
 * rows and advances it. Tapping a row opens MaterialSelEnterpriseActivity with the enterprise id
 * under the same enterprise_id key that CaseListFragment reads from its arguments.
 */
package com.belrenix.www.appstonemarket.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelEnterpriseActivity;
import com.belrenix.www.appstonemarket.model.materialSel.SCEnterpriseData;
import com.belrenix.www.appstonemarket.presenter.EnterpriseResultPresenter;
import com.belrenix.www.appstonemarket.view.EnterpriseListView;

import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.json.GsonHolder;

import java.util.List;

public class EnterpriseListFragment extends BaseMaterialFragment implements EnterpriseListView {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private EnterpriseAdapter enterpriseAdapter;
    private EnterpriseResultPresenter presenter;

    /**
     * Next page for load-more. Refresh requests page 0, and appendData then sets this to 2.
     */
    private int page = 2;
    /**
     * Label received over the event bus; it is empty when no label filter is active.
     */
    private String filterLabel="";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_sel_enterprise;
    }

    @Override
    protected void readArguments() {

    }

    @Override
    protected void initViews(View rootView) {
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getBasicActivity().getApplicationContext()));
        enterpriseAdapter = new EnterpriseAdapter();
        recyclerView.setAdapter(enterpriseAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshEnterprises();
            }
        });
        this.enterpriseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreEnterprises();
            }
        }, this.recyclerView);
        this.enterpriseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SCEnterpriseData mSCEnterpriseData = (SCEnterpriseData) adapter.getItem(position);
                startActivity(new Intent(getActivity(), MaterialSelEnterpriseActivity.class)
                        .putExtra("enterprise_id", mSCEnterpriseData.getId())
                );
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshEnterprises();
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The presenter is created here, and every request path uses it.
        this.presenter = new EnterpriseResultPresenter(this);
        this.refreshEnterprises();
    }

    @Override
    public void showData(List<SCEnterpriseData> datas) {
        if (datas.size() > 0) {
            // A non-empty page is added below the current rows. An empty page ends load-more. In
            // both cases page advances, for example from 2 to 3.
            this.enterpriseAdapter.addData(datas);
            this.enterpriseAdapter.loadMoreComplete();
        } else {
            this.enterpriseAdapter.loadMoreEnd();
        }
        page++;
    }

    @Override
    public void showError(String message) {
        this.enterpriseAdapter.loadMoreFail();
        // Unlike CaseListFragment, the empty view here always comes from the base class's
        // showErrorMessage.
        enterpriseAdapter.setEmptyView(showErrorMessage(message));
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void appendData(List<SCEnterpriseData> datas) {
        Logger.e(GsonHolder.getGson().toJson(datas));
        // Replaces all rows, stops the refresh spinner and resets page to 2 for the next
        // load-more.
        this.enterpriseAdapter.setNewData(datas);
        this.refreshLayout.setRefreshing(false);
        page = 2;
    }

    @Override
    public void hideLoading() {
        // Marks the load-more footer as failed and leaves the refresh spinner untouched.
        this.enterpriseAdapter.loadMoreFail();
    }

    @Override
    public void showLoading() {
        // Stops the load-more footer and the spinner, and installs an empty view with a blank
        // message.
        this.enterpriseAdapter.loadMoreEnd();
        enterpriseAdapter.setEmptyView(showErrorMessage(""));
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(Holders.LabeledCountAlt labeledCount) {
        // Count 1 applies the label and count -1 clears it. The case list acts on 2 and -1, so a
        // label event with count 1 reaches only this list, while -1 resets both.
        if (labeledCount.count == 1) {
            enterpriseAdapter.getData().clear();
            enterpriseAdapter.notifyDataSetChanged();
            filterLabel = labeledCount.label;
            refreshEnterprises();
        }
        if (labeledCount.count==-1) {
            enterpriseAdapter.getData().clear();
            enterpriseAdapter.notifyDataSetChanged();
            filterLabel="";
            refreshEnterprises();
        }
    }

    private void refreshEnterprises() {
        // The true argument marks a refresh. It asks for page 0 with 10 rows, and after appendData
        // the next load-more asks for page 2.
        this.presenter.loadEnterpriseResults(0, 10, true,filterLabel);
    }

    private void loadMoreEnterprises() {
        // Uses the current page with the same size and label as refresh.
        this.presenter.loadEnterpriseResults(page, 10, false,filterLabel);
    }

    static class EnterpriseAdapter extends BaseQuickAdapter<SCEnterpriseData, BaseViewHolder> {
        public EnterpriseAdapter() {
            super(R.layout.item_material_sel_enterprise);
        }

        @Override
        protected void convert(BaseViewHolder helper, SCEnterpriseData item) {
            com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader
                    .loadImageFullCache(mContext, item.getLogoUrl() + "", (ImageView) helper.getView(R.id.img_enterprise));
            helper.setText(R.id.tv_enterprise_name, item.getNameCn())
                    .setText(R.id.tv_enterprise_address, item.getAddress())
                    .setText(R.id.tv_main_business, item.getMainBusiness() + "")
            ;
            // up to three preview images; with none, all three fall back to the logo
            int n = Math.min(item.getUrlList().size(), 3);
            // With n at 0, all three slots are GONE. Otherwise slot k is VISIBLE when n >= k and
            // INVISIBLE, which keeps its space, when not. For example, n=2 shows slots 1 and 2 and
            // leaves slot 3 blank but sized.
            helper.getView(R.id.img_enterprise_1).setVisibility(n == 0 ? View.GONE : n >= 1 ? View.VISIBLE : View.INVISIBLE);
            helper.getView(R.id.img_enterprise_2).setVisibility(n == 0 ? View.GONE : n >= 2 ? View.VISIBLE : View.INVISIBLE);
            helper.getView(R.id.img_enterprise_3).setVisibility(n == 0 ? View.GONE : n >= 3 ? View.VISIBLE : View.INVISIBLE);
            // n is capped at 3, so the cases cover 1 to 3 and default handles n=0. Slots beyond
            // the list size repeat the first URL: n=2 loads URLs 0, 1 and 0, even though the third
            // slot is invisible.
            switch (n) {
                case 1:
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getUrlList().get(0) + "", (ImageView) helper.getView(R.id.img_enterprise_1));
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getUrlList().get(0) + "", (ImageView) helper.getView(R.id.img_enterprise_2));
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getUrlList().get(0) + "", (ImageView) helper.getView(R.id.img_enterprise_3));
                    break;
                case 2:
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getUrlList().get(0) + "", (ImageView) helper.getView(R.id.img_enterprise_1));
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getUrlList().get(1) + "", (ImageView) helper.getView(R.id.img_enterprise_2));
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getUrlList().get(0) + "", (ImageView) helper.getView(R.id.img_enterprise_3));
                    break;
                case 3:
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getUrlList().get(0) + "", (ImageView) helper.getView(R.id.img_enterprise_1));
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getUrlList().get(1) + "", (ImageView) helper.getView(R.id.img_enterprise_2));
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getUrlList().get(2) + "", (ImageView) helper.getView(R.id.img_enterprise_3));
                    break;
                default:
                    // Reached only when n is 0, when all three slots are GONE.
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getLogoUrl() + "", (ImageView) helper.getView(R.id.img_enterprise_1));
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getLogoUrl() + "", (ImageView) helper.getView(R.id.img_enterprise_2));
                    com.belrenix.www.appstonemarket.stoneutils.GlideUtils
                            .ImageLoader.loadImage(mContext, item.getLogoUrl() + "", (ImageView) helper.getView(R.id.img_enterprise_3));
                    break;
            }
        }
    }
}
