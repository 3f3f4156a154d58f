/*
 * Shows a paged list of SL stock rows that can be marked or unmarked for display, and sends the
 * chosen rows to the server. The argument selType picks the direction: "pwms_none" lists rows with
 * isPublic 0 and submits 1, and any other value lists isPublic 1 and submits 0. loadList fetches
 * pages of ten into SpotShowAdapter, and selectionFlags, shared by reference with the adapter,
 * holds one checked state per row by position. Selection works in two modes: rows are picked one
 * by one into selectedItems, or in select-all mode every row counts except those in
 * selectedItemsAll. selectedCount is compared against the server's totalCount. A pull to refresh,
 * the reload link, a matching BillFilter event or a successful submit resets the selection and
 * reloads page one.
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
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.spotShow.PwmsSpotShowPicAct;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.util.Holders.BillFilter;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SLBalanceListVo;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.ViewListPagSL;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.model.perWms.spotShow.PwmsMtlImgs;
import com.belrenix.www.appstonemarket.model.perWms.spotShow.SpotShowArr;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;

import de.greenrobot.event.Subscribe;

import app.net.http.request.callback.ResultCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 现货展示 SL
 */

public class PwmsSpotShowSLFragment extends PersonalPlateBaseFragment {

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    @Bind(R.id.btn_sel_all)
    ImageView mBtnSelAll;

    @Bind(R.id.tv_sel_num)
    TextView mTvSelNum;

    @Bind(R.id.btn_to_show)
    TextView mBtnToShowOrCancel;

    /**
     * Inflated once in initErrorView and reused by buildMessageView as the adapter's empty view,
     * both for network errors and for empty results.
     */
    ViewGroup netErrorView;

    TextView reloadView, errorMessageView;

    private SystemUser currentUser;
    private BillViewFilter billFilter;
    private SpotShowAdapter listAdapter;
    private boolean isFirstLoad = true;
    /**
     * Set from the "pwms_sel_type" argument and must be non-null after readArguments, since later
     * code calls selType.equals on it.
     */
    private String selType = ""; // 默认

    private List<DicStore> storeList = new ArrayList<>();
    /**
     * Number of the next page to request. loadList sets it back to 2 after a refresh that returns
     * rows, and adds one after each appended page.
     */
    private int pageNum = 2;
    /**
     * One flag per loaded row, indexed by adapter position. The adapter keeps a reference to this
     * same list and reads it in convert.
     */
    private List<Boolean> selectionFlags = new ArrayList<>();
    /**
     * Rows picked one by one outside select-all mode. Each gets a signId so removeFromSelected can
     * find it again.
     */
    private List<SLBalanceListVo> selectedItems = new ArrayList<>();
    /**
     * In select-all mode, the rows the user has unchecked; these are sent as exclusions.
     */
    private List<SLBalanceListVo> selectedItemsAll = new ArrayList<>();
    /**
     * Row count reported by the server for the current filter, not the number of rows loaded so
     * far.
     */
    private int totalCount = 0;
    private int selectedCount = 0;
    /**
     * allSelected only records whether selectedCount equals totalCount, and it drives the icon.
     * selectAllMode decides which list records clicks and whether the submit sends "all" or "sel".
     * For example, after select-all and one uncheck, allSelected is false while selectAllMode
     * stays true.
     */
    private boolean allSelected = false;
    private boolean selectAllMode = false;
    /**
     * Counter for local ids given to rows that have no signId when they first join a selection
     * list.
     */
    private int nextSignId = 1;

    @Override
    protected void readArguments() {

        selType =  getArguments().getString("pwms_sel_type");
        currentUser = getBasicActivity().getCurrentLoginUser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwms_spot_show;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Refreshes the locally cached warehouse list. On success the response's list field is parsed
     * into DicStore rows. Only if at least one row came back is "tb_store_list" emptied and
     * refilled, so an empty reply leaves the old cache in place. Failures are only logged.
     */
    private void loadStoreList() {

        StoneApi.getInstance().loadDic(1,10000, 0, "WareHouse", new ResultCallback() {
            @Override
            public void onFailure(Object o, int i) {
                com.orhanobut.logger.Logger.e(o.toString());
            }

            @Override
            public void onSuccess(Object data) {
                String list = JsonHelper.parseListField(data.toString());
                com.orhanobut.logger.Logger.d(list);
                List<DicStore> storeArrayList = GsonHolder.getGson().fromJson(list, new com.google.gson.reflect.TypeToken<List<DicStore>>() {
                }.getType());
                if (storeArrayList != null && storeArrayList.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getBasicActivity().getApplicationContext(), "tb_store_list");
                    PwmsDao.getInstance().insertStoreList(getBasicActivity().getApplicationContext(), storeArrayList);
                }
            }
        });
    }

