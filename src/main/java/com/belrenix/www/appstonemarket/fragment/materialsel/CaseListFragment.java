/*
 * Shows one enterprise's cases in a RecyclerView list with pull-to-refresh and load-more. The base
 * fragment hooks read the enterprise id, build the list and adapter and attach listeners, then
 * loadData creates a CasePresenter and fetches page 1. The presenter replies through the
 * CaseListView callbacks: appendData replaces the rows after a refresh, and showData appends a
 * load-more page. The page field decides which page the next load-more asks for. Tapping a row
 * opens the case detail screen with that row's data.
 */
package com.belrenix.www.appstonemarket.fragment.materialsel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.GoogleBugLayoutManager.WrapContentLinearLayoutManager;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelCaseDscActivity;
import com.belrenix.www.appstonemarket.util.Holders.LabeledCountAlt;
import com.belrenix.www.appstonemarket.fragment.home.BaseMaterialFragment;
import com.belrenix.www.appstonemarket.presenter.CasePresenter;
import com.belrenix.www.appstonemarket.model.materialSel.SCCaseData;
import com.belrenix.www.appstonemarket.model.materialSel.SCCaseTypeData;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.view.CaseListView;

import de.greenrobot.event.Subscribe;

import java.util.Collection;
import java.util.List;

public class CaseListFragment extends BaseMaterialFragment implements CaseListView
{
    private RecyclerView recyclerView;
    private RecyclerView caseTypeView;
    private SwipeRefreshLayout swipeRefresh;

    private CaseAdapter caseAdapter;
    private CaseTypeAdapter caseTypeAdapter;
    private CasePresenter presenter;
    /**
     * Stays null when the fragment has no arguments, and both loaders then send the literal text
     * "null" as the enterprise id.
     */
    private Long mEnterpriseId;
    /**
     * Next page for load-more; it starts at 2 because refreshData always fetches page 1. For
     * example, after a refresh page is 2, a load-more asks for page 2, and showData moves it to 3.
     */
    private int page=2;
    private String keyword="";

    private void loadMore() {
        // Differs from refreshData only in the first flag (false instead of true) and in using the
        // tracked page instead of 1; both use a page size of 10 and the same keyword.
        presenter.loadCases(false,mEnterpriseId==null?"null":mEnterpriseId.toString(),page,10,keyword,null);


    }

    private void refreshData() {
        presenter.loadCases(true,mEnterpriseId==null?"null":mEnterpriseId.toString(),1,10,keyword,null);
    }

    @Override
    protected void readArguments()
    {
        if(getArguments()==null)
        {
            return;
        }
        // Bundle.getLong returns 0 when the key is absent, so a bundle without enterprise_id gives
        // id 0 rather than null.
        mEnterpriseId = getArguments().getLong("enterprise_id");
        com.orhanobut.logger.Logger.d("mEnterpriseId = %d ",mEnterpriseId);



    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_material_sel_stone;
    }

    @Override
    protected void initListeners()
    {
        // Relies on initViews having already created caseAdapter and swipeRefresh; otherwise these
        // calls throw a NullPointerException.
        caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SCCaseData scEnterpriseStoneData=(SCCaseData) adapter.getItem(position);
                // The whole row object is passed under sc_case_data, so the detail screen gets the
                // row's data without a second fetch.
                startActivity(new Intent(getActivity(), MaterialSelCaseDscActivity.class)
                .putExtra("sc_case_data",scEnterpriseStoneData));
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Passing recyclerView lets the adapter watch scrolling and call onLoadMoreRequested when
        // the end of the list comes into view.
        caseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },recyclerView);


    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initViews(View view)
    {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        caseAdapter = new CaseAdapter();

        recyclerView.setAdapter(caseAdapter);
    }

    @Override
    public void appendData(List<SCCaseData> data) {
        com.orhanobut.logger.Logger.e(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(data));
        // Replaces the rows rather than appending them, which makes this the refresh path.
        // Resetting page to 2 makes the next load-more continue right after page 1, and the
        // spinner is stopped here.
        caseAdapter.setNewData(data);
        swipeRefresh.setRefreshing(false);
        page=2;
    }

    @Override
    public void showCaseTypes(List<SCCaseTypeData> caseTypes) {
        caseTypeAdapter.setNewData(caseTypes);
    }

    @Override
    public void hideLoading() {
        caseAdapter.loadMoreFail();
        // page only advances in showData, so a failed load-more retries the same page.
    }

    @Override
    protected boolean useEventBus()
    {
        return true;
    }

    @Subscribe
    public void onEventMainThread(LabeledCountAlt event)
    {
    }


    @Override
    protected void loadData(Bundle savedInstanceState)
    {
        this.presenter = new CasePresenter(this);
        refreshData();
    }

    @Override
    public void showData(List<SCCaseData> data) {
        // An empty page marks load-more as ended, so the footer shows the end of the list instead
        // of asking again.
        if(data.size()>0)
        {
            caseAdapter.addData((Collection) data);
            caseAdapter.loadMoreComplete();
        }else {
            caseAdapter.loadMoreEnd();
        }
        // Also runs for an empty page, but after loadMoreEnd no further load-more request is
        // triggered.
        page++;
    }

    @Override
    public void showLoading() {
        // Ends load-more, swaps in an empty view with a fixed no-data message and stops the
        // refresh spinner.
        caseAdapter.loadMoreEnd();
        caseAdapter.setEmptyView(showErrorMessage("暂无数据"));
        swipeRefresh.setRefreshing(false);

    }

    @Override
    public void showError(String errorMsg) {
        // Marks load-more as failed so the footer offers a retry. The error text also becomes the
        // empty view, which only appears while the list has no rows.
        caseAdapter.loadMoreFail();
        caseAdapter.setEmptyView(showErrorMessage(errorMsg));
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Binds one case row: the cover image from the first URL, plus the subject and the enterprise
     * name.
     */
    static class CaseAdapter extends BaseQuickAdapter<SCCaseData, com.chad.library.adapter.base.BaseViewHolder> {
        public CaseAdapter() {
            super(R.layout.item_material_sel_case);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, SCCaseData data) {
            // Only the first URL is used; with an empty getUrlList the row shows the failed-image
            // picture. Paths are relative, so the host prefix is added here.
            ImageLoader.loadImage(mContext,data.getUrlList().isEmpty()?null:"http://www.shop.example:8099"+data.getUrlList().get(0),(ImageView) helper.getView(R.id.iv_al));
            helper.setText(R.id.tv_al_title, data.getSubject())
                    .setText(R.id.tv_enterprise_name, data.getEnterpriseNameCn());
        }
    }

    static class CaseTypeAdapter extends BaseQuickAdapter<SCCaseTypeData, com.chad.library.adapter.base.BaseViewHolder> {
        public CaseTypeAdapter() {
            super(R.layout.item_material_sel_case_type);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, SCCaseTypeData data) {
            // The host prefix is put in front of whatever getUrl returns, with no empty check.
            ImageLoader.loadImage(mContext,"http://www.shop.example:8099"+data.getUrl(),(ImageView) helper.getView(R.id.img_case_type));
            helper.setText(R.id.tv_case_type_name, data.getNameCn());
        }
    }
}
