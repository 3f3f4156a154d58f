/*
 * Shows a paged stock balance list for slabs with running totals, and opens HTML reports or a
 * detail screen for a chosen row. initData refreshes the cached warehouse dictionary and requests
 * page 1 with a default BillViewFilter. Later requests come from pull-to-refresh, the adapter's
 * load-more callback, the reload link of the empty view, or a filter event. Every one of them goes
 * through requestBills, which fills the totals and either replaces or appends adapter rows
 * depending on its reload flag. The shared billFilter and pageNum carry the current query and the
 * next page number between calls, and selectType decides the request and which row or filter
 * fields go into a report.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.report;

import android.content.Intent;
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
import com.belrenix.www.appstonemarket.activity.perWms.reportCenter.PwmsBalanceDtlSLAct;
import com.belrenix.www.appstonemarket.adapter.balance.StockBalanceStatementAdapter;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.ViewListPagSL;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;

import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心 -- 报表中心 -- 大板库存报表 -- 库存余额
 */

public class PerWmsBalanceSLFragment extends PersonalPlateBaseFragment {
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout  mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView        mRecycleList;
    @Bind(R.id.tv_total_num)
    TextView            mTvTotalNum;


    @Bind(R.id.tv_total_sl_num)
    TextView            mTvTotalSLNum;

    @Bind(R.id.tv_total_volume)
    TextView            mTvTotalVolume;
    @Bind(R.id.tv_label_total_area)
    TextView            mLabelTotalArea;

    @Bind(R.id.tv_label_total_sl_num)
    TextView            mLabelTotalSLNum;


    @Bind(R.id.tv_label_total_num)
    TextView            mLabelTotalSl;
    private StockBalanceStatementAdapter balanceAdapter;

    private SystemUser  currentUser;

    private boolean     autoLoad    = true;

    /**
     * Defaults to "SUM" but readArguments overwrites it; it is passed to the adapter, the balance
     * request and both launched screens.
     */
    private String      selectType  = "SUM";

    private List<DicStore> storeList = new ArrayList<>();
    /**
     * Null until initData or a filter event sets it; loadNextPage and reloadFirstPage write its
     * page number in place, so they need it set first.
     */
    private BillViewFilter billFilter;
    /**
     * Number of the next page for load more. Example: after a reload with rows it is 2, load more
     * asks for page 2, and a non-empty answer raises it to 3.
     */
    private int          pageNum     = 2;

/**
 * Built once in initErrorView and reused as the adapter's empty view; only its message text
 * changes between uses.
 */
ViewGroup               netErrorView;
    TextView messageText;
    TextView reloadText;

