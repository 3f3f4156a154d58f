/*
 * Shows a paged, pull-to-refresh list of block balance rows from the server, lets the user select
 * rows, and submits the selection to switch their public display state, or opens a row's pictures.
 * Setup needs an order: readArguments sets selType, initAdapter builds the adapter that
 * initListeners then uses, and initData creates the filter and fetches page 1. fetchList passes
 * each page to appendItems, which grows checkedFlags, a list shared by reference with the adapter.
 * Selection is held either as explicit rows or, in select-all mode, as excluded block numbers, and
 * submitSpotShow sends both and then reloads.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate.spotShow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.spotShow.PwmsSpotShowPicAct;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.balance.ViewListPag;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.model.perWms.spotShow.PwmsMtlImgs;
import com.belrenix.www.appstonemarket.model.perWms.spotShow.SpotShowArr;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.util.Holders.BillFilter;

import de.greenrobot.event.Subscribe;

import app.net.http.request.callback.ResultCallback;
import com.belrenix.www.appstonemarket.json.GsonHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PwmsSpotShowBLFragment extends PersonalPlateBaseFragment {
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;//刷新控件
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;//列表
    @Bind(R.id.btn_sel_all)
    ImageView mBtnSelAll;
    @Bind(R.id.tv_sel_num)
    TextView mTvSelNum;
    @Bind(R.id.btn_to_show)
    TextView mBtnToShowOrCancel;
    private SystemUser loginUser;
    private BillViewFilter filter;
    private SpotShowAdapter adapter;
    /**
     * Never changes in this class, so the adapter always shows the BL size and volume rows and the
     * weight label.
     */
    private boolean showBlSize = true;
    /**
     * Set from the arguments; "pwms_none" makes the list ask for isPublic 0, labels the button 展示
     * and submits 1, while any other value flips all three.
     */
    private String selType = "";
    private List<DicStore> storeList = new ArrayList<>();
    /**
     * Next page for load-more; page 1 always comes from a refresh, so it goes back to 2 after a
     * non-empty refresh and rises after each non-empty page.
     */
    private int pageNum = 2;

    /**
     * Inflated once and reused as the empty view for both the no-data message and failure
     * messages.
     */
    ViewGroup errorView;

    TextView tvErrorMessage;
    TextView tvReload;

    /**
     * One flag per list position; the same list object is handed to the adapter, so changes here
     * show after notifyDataSetChanged.
     */
    private List<Boolean> checkedFlags = new ArrayList<>();
    /**
     * Explicit checked rows outside select-all mode; stays empty while selectAllMode is true,
     * because taps then edit selectedBlockNos.
     */
    private List<BlBalance> selectedItems = new ArrayList<>();
    private List<BlBalance> allItems = new ArrayList<>();
    //全选模式下记录被取消选中的块号
    private List<String> selectedBlockNos = new ArrayList<>();
    /**
     * The server's total count from the latest fetch, not the number of loaded rows; with count 35
     * and 10 rows loaded, select all shows 35 selected.
     */
    private int totalCount = 0;
    private int selectedCount = 0;
    /**
     * Drives the select-all icon and can also turn true when every row is tapped by hand.
     */
    private boolean allSelected = false;
    /**
     * Set only by the select-all button; it decides whether submission is "all" minus exceptions
     * or "sel" with explicit rows.
     */
    private boolean selectAllMode = false;


    @Override
    protected void initAdapter() {
        // The counter reads 0 of 0 until the first fetch sets totalCount; selType must already be
        // set by readArguments.
        mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, 0, 0));
        mBtnToShowOrCancel.setText(selType.equals("pwms_none") ? "展示" : "取消展示");
        mRecycleList.setLayoutManager(new LinearLayoutManager(getBasicActivity().getApplicationContext()));
        adapter = new SpotShowAdapter();
        mRecycleList.setAdapter(adapter);

        // Passing the RecyclerView ties the adapter's load-more trigger to scrolling this list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }
        });

        //初始化默认显示页面
        initErrorView();

    }

    /**
     * Clears both selection records and the counters but keeps totalCount, so the label shows 0 of
     * the old total until the next fetch succeeds.
     */
    private void resetSelection() {
        allSelected = false;
        selectAllMode = false;
        selectedCount = 0;
        selectedItems.clear();
        selectedBlockNos.clear();
        mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
        mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, selectedCount, totalCount));
    }

    /**
     * Sets the paging fields on every call because submitSpotShow may have left the shared filter
     * at a page size of 1000000.
     */
    private void loadNextPage() {
        filter.setPageNum(pageNum);
        filter.setPageSize(10);
        filter.setIsPublic(!selType.equals("pwms_none") ? 1 : 0);
        fetchList(filter, false);
    }

    /**
     * Clears the selection before fetching page 1 so stale choices are not applied to new data;
     * the progress view is dismissed in fetchList's callbacks.
     */
    private void reloadList() {
        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setIsPublic(!selType.equals("pwms_none") ? 1 : 0);
        resetSelection();
        getBasicActivity().showProgressView();
        fetchList(filter, true);
    }

    /**
     * Uses adapter, so initAdapter must run first.
     */
    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PwmsSpotShowBLFragment.this.onItemChildClick(adapter, view, position);
            }
        });

    }


    @Override
    protected void initViews() {
    }

    @OnClick({R.id.btn_sel_all, R.id.btn_to_show})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sel_all:
                // Leaving select-all empties both selection lists, unchecks every loaded row and
                // sets the count to 0.
                if (allSelected) {
                    //不全选
                    mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
                    allSelected = false;
                    selectAllMode = false;
                    selectedBlockNos.clear();
                    selectedItems.clear();
                    setAllChecked(allSelected);
                    selectedCount = 0;
                    mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, selectedCount, totalCount));
                } else {
                    // Entering select-all clears explicit rows and exceptions and checks every
                    // loaded row; rows loaded later also come in checked through appendItems while
                    // no exception names them.
                    mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_selected));
                    allSelected = true;
                    selectAllMode = true;
                    selectedItems.clear();
                    selectedBlockNos.clear();
                    setAllChecked(allSelected);
                    // The count jumps to the server total, including rows not yet loaded.
                    selectedCount = totalCount;
                    mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, selectedCount, totalCount));

                }
                break;
            case R.id.btn_to_show:
                // With nothing selected, a prompt names the pending action instead of sending a
                // request.
                if (selectedCount == 0) {
                    showProDlg("请先选择要" + (selType.equals("pwms_none") ? "展示" : "取消展示") + "的物料");
                } else {
                    Logger.e(selectAllMode + "------nnnnn");
                    // selectedRows carry block number and name from the explicit rows, exceptRows
                    // only block numbers; in select-all mode selectedRows is empty, and outside it
                    // exceptRows is empty.
                    List<SpotShowArr> selectedRows = new ArrayList<>();
                    List<SpotShowArr> exceptRows = new ArrayList<>();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        SpotShowArr s = new SpotShowArr();
                        s.setBlockNo(selectedItems.get(i).getBlockNo());
                        s.setMtlName(selectedItems.get(i).getMtlName());
                        selectedRows.add(s);
                    }

                    for (int i = 0; i < selectedBlockNos.size(); i++) {
                        SpotShowArr s = new SpotShowArr();
                        s.setBlockNo(selectedBlockNos.get(i));
                        exceptRows.add(s);
                    }
                    Logger.d(GsonHolder.getGson().toJson(selectedRows));
                    Logger.d(GsonHolder.getGson().toJson(exceptRows));
                    submitSpotShow(selectedRows, exceptRows);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BillFilter event) {
        String message = event.keyword;
        // A null keyword reaches every instance; otherwise only the fragment whose selType matches
        // reacts, and the others keep their filter and list.
        if (message == null || message.equals(selType)) {
            allSelected = false;
            selectAllMode = false;
            selectedCount = 0;
            selectedItems.clear();
            selectedBlockNos.clear();
            mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
            mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, selectedCount, totalCount));
            // The event's filter replaces the current one; reloadList then sets paging and this
            // fragment's isPublic on it.
            filter = event.filter;
            Logger.e(selType + "      ////////////");
            reloadList();
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheStoreList();

        // A fresh filter asks for page 1 with 10 rows, the page size appendItems' flag positions
        // depend on.
        filter = new BillViewFilter();
        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setIsPublic(!selType.equals("pwms_none") ? 1 : 0);
        fetchList(filter, true);
    }

    private void cacheStoreList() {
        // The warehouse dictionary is fetched beside the list request and only fills the local
        // cache.
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse",
                new ResultCallback() {
                    @Override
                    public void onFailure(Object msg, int errorType) {
                        Logger.e(msg.toString());
                    }

                    @Override
                    public void onSuccess(Object msg) {
                        String r = JsonHelper.parseListField(msg.toString());
                        List<DicStore> listItems = GsonHolder.getGson().fromJson(r, new TypeToken<List<DicStore>>() {
                        }.getType());

                        // The cached table is replaced only on a non-empty result, so an empty
                        // response or failure leaves the old rows in place.
                        if (listItems != null && listItems.size() > 0) {
                            PwmsDao.getInstance().deleteAll(getBasicActivity().getApplicationContext(), "tb_store_list");
                            PwmsDao.getInstance().insertStoreList(getBasicActivity().getApplicationContext(), listItems);
                        }
                    }
                });
    }

    private void initErrorView() {
        // Inflated without a parent so it can be handed to the adapter as its empty view.
        errorView = (ViewGroup) LayoutInflater.from(getBasicActivity()).inflate(R.layout.layout_net_error, null);
        tvErrorMessage = (TextView) errorView.findViewById(R.id.tv_field_message);
        tvReload = (TextView) errorView.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadList();
            }
        });
    }

    private View showEmptyMessage(String message) {
        tvErrorMessage.setText(message);
        return errorView;
    }

    @Override
    protected void readArguments() {
        selType = getArguments().getString("pwms_sel_type");
        loginUser = getBasicActivity().getCurrentLoginUser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwms_spot_show;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Removes only the first row with a matching did, then stops.
     */
    private void removeByDid(int did) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getDid() == did) {
                selectedItems.remove(i);
                return;
            }
        }
    }


    /**
     * Only positions already loaded get the new value; later pages take their flags from
     * appendItems.
     */
    private void setAllChecked(boolean allCheck) {
        for (int i = 0; i < checkedFlags.size(); i++) {
            checkedFlags.set(i, allCheck);
        }
        adapter.setCheckedFlags(checkedFlags);
        adapter.notifyDataSetChanged();
    }


    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BlBalance item = (BlBalance) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_sel_oval:
                // The loop only acts at the tapped position; a position beyond the flag list
                // changes nothing but still refreshes the list.
                for (int i = 0; i < checkedFlags.size(); i++) {
                    if (i == position) {
                        if (checkedFlags.get(i)) {
                            checkedFlags.set(position, false);
                            // Unchecking in select-all mode records the block number as an
                            // exception; otherwise the row is dropped from the explicit list by
                            // did.
                            if (selectAllMode) {
                                selectedBlockNos.add(item.getBlockNo());
                            } else {
                                removeByDid(item.getDid());
                            }
                            selectedCount--;
                        } else {
                            checkedFlags.set(position, true);
                            if (selectAllMode) {
                                // Removes one matching block number, reversing an earlier
                                // exception.
                                selectedBlockNos.remove(item.getBlockNo());
                            } else {
                                selectedItems.add(item);
                            }
                            selectedCount++;
                        }
                        // With totalCount 3 and two rows checked, checking the third gives 3 == 3,
                        // so the icon turns selected, yet selectAllMode stays false and submission
                        // sends "sel" with three rows.
                        if (selectedCount != totalCount) {
                            allSelected = false;
                            mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
                        } else {
                            allSelected = true;
                            mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_selected));
                        }
                        mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, selectedCount, totalCount));
                        Logger.d(GsonHolder.getGson().toJson(selectedItems));
                    }
                }
                // Hands the same list back, then redraws every row.
                this.adapter.setCheckedFlags(checkedFlags);
                adapter.notifyDataSetChanged();

                break;
            case R.id.btn_pic:
                // Opens the picture screen for this block with an empty turns number and stock
                // type "BL".
                PwmsMtlImgs pwmsMtlImgs = new PwmsMtlImgs();
                pwmsMtlImgs.setMtlName(item.getMtlName());
                pwmsMtlImgs.setBlockNo(item.getBlockNo());
                pwmsMtlImgs.setTurnsNo("");
                pwmsMtlImgs.setStockType("BL");
                startActivity(new Intent(getBasicActivity(), PwmsSpotShowPicAct.class).putExtra("pwms_sel_date", pwmsMtlImgs));
                break;
        }
    }


    /**
     * Renders one BL balance row per item; selection icons come from the flag list the fragment
     * supplies.
     */
    class SpotShowAdapter extends BaseQuickAdapter<BlBalance, BaseViewHolder> {
        private List<Boolean> checkedFlags;

        public SpotShowAdapter() {
            super(R.layout.item_pwms_spot_show);
        }

        public void setCheckedFlags(List<Boolean> checkedFlags) {
            this.checkedFlags = checkedFlags;
        }

        /**
         * Needs checkedFlags set and at least one entry past the row's adapter position, and
         * non-null size, volume and weight values.
         */
        @Override
        protected void convert(BaseViewHolder helper, BlBalance item) {
            // setGone shows the view when passed true and hides it when false, so the BL rows and
            // the slab rows are shown in turn.
            helper.setGone(R.id.ll_bl_size, showBlSize)
                    .setGone(R.id.ll_volume, showBlSize)
                    .setGone(R.id.ll_sl_size, !showBlSize)
                    .setGone(R.id.ll_height, !showBlSize);
            helper.setText(R.id.tv_label_weight_area, mContext.getResources()
                    .getString(showBlSize ? R.string.string_pp_label_weight : R.string.string_pp_label_area));

            helper.setText(R.id.tv_block_no, item.getBlockNo())
                    .setText(R.id.tv_materiel_name, item.getMtlName())
                    .setText(R.id.tv_materiel_type, item.getMtltypeName())
                    .setText(R.id.tv_bl_size, mContext.getResources()
                            .getString(R.string.string_pp_size, item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP)
                                    , item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP)
                                    , item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_volume, String.valueOf(item.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_weight, String.valueOf(item.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)));
            // Row taps on the icon and picture button go to the fragment's child-click listener.
            helper.setImageDrawable(R.id.iv_sel_oval, mContext.getResources().getDrawable(checkedFlags.get(helper.getAdapterPosition()) ?
                    R.drawable.ic_pp_selected : R.drawable.ic_pp_sel_oval))
                    .addOnClickListener(R.id.iv_sel_oval)
                    .addOnClickListener(R.id.btn_pic);

        }

        /**
         * Returns "" for null or empty codes; BILL_BL_CGRK and any unlisted code fall back to the
         * default label.
         */
        private String getBillTypeLabel(String billType) {
            if (TextUtils.isEmpty(billType)) return "";

            String result = "采购入库";
            switch (billType) {
                case "BILL_BL_CGRK":
                    break;
                case "BILL_BL_JGRK":
                    result = "加工入库";
                    break;
                case "BILL_BL_PYRK":
                    result = "盘盈入库";
                    break;
                case "BILL_BL_XSCK":
                    result = "销售出库";
                    break;
                case "BILL_BL_JGCK":
                    result = "加工出库";
                    break;
                case "BILL_BL_PKCK":
                    result = "盘亏出库";
                    break;
                case "BILL_BL_YCCL":
                    result = "异常处理";
                    break;
                case "BILL_BL_DB":
                    result = "调拨";
                    break;
            }
            return result;
        }
    }


    /**
     * isRefresh picks between replacing the list from page 1 and appending the next page.
     */
    private void fetchList(final BillViewFilter filter, final boolean isRefresh) {
        Logger.d(GsonHolder.getGson().toJson(filter));
        Logger.e("isRefresh---" + isRefresh);
        StoneApi.getInstance().getBlBalanceUnused("DETAIL", filter, new ResultCallback() {
            @Override
            public void onFailure(Object msg, int errorType) {
                // On failure load-more is marked failed and spinners stop; only a refresh swaps in
                // the error view, since after load-more the loaded rows stay.
                getBasicActivity().dismissProgressView();
                Logger.e(msg.toString() + " " + errorType);
                adapter.loadMoreFail();
                mRefreshLayout.setRefreshing(false);
                if (isRefresh) adapter.setEmptyView(showEmptyMessage(msg.toString()));
            }

            @Override
            public void onSuccess(Object msg) {
                String result = msg.toString();
                Logger.d(result);
                ViewListPag viewListPag = GsonHolder.getGson().fromJson(result, ViewListPag.class);
                // totalCount is updated from every page, so select-all counts follow the latest
                // server total.
                totalCount = viewListPag.getCount();
                List<BlBalance> items = viewListPag.getList();


                if (isRefresh) {
                    allItems.clear();
                    // Empties the adapter's backing list before appendItems sets the new data.
                    adapter.getData().clear();

                    if (items != null && items.size() > 0) {
                        appendItems(items, true, 0);
                        adapter.notifyDataSetChanged();
                        // The next load-more asks for page 2.
                        pageNum = 2;
                    } else {
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(showEmptyMessage("暂无数据"));
                        adapter.loadMoreEnd();
                    }

                    mRefreshLayout.setRefreshing(false);
                    getBasicActivity().dismissProgressView();
                } else if (items != null && items.size() > 0) {
                    // next is pageNum - 1: while pageNum is 2, the page's flags go to positions 10
                    // to 19.
                    appendItems(items, false, pageNum - 1);
                    adapter.loadMoreComplete();
                    pageNum++;
                } else {
                    // An empty page tells the adapter there is nothing more to load.
                    adapter.loadMoreEnd();
                }

            }
        });

    }

    /**
     * Sends "all" with exceptions in select-all mode, otherwise "sel" with rows; the public flag
     * is 1 for "pwms_none", the opposite of the list's isPublic.
     */
    private void submitSpotShow(List<SpotShowArr> selectedRows, List<SpotShowArr> exceptRows) {
        filter.setPageNum(1);
        // Changes the shared filter; reloadList and loadNextPage set page number and size again
        // before the next list fetch.
        filter.setPageSize(1000000);
        getBasicActivity().showProgressView();
        StoneApi.getInstance().getPublicStock(selectAllMode ? "all" : "sel", selType.equals("pwms_none") ? 1 : 0, "BL", filter, exceptRows, selectedRows,
                new ResultCallback() {
                    @Override
                    public void onFailure(Object msg, int errorType) {
                        getBasicActivity().dismissProgressView();
                        String result = msg.toString();
                        onErrorLog(result, errorType);
                    }

                    @Override
                    public void onSuccess(Object msg) {
                        String result = msg.toString();
                        Logger.d(result);
                        showToast(result);
                        // A successful submission reloads page 1, which also clears the selection.
                        reloadList();
                    }
                });
    }


    /**
     * next is the page index; each flag goes to next * 10 + i, and ArrayList.add(index, value)
     * needs that index to be no larger than the current size.
     */
    private void appendItems(List<BlBalance> items, boolean isInit, int next) {
        Logger.e(checkedFlags.size() + "   " + adapter.getData().size());
        if (items == null || items.size() == 0) {
            return;
        }

        allItems.addAll(items);

        // The branch depends on whether explicit rows exist; in select-all mode that list is
        // empty, so the second branch runs.
        if (selectedItems != null && selectedItems.size() > 0) {

            for (int i = 0; i < items.size(); i++) {

                //每页10条，按页计算选中状态的位置
                if (allSelected) {
                    // allSelected here means every row was checked by hand, so the new rows are
                    // flagged checked too, though they are not added to selectedItems.
                    checkedFlags.add(next * 10 + i, Boolean.valueOf(allSelected));
                } else {
                    boolean isInside = false;
                    // Matches by did against every explicit row, so a row checked before a reload
                    // stays checked if it comes back.
                    for (int j = 0; j < selectedItems.size(); j++) {
                        if (items.get(i).getDid() == selectedItems.get(j).getDid()) {
                            isInside = true;
                        }
                    }
                    checkedFlags.add(next * 10 + i, isInside);
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                // checkedFlags is not cleared on refresh, so old flags stay after the new ones.
                // This still keeps the list at least as long as the data.
                checkedFlags.add(next * 10 + i, selectAllMode && !selectedBlockNos.contains(items.get(i).getBlockNo()));
            }
        }


        adapter.setCheckedFlags(checkedFlags);
        // isInit replaces the adapter's data; otherwise the page is appended.
        if (isInit) {
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
        Logger.e(checkedFlags.size() + "   " + adapter.getData().size());
    }

}
