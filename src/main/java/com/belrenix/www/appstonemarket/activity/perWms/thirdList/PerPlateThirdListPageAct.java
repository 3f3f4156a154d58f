/*
 * Shows a paged, searchable list of warehouse bills of one bill type and opens a detail screen for
 * a tapped bill or for a new one. Intent extras fix the title, block flag, in/out direction and
 * list flag, and the title picks the bill-type code sent with every list request. A single
 * BillViewFilter holds the paging and search criteria: refreshList resets it to page 1 and
 * replaces the adapter data, while loadNextPage asks for currentPage and appends. On start, three
 * dictionary lists (materials, warehouses and factories) are fetched, and each one that is
 * non-empty replaces its local table.
 */
package com.belrenix.www.appstonemarket.activity.perWms.thirdList;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.allocation.PerPlateAllocationBLAct;
import com.belrenix.www.appstonemarket.activity.perWms.allocation.PerWmsAllocationSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling.PerPlateExceHandlingAct;
import com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling.PerWmsExceHandlingSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerWmsInStockBillBLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerWmsInStockBillSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerWmsOutStockBillBLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerWmsOutStockBillSLAct;
import com.belrenix.www.appstonemarket.adapter.balance.ThirdPageBillAdapter;
import com.belrenix.www.appstonemarket.dialog.BillFilterDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewVo;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.util.List;

