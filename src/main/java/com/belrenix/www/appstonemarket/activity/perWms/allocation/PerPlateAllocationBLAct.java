/*
 * Shows and edits a block transfer bill that moves blocks from an out warehouse to an in
 * warehouse, and walks it through save, edit, confirm, cancel and delete by calling StoneApi with
 * billType. billHead and billDetails hold the bill, and itemAdapter shows billDetails as rows
 * below an inflated header of store, date and block-picking buttons. Stores and blocks come back
 * from other screens through onActivityResult; each change to billDetails is followed by
 * updateTotals and an adapter refresh. The totals bar's button set chooses the action behind each
 * button: 0 for a new bill, 2 for a saved bill at rest, 3 while editing it, 5 once confirmed.
 * initView must build itemAdapter before initHeader, since the header and setEditMode both use it.
 */
package com.belrenix.www.appstonemarket.activity.perWms.allocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.perWms.PerPlateTotalLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelBlockAct;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillHead;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillVoBL;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.util.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PerPlateAllocationBLAct extends PerPlateBaseActivity {
    @Bind(R.id.tv_title) TextView mTvTitle;
    @Bind(R.id.recycle_view) RecyclerView mRecycleList;
    @Bind(R.id.ll_pp_total) PerPlateTotalLayout mLLTotal;

    private String pageTitle;

    /**
     * -1 means the bill is not saved yet, so loadBill does nothing; saveBill sets the id the
     * server returns.
     */
    private int billId = -1;
    /**
     * Read from the intent and never changed; -1 marks a new bill and also decides the first
     * button set.
     */
    private int billStatus = -1;
    private boolean editable = false;
    /**
     * Passed as the bill type to every StoneApi call made here.
     */
    private String billType = "BILL_BL_DB";

    private BillHead billHead = new BillHead();
    private List<BillDtlItem> billDetails = new ArrayList<>();
    private BlockItemAdapter itemAdapter;

    private AllocationHeaderView headerView;
    /**
     * The block balances chosen so far; sent to the block picker so it can show them and replaced
     * by the list it returns.
     */
    private List<BlBalance> selectedBalances = new ArrayList<>();

    private final int requestOutStore = 1;
    private final int requestInStore = 2;
    private final int requestSelBlock = 3;
    /**
     * The current out warehouse, sent to the block picker so blocks are only taken from it.
     */
    private DicStore outStore = new DicStore();

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_allocation_detail;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(pageTitle);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("pp_third_list_title");
        billId = intent.getIntExtra("pwms_bill_id", -1);
        billStatus = intent.getIntExtra("pwms_bill_status", -1);
        // Only a new bill opens in edit mode; saved bills start read-only until the bar's edit
        // button is used.
        editable = billStatus == -1;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        itemAdapter = new BlockItemAdapter();
        itemAdapter.setNewData(billDetails);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycleList.setAdapter(itemAdapter);

        // For a new bill the totals bar stays hidden until blocks are first picked in
        // handleBlockResult. Status 0 gets button set 2, and any other known status gets set 5.
        mLLTotal.setVisibility(billStatus == -1 ? View.GONE : View.VISIBLE);
        mLLTotal.setStatusFlags(true, false, false, true);
        mLLTotal.setBtnShow(billStatus == -1 ? 0 : (billStatus == 0 ? 2 : 5));
        // Needs itemAdapter to exist already, since initHeader adds the header to it and
        // setEditMode refreshes it.
        initHeader();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadBill();
    }

    /**
     * Fetches the saved bill and swaps in the server's head and detail list. The adapter is
     * pointed at that new list, so later in-place edits of billDetails show up after a refresh. A
     * failure is only logged and the screen keeps what it had.
     */
    private void loadBill() {
        if (billId == -1) return;

        StoneApi.getInstance().loadBill(billType, billId, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object o, int errorCode) {
                com.orhanobut.logger.Logger.d(o.toString() + " " + errorCode);
            }

            @Override
            public void onSuccess(Object o) {
                String json = o.toString();
                com.orhanobut.logger.Logger.d(json);

                BillVoBL blBill = GsonHolder.getGson().fromJson(json, BillVoBL.class);
                if (blBill != null) {
                    billHead = blBill.getBillHead();
                    billDetails = blBill.getBillDtl();
                    // Totals are recomputed from the loaded rows and written back into the new
                    // billHead rather than taken from the response.
                    updateTotals(billDetails);

                    // The out warehouse is rebuilt from the head so a later block pick is limited
                    // to the saved bill's warehouse.
                    outStore.setId(billHead.getWhsId());
                    outStore.setName(billHead.getWhsName());

                    headerView.mTvOutStore.setText(billHead.getWhsName());
                    headerView.mTvInStore.setText(billHead.getWhsInName());
                    headerView.mTvBillDate.setText(billHead.getBillDate());
                    itemAdapter.setNewData(billDetails);
                }
            }
        });
    }

    private void initHeader() {
        // Inflated with no parent because the adapter takes it as its header view.
        View headerContent = LayoutInflater.from(this)
                .inflate(R.layout.layout_per_plate_allocation_header, null);
        headerView = new AllocationHeaderView(headerContent);
        headerView.mBtnScanSel.setText(getResources()
                .getString(R.string.string_pp_sel_storage));
        headerView.mBtnAddMateriel.setVisibility(View.GONE);
        // Runs before the listener is set and before the header is added, so buttons start hidden
        // or shown to match the intent's status.
        setEditMode(editable);
        headerView.setListener(new AllocationHeaderView.AllocationHeaderListener() {
            @Override
            public void onStoreAddClick(final int type) {
                // Type 1 is the out warehouse. Choosing a new one clears all picked blocks in
                // onActivityResult, so when blocks exist the user is asked first. The confirm
                // button only opens the picker, and cancel does nothing.
                if (type == 1 && !isTextEmpty(headerView.mTvOutStore) && billDetails.size() > 0) {
                    DialogManager.getInstance().showDualActionDialog(PerPlateAllocationBLAct.this,
                            "提示", "修改调出仓库会清空已选的物料信息，是否确认修改？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openStoreSelect(type);
                                }
                            });
                } else {
                    openStoreSelect(type);
                }
            }

            @Override
            public void onScanClick() {
                // Blocks can only be picked from a chosen out warehouse.
                if (isTextEmpty(headerView.mTvOutStore)) {
                    toast("请先选择调出仓库");
                    return;
                }
                startActivityForResult(new Intent(PerPlateAllocationBLAct.this,
                        PerPlateSelBlockAct.class)
                        .putExtra("pwms_dic_store", outStore)
                        .putExtra("pwms_bill_date", headerView.mTvBillDate.getText().toString())
                        .putExtra("pwms_sel_date", (Serializable) selectedBalances)
                        .putExtra("pwms_is_define_store", true), requestSelBlock);
            }

            @Override
            public void onBillDateClick() {
                // The date can only be changed in edit mode.
                if (editable) {
                    pickBillDate();
                }
            }
        });

        itemAdapter.addHeaderView(headerContent);
    }

    /**
     * True when no picked block has a receipt date later than billDate; an empty list gives true.
     */
    private boolean isDateValidForAll(String billDate) {
        for (int i = 0; i < billDetails.size(); i++) {
            if (!isDateNotBefore(billDate, billDetails.get(i).getReceiptDate())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断billDate是否与otherDate相等，或者在之后
     */
    private boolean isDateNotBefore(String billDate, String otherDate) {
        // Both dates must be yyyy-MM-dd text with numeric parts, or split and parseInt fail.
        // Example: 2019-03-28 against 2019-04-01 has equal years and month 3 below 4, so it
        // returns false. Equal dates reach the end and return true.
        String[] date1 = billDate.split("-");
        int year1 = Integer.parseInt(date1[0]);
        int month1 = Integer.parseInt(date1[1]);
        int day1 = Integer.parseInt(date1[2]);

        String[] date2 = otherDate.split("-");
        int year2 = Integer.parseInt(date2[0]);
        int month2 = Integer.parseInt(date2[1]);
        int day2 = Integer.parseInt(date2[2]);

        if (year1 < year2) // 2018 vs 2019
        {
            return false;
        }

        if (year1 == year2 && month1 < month2) // 3 vs 4
        {
            return false;
        }

        if (year1 == year2 && month1 == month2 && day1 < day2) // 27 vs 28
        {
            return false;
        }

        return true;
    }

    private void pickBillDate() {
        // The shown date is parsed back into parts to open the picker on it, so the header must
        // hold a yyyy-MM-dd date when this runs.
        String[] dateArray = headerView.mTvBillDate.getText().toString().split("-");
        Calendar.getInstance();
        DateRangeDialog rangeDialog = new DateRangeDialog(this, 0,
                new DateRangeDialog.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(DatePicker startPicker, int startYear, int startMonth,
                                               int startDay, DatePicker endPicker, int endYear, int endMonth, int endDay,
                                               TextView startTv) {
                        // 月份 范围0~11
                        String month = String.valueOf(startMonth + 1);
                        // Example: startYear 2019, startMonth 2, startDay 5 gives month "3" and
                        // day "5", padded to "2019-03-05", the form isDateNotBefore expects.
                        String day = String.valueOf(startDay);
                        final String date = String.format("%d-%s-%s", startYear,
                                month.length() == 1 ? "0" + month : month,
                                day.length() == 1 ? "0" + day : day);

                        // A date earlier than some block's receipt date can only be kept by
                        // clearing every picked block, so the user is asked first; cancel keeps
                        // the old date.
                        if (isDateValidForAll(date)) {
                            headerView.mTvBillDate.setText(date);
                            billHead.setBillDate(date);
                        } else {
                            DialogManager.getInstance().showDualActionDialog(PerPlateAllocationBLAct.this,
                                    "提示", "当前已选物料中有物料的入库日期大于选择的日期，若仍要采用该日期作为调拨日期需清空所有已选的物料信息，是否确认使用该日期？",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            billDetails.clear();
                                            selectedBalances.clear();
                                            updateTotals(billDetails);

                                            itemAdapter.notifyDataSetChanged();

                                            headerView.mTvBillDate.setText(date);
                                            billHead.setBillDate(date);
                                        }
                                    });
                        }
                    }
                }, Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]) - 1,
                Integer.parseInt(dateArray[2]), true, "日期选择");
        rangeDialog.show();
    }

    private void setEditMode(boolean edit) {
        // INVISIBLE keeps the buttons' space in the header so the layout does not shift between
        // modes.
        headerView.mBtnAddInStore.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
        headerView.mBtnAddOutStore.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
        headerView.mBtnScanSel.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
        this.editable = edit;
        // Rows are redrawn because convert shows each row's delete icon only in edit mode.
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        itemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used both for the adapter's data and as an index into billDetails,
                // which works because the adapter shows that same list.
                BillDtlItem detail = (BillDtlItem) adapter.getItem(position);
                if (view.getId() == R.id.iv_pp_bl_del) {
                    DialogManager.getInstance().showDualActionDialog(PerPlateAllocationBLAct.this,
                            "提示", "确定要删除该物料信息吗?", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The matching balance is dropped too, so the block picker no
                                    // longer shows the deleted block as chosen.
                                    removeBalance(billDetails.get(position).getDid());
                                    billDetails.remove(position);
                                    updateTotals(billDetails);
                                    itemAdapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });

        mLLTotal.setOnSaveListener(new PerPlateTotalLayout.OnButtonClickListener() {
            @Override
            public void onLeftClick(int leftBtn) {
                // Set 2's left button enters edit mode and switches the bar to set 3. Sets 3 and 4
                // throw away local edits by reloading the bill and clearing picked balances, then
                // go back to set 2 read-only.
                switch (leftBtn) {
                    case 2:
                        mLLTotal.setBtnShow(3);
                        setEditMode(true);
                        break;
                    case 3:
                        loadBill();
                        selectedBalances.clear();
                        mLLTotal.setBtnShow(2);
                        setEditMode(false);
                        break;
                    case 4:
                        loadBill();
                        selectedBalances.clear();
                        mLLTotal.setBtnShow(2);
                        setEditMode(false);
                        break;
                }
            }

            @Override
            public void onMidClick(int midBtn) {
                if (midBtn == 2) {
                    confirmDelete();
                }
            }

            @Override
            public void onRightClick(int rightBtn) {
                // Set 3 saves edits to an existing bill, set 0 saves a new one, and set 5 undoes a
                // confirmation.
                switch (rightBtn) {
                    case 2:
                        // In mode 2 the right button confirms the bill.
                        confirmBill();
                        break;
                    case 3:
                        saveDraft();
                        break;
                    case 0:
                        saveBill();
                        break;
                    case 5:
                        cancelAllocation();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when nothing can have changed: read-only mode, or both stores empty with
        // no blocks. Otherwise the user must confirm leaving.
        if (!editable || (isTextEmpty(headerView.mTvInStore) && isTextEmpty(headerView.mTvOutStore)
                && billDetails.size() <= 0)) {
            finish();
        } else {
            DialogManager.getInstance().showDualActionDialog(PerPlateAllocationBLAct.this, "提示",
                    "您尚有未保存的编辑内容，确定退出吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    /**
     * Removes only the first balance whose did matches; nothing happens when there is no match.
     */
    private void removeBalance(int did) {
        if (selectedBalances.size() == 0) return;

        for (int i = 0; i < selectedBalances.size(); i++) {
            if (selectedBalances.get(i).getDid() == did) {
                selectedBalances.remove(i);
                return;
            }
        }
    }

    private void cancelAllocation() {
        DialogManager.getInstance().showDualActionDialog(PerPlateAllocationBLAct.this, "提示",
                "确定要取消调拨该单据吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success the bill goes back to button set 2 and read-only, without
                        // reloading.
                        StoneApi.getInstance().unConfirmBill(billType, billId, new app.net.http.request.callback.ResultCallback() {
                            @Override
                            public void onFailure(Object o, int errorCode) {
                                String result = o.toString();
                                com.orhanobut.logger.Logger.e(result + " " + errorCode);
                                handleRequestError(result, errorCode);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                com.orhanobut.logger.Logger.d(o.toString());
                                toast("取消成功");
                                mLLTotal.setBtnShow(2);
                                setEditMode(false);
                            }
                        });
                    }
                });
    }

    private void confirmDelete() {
        DialogManager.getInstance().showDualActionDialog(PerPlateAllocationBLAct.this, "提示",
                "确定要删除该单据吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success the screen closes, since the bill no longer exists.
                        StoneApi.getInstance().deleteBill(billType, billId, new app.net.http.request.callback.ResultCallback() {
                            @Override
                            public void onFailure(Object o, int errorCode) {
                                String result = o.toString();
                                com.orhanobut.logger.Logger.e(result + " " + errorCode);
                                handleRequestError(result, errorCode);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                com.orhanobut.logger.Logger.d(o.toString());
                                toast("删除成功");
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * Sends billHead and billDetails for a bill that already has an id. On success it reloads from
     * the server and leaves edit mode.
     */
    private void saveDraft() {
        if (billDetails.size() <= 0) {
            toast("请先添加物料再保存");
            return;
        }

        StoneApi.getInstance().updateBill(billType, billHead, billDetails,
                null, new app.net.http.request.callback.ResultCallback() {
                    @Override
                    public void onFailure(Object o, int errorCode) {
                        String result = o.toString();
                        com.orhanobut.logger.Logger.e(result + " " + errorCode);
                        handleRequestError(result, errorCode);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        loadBill();
                        mLLTotal.setBtnShow(2);
                        setEditMode(false);
                    }
                });
    }

    private void saveBill() {
        // Checks in order: an in warehouse is chosen, at least one block exists, and the two
        // warehouses differ by shown name. The first failed check shows its message and stops the
        // save.
        if (isTextEmpty(headerView.mTvInStore)) {
            toast("请先选择调入仓库再保存");
            return;
        } else if (billDetails.size() <= 0) {
            toast("请先添加物料再保存");
            return;
        } else if (headerView.mTvInStore.getText().toString()
                .equals(headerView.mTvOutStore.getText().toString())) {
            toast("调入仓库和调出仓库应不一致，请重新选择调入仓库");
            return;
        }

        StoneApi.getInstance().saveBill(billType, billHead, billDetails, null, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object o, int errorCode) {
                String result = o.toString();
                com.orhanobut.logger.Logger.e(result + " " + errorCode);
                handleRequestError(result, errorCode);
            }

            @Override
            public void onSuccess(Object o) {
                String json = o.toString();
                com.orhanobut.logger.Logger.d(json);

                BillVoBL blBill = GsonHolder.getGson().fromJson(json, BillVoBL.class);
                // The new bill's id has to be stored before loadBill, which does nothing while
                // billId is -1.
                billId = blBill.getBillHead().getBillid();

                // 使用返回的单据id刷新页面数据
                loadBill();
                mLLTotal.setBtnShow(2);
                setEditMode(false);
            }
        });
    }

    private void confirmBill() {
        StoneApi.getInstance().confirmBill(billType, billId, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object o, int errorCode) {
                String result = o.toString();
                com.orhanobut.logger.Logger.e(result + " " + errorCode);
                handleRequestError(result, errorCode);
            }

            @Override
            public void onSuccess(Object o) {
                com.orhanobut.logger.Logger.d(o.toString());
                toast("调拨成功");
                // Only the bar changes to set 5; the screen was already read-only.
                mLLTotal.setBtnShow(5);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestOutStore:
                    // Picking a new out warehouse clears the picked blocks and balances, since
                    // they came from the old warehouse.
                    outStore = (DicStore)data.getSerializableExtra("pwms_dic_store");
                    headerView.mTvOutStore.setText(outStore.getName());
                    billHead.setWhsId(outStore.getId());
                    billHead.setWhsName(outStore.getName());

                    billDetails.clear();
                    selectedBalances.clear();

                    updateTotals(billDetails);
                    itemAdapter.notifyDataSetChanged();
                    break;
                case requestInStore:
                    DicStore inStore = (DicStore)data.getSerializableExtra("pwms_dic_store");
                    headerView.mTvInStore.setText(inStore.getName());
                    billHead.setWhsInId(inStore.getId());
                    billHead.setWhsInName(inStore.getName());

                    // Only the header label and billHead change; the rows stay as they are.
                    itemAdapter.notifyDataSetChanged();
                    break;
                case requestSelBlock:
                    handleBlockResult(data);
            }
        }
    }

    /**
     * Merges the picker's result into billDetails. If the returned list is null or empty nothing
     * changes, removals included. Example: rows with did 1, 2 and 3, removed ids [2], returned
     * dids [3, 4]: did 2 is dropped leaving 1 and 3, did 3 is dropped from the new rows as a
     * duplicate, and 4 is appended, giving 1, 3, 4.
     */
    private void handleBlockResult(Intent data) {
        List<Integer> removeIds = data.getIntegerArrayListExtra("pwms_remove_id");
        List<BlBalance> data2 = (List<BlBalance>)data.getSerializableExtra("pwms_sel_date");
        List<BillDtlItem> tempDetails = new ArrayList<>();
        if (data2 != null && data2.size() > 0) {
            // The returned list replaces the stored choices rather than being merged with them.
            selectedBalances = data2;
            for (BlBalance balance : data2) {
                BillDtlItem detailItem = new BillDtlItem();
                detailItem.setDid(balance.getDid());
                detailItem.setQty(balance.getQty());
                detailItem.setMtlId(balance.getMtlId());
                detailItem.setMtlName(balance.getMtlName());
                detailItem.setMtltypeId(balance.getMtltypeId());
                detailItem.setMtltypeName(balance.getMtltypeName());
                detailItem.setStorageType(balance.getStorageType());
                // Stored in yyyy-MM-dd form so isDateNotBefore can compare it with the bill date.
                detailItem.setReceiptDate(DateUtils.formatDateYmd(balance.getReceiptDate()));
                detailItem.setStoreareaId(balance.getStoreareaId());
                detailItem.setBlockNo(balance.getBlockNo());
                detailItem.setLength(balance.getLength());
                detailItem.setWidth(balance.getWidth());
                detailItem.setHeight(balance.getHeight());
                detailItem.setVolume(balance.getVolume());
                detailItem.setWeight(balance.getWeight());
                tempDetails.add(detailItem);
            }

            for (int i = 0; i < billDetails.size(); i++) {
                for (int j = 0; j < removeIds.size(); j++) {
                    if (billDetails.get(i).getDid() == removeIds.get(j)) {
                        billDetails.remove(i);
                        // Steps back after removing so the row that shifted into index i is
                        // checked as well.
                        i--;
                        break;
                    }
                }
            }

            for (int i = 0; i < tempDetails.size(); i++) {
                // With no rows left there is nothing to match, so all new rows are kept.
                if (billDetails.size() == 0) break;
                for (int j = 0; j < billDetails.size(); j++) {
                    if (tempDetails.get(i).getDid() == billDetails.get(j).getDid()) {
                        tempDetails.remove(i);
                        i--;
                        break;
                    }
                }
            }

            billDetails.addAll(tempDetails);
            tempDetails.clear();
            mLLTotal.setVisibility(View.VISIBLE);
            updateTotals(billDetails);
            itemAdapter.notifyDataSetChanged();
        }
    }

    private void openStoreSelect(int type) {
        // Both current store names go along, and pwms_is_db_in tells the picker which side is
        // being chosen; type 1 returns as requestOutStore and any other type as requestInStore.
        startActivityForResult(
                new Intent(PerPlateAllocationBLAct.this, PerPlateStoreManageAct.class)
                        .putExtra("dic_flag", 2)
                        .putExtra("is_block", true)
                        .putExtra("pwms_dic_sel_data", headerView.mTvOutStore.getText().toString())
                        .putExtra("pwms_dic_sel_data2", headerView.mTvInStore.getText().toString())
                        .putExtra("pwms_is_db", true)
                        .putExtra("pwms_is_db_in", type != 1),
                type == 1 ? requestOutStore : requestInStore);
    }

    private void updateTotals(List<BillDtlItem> dataSet) {
        // For a null or empty list only the display is set to zero; billHead's totals keep their
        // earlier values.
        if (dataSet == null || dataSet.size() == 0) {
            mLLTotal.setTotalInfo("0", "0", "0");
            return;
        }

        BigDecimal totalVolume = new BigDecimal("0");
        BigDecimal totalWeight = new BigDecimal("0");

        for (BillDtlItem item : dataSet) {
            totalVolume = totalVolume.add(item.getVolume());
            totalWeight = totalWeight.add(item.getWeight());
        }

        // The total quantity is the number of rows, one per block, not the sum of row quantities.
        billHead.setTotalQty(dataSet.size());
        billHead.setTotalVolume(totalVolume);
        billHead.setTotalWeight(totalWeight);

        // The sums keep full precision in billHead and are rounded only for display. Example:
        // volumes 1.2345 and 2 sum to 3.2345, which shows as 3.235.
        mLLTotal.setTotalInfo(String.valueOf(dataSet.size()),
                String.valueOf(totalVolume.setScale(3, RoundingMode.HALF_UP)),
                String.valueOf(totalWeight.setScale(3, RoundingMode.HALF_UP)));
    }

    public class BlockItemAdapter extends BaseQuickAdapter<BillDtlItem, BaseViewHolder> {

        public BlockItemAdapter() {
            super(R.layout.item_pp_block_in_out);
        }

        @Override
        protected void convert(BaseViewHolder holder, BillDtlItem item) {
            // Length and width are shown to one decimal place and height to two; volume and weight
            // are shown to three, matching the totals bar.
            holder.setText(R.id.tv_block_no, item.getBlockNo())
                    .setText(R.id.tv_materiel_name, item.getMtlName())
                    .setText(R.id.tv_materiel_type, item.getMtltypeName())
                    .setText(R.id.tv_size, mContext.getResources()
                            .getString(R.string.string_pp_size, item.getLength().setScale(1, RoundingMode.HALF_UP),
                                    item.getWidth().setScale(1, RoundingMode.HALF_UP),
                                    item.getHeight().setScale(2, RoundingMode.HALF_UP)))
                    .setText(R.id.tv_volume, String.valueOf(item.getVolume().setScale(3, RoundingMode.HALF_UP)))
                    .setText(R.id.tv_weight, String.valueOf(item.getWeight().setScale(3, RoundingMode.HALF_UP)));
            // The edit icon is always hidden; the delete icon shows only while the screen is
            // editable.
            holder.setGone(R.id.iv_pp_bl_edit, false);
            holder.setGone(R.id.iv_pp_bl_del, editable);

            bindActions(holder);
        }

        private void bindActions(BaseViewHolder holder) {
            // Registers both icons for the child click listener set in setListener, which reacts
            // only to the delete icon.
            holder.addOnClickListener(R.id.iv_pp_bl_edit).addOnClickListener(R.id.iv_pp_bl_del);
        }

    }
}
