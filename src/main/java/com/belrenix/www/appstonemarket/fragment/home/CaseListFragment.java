/*
 * Shows a paged, pull-to-refresh list of case records that can be narrowed three ways: by an
 * enterprise id from the arguments, by a case type picked from a horizontal header strip, and by a
 * filter label that arrives over the event bus. Listeners and the event handler only set these
 * filters and then call refreshCases or loadMoreCases, which pass all of them to the CasePresenter
 * created in loadData. The presenter answers through the CaseListView callbacks. appendData
 * replaces the rows and resets the page counter, showData adds rows and advances it, and showError
 * and showLoading install an empty view.
 */
package com.belrenix.www.appstonemarket.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.GoogleBugLayoutManager.WrapContentLinearLayoutManager;
import com.belrenix.www.appstonemarket.activity.materialSelCenter.MaterialSelCaseDscActivity;
import com.belrenix.www.appstonemarket.model.materialSel.SCCaseData;
import com.belrenix.www.appstonemarket.model.materialSel.SCCaseTypeData;
import com.belrenix.www.appstonemarket.presenter.CasePresenter;
import com.belrenix.www.appstonemarket.view.CaseListView;

import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.json.GsonHolder;

import java.util.List;

public class CaseListFragment extends BaseMaterialFragment implements CaseListView {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView caseTypeList;
    private CaseAdapter caseAdapter;
    private CaseTypeAdapter caseTypeAdapter;
    private CasePresenter presenter;
    /**
     * Next page for load-more. Refresh always fetches page 1 and appendData resets this to 2, so
     * the first load-more after a refresh asks for page 2.
     */
    private int page = 2;
    /**
     * Label received over the event bus; it is empty when no label filter is active.
     */
    private String filterLabel="";
    /**
     * Starts as null, so the first requests pass null. The all-types header entry sets it to the
     * empty string.
     */
    private String typeId;//type id

    @Override
    protected void readArguments() {
        if(getArguments()==null){
            return;
        }
        // Bundle.getLong returns 0 when the key is missing, and the result is boxed here, so from
        // this point on enterpriseId is non-null.
        enterpriseId=getArguments().getLong("enterprise_id");
        Logger.d("mEnterpriseId = %d ",enterpriseId);
        // the case type list is only shown when no enterprise is given
        caseTypeList.setVisibility(enterpriseId==null?View.VISIBLE:View.GONE);
    }