    // 获取仓库列表并缓存
    private void cacheStoreList(){
        // Only a non-empty answer replaces the cached warehouse list, so a failure or an empty
        // list leaves the old cache in place.
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse", new ResultCallback() {
            @Override
            public void onFailure(Object err, int code) {
                Logger.e(err.toString());
            }

            @Override
            public void onSuccess(Object data) {
                String backStr = JsonHelper.parseListField(data.toString());
                Logger.d(backStr);
                List<DicStore> list = GsonHolder.getGson().fromJson(backStr, new TypeToken<List<DicStore>>() {}.getType());
                // The table is emptied before the insert so the new list replaces the old entries
                // instead of adding to them.
                if (list != null && list.size() > 0) {
                    //清除所有仓库缓存
                    PwmsDao.getInstance().deleteAll(getBasicActivity().getApplicationContext(),
                        "tb_store_list");
                    //重新缓存仓库数据
                    PwmsDao.getInstance().insertStoreList(getBasicActivity().getApplicationContext(), list);
                }
            }


        });

    }
    private void initErrorView(){
        // Inflated with no parent; createEmptyView hands out this same instance, so this must run
        // before any empty result arrives.
        netErrorView = (ViewGroup) LayoutInflater.from(getBasicActivity())
            .inflate(R.layout.layout_net_error, null);
        messageText = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadText = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });

    }
    /**
     * Asks for page pageNum and appends; pageNum itself only advances in requestBills after a
     * non-empty page arrives.
     */
    private void loadNextPage() {
        billFilter.setPageNum(pageNum);
        requestBills(billFilter,false);
    }
    /**
     * Resets the shared filter to page 1 and has requestBills replace the list; refresh, the
     * reload link and filter events all come here.
     */
    private void reloadFirstPage() {
        billFilter.setPageNum(1);
        requestBills(billFilter,true);
    }
    @Override
    protected void readArguments() {
        Bundle bundle = getArguments();
        // Replaces the "SUM" default with the caller's "pwms_sel_type" argument; the user read
        // below later supplies the company name and parent id for reports.
        selectType = bundle.getString("pwms_sel_type");
        currentUser = getBasicActivity().getCurrentLoginUser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwms_balance;
    }

    @Override
    protected void initViews() {

    }

    @Subscribe
    public void onEventMainThread(Holders.BillFilter event) {
        // The event's filter replaces the current one entirely, so later load-more pages use it
        // too; reloadFirstPage then sets its page to 1.
        billFilter=event.filter;
        reloadFirstPage();
    }


    /**
     * Each call overwrites the message on the one shared view and returns that same view.
     */
    private View createEmptyView(String message) {
        messageText.setText(message);
        return netErrorView;
    }
    @Override
    protected void initAdapter() {
        mLabelTotalSl.setText("总匝数");
        mLabelTotalArea.setText("总面积");

        mRecycleList.setLayoutManager(new LinearLayoutManager(getBasicActivity().getApplicationContext()));
        balanceAdapter = new StockBalanceStatementAdapter(selectType);
        mRecycleList.setAdapter(balanceAdapter);
        // Bound to mRecycleList so the adapter can call loadNextPage when the list is scrolled to
        // its end.
        balanceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });
        // Run here so the empty view exists before requestBills takes its empty-result branch.
        initErrorView();

    }

    @Override
    protected void initListeners() {
        // Uses balanceAdapter, so it relies on initAdapter having created it first.
        balanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SLBalanceListVo vo = (SLBalanceListVo) adapter.getItem(position);

                Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(vo));

                // The row, the shared filter object with its current page number, and the type go
                // to the detail screen.
                startActivity(new Intent(getBasicActivity(), PwmsBalanceDtlSLAct.class)
                    .putExtra("pwms_sel_date", vo).putExtra("pwms_filter", billFilter)
                    .putExtra("pwms_sel_type", selectType));
            }
        });
        balanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SLBalanceListVo vo = (SLBalanceListVo) adapter.getItem(position);
                // Only the two statement buttons react; any other child id does nothing.
                switch (view.getId()) {
                    case R.id.btn_statement_bb:
                        openStatement(vo, 1);
                        break;
                    case R.id.btn_statement_md:
                        openStatement(vo, 2);
                        break;
                    default:
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The warehouse cache refresh runs alongside the balance request; neither waits for the
        // other.
        cacheStoreList();
        billFilter=new BillViewFilter();
        // A fresh filter: page 1, ten rows per page, isFrozen set to -1; filter events later
        // replace this object.
        billFilter.setPageNum(1);
        billFilter.setPageSize(10);
        billFilter.setIsFrozen(-1);
        requestBills(billFilter,true);
    }

    /**
     * Type 1 opens the report list page with the report title; any other value opens the code list
     * page with the code list title. For "SUM", material name and id and block number come from
     * the row and the warehouse from the filter; otherwise material and block come from the filter
     * and the warehouse from the row.
     */
    public void openStatement(SLBalanceListVo vo, int pwms_report_type) {
        Logger.e(">>>>>>>>>");
        String title = "大板库存报表";
        if(pwms_report_type != 1){
            title = "大板库存码单";
        }
        TitleBarStyleCompat titleCompat = new TitleBarStyleCompat(
            title,null, null, null, null, null);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageType", "4");
        paramsMap.put("appType", "2");
        paramsMap.put("VerifyKey", StoneApi.getInstance().getVerifyKey2(context));
        paramsMap.put("totalTurnsQty",String.valueOf(vo.getTotalTurnsQty()));
        paramsMap.put("totalVaQty",String.valueOf(vo.getTotalVaQty()));
        paramsMap.put("totalQty",String.valueOf(vo.getTotalQty()));
        paramsMap.put("mtlName", selectType.equals("SUM")?vo.getMtlName():(TextUtils.isEmpty(billFilter.getMtlName())?"":billFilter.getMtlName()));
        paramsMap.put("mtlId",selectType.equals("SUM")?vo.getMtlId()+"":billFilter.getMtlId()+"");
        // Empty or null filter strings are sent as "" rather than left out of the map.
        paramsMap.put("dateFrom", TextUtils.isEmpty(billFilter.getDateFrom())?"":billFilter.getDateFrom());
        paramsMap.put("dateTo",TextUtils.isEmpty(billFilter.getDateTo())?"":billFilter.getDateTo());
        paramsMap.put("whsName",selectType.equals("SUM")?(TextUtils.isEmpty(billFilter.getWhsName())?"":billFilter.getWhsName()):(vo.getWhsName()));
        paramsMap.put("whsId",selectType.equals("SUM")?billFilter.getWhsId()+"":vo.getWhsId()+"");
        paramsMap.put("blockNo",selectType.equals("SUM")?vo.getBlockNo():(TextUtils.isEmpty(billFilter.getBlockNo())?"":billFilter.getBlockNo()));
        paramsMap.put("turnsNo",TextUtils.isEmpty(billFilter.getTurnsNo())?"":billFilter.getTurnsNo());
        paramsMap.put("slNo",TextUtils.isEmpty(billFilter.getSlNo())?"":billFilter.getSlNo());
        paramsMap.put("storageType",TextUtils.isEmpty(billFilter.getStorageType())?"":billFilter.getStorageType());
        paramsMap.put("isFrozen",billFilter.getIsFrozen()+"");
        paramsMap.put("lengthType",billFilter.getLengthType()+"");
        paramsMap.put("widthType",billFilter.getWidthType()+"");
        // Length and width map null to an empty string; the other numeric values are concatenated
        // as they are.
        paramsMap.put("length",(billFilter.getLength()==null)?"":billFilter.getLength()+"");
        paramsMap.put("width",(billFilter.getWidth()==null)?"":billFilter.getWidth()+"");
        // currentUser and its PwmsUser must be non-null here; they are read in readArguments.
        paramsMap.put("companyName",currentUser.getPwmsUser().getCompanyName());
        paramsMap.put("pwmsUserId", currentUser.getPwmsUser().getParentId()+"");
        Intent intent = new Intent(context, HtmlStatementActivity.class);
        intent.putExtra("id", 0);
        // The same map is both encoded into the URL and passed on as the "params" extra.
        intent.putExtra("content_url",
            buildUrl(pwms_report_type == 1?"http://reports.example:8099/web/pwms/reportList.html":"http://reports.example:8099/web/pwms/codeList.html",
                paramsMap));
        intent.putExtra("title_style_compat", titleCompat);
        intent.putExtra("refreshable", false);
        intent.putExtra("animation", "right_in");
        intent.putExtra("pwms_report_type", pwms_report_type);
        intent.putExtra("params", paramsMap);
        startActivity(intent);
    }

    /**
     * 将参数拼接到url后作为查询参数
     */
    public String buildUrl(String url, Map<String, String> map) {
        // Each entry is encoded and followed by "&", and the last character is cut off afterwards;
        // entry order follows the map's iteration, which for a HashMap is not fixed.
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(encodeQueryPart(entry.getKey())).append("=")
                .append(encodeQueryPart(entry.getValue())).append("&");
        }
        // Example: {a=1, b=x y} builds url?a=1&b=x+y& and returns url?a=1&b=x+y; an empty map
        // builds url? and returns url unchanged.
        return sb.substring(0, sb.length()-1);
    }

    private static String encodeQueryPart(String value) {
        try {
            // String.valueOf turns a null key or value into the text "null" before encoding; UTF-8
            // is a standard charset, so the catch only rethrows unchecked.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
    private void requestBills(BillViewFilter filter, final boolean reload) {
        // selectType and the filter with its page number define the request; reload decides
        // whether the answer replaces or extends the list.
        StoneApi.getInstance().getBlBalance(selectType,filter,new ResultCallback() {

            @Override
            public void onFailure(Object err, int code) {
                Logger.e(err.toString()+" "+code);
                // On failure both the load-more footer and the refresh spinner are reset, so
                // either gesture can retry.
                balanceAdapter.loadMoreFail();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object data) {
                String backStr = data.toString();
                Logger.d(backStr);
                ViewListPagSL balanceVo = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(backStr, ViewListPagSL.class);
                // Totals are refreshed on every answer, load-more pages included; a null area
                // total is shown as 0, while the other totals go to the format strings as they
                // are.
                mTvTotalNum.setText(context.getResources().getString(R.string.string_pwms_tv_total_turns, balanceVo.getTotal().getTotalTurnsQty()));
                mTvTotalVolume.setText(context.getResources().getString(R.string.string_pwms_tv_total_area,balanceVo.getTotal().getTotalVaQty()!=null?balanceVo.getTotal().getTotalVaQty():new BigDecimal("0")));
                mTvTotalSLNum.setText(context.getResources().getString(R.string.string_pwms_tv_total_slice, balanceVo.getTotal().getTotalQty()));
                List<SLBalanceListVo> balanceVoList = balanceVo.getList();
                if (reload) {
                    // Old rows are cleared first, so an empty answer leaves only the empty view
                    // showing.
                    balanceAdapter.getData().clear();
                    if (balanceVoList != null && balanceVoList.size() > 0) {
                        balanceAdapter.setNewData(balanceVoList);
                        balanceAdapter.notifyDataSetChanged();
                        pageNum = 2;
                    } else {
                        //无数据
                        balanceAdapter.setEmptyView(createEmptyView("暂无数据"));
                        // Ends further load-more calls; pageNum is left as it was on this path.
                        balanceAdapter.loadMoreEnd();
                        balanceAdapter.notifyDataSetChanged();
                    }
                    mRefreshLayout.setRefreshing(false);
                } else {
                    if (balanceVoList != null && balanceVoList.size() > 0) {
                        // The raw Collection cast matches the parameter type addData accepts.
                        balanceAdapter.addData((Collection) balanceVoList);
                        balanceAdapter.loadMoreComplete();
                        pageNum++;
                    } else {
                        // An empty page stops loading more without advancing pageNum.
                        balanceAdapter.loadMoreEnd();
                    }
                }


            }

        });

    }
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
