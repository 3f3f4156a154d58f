/*
 * Shows a paged list of slab balance rows with totals above it, lets each row expand to its
 * individual slabs, and turns the current slab selection into a share-preview page. The filter
 * that readIntentExtras takes from the intent is the one that initData and every later page load
 * send. Each page goes through requestPage into loadBalanceList, whose callback updates the totals
 * and the adapter and advances pageNum. Event-bus messages add slabs to or remove them from
 * selectedBalances, and appendBalanceItems uses that list to mark which slabs in each new row show
 * as chosen.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.belrenix.www.appstonemarket.adapter.balance.SlSelectAdapter;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.htmlViews.HtmlStatementActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.model.moment.Moment;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.IsClickObj;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SlBalance;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.ViewListPagSL;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.Subscribe;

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
 * Subclasses can override codeListKind and requestPage to reuse this list, selection and share
 * flow for another report.
 */
public class PwmsBalanceDtlSLAct extends PerPlateBaseActivity {
  @Bind(R.id.tv_title)
  TextView mTvTitle;
  @Bind(R.id.btn_top_right)
  TextView mBtnTopRight;
  @Bind(R.id.recycle_view)
  RecyclerView mRecycleList;
  @Bind(R.id.refresh_layout)
  SwipeRefreshLayout mRefreshLayout;
  @Bind(R.id.tv_btn_sure)
  TextView mBtnSure;
  @Bind(R.id.ll_sum)
  LinearLayout mLLSum;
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

  private SlSelectAdapter adapter;
  private SystemUser currentUser;
  /**
   * Decides which values come from the chosen row and which from the filter, in readIntentExtras
   * and in openSharePreview; the intent extra overwrites this default.
   */
  private String selectType = "SUM";
  private SLBalanceListVo selectedDateVo;//选择的单板
  private BillViewFilter filter = new BillViewFilter();
  private List<Boolean> clickStates = new ArrayList<>();
  /**
   * Slabs chosen for sharing, filled and emptied by event-bus messages; their dids set the checked
   * state of rows built later and fill the dids share parameter.
   */
  private List<SlBalance> selectedBalances = new ArrayList<>();
  /**
   * Grows by one entry for each slab that removeSelectedDid takes out of the selection.
   */
  private List<Integer> removedDids = new ArrayList<>();
  /**
   * Number of the next page to request. It starts at 2 because initData and refreshData fetch page
   * 1 directly, and it is reset to 2 after each refresh that returns rows.
   */
  private int pageNum = 2;
  private List<BlBalance> balanceList = new ArrayList<>();

  ViewGroup errorView;
  TextView errorMessageText, reloadText;

  @Override
  public int getContentViewID() {
    return R.layout.activity_pp_sel_block;
  }

  @Override
  protected boolean useEventBus() {
    return true;
  }

  ///加入展示网络错误错误的view
  private View showErrorMessage(String message) {
    errorMessageText.setText(message);
    return errorView;
  }

  /**
   * Appends each selected did plus a comma, then drops the final character: dids 5 and 9 give
   * "5,9," and then "5,9". onClick reaches the share path only with a nonempty selection.
   */
  private String joinSelectedDids() {
    StringBuilder builder = new StringBuilder("");
    for (int i = 0; i < selectedBalances.size(); i++) {
      builder.append(selectedBalances.get(i).getDid());
      builder.append(",");
    }
    Logger.d(builder.substring(0, builder.length() - 1));
    return builder.substring(0, builder.length() - 1);
  }


  /**
   * Sums the areas as BigDecimal so decimal values add exactly, e.g. 1.20 + 2.35 gives "3.55";
   * with no selection the result is "0".
   */
  private String sumSelectedArea() {
    BigDecimal total = new BigDecimal("0");
    for (int i = 0; i < selectedBalances.size(); i++) {
      total = total.add(selectedBalances.get(i).getArea());
    }
    return String.valueOf(total);
  }