    /**
     * Builds the view used as the list's empty view. Its reload link runs refreshList, which
     * resets the selection and loads page one again.
     */
    private void initErrorView() {

        netErrorView = (ViewGroup) LayoutInflater.from(getBasicActivity())
                .inflate(R.layout.layout_net_error, null);

        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });
    }

    @Override
    protected void initAdapter() {

        // Starts the counter at 0 of 0 before any data has loaded.
        mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_sl, 0, 0));
        mBtnToShowOrCancel.setText(selType.equals("pwms_none") ? "展示" : "取消展示");
        mRecycleList.setLayoutManager(new LinearLayoutManager(getBasicActivity().getApplicationContext()));
        listAdapter = new SpotShowAdapter();
        mRecycleList.setAdapter(listAdapter);

        // Scrolling to the end requests the next page through loadNextPage; a pull to refresh
        // starts over with refreshList.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecycleList);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        initErrorView();
    }

    @Override
    protected void initListeners() {

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks on the check icon and the picture button, registered in convert,
                // are handled in onItemChildClick.
                PwmsSpotShowSLFragment.this.onItemChildClick(adapter, view, position);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The store cache refresh runs alongside the first list load; neither waits for the other.
        loadStoreList();

        // First request: page one, ten rows, and isPublic 0 for "pwms_none" or 1 otherwise.
        // Because viewRefresh is true, loadList replaces the list.
        billFilter = new BillViewFilter();
        billFilter.setPageNum(1);
        billFilter.setPageSize(10);
        billFilter.setIsPublic(selType.equals("pwms_none") ? 0 : 1);

        loadList(billFilter, true);
    }

    @OnClick({R.id.btn_to_show, R.id.btn_sel_all})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_to_show: {

                // selectedCount is checked rather than the list sizes, because in select-all mode
                // selectedItems stays empty while every row except the exclusions counts.
                if (selectedCount == 0) {
                    showProDlg("请先选择要" +
                                    (selType.equals("pwms_none") ? "展示" : "取消展示") +
                                    "的物料"
                    );
                    return;
                }

                com.orhanobut.logger.Logger.e(selectAllMode + "------nnnnn");
                // selectedRows carries the individually picked rows, with material name. exceptRows carries the
                // exclusions of select-all mode, with block and turns numbers only.
                List<SpotShowArr> selectedRows = new ArrayList<>();
                List<SpotShowArr> exceptRows = new ArrayList<>();
                for (int x = 0; x < selectedItems.size(); x++) {

                    SpotShowArr orderArr = new SpotShowArr();
                    orderArr.setBlockNo(selectedItems.get(x).getBlockNo());
                    orderArr.setTurnsNo(selectedItems.get(x).getTurnsNo());
                    orderArr.setMtlName(selectedItems.get(x).getMtlName());

                    selectedRows.add(orderArr);
                }

                for (int x = 0; x < selectedItemsAll.size(); x++) {

                    SpotShowArr orderArr1 = new SpotShowArr();
                    orderArr1.setBlockNo(selectedItemsAll.get(x).getBlockNo());
                    orderArr1.setTurnsNo(selectedItemsAll.get(x).getTurnsNo());

                    exceptRows.add(orderArr1);
                }

                com.orhanobut.logger.Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(selectedRows));
                com.orhanobut.logger.Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(exceptRows));
                // At most one of the two lists has entries. Rows are added to selectedItems only
                // outside select-all mode and to selectedItemsAll only inside it, and every change
                // of mode clears both.
                submitSelection(selectedRows, exceptRows);
            }
            break;
            case R.id.btn_sel_all: {

                // allSelected, not selectAllMode, picks the branch. After select-all and one
                // uncheck, allSelected is false, so a tap re-enters select-all and drops the
                // exclusions instead of clearing the selection.
                if (allSelected) {
                    mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
                    allSelected = false;
                    selectAllMode = false;
                    selectedItemsAll.clear();
                    selectedItems.clear();
                    setAllFlags(allSelected);
                    selectedCount = 0;
                    mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_sl, selectedCount, totalCount));
                } else {
                    mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_selected));
                    allSelected = true;
                    selectAllMode = true;
                    selectedItems.clear();
                    selectedItemsAll.clear();
                    setAllFlags(allSelected);
                    // With totalCount 25 the counter shows 25 of 25, including rows not loaded
                    // yet. Rows loaded later get a true flag from selectAllMode in appendItems.
                    selectedCount = totalCount;
                    mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_sl, selectedCount, totalCount));
                }
            }
            break;
        }
    }

    /**
     * position is the adapter position and is also the index into selectionFlags.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        SLBalanceListVo item = (SLBalanceListVo) adapter.getItem(position);
        switch (view.getId()) {

            case R.id.iv_sel_oval: {

                // Only the entry equal to position is acted on, so a position past the end of
                // selectionFlags changes no flag or count.
                for (int x = 0; x < selectionFlags.size(); x++) {

                    if (x == position) {

                        if (selectionFlags.get(x)) {
                            // 取消选择
                            selectionFlags.set(position, false);

                            if (selectAllMode) {

                                // A row gets a signId the first time it joins a list. The id is
                                // written both into the adapter's data at position and into item.
                                if (item.getSignId() == null) {

                                    listAdapter.getData().get(position).setSignId(nextSignId);
                                    item.setSignId(nextSignId);
                                    nextSignId++;
                                }

                                selectedItemsAll.add(item); // 保存区不选择的标志
                            } else {
                                // Outside select-all mode a checked row was given a signId when it
                                // was added to selectedItems, so the id read here is set.
                                removeFromSelected(item.getSignId().intValue());
                            }

                            selectedCount--;
                        } else {
                            // 选中
                            selectionFlags.set(position, true);

                            if (selectAllMode) {
                                // Re-checking a row in select-all mode removes, by signId, the
                                // exclusion recorded when it was unchecked.
                                removeFromSelectedAll(item.getSignId());
                            } else {

                                if (item.getSignId() == null) {

                                    listAdapter.getData().get(position).setSignId(nextSignId);
                                    item.setSignId(nextSignId);
                                    nextSignId++;
                                }

                                selectedItems.add(item);
                            }

                            selectedCount++;
                        }

                        // Example with totalCount 12: unchecking one row of a full selection gives
                        // 11 and the plain icon; checking it again gives 12 and the selected icon,
                        // in either mode.
                        if (selectedCount != totalCount) {
                            allSelected = false;
                            mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
                        } else {
                            allSelected = true;
                            mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_selected));
                        }

                        mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_sl, selectedCount, totalCount));
                        com.orhanobut.logger.Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(selectedItems));
                    }
                }

                // Redraws every row so the icons follow the flags.
                listAdapter.setSelectionFlags(selectionFlags);
                adapter.notifyDataSetChanged();
            }
            break;
            // Opens the picture screen for this row, passing its material name, block number and
            // turns number with stock type "SL".
            case R.id.btn_pic: {

                PwmsMtlImgs spotShowPic = new PwmsMtlImgs();
                spotShowPic.setMtlName(item.getMtlName());
                spotShowPic.setBlockNo(item.getBlockNo());
                spotShowPic.setTurnsNo(item.getTurnsNo());
                spotShowPic.setStockType("SL");
                startActivity(new Intent(getBasicActivity(), PwmsSpotShowPicAct.class).putExtra("pwms_sel_date", spotShowPic));
            }
            break;
        }
    }

    /**
     * Sends the selection to the server. In select-all mode it sends "all" with exceptRows,
     * otherwise "sel" with selectedRows, plus the filter and a display flag that is the reverse of
     * the list's isPublic filter.
     */
    private void submitSelection(List<SpotShowArr> selectedRows, List<SpotShowArr> exceptRows) {

        billFilter.setPageNum(1);
        // The shared billFilter is set to page one with size 1000000 for this request. After a
        // success refreshList sets size 10 again; after a failure the size stays until refreshList
        // or loadNextPage sets it.
        billFilter.setPageSize(1000000);

        getBasicActivity().showProgressView();
        StoneApi.getInstance().getPublicStock(selectAllMode ? "all" : "sel",
                selType.equals("pwms_none") ? 1 : 0,
                "SL", billFilter, exceptRows, selectedRows, new ResultCallback() {

                    @Override
                    public void onFailure(Object object, int code) {
                        getBasicActivity().dismissProgressView();
                        onErrorLog(object.toString(), code);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        com.orhanobut.logger.Logger.d(data.toString());
                        showToast(data.toString());
                        // The server's reply text is shown as a toast, then the list and the
                        // selection are reset from page one.
                        refreshList();
                    }
                });
    }

    /**
     * Puts msg into the shared error layout and returns it, so the error case and the "no data"
     * case use this one view.
     */
    private View buildMessageView(String msg) {

        errorMessageView.setText(msg);
        return netErrorView;
    }

    /**
     * Requests one page of SL balance rows with filter. If viewRefresh is true the list is
     * replaced and the selection reset; if false the page is appended for load-more. totalCount is
     * updated from every successful reply.
     */
    private void loadList(BillViewFilter filter, final boolean viewRefresh) {

        com.orhanobut.logger.Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(filter));
        com.orhanobut.logger.Logger.e("isRefresh---" + viewRefresh);

        StoneApi.getInstance().getBlBalance("DETAIL",
                filter, new ResultCallback() {
                    @Override
                    public void onFailure(Object object, int code) {

                        com.orhanobut.logger.Logger.e(object.toString() + " " + code);
                        listAdapter.loadMoreFail();
                        mRefreshLayout.setRefreshing(false);
                        getBasicActivity().dismissProgressView();
                        // The error view is shown only for a refresh; a failed load-more only
                        // marks the load-more footer as failed.
                        if (viewRefresh) listAdapter.setEmptyView(buildMessageView(object.toString()));
                    }

                    @Override
                    public void onSuccess(Object data) {
                        getBasicActivity().dismissProgressView();
                        String jsonData = data.toString();
                        com.orhanobut.logger.Logger.d(jsonData);
                        ViewListPagSL pagSL = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(jsonData, ViewListPagSL.class);
                        totalCount = pagSL.getCount();
                        List<SLBalanceListVo> mOriginList = pagSL.getList();

                        if (viewRefresh) {

                            // Resetting before appendItems leaves selectedItems empty and
                            // selectAllMode false there, so every new flag starts false.
                            resetSelection();
                            listAdapter.getData().clear();

                            if (mOriginList != null && mOriginList.size() > 0) {
                                appendItems(mOriginList, true, 0);
                                listAdapter.notifyDataSetChanged();
                                // Page one is in, so the next load-more asks for page 2.
                                pageNum = 2;

                            } else {

                                listAdapter.notifyDataSetChanged();
                                listAdapter.setEmptyView(buildMessageView("暂无数据"));
                                listAdapter.loadMoreEnd();
                            }

                            mRefreshLayout.setRefreshing(false);
                        } else {

                            if (mOriginList != null && mOriginList.size() > 0) {
                                // p is the zero-based page index: with pageNum 3, p is 2 and the
                                // new flags go at positions 20 to 29.
                                appendItems(mOriginList, false, pageNum - 1);
                                listAdapter.loadMoreComplete();
                                pageNum++;

                            } else {
                                // An empty page ends load-more, and pageNum is left unchanged.
                                listAdapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }

    /**
     * Records a selection flag for each new row, then gives the rows to the adapter: setNewData
     * when isClear is true, addData otherwise. Flags go at index p * 10 + x, which matches the
     * page size of 10 set by every caller of loadList. selectionFlags must already hold at least p
     * * 10 entries, or the insert throws IndexOutOfBoundsException.
     */
    private void appendItems(List<SLBalanceListVo> originList, boolean isClear, int p) {

        com.orhanobut.logger.Logger.e(selectionFlags.size() + "   " + listAdapter.getData().size());
        if (originList == null || originList.size() == 0) {
            return;
        }

        // When rows were picked one by one, a new row is checked if allSelected is set or if its
        // signId matches a row in selectedItems. Otherwise every new row follows selectAllMode.
        if (selectedItems != null && selectedItems.size() > 0) {

            for (int x = 0; x < originList.size(); x++) {

                if (allSelected) {
                    selectionFlags.add(p * 10 + x, allSelected);
                } else {

                    boolean flag = false;

                    for (int y = 0; y < selectedItems.size(); y++) {
                        if (originList.get(x).getSignId() == selectedItems.get(y).getSignId()) {
                            flag = true;
                        }
                    }

                    selectionFlags.add(p * 10 + x, flag);
                }
            }
        } else {

            for (int x = 0; x < originList.size(); x++) {
                selectionFlags.add(p * 10 + x, selectAllMode);
            }
        }

        // Flags reach the adapter before setNewData or addData redraws the rows, since convert
        // reads a flag for each bound position.
        listAdapter.setSelectionFlags(selectionFlags);

        if (isClear) {
            listAdapter.setNewData(originList);
        } else {
            listAdapter.addData((Collection) originList);
        }

        com.orhanobut.logger.Logger.e(selectionFlags.size() + "   " + listAdapter.getData().size());
    }

    /**
     * Sets the filter to page one, ten rows and the isPublic value for selType, then clears the
     * selection. It loads nothing itself.
     */
    private void reloadWithFilter() {

        billFilter.setPageNum(1);
        billFilter.setPageSize(10);
        billFilter.setIsPublic(selType.equals("pwms_none") ? 0 : 1);
        resetSelection();
    }

    /**
     * Overwrites every existing flag and redraws. Rows loaded later take their flag from
     * selectAllMode in appendItems.
     */
    private void setAllFlags(boolean flag) {

        for (int x = 0; x < selectionFlags.size(); x++) {
            selectionFlags.set(x, flag);
        }

        listAdapter.setSelectionFlags(selectionFlags);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Drops the first entry of selectedItems whose signId equals signId; nothing happens if none
     * matches.
     */
    private void removeFromSelected(int signId) {

        for (int x = 0; x < selectedItems.size(); x++) {

            if (selectedItems.get(x).getSignId().intValue() == signId) {

                selectedItems.remove(x);
                break;
            }
        }
    }

    /**
     * Works like removeFromSelected, but on the select-all exclusions. The caller unboxes the
     * row's signId, which was set when the row was unchecked.
     */
    private void removeFromSelectedAll(int signId) {

        for (int x = 0; x < selectedItemsAll.size(); x++) {

            if (selectedItemsAll.get(x).getSignId().intValue() == signId) {

                selectedItemsAll.remove(x);
                break;
            }
        }
    }

    /**
     * Leaves both modes, empties both lists, sets the count to zero and resets the icon and
     * counter text. The selectionFlags list itself is left as it is.
     */
    private void resetSelection() {

        allSelected = false;
        selectAllMode = false;
        selectedCount = 0;
        selectedItems.clear();
        selectedItemsAll.clear();
        mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
        mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_sl, selectedCount, totalCount));
    }

    /**
     * Requests page pageNum with ten rows for load-more. pageNum only moves forward when the page
     * comes back non-empty.
     */
    private void loadNextPage() {

        billFilter.setPageNum(pageNum);
        billFilter.setPageSize(10);
        billFilter.setIsPublic(selType.equals("pwms_none") ? 0 : 1);

        loadList(billFilter, false);
    }

    /**
     * Resets the filter paging and the selection, then reloads page one, replacing the list.
     */
    private void refreshList() {

        billFilter.setPageNum(1);
        billFilter.setPageSize(10);
        billFilter.setIsPublic(selType.equals("pwms_none") ? 0 : 1);

        resetSelection();
        loadList(billFilter, true);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Takes a new filter from a BillFilter event when its keyword is null or equals selType, so an
     * event can target one selection type or every one. The event's filter object is used as it
     * is, and later paging writes into it.
     */
    @Subscribe
    public void onEventMainThread(BillFilter data) {

        if (data.keyword == null || data.keyword.equals(selType)) {
            billFilter = data.filter;

            reloadWithFilter();
            // reloadWithFilter only prepares the filter and the selection; refreshList repeats
            // those steps and starts the load.
            refreshList();
        }
    }

    /**
     * Binds SLBalanceListVo rows to item_pwms_spot_show and draws each row's check icon from the
     * flag list passed in by the fragment.
     */
    class SpotShowAdapter extends BaseQuickAdapter<SLBalanceListVo, BaseViewHolder> {
        private List<Boolean> selectionFlags;

        public SpotShowAdapter() {
            super(R.layout.item_pwms_spot_show);
        }

        /**
         * Stores the list reference, so later set calls on the fragment's list show up on the next
         * redraw.
         */
        public void setSelectionFlags(List<Boolean> selectionFlags) {
            this.selectionFlags = selectionFlags;
        }

        @Override
        protected void convert(BaseViewHolder helper, SLBalanceListVo item) {

            // Switches the shared row layout to SL rows: block size and volume are hidden, and
            // slab size, height and turns number are shown.
            helper
                    .setGone(R.id.ll_bl_size, false)
                    .setGone(R.id.ll_volume, false)
                    .setGone(R.id.ll_sl_size, true)
                    .setGone(R.id.ll_height, true)
                    .setGone(R.id.tv_turns_no, true);

            // For SL rows the weight label reads as area.
            helper.setText(R.id.tv_label_weight_area, mContext.getResources().getString(R.string.string_pp_label_area));

            // Length and width are rounded half-up to one decimal, height to two and total
            // quantity to three. For example, a length of 1.25 shows as 1.3 and a quantity of
            // 2.0005 as 2.001.
            helper.setText(R.id.tv_block_no, item.getBlockNo())
                    .setText(R.id.tv_turns_no, mContext.getResources().getString(R.string.string_pp_turns_number, item.getTurnsNo()))
                    .setText(R.id.tv_materiel_name, item.getMtlName())
                    .setText(R.id.tv_materiel_type, item.getMtltypeName())
                    .setText(R.id.tv_sl_size, mContext.getResources().getString(R.string.string_pp_sl_size,
                            item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP), item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_height, String.valueOf(item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_weight, String.valueOf(item.getTotalVaQty().setScale(3, BigDecimal.ROUND_HALF_UP)));

            // The icon comes from selectionFlags at this row's adapter position, so
            // setSelectionFlags must run before the first bind. Registering the icon and the
            // picture button as child views sends their clicks to onItemChildClick.
            helper.setImageDrawable(R.id.iv_sel_oval, mContext.getResources().getDrawable(selectionFlags.get(helper.getAdapterPosition()) ? R.drawable.ic_pp_selected : R.drawable.ic_pp_sel_oval));
            helper.addOnClickListener(R.id.iv_sel_oval)
                    .addOnClickListener(R.id.btn_pic);
        }

        /**
         * Maps a bill type code to a label. Empty or null gives "", BILL_BL_CGRK and any unlisted
         * code give the purchase-inbound label, and each other listed code gives its own label.
         */
        private String billTypeName(String billType) {

            if (TextUtils.isEmpty(billType)) {
                return "";
            }

            String operateType = "采购入库";
            switch (billType) {
                case "BILL_BL_CGRK": // 采购入库
                    break;
                case "BILL_BL_PYRK": // 盘盈入库
                    operateType = "盘盈入库";
                    break;
                case "BILL_BL_JGRK": // 加工入库
                    operateType = "加工入库";
                    break;
                case "BILL_BL_XSCK": // 销售出库
                    operateType = "销售出库";
                    break;
                case "BILL_BL_JGCK": // 加工出库
                    operateType = "加工出库";
                    break;
                case "BILL_BL_PKCK": // 盘亏出库
                    operateType = "盘亏出库";
                    break;
                case "BILL_BL_YCCL": // 异常处理
                    operateType = "异常处理";
                    break;
                case "BILL_BL_DB": // 调拨
                    operateType = "调拨";
                    break;
                default:
                    break;
            }
            return operateType;
        }
    }
}
