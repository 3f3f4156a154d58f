/*
 * Shows a paged list of block balances, lets the user tick rows, and submits the ticked set to be
 * shown or withdrawn. Pages arrive through loadData: a refresh, a filter event or a finished
 * submit loads page 1 and replaces the list, while scrolling to the end asks loadNextPage for page
 * pageNo. Selection works in two modes. In pick mode selectedBalances holds the ticked rows; after
 * select-all, selectedBlockNos holds the block numbers the user unticked. selectedStates keeps one
 * tick flag per loaded row and is shared with the adapter, which draws each row's icon from it.
 * initData creates the filter that every later load changes, and initListeners registers on the
 * adapter that initAdapter creates.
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
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.spotShow.PwmsSpotShowPicAct;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.balance.ViewListPag;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.model.perWms.spotShow.SpotShowArr;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.util.Holders.BillFilter;

import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 现货模块：荒料库存界面
 */

public class PwmsEmptyFragment extends PersonalPlateBaseFragment {
    /**
     * Filled by the generated view binder and set back to null by its unbind.
     */
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    @Bind(R.id.btn_to_show)
    TextView mBtnToShowOrCancel;

    @Bind(R.id.btn_sel_all)
    ImageView mBtnSelAll;

    @Bind(R.id.tv_sel_num)
    TextView mTvSelNum;

    /**
     * Inflated once in initErrorView; loadData sets it as the adapter's empty view when a refresh
     * returns no rows.
     */
    ViewGroup netErrorView;
    TextView errorMessageView;
    TextView reloadView;

    /**
     * Chooses the row layout in convert: true shows block size and volume, false shows slab size
     * and height.
     */
    private boolean showBlockSize = true;//荒料
    /**
     * Read in readArguments. With the value pwms_none, queries send isPublic 0 and the button
     * reads 展示; any other value sends isPublic 1 and shows 取消展示.
     */
    private String selType = "";
    private SpotShowAdapter adapter;
    private List<DicStore> storeList = new ArrayList<>();//仓库列表
    /**
     * Set back to 2 after a refresh loads page 1, and raised by one after each extra page that
     * returns rows.
     */
    private int pageNo = 2;//下一页页码
    /**
     * Indexed by adapter position. appendBalances inserts at pageIndex*10+i, so positions line up
     * only while each page holds 10 rows.
     */
    private List<Boolean> selectedStates = new ArrayList<>();
    /**
     * Pick mode only: the ticked rows, matched later by did.
     */
    private List<BlBalance> selectedBalances = new ArrayList<>();
    private List<BlBalance> loadedBalances = new ArrayList<>();
    /**
     * Select-all mode only: block numbers the user unticked, sent as the exclusion list on submit.
     */
    private List<String> selectedBlockNos = new ArrayList<>();
    private SystemUser currentUser;

    /**
     * Row count reported by the server for the whole query, not just the rows loaded so far.
     */
    private int totalCount = 0;//总笔数
    private int selectedCount = 0;
    private boolean allSelected = false;
    /**
     * allSelected only tracks whether selectedCount equals totalCount and drives the icon.
     * selectAllMode stays true after select-all even while single rows are unticked.
     */
    private boolean selectAllMode = false;//全选-true,点选-false

    private BillViewFilter filter;

