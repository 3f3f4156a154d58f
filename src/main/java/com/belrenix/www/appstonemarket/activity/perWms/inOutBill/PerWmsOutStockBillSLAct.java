/*
 * Screen for creating, viewing, editing, confirming and deleting a stone outbound bill; the launch
 * title picks the subtype and the server bill code. Intent extras decide whether a new editable
 * bill opens or an existing one loads through StoneApi. The header row holds warehouse, date,
 * factory and notes, and the list shows detail items grouped by material name, block number and
 * turns number. Stock picked elsewhere returns through onActivityResult and is merged by did.
 * Every change to the groups reruns updateTotals, which writes totals into billHead. The totals
 * bar's state number picks each button's action.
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
import android.widget.ImageView;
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
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PwmsFactoryManageAct;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SlBalance;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillVoBL;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillVoSL;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillHead;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 石材
 * 加工出库
 * 销售出库
 * 盘亏出库
 *
 */
public class PerWmsOutStockBillSLAct extends PerPlateBaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    /**
     * Bottom bar that shows the turns, piece and area totals and holds the action buttons; what
     * each button does depends on the state number passed to setBtnShow.
     */
    @Bind(R.id.ll_pp_total)
    PerPlateTotalLayout mLLTotal;

    //加工出库
    private String billType;
    private boolean inOutFlag;
    /**
     * Wrapper around the inflated header layout; it is added to listAdapter as a header row, so
     * outer row positions count it.
     */
    private PerPlateInOutHeaderView headerView;
    BillGroupAdapter listAdapter;
    //单据id
    private int billId = -1;

    //单据状态
    private int billStatus = -1;
    private boolean pendingEdit = false;
    /**
     * Mirrors the edit mode; both adapters read it on each bind to show or hide delete controls,
     * so it must change before the list is refreshed, as setEditMode does.
     */
    private boolean editable = false;

    /**
     * Server bill code set by resolveBillCode from the title and passed to every StoneApi call; it
     * stays null if the title matches none of the three subtypes.
     */
    private String billCode;
    private final int optionNone = 0;
    private final int optionFirst = 1;
    private final int optionSecond = 2;
    private final int optionThird = 3;
    private final int optionFourth = 4;

    /**
     * Header being edited; loadBill replaces it wholesale, while pickers, the date dialog, the
     * notes watcher and updateTotals change it in place, so its totals match the list only after
     * updateTotals has run.
     */
    private SLBillHead billHead = new SLBillHead();
    /**
     * Backing list for listAdapter; each inner list holds items sharing material name, block
     * number and turns number, and its first item gives the row title and the receipt date used in
     * date checks.
     */
    List<List<SLBillDtlItem>> groupedItems = new ArrayList<>();
    /**
     * Warehouse handed to the stock picker; filled from a loaded bill or from the store picker
     * result.
     */
    private DicStore store = new DicStore();

    /**
     * Balances currently chosen, sent back to the stock picker so it can show earlier picks;
     * entries are dropped by did when rows are deleted, and the list is cleared whenever the items
     * are reset.
     */
    private List<SlBalance> selectedBalances = new ArrayList<>();


    /**
     * Confirms the saved bill on the server; on success the bar moves to state 5, where the right
     * button cancels the outbound, and nothing is reloaded.
     */
    private void confirmBill() {
        StoneApi.getInstance().confirmBill(billCode, billId, new ResultCallback() {
            @Override
            public void onFailure(Object status, int statusCode) {
                String error = status.toString();
                com.orhanobut.logger.Logger.e(error + " " + statusCode);
                handleRequestError(error, statusCode);
            }

            @Override
            public void onSuccess(Object response) {
                String result = response.toString();
                com.orhanobut.logger.Logger.d(result);
                toast("出库成功");
                mLLTotal.setBtnShow(5);
            }
        });
    }

    /**
     * Asks first, then deletes the bill by code and id and closes the screen on success; the first
     * dialog listener is the cancel action and does nothing.
     */
    private void deleteBill() {
        DialogManager.getInstance().showDualActionDialog(
                this, "提示", "确定要删除该单据吗?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoneApi.getInstance().deleteBill(billCode, billId, new ResultCallback() {
                            @Override
                            public void onFailure(Object status, int statusCode) {
                                String error = status.toString();
                                com.orhanobut.logger.Logger.e(error + " " + statusCode);
                                handleRequestError(error, statusCode);
                            }

                            @Override
                            public void onSuccess(Object response) {
                                String result = response.toString();
                                com.orhanobut.logger.Logger.d(result);
                                toast("删除成功");
                                finish();
                            }
                        });
                    }
                }
        );
    }

    /**
     * Fetches the bill and rebuilds screen state from it; a new bill (id -1) has nothing on the
     * server, so the call is skipped. Failures are only logged and the screen is left as it was.
     */
    private void loadBill() {
        if (billId == -1) {
            return;
        }
        StoneApi.getInstance().loadBill(billCode, billId, new ResultCallback() {
            @Override
            public void onFailure(Object status, int statusCode) {
                com.orhanobut.logger.Logger.d(status.toString() + " " + statusCode);

            }

            @Override
            public void onSuccess(Object response) {
                String result = response.toString();
                com.orhanobut.logger.Logger.d(result);
                // The detail list is regrouped before display, and the warehouse is copied into
                // store so the stock picker uses the loaded bill's warehouse.
                BillVoSL billVoJGCK = GsonHolder.getGson().fromJson(result, BillVoSL.class);

                if(null != billVoJGCK){
                    billHead = billVoJGCK.getBillHead();
                    groupedItems = groupItems(billVoJGCK.getBillDtl());
                    updateTotals(groupedItems); // 更新底部数据
                    store.setId(billHead.getWhsId());
                    store.setName(billHead.getWhsName());

                    headerView.mTvStoreName.setText(billHead.getWhsName());
                    headerView.mTvBillDate.setText(billHead.getBillDate());
                    headerView.mTvFactoryName.setText(billHead.getFactoryName());
                    // Once setListener has added the notes watcher, setting this text also writes
                    // it back into billHead.
                    headerView.mEtNotes.setText(billHead.getNotes());

                    // setNewData is needed because groupedItems now points to a new list that the
                    // adapter does not yet hold.
                    listAdapter.setNewData(groupedItems);

                }

            }
        });
    }




    /**
     * Inflates the header, applies the current edit mode and hides controls this screen does not
     * use; the factory row and its divider show only for 加工出库. listAdapter must already exist,
     * since setEditMode refreshes it and the header is attached to it at the end.
     */
    private void initHeader() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_per_plate_in_out_header, null);
        headerView = new PerPlateInOutHeaderView(headView);
        setEditMode(editable);
        headerView.mBtnScanSel.setText(getResources().getString(R.string.string_pp_sel_storage));

        headerView.mLLModel.setVisibility(View.GONE);
        headerView.mBtnAddMateriel.setVisibility(View.GONE);
        headerView.line.setVisibility(billType.equals("加工出库") ? View.VISIBLE : View.GONE);
        headerView.mLLFactory.setVisibility(billType.equals("加工出库") ? View.VISIBLE : View.GONE);
        headerView.mLLNotes.setVisibility(View.VISIBLE);
        headerView.mLineUnderNotes.setVisibility(View.VISIBLE);
        headerView.setActionListener(new PerPlateInOutHeaderView.ActionListener() {
            @Override public void onDateClick() {
                // The date can only be changed while editing.
                if(editable){
                    showDatePicker();
                }
            }
            // Opens the factory picker with request code 4, passing the current factory name as
            // the preselected entry; onActivityResult copies the choice into billHead.
            @Override public void onAddFactory() {
                    startActivityForResult(new Intent(PerWmsOutStockBillSLAct.this, PwmsFactoryManageAct.class)
                            .putExtra("dic_flag", 2).putExtra("is_block", true)
                            .putExtra("pwms_dic_sel_data", headerView.mTvFactoryName.getText().toString()), 4);
            }

            @Override
            public void onAddStore() {
                // Changing the warehouse empties the item list (request code 3 in
                // onActivityResult), so confirmation is asked only when items are already chosen.
                if(groupedItems.size() > 0){
                    DialogManager.getInstance()
                            .showDualActionDialog(PerWmsOutStockBillSLAct.this, "提示", "修改仓库会清空已选的物料信息，是否确认修改？",
                                    new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                        }
                                    }, new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                            startActivityForResult(new Intent(PerWmsOutStockBillSLAct.this, PerPlateStoreManageAct.class)
                                                    .putExtra("dic_flag", 2).putExtra("is_block", false)
                                                    .putExtra("pwms_dic_sel_data", headerView.mTvStoreName.getText().toString()), 3);

                                        }
                                    });
                }else{
                    startActivityForResult(new Intent(PerWmsOutStockBillSLAct.this, PerPlateStoreManageAct.class)
                            .putExtra("dic_flag", 2).putExtra("is_block", false)
                            .putExtra("pwms_dic_sel_data", headerView.mTvStoreName.getText().toString()), 3);
                }

            }

            @Override
            public void onScanSelect() {
                // Stock is picked within a warehouse, so the picker stays blocked until one is
                // set.
                if (isTextEmpty(headerView.mTvStoreName)) {
                    toast("请选择完仓库再选择库存");
                    return;
                }
                // Request code 0; the picker gets the warehouse, the bill date and the current
                // selection, and returns the new selection plus removed dids for
                // applySelectedBalances.
                startActivityForResult(new Intent(PerWmsOutStockBillSLAct.this, PerPlateSelSLAct.class)
                        .putExtra("pwms_dic_store", store)
                        .putExtra("pwms_bill_date",headerView.mTvBillDate.getText().toString())
                        .putExtra("pwms_sel_date", (Serializable) selectedBalances)
                        .putExtra("pwms_is_define_store", true)
                        , 0);


            }

            @Override
            public void onAddMaterial() {
             }
        });
        // The header becomes the list's first row, which is why row positions later subtract
        // getHeaderLayoutCount.
        listAdapter.addHeaderView(headView);
    }

    /**
     * Creates a new bill. A factory is required only for 加工出库, and at least one group must exist.
     * The groups are flattened into one detail list for the request. On success the bill id from
     * the response lets loadBill fetch the stored version, and the screen moves to read-only state
     * 2.
     */
    private void saveBill() {
        if (billType.equals("加工出库") && isTextEmpty(headerView.mTvFactoryName)) {
            toast("请先选择加工厂再保存");
            return;
        }
        if (groupedItems.size() <= 0) {
            toast("请先添加物料再保存");
            return;
        }

        //销售出库 备注
        if(billType.equals("销售出库")){
            // Notes are copied here for 销售出库; the notes watcher also copies every edit into
            // billHead for any type.
            billHead.setNotes(headerView.mEtNotes.getText().toString());
        }
        StoneApi.getInstance().saveSlBill(billCode, billHead, flattenGroups(groupedItems), null, new ResultCallback() {
            @Override
            public void onFailure(Object s, int i) {
                handleRequestError(s.toString(), i);
            }

            @Override
            public void onSuccess(Object s) {
                toast("保存成功");
                String result = s.toString();
                com.orhanobut.logger.Logger.d(result);
                BillVoBL billVo = GsonHolder.getGson().fromJson(result, BillVoBL.class);
                // billId must be set before loadBill, which returns at once while the id is still
                // -1.
                billId = billVo.getBillHead().getBillid();
                // 重新加载数据
                loadBill();
                mLLTotal.setBtnShow(2);
                setEditMode(false);


            }
        });
    }

    /**
     * Opens the range dialog but uses only its start date, preset from the header date split as
     * year-month-day. The month goes in minus one and comes back plus one, matching the dialog's
     * zero-based months. Parts are zero-padded, so month index 2 and day 5 become 03 and 05.
     */
    private void showDatePicker() {
        String[] dateArr = headerView.mTvBillDate.getText().toString().split("-");
        Calendar.getInstance();

        DateRangeDialog dialog = new DateRangeDialog(PerWmsOutStockBillSLAct.this, 0, new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker datePicker, int startYear, int startMonth, int startDayOfMonth, DatePicker datePicker1, int endYear, int endMonth, int endDayOfMonth, TextView contentView) {
                String monthStr = startMonth + 1 + "";
                String dayStr = startDayOfMonth + "";
                final String date = String.format("%d-%s-%s", startYear, monthStr.length() == 1 ? "0" + monthStr : monthStr, dayStr.length() == 1 ? "0" + dayStr : dayStr);

                // If every group's receipt date is on or before the picked date, the date is taken
                // directly; otherwise the user must agree to clear all items before it is used.
                if(checkReceiptDates(date)){
                    headerView.mTvBillDate.setText(date);
                    billHead.setBillDate(date);
                }else{
                    DialogManager.getInstance().showDualActionDialog(
                            PerWmsOutStockBillSLAct.this, "提示", "当前已选物料中有物料的入库日期大于选择的日期，若仍要采用该日期作为出库日期需清空所有已选的物料信息，是否确认使用该日期？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both lists are cleared together so selectedBalances matches
                                    // the emptied groups and the stock picker starts with nothing
                                    // chosen.
                                    groupedItems.clear();
                                    selectedBalances.clear();
                                    updateTotals(groupedItems); // 更新底部数据
                                    listAdapter.notifyDataSetChanged();
                                    headerView.mTvBillDate.setText(date);
                                    billHead.setBillDate(date);
                                }
                            }
                    );
                }

            }
        }, Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]) - 1

                , Integer.parseInt(dateArr[2]), true, "日期选择");
        dialog.show();
    }

    /**
     * After confirmation, sets a confirmed bill back to unconfirmed on the server and returns the
     * bar to state 2, where the bill can be edited, deleted or confirmed again.
     */
    private void cancelOutbound() {
        DialogManager.getInstance().showDualActionDialog(
                this, "提示", "确定要取消出库该单据吗?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoneApi.getInstance().unConfirmBill(billCode, billId, new ResultCallback() {
                            @Override
                            public void onFailure(Object status, int statusCode) {
                                String error = status.toString();
                                com.orhanobut.logger.Logger.e(error + " " + statusCode);
                                handleRequestError(error, statusCode);
                            }

                            @Override
                            public void onSuccess(Object response) {
                                String result = response.toString();
                                com.orhanobut.logger.Logger.d(result);
                                toast("取消成功");
                                mLLTotal.setBtnShow(2);
                                setEditMode(false);

                            }
                        });
                    }
                }
        );
    }

    /**
     * 已确认（可编辑）保存点击事件
     */
    private void saveDraft() {
        // Same checks as saveBill, but updateSlBill sends changes for the existing bill, so billId
        // is kept and loadBill fetches it again.
        if (billType.equals("加工出库") && isTextEmpty(headerView.mTvFactoryName)) {
            toast("请先选择加工厂再保存");
            return;
        }
        if (groupedItems.size() <= 0) {
            toast("请先添加物料再保存");
            return;
        }

        //销售出库 备注
        if(billType.equals("销售出库")){
            billHead.setNotes(headerView.mEtNotes.getText().toString());
        }
        StoneApi.getInstance().updateSlBill(billCode, billHead, flattenGroups(groupedItems), null, new ResultCallback() {
            @Override
            public void onFailure(Object s, int i) {
                handleRequestError(s.toString(), i);
            }

            @Override
            public void onSuccess(Object s) {
                toast("保存成功");
                // 重新加载数据
                loadBill();
                mLLTotal.setBtnShow(2);
                setEditMode(false);
            }
        });

    }

    /**
     * Creates the group adapter before initHeader, which needs it. A new bill hides the totals bar
     * and starts in state 0, whose right button saves. Otherwise status 0 maps to bar state 2 and
     * any other status to state 5.
     */
    @Override protected void initView() {
        listAdapter = new BillGroupAdapter(0);
        listAdapter.setNewData(groupedItems);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycleList.setAdapter(listAdapter);
        mLLTotal.setVisibility(billStatus == -1 ? View.GONE : View.VISIBLE);
        mLLTotal.setStatusFlags(false, false, false, false);
        mLLTotal.setBtnShow(billStatus != -1 ? (billStatus == 0 ? 2 : 5) : 0);
        initHeader();
    }

    /**
     * Compares two dash-separated year-month-day strings field by field as integers, so unpadded
     * parts also work. Example: a picked Y-03-10 against a receipt of Y-03-12 returns false at the
     * day step, and equal dates return true. Each string needs three numeric parts.
     */
    private boolean isDateOnOrAfter(String datePickResult, String materialReceiptDate) {
        // 解析 DatePick 的结果
        String[] datePickResultParts = datePickResult.split("-");
        int datePickResultYear = Integer.parseInt(datePickResultParts[0]);
        int datePickResultMonth = Integer.parseInt(datePickResultParts[1]);
        int datePickResultDay = Integer.parseInt(datePickResultParts[2]);

        // 解析物料的入库日期
        String[] materialReceiptDateParts = materialReceiptDate.split("-");
        int materialReceiptDateYear = Integer.parseInt(materialReceiptDateParts[0]);
        int materialReceiptDateMonth = Integer.parseInt(materialReceiptDateParts[1]);
        int materialReceiptDateDay = Integer.parseInt(materialReceiptDateParts[2]);

        // 比较日期部分
        if (datePickResultYear < materialReceiptDateYear) {
            return false; // DatePick 的年份小于物料的入库日期的年份，返回 false
        } else if (datePickResultYear == materialReceiptDateYear) {
            // 年份相等时比较月份
            if (datePickResultMonth < materialReceiptDateMonth) {
                return false; // DatePick 的月份小于物料的入库日期的月份，返回 false
            } else if (datePickResultMonth == materialReceiptDateMonth) {
                // 月份相等时比较日
                if (datePickResultDay < materialReceiptDateDay) {
                    return false; // DatePick 的日期小于物料的入库日期的日期，返回 false
                }
            }
        }

        // 如果日期相等或者 DatePick 的日期在物料入库日期之后，返回 true
        return true;
    }

    /**
     * Checks only the first item of each group and returns true for an empty list, so any date is
     * accepted when nothing is chosen.
     */
    private boolean checkReceiptDates(String datePickResult) {
        // 检查 DatePick 的结果和每组第一件物料的入库日期
        for (int i = 0; i < groupedItems.size(); i++) {
            if (!isDateOnOrAfter(datePickResult, groupedItems.get(i).get(0).getReceiptDate())) {
                return false; // 若找到有一组物料的入库日期大于 DatePick 的结果，则返回 false
            }
        }
        // 所有组物料的入库日期都小于等于 DatePick 的结果，返回 true
        return true;
    }

    /**
     * Maps the three subtype titles to server bill codes; any other title leaves billCode
     * unchanged.
     */
    private void resolveBillCode(String title) {
        switch(title){
            case "加工出库":
                billCode = "BILL_SL_JGCK";
                break;
            case "销售出库":
                billCode = "BILL_SL_XSCK";
                break;
            case "盘亏出库":
                billCode = "BILL_SL_PKCK";
                break;

        }
    }

    /**
     * Reads launch extras. A missing bill status (-1) marks a new bill and is the only case that
     * starts editable. billType must be present, since later code calls equals on it.
     */
    @Override protected void readIntentExtras() {
        Intent intent = getIntent();
        //加工出库 出库单子类型
        billType = intent.getStringExtra("pp_third_list_title");
        inOutFlag = intent.getBooleanExtra("pp_in_out_flag", true);
        billId = intent.getIntExtra("pwms_bill_id", -1);
        billStatus = intent.getIntExtra("pwms_bill_status", -1);
        this.editable = billStatus == -1;
        resolveBillCode(billType);
    }

    @Override protected void initTitle() {
        mTvTitle.setText(billType);
    }

    /**
     * Builds groups in input order. Each later item with the same material name, block number and
     * turns number joins the group of the first such item and is removed from the passed list, so
     * the caller's list shrinks. Example: A1, B1, A2, where A1 and A2 match, gives [[A1, A2],
     * [B1]] and leaves the list as A1, B1. With one item the inner scan is skipped.
     */
    private List<List<SLBillDtlItem>> groupItems(List<SLBillDtlItem> items) {
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(items));
        List<List<SLBillDtlItem>> uniqueItemsList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            List<SLBillDtlItem> group = new ArrayList<>();
            group.add(items.get(i));

            if (items.size() > 1) {
                for (int j = 0; j < items.size(); j++) {
                    if (i != j && items.get(i).getMtlName().equals(items.get(j).getMtlName()) &&
                            items.get(i).getBlockNo().equals(items.get(j).getBlockNo()) &&
                            items.get(i).getTurnsNo().equals(items.get(j).getTurnsNo())) {
                        group.add(items.get(j));
                        // j steps back after removal because the next item slides into index j.
                        items.remove(j);
                        j--;
                    }
                }
            }
            uniqueItemsList.add(group);
        }
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(uniqueItemsList));
        return uniqueItemsList;
    }

    /**
     * Concatenates the groups in order into one list for the server and for merging in
     * applySelectedBalances.
     */
    private List<SLBillDtlItem> flattenGroups(List<List<SLBillDtlItem>> groups) {
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(groups));
        List<SLBillDtlItem> flatList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            flatList.addAll(groups.get(i));
        }
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(flatList));
        return flatList;
    }

    /**
     * Existing bills are fetched here; new bills return early inside loadBill.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        loadBill();

    }

    /**
     * Renders one row per group, titled from its first item, with a collapsible inner list of the
     * group's detail items.
     */
    class BillGroupAdapter extends BaseQuickAdapter<List<SLBillDtlItem>, BaseViewHolder> {

        private int mode;

        public BillGroupAdapter(int mode) {
            super(R.layout.item_pp_sl_in_out);
            this.mode = mode;
        }

        @Override protected void convert(BaseViewHolder helper, List<SLBillDtlItem> item) {

            bindExpand(helper);
            bindDetailList(helper, item);
            bindActions(helper);

            helper.setText(R.id.tv_block_no, item.get(0) != null ? item.get(0).getBlockNo() : "")
                    .setText(R.id.tv_materiel_name, item.get(0) != null ? item.get(0).getMtlName() : "")
                    .setText(R.id.tv_turns_no, mContext.getResources().getString(R.string.string_pp_turns_number, item.get(0) != null ? item.get(0).getTurnsNo() : ""
                    ));

        }

        /**
         * The edit icon is always hidden and the delete icon shows only while editable; both are
         * registered as child click targets, and setListener acts only on delete.
         */
        private void bindActions(final BaseViewHolder helper) {

            helper.setGone(R.id.iv_pp_sl_edit, false)  // 编辑
                    .setGone(R.id.iv_pp_sl_del, editable) // 删除
            ;

            helper.addOnClickListener(R.id.iv_pp_sl_edit).addOnClickListener(R.id.iv_pp_sl_del);

        }


        /**
         * The inner list is visible exactly when the pull-up icon is. A tap on the toggle bar
         * flips both icons and applies that rule again, so the state lives in the icon views
         * rather than in the data.
         */
        private void bindExpand(final BaseViewHolder helper) {
            final ImageView mIvPullDown = (ImageView) helper.getView(R.id.iv_pull_down);
            final ImageView mIvPullUp = (ImageView) helper.getView(R.id.iv_pull_up);

            helper.setGone(R.id.recycle_view, mIvPullUp.getVisibility() == View.VISIBLE);
            helper.getView(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mIvPullDown.setVisibility(mIvPullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    mIvPullUp.setVisibility(mIvPullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    helper.setGone(R.id.recycle_view, mIvPullUp.getVisibility() == View.VISIBLE);
                }
            });


        }

        /**
         * A new inner adapter is built on every bind over the group's own list, and the delete
         * listener captures the row's adapter position, which counts the header row.
         */
        private void bindDetailList(final BaseViewHolder helper, List<SLBillDtlItem> list) {
            final RecyclerView detailList = (RecyclerView) helper.getView(R.id.recycle_view);
            detailList.setLayoutManager(new LinearLayoutManager(mContext));

            final BillDetailAdapter detailAdapter = new BillDetailAdapter();
            detailAdapter.setNewData(list);

            int adapterPosition = helper.getAdapterPosition();
            detailAdapter.setOnItemChildClickListener(new ItemDeleteListener(BillGroupAdapter.this, list, adapterPosition, detailAdapter));
            detailList.setAdapter(detailAdapter);
        }


        class BillDetailAdapter extends BaseQuickAdapter<SLBillDtlItem, BaseViewHolder> {

            public BillDetailAdapter() {
                super(R.layout.item_pp_sl_detail);
            }

            @Override
            protected void convert(BaseViewHolder helper, SLBillDtlItem item) {

                // Length and width show one decimal, thickness two and areas three, all rounded
                // half up; for example a length of 120.45 shows as 120.5 and an area of 1.2345 as
                // 1.235. An empty slab number shows the label 板号.
                helper.setText(R.id.tv_length, String.valueOf(item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP))).setText(R.id.tv_width, String.valueOf(item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP))).setText(R.id.tv_height, String.valueOf(item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_pre_area, String.valueOf(item.getPreArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_ded_area, String.valueOf(item.getDedArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_real_area, String.valueOf(item.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_sl_no, TextUtils.isEmpty(item.getSlNo())?"板号":item.getSlNo());


                // Measures of zero or less are drawn red.
                helper.setTextColor(R.id.tv_length, colorFor(item.getLength()))
                        .setTextColor(R.id.tv_width, colorFor(item.getWidth()))
                        .setTextColor(R.id.tv_height, colorFor(item.getHeight()))
                        .setTextColor(R.id.tv_pre_area, colorFor(item.getPreArea()))
                        .setTextColor(R.id.tv_real_area, colorFor(item.getArea()))
                        .setTextColor(R.id.tv_sl_no, mContext.getResources().getColor(
                                TextUtils.isEmpty(String.valueOf(item.getSlNo())) ? R.color.read_red : R.color.color_666666
                        ));
                helper.addOnClickListener(R.id.tv_delete);

                // Per-item delete shows only while editable.
                helper.setGone(R.id.tv_delete, editable);
            }

            /**
             * compareTo is used so that 0, 0.0 and 0.000 all count as zero, which equals would not
             * do.
             */
            private int colorFor(BigDecimal value) {
                return mContext.getResources()
                        .getColor(value.compareTo(new BigDecimal("0")) <= 0 ? R.color.read_red : R.color.color_333333);
            }


        }

        /**
         * Handles delete taps inside one group's inner list. It holds the group list, the outer
         * row position (header included) and the inner adapter to notify.
         */
        class ItemDeleteListener implements BaseQuickAdapter.OnItemChildClickListener {
            private final BillGroupAdapter adapter;
            private final List items;
            private final int adapterPosition;

            private final BillDetailAdapter detailAdapter;

            ItemDeleteListener(BillGroupAdapter adapter, List items, int adapterPosition, BillDetailAdapter detailAdapter) {
                this.adapter = adapter;
                this.items = items;
                this.adapterPosition = adapterPosition;
                this.detailAdapter = detailAdapter;
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The item is captured before the dialog opens, so the confirm action knows which
                // balance to release.
                SLBillDtlItem item = (SLBillDtlItem) adapter.getItem(position);

                DialogManager.getInstance()
                        .showDualActionDialog(PerWmsOutStockBillSLAct.this, "提示", "确定要删除该物料信息吗?",
                                new CancelDeleteListener(),
                                new ConfirmDeleteListener(position,item));
            }


            class CancelDeleteListener implements View.OnClickListener {

                @Override
                public void onClick(View v) {
                    // 取消操作
                }
            }

            class ConfirmDeleteListener implements View.OnClickListener {
                private final int childPosition;
                private final SLBillDtlItem item;



                ConfirmDeleteListener(int childPosition, SLBillDtlItem item) {
                    this.childPosition = childPosition;
                    this.item = item;
                }

                @Override
                public void onClick(View v) {

                    // Removing a group's only item removes the whole group and refreshes the outer
                    // list; otherwise only that item leaves the group. The row position minus the
                    // header count gives the group index, so position 2 with one header row is
                    // group 1.
                    if (items.size() == 1) {
                        groupedItems.remove(adapterPosition - listAdapter.getHeaderLayoutCount());
                        adapter.notifyDataSetChanged();
                    } else {
                        groupedItems.get(adapterPosition - listAdapter.getHeaderLayoutCount()).remove(childPosition);
                    }
                    // The balance is released so the stock picker no longer shows it as chosen,
                    // and totals are recomputed over what remains.
                    removeSelectedBalance(item.getDid());
                    updateTotals(groupedItems); // 更新底部数据
                    detailAdapter.notifyItemRemoved(childPosition);


                }
            }
        }

    }


    /**
     * Removes the first selected balance whose did matches, then stops; an empty list or no match
     * changes nothing.
     */
    private void removeSelectedBalance(int did) {
        if(selectedBalances.size() == 0){

        }else{
            for (int i = 0; i < selectedBalances.size(); i++) {
                SlBalance item = selectedBalances.get(i);
                if(item.getDid() == did){
                    selectedBalances.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Turns count is the number of groups and piece count the number of items, so groups of 2 and
     * 1 items give 2 turns and 3 pieces. The three areas are summed exactly and shown to three
     * decimals. Results go into billHead, which save sends. A null or empty list shows zeros but
     * keeps billHead's earlier totals.
     */
    private void updateTotals(List<List<SLBillDtlItem>> groupedItems) {
        if(groupedItems == null || groupedItems.size() == 0){
            mLLTotal.setAreaInfo("0", "0", "0", "0", "0");
        }else {
            int totalPlates = groupedItems.size(); // 获取匝数
            int totalItems = 0;
            BigDecimal totalRealArea = new BigDecimal("0");
            BigDecimal totalPreArea = new BigDecimal("0");
            BigDecimal totalDedArea = new BigDecimal("0");
            // 遍历每件物料，累积数量和面积
            for (List<SLBillDtlItem> itemGroup : groupedItems) {
                totalItems += itemGroup.size();
                for (SLBillDtlItem item : itemGroup) {
                    totalPreArea = totalPreArea.add(item.getPreArea());
                    totalDedArea = totalDedArea.add(item.getDedArea());
                    totalRealArea = totalRealArea.add(item.getArea());
                }
            }
            //更新 billHead
            billHead.setTotalQty(totalItems);
            billHead.setTotalTurnsQty(totalPlates);
            billHead.setTotalArea(totalRealArea);
            billHead.setTotalPreArea(totalPreArea);
            billHead.setTotalDedArea(totalDedArea);

            // 更新总面积和总数量的显示
            mLLTotal.setAreaInfo(String.valueOf(totalPlates), String.valueOf(totalItems),
                    String.valueOf(totalPreArea.setScale(3, BigDecimal.ROUND_HALF_UP)),
                    String.valueOf(totalDedArea.setScale(3, BigDecimal.ROUND_HALF_UP)),
                    String.valueOf(totalRealArea.setScale(3, BigDecimal.ROUND_HALF_UP)));

        }
    }

    /**
     * This screen does not subscribe to the event bus.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }


    /**
     * Acts only on RESULT_OK. Code 0 merges picked stock. Code 3 sets the warehouse and clears all
     * items and selections. Code 4 sets the factory. Codes 3 and 4 both read the choice from the
     * pwms_dic_store extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    applySelectedBalances(data);
                    break;
                case 3:
                    store = (DicStore) data.getSerializableExtra("pwms_dic_store");
                    headerView.mTvStoreName.setText(store.getName());
                    billHead.setWhsId(store.getId());
                    billHead.setWhsName(store.getName());

                    //清空界面对象
                    groupedItems.clear();
                    selectedBalances.clear();
                    updateTotals(groupedItems);
                    listAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    DicStore factory = (DicStore) data.getSerializableExtra("pwms_dic_store");
                    headerView.mTvFactoryName.setText(factory.getName());
                    billHead.setFactoryId(factory.getId());
                    billHead.setFactoryName(factory.getName());

                    break;

            }
        }
    }

    /**
     * Asks before leaving only while editing with a warehouse or items set; otherwise it closes at
     * once.
     */
    @Override
    public void onBackPressed() {
        if (editable && (!isTextEmpty(headerView.mTvStoreName) || groupedItems.size() > 0)) {
            DialogManager.getInstance().showDualActionDialog(PerWmsOutStockBillSLAct.this, "提示",
                    "您尚有未保存的编辑内容，确定退出吗?",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }
            );
        } else {
            finish();
        }
    }
    /**
     * The back icon goes through the same unsaved-changes check as the system back key.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

        }
    }

    /**
     * Wires the outer row delete, the notes watcher and the bar buttons. By bar state: 0 saves on
     * the right; 2 offers edit, delete and confirm; 3 offers cancel-edit and save-changes; 5
     * offers cancel-outbound on the right.
     */
    @Override protected void setListener() {
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List item = (List) adapter.getItem(position);
                int id = view.getId();
                // Reacts only to the delete icon.
                if (id != R.id.iv_pp_sl_edit && id == R.id.iv_pp_sl_del) {
                    DialogManager.getInstance()
                            .showDualActionDialog(PerWmsOutStockBillSLAct.this, "提示", "确定要删除该物料信息吗?",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                // Each item's balance is released before its group
                                                // goes, so the picker no longer shows them as
                                                // chosen.
                                                for (int i = 0; i < item.size(); i++) {
                                                    removeSelectedBalance(((SLBillDtlItem) item.get(i)).getDid());
                                                }
                                                groupedItems.remove(position);
                                                updateTotals(groupedItems);
                                                listAdapter.notifyDataSetChanged();
                                        }
                                    });
                }
            }
        });

        headerView.mEtNotes.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // The clear-notes button is shown here once text appears during editing; only
                // setEditMode hides it. Every change, including text set by loadBill, is copied
                // into billHead.
                if (editable && s.length() > 0) {
                    headerView.mBtnDelNotes.setVisibility(View.VISIBLE);
                }

                billHead.setNotes(s.toString());
            }
        });

        mLLTotal.setOnSaveListener(new PerPlateTotalLayout.OnButtonClickListener() {
            @Override public void onLeftClick(int status) {
                switch (status) {
                    // State 2 is saved and read-only; the left button enters editing as state 3.
                    case 2:
                        mLLTotal.setBtnShow(3);
                        setEditMode(true);
                        break;
                    // Leaving edit mode drops local changes by fetching the bill again and
                    // emptying selectedBalances.
                    case 3:
                        // 退出编辑模式并重新加载数据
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

            @Override public void onMidClick(int status) {
                switch (status) {
                    case 2:
                        deleteBill();
                        break;
                }
            }

            @Override public void onRightClick(int status) {
                switch (status) {
                    case 0:
                        saveBill();
                        break;
                    case 5:
                        cancelOutbound();
                        break;
                    case 2:
                        confirmBill();
                        break;
                    case 3:
                        saveDraft();
                        break;
                }
            }
        });
    }

    /**
     * The warehouse and stock buttons become INVISIBLE rather than GONE, so the header keeps its
     * layout. editable is set before the refresh so rebound rows show or hide delete controls for
     * the new mode.
     */
    private void setEditMode(boolean edit) {
        headerView.mBtnAddStore.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
        headerView.mBtnScanSel.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);

        headerView.mEtNotes.setFocusable(edit);
        headerView.mEtNotes.setFocusableInTouchMode(edit);
        headerView.mBtnDelNotes.setVisibility(
                TextUtils.isEmpty(headerView.mEtNotes.getText().toString()) || !edit ? View.GONE : View.VISIBLE);
        editable = edit;
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Merges the picker result into the groups. Returned balances become selectedBalances and are
     * turned into detail items. Existing items whose did is in the removed list are dropped, and
     * new items whose did already exists are skipped. The rest are appended, then everything is
     * regrouped. Example: existing 1 and 2, removed [2], returned 1 and 3 gives 1 then 3. An empty
     * or missing result changes nothing.
     */
    private void applySelectedBalances(Intent data) {
        List<Integer> removeList = data.getIntegerArrayListExtra("pwms_remove_id");
        List<SlBalance> result = (List<SlBalance>) data.getSerializableExtra("pwms_sel_date");

        List<SLBillDtlItem> currentData = new ArrayList<>();
        if (result != null && result.size() > 0) {
            selectedBalances = result;
            for (SlBalance item : result) {
                SLBillDtlItem billDtlGJCK = new SLBillDtlItem();
                billDtlGJCK.setDid(item.getDid());
                billDtlGJCK.setQty(item.getQty());
                billDtlGJCK.setMtlId(item.getMtlId());
                billDtlGJCK.setMtlName(item.getMtlName());
                billDtlGJCK.setMtltypeId(item.getMtltypeId());
                billDtlGJCK.setMtltypeName(item.getMtltypeName());
                billDtlGJCK.setStorageType(item.getStorageType());
                billDtlGJCK.setReceiptDate(item.getReceiptDate());
                billDtlGJCK.setStoreareaId(item.getStoreareaId());
                billDtlGJCK.setBlockNo(item.getBlockNo());
                billDtlGJCK.setLength(item.getLength());
                billDtlGJCK.setWidth(item.getWidth());
                billDtlGJCK.setHeight(item.getHeight());
                billDtlGJCK.setSlNo(item.getSlNo());
                billDtlGJCK.setTurnsNo(item.getTurnsNo());
                billDtlGJCK.setPreArea(item.getPreArea());
                billDtlGJCK.setDedArea(item.getDedArea());
                billDtlGJCK.setArea(item.getArea());
                currentData.add(billDtlGJCK);
            }

            List<SLBillDtlItem> flattenData = flattenGroups(groupedItems);
            for (int i = 0; i < flattenData.size(); i++) {
                for (int j = 0; j < removeList.size(); j++) {
                    if (flattenData.get(i).getDid() == removeList.get(j)) {
                        flattenData.remove(i);
                        i--;
                        break;
                    }
                }
            }
            // Deduplication stops early when no existing items remain, since every new item is
            // then kept.
            for (int i = 0; i < currentData.size(); i++) {
                if (flattenData.size() != 0) {
                    for (int j = 0; j < flattenData.size(); j++) {
                        if (currentData.get(i).getDid() == flattenData.get(j).getDid()) {
                            currentData.remove(i);
                            i--;
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
            flattenData.addAll(currentData);
            groupedItems.clear();
            // groupItems gets the fresh flattened list, so its in-place removals leave the old
            // groups alone; the result replaces the field and becomes the adapter data.
            groupedItems = groupItems(flattenData);
            currentData.clear();
            // The bar is shown here because a new bill keeps it hidden until stock is first
            // picked.
            mLLTotal.setVisibility(View.VISIBLE);

            updateTotals(groupedItems); // 根据总数据的值,重新计算底部数据(总数量/总面积/总匝数)
            listAdapter.setNewData(groupedItems);


        }
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_in_out_bill;
    }


}
