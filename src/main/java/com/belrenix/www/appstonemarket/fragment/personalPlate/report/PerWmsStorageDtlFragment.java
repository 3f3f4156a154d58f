/*
 * Shows a paged list of block stock balances for the logged-in personal warehouse user, with total
 * quantity and volume above the list. loadBalance asks StoneApi for a page and feeds
 * BalanceStatementAdapter. refreshData and loadNextPage share the mutable filter and the pageNum
 * counter: a refresh reloads page 1, and each page that loads moves the counter on. The filter is
 * replaced by event-bus events, and reloads also come from swipe-to-refresh and the error view's
 * reload link. Tapping a row opens a detail screen, and its two buttons open an HTML report built
 * from the filter and the row.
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
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.reportCenter.PwmsStorageDtlAct;
import com.belrenix.www.appstonemarket.adapter.balance.BalanceStatementAdapter;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.balance.ViewListPag;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蒯料个人总库存明细---余额对账单
 */
public class PerWmsStorageDtlFragment extends PersonalPlateBaseFragment {


    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.tv_total_num)
    TextView mTvTotalNum;
    @Bind(R.id.tv_total_volume)
    TextView mTvTotalVolume;

    /**
     * Passed to the adapter's constructor when the adapter is built in initAdapter.
     */
    private boolean loadMoreEnabled = true;
    private BalanceStatementAdapter balanceAdapter;
    private BillViewFilter filter;
    /**
     * Next page to request. Page 1 is always fetched by a refresh, so this starts at 2 and is
     * reset to 2 after every refresh that returns rows.
     */
    private int pageNum;
    private SystemUser loginUser;
    /**
     * Overwritten in readArguments. "SUM" decides which fields showStatement takes from the tapped
     * row and which from the filter.
     */
    private String selectType = "SUM";
    private List<DicStore> storeList = new ArrayList<>();
    private int searchType = 1;//1入库，2出库
    /**
     * One inflated instance is reused as the adapter's empty view, and its message text is changed
     * in place.
     */
    ViewGroup netErrorView;
    TextView errorMessageView;
    TextView reloadView;

    public PerWmsStorageDtlFragment() {
        pageNum = 2;
    }

    /**
     * Fetches up to 10000 entries of the "WareHouse" dictionary from page 1 and stores them in the
     * local "tb_store_list" table.
     */
    private void cacheStoreList() {
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse", new ResultCallback() {
            @Override
            public void onFailure(Object error, int reqId) {
                Logger.e(error.toString());
            }

            @Override
            public void onSuccess(Object result) {
                String stores = JsonHelper.parseListField(result.toString());
                Logger.d(stores);
                List<DicStore> store = GsonHolder.getGson().fromJson(stores, new TypeToken<List<DicStore>>() {
                }.getType());
                // The table is cleared and refilled only when the reply has rows, so a failed or
                // empty reply leaves the old cache in place. Clearing before inserting keeps rows
                // from being duplicated.
                if (store!=null && store.size()>0){
                    PwmsDao.getInstance().deleteAll(getBasicActivity().getApplicationContext(),"tb_store_list");
                    PwmsDao.getInstance().insertStoreList(getBasicActivity().getApplicationContext(),store);
                }

            }
        });
    }

    private void initErrorView() {
        // Inflated without a parent, because the adapter attaches it as its empty view. This must
        // run before buildEmptyView is used.
        netErrorView = (ViewGroup) LayoutInflater.from(getBasicActivity()).inflate(R.layout.layout_net_error, null);

        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

    }

    private void loadNextPage() {
        // Writes into the shared filter. pageNum only advances on a successful page, so a failed
        // page is requested again on the next load-more.
        filter.setPageNum(pageNum);
        loadBalance(filter, false);
    }

    private void refreshData() {
        // Resets to page 1 and passes isRefresh, so the reply replaces the list rather than adding
        // to it.
        filter.setPageNum(1);
        loadBalance(filter, true);
    }


    @Subscribe
    public void onEventMainThread(Holders.BillFilter event) {
        // The new filter also becomes the one sent to the detail screen and used by the report
        // parameters.
        this.filter = event.filter;
        refreshData();
    }

    /**
     * 加载网络错误界面
     */
    private View buildEmptyView(String message) {

        // The same view is returned on every call, so only the last message set is shown.
        errorMessageView.setText(message);

        return netErrorView;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwms_balance;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void readArguments() {
        // Bundle.getInt gives 0 when "pwms_search_type" is missing. showStatement treats every
        // value other than 1 as outbound.
        selectType = getArguments().getString("pwms_sel_type");
        searchType = getArguments().getInt("pwms_search_type");
        Logger.e("mSearchType............" + searchType);
        loginUser = getBasicActivity().getCurrentLoginUser();
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void initAdapter() {

        // Needs selectType from readArguments, because the adapter is built with it.
        mRecycleList.setLayoutManager(new LinearLayoutManager(getBasicActivity().getApplicationContext()));
        balanceAdapter = new BalanceStatementAdapter(loadMoreEnabled, selectType);
        mRecycleList.setAdapter(balanceAdapter);
        // Load-more requests fetch filter page pageNum and append it to the list.
        balanceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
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

        initErrorView();
    }

    @Override
    protected void initListeners() {
        // Uses balanceAdapter, so initAdapter must have run first.
        balanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BlBalance balance = (BlBalance) adapter.getItem(position);
                Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(balance));
                // Sends the tapped row, search type, current filter and select type to the detail
                // screen.
                startActivity(new Intent(getBasicActivity(), PwmsStorageDtlAct.class)
                        .putExtra("pwms_sel_date", balance)
                        .putExtra("pwms_search_type", searchType)
                        .putExtra("pwms_filter", filter)
                        .putExtra("pwms_sel_type", selectType));

            }
        });
        balanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BlBalance billDate = (BlBalance) adapter.getItem(position);
                // The report button maps to type 1 and the code-list button to type 2. Any other
                // child view is ignored.
                switch (view.getId()) {
                    case R.id.btn_statement_bb:
                        showStatement(billDate, 1);
                        break;
                    case R.id.btn_statement_md:
                        showStatement(billDate, 2);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    protected void initData(Bundle state) {
        // The warehouse cache request runs at the same time as the first balance load. Neither
        // waits for the other.
        cacheStoreList();
        // Starts with page 1, 10 rows per page and isFrozen -1. Passing true makes this first
        // reply fill the adapter.
        filter = new BillViewFilter();
        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setIsFrozen(-1);
        loadBalance(filter, true);
    }

    /**
     * Builds the report's query parameters from the tapped row, the filter and the login user, and
     * opens HtmlStatementActivity. Type 1 gives the report list and any other type gives the code
     * list.
     */
    public void showStatement(BlBalance bean, int type) {
        TitleBarStyleCompat title;
        Logger.e(">>>>>>>>>");
        if (type == 1) {
            // 显示报表
            title = new TitleBarStyleCompat(searchType == 1 ? "荒料入库报表" : "荒料出库报表", null, null, null, null, null);
        } else {
            // 显示码单
            title = new TitleBarStyleCompat(searchType == 1 ? "荒料入库码单" : "荒料出库码单", null, null, null, null, null);
        }


        Map<String, String> map = new HashMap<String, String>();
        // pageType is "2" for inbound (searchType 1) and "3" otherwise.
        map.put("pageType", searchType == 1 ? "2" : "3");
        map.put("appType", "2");
        map.put("VerifyKey", StoneApi.getInstance().getVerifyKey2(context));

        map.put("totalQty", String.valueOf(bean.getQty()));
        map.put("totalVaQty", String.valueOf(bean.getVolume()));

        // In "SUM" mode the material comes from the row and the warehouse from the filter.
        // Otherwise the two swap: for example, with selectType "SUM" mtlName is the row's name,
        // and whsName is the filter's name or "" if it has none.
        map.put("mtlName", selectType.equals("SUM") ? bean.getMtlName() : TextUtils.isEmpty(filter.getMtlName()) ? "" : filter.getMtlName());
        map.put("mtlId", selectType.equals("SUM") ? bean.getMtlId() + "" : filter.getMtlId() + "");
        map.put("dateFrom", TextUtils.isEmpty(filter.getDateFrom()) ? "" : filter.getDateFrom());
        map.put("dateTo", TextUtils.isEmpty(filter.getDateTo()) ? "" : filter.getDateTo());
        map.put("whsName", selectType.equals("SUM") ? TextUtils.isEmpty(filter.getWhsName()) ? "" : filter.getWhsName() : bean.getWhsName());
        map.put("whsId", selectType.equals("SUM") ? filter.getWhsId() + "" : bean.getWhsId() + "");
        map.put("blockNo", TextUtils.isEmpty(filter.getBlockNo()) ? "" : filter.getBlockNo());
        map.put("storageType", TextUtils.isEmpty(filter.getStorageType()) ? "" : filter.getStorageType());
        // Numeric filter fields are turned into strings. A null length or width becomes "" rather
        // than "null".
        map.put("isFrozen", "" + filter.getIsFrozen());
        map.put("lengthType", "" + filter.getLengthType());
        map.put("widthType", "" + filter.getWidthType());
        map.put("length", filter.getLength() == null ? "" : "" + filter.getLength());
        map.put("width", filter.getWidth() == null ? "" : "" + filter.getWidth());
        map.put("companyName", loginUser.getPwmsUser().getCompanyName());
        // pwmsUserId is the login user's parent id, not the user's own id.
        map.put("pwmsUserId", loginUser.getPwmsUser().getParentId() + "");

        Intent intent = new Intent(context, HtmlStatementActivity.class);
        String url;

        if (type == 1) {
            url = "http://reports.example:8099/portal/pwms/reportList.html";
        } else {
            url = "http://reports.example:8099/portal/pwms/codeList.html";
        }
        intent.putExtra("id", 0);
        // The same map is both encoded into the URL and passed unencoded as the "params" extra.
        intent.putExtra("content_url", buildUrl(url, map));
        intent.putExtra("title_style_compat", title);
        intent.putExtra("refreshable", false);
        intent.putExtra("animation", "right_in");
        intent.putExtra("pwms_report_type", type);
        intent.putExtra("params", (java.io.Serializable) map);
        startActivity(intent);
    }

    /**
     * Appends every entry as key=value&, with keys and values encoded by Uri.encode. The order
     * follows HashMap iteration, not insertion.
     */
    public String buildUrl(String baseUrl, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(baseUrl).append("?");

        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).append("&");
        }

        // Drops the final character, which is the trailing "&". With an empty map it drops the "?"
        // instead, leaving the bare base URL.
        return sb.substring(0, sb.length() - 1);
    }

    private void loadBalance(BillViewFilter filter, final boolean isRefresh) {
        // Every reply applies to the current state of the shared adapter and pageNum. isRefresh
        // picks replace-or-append handling.
        StoneApi.getInstance().getBlStorageDetail(selectType, searchType, filter, new ResultCallback() {
            @Override
            public void onFailure(Object error, int reqId) {
                Logger.e(error.toString() + " " + reqId);
                // Both calls run for refreshes and page loads alike: load-more is marked failed
                // and the spinner stops.
                balanceAdapter.loadMoreFail();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object result) {
                String json = result.toString();
                Logger.d(json);

                ViewListPag viewList = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(json, ViewListPag.class);
                // The totals labels are updated on every successful reply, page loads included. A
                // null total volume is shown as 0.
                mTvTotalNum.setText(context.getResources().getString(R.string.string_pwms_tv_total_number, viewList.getTotal().getTotalQty()));
                mTvTotalVolume.setText(context.getResources().getString(R.string.string_pwms_tv_total_volume,
                        viewList.getTotal().getTotalVaQty() != null ? viewList.getTotal().getTotalVaQty() : new BigDecimal("0")));
                List<BlBalance> pageList = viewList.getList();
                if (isRefresh) {
                    // On refresh the old rows are cleared first. If the reply has none, the empty
                    // view shows and load-more is ended.
                    balanceAdapter.getData().clear();
                    if (pageList != null && pageList.size() > 0) {
                        balanceAdapter.setNewData(pageList);
                        // Page 1 is now shown, so the next load-more asks for page 2.
                        pageNum = 2;
                    } else {
                        balanceAdapter.setEmptyView(buildEmptyView("暂无数据"));
                        balanceAdapter.loadMoreEnd();
                        balanceAdapter.notifyDataSetChanged();
                    }
                    // The spinner is only stopped on a refresh. A page load leaves it as it was.
                    mRefreshLayout.setRefreshing(false);
                } else {
                    if (pageList != null && pageList.size() > 0) {
                        // the Collection overload appends the page instead of replacing the data
                        balanceAdapter.addData((Collection<BlBalance>) pageList);
                        balanceAdapter.loadMoreComplete();
                        // Moves on only after rows arrive. For example, after page 2 succeeds the
                        // next request is page 3.
                        pageNum++;
                    } else {
                        // An empty page means no more data, so the adapter stops asking for more.
                        balanceAdapter.loadMoreEnd();
                    }
                }
            }
        });

    }
}
