/*
 * Shows and edits one transfer bill inside the warehouse. The header picks the outbound store, the
 * inbound store and the bill date, and the list shows detail items grouped by material name, block
 * number and turns number. A bottom bar switches between save, edit, submit, confirm, cancel and
 * delete. A bill id from the intent is loaded from the server into billHead and detailGroups; with
 * no status in the intent the screen starts in edit mode for a new bill. detailGroups,
 * selectedBalances and billHead are shared by all handlers: each change to the groups is followed
 * by updateTotals, which writes counts and areas back into billHead, and saving flattens the
 * groups into one list again. Picker screens answer through onActivityResult, keyed by the three
 * request codes.
 */
package com.belrenix.www.appstonemarket.activity.perWms.allocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import app.net.http.request.callback.ResultCallback;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.perWms.PerPlateTotalLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelSLAct;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SlBalance;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillVoSL;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillHead;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 仓内调拨 - 单据详情
 */
public class PerWmsAllocationSLAct extends PerPlateBaseActivity {

    /**
     * Request codes for the outbound-store picker, the inbound-store picker and the balance
     * selection screen. onActivityResult switches on them, so they must stay distinct.
     */
    private final int reqCodeOutStore = 1;
    private final int reqCodeInStore = 2;
    private final int reqCodeSelect = 3;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.ll_pp_total)
    PerPlateTotalLayout mLLTotal;

    private String pageTitle;
    /**
     * -1 means no saved bill yet. reloadBill skips loading in that case, and saveAllocation
     * replaces it with the id the server returns.
     */
    private int billId = -1;
    /**
     * Status from the intent. -1 marks a new bill, which is editable and hides the bar. 0 picks
     * button set 2; any other value picks set 5.
     */
    private int billStatus = -1;
    /**
     * Read by the date click, the back handler and both adapters to decide whether editing and
     * delete controls apply. After the intent is read, it changes only through setEditMode.
     */
    private boolean isEditMode = false;

    /**
     * Bill type key sent with every load, save, update, confirm, unconfirm and delete request.
     */
    private String billType = "BILL_SL_DB";
    private SLBillHead billHead = new SLBillHead();
    /**
     * Each inner list holds items that share material name, block number and turns number, and is
     * one row of the outer adapter. reloadBill and handleSelectResult replace this field with new
     * lists, so they must hand the new outer list to the adapter with setNewData.
     */
    List<List<SLBillDtlItem>> detailGroups = new ArrayList<List<SLBillDtlItem>>();

    /**
     * Balances last returned by the selection screen. They are sent back to it when it is opened
     * again, and removeBalance trims them when a detail is deleted here.
     */
    private List<SlBalance> selectedBalances = new ArrayList<>();
    /**
     * Outbound store sent to the selection screen. It is filled from the store picker result or
     * from the loaded bill head.
     */
    private DicStore outStore = new DicStore();

    PlateDetailAdapter adapter;
    private AllocationHeaderView headerView;

    @Override public int getContentViewID() { return R.layout.activity_pp_allocation_detail; }

    @Override
    protected boolean useEventBus() { return false; }

    @Override
    protected void readIntentExtras() {
        final Intent intent = getIntent();
        pageTitle = intent.getStringExtra("pp_third_list_title");
        billId = intent.getIntExtra("pwms_bill_id", -1);
        billStatus = intent.getIntExtra("pwms_bill_status", -1);

        // No status in the intent means a new bill, so the screen starts editable.
        isEditMode = billStatus == -1;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(pageTitle);
    }

    @Override
    protected void initView() {
        adapter = new PlateDetailAdapter();
        adapter.setNewData(detailGroups);

        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycleList.setAdapter(adapter);

        // 按钮条
        mLLTotal.setVisibility(billStatus == -1 ? View.GONE : View.VISIBLE);
        mLLTotal.setStatusFlags(false, false, false, true);
        // Button set chosen from the status: -1 gives 0 (the bar is hidden anyway), 0 gives 2, and
        // any other status gives 5. The same numbers come back as btnStatus in the bar's click
        // callbacks.
        mLLTotal.setBtnShow(billStatus == -1 ? 0 : (billStatus == 0 ? 2 : 5));

        // Must run after the adapter exists, because the header is added to it and setEditMode
        // notifies it.
        initHeaderView();
    }

    /**
     * 加载头部布局并初始化
     */
    private void initHeaderView(){
        // Inflated without a parent and then added to the adapter as its header, so it scrolls
        // with the list and counts in getHeaderLayoutCount.
        final View headView = LayoutInflater.from(this).inflate(R.layout.layout_per_plate_allocation_header, null);
        headerView = new AllocationHeaderView(headView);
        headerView.mBtnScanSel.setText(getResources().getString(R.string.string_pp_sel_storage));
        headerView.mBtnAddMateriel.setVisibility(View.GONE);
        // Applies the starting mode to the header buttons now that headerView exists.
        setEditMode(isEditMode);
        headerView.setListener(new AllocationHeaderView.AllocationHeaderListener() {
            @Override public void onStoreAddClick(final int type) {
                // Picking a new outbound store clears all details in onActivityResult. So when a
                // store is already shown and details exist, the user must confirm first; type 2,
                // the inbound store, opens the picker at once.
                if (type == 1 && !isTextEmpty(headerView.mTvOutStore) && detailGroups.size() > 0){
                    DialogManager.getInstance().showDualActionDialog(PerWmsAllocationSLAct.this, "提示", "修改调出仓库会清空已选的物料信息，是否确认修改？", new View.OnClickListener() {
                        @Override public void onClick(View v) { }
                    }, new View.OnClickListener() {
                        @Override public void onClick(View v) {openStoreManage(type);
                        }
                    });
                } else {
                    openStoreManage(type);
                }
            }

            @Override public void onScanClick() {
                // Balances are chosen from the outbound store, so one must be set before
                // selecting.
                if (isTextEmpty(headerView.mTvOutStore)){
                    toast("请先选择调出仓库");
                } else {
                    // Sends the current store, the bill date text and the previous picks; the
                    // answer arrives as reqCodeSelect and is handled in handleSelectResult.
                    startActivityForResult(new Intent(PerWmsAllocationSLAct.this, PerPlateSelSLAct.class)
                            .putExtra("pwms_dic_store", outStore)
                            .putExtra("pwms_bill_date", headerView.mTvBillDate.getText().toString())
                            .putExtra("pwms_sel_date", (Serializable) selectedBalances)
                            .putExtra("pwms_is_define_store", true)
                            , reqCodeSelect);
                }
            }

            @Override public void onBillDateClick() {
                //只有在编辑状态才能操作
                if (isEditMode){
                    showBillDatePicker();
                }
            }
        });

        adapter.addHeaderView(headView);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving only in edit mode, and only when a store name or any detail is
        // present; otherwise it closes at once.
        if (isEditMode && ( !isTextEmpty(headerView.mTvInStore) || !isTextEmpty(headerView.mTvOutStore) || detailGroups.size() > 0)){
            DialogManager.getInstance().showDualActionDialog(this, "提示", "您尚有未保存的编辑内容，确定退出吗?", new View.OnClickListener() {
                @Override
                public void onClick(View v) { }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void setListener() {
        // The same position is used for getItem and for detailGroups.remove, so both refer to the
        // same group.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
                final List<SLBillDtlItem> group = (List<SLBillDtlItem>) adapter.getItem(position);
                if (view.getId() == R.id.iv_pp_sl_edit) {
                    // 编辑
                } else if (view.getId() == R.id.iv_pp_sl_del){
                    DialogManager.getInstance().showDualActionDialog(PerWmsAllocationSLAct.this, "提示", "确定要删除该物料信息吗?", new View.OnClickListener() {
                        @Override public void onClick(View v) { }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each item of the removed group is also dropped from
                            // selectedBalances, so it is no longer sent to the selection screen as
                            // picked.
                            for (int i = 0; i < group.size(); i++) {
                                SLBillDtlItem item = group.get(i);
                                // 找到对应的列表数据，并移除
                                removeBalance(item.getDid());
                            }
                            // The group is removed before the totals are recomputed, so billHead
                            // and the bar match the remaining groups.
                            detailGroups.remove(position);
                            updateTotals(detailGroups);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        // 按钮保存回调
        mLLTotal.setOnSaveListener(new PerPlateTotalLayout.OnButtonClickListener() {
            @Override
            public void onMidClick(int btnStatus) {
                // 删除
                if (btnStatus == 2){
                    confirmDelete();
                }
            }

            @Override
            public void onRightClick(int btnStatus) {
                // btnStatus is the set last given to setBtnShow: 5 after a confirmed transfer, 0
                // for a new bill, 2 for a saved bill, and 3 while a saved bill is being edited.
                if (btnStatus == 5){
                    // 取消调拨
                    cancelAllocation();
                } else if (btnStatus == 0){
                    // 保存单据
                    saveAllocation();
                } else if (btnStatus == 2){
                    // 确认调拨
                    confirmAllocation();
                } else if (btnStatus == 3){
                    // Set 3 means an existing bill is being edited, so it is updated rather than
                    // created.
                    submitAllocation();
                }
            }

            @Override
            public void onLeftClick(int btnStatus) {
                // 编辑
                if (btnStatus == 2){
                    // Switches to set 3, where the right button submits the update and the left
                    // one discards it.
                    mLLTotal.setBtnShow(3);
                    setEditMode(true);
                } else if (btnStatus == 3){
                    // Discarding edits reloads the saved bill from the server, forgets the current
                    // picks and returns to read-only set 2.
                    reloadBill();
                    selectedBalances.clear();
                    mLLTotal.setBtnShow(2);
                    setEditMode(false);
                } else if (btnStatus == 4){
                    // Set 4 is handled the same way as set 3.
                    reloadBill();
                    selectedBalances.clear();
                    mLLTotal.setBtnShow(2);
                    setEditMode(false);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads only when an id was passed; a new bill stays empty.
        reloadBill();
    }

    /**
     * 加载单据详情
     */
    private void reloadBill(){
        // 没有id，则不加载
        if (billId == -1){return;}

        // A successful reply replaces billHead and detailGroups wholesale, then refills outStore
        // and the header texts from the head.
        StoneApi.getInstance().loadBill(billType, billId, new ResultCallback() {

            // Failures are only logged, so the screen keeps what it already shows.
            @Override public void onFailure(Object error, int code) { com.orhanobut.logger.Logger.d(error.toString() + " " + code); }

            @Override
            public void onSuccess(Object data) {
                final String json = data.toString();
                com.orhanobut.logger.Logger.d(json);
                final BillVoSL billParam = GsonHolder.getGson().fromJson(json, BillVoSL.class);
                if (billParam != null){
                    billHead = billParam.getBillHead();
                    // groupDetails builds new lists, which is why the new outer list is passed to
                    // the adapter further down.
                    detailGroups = groupDetails(billParam.getBillDtl());
                    updateTotals(detailGroups);

                    // outStore is rebuilt from the head, so a later selection request sends the
                    // saved store.
                    outStore.setId(billHead.getWhsId());
                    outStore.setName(billHead.getWhsName());

                    headerView.mTvOutStore.setText(billHead.getWhsName());
                    headerView.mTvInStore.setText(billHead.getWhsInName());
                    headerView.mTvBillDate.setText(billHead.getBillDate());

                    adapter.setNewData(detailGroups);
                }
            }
        });
    }

    /**
     * 判断选择的日期和已选物料的入库时间比较,选择的日期不能小于已选物料的入库时间
     *
     * @param billDate 需要变更成的单据日期
     * @return 是否可以将当前单据日期设置为用户选择的日期
     */
    private boolean canUseBillDate(String billDate){
        // Each group is checked through its first item only, and an empty group list passes. One
        // group whose receipt date is a day after billDate is enough to return false.
        for (int i = 0; i < detailGroups.size(); i++) {
            if (!isDateOnOrAfter(billDate, detailGroups.get(i).get(0).getReceiptDate())){
                return false;
            }
        }
        return true;
    }

    /**
     * 比较两个日期的大小
     *
     * @param todayStr 需要变更成的单据日期
     * @param outStoreDate 明细的入库时间
     * @return 单据日期是否大于等于明细的入库时间
     */
    private boolean isDateOnOrAfter(String todayStr, String outStoreDate) {
        // Both strings must split on '-' into at least three numeric parts, or parseInt or the
        // array index throws.
        String[] todayArrays = todayStr.split("-");
        //变更的年份
        int todayYear = Integer.parseInt(todayArrays[0]);
        //变更的月份
        int todayMonth = Integer.parseInt(todayArrays[1]);
        //变更的日期
        int todayDay = Integer.parseInt(todayArrays[2]);

        String[] outStoreDateArray = outStoreDate.split("-");
        //入库的年份
        int outStoreDateYear = Integer.parseInt(outStoreDateArray[0]);
        //入库的月份
        int outStoreDateMonth = Integer.parseInt(outStoreDateArray[1]);
        //入库的日期
        int outStoreDateDay = Integer.parseInt(outStoreDateArray[2]);
        // Compares year, then month, then day as integers, so an unpadded part such as 5 equals
        // 05. Equal dates fall through and return true.
        if (todayYear < outStoreDateYear) {
            return false;
        } else if (todayYear == outStoreDateYear) {
            if (todayMonth < outStoreDateMonth) {
                return false;
            } else if (todayMonth == outStoreDateMonth) {
                if (todayDay < outStoreDateDay) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 提交调拨
     */
    private void submitAllocation(){
        // Needs at least one group; it then updates the existing bill with the flattened details.
        if (detailGroups.size() <= 0){
            toast("请先添加物料再保存");
            return;
        }

        // billHead already holds the totals written by updateTotals and the stores set in
        // onActivityResult.
        StoneApi.getInstance().updateSlBill(billType, billHead, flattenDetails(detailGroups), null, new ResultCallback() {

            @Override public void onFailure(Object error, int code) { com.orhanobut.logger.Logger.e(error.toString() + " " + code); handleRequestError(error.toString(), code); }

            @Override
            public void onSuccess(Object data) {
                // On success the saved bill is reloaded and the screen returns to read-only set 2.
                reloadBill();
                mLLTotal.setBtnShow(2);
                setEditMode(false);
            }
        });
    }

    /**
     * 确认调拨
     */
    private void confirmAllocation(){
        // Confirms by id only, without sending current edits. On success the bar moves to set 5,
        // where the right button cancels the transfer.
        StoneApi.getInstance().confirmBill(billType, billId, new ResultCallback() {

            @Override public void onFailure(Object error, int code) { com.orhanobut.logger.Logger.e(error.toString() + " " + code); handleRequestError(error.toString(), code); }

            @Override
            public void onSuccess(Object data) {
                com.orhanobut.logger.Logger.d(data.toString());
                toast("调拨成功");
                mLLTotal.setBtnShow(5);
            }
        });
    }

    /**
     * 删除单据
     */
    private void confirmDelete(){
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定要删除该单据吗?", new View.OnClickListener() {
            @Override public void onClick(View v) { }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the screen closes, since the bill is gone.
                StoneApi.getInstance().deleteBill(billType, billId, new ResultCallback() {
                    @Override public void onFailure(Object error, int code) { com.orhanobut.logger.Logger.e(error.toString() + " " + code); handleRequestError(error.toString(), code); }
                    @Override
                    public void onSuccess(Object data) {
                        com.orhanobut.logger.Logger.d(data.toString());
                        toast("删除成功");
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 取消调拨
     */
    private void cancelAllocation(){
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定要取消调拨该单据吗?", new View.OnClickListener() {
            @Override public void onClick(View v) { }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unconfirming returns the bar to set 2 and read-only mode without reloading the
                // bill.
                StoneApi.getInstance().unConfirmBill(billType, billId, new ResultCallback() {
                    @Override public void onFailure(Object error, int code) { com.orhanobut.logger.Logger.e(error.toString() + " " + code); handleRequestError(error.toString(), code); }
                    @Override
                    public void onSuccess(Object data) {
                        com.orhanobut.logger.Logger.d(data.toString());
                        toast("取消成功");
                        mLLTotal.setBtnShow(2);
                        setEditMode(false);
                    }
                });
            }
        });
    }

    /**
     * 保存单据
     */
    private void saveAllocation(){
        // Checks in order that the inbound store is set, at least one detail exists and the two
        // stores differ. The first failed check shows a toast and stops.
        if (isTextEmpty(headerView.mTvInStore)){
            toast("请先选择调入仓库再保存");
            return;
        }

        // 判断是否有选择物料
        if (detailGroups.size() <= 0){
            toast("请先添加物料再保存");
            return;
        }

        // Stores are compared by their displayed names, not by id.
        if (headerView.mTvInStore.getText().toString().equals(headerView.mTvOutStore.getText().toString())){
            toast("调入仓库和调出仓库应不一致，请重新选择调入仓库");
            return;
        }

        StoneApi.getInstance().saveSlBill(billType, billHead, flattenDetails(detailGroups), null, new ResultCallback() {

            @Override public void onFailure(Object error, int code) { com.orhanobut.logger.Logger.e(error.toString() + " " + code); handleRequestError(error.toString(), code); }

            @Override
            public void onSuccess(Object data) {
                final String json = data.toString();
                com.orhanobut.logger.Logger.d(json);
                final BillVoSL billParam = GsonHolder.getGson().fromJson(json, BillVoSL.class);

                // The new bill's id from the reply becomes billId, so reloadBill and later confirm
                // or delete act on it.
                billId = billParam.getBillHead().getBillid();
                reloadBill();
                mLLTotal.setBtnShow(2);
                setEditMode(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case reqCodeOutStore:
                    // A new outbound store drops every detail and pick and resets the totals,
                    // since those items came from the old store.
                    outStore = (DicStore)data.getSerializableExtra("pwms_dic_store");
                    headerView.mTvOutStore.setText(outStore.getName());
                    billHead.setWhsId(outStore.getId());
                    billHead.setWhsName(outStore.getName());

                    detailGroups.clear();
                    selectedBalances.clear();
                    updateTotals(detailGroups);
                    adapter.notifyDataSetChanged();
                    break;
                case reqCodeInStore:
                    final DicStore inStore = (DicStore)data.getSerializableExtra("pwms_dic_store");
                    headerView.mTvInStore.setText(inStore.getName());
                    // Only the head and the label change; the details stay, since they were chosen
                    // from the outbound store.
                    billHead.setWhsInId(inStore.getId());
                    billHead.setWhsInName(inStore.getName());
                    adapter.notifyDataSetChanged();
                    break;
                case reqCodeSelect:
                    handleSelectResult(data);
                    break;
            }
        }
    }

    /**
     * 处理选择返回结果
     *
     * @param data 返回值
     */
    private void handleSelectResult(Intent data){
        // Read only when the pick list is non-empty, where it is iterated, so the selection screen
        // must send it in that case.
        final List<Integer> removedIds = data.getIntegerArrayListExtra("pwms_remove_id");

        final List<SlBalance> pickedBalances = (List<SlBalance>)data.getSerializableExtra("pwms_sel_date");
        final List<SLBillDtlItem> needToAdd = new ArrayList<>();

        // An absent or empty pick list leaves everything unchanged, including any removals.
        if (pickedBalances != null && pickedBalances.size() > 0){
            // The picks replace the stored selection, and each one is copied field by field into a
            // new detail item.
            selectedBalances = pickedBalances;
            // 将SlBalance转换为SLBillDtlItem
            for (SlBalance balance : pickedBalances){
                final SLBillDtlItem item = new SLBillDtlItem();
                item.setDid(balance.getDid());
                item.setQty(balance.getQty());
                item.setMtlId(balance.getMtlId());
                item.setMtlName(balance.getMtlName());
                item.setMtltypeId(balance.getMtltypeId());
                item.setMtltypeName(balance.getMtltypeName());
                item.setStorageType(balance.getStorageType());
                item.setReceiptDate(balance.getReceiptDate());
                item.setStoreareaId(balance.getStoreareaId());
                item.setBlockNo(balance.getBlockNo());
                item.setLength(balance.getLength());
                item.setWidth(balance.getWidth());
                item.setHeight(balance.getHeight());
                item.setSlNo(balance.getSlNo());
                item.setTurnsNo(balance.getTurnsNo());
                item.setPreArea(balance.getPreArea());
                item.setDedArea(balance.getDedArea());
                item.setArea(balance.getArea());

                needToAdd.add(item);
            }

            // Works on a fresh flat list built from the current groups. Items whose did is in
            // removedIds are dropped, and i steps back after each removal so the next item is not
            // skipped.
            final List<SLBillDtlItem> selectedDetail = flattenDetails(detailGroups);

            for (int i = 0; i < selectedDetail.size(); i++) {
                for (int q = 0; q < removedIds.size(); q++) {
                    if (selectedDetail.get(i).getDid() == removedIds.get(q)){
                        selectedDetail.remove(i);
                        i--;
                        break;
                    }
                }
            }

            // Picks whose did is already present are dropped from needToAdd, so returned balances
            // are not added twice. For example, with current dids 7 and 9 and picks 9 and 12, only
            // 12 is appended.
            for (int i = 0; i < needToAdd.size(); i++) {
                for (int j = 0; j < selectedDetail.size(); j++) {
                    if (selectedDetail.size() == 0) {
                        break;
                    } else {
                        if (needToAdd.get(i).getDid() == selectedDetail.get(j).getDid()) {
                            needToAdd.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }

            selectedDetail.addAll(needToAdd);
            detailGroups.clear();
            // groupDetails returns new lists, so the adapter is given the new outer list through
            // setNewData.
            detailGroups = groupDetails(selectedDetail);
            needToAdd.clear();

            // The bar is shown once details exist, even for a new bill where initView hid it.
            mLLTotal.setVisibility(View.VISIBLE);
            updateTotals(detailGroups);
            adapter.setNewData(detailGroups);
        }
    }

    /**
     * 将物料库存list重新排序,将物料名称、荒料号和排号相同的物料放在一起
     *
     * @param data 物料库存list
     * @return 重新排序后的物料list
     */
    private List<List<SLBillDtlItem>> groupDetails(List<SLBillDtlItem> data) {
        // For each item, every other item with the same material name, block number and turns
        // number is moved into its group and removed from data, so each item lands in exactly one
        // group. The passed list is changed in place, and the three fields must be non-null for
        // the equals calls. For example, items A1, B, A2, where A1 and A2 match, give groups [A1,
        // A2] and [B].
        List<List<SLBillDtlItem>> tempList = new ArrayList<List<SLBillDtlItem>>();
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(data));

        for (int i = 0; i < data.size(); i++) {
            List<SLBillDtlItem> subList = new ArrayList<SLBillDtlItem>();
            subList.add(data.get(i));

            if (data.size() > 1) {
                for (int j = 0; j < data.size(); j++) {
                    if (i != j
                            && data.get(i).getMtlName().equals(data.get(j).getMtlName())
                            && data.get(i).getBlockNo().equals(data.get(j).getBlockNo())
                            && data.get(i).getTurnsNo().equals(data.get(j).getTurnsNo())) {
                        subList.add(data.get(j));
                        data.remove(j);
                        j--;
                    }
                }
            }
            tempList.add(subList);
        }
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(tempList));
        return tempList;
    }

    /**
     * 将多维物料list转换为一维list，用于保存时上传
     *
     * @param data 多维物料list
     * @return 一维物料list
     */
    private List<SLBillDtlItem> flattenDetails(List<List<SLBillDtlItem>> data){
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(data));
        // Groups are appended in order, so items come out group by group.
        List<SLBillDtlItem> tempList = new ArrayList<SLBillDtlItem>();
        for (int i = 0; i < data.size(); i++) {
            tempList.addAll(data.get(i));
        }
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(tempList));
        return tempList;
    }

    /**
     * 移除用户之前的选择
     *
     * @param did 移除的id
     */
    private void removeBalance(int did){
        // Removes only the first balance with that did; a did that is not present leaves the list
        // unchanged.
        if (selectedBalances.size() == 0){
            return;
        } else {
            for (int i = 0; i < selectedBalances.size(); i++) {
                if (selectedBalances.get(i).getDid() == did){
                    selectedBalances.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * 打开仓库管理
     *
     * @param type 类型
     */
    private void openStoreManage(int type){
        // The picker gets both current store names and, through pwms_is_db_in, whether the inbound
        // store is being chosen. The request code routes its answer to the matching case in
        // onActivityResult.
        startActivityForResult(new Intent(this, PerPlateStoreManageAct.class)
                .putExtra("dic_flag", 2)
                .putExtra("is_block", false)
                .putExtra("pwms_dic_sel_data", headerView.mTvOutStore.getText().toString())
                .putExtra("pwms_dic_sel_data2", headerView.mTvInStore.getText().toString())
                .putExtra("pwms_is_db", true)
                .putExtra("pwms_is_db_in", type != 1)
                , type == 1 ? reqCodeOutStore : reqCodeInStore
        );
    }

    private void showBillDatePicker() {
        // The dialog opens on the date shown, which must have at least three numeric parts
        // separated by '-'.
        String[] strs = headerView.mTvBillDate.getText().toString().split("-");
        Calendar.getInstance();

        // The shown month is decremented to fit DatePicker's zero-based months.
        DateRangeDialog billDatePickerDialog = new DateRangeDialog(this, 0,
                new DateRangeDialog.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                               DatePicker endDataPicker, int endYear, int endMonthOfYear, int endDayOfMonth, final TextView tipsTextView) {
                        // Only the start date is used. One is added to the zero-based month, then
                        // month and day are zero-padded; for example, month index 2 and day 5 give
                        // the parts 03 and 05.
                        String monthStr = String.valueOf(startMonthOfYear + 1);
                        String dayStr = String.valueOf(startDayOfMonth);
                        String dateStr = String.format("%d-%s-%s",
                                startYear,
                                monthStr.length() == 1 ? "0" + monthStr : monthStr,
                                dayStr.length() == 1 ? "0" + dayStr : dayStr
                        );
                        if (canUseBillDate(dateStr)){
                            headerView.mTvBillDate.setText(dateStr);
                            billHead.setBillDate(dateStr);
                        } else {
                            // Accepting clears all details and picks before applying the date,
                            // since the kept items would have receipt dates after it.
                            DialogManager.getInstance().showDualActionDialog(PerWmsAllocationSLAct.this, "提示",
                                    "当前已选物料中有物料的入库日期大于选择的日期，若仍要采用该日期作为调拨日期需清空所有已选的物料信息，是否确认使用该日期？",
                                    new View.OnClickListener() {
                                        @Override public void onClick(View v) { }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            detailGroups.clear();
                                            selectedBalances.clear();
                                            updateTotals(detailGroups);
                                            adapter.notifyDataSetChanged();
                                            headerView.mTvBillDate.setText(dateStr);
                                            billHead.setBillDate(dateStr);
                                        }
                                    }
                            );
                        }
                    }
                },
                Integer.parseInt(strs[0]),
                Integer.parseInt(strs[1]) - 1,
                Integer.parseInt(strs[2]),
                true,
                "日期选择"
        );
        billDatePickerDialog.show();
    }

    /**
     * 更新详情列表中的汇总信息
     */
    private void updateTotals(List<List<SLBillDtlItem>> result) {
        // Null or empty input shows zeros on the bar but leaves billHead's totals as they were.
        if (result == null || result.size() == 0){
            mLLTotal.setAreaInfo("0", "0", "0", "0", "0");
            return;
        }
        // The turns count is the number of groups and the quantity is the number of items; for
        // example, groups of 3 and 2 items give turns 2 and quantity 5.
        int turnsQty = result.size();
        int totalQty = 0;
        // Areas are summed as BigDecimal, and each area getter must return non-null for add.
        BigDecimal preArea = new BigDecimal("0");
        BigDecimal deditionArea = new BigDecimal("0");
        BigDecimal realArea = new BigDecimal("0");

        for (List<SLBillDtlItem> item : result ) {
            totalQty += item.size();
            for (SLBillDtlItem detail : item) {
                preArea = preArea.add(detail.getPreArea());
                deditionArea = deditionArea.add(detail.getDedArea());
                realArea = realArea.add(detail.getArea());
            }
        }

        billHead.setTotalQty(totalQty);
        billHead.setTotalTurnsQty(turnsQty);
        billHead.setTotalArea(realArea);
        billHead.setTotalPreArea(preArea);
        billHead.setTotalDedArea(deditionArea);

        // Shown values are rounded half-up to three decimals, while billHead keeps the unrounded
        // sums; for example, 1.2345 shows as 1.235.
        mLLTotal.setAreaInfo(String.valueOf(turnsQty), String.valueOf(totalQty), String.valueOf(preArea.setScale(3, BigDecimal.ROUND_HALF_UP)),
                String.valueOf(deditionArea.setScale(3, BigDecimal.ROUND_HALF_UP)), String.valueOf(realArea.setScale(3, BigDecimal.ROUND_HALF_UP)));
    }

    /**
     * 根据编辑模式隐藏/显示可编辑项
     *
     */
    private void setEditMode(boolean isEdit) {
        // INVISIBLE keeps the buttons' space in the header. The redraw lets the rows re-read
        // isEditMode in convert to show or hide their delete controls.
        isEditMode = isEdit;
        headerView.mBtnAddInStore.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        headerView.mBtnAddOutStore.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        headerView.mBtnScanSel.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Outer adapter with one row per group. A row shows its first item's block number, material
     * name and turns number, plus a nested list of the group's items.
     */
    class PlateDetailAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<List<SLBillDtlItem>, com.chad.library.adapter.base.BaseViewHolder> {

        public PlateDetailAdapter() {
            super(R.layout.item_pp_sl_in_out);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, List<SLBillDtlItem> item) {

            bindExpandToggle(helper);
            bindDetailList(helper, item);
            bindActionButtons(helper);

            helper.setText(R.id.tv_block_no, item.get(0) != null ? item.get(0).getBlockNo() : "")
                    .setText(R.id.tv_materiel_name, item.get(0) != null ? item.get(0).getMtlName() : "")
                    .setText(R.id.tv_turns_no, mContext.getResources().getString(R.string.string_pp_turns_number,
                            item.get(0) != null ? item.get(0).getTurnsNo() : ""
                    ));
        }

        private void bindExpandToggle(com.chad.library.adapter.base.BaseViewHolder helper) {
            final ImageView iv_up = (ImageView) helper.getView(R.id.iv_pull_down);
            final ImageView iv_down = (ImageView) helper.getView(R.id.iv_pull_up);
            // Reapplied on each bind, so a recycled row shows or hides its nested list according
            // to its icon state. The list is hidden while iv_down is visible, and each tap flips
            // both icons and applies the rule again.
            helper.setGone(R.id.recycle_view, iv_down.getVisibility() == View.VISIBLE);
            helper.getView(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_up.setVisibility(iv_up.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    iv_down.setVisibility(iv_down.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    helper.setGone(R.id.recycle_view, iv_down.getVisibility() == View.VISIBLE);
                }
            });
        }

        /**
         * A new inner adapter is built on each bind over the group's own list, so removing from
         * that list is what the inner adapter then shows.
         */
        private void bindDetailList(com.chad.library.adapter.base.BaseViewHolder helper, List<SLBillDtlItem> detailList) {
            final RecyclerView inDetailList = (RecyclerView) helper.getView(R.id.recycle_view);
            inDetailList.setLayoutManager(new LinearLayoutManager(mContext));
            final DetailItemAdapter inDetailListAdapter = new DetailItemAdapter();
            inDetailListAdapter.setNewData(detailList);

            // Captured at bind time; subtracting the header count turns it into an index into
            // detailGroups.
            final int adapterPosition = helper.getAdapterPosition();
            inDetailListAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
                    final SLBillDtlItem minDetail = (SLBillDtlItem) adapter.getItem(position);
                    DialogManager.getInstance().showDualActionDialog(PerWmsAllocationSLAct.this, "提示", "确定要删除该物料信息吗?", new View.OnClickListener() {
                        @Override public void onClick(View v) { }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting a group's last item removes the whole group and redraws the
                            // outer list. Otherwise only the item leaves the group list that the
                            // inner adapter shows.
                            if (detailList.size() == 1) {
                                detailGroups.remove(adapterPosition - getHeaderLayoutCount());
                                notifyDataSetChanged();
                            } else {
                                detailGroups.get(adapterPosition - getHeaderLayoutCount()).remove(position);
                            }

                            // Keeps selectedBalances and the totals in step with the deletion.
                            removeBalance(minDetail.getDid());
                            updateTotals(detailGroups);
                            inDetailListAdapter.notifyItemRemoved(position);
                        }
                    });
                }
            });

            inDetailList.setAdapter(inDetailListAdapter);
        }

        private void bindActionButtons(com.chad.library.adapter.base.BaseViewHolder helper) {
            // The edit icon is always hidden and the delete icon follows isEditMode. Both still
            // route clicks to the outer child-click handler in setListener.
            helper.setGone(R.id.iv_pp_sl_edit, false)
                    .setGone(R.id.iv_pp_sl_del, isEditMode);
            helper.addOnClickListener(R.id.iv_pp_sl_edit).addOnClickListener(R.id.iv_pp_sl_del);
        }

        class DetailItemAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SLBillDtlItem, com.chad.library.adapter.base.BaseViewHolder> {
            public DetailItemAdapter() {
                super(R.layout.item_pp_sl_detail);
            }

            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, SLBillDtlItem item) {
                // Length and width show one decimal, height two and areas three, all rounded
                // half-up. Each of these getters must return non-null.
                helper.setText(R.id.tv_length, String.valueOf(item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_width, String.valueOf(item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_height, String.valueOf(item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_pre_area, String.valueOf(item.getPreArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_ded_area, String.valueOf(item.getDedArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_real_area, String.valueOf(item.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_sl_no, TextUtils.isEmpty(item.getSlNo()) ? "板号" : item.getSlNo());

                // Zero or negative sizes and areas are drawn red. tv_ded_area gets no color here
                // and keeps the one it already has.
                helper.setTextColor(R.id.tv_length, areaColor(item.getLength()))
                        .setTextColor(R.id.tv_width, areaColor(item.getWidth()))
                        .setTextColor(R.id.tv_height, areaColor(item.getHeight()))
                        .setTextColor(R.id.tv_pre_area, areaColor(item.getPreArea()))
                        .setTextColor(R.id.tv_real_area, areaColor(item.getArea()))
                        .setTextColor(R.id.tv_sl_no, mContext.getResources().getColor(
                                // 板号为空时显示为红色
                                TextUtils.isEmpty(item.getSlNo()) ?
                                        R.color.read_red : R.color.color_666666));

                // Delete clicks go to the inner child-click listener set in bindDetailList; the
                // control is shown only in edit mode.
                helper.addOnClickListener(R.id.tv_delete);
                helper.setGone(R.id.tv_delete, isEditMode);
            }

            /**
             * Values of zero or less map to read_red and positive ones to color_333333; for
             * example, 0 and -1.5 are red, while 0.001 is not.
             */
            private int areaColor(BigDecimal area) {
                return mContext.getResources().getColor(
                        area.compareTo(new BigDecimal("0")) <= 0 ?
                                R.color.read_red : R.color.color_333333
                );
            }
        }
    }
}