public class PerPlateThirdListPageAct extends PerPlateBaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.et_input_filter_store)
    EditText mInputMtlName;
    @Bind(R.id.tv_filter)
    TextView mTvFilter;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    /**
     * Set from intent extras in readIntentExtras; initView hands isBlock and thirdListFlag to the
     * adapter, so those values only take effect if the extras were read before the view was set
     * up.
     */
    private String title;
    private boolean isBlock, inOutFlag;
    private int thirdListFlag;
    private ThirdPageBillAdapter adapter;
    /**
     * Shared request criteria for every list call, created in initData; loads only change its page
     * number, so search terms set by the box or the dialog persist across refreshes and later
     * pages.
     */
    private BillViewFilter filter;

    //单据类型
    private String billType;
    //分页的页码
    private int currentPage = 2;

    /**
     * One status layout, built once in initNetErrorView and reused as the adapter's empty view for
     * every message.
     */
    ViewGroup netErrorView;
    TextView errorMessageView, reloadButton;

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_third_list_page;
    }

    @Override
    protected void initView() {
        mInputMtlName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key applies the typed name; returning false lets the editor
                // still run its default action handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filter.setMtlName(mInputMtlName.getText().toString());
                    refreshList();
                }
                return false;
            }
        });

        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter receives the block flag and list flag at construction, so it renders rows
        // for the list kind chosen by the intent.
        adapter = new ThirdPageBillAdapter(isBlock, thirdListFlag);
        mRecycleList.setAdapter(adapter);
        // Load-more fires when the list is scrolled to its end and fetches the next page into the
        // same adapter.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);

        //加载更多的底部视图
        adapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_classic_white_footer;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_load_end;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_load_failed;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.progressbar;
            }
        });

        // Pull-to-refresh reloads from page 1 with whatever criteria the filter currently holds.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        initNetErrorView();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id, status and abType are passed on so the detail screen opens
                // that existing bill.
                BillViewVo item = (BillViewVo) adapter.getItem(position);
                openBillDetail(title, inOutFlag, isBlock, item.getBillid(), item.getStatus(), item.getAbType());
            }
        });
    }


    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initTitle() {
        // With list flag 4 only the first two characters of the title are shown; other flags show
        // the whole title.
        mTvTitle.setText(thirdListFlag == 4 ? title.substring(0, 2) : title);
        mTvCreateNew.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.GONE);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("pp_third_list_title");
        // Missing extras default to true for both flags and to 1 for the list flag, which routes
        // to the in/out stock screens.
        isBlock = intent.getBooleanExtra("is_block", true);
        inOutFlag = intent.getBooleanExtra("pp_in_out_flag", true);
        thirdListFlag = intent.getIntExtra("pp_third_list_flag", 1);
        // Runs after title is read because billType is derived from it.
        setBillTypeByTitle(title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        filter = new BillViewFilter();
        // Page size 10 starting at page 1; the first list load is sent here, before the three
        // dictionary requests.
        filter.setPageNum(1);
        filter.setPageSize(10);
        refreshList();

        loadMaterials();
        loadWarehouses();
        loadFactories();
    }

    private String formatDate(String date) {
        String[] splitFields = date.split("-");
        int month = Integer.parseInt(splitFields[1]);
        if (month < 10) {
            return splitFields[0] + "-0" + splitFields[1] + "-" + splitFields[2];
        } else {
            return date;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_filter, R.id.btn_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.tv_filter:
                // The dialog is given the live filter, so it can start from the current criteria.
                BillFilterDialog.create(this)
                        .setFilterOptions(2, filter, inOutFlag, false, null)
                        .setConfirmListener(new BillFilterDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(String startDate, String endDate,
                                                  String keyword, String blockNo, int status, String billType) {
                                //status 不提供
                                mInputMtlName.setText(keyword);
                                // The keyword is also written back to the search box so box and
                                // filter agree; the dialog's billType argument is ignored and the
                                // filter keeps the type taken from the title.
                                filter.setDateFrom(startDate);
                                filter.setDateTo(endDate);
                                filter.setMtlName(keyword);
                                filter.setBlockNo(blockNo);
                                refreshList();
                            }
                        }).show();
                break;

            case R.id.btn_top_right:
                // An id and status of -1 with an empty abType open the detail screen for a new
                // bill rather than an existing one.
                openBillDetail(title, inOutFlag, isBlock, -1, -1, "");
                break;

        }
    }

    @Override
    protected void onResume() {
        // Reloads page 1 every time the screen returns to the foreground, so changes made in a
        // detail screen show up in the list.
        super.onResume();
        refreshList();
    }

    private void setBillTypeByTitle(String title) {
        // Maps the eight known titles to a bill-type code in its BL or SL form chosen by isBlock;
        // any other title leaves billType null, and a null title makes the string switch throw a
        // NullPointerException.
        switch (title) {
            case "采购入库":
                billType = isBlock ? "BILL_BL_CGRK" : "BILL_SL_CGRK";
                break;

            case "加工入库":
                billType = isBlock ? "BILL_BL_JGRK" : "BILL_SL_JGRK";
                break;

            case "盘盈入库":
                billType = isBlock ? "BILL_BL_PYRK" : "BILL_SL_PYRK";
                break;

            case "销售出库":
                billType = isBlock ? "BILL_BL_XSCK" : "BILL_SL_XSCK";
                break;

            case "加工出库":
                billType = isBlock ? "BILL_BL_JGCK" : "BILL_SL_JGCK";
                break;

            case "盘亏出库":
                billType = isBlock ? "BILL_BL_PKCK" : "BILL_SL_PKCK";
                break;

            case "异常处理":
                billType = isBlock ? "BILL_BL_YCCL" : "BILL_SL_YCCL";
                break;

            case "调拨详情":
                billType = isBlock ? "BILL_BL_DB" : "BILL_SL_DB";
                break;
        }
    }

    private void openBillDetail(String title, boolean inOutFlag,
                                boolean isBlock, int billId, int billStatus, String abType) {
        Intent intent;
        // List flag 3 routes to exception handling and flag 4 to allocation; every other flag goes
        // to an in-stock or out-stock screen chosen by inOutFlag, each in a block or non-block
        // variant.
        if (thirdListFlag == 3) {
            //异常处理
            intent = new Intent(this, isBlock ? PerPlateExceHandlingAct.class : PerWmsExceHandlingSLAct.class);
        } else if (thirdListFlag == 4) {
            intent = new Intent(this, isBlock ? PerPlateAllocationBLAct.class : PerWmsAllocationSLAct.class);
        } else {
            intent = new Intent(this, isBlock ? (inOutFlag ? PerWmsInStockBillBLAct.class : PerWmsOutStockBillBLAct.class)
                    : (inOutFlag ? PerWmsInStockBillSLAct.class : PerWmsOutStockBillSLAct.class));
        }
        // The extra keys for title and both flags are the same ones readIntentExtras reads, so the
        // detail screen receives the same context as this list.
        intent.putExtra("pp_third_list_title", title);
        intent.putExtra("pp_in_out_flag", inOutFlag);
        intent.putExtra("is_block", isBlock);
        intent.putExtra("pwms_bill_id", billId);
        intent.putExtra("pwms_bill_status", billStatus);
        intent.putExtra("pwms_ab_type", abType);
        startActivity(intent);
    }

    private void loadNextPage() {
        // Example: after a refresh currentPage is 2, so the first load-more asks for page 2; only
        // a non-empty answer moves it to 3.
        filter.setPageNum(currentPage);
        loadBills(filter, false);
    }

    private void refreshList() {
        // A refresh always restarts at page 1 by overwriting the shared filter's page number; the
        // next load-more sets it back to currentPage.
        filter.setPageNum(1);
        loadBills(filter, true);
    }

    private void loadBills(BillViewFilter filter, final boolean refresh) {
        // Both refresh and load-more share one filter, so the callback tells them apart only
        // through the refresh flag.
        StoneApi.getInstance().getBillListByType(billType, filter, new ResultCallback() {
            @Override
            public void onFailure(final Object response, int code) {
                Logger.e(response.toString() + " " + code);

                // On a refresh failure the spinner stops and the status view shows a failure text;
                // a load-more failure, or a refresh after the layout is gone, marks load-more as
                // failed, and currentPage stays put so a retry asks for the same page.
                if (refresh && mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                    adapter.setEmptyView(createStatusView("加载失败"));
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The list part of the response is extracted and parsed into bills; a null or
                // empty list counts as no data.
                final String result = JsonHelper.parseListField(response.toString());
                Logger.d(result);

                List<BillViewVo> resultList = GsonHolder.getGson().fromJson(result,
                        new TypeToken<List<BillViewVo>>() {
                        }.getType());

                if (refresh) {
                    //这里默认和第一次做的处理方式一样
                    adapter.getData().clear();

                    // A non-empty first page replaces the data and resets currentPage to 2; an
                    // empty one shows the no-data status view and ends load-more so no further
                    // page is requested.
                    if (resultList != null && resultList.size() > 0) {
                        adapter.setNewData(resultList);
                        currentPage = 2;
                    } else {
                        Logger.d(result);
                        adapter.setEmptyView(createStatusView("暂无数据"));
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }

                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // A non-empty page is appended and the counter advances; an empty page ends
                    // load-more and leaves currentPage unchanged.
                    if (resultList != null && resultList.size() > 0) {
                        adapter.addData(resultList);
                        adapter.loadMoreComplete();
                        currentPage++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    private void initNetErrorView() {
        // Inflated without a parent because it is later handed to the adapter as its empty view.
        netErrorView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadButton = (TextView) netErrorView.findViewById(R.id.tv_reload);

        // The reload button on the status view simply repeats a page-1 refresh with the current
        // filter.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });
    }

    private View createStatusView(String message) {
        // Only the text of the shared view changes, so each message replaces the one shown before.
        errorMessageView.setText(message);
        return netErrorView;
    }

    private void loadMaterials() {
        // Requests the material dictionary with fixed arguments; a failure is only logged and
        // leaves the cached table untouched.
        StoneApi.getInstance().loadDic(1, 10000, 0, "Material", new ResultCallback() {
            @Override
            public void onFailure(Object response, int code) {
                Logger.e(response.toString());
            }

            @Override
            public void onSuccess(Object response) {
                final String result = JsonHelper.parseListField(response.toString());
                Logger.d(result);

                List<DicMateriel> resultList = GsonHolder.getGson().fromJson(result,
                        new TypeToken<List<DicMateriel>>() {
                        }.getType());
                // The local table is cleared and refilled only for a non-empty list, so an empty
                // or unparsable response keeps the previous entries.
                if (resultList != null && resultList.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_materiel_name");
                    PwmsDao.getInstance().insertMaterielNames(getApplicationContext(), resultList);
                }
            }
        });
    }

    private void loadWarehouses() {
        // Same pattern for warehouses, stored in tb_store_list.
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse", new ResultCallback() {
            @Override
            public void onFailure(Object response, int code) {
                Logger.e(response.toString());

            }

            @Override
            public void onSuccess(Object response) {
                final String result = JsonHelper.parseListField(response.toString());
                Logger.d(result);

                List<DicStore> resultList = GsonHolder.getGson().fromJson(result,
                        new TypeToken<List<DicStore>>() {
                        }.getType());
                if (resultList != null && resultList.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_store_list");
                    PwmsDao.getInstance().insertStoreList(getApplicationContext(), resultList);
                }
            }
        });
    }

    private void loadFactories() {
        StoneApi.getInstance().loadDic(1, 10000, 0, "Factory", new ResultCallback() {
            @Override
            public void onFailure(Object response, int code) {
                Logger.e(response.toString());
            }

            @Override
            public void onSuccess(Object response) {
                final String result = JsonHelper.parseListField(response.toString());
                Logger.d(result);

                // Factories are parsed with the same DicStore type as warehouses but stored in
                // their own tb_factory table.
                List<DicStore> resultList = GsonHolder.getGson().fromJson(result,
                        new TypeToken<List<DicStore>>() {
                        }.getType());
                if (resultList != null && resultList.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_factory");
                    PwmsDao.getInstance().insertFactoryList(getApplicationContext(), resultList);
                }

            }
        });
    }

}
