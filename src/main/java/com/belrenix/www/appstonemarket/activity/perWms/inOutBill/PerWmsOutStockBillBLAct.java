/*
 * Drives one outbound stock bill screen, which creates, edits, saves, confirms, unconfirms or
 * deletes a bill through StoneApi, keyed by a billCode taken from the title and a billId from the
 * intent. detailItems holds the bill rows and is the list the adapter shows. applySelectedBlocks
 * merges in rows picked in PerPlateSelBlockAct, and delete clicks remove rows; each change is
 * followed by updateTotals, which writes totals into billHead and the bottom bar. The int passed
 * to mLLTotal.setBtnShow acts as the screen state and picks what each bottom button does.
 * readIntentExtras must run before initView, because the header setup reads title and editable.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.perWms.PerPlateTotalLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PwmsFactoryManageAct;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillHead;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillVoBL;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.DateUtils;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.cache.PwmsDao;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 出库单
 */
public class PerWmsOutStockBillBLAct extends PerPlateBaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.ll_pp_total)
    PerPlateTotalLayout mLLTotal;

    private BillDetailAdapter detailAdapter;
    private PerPlateInOutHeaderView headerView;

    /**
     * billCode is chosen from title by setBillCodeByType. billId and billStatus stay -1 for a bill
     * not yet saved on the server.
     */
    private String title, billCode;
    private int billId = -1, billStatus = -1;

    // 当前是否为编辑状态
    private boolean editable = false;

    // 单据数据相关
    private BillHead billHead = new BillHead();
    /**
     * The same list object the adapter displays. Code mutates it in place and then only calls
     * notifyDataSetChanged, so any replacement of this field must also be passed to setNewData, as
     * loadBillDetail does.
     */
    private List<BillDtlItem> detailItems = new ArrayList<>();
    /**
     * Stock balances last returned by the block picker. They are sent back to it as the
     * preselection and trimmed by removeBalanceByDid when a row is deleted.
     */
    private List<BlBalance> selectedBalances = new ArrayList<>();

    /**
     * Request codes matched against requestCode in onActivityResult.
     */
    private final int requestSelBlock = 1;
    private final int requestCodeTwo = 2;
    private final int requestSelStore = 3;
    private final int requestSelFactory = 4;

    /**
     * Warehouse passed to the block picker. It is set from the store picker result or from the
     * loaded bill head.
     */
    private DicStore selectedStore = new DicStore();

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("pp_third_list_title");
        // id 为 -1 则是新建单据
        billId = intent.getIntExtra("pwms_bill_id", -1);
        // -1 表示未保存
        billStatus = intent.getIntExtra("pwms_bill_status", -1);
        // Only a bill that was never saved opens in edit mode. A saved bill starts read-only until
        // the left bottom button switches it to editing.
        editable = billStatus == -1;

        setBillCodeByType(title);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(title);
    }

    @Override
    protected void initView() {
        detailAdapter = new BillDetailAdapter();
        detailAdapter.setNewData(detailItems);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycleList.setAdapter(detailAdapter);

        // For a new bill the bottom bar stays hidden until applySelectedBlocks adds rows. Button
        // state mapping: status -1 gives 0 (create), status 0 gives 2 (edit, delete or confirm),
        // and any other status gives 5, the state confirmBill moves to.
        mLLTotal.setVisibility(billStatus == -1 ? View.GONE : View.VISIBLE);
        int flags = billStatus != -1 ? (billStatus == 0 ? 2 : 5) : 0;
        mLLTotal.setStatusFlags(true, false, false, false);
        mLLTotal.setBtnShow(flags);

        // Must come after the adapter exists, because initHeaderView calls setEditMode, which
        // notifies detailAdapter, and then adds the header to it.
        initHeaderView();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_in_out_bill;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dictionary loads only refresh local cache tables. The bill itself is fetched by
        // loadBillDetail, which does nothing for a new bill.
        loadMaterialDic();
        loadStoreDic();

        loadBillDetail();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestSelBlock:
                    applySelectedBlocks(data);
                    break;
                case requestSelStore:
                    selectedStore = (DicStore) data.getSerializableExtra("pwms_dic_store");
                    headerView.mTvStoreName.setText(selectedStore.getName());
                    billHead.setWhsId(selectedStore.getId());
                    billHead.setWhsName(selectedStore.getName());
                    // 修改仓库后清空已选择信息
                    detailItems.clear();
                    // The picker selection is cleared along with the rows, so the next block pick
                    // for the new warehouse starts empty; updateTotals then resets the bar to
                    // zeros.
                    selectedBalances.clear();
                    updateTotals(detailItems);
                    detailAdapter.notifyDataSetChanged();
                    break;
                case requestSelFactory:
                    // The factory picker returns its choice under the same extra key and type as
                    // the store picker. Changing the factory leaves the rows untouched.
                    DicStore factory = (DicStore) data.getSerializableExtra("pwms_dic_store");
                    headerView.mTvFactoryName.setText(factory.getName());
                    billHead.setFactoryId(factory.getId());
                    billHead.setFactoryName(factory.getName());
                    break;
            }
        }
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
    protected void setListener() {
        detailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final BillDtlItem data = (BillDtlItem) adapter.getItem(position);
                // Child clicks come from both row icons registered in bindClickViews. Any click
                // other than on the edit icon is treated as a delete, and convert keeps the edit
                // icon hidden.
                if (view.getId() != R.id.iv_pp_bl_edit) {
                    DialogManager.getInstance().showDualActionDialog(PerWmsOutStockBillBLAct.this, "提示", "确定要删除该物料信息吗?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The matching balance is deselected first, while the row at
                                    // position still exists, so the picker stops preselecting it.
                                    // Then the row is dropped and totals are refreshed.
                                    removeBalanceByDid(detailItems.get(position).getDid());
                                    detailItems.remove(position);
                                    updateTotals(detailItems);
                                    detailAdapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });

        headerView.mEtNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear-notes button is only shown here, never hidden; setEditMode sets its
                // visibility on mode changes. Every text change, including text set by
                // loadBillDetail, is copied into billHead.
                if (editable && s.length() > 0)
                    headerView.mBtnDelNotes.setVisibility(View.VISIBLE);
                billHead.setNotes(s.toString());
            }
        });

        // 底部按钮点击
        mLLTotal.setOnSaveListener(new PerPlateTotalLayout.OnButtonClickListener() {
            @Override
            public void onLeftClick(int type) {
                // type is the current button state. State 2 enters edit mode as state 3. States 3
                // and 4 discard edits: the bill is reloaded from the server, the picker selection
                // is cleared, and the screen returns to read-only state 2.
                switch (type) {
                    case 2:
                        mLLTotal.setBtnShow(3);
                        setEditMode(true);
                        break;
                    case 4:
                    case 3:
                        loadBillDetail();
                        selectedBalances.clear();
                        mLLTotal.setBtnShow(2);
                        setEditMode(false);
                        break;
                }
            }

            @Override
            public void onMidClick(int type) {
                // Delete is only offered in state 2, a saved bill that is not confirmed.
                if (type == 2) deleteBill();
            }

            @Override
            public void onRightClick(int type) {
                // State 0 creates, 2 confirms, 3 saves edits and 5 cancels confirmation. Each call
                // changes the state again only in its success callback.
                switch (type) {
                    case 5:
                        cancelBill();
                        break;
                    case 0:
                        createBill();
                        break;
                    case 2:
                        confirmBill();
                        break;
                    case 3:
                        updateBill();
                        break;
                }
            }
        });
    }

    /**
     * The parameter shadows the field. The field is assigned before notifyDataSetChanged because
     * convert reads it to show or hide each row's delete icon. The factory button appears only for
     * the 加工出库 title.
     */
    private void setEditMode(boolean editable) {
        headerView.mBtnAddStore.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        headerView.mBtnScanSel.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        headerView.mBtnAddFactory.setVisibility(editable && title.equals("加工出库") ? View.VISIBLE : View.GONE);
        headerView.mEtNotes.setFocusable(editable);
        headerView.mEtNotes.setFocusableInTouchMode(editable);
        headerView.mBtnDelNotes.setVisibility(
                !(TextUtils.isEmpty(headerView.mEtNotes.getText().toString())) && editable ?
                View.VISIBLE : View.GONE);
        this.editable = editable;
        detailAdapter.notifyDataSetChanged();
    }

    private void updateBill() {
        // Same checks as createBill: the 加工出库 type needs a factory, and every bill needs at least
        // one row.
        if (title.equals("加工出库") && isTextEmpty(headerView.mTvFactoryName)) {
            toast("请先选择加工厂再保存");
            return;
        }
        if (detailItems.size() <= 0) {
            toast("请先添加物料再保存");
            return;
        }
        Logger.e(headerView.mEtNotes.getText().toString());
        // On success the server copy is reloaded and the screen returns to read-only state 2. On
        // failure handleRequestError runs and edit mode stays on.
        StoneApi.getInstance().updateBill(billCode, billHead, detailItems, null, new ResultCallback() {
            @Override
            public void onFailure(Object error, final int code) {
                final String msg = error.toString();
                Logger.e(msg + " " + code);
                handleRequestError(msg, code);
            }

            @Override
            public void onSuccess(Object res) {
                Logger.d(res.toString());
                loadBillDetail();
                mLLTotal.setBtnShow(2);
                setEditMode(false);
            }
        });
    }

    private void confirmBill() {
        // Success moves the buttons to state 5 without reloading, so the head and rows on screen
        // stay as they were.
        StoneApi.getInstance().confirmBill(billCode, billId, new ResultCallback() {

            @Override
            public void onFailure(Object error, final int code) {
                final String msg = error.toString();
                Logger.e(msg + " " + code);
                handleRequestError(msg, code);
            }

            @Override
            public void onSuccess(Object res) {
                Logger.d(res.toString());
                toast("出库成功");

                mLLTotal.setBtnShow(5);
            }
        });
    }

    /**
     * Of the two dialog listeners, the first does nothing and the second performs the delete. The
     * activity finishes only after the server reports success.
     */
    private void deleteBill() {
        DialogManager.getInstance().showDualActionDialog(PerWmsOutStockBillBLAct.this, "提示", "确定要删除该单据吗?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoneApi.getInstance().deleteBill(billCode, billId, new ResultCallback() {

                            @Override
                            public void onFailure(Object error, final int code) {
                                final String msg = error.toString();
                                Logger.e(msg + " " + code);
                                handleRequestError(msg, code);
                            }

                            @Override
                            public void onSuccess(Object res) {
                                Logger.d(res.toString());
                                toast("删除成功");
                                finish();
                            }
                        });
                    }
                });
    }

    private void createBill() {
        if (title.equals("加工出库") && isTextEmpty(headerView.mTvFactoryName)) {
            toast("请先选择加工厂再保存");
            return;
        }
        if (detailItems.size() <= 0) {
            toast("请先添加物料再保存");
            return;
        }
        // The response is parsed as a BillVoBL to learn the new billId. Without that id,
        // loadBillDetail would return at once because billId is still -1.
        StoneApi.getInstance().saveBill(billCode, billHead, detailItems, null, new ResultCallback() {

            @Override
            public void onFailure(Object error, final int code) {
                final String msg = error.toString();
                Logger.e(msg + " " + code);
                handleRequestError(msg, code);
            }

            @Override
            public void onSuccess(Object res) {
                final String json = res.toString();
                Logger.d(json);
                BillVoBL bill = GsonHolder.getGson().fromJson(json, BillVoBL.class);
                billId =  bill.getBillHead().getBillid();
                loadBillDetail();
                mLLTotal.setBtnShow(2);
                setEditMode(false);
            }
        });
    }

    /**
     * Returns at once for an unsaved bill (billId -1). On failure only a log line is written, and
     * the screen keeps its current data.
     */
    private void loadBillDetail() {
        if (billId == -1) return;
        StoneApi.getInstance().loadBill(billCode, billId, new ResultCallback() {

            @Override
            public void onFailure(Object error, final  int code) {
                final String msg = error.toString();
                Logger.d(msg + " " + code);
            }

            @Override
            public void onSuccess(Object res) {
                final String json = res.toString();
                Logger.d(json);
                BillVoBL bill = GsonHolder.getGson().fromJson(json, BillVoBL.class);
                if (bill == null) return;
                // billHead and detailItems are replaced by the server copies. updateTotals then
                // writes totals into the new head, and setNewData hands the new list to the
                // adapter so later in-place edits stay visible.
                billHead = bill.getBillHead();
                detailItems = bill.getBillDtl();

                updateTotals(detailItems);

                // Keeps selectedStore in step with the loaded warehouse, so onScanSelect passes it
                // to the block picker.
                selectedStore.setId(billHead.getWhsId());
                selectedStore.setName(billHead.getWhsName());

                headerView.mTvStoreName.setText(billHead.getWhsName());
                headerView.mTvBillDate.setText(billHead.getBillDate());
                headerView.mTvFactoryName.setText(billHead.getFactoryName());
                headerView.mEtNotes.setText(billHead.getNotes());

                detailAdapter.setNewData(detailItems);
            }
        });
    }

    /**
     * Merges the block picker result into detailItems. Rows whose did is in pwms_remove_id are
     * dropped, picked balances already present are skipped, and the rest are appended as new rows.
     * Example: rows with did 1, 2 and 3, removed id 2, and picked 1, 3 and 4 give rows 1 and 3,
     * then a new row 4.
     */
    private void applySelectedBlocks(Intent data) {
        List<Integer> removedIds = data.getIntegerArrayListExtra("pwms_remove_id");
        List<BlBalance> selectedData =
                (List<BlBalance>) data.getSerializableExtra("pwms_sel_date");
        List<BillDtlItem> curBalances = new ArrayList<>();

        // An empty or missing selection returns here, before the removed ids are applied, and the
        // rows stay as they were.
        if (selectedData == null || selectedData.size() <= 0) return;

        // Stored so that the next pick opens with these balances preselected.
        selectedBalances = selectedData;

        for (BlBalance item : selectedData) {
            BillDtlItem detailItem = new BillDtlItem();
            detailItem.setDid(item.getDid());
            detailItem.setQty(item.getQty());
            detailItem.setMtlId(item.getMtlId());
            detailItem.setMtlName(item.getMtlName());
            detailItem.setMtltypeId(item.getMtltypeId());
            detailItem.setMtltypeName(item.getMtltypeName());
            detailItem.setStorageType(item.getStorageType());
            // isDateOnOrAfter later splits this string on "-" into three integers, so it has to be
            // in that form.
            detailItem.setReceiptDate(DateUtils.formatDateYmd(item.getReceiptDate()));
            detailItem.setStoreareaId(item.getStoreareaId());
            detailItem.setBlockNo(item.getBlockNo());
            detailItem.setLength(item.getLength());
            detailItem.setWidth(item.getWidth());
            detailItem.setHeight(item.getHeight());
            detailItem.setVolume(item.getVolume());
            detailItem.setWeight(item.getWeight());
            curBalances.add(detailItem);
        }

        for (int i = 0; i < detailItems.size(); ++i) {
            for (int j = 0; j < removedIds.size(); j++) {
                if (detailItems.get(i).getDid() == removedIds.get(j)) {
                    // Stepping i back after a removal re-examines the element that shifted into
                    // slot i.
                    detailItems.remove(i);
                    i--;
                    break;
                }
            }
        }

        for (int i = 0; i < curBalances.size(); ++i) {
            // When no rows remain, every picked balance is new, so the duplicate scan is skipped.
            if (detailItems.size() == 0) break;
            for (int j = 0; j < detailItems.size(); ++j) {
                if (curBalances.get(i).getDid() == detailItems.get(j).getDid()) {
                    // A balance already present as a row is dropped from the new list, so the
                    // existing row is kept and not added twice.
                    curBalances.remove(i);
                    i--;
                    break;
                }
            }
        }

        detailItems.addAll(curBalances);
        curBalances.clear();
        // This also covers new bills, whose bar starts hidden in initView.
        mLLTotal.setVisibility(View.VISIBLE);

        updateTotals(detailItems);
        detailAdapter.notifyDataSetChanged();
    }

    private void initHeaderView() {
        // Inflated with a null parent and added as the adapter's header at the end of this method,
        // so it scrolls with the rows.
        View headerStoreView = LayoutInflater.from(this).inflate(R.layout.layout_per_plate_in_out_header, null);
        headerView = new PerPlateInOutHeaderView(headerStoreView);

        headerView.mBtnScanSel.setText(getResources().getString(R.string.string_pp_sel_storage));
        headerView.mLLModel.setVisibility(View.GONE);
        headerView.mBtnAddMateriel.setVisibility(View.GONE);
        // The factory row and its divider are shown only for the 加工出库 title.
        headerView.line.setVisibility(title.equals("加工出库") ? View.VISIBLE : View.GONE);
        headerView.mLLFactory.setVisibility(title.equals("加工出库") ? View.VISIBLE : View.GONE);
        headerView.mLLNotes.setVisibility(View.VISIBLE);
        headerView.mLineUnderNotes.setVisibility(View.VISIBLE);

        // Applies the starting mode set in readIntentExtras to the header buttons.
        setEditMode(editable);

        headerView.setActionListener(new PerPlateInOutHeaderView.ActionListener() {
            @Override
            public void onDateClick() {
                // The date can change only in edit mode.
                if (!editable) return;
                showBillDatePicker();
            }

            @Override
            public void onAddStore() {
                // 已选物料时先给出提示，取消则不跳转
                if (detailItems.size() > 0) {
                    DialogManager.getInstance().showDualActionDialog(PerWmsOutStockBillBLAct.this, "提示",
                            "修改仓库会清空已选的物料信息，是否确认修改？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(PerWmsOutStockBillBLAct.this, PerPlateStoreManageAct.class)
                                            .putExtra("dic_flag", 2)
                                            .putExtra("is_block", true)
                                            .putExtra("pwms_dic_sel_data", headerView.mTvStoreName.getText().toString()), requestSelStore);
                                }
                            });
                } else {
                    startActivityForResult(new Intent(PerWmsOutStockBillBLAct.this, PerPlateStoreManageAct.class)
                            .putExtra("dic_flag", 2)
                            .putExtra("is_block", true)
                            .putExtra("pwms_dic_sel_data", headerView.mTvStoreName.getText().toString()), requestSelStore);
                }
            }

            @Override
            public void onAddFactory() {
                // Sends the current factory name as the preselection. Unlike the store picker
                // there is no confirmation, since the factory does not affect the rows.
                startActivityForResult(new Intent(PerWmsOutStockBillBLAct.this, PwmsFactoryManageAct.class)
                        .putExtra("dic_flag", 2)
                        .putExtra("is_block", true)
                        .putExtra("pwms_dic_sel_data", headerView.mTvFactoryName.getText().toString()), requestSelFactory);
            }

            @Override
            public void onAddMaterial() {

            }

            @Override
            public void onScanSelect() {
                // Stock is picked per warehouse, so a warehouse must be chosen first. The picker
                // receives the warehouse, the bill date and the current selection.
                if (isTextEmpty(headerView.mTvStoreName)) {
                    toast("请选择完仓库再选择库存");
                    return;
                }
                Intent selectData = new Intent(PerWmsOutStockBillBLAct.this, PerPlateSelBlockAct.class)
                        .putExtra("pwms_dic_store", selectedStore)
                        .putExtra("pwms_bill_date", headerView.mTvBillDate.getText().toString())
                        .putExtra("pwms_sel_date", (Serializable) selectedBalances)
                        .putExtra("pwms_is_define_store", true);

                startActivityForResult(selectData, requestSelBlock);
            }
        });

        detailAdapter.addHeaderView(headerStoreView);
    }

    private void showBillDatePicker() {
        String billDateStr = headerView.mTvBillDate.getText().toString();
        // The bill date text must hold three dash-separated numbers for the parsing below.
        // DatePicker months are zero-based, hence the -1 here and the +1 in the callback.
        String[] dateArr = billDateStr.split("-");

        Calendar cal = Calendar.getInstance();
        DateRangeDialog dialog = new DateRangeDialog(this, 0, new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth, TextView confirmTv) {
                String month = String.valueOf(startMonthOfYear + 1);
                String day = String.valueOf(startDayOfMonth);
                // Month and day are padded to two digits: month index 2 becomes "3" and then "03".
                String input = String.format("%d-%s-%s", startYear,
                        month.length() == 1 ? "0" + month : month,
                        day.length() == 1 ? "0" + day : day);

                // A date is accepted directly only if no row was received later than it. Otherwise
                // the user may keep the date by clearing all rows and the picker selection.
                if (checkReceiptDates(input)) {
                    headerView.mTvBillDate.setText(input);
                    billHead.setBillDate(input);
                } else {
                    DialogManager.getInstance().showDualActionDialog(PerWmsOutStockBillBLAct.this, "提示",
                            "当前已选物料中有物料的入库日期大于选择的日期，若仍要采用该日期作为出库日期需清空所有已选的物料信息，是否确认使用该日期？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    detailItems.clear();
                                    selectedBalances.clear();
                                    updateTotals(detailItems);
                                    detailAdapter.notifyDataSetChanged();

                                    headerView.mTvBillDate.setText(input);
                                    billHead.setBillDate(input);
                                }
                            });
                }
            }
        },
                Integer.parseInt(dateArr[0]),
                Integer.parseInt(dateArr[1]) - 1,
                Integer.parseInt(dateArr[2]),
                true,
                "日期选择");
        dialog.show();
    }

    /**
     * Returns true when every row's receipt date is on or before selectedDate. An empty row list
     * gives true.
     */
    private boolean checkReceiptDates(String selectedDate) {
        // 校验已选物料的入库日期是否都不大于选择的日期
        for(int i = 0; i < detailItems.size(); ++i) {
            if (!isDateOnOrAfter(selectedDate, detailItems.get(i).getReceiptDate())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true when startDate is the same day as endDate or later, comparing year, then month,
     * then day as integers. For the same year and month, a start day of 10 against an end day of
     * 12 gives false. For the same year, a start month of 6 against an end month of 5 gives true
     * whatever the days.
     */
    private boolean isDateOnOrAfter(String startDate, String endDate) {
        String[] startArr = startDate.split("-");
        int startYear = Integer.parseInt(startArr[0]);
        int startMonth = Integer.parseInt(startArr[1]);
        int startDay = Integer.parseInt(startArr[2]);

        String[] endArr = endDate.split("-");
        int endYear = Integer.parseInt(endArr[0]);
        int endMonth = Integer.parseInt(endArr[1]);
        int endDay = Integer.parseInt(endArr[2]);

        if (startYear < endYear) return false;

        if (startYear == endYear && startMonth < endMonth) return false;
        // By this point, a differing year or month means start is later. Only equal year and month
        // fall through to the day test.
        return startYear != endYear || startMonth != endMonth || startDay >= endDay;
    }

    private void cancelBill() {
        // Confirming calls unConfirmBill. Success returns to read-only state 2 without reloading.
        DialogManager.getInstance().showDualActionDialog(PerWmsOutStockBillBLAct.this, "提示", "确定要取消入库该单据吗?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoneApi.getInstance().unConfirmBill(billCode, billId, new ResultCallback() {

                            @Override
                            public void onFailure(Object error, final int code) {
                                final String msg = error.toString();
                                Logger.e(msg + " " + code);
                                handleRequestError(msg, code);
                            }

                            @Override
                            public void onSuccess(Object res) {
                                res.toString();
                                toast("取消成功");
                                mLLTotal.setBtnShow(2);
                                setEditMode(false);
                            }
                        });
                    }
                });
    }

    private void loadFactoryDic() {
        StoneApi.getInstance().loadDic(1, 10000, 0, "Factory",  new ResultCallback() {

            @Override
            public void onFailure(Object error, int code) {
                Logger.e(error.toString());
            }

            @Override
            public void onSuccess(Object res) {
                final String json = JsonHelper.parseListField(res.toString());
                Logger.d(json);
                List<DicStore> factories = GsonHolder.getGson().fromJson(json, new TypeToken<List<DicStore>>(){}.getType());
                if (factories != null && factories.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_factory");
                    PwmsDao.getInstance().insertFactoryList(getApplicationContext(), factories);
                }
            }
        });
    }

    private void loadStoreDic() {
        // The cached warehouse table is replaced only when a non-empty list arrives, so a failed
        // or empty fetch keeps the old cache.
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse",  new ResultCallback() {

            @Override
            public void onFailure(Object error, int code) {
                Logger.e(error.toString());
            }

            @Override
            public void onSuccess(Object res) {
                final String json = JsonHelper.parseListField(res.toString());
                Logger.d(json);
                List<DicStore> stores = GsonHolder.getGson().fromJson(json, new TypeToken<List<DicStore>>(){}.getType());
                if (stores != null && stores.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_store_list");
                    PwmsDao.getInstance().insertStoreList(getApplicationContext(), stores);
                }
            }
        });
    }

    private void loadMaterialDic() {
        // Same pattern for materials: the cache table is cleared and refilled only on a non-empty
        // list.
        StoneApi.getInstance().loadDic(1, 10000, 0, "Material", new ResultCallback() {

            @Override
            public void onFailure(Object error, int code) {
                Logger.e(error.toString());
            }

            @Override
            public void onSuccess(Object res) {
                final String json = JsonHelper.parseListField(res.toString());
                Logger.d(json);
                List<DicMateriel> materiels = GsonHolder.getGson().fromJson(json, new TypeToken<List<DicMateriel>>(){}.getType());
                if (materiels != null && materiels.size() > 0) {
                    PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_materiel_name");
                    PwmsDao.getInstance().insertMaterielNames(getApplicationContext(), materiels);
                }
            }
        });
    }

    private void setBillCodeByType(String type) {
        // title must be non-null, since switching on a null String throws. A title not listed here
        // leaves billCode null.
        switch (type) {
            case "销售出库":
                billCode = "BILL_BL_XSCK";
                break;
            case "加工出库":
                billCode = "BILL_BL_JGCK";
                break;
            case "盘亏出库":
                billCode = "BILL_BL_PKCK";
                break;
        }
    }

    /**
     * totalQty counts rows, not item quantities. Volume and weight are summed as BigDecimal and
     * shown rounded half-up to three places, so a sum of 1.2345 shows as 1.235. Each row's volume
     * and weight must be non-null for add to work.
     */
    private void updateTotals(List<BillDtlItem> items) {
        // 更新合计信息
        if (items == null || items.size() == 0) {
            mLLTotal.setTotalInfo("0", "0", "0");
            return;
        }
        BigDecimal totalVolume, totalWeight;
        totalVolume = totalWeight = new BigDecimal("0");

        for (BillDtlItem item: items) {
            totalVolume = totalVolume.add(item.getVolume());
            totalWeight = totalWeight.add(item.getWeight());
        }

        billHead.setTotalQty(items.size());
        billHead.setTotalVolume(totalVolume);
        billHead.setTotalWeight(totalWeight);

        mLLTotal.setTotalInfo(String.valueOf(items.size()),
                String.valueOf(totalVolume.setScale(3, BigDecimal.ROUND_HALF_UP)),
                String.valueOf(totalWeight.setScale(3, BigDecimal.ROUND_HALF_UP)));

    }

    /**
     * Row adapter over detailItems. It reads the outer editable field each time a row is bound.
     */
    public class BillDetailAdapter extends BaseQuickAdapter<BillDtlItem, BaseViewHolder> {
        public BillDetailAdapter() {
            super(R.layout.item_pp_block_in_out);
        }

        @Override
        protected void convert(BaseViewHolder holder, BillDtlItem data) {
            // Length and width show one decimal place, height two, and volume and weight three,
            // all rounded half-up. Each of these getters must return a non-null BigDecimal.
            holder.setText(R.id.tv_block_no, data.getBlockNo())
                    .setText(R.id.tv_materiel_name, data.getMtlName())
                    .setText(R.id.tv_materiel_type, data.getMtltypeName())
                    .setText(R.id.tv_size, mContext.getResources().getString(R.string.string_pp_size,
                            data.getLength().setScale(1, BigDecimal.ROUND_HALF_UP),
                            data.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP),
                            data.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_volume, String.valueOf(data.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_weight, String.valueOf(data.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)));
            // setGone takes a visible flag: the edit icon is always gone, and the delete icon
            // shows only in edit mode.
            holder.setGone(R.id.iv_pp_bl_edit, false)
                    .setGone(R.id.iv_pp_bl_del, editable);

            bindClickViews(holder);
        }

        private void bindClickViews(BaseViewHolder holder) {
            holder.addOnClickListener(R.id.iv_pp_bl_edit).addOnClickListener(R.id.iv_pp_bl_del);
        }
    }

    /**
     * Removes only the first balance with that did, and does nothing when none matches.
     */
    private void removeBalanceByDid(int whichId) {
        if (selectedBalances.size() == 0) return;
        for (int i = 0; i < selectedBalances.size(); i ++) {
            if (selectedBalances.get(i).getDid() == whichId) {
                selectedBalances.remove(i);
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving only in edit mode, and only when a warehouse, a factory or a row has
        // been entered. Otherwise the activity finishes at once.
        if ((editable && (!isTextEmpty(headerView.mTvStoreName) ||
                !isTextEmpty(headerView.mTvFactoryName) ||
                detailItems.size() > 0)) ) {
            DialogManager.getInstance().showDualActionDialog(this, "提示", "您尚有未保存的编辑内容，确定退出吗?",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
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
}
