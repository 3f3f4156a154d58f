package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;

/**
 * 大板出入库明细: the slab rows of one in (pwms_search_type 1) or out (2) detail line, opened from
 * PerWmsStorageDtlSLFragment; the list, selection and share work as in PwmsBalanceDtlSLAct, the share
 * preview giving the in (out) code list.
 */
public class PwmsStorageDtlSLAct extends PwmsBalanceDtlSLAct {
  private int searchType = 1;

  @Override
  protected void readIntentExtras() {
    searchType = getIntent().getIntExtra("pwms_search_type", 1);
    super.readIntentExtras();
  }

  @Override
  protected void initTitle() {
    super.initTitle();
    mTvTitle.setText(searchType == 1 ? "大板入库明细表" : "大板出库明细表");
  }

  @Override
  protected String[] codeListKind() {
    return searchType == 1 ? new String[] {"大板入库码单", "5"} : new String[] {"大板出库码单", "6"};
  }

  @Override
  protected void requestPage(BillViewFilter filter, ResultCallback callback) {
    StoneApi.getInstance().getSlStorageDetail("DETAIL", searchType, filter, callback);
  }
}
