/*
 * Shows a paged, pull-to-refresh list of slab storage balance rows with their totals, and opens an
 * HTML report or code list for a row. initData refreshes the cached warehouse dictionary and loads
 * page 1 with a fresh filter. After that, swipe-refresh, the reload button and a filter event
 * reload page 1, while the adapter's load-more callback asks for nextPage. loadBalanceList is the
 * single path to the server: it fills the three totals, replaces or appends rows, and keeps
 * nextPage in step. selType and searchType come from the arguments, go with every request, and
 * decide which report fields come from the row and which from the filter.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.reportCenter.PwmsStorageDtlSLAct;
import com.belrenix.www.appstonemarket.adapter.balance.StockBalanceStatementAdapter;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.ViewListPagSL;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;

import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerWmsStorageDtlSLFragment extends PersonalPlateBaseFragment {
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.tv_total_num)
    TextView mTvTotalNum;
    @Bind(R.id.tv_total_volume)
    TextView mTvTotalVolume;
    @Bind(R.id.tv_label_total_area)
    TextView mLabelTotalArea;
    @Bind(R.id.tv_label_total_num)
    TextView mLabelTotalSl;
    @Bind(R.id.tv_label_total_sl_num)
    TextView mLabelTotalSLNum;
    @Bind(R.id.tv_total_sl_num)
    TextView mTvTotalSLNum;

    private StockBalanceStatementAdapter adapter;
    private boolean loadEnabled = true;
    /**
     * Overwritten in readArguments. In "SUM" mode openStatement takes the material and block from
     * the tapped row and the warehouse from the filter, and in any other mode the reverse.
     */
    private String selType = "SUM";
    private List<DicStore> dicStores = new ArrayList<>();

    /**
     * Page that the next load-more asks for. Page 1 always comes from a refresh, so this starts at
     * 2, is reset to 2 after a non-empty refresh and goes up by one after each non-empty appended
     * page.
     */
    private int nextPage = 2;
    /**
     * Shared by list requests, the detail screen and the report parameters. Its page number is
     * overwritten before every request.
     */
    private BillViewFilter filter;
    private int searchType = 1;
    private SystemUser currentUser;

    /**
     * Sets the page on the shared filter object, which is why refreshData has to put it back to 1.
     */
    private void loadNextPage(){
        filter.setPageNum(nextPage);
        loadBalanceList(filter, false);
    }

    private void refreshData(){
        filter.setPageNum(1);
        loadBalanceList(filter, true);
    }

    /**
     * The event's filter replaces the whole filter, page size included, and the list reloads from
     * page 1.
     */
    @Subscribe
    public void onEventMainThread(Holders.BillFilter filter){
        this.filter = filter.filter;
        refreshData();
    }

    @Override
    protected void initViews() {

    }

    /**
     * One error view is built once and reused as the adapter's empty view for both the failure and
     * the no-data message. buildMessageView only swaps its text, so initErrorView must run before
     * any response arrives.
     */
    private ViewGroup errorView;
    private TextView errorMessageView;
    private TextView reloadButton;
    private View buildMessageView(String message){
        errorMessageView.setText(message);
        return errorView;
    }

    private void initErrorView() {
        // Inflated without a parent because the adapter attaches it as its empty view.
        errorView = (ViewGroup) LayoutInflater.from(getBasicActivity()).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) errorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    // Fetches the warehouse dictionary and replaces the locally cached store list with it
    private void loadStoreList(){
        StoneApi.getInstance().loadDic(1,10000,0, "WareHouse", new ResultCallback() {
            @Override
            public void onFailure(Object response, int errCode) {
                Logger.e(response.toString());
            }

            @Override
            public void onSuccess(Object response) {
                String res = JsonHelper.parseListField(response.toString());
                Logger.d(res);
                List<DicStore> dicStores = GsonHolder.getGson().fromJson(res, new com.google.gson.reflect.TypeToken<List<DicStore>>(){}.getType());
                if (dicStores != null && dicStores.size() > 0){
                    // Old rows are deleted only when the new list is non-empty, so a failed or
                    // empty fetch leaves the previous cache in place.
                    PwmsDao.getInstance().deleteAll(getBasicActivity().getApplicationContext(), "tb_store_list");
                    PwmsDao.getInstance().insertStoreList(getBasicActivity().getApplicationContext(), dicStores);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwms_balance;
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * A missing "pwms_search_type" makes getInt return 0. The code treats that like any value
     * other than 1, for example picking the second title and pageType "6".
     */
    @Override
    protected void readArguments() {
        selType = getArguments().getString("pwms_sel_type");
        searchType = getArguments().getInt("pwms_search_type");
        currentUser = getBasicActivity().getCurrentLoginUser();
    }
    @Override
    protected void initAdapter() {

        mLabelTotalSl.setText("总匝数");
        mLabelTotalArea.setText("总面积");

        mRecycleList.setLayoutManager(new LinearLayoutManager(getBasicActivity().getApplicationContext()));
        adapter = new StockBalanceStatementAdapter(selType);
        mRecycleList.setAdapter(adapter);
        // Fires when the list is scrolled to its end and drives paging through loadNextPage.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Creates the shared error view here, after the adapter exists and before the first
        // request in initData can need it.
        initErrorView();

    }

    @Override
    protected void initListeners() {
        // Uses the adapter created in initAdapter, so it depends on that having run first.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SLBalanceListVo vo = (SLBalanceListVo) adapter.getItem(position);
                Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(vo));
                // The detail screen gets the tapped row together with the current filter and both
                // modes, so it can query with the same criteria.
                startActivity(new Intent(getBasicActivity(), PwmsStorageDtlSLAct.class).putExtra("pwms_sel_date", vo).putExtra("pwms_search_type",searchType)
                        .putExtra("pwms_filter", filter).putExtra("pwms_sel_type", selType));
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SLBalanceListVo vo = (SLBalanceListVo) adapter.getItem(position);
                // Only the two statement buttons are handled. One opens the report list (type 1),
                // the other the code list (type 2), and clicks on any other child view are
                // ignored.
                switch (view.getId()) {
                    case R.id.btn_statement_bb:
                        openStatement(vo, 1);
                        break;
                    case R.id.btn_statement_md:
                        openStatement(vo, 2);
                        break;
                }
            }
        });

    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        loadStoreList();

        // Starting filter: page 1, page size 10, isFrozen -1. A filter event later replaces it as
        // a whole.
        filter = new BillViewFilter();
        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setIsFrozen(-1);
        loadBalanceList(filter, true);

    }

    public void openStatement(SLBalanceListVo vo,int reportType){
        Logger.e(">>>>>>>>>");

        // reportType 1 picks the report titles and any other value the code-list titles. Within
        // each pair, searchType 1 picks the first title.
        String title = "";
        if (reportType == 1){
            title = searchType == 1?"大板入库报表":"大板出库报表";
        } else {
            title = searchType == 1?"大板入库码单":"大板出库码单";
        }
        TitleBarStyleCompat compat = new TitleBarStyleCompat(title, null, null, null, null,null);
        Map<String,String> params = new HashMap<>();
        // pageType is "5" when searchType is 1 and "6" otherwise.
        params.put("pageType",searchType == 1?"5":"6");
        params.put("appType","2");
        params.put("VerifyKey", StoneApi.getInstance().getVerifyKey2(context));
        params.put("totalTurnsQty",String.valueOf(vo.getTotalTurnsQty()));
        params.put("totalVaQty",String.valueOf(vo.getTotalVaQty()));
        params.put("totalQty",String.valueOf(vo.getTotalQty()));

        // Filter strings that are empty or null are sent as "", so the query never carries the
        // text "null" for them.
        params.put("mtlName",selType.equals("SUM")?vo.getMtlName():TextUtils.isEmpty(filter.getMtlName())?"":filter.getMtlName());
        params.put("mtlId",(selType.equals("SUM")?vo.getMtlId():filter.getMtlId())+"");
        params.put("dateFrom",TextUtils.isEmpty(filter.getDateFrom())?"":filter.getDateFrom());
        params.put("dateTo",TextUtils.isEmpty(filter.getDateTo())?"":filter.getDateTo());
        params.put("whsName",(selType.equals("SUM")?(TextUtils.isEmpty(filter.getWhsName())?"":filter.getWhsName()):vo.getWhsName()));
        params.put("whsId",(selType.equals("SUM")?filter.getWhsId():vo.getWhsId())+"");
        params.put("blockNo",(selType.equals("SUM")?vo.getBlockNo():TextUtils.isEmpty(filter.getBlockNo())?"":filter.getBlockNo()));
        params.put("turnsNo",TextUtils.isEmpty(filter.getTurnsNo())?"":filter.getTurnsNo());
        params.put("slNo",TextUtils.isEmpty(filter.getSlNo())?"":filter.getSlNo());
        params.put("storageType",TextUtils.isEmpty(filter.getStorageType())?"":filter.getStorageType());
        params.put("isFrozen",""+filter.getIsFrozen());
        params.put("lengthType",""+filter.getLengthType());
        params.put("widthType",""+filter.getWidthType());
        // A null length or width becomes an empty value instead of "null".
        params.put("length",filter.getLength()==null?"":(""+filter.getLength()));
        params.put("width",filter.getWidth()==null?"":(""+filter.getWidth()));
        params.put("companyName",currentUser.getPwmsUser().getCompanyName());
        params.put("pwmsUserId",""+currentUser.getPwmsUser().getParentId());

        Logger.d(params.toString());
        Intent intent = new Intent(context, HtmlStatementActivity.class);
        intent.putExtra("id",0);
        // reportType 1 opens the report-list page and any other value the code-list page. The same
        // params are also passed whole as the "params" extra.
        intent.putExtra("content_url", buildUrl(reportType == 1?"http://reports.example:8099/portal/pwms/reportList.html":"http://reports.example:8099/portal/pwms/codeList.html", params));
        intent.putExtra("title_style_compat",compat);
        intent.putExtra("refreshable",false);
        intent.putExtra("animation","right_in");
        intent.putExtra("pwms_report_type",reportType);
        intent.putExtra("params",(Serializable)params);
        startActivity(intent);
    }

    // Appends the params as a query string; the trailing '&' is cut off
    public String buildUrl(String url,Map<String,String> params){
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        for (Map.Entry<String,String> entry : params.entrySet()){
            sb.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).append("&");
        }
        Logger.e(sb.substring(0, sb.length() - 1));
        return sb.substring(0, sb.length() - 1);
    }


    /**
     * isDoClear is true for page-1 loads, which replace the list, and false for load-more, which
     * appends.
     */
    private void loadBalanceList(BillViewFilter filter, boolean isDoClear){
        StoneApi.getInstance().getSlStorageDetail(selType, searchType, filter, new ResultCallback() {
            @Override
            public void onFailure(Object response, int errCode) {
                // Only a refresh clears the rows and shows the failure message. A failed load-more
                // keeps the rows, marks load-more as failed and leaves nextPage unchanged, so the
                // same page is asked for again.
                if (isDoClear) {
                    adapter.setNewData(new ArrayList<SLBalanceListVo>());
                    adapter.setEmptyView(buildMessageView("请求失败"));
                }
                Logger.e(response.toString() + " " + errCode);
                adapter.loadMoreFail();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object response) {
                String res = response.toString();
                Logger.d(res);
                ViewListPagSL viewListPag = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(res, ViewListPagSL.class);
                // Totals come from the response's total object on every success, appended pages
                // included. A null area is shown as 0.
                mTvTotalNum.setText(context.getResources().getString(R.string.string_pwms_tv_total_turns, viewListPag.getTotal().getTotalTurnsQty()));
                mTvTotalVolume.setText(context.getResources().getString(R.string.string_pwms_tv_total_area, viewListPag.getTotal().getTotalVaQty()!=null?viewListPag.getTotal().getTotalVaQty():new BigDecimal("0")));
                mTvTotalSLNum.setText(context.getResources().getString(R.string.string_pwms_tv_total_slice, viewListPag.getTotal().getTotalQty()));
                List<SLBalanceListVo> vos = viewListPag.getList();
                if (isDoClear) {
                    // Clears the old rows before setting the new ones, so an empty result leaves
                    // an empty list under the no-data view.
                    adapter.getData().clear();
                    if(vos != null && vos.size() > 0) {
                        adapter.setNewData(vos);
                        adapter.notifyDataSetChanged();
                        // Page 1 has just been loaded, so the next load-more asks for page 2.
                        nextPage = 2;
                    } else {
                        // An empty first page shows the no-data message and stops further
                        // load-more calls.
                        adapter.setEmptyView(buildMessageView("暂无数据"));
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }
                    mRefreshLayout.setRefreshing(false);
                } else {
                    if(vos != null && vos.size() > 0) {
                        adapter.addData((Collection) vos);
                        adapter.loadMoreComplete();
                        // For example, after page 3 is appended nextPage becomes 4. A failed or
                        // empty page leaves it unchanged.
                        nextPage++;
                    } else {
                        // An empty appended page means there is nothing more to fetch, so paging
                        // ends.
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

}
