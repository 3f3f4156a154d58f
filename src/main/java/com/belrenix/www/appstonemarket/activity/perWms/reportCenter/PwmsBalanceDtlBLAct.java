/*
 * Shows a paged list of stock records for one balance row chosen on the previous screen. The user
 * can tick records and then either return them to the caller or open a web report of them.
 * readIntentExtras narrows the passed filter with the chosen balance, initData loads page 1, and
 * pull-to-refresh and load-more both call loadDetail with a page number. addItems keeps
 * checkStates aligned with adapter positions, and item taps toggle those flags and update
 * selectedItems and removedDids. The share-preview button turns the filter and the selection into
 * a query string for an HTML report screen.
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
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import app.net.http.request.callback.ResultCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.PermissionCallback;

/**
 * 选择荒料列表 - 就是选择荒料记录
 */
public class PwmsBalanceDtlBLAct extends PerPlateBaseActivity {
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
    TextView mTvTotalNum;
    @Bind(R.id.tv_total_volume)
    TextView mTvTotalVolume;
    private BlockSelectAdapter adapter;
    private SystemUser currentUser;
    private String selType = "SUM";   // 选择库存类型
    private BillViewFilter filter = new BillViewFilter();
    /**
     * Holds one flag per adapter position, true when that row's record is in selectedItems; the
     * adapter reads these flags through setSelectStates to draw the ticks.
     */
    private List<Boolean> checkStates = new ArrayList<>();
    private BlBalance selectedBalance;    // 需要查询单据列表的Balance
    private List<BlBalance> selectedItems = new ArrayList<BlBalance>();     // 所选的荒料列表
    /**
     * Filled by removeDid with each did the user unticks, and returned to the caller under
     * pwms_remove_id together with the selection.
     */
    private List<Integer> removedDids = new ArrayList<>();  //获取未勾选的

    /**
     * Builds a comma list by appending each did with a trailing comma and then cutting the last
     * character, e.g. dids 5 and 9 give "5,9". Its caller in this class, openSharePreview, is
     * reached only when selectedItems is non-empty.
     */
    private String joinDids() {
        StringBuilder sb = new StringBuilder("");

        for (int i = 0; i < selectedItems.size(); i++) {
            sb.append(selectedItems.get(i).getDid()).append(",");
        }
        Logger.d(sb.substring(0, sb.length() - 1), new Object[0]);
        return sb.substring(0, sb.length() - 1);
    }

    private String sumQty() {
        int total = 0;
        for (int i = 0; i < selectedItems.size(); i++) {
            total += selectedItems.get(i).getQty();
        }
        return String.valueOf(total);
    }

    /**
     * Adds the volumes with BigDecimal so decimal places are kept exactly, e.g. 1.25 and 2.5 give
     * "3.75". An empty selection gives "0".
     */
    private String sumVolume() {
        BigDecimal sVolume = new BigDecimal("0");
        for (int i = 0; i < selectedItems.size(); i++) {
            sVolume = sVolume.add(selectedItems.get(i).getVolume());
        }
        return String.valueOf(sVolume);
    }

    ViewGroup netErrorView;
    TextView errorMessageView;
    TextView reloadView;

    private void initErrorView() {
        // Inflated once without a parent and reused by showEmptyView as the adapter's empty view;
        // its reload text fetches page 1 again through refreshData.
        netErrorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
    }

    @Override
    protected void initView() {
        mBtnSure.setVisibility(View.GONE);
        mLLSum.setVisibility(View.VISIBLE);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new BlockSelectAdapter(0);
        mRecycleList.setAdapter(adapter);
        initErrorView();
    }

    @Override
    protected void readIntentExtras() {
        // selType, selectedBalance and filter are all dereferenced below, so the caller must
        // supply pwms_sel_type, pwms_sel_date and pwms_filter.
        currentUser = getCurrentLoginUser();
        Intent intent = getIntent();
        selType = intent.getStringExtra("pwms_sel_type");
        selectedBalance = (BlBalance) intent.getSerializableExtra("pwms_sel_date");
        filter = (BillViewFilter) intent.getSerializableExtra("pwms_filter");
        // In SUM mode the material name comes from the chosen balance and the warehouse stays as
        // filtered. In any other mode the material name stays as filtered and the warehouse comes
        // from the balance. The material id always comes from the balance.
        filter.setMtlName(selType.equals("SUM") ? selectedBalance.getMtlName() : filter.getMtlName());
        filter.setMtlId(selectedBalance.getMtlId());
        filter.setWhsName(selType.equals("SUM") ? filter.getWhsName() : selectedBalance.getWhsName());
        filter.setWhsId(selType.equals("SUM") ? filter.getWhsId() : selectedBalance.getWhsId());
    }