  private void initErrorView() {
    // Inflated once without a parent; the adapter later receives this view as its empty view.
    errorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
    errorMessageText = (TextView) errorView.findViewById(R.id.tv_field_message);
    reloadText = (TextView) errorView.findViewById(R.id.tv_reload);
    // Reload reruns the page-1 request, which replaces the list if rows come back this time.
    reloadText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        refreshData();
      }
    });
  }

  /**
   * pageNum only advances in the success callback once a page has rows, so after a failed or empty
   * page the next attempt uses the same number.
   */
  private void loadNextPage() {
    filter.setPageNum(pageNum);
    loadBalanceList(filter, false);
  }

  /**
   * Restarts at page 1 with isRefresh true, so the callback clears the rows and click states
   * before showing the result.
   */
  private void refreshData() {
    filter.setPageNum(1);
    loadBalanceList(filter, true);
  }

  @Override
  protected void initView() {
    mLabelTotalSl.setText("总匝数");
    mLabelTotalArea.setText("总面积");
    mBtnSure.setVisibility(View.GONE);
    mLLSum.setVisibility(View.VISIBLE);

    mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    // setListener attaches the load-more and child-click handlers to this adapter, so it depends
    // on initView having created it.
    adapter = new SlSelectAdapter();
    mRecycleList.setAdapter(adapter);

    initErrorView();
  }

  @Override
  protected void readIntentExtras() {
    currentUser = getCurrentLoginUser();
    Intent intent = getIntent();
    // In SUM mode the chosen row supplies the material name and block number, and the warehouse
    // name and id stay as the filter had them. In any other mode the row supplies the warehouse,
    // and the filter keeps its material and block.
    selectType = intent.getStringExtra("pwms_sel_type");
    selectedDateVo = (SLBalanceListVo) intent.getSerializableExtra("pwms_sel_date");
    // Replaces the field's initial filter, so paging and the share parameters all start from the
    // caller's filter.
    filter = (BillViewFilter) intent.getSerializableExtra("pwms_filter");
    filter.setMtlName(selectType.equals("SUM") ? selectedDateVo.getMtlName() : filter.getMtlName());

    filter.setBlockNo(selectType.equals("SUM") ? selectedDateVo.getBlockNo() : filter.getBlockNo());
    filter.setWhsName(selectType.equals("SUM") ? filter.getWhsName() : selectedDateVo.getWhsName());
    filter.setWhsId(selectType.equals("SUM") ? filter.getWhsId() : selectedDateVo.getWhsId());
  }

  @OnClick({R.id.iv_back,  R.id.btn_top_right})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;

      case R.id.btn_top_right:
        // Sharing needs at least one selected slab; without one, a toast prompts the user instead.
        if(selectedBalances.size()>0){
          openSharePreview();
        }else {
          toast("请先选择要分享的物料");
        }
        break;
    }
  }

  /**
   * Only page-1 events change the selection. An isFirst event adds the listed slabs, and any other
   * event removes each listed slab by its did.
   */
  @Subscribe
  public void onEventMainThread(Holders.BalanceList event) {
    if (event.page == 1) {
      if (event.isFirst) {
        // filterNewBalances drops slabs that are already selected, so a repeated add does not
        // duplicate them.
        selectedBalances.addAll(filterNewBalances(event.balances));
        Logger.json(GsonHolder.getGson().toJson(selectedBalances));
      } else {
        for (int i = 0; i < event.balances.size(); i++) {
          removeSelectedDid(event.balances.get(i).getDid());
        }
        Logger.json(GsonHolder.getGson().toJson(selectedBalances));
      }
    }
  }

  @Override
  protected void initTitle() {
    mTvTitle.setText("大板库存余额表");
    mBtnTopRight.setVisibility(View.VISIBLE);
    mBtnTopRight.setText("分享预览");
  }

  /** The code list's title and pageType: the stock list here; PwmsStorageDtlSLAct gives the in/out one. */
  protected String[] codeListKind() {
    // openSharePreview reads index 0 as the preview title and index 1 as the pageType query value.
    return new String[] {"大板库存码单", "4"};
  }

  /**
   * Collects the report filter and the selected slabs into query parameters, builds the code-list
   * URL from them and opens it in HtmlStatementActivity. The same map also travels as the params
   * extra.
   */
  public void openSharePreview() {
    Logger.d(">>>>>>>>>");
    String[] kind = codeListKind();
    TitleBarStyleCompat titleBarStyleCompat = new TitleBarStyleCompat(kind[0], null, null, null, null, null);
    Map<String, String> map = new HashMap<>();
    map.put("pageType", kind[1]);
    map.put("appType", "2");
    map.put("VerifyKey", StoneApi.getInstance().getVerifyKey2(this));
    // Area and count describe the selected slabs only, not the report totals shown on screen.
    map.put("totalVaQty", sumSelectedArea());
    map.put("totalQty", String.valueOf(selectedBalances.size()));
    // Material and block come from the chosen row in SUM mode and warehouse in the other modes,
    // matching the split in readIntentExtras; empty text fields are sent as empty strings.
    map.put("mtlName", selectType.equals("SUM") ? selectedDateVo.getMtlName() : TextUtils.isEmpty(filter.getMtlName()) ? "" : filter.getMtlName());
    // Appending "" turns the id into text, so a null id becomes the text null.
    map.put("mtlId", (selectType.equals("SUM") ? selectedDateVo.getMtlId() : filter.getMtlId()) + "");
    map.put("dateFrom", TextUtils.isEmpty(filter.getDateFrom()) ? "" : filter.getDateFrom());
    map.put("dateTo", TextUtils.isEmpty(filter.getDateTo()) ? "" : filter.getDateTo());
    map.put("whsName", selectType.equals("SUM") ? TextUtils.isEmpty(filter.getWhsName()) ? "" : filter.getWhsName() : selectedDateVo.getWhsName());
    map.put("whsId", (selectType.equals("SUM") ? filter.getWhsId() : selectedDateVo.getWhsId()) + "");
    map.put("blockNo", selectType.equals("SUM") ? selectedDateVo.getBlockNo() : TextUtils.isEmpty(filter.getBlockNo()) ? "" : filter.getBlockNo());
    map.put("turnsNo", TextUtils.isEmpty(filter.getTurnsNo()) ? "" : filter.getTurnsNo());
    map.put("slNo", TextUtils.isEmpty(filter.getSlNo()) ? "" : filter.getSlNo());
    map.put("storageType", TextUtils.isEmpty(filter.getStorageType()) ? "" : filter.getStorageType());
    map.put("isFrozen", filter.getIsFrozen() + "");
    map.put("lengthType", filter.getLengthType() + "");
    map.put("widthType", filter.getWidthType() + "");
    // Length and width are sent empty when unset, rather than as the text null.
    map.put("length", filter.getLength() == null ? "" : filter.getLength() + "");
    map.put("width", filter.getWidth() == null ? "" : filter.getWidth() + "");

    map.put("dids", joinSelectedDids());
    map.put("companyName", currentUser.getPwmsUser().getCompanyName());
    map.put("pwmsUserId", currentUser.getPwmsUser().getParentId() + "");

    Intent intent = new Intent(this, HtmlStatementActivity.class);
    intent.putExtra("id", 0);
    // HashMap iteration order is not defined, so the query parameters come out in no fixed order.
    intent.putExtra("content_url", buildUrlWithParams("http://www.reports.example:8099/portal/pwms/codeList.html", map));
    intent.putExtra("title_style_compat", titleBarStyleCompat);
    intent.putExtra("refreshable", false);
    intent.putExtra("animation", "right_in");
    intent.putExtra("pwms_report_type", 2);
    // HashMap implements Serializable, which is what the cast needs for putExtra.
    intent.putExtra("params", (Serializable) map);

    startActivity(intent);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The first load asks for page 1 with 10 rows per page; later pages keep this page size
    // because they reuse the same filter object.
    filter.setPageNum(1);
    filter.setPageSize(10);
    loadBalanceList(filter, true);
  }

  private void loadBalanceList(BillViewFilter filter, final boolean isRefresh) {
    Logger.json(GsonHolder.getGson().toJson(filter));
    Logger.d("isRefresh---" + isRefresh);
    requestPage(filter, new ResultCallback() {
      @Override
      public void onFailure(Object error, int flag) {
        // A failure stops the refresh spinner and marks load-more as failed, leaving the rows and
        // pageNum unchanged for a retry.
        Logger.d(error.toString() + " " + flag);
        mRefreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
      }

      @Override
      public void onSuccess(Object result) {
        String json = result.toString();
        Logger.json(json);
        ViewListPagSL balanceListPage = GsonHolder.getGson().fromJson(json, ViewListPagSL.class);
        // The totals are rewritten from every response, including later pages; a null area total
        // shows as 0.
        mTvTotalNum.setText(getResources().getString(R.string.string_pwms_tv_total_turns, balanceListPage.getTotal().getTotalTurnsQty()));
        mTvTotalVolume.setText(getResources().getString(R.string.string_pwms_tv_total_area, balanceListPage.getTotal().getTotalVaQty() != null ? balanceListPage.getTotal().getTotalVaQty() : new BigDecimal("0")));
        mTvTotalSLNum.setText(getResources().getString(R.string.string_pwms_tv_total_slice, balanceListPage.getTotal().getTotalQty()));

        // This local list shadows the balanceList field.
        final List<SLBalanceListVo> balanceList = balanceListPage.getList();
        if (isRefresh) {
          // Rows and click states are cleared together, so the states added next line up with the
          // rows added next.
          adapter.getData().clear();
          adapter.clearClickObjects();
          if (balanceList != null && balanceList.size() > 0) {   //第一次加载,并且有数据
            appendBalanceItems(balanceList, true, 0);
            adapter.notifyDataSetChanged();
            // Page 1 is now shown, so the next load-more asks for page 2.
            pageNum = 2;
          } else {
            adapter.notifyDataSetChanged();
            // With no rows, the error view serves as the empty view and load-more is ended so no
            // further pages are requested.
            adapter.setEmptyView(showErrorMessage("暂无数据"));
            adapter.loadMoreEnd();
          }
          mRefreshLayout.setRefreshing(false);
        } else {//下一页,并且有数据
          if (balanceList != null && balanceList.size() > 0) {
            appendBalanceItems(balanceList, false, pageNum - 1);
            adapter.loadMoreComplete();
            pageNum++;
          } else {
            adapter.loadMoreEnd();//没有数据
          }
        }
      }
    });
  }

  /** One page of slab rows; PwmsStorageDtlSLAct asks for the in/out detail instead. */
  protected void requestPage(BillViewFilter filter, ResultCallback callback) {
    // DETAIL asks for slab-level rows; the filter's page number and page size pick the slice.
    StoneApi.getInstance().getBlBalance("DETAIL", filter, callback);
  }

  /**
   * Builds one IsClickObj per incoming row, in row order, and registers them just before the rows,
   * so the i-th new state belongs to the i-th new row. A slab's flag is true when its did matches
   * a selected slab, e.g. a row with slabs 5 and 7 and selection {5} gives [true, false] and
   * totalClick false.
   */
  private void appendBalanceItems(List<SLBalanceListVo> balanceList, boolean replace, int size) {
    Logger.d("   " + adapter.getData().size());
    // An empty page adds neither rows nor states.
    if (balanceList == null || balanceList.size() == 0) {
      return;//没有数据
    }
    List<IsClickObj> states = new ArrayList<IsClickObj>();
    // With nothing selected, every flag is false without comparing dids. A row with no slabs then
    // gets totalClick false, whereas the branch above would give it true.
    if (selectedBalances.size() > 0) {
      for (SLBalanceListVo vo : balanceList
          ) {
        IsClickObj state = new IsClickObj();
        List<Boolean> booleanList = new ArrayList<Boolean>();
        for (SlBalance balance : vo.getSlBalance()
            ) {
          boolean isChoosed = false;
          for (SlBalance selectedBalance : selectedBalances
              ) {
            if (balance.getDid() == selectedBalance.getDid())
              isChoosed = true;
          }
          booleanList.add(isChoosed);
        }
        state.setIsClickList(booleanList);
        state.setTotalClick(allClicked(booleanList));
        states.add(state);
      }
    } else {
      for (int i = 0; i < balanceList.size(); i++) {
        IsClickObj state = new IsClickObj();
        state.setTotalClick(false);
        List<Boolean> booleanList = new ArrayList<Boolean>();
        for (int j = 0; j < balanceList.get(i).getSlBalance().size(); j++) {
          booleanList.add(j, false);
        }
        state.setIsClickList(booleanList);
        states.add(state);
      }
    }

    adapter.addClickObjects(states);

    // A refresh replaces the adapter's data with these rows; otherwise they are appended after the
    // current ones.
    if (replace) {
      adapter.setNewData(balanceList);
    } else {
      adapter.addData(balanceList);
    }

    Logger.json(GsonHolder.getGson().toJson(states));
    Logger.d(states.size() + "   " + adapter.getData().size());
  }

  /**
   * Appends each entry as key=value& after a ? and drops the last character, so the pair name="a
   * b" yields base?name=a%20b. Only values go through Uri.encode, so keys must already be
   * URL-safe; an empty map returns the base URL with the ? removed.
   */
  public String buildUrlWithParams(String baseUrl, Map<String, String> params) {
    StringBuilder builder = new StringBuilder(baseUrl);
    builder.append("?");
    for (Map.Entry<String, String> param : params.entrySet()) {
      builder.append(param.getKey());
      builder.append("=");
      builder.append(Uri.encode(param.getValue()));
      builder.append("&");
    }
    Logger.d(builder.substring(0, builder.length() - 1));
    return builder.substring(0, builder.length() - 1);
  }

  @Override
  protected void setListener() {
    // Pull-to-refresh reloads from page 1.
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refreshData();
      }
    });
    // The adapter calls this when it needs another page, and the request uses the page number
    // pageNum holds.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                           @Override
                           public void onLoadMoreRequested() {
                             loadNextPage();
                           }
                         },
        mRecycleList);


    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a row's expand control flips both arrow icons and shows the nested slab list
        // exactly when the up arrow is visible, so the list and the up arrow change together. The
        // nested list is searched for under the clicked view's parent, so it must sit inside that
        // parent.
        if (view.getId() == R.id.ll_pull_up_down) {
          ImageView ivPull = (ImageView) view.findViewById(R.id.iv_pull_down);
          ImageView ivPullUp = (ImageView) view.findViewById(R.id.iv_pull_up);
          RecyclerView recyclerView = (RecyclerView) (((View) view.getParent()).findViewById(R.id.recycle_view));
          ivPull.setVisibility(ivPull.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
          ivPullUp.setVisibility(ivPullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
          recyclerView.setVisibility(ivPullUp.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }

      }
    });
  }

  /**
   * Shares a web link whose thumbnail is the first photo, or the app icon when there is none. The
   * title is the text cut to 10 characters plus "...", so a 14-character text keeps its first 10;
   * the description keeps the full text.
   */
  private void shareMoment(Moment moment) {
    UMImage image;
    if (moment.newphotos.size() != 0) {
      image = new UMImage(getApplicationContext(), moment.newphotos.get(0));
    } else {
      image = new UMImage(getApplicationContext(), R.mipmap.icon);
    }

    UMWeb web = new UMWeb("https://www.reports.example//portal/sharewebview.html?friendId="
        + moment.friendId);
    String description = moment.content;
    if (description.length() > 10) {
      description = description.substring(0, 10) + "...";
    }
    web.setTitle(description);
    web.setThumb(image);
    web.setDescription(moment.content);

    // Toasts report success, cancellation and the error message; onStart does nothing.
    new ShareAction(this)
        .withMedia(web)
        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
        .setCallback(new UMShareListener() {
          @Override
          public void onStart(SHARE_MEDIA platform) {

          }

          @Override
          public void onResult(SHARE_MEDIA platform) {
            toast("分享成功");
          }

          @Override
          public void onError(SHARE_MEDIA platform, Throwable t) {
            toast(t.getMessage());
          }

          @Override
          public void onCancel(SHARE_MEDIA platform) {
            toast("分享取消");
          }
        }
        )
        .open();
  }


  /**
   * Returns false at the first unchecked flag; an empty list counts as all checked.
   */
  private boolean allClicked(List<Boolean> booleanList) {
    for (int i = 0; i < booleanList.size(); i++) {
      if (booleanList.get(i) == false) {
        return false;
      }
    }
    return true;
  }

  /**
   * Copies the incoming slabs and drops each one whose did is already selected, leaving the
   * caller's list untouched. After a removal j is decremented, so the element that shifted into
   * slot j is checked too: incoming dids [3,5,7] with 5 selected give [3,7]. The outer loop is
   * skipped while nothing is selected.
   */
  private List<SlBalance> filterNewBalances(List<SlBalance> balances) {
    //过滤已经选择的库存数据
    List<SlBalance> list = new ArrayList<>();
    list.clear();
    list.addAll(balances);
    for (int j = 0; j < list.size() && selectedBalances.size() != 0; j++) {
      for (int i = 0; i < selectedBalances.size(); i++) {
        if (list.get(j).getDid() == (selectedBalances.get(i).getDid())) {
          list.remove(j);
          j--;
          break;
        }
      }
    }
    return list;
  }

  /**
   * Removes only the first entry with that did and records it in removedDids; a did that is not
   * selected changes nothing.
   */
  private void removeSelectedDid(int did) {
    for (int i = 0; i < selectedBalances.size(); i++) {
      if (selectedBalances.get(i).getDid() == did) {
        selectedBalances.remove(i);
        removedDids.add(did);
        return;
      }
    }
  }

  /**
   * Starts the storage-permission request and then shows a rationale dialog. Every outcome except
   * close dismisses the dialog, and a denial also shows a toast.
   */
  private void requestStoragePermission(final Moment moment) {
    PermissionRequests.requestWriteReadStorage(PwmsBalanceDtlSLAct.this,
        new PermissionCallback() {

          @Override
          public void onClose() {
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

          @Override
          public void onFinish() {
            TipDialog.dismissExisting();
          }
        });
    TipDialog.createDialog(this)
        .setContent("用于读取存储内容、分享等场景")
        .show();
  }
}