    /**
     * Fetches up to 10000 warehouse entries. The cached table is replaced only when the response
     * has at least one entry, so an empty list keeps the old cache; a failure is only logged.
     */
    private void loadStoreList() {
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse", new ResultCallback() {
            @Override
            public void onFailure(Object result, int statusCode) {
                Logger.e(result.toString());
            }

            @Override
            public void onSuccess(Object result) {
                String dicList = JsonHelper.parseListField(result.toString());
                List<DicStore> dicStores = (List<DicStore>) GsonHolder.getGson().fromJson(dicList, new TypeToken<List<DicStore>>() {
                }.getType());
                if (dicStores != null && dicStores.size() > 0) {
                    // Deleting before inserting leaves the table with just the latest list instead
                    // of appending duplicates.
                    PwmsDao.getInstance().deleteAll(PwmsEmptyFragment.this.getBasicActivity().getApplicationContext(), "tb_store_list");
                    PwmsDao.getInstance().insertStoreList(PwmsEmptyFragment.this.getBasicActivity().getApplicationContext(), dicStores);
                }
            }
        });

    }

    /**
     * The reload link reloads page 1, which also clears any selection.
     */
    private void initErrorView() {
        netErrorView = (ViewGroup) LayoutInflater.from(getBasicActivity()).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) netErrorView.findViewById(R.id.tv_field_message);
        reloadView = (TextView) netErrorView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });
    }

    /**
     * Clears the mode flags, the counter and both selection lists, then redraws the icon and the
     * counter text using the current totalCount.
     */
    private void resetSelection(){
        allSelected = false;
        selectAllMode = false;
        selectedCount = 0;

        selectedBalances.clear();
        selectedBlockNos.clear();

        mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
        mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, selectedCount, totalCount));
    }

    /**
     * Changes the shared filter in place. A page size of 10 matches the pageIndex*10 arithmetic in
     * appendBalances.
     */
    private void loadNextPage(){
        filter.setPageNum(pageNo);
        filter.setPageSize(10);
        filter.setIsPublic(!selType.equals("pwms_none")?1:0);
        loadData(filter, false);
    }

    /**
     * The selection is reset before the request, so picks made on the old list do not carry over
     * to the new one.
     */
    private void reloadFirstPage() {//刷新
        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setIsPublic(!selType.equals("pwms_none") ? 1 : 0);
        resetSelection();
        loadData(filter, true);
    }

    @Override
    protected void initViews() {

    }

    /**
     * 初始化列表RecycleAdapter
     */
    @Override
    protected void initAdapter() {

        // Shows 0 of 0 until the first response sets totalCount.
        mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, 0, 0));
        mBtnToShowOrCancel.setText(selType.equals("pwms_none") ? "展示" : "取消展示");

        mRecycleList.setLayoutManager(new LinearLayoutManager(getBasicActivity().getApplicationContext()));

        adapter = new SpotShowAdapter();
        mRecycleList.setAdapter(adapter);

        // The load-more callback is tied to the RecyclerView and fetches the next page when the
        // list is scrolled to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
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
        initErrorView();
    }

    /**
     * The filter is created here, so loadNextPage, reloadFirstPage and submitSpotShow can only run
     * after this method. The first load is a refresh.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadStoreList();
        filter = new BillViewFilter();

        filter.setPageNum(1);
        filter.setPageSize(10);
        filter.setIsPublic(!selType.equals("pwms_none") ? 1 : 0);
        loadData(filter, true);
    }

    @Override
    protected void initListeners() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter lapter, View view, int position) {
            }
        });
        // Receives the iv_sel_oval and btn_pic taps that convert registers on each row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter lapter, View view, int position) {
                PwmsEmptyFragment.this.onItemChildClick(lapter, view, position);
            }
        });

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Example of select-all: totalCount 25 with 10 rows loaded gives a count of 25 and ticks the
     * 10 loaded rows. Later pages are ticked by appendBalances because selectAllMode is true and
     * there are no exclusions yet.
     */
    @OnClick({R.id.btn_sel_all, R.id.btn_to_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sel_all:
                if (allSelected) {//取消全选
                    mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
                    allSelected = false;

                    selectAllMode = false;

                    selectedBlockNos.clear();
                    selectedBalances.clear();
                    setAllItemsSelected(allSelected);
                    selectedCount = 0;

                    mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, selectedCount, totalCount));
                } else {//全选
                    mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_selected));
                    allSelected = true;

                    selectAllMode = true;

                    // Both lists are emptied because a fresh select-all starts with no exclusions
                    // and no individual picks.
                    selectedBalances.clear();
                    selectedBlockNos.clear();
                    setAllItemsSelected(allSelected);
                    selectedCount = totalCount;

                    mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, selectedCount, totalCount));
                }

                break;
            case R.id.btn_to_show:
                Logger.e(selectAllMode + "------nnnnn");

                // At most one list has entries. selectedBalances only grows in pick mode,
                // selectedBlockNos only grows in select-all mode, and every mode switch clears
                // both.
                List<SpotShowArr> selected = new ArrayList<>();//点选
                List<SpotShowArr> noSelected = new ArrayList<>();//点选剔除

                for (int i = 0; i < selectedBalances.size(); i++) {
                    SpotShowArr spotShowArr = new SpotShowArr();
                    spotShowArr.setBlockNo(selectedBalances.get(i).getBlockNo());
                    spotShowArr.setMtlName(selectedBalances.get(i).getMtlName());
                    selected.add(spotShowArr);
                }

                for (int i = 0; i < selectedBlockNos.size(); i++) {
                    SpotShowArr spotShowArr2 = new SpotShowArr();
                    spotShowArr2.setBlockNo(selectedBlockNos.get(i));
                    noSelected.add(spotShowArr2);
                }
                Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(selected));
                Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(noSelected));
                submitSpotShow(selected, noSelected);


                break;
        }
    }

    /**
     * Only the tapped position changes, and only if it has a flag. Example in select-all mode with
     * 25 rows: unticking a row adds its block number to the exclusions, drops the count to 24 and
     * clears the icon. Ticking it again removes the exclusion and brings the count back to 25,
     * which sets allSelected again. Ticking all 25 one by one in pick mode also sets allSelected,
     * but selectAllMode stays false, so submit sends the sel mode.
     */
    private void onItemChildClick(BaseQuickAdapter lapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_sel_oval://单选
                BlBalance balance = (BlBalance) lapter.getItem(position);

                for (int i = 0; i < selectedStates.size(); i++) {//点选
                    if (i == position) {
                        if (selectedStates.get(i)) {
                            selectedStates.set(position, false);

                            if (selectAllMode) {
                                selectedBlockNos.add(balance.getBlockNo());
                            } else {
                                this.removeByDid(balance.getDid());
                            }

                            selectedCount--;
                        } else {
                            selectedStates.set(position, true);

                            if (selectAllMode) {
                                selectedBlockNos.remove(balance.getBlockNo());
                            } else {
                                selectedBalances.add(balance);
                            }

                            selectedCount++;
                        }

                        if (selectedCount != totalCount) {
                            allSelected = false;
                            mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
                        } else {
                            allSelected = true;
                            mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_selected));
                        }

                        mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, selectedCount, totalCount));

                        Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(selectedBalances));
                    }
                }

                // The adapter is given the same list object, so the redraw reads the updated flag.
                adapter.setSelectedFlags(selectedStates);
                lapter.notifyDataSetChanged();
                break;
            case R.id.btn_pic:
                startActivity(new Intent(getBasicActivity(), PwmsSpotShowPicAct.class));
                break;
        }
    }

    /**
     * Removes only the first balance whose did matches, then stops, because removing an element
     * shifts the later indices.
     */
    private void removeByDid(int did) {
        for (int i = 0; i < selectedBalances.size(); i++) {
            if (selectedBalances.get(i).getDid() == did) {
                selectedBalances.remove(i);
                break;
            }
        }
    }

    /**
     * 接收查询条件
     */
    @Subscribe
    public void onEventMainThread(BillFilter billFilter) {
        // Clears the selection the same way resetSelection does, then adopts the filter carried by
        // the event.
        allSelected = false;
        selectAllMode = false;
        selectedCount = 0;

        selectedBalances.clear();
        selectedBlockNos.clear();

        mBtnSelAll.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pp_sel_oval));
        mTvSelNum.setText(context.getResources().getString(R.string.string_pwms_sel_num_bl, selectedCount, totalCount));

        filter = billFilter.filter;

        Logger.e(selType + "      ////////////");
        // reloadFirstPage then sets page 1, size 10 and isPublic on the adopted filter, overriding
        // any values the event set for them.
        reloadFirstPage();

    }

    /**
     * Returns the one shared error view after setting its message.
     */
    protected View showErrorMessage(String msg) {
        errorMessageView.setText(msg);
        return netErrorView;
    }

    /**
     * 提交展示/取消展示
     */
    private void submitSpotShow(final List<SpotShowArr> selected, final List<SpotShowArr> noSelected ) {
        // Sends the mode all or sel, the flag 1 when selType is pwms_none and 0 otherwise (the
        // opposite of the query's isPublic), the filter with page 1 and size 1000000, and both
        // lists. On success the reply is shown as a toast and page 1 is reloaded, which sets the
        // page size back to 10.
        filter.setPageNum(1);
        filter.setPageSize(1000000);
        StoneApi.getInstance().getPublicStock(selectAllMode ? "all" : "sel", selType.equals("pwms_none") ? 1 : 0, "BL",
            filter, noSelected, selected, new ResultCallback() {
                @Override
                public void onFailure(Object result, int statusCode) {
                    String errMsg = result.toString();
                    PwmsEmptyFragment.this.onErrorLog(errMsg, statusCode);
                }

                @Override
                public void onSuccess(Object result) {
                    String msg = result.toString();
                    Logger.d(msg);
                    PwmsEmptyFragment.this.showToast(msg);

                    reloadFirstPage();
                }
            });

    }

    /**
     * totalCount is updated from every response, whether it is a refresh or a load-more. On
     * failure, load-more is marked failed and the refresh spinner is stopped, because one handler
     * serves both kinds of request.
     */
    private void loadData(BillViewFilter filter, final boolean isRefresh) {

        Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(filter));

        Logger.e("isRefresh---"+isRefresh);

        StoneApi.getInstance().getBlBalanceUnused("DETAIL", filter, new ResultCallback() {
            @Override
            public void onFailure(Object result, int statusCode) {
                Logger.e(result.toString() + " " + statusCode);
                adapter.loadMoreFail();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object result) {
                String ret = result.toString();
                Logger.d(ret);
                ViewListPag pageBalanceBl = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(ret, ViewListPag.class);
                totalCount = pageBalanceBl.getCount();
                List<BlBalance> list = pageBalanceBl.getList();//当前页面的数据列表

                // A refresh clears the loaded rows and the adapter data, then appends the new page
                // at index 0. An empty page shows 暂无数据 as the empty view and ends load-more.
                if (isRefresh) {
                    loadedBalances.clear();//加载到的荒料库存列表
                    adapter.getData().clear();

                    if (list != null && list.size() > 0) {
                        appendBalances(list, true, 0);
                        adapter.notifyDataSetChanged();
                        pageNo = 2;//下一页码
                    } else {
                        adapter.notifyDataSetChanged();
                        View emptyView = showErrorMessage("暂无数据");
                        adapter.setEmptyView(emptyView);
                        adapter.loadMoreEnd();
                    }

                    mRefreshLayout.setRefreshing(false);
                } else {
                    if (list != null && list.size() > 0 ) {
                        // The page offset is pageNo - 1. Example: pageNo 3 places the rows at
                        // positions 20 to 29, and pageNo then becomes 4.
                        appendBalances(list, false, pageNo - 1);
                        adapter.loadMoreComplete();
                        pageNo++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * Only rows already loaded are flagged here; appendBalances flags pages that arrive later.
     */
    private void setAllItemsSelected(boolean isAllSelected) {
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.set(i, isAllSelected);
        }
        adapter.setSelectedFlags(selectedStates);
        adapter.notifyDataSetChanged();
    }

    /**
     * 追加荒料库存并设置选中状态
     */
    private void appendBalances(List<BlBalance> balances, boolean isNew, int pageIndex) {
        /*--- 数据汇总 ---*/
        Logger.e(selectedStates.size() + "   " + adapter.getData().size());
        // A null or empty page returns before anything is recorded. List.add with an index
        // requires pageIndex*10 to be no larger than the current size of selectedStates.
        if (balances == null || balances.size() == 0) return;
        loadedBalances.addAll(balances);

        /*--- 默认选中状态 ---*/
        if (selectedBalances != null && selectedBalances.size() > 0) {
            // With picks present, a new row is ticked when allSelected is set or when its did
            // matches a picked balance.
            for (int i = 0; i < balances.size(); i++) {
                if (allSelected) {
                    selectedStates.add(pageIndex * 10 + i, allSelected);
                } else {
                    boolean sel = false;
                    for (int n = 0; n < selectedBalances.size(); n++) {
                        if (balances.get(i).getDid() == selectedBalances.get(n).getDid()) {
                            sel = true;
                        }
                    }
                    selectedStates.add(pageIndex * 10 + i, sel);
                }
            }
        } else {
            // With no picks, a row is ticked only in select-all mode and only if its block number
            // is not excluded, so in pick mode every new row starts unticked.
            for (int i = 0; i < balances.size(); i++) {
                selectedStates.add(pageIndex * 10 + i, selectAllMode && !selectedBlockNos.contains(balances.get(i).getBlockNo()));
            }
        }

        adapter.setSelectedFlags(selectedStates);
        // The first page replaces the adapter data; later pages are appended.
        if (isNew) {
            adapter.setNewData(balances);
        } else {
            adapter.addData((Collection) balances);
        }
        Logger.e(selectedStates.size() + "   " + adapter.getData().size());
    }

    /**
     * Later code compares selType against pwms_none, so it must be set here before initAdapter and
     * initData use it.
     */
    @Override
    protected void readArguments() {
        selType = getArguments().getString("pwms_sel_type");
        currentUser = getBasicActivity().getCurrentLoginUser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwms_spot_show;
    }

    /**
     * Renders one balance per row. Its flags list is the same object as selectedStates, so a
     * change to either is seen by both.
     */
    class SpotShowAdapter extends BaseQuickAdapter<BlBalance, BaseViewHolder> {
        private List<Boolean> selectedFlags;

        public SpotShowAdapter() {
            super(R.layout.item_pwms_spot_show);
        }

        public void setSelectedFlags(List<Boolean> selectedFlags) {
            this.selectedFlags = selectedFlags;
        }

        /**
         * Each row's icon is read from selectedFlags at its adapter position, so there must be a
         * flag for every position that is drawn.
         */
        @Override
        protected void convert(BaseViewHolder helper, BlBalance item) {
            /**荒料库存字段*/
            helper.setGone(R.id.ll_bl_size, showBlockSize)
                    .setGone(R.id.ll_volume, showBlockSize)
                    .setGone(R.id.ll_sl_size, !showBlockSize)
                    .setGone(R.id.ll_height, !showBlockSize);

            // The label reads weight in block mode and area otherwise.
            helper.setText(R.id.tv_label_weight_area, mContext.getResources().getString(showBlockSize ? R.string.string_pp_label_weight : R.string.string_pp_label_area));

            // Length and width are rounded half up to one decimal, height to two, and volume and
            // weight to three; for example 2.35 shown to one decimal becomes 2.4.
            helper.setText(R.id.tv_block_no, item.getBlockNo())//荒料编号
                    .setText(R.id.tv_materiel_name, item.getMtlName())//荒料品种
                    .setText(R.id.tv_materiel_type, item.getMtltypeName())//材料子类
                    .setText(R.id.tv_bl_size, mContext.getResources().getString(R.string.string_pp_size, item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP),
                            item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP), item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))//尺寸
                    .setText(R.id.tv_volume, String.valueOf(item.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP)))//立方
                    .setText(R.id.tv_weight, String.valueOf(item.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)));//重量

            /*--- 回显选中状态 ---*/
            helper.setImageDrawable(R.id.iv_sel_oval, mContext.getResources().getDrawable(selectedFlags.get(helper.getAdapterPosition()) ? R.drawable.ic_pp_selected : R.drawable.ic_pp_sel_oval));

            // These two child views send their taps to the adapter's child-click listener, which
            // passes them on to onItemChildClick.
            helper.addOnClickListener(R.id.iv_sel_oval)
                    .addOnClickListener(R.id.btn_pic);
        }

        /**
         * An empty or null code gives an empty string. BILL_BL_CGRK and any unknown code fall back
         * to 采购入库.
         */
        private String getBillTypeName(String typeCode) {
            if (TextUtils.isEmpty(typeCode)) return "";

            String typeName = "采购入库";

            switch (typeCode) {
                case "BILL_BL_JGRK":
                    typeName = "加工入库";
                    break;
                case "BILL_BL_PYRK":
                    typeName = "盘盈入库";
                    break;

                case "BILL_BL_XSCK":
                    typeName = "销售出库";
                    break;
                case "BILL_BL_JGCK":
                    typeName = "加工出库";
                    break;
                case "BILL_BL_PKCK":
                    typeName = "盘亏出库";
                    break;

                case "BILL_BL_YCCL":
                    typeName = "异常处理";
                    break;
                case "BILL_BL_DB":
                    typeName = "调拨";
                    break;
                case "BILL_BL_CGRK":
                default:
                    break;
            }

            return typeName;
        }
    }
}