    @OnClick({R.id.iv_back, R.id.tv_btn_sure, R.id.btn_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_btn_sure:  // 确定
                // Returns the ticked records and the unticked dids as serializable extras; with
                // nothing ticked, the tap does nothing.
                if (selectedItems.size() > 0) {
                    setResult(RESULT_OK, new Intent().putExtra("pwms_sel_date", (Serializable) selectedItems)
                            .putExtra("pwms_remove_id", (Serializable) removedDids));
                    finish();
                }
                break;
            case R.id.btn_top_right:
                if(selectedItems.size() > 0){
                    openSharePreview();
                }else{
                    toast("请先选择要分享的物料");
                    return;
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("荒料库存余额表");
        mBtnTopRight.setVisibility(View.VISIBLE);
        mBtnTopRight.setText("分享预览");
    }

    /**
     * 打开明细查看
     */
    public void openSharePreview() {
        Logger.d(">>>>>>>>>", new Object[0]);
        TitleBarStyleCompat titleBarStyleCompat = new TitleBarStyleCompat("荒料库存码单", null, null, null, null, null);
        String reportUrl = "https://www.report-server.example:8099/app/pwms/codeList.html";
        Map<String, String> params = new HashMap<>();
        params.put("pageType", "1");
        params.put("appType", "2");
        params.put("VerifyKey", StoneApi.getInstance().getVerifyKey2(getApplicationContext()));
        // totalQty is the number of ticked records, while totalVaQty is their summed volume.
        params.put("totalQty", String.valueOf(selectedItems.size()));
        params.put("totalVaQty", sumVolume());
        // The SUM/other split mirrors readIntentExtras. Empty or null filter strings are sent as
        // empty values.
        params.put("mtlName", selType.equals("SUM") ? selectedBalance.getMtlName() : TextUtils.isEmpty(filter.getMtlName()) ? "" : filter.getMtlName());
        params.put("mtlId", (selType.equals("SUM") ? selectedBalance.getMtlId() : filter.getMtlId()) + "");
        params.put("dateFrom", TextUtils.isEmpty(filter.getDateFrom()) ? "" : filter.getDateFrom());
        params.put("dateTo", TextUtils.isEmpty(filter.getDateTo()) ? "" : filter.getDateTo());
        params.put("whsName", selType.equals("SUM") ?
                TextUtils.isEmpty(filter.getWhsName()) ? "" : filter.getWhsName() : selectedBalance.getWhsName());
        params.put("whsId", (selType.equals("SUM") ? filter.getWhsId() : selectedBalance.getWhsId()) + "");

        params.put("blockNo", TextUtils.isEmpty(filter.getBlockNo()) ? "" : filter.getBlockNo());
        params.put("storageType", TextUtils.isEmpty(filter.getStorageType()) ? "" : filter.getStorageType());
        params.put("isFrozen", filter.getIsFrozen() + "");
        params.put("lengthType", filter.getLengthType() + "");
        params.put("widthType", filter.getWidthType() + "");
        // Length and width map a null value to an empty string instead of appending it.
        params.put("length", filter.getLength() == null ? "" : filter.getLength() + "");
        params.put("width", filter.getWidth() == null ? "" : filter.getWidth() + "");
        params.put("dids", joinDids());
        params.put("companyName", currentUser.getPwmsUser().getCompanyName());
        params.put("pwmsUserId", currentUser.getPwmsUser().getParentId() + "");
        // The report screen receives both the finished URL and the raw params map, plus a fixed
        // report type of 2.
        Intent intent = new Intent(PwmsBalanceDtlBLAct.this, HtmlStatementActivity.class)
                .putExtra("id", 0)
                .putExtra("content_url", buildUrl(reportUrl, params))
                .putExtra("title_style_compat", titleBarStyleCompat)
                .putExtra("refreshable", false)
                .putExtra("animation", "right_in")
                .putExtra("pwms_report_type", 2)
                .putExtra("params", (Serializable) params);
        startActivity(intent);
    }

    /** 分割线 - 设置监听器 和 概括调用端口等 */

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Load-more is bound to the recycler, so the adapter fires it when the end of the list is
        // reached; it stays active until loadMoreEnd reports there is no further page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the entry at the tapped position flips. Ticking appends the record to
                // selectedItems. Unticking goes through removeDid, which deletes the first record
                // with the same did and records that did in removedDids, and then removes the
                // record by equality.
                BlBalance subBalance = (BlBalance) adapter.getItem(position);
                for (int i = 0; i < checkStates.size(); i++) {
                    if (i == position) {
                        if (checkStates.get(i)) {
                            checkStates.set(position, false);
                            removeDid(subBalance.getDid());
                            selectedItems.remove(subBalance);
                            Logger.json(GsonHolder.getGson().toJson(selectedItems));
                        } else {
                            checkStates.set(position, true);
                            selectedItems.add(subBalance);
                            Logger.json(GsonHolder.getGson().toJson(selectedItems));
                        }
                    }
                }
                // Pushes the flags back to the adapter and redraws every row.
                PwmsBalanceDtlBLAct.this.adapter.setSelectStates(checkStates);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reuses the single error view and only changes its message, so the reload action stays wired.
     */
    private View showEmptyView(String tip) {
        errorMessageView.setText(tip);
        return netErrorView;
    }

    private void loadNextPage() {
        // Requests the page held in pageNum. loadDetail advances it only after a non-empty page
        // arrives, so a failed load-more retries the same page.
        filter.setPageNum(pageNum);
        loadDetail(filter, false);
    }

    /**
     * Next page to fetch. It starts at 2 because initData and refreshData fetch page 1, and each
     * successful refresh with rows resets it to 2.
     */
    private int pageNum = 2;

    private void refreshData() {
        filter.setPageNum(1);
        loadDetail(filter, true);
    }

    /** 分割线 - 实现分享 */

    private void shareMoment(Moment moment) {
        UMImage image;
        // The first photo becomes the thumbnail; with no photos, the app icon is used instead.
        if (moment.newphotos.size() != 0) {
            image = new UMImage(getApplicationContext(), moment.newphotos.get(0));
        } else {
            image = new UMImage(getApplicationContext(), R.mipmap.icon);
        }
        UMWeb web = new UMWeb("https://www.report-server.example//app/sharewebview.html?friendId=" + moment.friendId);
        String title = moment.content;
        // Titles longer than 10 characters are cut, e.g. 14 characters become the first 10 plus
        // "...". The description keeps the full text.
        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        web.setTitle(title);//标题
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
                }).open();
    }