    /**
     * Null means no enterprise filter. In that case the presenter receives the string "null", and
     * the local error container is used as the empty view.
     */
    private Long enterpriseId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_sel_stone;
    }

    @Override
    protected void initData() {

    }

    private void loadCaseTypes() {
        // Case types are fetched only when there is no enterprise, which matches when the type
        // strip is made visible.
        if(enterpriseId==null)
            presenter.loadCaseTypes();
    }

    private void initCaseTypeHeader() {
        // Builds the type strip as a header row of caseAdapter, so caseAdapter must already exist;
        // initViews creates it just before calling this.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_material_sel_case, null);
        this.caseTypeList = (RecyclerView) header.findViewById(R.id.list_case_type);
        caseTypeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        caseTypeAdapter = new CaseTypeAdapter();
        caseTypeList.setAdapter(caseTypeAdapter);
        caseAdapter.addHeaderView(header);
    }

    @Override
    protected void initListeners() {
        caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SCCaseData scCaseData = (SCCaseData) adapter.getItem(position);
                startActivity(new Intent(getActivity(), MaterialSelCaseDscActivity.class)
                        .putExtra("sc_case_data", scCaseData));
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads both the type strip and the first page of cases.
                loadCaseTypes();
                refreshCases();
            }
        });
        caseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreCases();
            }
        }, recyclerView);
        caseTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Position 0 is the blank entry inserted by showCaseTypes. Choosing it clears the
                // type filter but keeps the current rows until the refresh result replaces them.
                // Choosing a specific type empties the list first.
                if (position == 0) {
                    CaseListFragment.this.typeId = "";
                } else {
                    SCCaseTypeData t = (SCCaseTypeData) adapter.getItem(position);
                    CaseListFragment.this.typeId = t.getId().toString();
                    caseAdapter.getData().clear();
                    caseAdapter.notifyDataSetChanged();
                }
                refreshCases();
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCases();
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        this.presenter = new CasePresenter(this);
        this.loadCaseTypes();
        this.refreshCases();
    }

    private void loadMoreCases() {
        // Uses the current page, a page size of 10, and the same enterprise, label and type
        // filters as refreshCases.
        presenter.loadCases(false,enterpriseId==null?"null":enterpriseId.toString(), this.page, 10,filterLabel, this.typeId);
    }

    private void refreshCases() {
        // The true argument marks a refresh, which always asks for page 1 with 10 rows.
        presenter.loadCases(true, enterpriseId==null?"null":enterpriseId.toString(), 1, 10, filterLabel, this.typeId);
    }

    @Override
    public void showLoading() {
        // Stops the load-more footer and the refresh spinner, and installs an empty view with a
        // blank message.
        this.caseAdapter.loadMoreEnd();
        this.caseAdapter.setEmptyView(enterpriseId==null? buildErrorView(""):showErrorMessage(""));
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showCaseTypes(List<SCCaseTypeData> sccs) {
        // the leading blank entry stands for all types
        if (sccs.size() > 0) {
            // The inserted entry has a null id and blank names but reuses the first real type's
            // image URL. The list is modified in place, so the caller's list gains the entry too.
            // An empty list gets no entry, and the strip is cleared.
            sccs.add(0, new SCCaseTypeData(null, "", "", sccs.get(0).getUrl()));
        }
        this.caseTypeAdapter.setNewData(sccs);
    }

    @Override
    public void showData(List<SCCaseData> datas) {
        // A non-empty page is added below the current rows. An empty page calls loadMoreEnd, which
        // stops further load-more requests. In both cases page advances, for example from 2 to 3.
        if (datas.size() > 0) {
            this.caseAdapter.addData(datas);
            this.caseAdapter.loadMoreComplete();
        } else {
            this.caseAdapter.loadMoreEnd();
        }
        page++;
    }

    @Override
    public void appendData(List<SCCaseData> datas) {
        Logger.e(GsonHolder.getGson().toJson(datas));
        // Replaces all rows instead of adding to them, and resets page to 2 so the next load-more
        // asks for the page after the first.
        this.caseAdapter.setNewData(datas);
        this.refreshLayout.setRefreshing(false);
        page = 2;
    }

    @Override
    public void hideLoading() {
        // Marks the load-more footer as failed and leaves the refresh spinner untouched.
        this.caseAdapter.loadMoreFail();
    }

    @Override
    public void showError(String message) {
        this.caseAdapter.loadMoreFail();
        // Without an enterprise, the local error container (which also carries a type strip) shows
        // the message. Otherwise the base class's showErrorMessage supplies the view.
        caseAdapter.setEmptyView(enterpriseId==null? buildErrorView(message):showErrorMessage(message));
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(Holders.LabeledCountAlt labeledCount) {
        // Count 2 applies a new label filter and count -1 clears it. Both cases empty the list
        // before refreshing, and any other count is ignored.
        if (labeledCount.count == 2) {
            caseAdapter.getData().clear();
            caseAdapter.notifyDataSetChanged();
            filterLabel = labeledCount.label;
            refreshCases();
        }
        if (labeledCount.count == -1) {
            caseAdapter.getData().clear();
            caseAdapter.notifyDataSetChanged();
            filterLabel = "";
            refreshCases();
        }
    }

    @Override
    protected void initViews(View rootView) {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycle_view);
        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        this.caseAdapter = new CaseAdapter();
        recyclerView.setAdapter(this.caseAdapter);
        // Must follow the adapter setup because it attaches a header to caseAdapter. It is also
        // the only place caseTypeList is assigned, and readArguments uses that field.
        this.initCaseTypeHeader();
    }

    @Override
    protected void initErrorView() {
        errorContainer = (ViewGroup) LayoutInflater.from(getBasicActivity()).inflate(R.layout.layout_net_err_for_sc_case, null);
        errorMessageView = (TextView) errorContainer.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorContainer.findViewById(R.id.tv_reload);
        errorImage = (ImageView) errorContainer.findViewById(R.id.img_error);
        // The error layout has its own horizontal type list bound to the shared caseTypeAdapter,
        // so types can still be chosen while the error view is shown. caseTypeAdapter must already
        // exist at this point.
        RecyclerView mLisrCaseType = (RecyclerView) errorContainer.findViewById(R.id.list_case_type);
        mLisrCaseType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mLisrCaseType.setAdapter(caseTypeAdapter);
    }

    private View buildErrorView(String message) {
        // Reuses the single errorContainer and only updates its message text.
        errorMessageView.setText(message);
        return errorContainer;
    }


    static class CaseAdapter extends BaseQuickAdapter<SCCaseData, BaseViewHolder> {

        public CaseAdapter() {
            super(R.layout.item_material_sel_case);
        }

        @Override
        protected void convert(BaseViewHolder helper, SCCaseData item) {
            com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader
                    .loadImage(mContext, item.getUrlList().isEmpty() ? null : item.getUrlList().get(0) + "", (ImageView) helper.getView(R.id.iv_al));
            helper.setText(R.id.tv_al_title, item.getSubject())
                    .setText(R.id.tv_enterprise_name, item.getEnterpriseNameCn())
            ;
        }
    }

    static class CaseTypeAdapter extends BaseQuickAdapter<SCCaseTypeData, BaseViewHolder> {

        public CaseTypeAdapter() {
            super(R.layout.item_material_sel_case_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, SCCaseTypeData item) {
           com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader
                    .loadImage(mContext, item.getUrl() + "", (ImageView) helper.getView(R.id.img_case_type));
            helper.setText(R.id.tv_case_type_name, item.getNameCn());
        }
    }
}
