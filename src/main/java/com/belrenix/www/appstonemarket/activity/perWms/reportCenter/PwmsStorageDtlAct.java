/*
 * Shows a paged, tickable list of block-stock detail rows, for entry or exit as set by searchType,
 * filtered by a BillViewFilter taken from the launching intent. readIntentExtras merges the chosen
 * summary row into that filter, initData asks for page one, and requestList's callback fills the
 * adapter through addBalances. addBalances also grows checkedStates, a list of booleans kept
 * index-aligned with the adapter rows. Tapping a row flips its flag and adds or removes the row in
 * selectedList. The top-right button turns the selection plus the filter into query parameters and
 * opens an HTML preview page.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.adapter.balance.BlockSelectAdapter;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.balance.ViewListPag;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.PermissionCallback;

/**
 * 荒料明细表
 */
public class PwmsStorageDtlAct extends PerPlateBaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mBtnTopRight;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.tv_btn_sure)
    TextView mBtnSure;

    @Bind(R.id.ll_sum)
    LinearLayout mLLSum;

    @Bind(R.id.tv_total_num)
    TextView mTvTotalNum;  //数量
    @Bind(R.id.tv_total_volume)
    TextView mTvTotalVolume;   //体积
    /**
     * Inflated once in initErrorView and reused as the adapter's empty view, with only its message
     * text changed.
     */
    ViewGroup errorView;
    TextView tvErrorMessage, tvReload;

    private BlockSelectAdapter adapter;
    /**
     * Decides the source of each field: with "SUM" the material name comes from selectedBalance
     * and the warehouse from the filter, otherwise the reverse.
     */
    private String selType = "SUM";//SUM为汇总传过来的数据
    private BlBalance selectedBalance; //选中的汇总数据，用来重新搜索，得到所有的分页的数据

    /**
     * Position i holds whether adapter row i is ticked; the list is handed to the adapter by
     * setSelectStates.
     */
    private List<Boolean> checkedStates = new ArrayList<>(); //保存每行item原子项是否被勾选的状态
    private List<BlBalance> selectedList = new ArrayList<>(); //保存用户选中的物料
    /**
     * Filled by removeDid and returned to the caller so it can drop rows that were ticked before
     * and are now unticked.
     */
    private List<Integer> removedIds = new ArrayList<>(); //用户之前选过，但现在又取消选中状态的物料

    /**
     * Number of the next page to request. It starts at 2 because page one comes from initData or a
     * refresh, and it only advances after a non-empty page arrives.
     */
    private int pageIndex = 2;
    private BillViewFilter filter = new BillViewFilter();
    private List<BlBalance> balanceList = new ArrayList<>();
    /**
     * Read when the adapter, the title, the share parameters and the request are built.
     */
    private int searchType = 1;//1为入库、2为出库

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Builds the comma-separated did list sent as "dids" by appending "did," per row and cutting
     * the last comma, so dids 5 and 7 give "5,7". Its only caller, openSharePreview, is reached
     * from onClick only when the selection is non-empty.
     */
    private String joinDids() {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < selectedList.size(); i++) {
            sb.append(selectedList.get(i).getDid());
            sb.append(",");
        }
        Logger.e(sb.substring(0, sb.length() - 1));
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Adds the volumes with BigDecimal so no binary rounding creeps in, for example 1.25 + 2.5
     * gives "3.75".
     */
    private String sumVolume() {
        BigDecimal sumVolume = new BigDecimal("0");
        for (int i = 0; i < selectedList.size(); i++) {
            sumVolume = sumVolume.add(selectedList.get(i).getVolume());
        }
        return String.valueOf(sumVolume);
    }

    /**
     * Inflated with a null parent; the reload link in it re-requests page one as a refresh.
     */
    private void initErrorView() {
        errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);

        tvErrorMessage = (TextView) errorView.findViewById(R.id.tv_field_message);
        tvReload = (TextView) errorView.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();

            }
        });
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Because pageIndex is not advanced on failure, a failed load-more retries the same page.
        filter.setPageNum(pageIndex);
        requestList(filter, false);
    }

    /**
     * isRefresh true makes the success path clear the adapter and reset pageIndex to 2.
     */
    private void reloadFirstPage() {
        filter.setPageNum(1);
        requestList(filter, true);
    }

    @Override
    protected void initView() {

        // The confirm button is hidden and the totals bar shown, so this screen starts in share
        // mode.
        mBtnSure.setVisibility(View.GONE);
        mLLSum.setVisibility(View.VISIBLE);

        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter receives searchType at construction, so its value at this point is the one
        // the adapter keeps.
        adapter = new BlockSelectAdapter(searchType);
        mRecycleList.setAdapter(adapter);

        initErrorView();
    }

    @Override
    protected void readIntentExtras() {
        //设置选中的汇总数据
        Intent intent = getIntent();
        // The caller must supply pwms_sel_type, pwms_sel_date and pwms_filter, because the lines
        // below call methods on all three values.
        selType = intent.getStringExtra("pwms_sel_type");
        searchType = intent.getIntExtra("pwms_search_type", 1);
        Logger.e("mSearchType............" + searchType);
        selectedBalance = (BlBalance) intent.getSerializableExtra("pwms_sel_date");

        //传递整个筛选实体
        this.filter = (BillViewFilter) intent.getSerializableExtra("pwms_filter");

        // Material id always comes from the summary row. Example: with "SUM", row material "A" and
        // filter warehouse "W1", the filter becomes material A in W1; with another type, the row's
        // warehouse replaces W1 and the filter's material name stays.
        this.filter.setMtlName(selType.equals("SUM") ? selectedBalance.getMtlName() : this.filter.getMtlName());
        this.filter.setMtlId(selectedBalance.getMtlId());

        this.filter.setWhsName(selType.equals("SUM") ? this.filter.getWhsName() : selectedBalance.getWhsName());
        this.filter.setWhsId(selType.equals("SUM") ? this.filter.getWhsId() : selectedBalance.getWhsId());
    }

    @OnClick({R.id.btn_top_right, R.id.tv_btn_sure, R.id.iv_back})
    public void onClick(View view) {
        // One handler serves the three views given listeners by the view binder.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                if (selectedList.size() > 0) {
                    openSharePreview();
                } else {
                    toast("请先选择要分享的物料");
                }

                break;
            case R.id.tv_btn_sure:
                if (selectedList.size() > 0) {
                    // Returns the ticked rows and the unticked dids as Serializable lists, then
                    // closes the screen.
                    setResult(RESULT_OK,
                            new Intent()
                                    .putExtra("pwms_sel_date", (Serializable) selectedList)
                                    .putExtra("pwms_remove_id", (Serializable) removedIds));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(searchType == 1 ? "荒料入库明细表" : "荒料出库明细表");
        mBtnTopRight.setVisibility(View.VISIBLE);
        mBtnTopRight.setText("分享预览");
    }

    public void openSharePreview() {

        Logger.e(">>>>>>>>>");
        TitleBarStyleCompat instance;

        // Sets the title shown on the HTML page; the remaining constructor arguments are left
        // null.
        instance = new TitleBarStyleCompat(searchType == 1 ? "荒料入库码单" : "荒料出库码单", null, null, null, null, null);
        HashMap<String, String> params = new HashMap<>();
        // The report page tells entry from exit by this value: "2" for entry and "3" for exit.
        params.put("pageType", searchType == 1 ? "2" : "3"); //入库为2，出库为3
        params.put("appType", "2");
        params.put("VerifyKey", StoneApi.getInstance().getVerifyKey2(getApplicationContext()));
        params.put("totalQty", String.valueOf(selectedList.size())); // 总支数
        params.put("totalVaQty", sumVolume()); //总体积
        // Material and warehouse follow the same "SUM" rule as readIntentExtras, and empty or null
        // strings are sent as "".
        params.put("mtlName", selType.equals("SUM") ? selectedBalance.getMtlName() : (TextUtils.isEmpty(filter.getMtlName()) ? "" : filter.getMtlName()));//物料名称
        params.put("mtlId", (selType.equals("SUM") ? selectedBalance.getMtlId() : filter.getMtlId()) + ""); //物料id

        params.put("dateFrom", TextUtils.isEmpty(filter.getDateFrom()) ? "" : filter.getDateFrom());
        params.put("dateTo", TextUtils.isEmpty(filter.getDateTo()) ? "" : filter.getDateTo());
        params.put("whsName", selType.equals("SUM") ? (TextUtils.isEmpty(filter.getWhsName()) ? "" : filter.getWhsName()) : selectedBalance.getWhsName());//仓库名称
        params.put("whsId", (selType.equals("SUM") ? filter.getWhsId() : selectedBalance.getWhsId()) + ""); //仓库id
        params.put("blockNo", TextUtils.isEmpty(filter.getBlockNo()) ? "" : filter.getBlockNo());
        params.put("storageType", TextUtils.isEmpty(filter.getStorageType()) ? "" : filter.getStorageType());

        // These three values are appended as text without a null check, unlike length and width
        // below.
        params.put("isFrozen", filter.getIsFrozen() + "");
        params.put("lengthType", filter.getLengthType() + "");
        params.put("widthType", filter.getWidthType() + "");
        params.put("length", filter.getLength() == null ? "" : (filter.getLength() + ""));
        params.put("width", filter.getWidth() == null ? "" : (filter.getWidth() + ""));

        // "totalQty" above is the number of ticked rows and "totalVaQty" is their summed volume,
        // both taken from selectedList, not the server totals.
        params.put("dids", joinDids()); //物料did的集合
        params.put("companyName", getCurrentLoginUser().getPwmsUser().getCompanyName());
        // Identifies the user by the parent id of the logged-in account's user record.
        params.put("pwmsUserId", getCurrentLoginUser().getPwmsUser().getParentId() + "");
        String urlCopy = "https://www.wms-host.example:8099/report/pwms/codeList.html";

        Intent qrCodeInfoIntent = new Intent(PwmsStorageDtlAct.this, HtmlStatementActivity.class);
        qrCodeInfoIntent.putExtra("id", 0);
        // Values are URL-encoded by appendQuery; the same map is also passed as the "params"
        // extra.
        qrCodeInfoIntent.putExtra("content_url", appendQuery(urlCopy, params));
        qrCodeInfoIntent.putExtra("title_style_compat", instance);
        qrCodeInfoIntent.putExtra("refreshable", false); // 页面不可刷新
        qrCodeInfoIntent.putExtra("animation", "right_in");
        qrCodeInfoIntent.putExtra("pwms_report_type", 2);
        qrCodeInfoIntent.putExtra("params", params);
        startActivity(qrCodeInfoIntent);
    }

    @Override
    protected void setListener() {
        // Pull-to-refresh runs the same first-page reload as the error view's reload link.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });

        // The adapter calls back when the list in mRecycleList scrolls near its end, which
        // requests page pageIndex.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The loop only acts where i equals the tapped position, so the tap is ignored if
                // checkedStates has no entry for that row.
                BlBalance balance = (BlBalance) baseQuickAdapter.getItem(position);
                //修改选中与不选中的图标
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (i == position) {
                        if (checkedStates.get(i)) {
                            checkedStates.set(position, false);

                            // removeDid drops the first selected row with this did and records the
                            // did in removedIds. The following remove(balance) works by equals on
                            // the same list.
                            removeDid(balance.getDid());
                            selectedList.remove(balance);
                            //移除该item
                            Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(selectedList));
                        } else {
                            checkedStates.set(position, true);
                            selectedList.add(balance);
                            Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(selectedList));
                        }
                    }
                }
                //设置最新的每个item的选中状态和选中的物料
                adapter.setSelectStates(checkedStates);

                //刷新适配器
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the single shared errorView with its message replaced, so it holds only the latest
     * message.
     */
    private View buildEmptyView(String message) {
        tvErrorMessage.setText(message);
        return errorView;
    }

    private void shareMoment(Moment moment) {

        UMImage image;
        if (moment.newphotos.size() != 0) {
            image = new UMImage(this.getApplicationContext(), moment.newphotos.get(0));
        } else {
            image = new UMImage(this.getApplicationContext(), R.mipmap.icon);
        }

        UMWeb web = new UMWeb("https://www.wms-host.example//report/sharewebview.html?friendId=" + moment.friendId);
        web.setTitle(moment.content.length() > 10 ? moment.content.substring(0, 10) + "..." : moment.content);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(moment.content);//描述

        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        toast("分享取消");
                    }
                })
                .open();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //访问列表
        filter.setPageNum(1);
        // Page size 10 must match the indexing in addBalances, which places page n's flags
        // starting at (n - 1) * 10.
        filter.setPageSize(10);
        requestList(filter, true);
    }

    private void requestList(final BillViewFilter filter, final boolean isRefresh) {
        Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(filter));
        Logger.e("isRefresh---" + isRefresh);
        // Always asks for the "DETAIL" view with the current searchType and the filter passed in,
        // whose page number the caller has set.
        StoneApi.getInstance().getBlStorageDetail("DETAIL", searchType, filter, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object result, int code) {
                // On failure the spinner is stopped and load-more is marked failed. pageIndex is
                // left as is, so the next attempt asks for the same page.
                Logger.e(result.toString() + " " + code);
                mRefreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object result) {
                String jsonData = result.toString();
                Logger.d(jsonData);
                ViewListPag resp = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(jsonData, ViewListPag.class);
                //更新统计数据
                mTvTotalNum.setText(getResources().getString(R.string.string_pwms_tv_total_number, resp.getTotal().getTotalQty()));
                mTvTotalVolume.setText(getResources().getString(R.string.string_pwms_tv_total_volume, resp.getTotal().getTotalVaQty()));

                List<BlBalance> balances = resp.getList();
                if (isRefresh) {
                    // A refresh clears the adapter rows first, so an empty reply leaves an empty
                    // list showing the "no data" view.
                    adapter.getData().clear();
                    if (balances != null && balances.size() > 0) {

                        addBalances(balances, true, 0);
                        adapter.notifyDataSetChanged();
                        pageIndex = 2;
                    } else {
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(buildEmptyView("暂无数据"));
                        // Ending load-more on an empty first page stops the adapter from asking
                        // for page 2.
                        adapter.loadMoreEnd();
                    }
                    mRefreshLayout.setRefreshing(false);
                } else if ((balances != null && balances.size() > 0)) {
                    // pageIndex - 1 is the number of pages already shown. Example: fetching page 2
                    // passes 1, so the new flags go to positions 10 to 19.
                    addBalances(balances, false, pageIndex - 1);
                    adapter.loadMoreComplete();
                    pageIndex++;
                } else {
                    // An empty later page means no more data, so load-more stops.
                    adapter.loadMoreEnd();
                }
            }
        });

    }

    /**
     * Gives each incoming row a ticked flag, true when its did matches a row already in
     * selectedList, so earlier ticks survive refreshes and paging. It then hands the flags to the
     * adapter and replaces or appends the rows.
     */
    private void addBalances(List<BlBalance> balanceList, boolean isRefresh, int increaseCounts) {
        Logger.e(checkedStates.size() + "   " + adapter.getData().size());

        //记录新添加进来的项的选中状态
        if (balanceList != null && balanceList.size() != 0) {
            if (selectedList != null && selectedList.size() > 0) {
                //检测新增的数据中，判断是否有在已经选中的里面有，有的话就选中
                for (int i = 0; i < balanceList.size(); i++) {
                    BlBalance currentBalance = balanceList.get(i);
                    boolean result = false;
                    for (int k = 0; k < selectedList.size(); k++) {
                        if (currentBalance.getDid() == (selectedList.get(k).getDid())) { //判断是否相同标准目前是根据did来
                            result = true;
                        }
                    }
                    // Inserts at increaseCounts * 10 + i. Example: on a refresh increaseCounts is
                    // 0, so the flags go to indices 0 to 9 ahead of any existing entries.
                    checkedStates.add((increaseCounts * 10 + i), result);
                }
            } else {
                for (int i = 0; i < balanceList.size(); i++) {
                    // With nothing selected every new flag is false and is inserted at index i.
                    checkedStates.add(i, false);
                }
            }

            // The flags are set before the data changes, so rows are bound with the current
            // states.
            adapter.setSelectStates(checkedStates);

            if (isRefresh) {
                // A refresh replaces the adapter's rows, while a later page appends to them.
                adapter.setNewData(balanceList);
            } else {
                adapter.addData(balanceList);
            }

            Logger.e(checkedStates.size() + "   " + adapter.getData().size());
        }
    }

    /**
     * Stops after the first matching did, so one call removes at most one row and adds one entry
     * to removedIds.
     */
    private void removeDid(int did) {
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getDid() == did) { //判断是否相同标准目前是根据did来
                selectedList.remove(i);
                removedIds.add(did);
                return;
            }
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_sel_block;
    }

    /**
     * Builds url?k1=v1&k2=v2 with only the values encoded, in the map's iteration order, then cuts
     * the last character. Example: {a: "x y"} gives "url?a=x%20y". An empty map gives "url?" cut
     * back to the bare url.
     */
    public String appendQuery(String url, Map<String, String> queryParas) {
        StringBuilder strBuf = new StringBuilder(url);
        strBuf.append("?");
        for (Map.Entry<String, String> entry : queryParas.entrySet()) {
            strBuf.append(entry.getKey());
            strBuf.append("=");
            strBuf.append(Uri.encode(entry.getValue()));
            strBuf.append("&");
        }

        Logger.e(strBuf.substring(0, strBuf.length() - 1));
        return strBuf.substring(0, strBuf.length() - 1);
    }

    private void requestSharePermission(final Moment moment) {
        PermissionRequests.requestWriteReadStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                toast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });
        TipDialog.createDialog(this)
                .setContent("用于读取存储内容、分享等场景")
                .show();
    }
}
