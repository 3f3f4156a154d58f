/*
 * Shows a paged list of stock balance rows with totals, loaded through StoneApi for the report
 * type passed in the "pwms_sel_type" argument. initData builds a default filter and loads page 1.
 * Pull-to-refresh, the reload button and filter events from the EventBus all reload from page 1,
 * while the adapter's load-more callback requests the page held in pageNum. loadData has one
 * success path that either replaces or appends rows and keeps pageNum in step. Row clicks open a
 * detail activity, and two row buttons open an HTML report whose query string is built from the
 * filter, the row and the logged-in user.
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
import com.belrenix.www.appstonemarket.activity.perWms.reportCenter.PwmsBalanceDtlBLAct;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerWmsBalanceBLFragment extends PersonalPlateBaseFragment {

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.tv_total_num)
    TextView mTvTotalNum;
    @Bind(R.id.tv_total_volume)
    TextView mTvTotalVolume;

    private BalanceStatementAdapter balanceAdapter;
    private BillViewFilter filter;
    private boolean sumMode=true;
    /**
     * The default "SUM" is replaced in readArguments. When it equals "SUM", openStatement takes
     * the material from the clicked row and the warehouse from the filter; otherwise it takes them
     * the other way round.
     */
    private String reportType="SUM";
    private List<DicStore> storeList=new ArrayList<>();
    /**
     * Next page to request on load-more. It is reset to 2 after a first page that has rows and
     * incremented after each non-empty later page. For example, page 1 loads, load-more asks for
     * 2, and success makes it 3.
     */
    private int pageNum =2;
    private SystemUser currentUser;
    /**
     * 加载仓库下拉列表
     */
    private void loadStoreDic() {
        // Requests page 1 of the "WareHouse" dictionary with a page size of 10000, so one call
        // covers the whole list.
        StoneApi.getInstance().loadDic(1, 10000,0, "WareHouse", new
                ResultCallback() {
                    @Override
                    public void onFailure(Object error, int responseCode) {
                        Logger.e(error.toString());
                    }

                    @Override
                    public void onSuccess(Object response) {
                        String response_list = JsonHelper.parseListField(response.toString());
                        Logger.d(response_list);
                        List<DicStore> dicStores=(List<DicStore>) GsonHolder.getGson().fromJson(response_list,new
                                TypeToken<List<DicStore>>(){}.getType());
                        // The cached table is replaced only on a non-empty result, so a failed or
                        // empty response leaves the previous store list in place.
                        if(dicStores!=null&&dicStores.size()>0){
                            PwmsDao.getInstance().deleteAll(getBasicActivity().getApplicationContext(),"tb_store_list");
                            PwmsDao.getInstance().insertStoreList(getBasicActivity().getApplicationContext(),dicStores);
                        }

                    }
                });
    }

    /**
     * This fragment's own error view, kept so its reload button can be wired. It becomes the
     * adapter's empty view when a first page has no rows.
     */
    ViewGroup errorLayout;
    TextView errorMessageText;
    TextView reloadButton;



    private void initErrorViewWithReload() {
        errorLayout = (ViewGroup) LayoutInflater.from(getBasicActivity()).inflate(R.layout.layout_net_error, null);
        errorMessageText = (TextView) errorLayout.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) errorLayout.findViewById(R.id.tv_reload);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();//刷新数据
            }
        });
    }

    /**
     * pageNum advances only in loadData's success path, so a failed load-more retries the same
     * page.
     */
    private void loadNextPage() {
        filter.setPageNum(pageNum);
        loadData(filter,false);
    }

    private void refreshData() {
        // Page 1 with isFirst true makes loadData clear the list and reset pageNum.
        filter.setPageNum(1);
        loadData(filter,true);

    }

    @Override
    protected void readArguments() {
        reportType=getArguments().getString("pwms_sel_type");
        currentUser=getBasicActivity().getCurrentLoginUser();

    }

    @Override
    protected void initViews() { }

    @Override
    protected void initAdapter() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(getBasicActivity().getApplicationContext()));
        // Needs reportType, so readArguments must have run first; onActivityCreated ensures this
        // order.
        balanceAdapter=new BalanceStatementAdapter(sumMode,reportType);
        mRecycleList.setAdapter(balanceAdapter);

        balanceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        },mRecycleList);
       mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh() {
               refreshData();
           }
       });
       // Must exist before any load finishes, because an empty first page shows this view.
       initErrorViewWithReload();

    }

    @Override
    protected void initListeners() {

        balanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BlBalance blBalance= (BlBalance) adapter.getItem(position);
                Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(blBalance));
                // The row, the filter and the report type go in as extras, so BlBalance and
                // BillViewFilter must be types an Intent can carry.
                startActivity(new Intent(getBasicActivity(), PwmsBalanceDtlBLAct.class)
                        .putExtra("pwms_sel_date",blBalance)
                        .putExtra("pwms_filter",filter)
                        .putExtra("pwms_sel_type",reportType));
            }
        });
       balanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
           @Override
           public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               BlBalance blBalance= (BlBalance) adapter.getItem(position);
               // Child views with other ids are ignored.
               switch (view.getId()){
                   case R.id.btn_statement_bb:
                       openStatement(blBalance,1);//荒料库存报表
                       break;
                   case R.id.btn_statement_md:
                       openStatement(blBalance,2);//荒料库存码单
                       break;
               }

           }
       });

    }


    @Subscribe
    public void onEventMainThread(Holders.BillFilter billFilter){
        filter=billFilter.filter;
        refreshData();
    }

    private View buildEmptyView(String message) {
        errorMessageText.setText(message);
        return errorLayout;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The store dictionary is fetched alongside the first page, and neither call waits for the
        // other.
        loadStoreDic();
        filter=new BillViewFilter();//重置过滤条件
        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setIsFrozen(-1);
        loadData(filter,true);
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
     * 打开报表页面
     */
    public void openStatement(BlBalance blBalance,int statementType){
        Logger.e(">>>>>>>>>");

        String title;
        // Type 1 selects the report title and page; any other value gets the code-list title and
        // page.
        if(statementType==1){
            title="荒料库存报表";
        }else {
            title="荒料库存码单";
        }
        TitleBarStyleCompat style=new TitleBarStyleCompat(title,null,null,null,null,null);


        HashMap<String,String> params=new HashMap<String,String>();
        params.put("pageType","1");
        params.put("appType","2");
        params.put("VerifyKey", StoneApi.getInstance().getVerifyKey2(context));
        //构造参数map。
        params.put("totalQty",String.valueOf(blBalance.getQty()));
        params.put("totalVaQty",String.valueOf(blBalance.getVolume()));

        // In SUM mode the row supplies the material name and id, and the filter supplies them
        // otherwise. The warehouse fields below swap the other way.
        params.put("mtlName",(reportType.equals("SUM")?blBalance.getMtlName():TextUtils.isEmpty(filter.getMtlName())==true?"":filter.getMtlName()));
        params.put("mtlId",""+(reportType.equals("SUM")?blBalance.getMtlId():filter.getMtlId()));
        params.put("dateFrom",TextUtils.isEmpty(filter.getDateFrom())==true?"":filter.getDateFrom());

        params.put("dateTo", TextUtils.isEmpty(filter.getDateTo())==true?"":filter.getDateTo());
        //更换查询 名称
        params.put("whsName",(reportType.equals("SUM")?(TextUtils.isEmpty(filter.getWhsName())==true?"":filter.getWhsName()):blBalance.getWhsName()));
        //更换查询 id
        params.put("whsId",""+(reportType.equals("SUM")?filter.getWhsId():blBalance.getWhsId()));
        params.put("blockNo",TextUtils.isEmpty(filter.getBlockNo())==true?"":filter.getBlockNo());

        params.put("storageType",TextUtils.isEmpty(filter.getStorageType())==true?"":filter.getStorageType());
        params.put("isFrozen",""+filter.getIsFrozen());
        params.put("lengthType",""+filter.getLengthType());
        params.put("widthType",""+filter.getWidthType());
        params.put("length",filter.getLength()==null?"":""+filter.getLength());
        params.put("width",filter.getWidth()==null?"":""+filter.getWidth());

        // Requires a logged-in user with a pwms user attached, read in readArguments.
        params.put("companyName",currentUser.getPwmsUser().getCompanyName());
        params.put("pwmsUserId",""+currentUser.getPwmsUser().getParentId());

        //日志中不输出校验密钥
        HashMap<String,String> loggedParams=new HashMap<String,String>(params);
        loggedParams.remove("VerifyKey");
        Logger.e(loggedParams.toString());
        Intent i = new Intent(context,HtmlStatementActivity.class);
        i.putExtra("id",0);

        String baseUrl=statementType==1?"http://www.reports.example:8099/portal/pwms/reportList.html":"http://www.reports.example:8099/portal/pwms/codeList.html";
        // The same params are also passed unjoined in the "params" extra below.
        i.putExtra("content_url",appendParams(baseUrl,params));
        i.putExtra("title_style_compat",style);
        i.putExtra("refreshable",false);
        i.putExtra("animation","right_in");
        i.putExtra("pwms_report_type",statementType);
        i.putExtra("params",params);
        startActivity(i);
    }

    /***
     *连接参数
     * */
    public String appendParams(String baseUrl,Map<String,String> params){
        // Writes each entry as key=value& after a '?', then drops the last character. For example,
        // {a=1, b=2} gives base?a=1&b=2, in HashMap iteration order, which is unspecified. An
        // empty map gives just the base URL, since the dropped character is then the '?'.
        StringBuilder  builder=new StringBuilder(baseUrl);
        builder.append("?");
        for(Map.Entry<String,String> p:params.entrySet()){
            builder.append(p.getKey());
            builder.append("=");
            builder.append(p.getValue());
            builder.append("&");
        }
        Logger.e(baseUrl);
        return builder.substring(0,builder.length()-1);

    }

    /**
     * 加载报表
     */
    private void loadData(BillViewFilter filter, final boolean isFirst) {
        // The filter parameter shadows the field, but callers pass the field, so the page number
        // they just set on it is what the request sends.
        StoneApi.getInstance().getBlBalanceUnused(reportType,filter,
                new ResultCallback() {
                    @Override
                    public void onFailure(Object error, int responseCode) {
                        Logger.e(error.toString()+" "+responseCode);
                        // Ends any pending load-more and the refresh spinner so the user can try
                        // again.
                        balanceAdapter.loadMoreFail();
                        mRefreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onSuccess(Object response) {
                        String response_list = response.toString();
                        Logger.d(response_list);
                        ViewListPag viewListPagList_BlBalance = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(response_list, ViewListPag.class);
                       //statistics data
                        mTvTotalNum.setText(context.getResources().getString(R.string.string_pwms_tv_total_number,viewListPagList_BlBalance.getTotal().getTotalQty()));
                        // The volume is parsed to a double from its string form so the resource
                        // format receives a number.
                        mTvTotalVolume.setText(context.getResources().getString(R.string.string_pwms_tv_total_volume,Double.parseDouble(viewListPagList_BlBalance.getTotal().getTotalVaQty().toString())));

                        List<BlBalance> blBalanceList =viewListPagList_BlBalance.getList();//balance detail data
                        if(isFirst){
                            // Cleared first so that a refresh returning no rows shows the empty
                            // view instead of stale rows.
                            balanceAdapter.getData().clear();//刷新数据先清空
                            if(blBalanceList!=null&&blBalanceList.size()>0){
                                balanceAdapter.setNewData(blBalanceList);
                            pageNum =2;//更新标志页
                            }else {
                                // On an empty first page, the reload-capable error view is shown
                                // with a no-data message and further load-more is stopped.
                                balanceAdapter.setEmptyView(buildEmptyView("暂无数据"));
                                balanceAdapter.loadMoreEnd();//close loadmoe view ，表示没有更多数据了

                                balanceAdapter.notifyDataSetChanged();
                            }
                            // The spinner is stopped here only for first-page loads; load-more
                            // results are reported to the adapter instead.
                            mRefreshLayout.setRefreshing(false);
                        }else {
                            if(blBalanceList!=null&&blBalanceList.size()>0){
                                // Appended rows advance pageNum, so the next load-more asks for
                                // the following page.
                                balanceAdapter.addData((Collection) blBalanceList);
                                balanceAdapter.loadMoreComplete();
                                pageNum++;//更新标志页
                            }else {
                                // An empty later page marks the end of the list, and pageNum is
                                // left unchanged.
                                balanceAdapter.loadMoreEnd();//close loadmoe view ，表示没有更多数据了
                            }
                        }
                    }
                });
    }
}