    /** 以下处理 请求库存余额列表 数据 */

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_sel_block;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Page size 10 is what addItems assumes when it turns a page offset into a list position
        // with offset * 10.
        filter.setPageNum(1);
        filter.setPageSize(10);
        loadDetail(filter, true);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    private void loadDetail(BillViewFilter filter, final boolean isRefresh) {
        Logger.json(GsonHolder.getGson().toJson(filter));
        Logger.d("isRefresh---" + isRefresh, new Object[0]);
        // Asks for DETAIL rows that match the filter; the callback drives both the list and the
        // totals bar.
        StoneApi.getInstance().getBlBalanceUnused("DETAIL", filter, new ResultCallback() {
            @Override
            public void onFailure(Object data, int status) {
                Logger.d(data.toString() + " " + status, new Object[0]);
                // Failure stops the refresh spinner and marks load-more as failed so the adapter
                // lets the user retry.
                mRefreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Object data) {
                String dataString = data.toString();
                Logger.json(dataString);
                ViewListPag pag = GsonHolder.getGson().fromJson(dataString, ViewListPag.class);
                // The totals come from the server's total object for the whole query, not from the
                // rows on the loaded page.
                mTvTotalNum.setText(getResources().getString(R.string.string_pwms_tv_total_number, pag.getTotal().getTotalQty()));
                mTvTotalVolume.setText(getResources().getString(R.string.string_pwms_tv_total_volume, pag.getTotal().getTotalVaQty()));
                List<BlBalance> subBalanceList = pag.getList();
                if (isRefresh) {
                    // A refresh clears the adapter first. With rows, it shows page 1 and resets
                    // pageNum to 2. With no rows, it shows the empty view and ends load-more.
                    adapter.getData().clear();
                    if (subBalanceList != null && subBalanceList.size() > 0) {
                        addItems(subBalanceList, true, 0);
                        adapter.notifyDataSetChanged();
                        pageNum = 2;
                    } else {
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(showEmptyView("暂无数据"));
                        adapter.loadMoreEnd();
                    }
                    mRefreshLayout.setRefreshing(false);
                } else {
                    if (subBalanceList != null && subBalanceList.size() > 0) {
                        // Load-more passes pageNum - 1 as the offset, e.g. pageNum 2 gives offset
                        // 1, so the new flags go to positions 10 to 19; pageNum then moves to 3.
                        addItems(subBalanceList, false, pageNum - 1);
                        adapter.loadMoreComplete();
                        ++pageNum;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * 加入到数据源Items，首次加载时病补填checkStates数据，仅仅创建及新增
     */
    private void addItems(List<BlBalance> blBalList, boolean isReplace, int offset) {
        Logger.d(checkStates.size() + "   " + adapter.getData().size(), new Object[0]);
        if (blBalList == null || blBalList.size() == 0) {
            return;
        }
        // With nothing ticked every new flag is false, so inserting each one at index i only
        // lengthens a list of all-false entries.
        if (selectedItems == null || selectedItems.size() <= 0) {
            for (int i = 0; i < blBalList.size(); i++) {
                checkStates.add(i, false);
            }
        } else {
            for (int i = 0; i < blBalList.size(); i++) {
                boolean isSelected = false;
                for (int j = 0; j < selectedItems.size(); j++) {
                    // A row counts as ticked when any selected record shares its did, so ticks
                    // survive when rows the user already picked are reloaded.
                    if (blBalList.get(i).getDid() == selectedItems.get(j).getDid()) {
                        isSelected = true;
                    }
                }
                checkStates.add(offset * 10 + i, isSelected);
            }
        }
        adapter.setSelectStates(checkStates);
        // setNewData replaces the rows on a refresh, while addData appends them on load-more.
        if (isReplace) {
            adapter.setNewData(blBalList);
        } else {
            adapter.addData(blBalList);
        }
        Logger.d(checkStates.size() + "   " + adapter.getData().size(), new Object[0]);
    }

    /**
     * 删除所取消的
     */
    private void removeDid(int rDid) {
        // Only the first record with a matching did is removed and recorded; if no record matches,
        // removedDids is left unchanged.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getDid() == rDid) {
                selectedItems.remove(i);
                removedDids.add(rDid);
                return;
            }
        }
    }

    /**
     * 提供一个拼接地址的方法，被调用者只需要传进去url和param就完成了拼接
     */
    public String buildUrl(String url, Map<String, String> params) {
        // Appends each entry as key=value& with the value percent-encoded by Uri.encode and the
        // key left as is, then drops the final character. For example, a=1 and b="x y" give
        // url?a=1&b=x%20y. HashMap iteration decides the parameter order, and an empty map yields
        // the bare url because the dropped character is then the question mark.
        StringBuilder buffer = new StringBuilder(url);
        buffer.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            buffer.append(entry.getKey());
            buffer.append("=");
            buffer.append(Uri.encode(entry.getValue()));
            buffer.append("&");
        }
        // the query holds the verify key, so only the base address is logged
        Logger.d(url, new Object[0]);
        return buffer.substring(0, buffer.length() - 1);
    }

    private void showPermissionPrompt(final Moment moment) {
        // Starts the storage permission request and then shows a tip dialog that explains the use.
        // Every callback except onClose dismisses that dialog, and a denial also shows a toast.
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
        TipDialog.createDialog(this).setContent("用于读取存储内容、分享等场景").show();
    }
}
