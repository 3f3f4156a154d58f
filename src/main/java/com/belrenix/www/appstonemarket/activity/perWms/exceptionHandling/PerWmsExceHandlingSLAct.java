/*
 * Screen for one stock exception-handling bill of type BILL_SL_YCCL, in one of three modes held in
 * abType: dlcl, ccbg or wlbg. Balances picked in PerPlateSelSLAct become SLBillDtlItem rows,
 * grouped by material name, block number and turns number into billDtlGroups and shown by
 * GroupAdapter. In dlcl mode the picked rows sit in pendingGroups and are drawn as header views,
 * and each break row added from them goes into billDtlGroups. The bottom bar's button mode routes
 * clicks to save, submit, confirm, cancel-confirm and delete calls on StoneApi, whose replies
 * replace the groups.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateEditSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelSLAct;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.model.perWms.balance.sl.SlBalance;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillVoSL;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillHead;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：异常处理
 */
public class PerWmsExceHandlingSLAct extends PerPlateBaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * The three type tabs; selectTab styles them and leaves them enabled only while billId is -1.
     */
    @Bind(R.id.tv_exec_break)
    TextView mTVExecBreak;
    @Bind(R.id.tv_exec_dimen)
    TextView mTVExecDimen;
    @Bind(R.id.tv_exec_materiel)
    TextView mTVExecMateriel;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.ll_pp_total)
    PerPlateTotalLayout mLLTotal;

    /**
     * Server id of the bill; -1 means not saved yet, which makes loadBill return at once and keeps
     * the tabs enabled. submitBill and saveBill replace it with the id from the reply.
     */
    private int billId = -1;
    /**
     * Status from the intent. -1 (none passed) starts in edit mode with the bottom bar hidden, 0
     * shows button mode 2, and any other value shows mode 5.
     */
    private int billStatus = -1;
    /**
     * Drives the edit and delete icons, the scan button and date changes. After the first value
     * from readIntentExtras it is changed only through setEditable.
     */
    private boolean editable = false;

    /**
     * Exception type, one of dlcl, ccbg or wlbg; syncTypeTab maps any other value to dlcl. It
     * chooses which server detail list fills the groups and how rows are drawn.
     */
    String abType = "dlcl";

    /**
     * The three tab views in index order 0, 1, 2, matching the tabIndex used by selectTab and
     * syncTypeTab.
     */
    private List<View> tabViews = new ArrayList<>();

    /**
     * Head sent with save and submit. buildBillHead writes totals into this same object, and
     * loadBill and the save replies replace it with the server's head.
     */
    private SLBillHead billHead = new SLBillHead();

    /**
     * Groups shown by GroupAdapter, each a list of rows sharing material name, block number and
     * turns number. In dlcl mode these are the break results, in the other modes the picked rows.
     */
    List<List<SLBillDtlItem>> billDtlGroups = new ArrayList<>();
    /**
     * dlcl only: the picked source rows, drawn by refreshGroups as break header views above the
     * adapter rows.
     */
    List<List<SLBillDtlItem>> pendingGroups = new ArrayList<>();
    /**
     * Holds billDtlGroups just before a dlcl save or submit swaps in pendingGroups. It is sent as
     * the second detail list and restored by restoreDlclGroups if the request fails.
     */
    private List<List<SLBillDtlItem>> originalGroups = new ArrayList<>();
    /**
     * Balances last returned from the picker. They are passed back to it on the next scan and
     * trimmed by did when rows are deleted here.
     */
    private List<SlBalance> selectedBalances = new ArrayList<>();
    GroupAdapter groupAdapter;

    /**
     * Fixed header with the scan button and bill date; refreshHeader removes all headers and adds
     * this one back first.
     */
    private View headerView;

    private TextView scanButton;
    private TextView billDateView;

    /**
     * Bill type passed to every StoneApi call and written into the head by buildBillHead.
     */
    private String billType = "BILL_SL_YCCL";
    /**
     * Title of the current type, used in the type-switch warning; set by syncTypeTab and
     * switchExceptionType.
     */
    private String operationTitle;
    private boolean isBlock;
    private TextView extraView;

    private final int dimenTabIndex = 1;
    private final int materielTabIndex = 2;

    @Override
    protected void readIntentExtras() {
        isBlock = getIntent().getBooleanExtra("is_block", true);
        billId = getIntent().getIntExtra("pwms_bill_id", -1);
        billStatus = getIntent().getIntExtra("pwms_bill_status", -1);
        abType = getIntent().getStringExtra("pwms_ab_type");
        // A missing type falls back to dlcl, so later abType.equals calls never run on null.
        if (abType == null) abType = "dlcl";
        // Only a bill opened without a status starts in edit mode.
        editable = billStatus == -1;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(getResources().getString(R.string.string_pp_exception_handing));
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_exec_handing;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // loadBill returns at once for a new bill, where billId is still -1.
        loadBill();
    }

    @Override
    protected void initView() {
        // Order must match the tab indexes used elsewhere: 0 for dlcl, 1 for ccbg, 2 for wlbg.
        tabViews.add(mTVExecBreak);
        tabViews.add(mTVExecDimen);
        tabViews.add(mTVExecMateriel);
        // Needs tabViews filled above; it also resets an unknown abType to dlcl before the adapter
        // reads it.
        syncTypeTab();
        groupAdapter = new GroupAdapter();
        // The adapter receives the billDtlGroups list; each later assignment of a new list to the
        // field is followed by another setNewData call.
        groupAdapter.setNewData(billDtlGroups);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycleList.setAdapter(groupAdapter);
        // The bottom bar starts hidden for a new bill and is shown once rows are picked in
        // handleSelectedBalances.
        mLLTotal.setVisibility(billStatus == -1 ? View.GONE : View.VISIBLE);
        mLLTotal.setStatusFlags(false, false, true, false);
        // Button mode 0 for a new bill, 2 for status 0 and 5 otherwise. The same codes come back
        // in the OnButtonClickListener callbacks in setListener.
        mLLTotal.setBtnShow(billStatus == -1 ? 0
                : billStatus == 0 ? 2
                : 5);
        // Must run after groupAdapter exists, since it adds the header to it and calls
        // setEditable, which uses scanButton and the adapter.
        initHeader();
    }

    /**
     * Selects the tab and title for abType: dlcl tab 0, ccbg tab 1, wlbg tab 2.
     */
    private void syncTypeTab() {
        switch (abType) {
            case "dlcl":
                selectTab(0);
                operationTitle = "\u65ad\u88c2\u5904\u7406";
                break;
            case "ccbg":
                selectTab(1);
                operationTitle = "\u5c3a\u5bf8\u53d8\u66f4";
                break;
            case "wlbg":
                selectTab(2);
                operationTitle = "\u7269\u6599\u53d8\u66f4";
                break;
            // Any unknown code is treated as dlcl and written back into abType.
            default:
                selectTab(0);
                abType = "dlcl";
                operationTitle = "\u65ad\u88c2\u5904\u7406";
                break;
        }
    }

    private void initHeader() {
        headerView = View.inflate(this, R.layout.layout_per_plate_exec_handing_header, null);
        scanButton = headerView.findViewById(R.id.btn_scan_sel);
        billDateView = headerView.findViewById(R.id.tv_bill_date);


        //初始化日期
        setTodayDate();
        // Opens the picker with request code 1, the current bill date text and the balances picked
        // so far; onActivityResult routes the reply to handleSelectedBalances.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PerWmsExceHandlingSLAct.this, PerPlateSelSLAct.class)
                        .putExtra("pwms_bill_date", billDateView.getText().toString())
                        .putExtra("pwms_sel_date", (Serializable) selectedBalances), 1);
            }
        });
        // The date can only be changed while editable is true.
        billDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    showDatePicker();
                }
            }
        });
        // The header is added once here; later rebuilds go through refreshHeader, which re-adds
        // this same view.
        groupAdapter.addHeaderView(headerView);
        setEditable(editable);
    }

    /**
     * Writes year-month-day with no zero padding, unlike the padded form showDatePicker produces.
     * showDatePicker and compareDate split on '-' and parse each part as an int, so both forms
     * read the same.
     */
    private void setTodayDate() {
        Calendar ca = Calendar.getInstance();//获取系统当前时间
        int year = ca.get(Calendar.YEAR);//年
        //月份是从0开始，所以获取时+1
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DAY_OF_MONTH);//日
        billDateView.setText(year + "-" + month + "-" + day);
    }

    /**
     * Drops every header, break group views included, and re-adds the fixed header so it stays
     * first; refreshGroups appends break headers after it.
     */
    private void refreshHeader() {
        groupAdapter.removeAllHeaderView();
        groupAdapter.addHeaderView(headerView);
    }

    @Override
    protected void setListener() {
        // Child clicks on a group row's edit or delete icon; position is passed on both as the
        // edit position and as the billDtlGroups index to remove.
        groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List groupItems = (List) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_pp_sl_edit:
                        // Request code 2 sends the group and its position to PerPlateEditSLAct.
                        // The edit title is chosen from abType the same way syncTypeTab chooses
                        // operationTitle.
                        startActivityForResult(new Intent(PerWmsExceHandlingSLAct.this, PerPlateEditSLAct.class)
                                .putExtra("pp_edit_type", abType.equals("dlcl") ?
                                        "\u65ad\u88c2\u5904\u7406" : abType.equals("ccbg") ?
                                        "\u5c3a\u5bf8\u53d8\u66f4" : "\u7269\u6599\u53d8\u66f4")
                                .putExtra("pwms_edit_position", position)
                                .putExtra("pwms_bill_dtl_note", (Serializable) groupItems)
                                , 2);
                        break;
                    default:
                        // Any other child id, that is the delete icon, asks for confirmation
                        // first; the first listener is the cancel button and does nothing.
                        DialogManager.getInstance().showDualActionDialog(PerWmsExceHandlingSLAct.this, "\u63d0\u793a",
                                abType.equals("dlcl") ? "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u5904\u7406\u540e\u7684\u4fe1\u606f\u5417?"
                                        : "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u7269\u6599\u4fe1\u606f\u5417?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removes by position. For ccbg and wlbg each row's did is
                                        // also released from selectedBalances, so it is not sent
                                        // back to the picker on the next scan.
                                        billDtlGroups.remove(position);
                                        groupAdapter.notifyDataSetChanged();
                                        if (abType.equals("dlcl")) {
                                        } else {
                                            //非拆裂
                                            for (int i = 0; i < groupItems.size(); i++) {
                                                removeBalanceById(((SLBillDtlItem) groupItems.get(i)).getDid());
                                            }
                                        }
                                    }
                                });
                        break;
                }
            }
        });
        // Each callback switches on the button mode last set by setBtnShow; modes not listed do
        // nothing.
        mLLTotal.setOnSaveListener(new PerPlateTotalLayout.OnButtonClickListener() {
            @Override
            public void onLeftClick(int type) {
                switch (type) {
                    // Mode 2 left: start editing a saved bill, with the bar moved to mode 3.
                    case 2:
                        mLLTotal.setBtnShow(3);
                        setEditable(true);
                        break;
                    // Modes 3 and 4 left: discard edits by reloading the bill from the server,
                    // clearing the picks and returning to read-only mode 2.
                    case 3:
                        loadBill();
                        selectedBalances.clear();
                        mLLTotal.setBtnShow(2);
                        setEditable(false);
                        break;
                    case 4:
                        loadBill();
                        selectedBalances.clear();

                        mLLTotal.setBtnShow(2);
                        setEditable(false);
                        break;
                }
            }

            @Override
            public void onMidClick(int type) {
                switch (type) {
                    // Mode 2 middle: delete the whole bill after confirmation.
                    case 2:
                        deleteBill();
                        break;
                }
            }

            @Override
            public void onRightClick(int type) {
                switch (type) {
                    // Right button: mode 0 creates the bill, 2 confirms it, 3 saves edits and 5
                    // cancels the confirmation.
                    case 0:
                        submitBill();
                        break;
                    case 2:
                        reviseBill();
                        break;
                    case 3:
                        saveBill();
                        break;
                    case 5:
                        confirmCancelException();
                        break;
                }
            }
        });
    }

    //取消确认
    private void confirmCancelException() {
        // Asks for confirmation, then calls unConfirmBill. On success the bar returns to mode 2
        // and the screen is read-only; on failure handleRequestError reports it and nothing
        // changes locally.
        DialogManager.getInstance().showDualActionDialog(PerWmsExceHandlingSLAct.this, "\u63d0\u793a",
                "\u786e\u5b9a\u8981\u53d6\u6d88\u8be5\u6761\u5355\u636e\u7684\u5f02\u5e38\u5904\u7406\u5417?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoneApi.getInstance().unConfirmBill(billType, billId, new app.net.http.request.callback.ResultCallback() {
                            @Override
                            public void onFailure(Object info, int statusCode) {
                                String json = info.toString();
                                com.orhanobut.logger.Logger.e(json + " " + statusCode);
                                handleRequestError(json, statusCode);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                String json = result.toString();
                                com.orhanobut.logger.Logger.d(json);
                                toast("取消成功");
                                mLLTotal.setBtnShow(2);
                                setEditable(false);
                            }
                        });
                    }
                });
    }


    /**
     * Updates an existing bill. dlcl needs at least one picked group and at least one break group,
     * while the other types only need a shown group. Before the request dlcl swaps lists:
     * originalGroups gets the break rows, billDtlGroups gets the picked rows and pendingGroups is
     * emptied. The head totals and first detail list therefore come from the picked rows, and the
     * break rows go as the second list.
     */
    private void saveBill() {
        if (abType.equals("dlcl")) {
            if (pendingGroups.size() <= 0) {
                toast("请先添加需要处理的物料");
                return;
            }
        }
        if (billDtlGroups.size() <= 0) {
            toast(abType.equals("dlcl") ? "请先处理物料再保存" : "请先添加物料再保存");
        } else {
            if (abType.equals("dlcl")) {
                originalGroups.clear();
                originalGroups.addAll(billDtlGroups);
                billDtlGroups.clear();
                billDtlGroups.addAll(pendingGroups);
                pendingGroups.clear();
            }
            StoneApi.getInstance().updateSlBill(billType, buildBillHead(billDtlGroups),
                    flattenDtl(billDtlGroups), flattenDtl(originalGroups), new app.net.http.request.callback.ResultCallback() {
                        @Override
                        public void onFailure(Object info, int statusCode) {
                            String json = info.toString();
                            handleRequestError(json, statusCode);
                            // Puts the dlcl lists back as they were before the swap so the user
                            // can retry.
                            restoreDlclGroups();
                            com.orhanobut.logger.Logger.e(json + " " + statusCode);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            String json = result.toString();
                            com.orhanobut.logger.Logger.d(json);
                            refreshHeader();
                            // For dlcl, BillDtl2 of the reply becomes billDtlGroups and BillDtl
                            // the picked groups, the same mapping as loadBill.
                            BillVoSL voSL = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(json, BillVoSL.class);
                            billId = voSL.getBillHead().getBillid();
                            billHead = voSL.getBillHead();
                            billDtlGroups = groupDtlItems(abType.equals("dlcl")
                                    ? voSL.getBillDtl2() : voSL.getBillDtl());
                            if (abType.equals("dlcl")) {
                                pendingGroups = groupDtlItems(voSL.getBillDtl());
                                refreshGroups(pendingGroups);
                            }
                            groupAdapter.setNewData(billDtlGroups);
                            // Back to read-only mode 2 after a successful save.
                            mLLTotal.setBtnShow(2);
                            setEditable(false);
                        }
                    });
        }
    }

    /**
     * Fetches the bill and rebuilds the lists. dlcl reads the break rows from BillDtl2 into
     * billDtlGroups and the picked rows from BillDtl into pendingGroups; other types read BillDtl
     * only. Nothing happens for a new bill (billId -1) or when the reply parses to null.
     */
    private void loadBill() {
        if (billId == -1) return;
        StoneApi.getInstance().loadBill(billType, billId, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object info, int statusCode) {
                String json = info.toString();
                com.orhanobut.logger.Logger.d(json + " " + statusCode);
                handleRequestError(json, statusCode);
            }

            @Override
            public void onSuccess(Object result) {
                String json = result.toString();
                com.orhanobut.logger.Logger.d(json);
                BillVoSL voSL = GsonHolder.getGson().fromJson(json, BillVoSL.class);
                if (voSL != null) {
                    billHead = voSL.getBillHead();
                    billDtlGroups = groupDtlItems(abType.equals("dlcl")
                            ? voSL.getBillDtl2() : voSL.getBillDtl());
                    if (abType.equals("dlcl")) {
                        pendingGroups = groupDtlItems(voSL.getBillDtl());
                        refreshGroups(pendingGroups);
                    }
                    // The server date replaces the default value from setTodayDate and is what
                    // compareDate later parses.
                    billDateView.setText(billHead.getBillDate());
                    groupAdapter.setNewData(billDtlGroups);
                }
            }
        });
    }

    /**
     * Confirms the bill through confirmBill. On success the bar moves to mode 5, whose right
     * button offers cancelling the confirmation; editable is left as it was.
     */
    private void reviseBill() {
        StoneApi.getInstance().confirmBill(billType, billId, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onFailure(Object info, int statusCode) {
                String json = info.toString();
                com.orhanobut.logger.Logger.e(json + " " + statusCode);
                handleRequestError(json, statusCode);
            }

            @Override
            public void onSuccess(Object result) {
                com.orhanobut.logger.Logger.d(result.toString());
                toast("变更成功");
                mLLTotal.setBtnShow(5);
            }
        });
    }

    /**
     * Creates the bill through saveSlBill, using the same checks and dlcl list swap as saveBill.
     * On success billId comes from the reply, so later loads, updates and deletes target it.
     * syncTypeTab then restyles the tabs, and selectTab disables them now that billId is no longer
     * -1.
     */
    private void submitBill() {
        if (abType.equals("dlcl")) {
            if (pendingGroups.size() <= 0) {
                toast("请先添加需要处理的物料");
                return;
            }
        }
        if (billDtlGroups.size() <= 0) {
            toast(abType.equals("dlcl") ? "请先处理物料再保存" : "请先添加物料再保存");
        } else {
            if (abType.equals("dlcl")) {
                originalGroups.clear();
                originalGroups.addAll(billDtlGroups);
                billDtlGroups.clear();
                billDtlGroups.addAll(pendingGroups);
                pendingGroups.clear();
            }
            StoneApi.getInstance().saveSlBill(billType, buildBillHead(billDtlGroups),
                    flattenDtl(billDtlGroups), flattenDtl(originalGroups), new app.net.http.request.callback.ResultCallback() {
                        @Override
                        public void onFailure(Object info, int statusCode) {
                            String json = info.toString();
                            handleRequestError(json, statusCode);
                            restoreDlclGroups();
                            com.orhanobut.logger.Logger.e(json + " " + statusCode);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            String json = result.toString();
                            com.orhanobut.logger.Logger.d(json);
                            refreshHeader();
                            BillVoSL voSL = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(json, BillVoSL.class);
                            billId = voSL.getBillHead().getBillid();
                            billHead = voSL.getBillHead();
                            billDtlGroups = groupDtlItems(abType.equals("dlcl")
                                    ? voSL.getBillDtl2() : voSL.getBillDtl());
                            if (abType.equals("dlcl")) {
                                pendingGroups = groupDtlItems(voSL.getBillDtl());
                                refreshGroups(pendingGroups);
                            }
                            groupAdapter.setNewData(billDtlGroups);
                            mLLTotal.setBtnShow(2);
                            setEditable(false);
                            syncTypeTab();
                        }
                    });
        }
    }

    /**
     * Undoes the dlcl swap after a failed request: the picked rows in billDtlGroups go back to
     * pendingGroups, and originalGroups becomes billDtlGroups again. Does nothing for other types.
     */
    private void restoreDlclGroups() {
        if (!abType.equals("dlcl")) return;
        pendingGroups.addAll(billDtlGroups);
        billDtlGroups.clear();
        billDtlGroups.addAll(originalGroups);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Writes totals over all groups into the shared billHead and returns it; a null or empty list
     * returns the head unchanged. Example: groups of sizes 2 and 1 give totalQty 3 and
     * totalTurnsQty 2.
     */
    private SLBillHead buildBillHead(List<List<SLBillDtlItem>> billDtl) {
        if (billDtl == null || billDtl.size() == 0) return billHead;
        int billQty = 0;
        int turnsQty = billDtl.size();
        // BigDecimal keeps the area sums exact; BigDecimal.add throws on a null area from any row.
        BigDecimal preArea = new BigDecimal("0");
        BigDecimal closeArea = new BigDecimal("0");
        BigDecimal billArea = new BigDecimal("0");
        for (List<SLBillDtlItem> billDtlItems : billDtl) {
            billQty += billDtlItems.size();
            for (SLBillDtlItem billDtlItem : billDtlItems) {
                preArea = preArea.add(billDtlItem.getPreArea());
                closeArea = closeArea.add(billDtlItem.getDedArea());
                billArea = billArea.add(billDtlItem.getArea());
            }
        }
        billHead.setTotalQty(billQty);
        billHead.setTotalTurnsQty(turnsQty);
        billHead.setTotalArea(billArea);
        billHead.setTotalPreArea(preArea);
        billHead.setTotalDedArea(closeArea);
        billHead.setAbType(abType);
        // The four user ids are sent as -1.
        billHead.setCheckUser(-1);
        billHead.setPwmsUserId(-1);
        billHead.setCreateUser(-1);
        billHead.setUpdateUser(-1);
        billHead.setBillType(billType);
        return billHead;
    }

    /**
     * Deletes the bill after confirmation and closes the screen on success; a failure leaves the
     * screen open with the error reported.
     */
    private void deleteBill() {
        DialogManager.getInstance().showDualActionDialog(PerWmsExceHandlingSLAct.this, "\u63d0\u793a",
                "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u5355\u636e\u5417?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoneApi.getInstance().deleteBill(billType, billId, new app.net.http.request.callback.ResultCallback() {
                            @Override
                            public void onFailure(Object info, int statusCode) {
                                String json = info.toString();
                                com.orhanobut.logger.Logger.e(json + " " + statusCode);
                                handleRequestError(json, statusCode);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                String json = result.toString();
                                com.orhanobut.logger.Logger.d(json);
                                toast("删除成功");
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * Shows or hides the scan button, records the flag and redraws. In dlcl the break headers are
     * rebuilt so their delete icons follow the flag, and notifyDataSetChanged makes GroupAdapter
     * and SlDetailAdapter read it again.
     */
    private void setEditable(boolean editable) {
        // INVISIBLE rather than GONE keeps the button's space in the header layout.
        scanButton.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        this.editable = editable;
        if (abType.equals("dlcl")) {
            refreshGroups(pendingGroups);
        }
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Warns only in edit mode and only when one of the three group lists holds something;
        // otherwise the screen closes at once.
        if (editable && (pendingGroups.size() > 0 || billDtlGroups.size() > 0 || originalGroups.size() > 0)) {
            DialogManager.getInstance().showDualActionDialog(this, "\u63d0\u793a",
                    "\u60a8\u5c1a\u6709\u672a\u4fdd\u5b58\u7684\u7f16\u8f91\u5185\u5bb9\uff0c\u786e\u5b9a\u9000\u51fa\u5417?", new View.OnClickListener() {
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

    @OnClick({R.id.iv_back, R.id.tv_exec_break, R.id.tv_exec_dimen, R.id.tv_exec_materiel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_exec_break:
                switchExceptionType(operationTitle, "\u65ad\u88c2\u5904\u7406", 0,
                        "dlcl");
                break;
            case R.id.tv_exec_dimen:
                switchExceptionType(operationTitle, "\u5c3a\u5bf8\u53d8\u66f4", 1,
                        "ccbg");
                break;
            case R.id.tv_exec_materiel:
                switchExceptionType(operationTitle, "\u7269\u6599\u53d8\u66f4", 2,
                        "wlbg");
                break;
        }
    }

    /**
     * Changes the type. Tapping the current tab does nothing. If groups are present the user must
     * confirm, since clearAll empties them. The title, tab, lists and abType then change in that
     * order.
     */
    private void switchExceptionType(String operationTitle, String exceptionType,
                                     int tabIndex, String BillType) {
        if (this.abType.equals(BillType)) {
            return;
        }
        if ((pendingGroups.size() > 0 || billDtlGroups.size() > 0)) {
            DialogManager.getInstance().showDualActionDialog(PerWmsExceHandlingSLAct.this, "\u63d0\u793a",
                    "\u60a8\u5f53\u524d\u7684\u5f02\u5e38\u5904\u7406\u7c7b\u578b\u4e3a" + operationTitle
                            + "\uff0c\u66f4\u6539\u5904\u7406\u7c7b\u578b\u4f1a\u6e05\u7a7a\u5df2\u7ecf\u5728\u5904\u7406\u7684\u7269\u6599\u4fe1\u606f\uff0c\u786e\u5b9a\u8981\u66f4\u6539\u4e3a"
                            + exceptionType + "\u5417\uff1f", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The this-qualified names write the fields; the parameters
                            // operationTitle and BillType hide them.
                            PerWmsExceHandlingSLAct.this.operationTitle = exceptionType;
                            selectTab(tabIndex);
                            clearAll();
                            PerWmsExceHandlingSLAct.this.abType = BillType;
                        }
                    });
        } else {
            this.operationTitle = exceptionType;
            selectTab(tabIndex);
            clearAll();
            this.abType = BillType;
        }
    }

    //清空
    private void clearAll() {
        billDtlGroups.clear();
        selectedBalances.clear();
        refreshHeader();

        pendingGroups.clear();
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the date dialog at the date in billDateView. The chosen date is stored zero-padded,
     * and if a picked row has a later receipt date the user must agree to clearing all picks
     * before the date is taken.
     */
    private void showDatePicker() {
        String date = billDateView.getText().toString();
        String[] ss = date.split("-");

        Calendar c = Calendar.getInstance();

        // The dialog starts from the text's year, month minus one and day; text without three
        // numeric parts throws in parseInt.
        DateRangeDialog datePickerDialog = new DateRangeDialog(PerWmsExceHandlingSLAct.this,
                0, new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker startDatePicker, int year,
                                       int monthOfYear, int dayOfMonth,
                                       DatePicker endDatePicker, int endYear,
                                       int endMonth, int endDay, TextView extraView) {
                String billDate;
                // monthOfYear is 0-based, so 2 becomes "3" and then "03" after padding; days are
                // padded the same way.
                String mm = String.valueOf(monthOfYear + 1);
                String dd = String.valueOf(dayOfMonth);

                if (mm.length() == 1) {
                    mm = "0" + mm;
                }
                if (dd.length() == 1) {
                    dd = "0" + dd;
                }
                billDate = String.format("%d" + "-" + "%s" + "-" + "%s", year, mm, dd);
                // False when any checked row was received after the chosen date; see isDateValid.
                if (isDateValid(billDate)) {
                    billDateView.setText(billDate);
                    billHead.setBillDate(billDate);
                } else {
                    DialogManager.getInstance().showDualActionDialog(PerWmsExceHandlingSLAct.this, "\u63d0\u793a",
                            "\u5f53\u524d\u5df2\u9009\u7269\u6599\u4e2d\u6709\u7269\u6599\u7684\u5165\u5e93\u65e5\u671f\u5927\u4e8e\u9009\u62e9\u7684\u65e5\u671f\uff0c\u82e5\u4ecd\u8981\u91c7\u7528\u8be5\u65e5\u671f\u4f5c\u4e3a\u5904\u7406\u65e5\u671f\u9700\u6e05\u7a7a\u6240\u6709\u5df2\u9009\u7684\u7269\u6599\u4fe1\u606f\uff0c\u662f\u5426\u786e\u8ba4\u4f7f\u7528\u8be5\u65e5\u671f\uff1f",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing all picks makes isDateValid pass trivially, so the
                                    // chosen date can be stored.
                                    pendingGroups.clear();
                                    billDtlGroups.clear();
                                    selectedBalances.clear();
                                    refreshHeader();
                                    groupAdapter.notifyDataSetChanged();
                                    billDateView.setText(billDate);
                                    billHead.setBillDate(billDate);
                                }
                            });
                }
            }
        }, Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1, Integer.parseInt(ss[2]), true,
                "\u65e5\u671f\u9009\u62e9");
        datePickerDialog.show();
    }

    //已选物料的入库日期都不晚于单据日期时返回true
    private boolean isDateValid(String billDate) {
        // Only the first row of each group is checked, and groups from groupDtlItems always hold
        // at least one row. dlcl checks the picked groups, the other types the shown groups.
        if (abType.equals("dlcl")) {
            for (int i = 0; i < pendingGroups.size(); i++) {
                if (!compareDate(billDate, pendingGroups.get(i).get(0).getReceiptDate())) {
                    return false;
                }
            }
        } else {
            for (int i = 0; i < billDtlGroups.size(); i++) {
                if (!compareDate(billDate, billDtlGroups.get(i).get(0).getReceiptDate())) {
                    return false;
                }
            }
        }
        return true;
    }

    //单据日期不早于入库日期时返回true
    private boolean compareDate(String billCurDate, String depositDate) {
        String[] billDateArr = billCurDate.split("-");
        int year = Integer.parseInt(billDateArr[0]);
        int month = Integer.parseInt(billDateArr[1]);
        int day = Integer.parseInt(billDateArr[2]);
        String[] receiptDateArr = depositDate.split("-");
        int yearC = Integer.parseInt(receiptDateArr[0]);
        int monthC = Integer.parseInt(receiptDateArr[1]);
        int dayC = Integer.parseInt(receiptDateArr[2]);
        // Compares year, then month, then day as ints, so "05" and "5" compare alike. Example:
        // within the same year, month 3 against receipt month 12 returns false, and equal dates
        // return true.
        if (year < yearC) {
            return false;
        } else if (year == yearC) {
            if (month < monthC) {
                return false;
            } else if (month == monthC) {
                return !(day < dayC);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Marks only the tab at index as selected and restyles all three. The selected tab gets
     * main_blue, others white while the bill is new and color_f0f0f0 once saved. Every tab is
     * disabled once billId is set, fixing the type after the first save.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
            tabViews.get(i).setEnabled(billId == -1);
            ViewHelper.applyStrokedBackground(this, tabViews.get(i),
                    i == index ? R.color.main_blue : billId == -1 ? R.color.white : R.color.color_f0f0f0, 9,
                    i == index ? R.color.color_shadow_a3b9fe : R.color.color_shadow_e8eaef, 0, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1: balances chosen in PerPlateSelSLAct.
                case 1:
                    handleSelectedBalances(data);
                    break;
                // Code 2: one group edited in PerPlateEditSLAct, returned with its position.
                case 2:
                    int editPosition = data.getIntExtra("pwms_edit_position", -1);
                    if (editPosition == -1) {
                        return;
                    }
                    List<SLBillDtlItem> dtlItems = (List<SLBillDtlItem>)
                            data.getSerializableExtra("pwms_bill_dtl_note");
                    // editPosition indexes billDtlGroups directly. For dlcl the returned list
                    // replaces the group. For wlbg and ccbg only the In fields of the existing
                    // rows are overwritten, pairing rows by index, so the returned list must hold
                    // at least as many rows. Example: in ccbg, row 0's lengthIn takes the returned
                    // row 0's length while length keeps the old value for the struck-through
                    // display.
                    List<SLBillDtlItem> origin = billDtlGroups.get(editPosition);
                    switch (abType) {
                        case "dlcl":
                            origin = dtlItems;
                            break;
                        case "wlbg":
                            for (int i = 0; i < origin.size(); i++) {
                                origin.get(i).setMtlInId(dtlItems.get(i).getMtlId());
                                origin.get(i).setMtlInName(dtlItems.get(i).getMtlName());
                                origin.get(i).setMtltypeInId(dtlItems.get(i).getMtltypeId());
                                origin.get(i).setMtltypeInName(dtlItems.get(i).getMtltypeName());
                            }
                            break;
                        case "ccbg":
                            for (int i = 0; i < origin.size(); i++) {
                                origin.get(i).setLengthIn(dtlItems.get(i).getLength());
                                origin.get(i).setWidthIn(dtlItems.get(i).getWidth());
                                origin.get(i).setHeightIn(dtlItems.get(i).getHeight());
                                origin.get(i).setPreAreaIn(dtlItems.get(i).getPreArea());
                                origin.get(i).setDedAreaIn(dtlItems.get(i).getDedArea());
                                origin.get(i).setAreaIn(dtlItems.get(i).getArea());
                            }
                            break;
                    }
                    // For wlbg and ccbg origin is the list already stored at that index, so this
                    // set only changes anything for dlcl.
                    billDtlGroups.set(editPosition, origin);
                    groupAdapter.setData(editPosition, origin);
                    // editPosition indexes billDtlGroups. The adapter position passed here adds
                    // groupAdapter.getHeaderLayoutCount() to it.
                    groupAdapter.notifyItemChanged(editPosition + groupAdapter.getHeaderLayoutCount());
                    break;
            }
        }
    }

    /**
     * Turns the picker's balances into detail rows, copying each measure and material into both
     * the base and the In fields, so an unedited row shows equal values. For dlcl the new rows are
     * merged into pendingGroups and the new-row list is then emptied. The following billDtlGroups
     * pass therefore only removes dropped dids. For other types the new rows are merged into
     * billDtlGroups.
     */
    private void handleSelectedBalances(Intent data) {
        List<Integer> idToRemove = data.getIntegerArrayListExtra("pwms_remove_id");
        List<SlBalance> selBalanceSL = (List<SlBalance>) data.getSerializableExtra("pwms_sel_date");
        List<SLBillDtlItem> selBalanceSlItems = new ArrayList<>();
        // A missing or empty selection returns before anything changes, including the removal
        // list.
        if (selBalanceSL == null || selBalanceSL.size() <= 0) {
            return;
        }
        // Keeps the picker's list so the next scan passes the same selection back.
        selectedBalances = selBalanceSL;
        for (SlBalance curBalance : selBalanceSL) {
            SLBillDtlItem slBillDtlItem = new SLBillDtlItem();
            slBillDtlItem.setDid(curBalance.getDid());
            slBillDtlItem.setQty(curBalance.getQty());
            slBillDtlItem.setWhsId(curBalance.getWhsId());
            slBillDtlItem.setMtlId(curBalance.getMtlId());
            slBillDtlItem.setMtlName(curBalance.getMtlName());
            slBillDtlItem.setMtltypeId(curBalance.getMtltypeId());
            slBillDtlItem.setMtltypeName(curBalance.getMtltypeName());
            slBillDtlItem.setMtlInId(curBalance.getMtlId());
            slBillDtlItem.setMtlInName(curBalance.getMtlName());
            slBillDtlItem.setMtltypeInId(curBalance.getMtltypeId());
            slBillDtlItem.setMtltypeInName(curBalance.getMtltypeName());
            slBillDtlItem.setStorageType(curBalance.getStorageType());
            slBillDtlItem.setReceiptDate(curBalance.getReceiptDate());
            slBillDtlItem.setStoreareaId(curBalance.getStoreareaId());
            slBillDtlItem.setBlockNo(curBalance.getBlockNo());
            slBillDtlItem.setLength(curBalance.getLength());
            slBillDtlItem.setWidth(curBalance.getWidth());
            slBillDtlItem.setHeight(curBalance.getHeight());
            slBillDtlItem.setArea(curBalance.getArea());
            slBillDtlItem.setPreArea(curBalance.getPreArea());
            slBillDtlItem.setDedArea(curBalance.getDedArea());
            slBillDtlItem.setLengthIn(curBalance.getLength());
            slBillDtlItem.setWidthIn(curBalance.getWidth());
            slBillDtlItem.setHeightIn(curBalance.getHeight());
            slBillDtlItem.setPreAreaIn(curBalance.getPreArea());
            slBillDtlItem.setDedAreaIn(curBalance.getDedArea());
            slBillDtlItem.setAreaIn(curBalance.getArea());
            slBillDtlItem.setSlNo(curBalance.getSlNo());
            slBillDtlItem.setTurnsNo(curBalance.getTurnsNo());
            selBalanceSlItems.add(slBillDtlItem);
        }
        if (abType.equals("dlcl")) {
            List<SLBillDtlItem> itemsPending = flattenDtl(pendingGroups);
            for (int i = 0; i < itemsPending.size(); i++) {
                // After remove(i), i-- makes the outer loop look at the element that moved into
                // slot i.
                for (int j = 0; j < idToRemove.size(); j++) {
                    if (itemsPending.get(i).getDid() == idToRemove.get(j)) {
                        itemsPending.remove(i);
                        i--;
                        break;
                    }
                }
            }
            // Drops each new row whose did is already pending, so picking a balance again keeps
            // the existing row and its edits. Example: pending dids [4, 9] and new dids [9, 11]
            // leave only 11 to append.
            for (int i = 0; i < selBalanceSlItems.size() && itemsPending.size() != 0; i++) {
                for (int j = 0; j < itemsPending.size(); j++) {
                    if (selBalanceSlItems.get(i).getDid() == itemsPending.get(j).getDid()) {
                        selBalanceSlItems.remove(i);
                        i--;
                        break;
                    }
                }
            }
            itemsPending.addAll(selBalanceSlItems);
            pendingGroups.clear();
            // groupDtlItems returns a new list, which replaces the field after the old one is
            // cleared.
            pendingGroups = groupDtlItems(itemsPending);
            selBalanceSlItems.clear();
            // Shown once anything is picked, including for a new bill where initView hid it.
            mLLTotal.setVisibility(View.VISIBLE);
            refreshGroups(pendingGroups);
        }

        // Same remove-and-skip pass against the shown groups; in dlcl the new-row list is already
        // empty here.
        List<SLBillDtlItem> itemsBill = flattenDtl(billDtlGroups);
        for (int i = 0; i < itemsBill.size(); i++) {
            for (int j = 0; j < idToRemove.size(); j++) {
                if (itemsBill.get(i).getDid() == idToRemove.get(j)) {
                    itemsBill.remove(i);
                    i--;
                    break;
                }
            }
        }
        for (int i = 0; i < selBalanceSlItems.size() && itemsBill.size() != 0; i++) {
            for (int j = 0; j < itemsBill.size(); j++) {
                if (selBalanceSlItems.get(i).getDid() == itemsBill.get(j).getDid()) {
                    selBalanceSlItems.remove(i);
                    i--;
                    break;
                }
            }
        }
        itemsBill.addAll(selBalanceSlItems);
        billDtlGroups.clear();
        // The field now holds a new list, so the adapter is given it again through setNewData.
        billDtlGroups = groupDtlItems(itemsBill);
        selBalanceSlItems.clear();
        mLLTotal.setVisibility(View.VISIBLE);
        groupAdapter.setNewData(billDtlGroups);
    }

    /**
     * Removes the first selected balance with the given did, or nothing when none matches; later
     * duplicates stay.
     */
    void removeBalanceById(int didToRemove) {
        if (selectedBalances.size() == 0) {
            return;
        }
        for (int i = 0; i < selectedBalances.size(); i++) {
            if (selectedBalances.get(i).getDid() == didToRemove) {
                selectedBalances.remove(i);
                break;
            }
        }
    }

    /**
     * Concatenates the groups in order into a new list, logging input and output as JSON. The row
     * objects are the same ones held in the groups.
     */
    private List<SLBillDtlItem> flattenDtl(List<List<SLBillDtlItem>> billDtl) {
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(billDtl));
        List<SLBillDtlItem> result = new ArrayList<>();
        for (int i = 0; i < billDtl.size(); i++) {
            result.addAll(billDtl.get(i));
        }
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(result));
        return result;
    }

    /**
     * Rebuilds the break header views for the given groups. The header list is reset to the fixed
     * header, then one header per group is appended in order, and only the last group's header
     * shows mAfterDetail.
     */
    void refreshGroups(final List<List<SLBillDtlItem>> groups) {
        refreshHeader();
        for (int i = 0; i < groups.size(); i++) {
            List<SLBillDtlItem> group = groups.get(i);
            boolean epSalePriVisible = i == groups.size() - 1;
            addBreakGroup(group, i, epSalePriVisible);
        }
    }

    /**
     * Groups rows with equal material name, block number and turns number, keeping first-seen
     * order. For each row, later matching rows are moved from the input list into its group, so
     * the input list is changed. Example: rows named A, B, A with the same block and turns give
     * [[A, A], [B]], and the input shrinks to [A, B].
     */
    private List<List<SLBillDtlItem>> groupDtlItems(List<SLBillDtlItem> billDtlItems) {
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(billDtlItems));
        List<List<SLBillDtlItem>> groups = new ArrayList<>();
        for (int i = 0; i < billDtlItems.size(); i++) {
            List<SLBillDtlItem> items = new ArrayList<>();
            items.add(billDtlItems.get(i));
            if (billDtlItems.size() > 1) {
                for (int j = 0; j < billDtlItems.size(); j++) {
                    if (i != j) {
                        if (billDtlItems.get(i).getMtlName().equals(billDtlItems.get(j).getMtlName())
                                && billDtlItems.get(i).getBlockNo().equals(billDtlItems.get(j).getBlockNo())
                                && billDtlItems.get(i).getTurnsNo().equals(billDtlItems.get(j).getTurnsNo())) {
                            items.add(billDtlItems.get(j));
                            // j-- keeps the scan on the element that moved into slot j after the
                            // removal.
                            billDtlItems.remove(j);
                            j--;
                        }
                    }
                }
            }
            groups.add(items);
        }
        com.orhanobut.logger.Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(groups));
        return groups;
    }

    /**
     * Builds one break header view for a picked group. It shows the first row's material, block
     * and turns number, lists the rows in a nested SlDetailAdapter with add-break enabled, and
     * shows the delete icon only in edit mode. Row deletes remove from pendingGroups at the
     * captured index; the header delete goes through BreakHeaderCallback.
     */
    private void addBreakGroup(List<SLBillDtlItem> items, final int index, boolean epSalePriVisible) {
        // A fresh view is inflated per group; the field ends up holding the last one.
        breakHeaderView = View.inflate(this, R.layout.layout_pp_exec_break_header, null);
        PerWmsBreakHeaderView headerView = new PerWmsBreakHeaderView(breakHeaderView);
        headerView.mLLBL.setVisibility(View.GONE);
        headerView.mAddBreak.setVisibility(View.GONE);
        headerView.mAfterDetail.setVisibility(epSalePriVisible ? View.VISIBLE : View.GONE);
        headerView.mIvSLDel.setVisibility(editable ? View.VISIBLE : View.GONE);
        headerView.mTvSLMtlName.setText(items.get(0).getMtlName());
        headerView.mTvSLBlockNo.setText(items.get(0).getBlockNo());
        headerView.mTvSLTurnsNo.setText(getResources().getString(R.string.string_pp_turns_number,
                items.get(0) != null ? items.get(0).getTurnsNo() : ""));
        headerView.mRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        final SlDetailAdapter adapter = new SlDetailAdapter(true);
        adapter.setNewData(items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter madapter, View view, int position) {
                final SLBillDtlItem item = (SLBillDtlItem) madapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_delete:
                        DialogManager.getInstance().showDualActionDialog(PerWmsExceHandlingSLAct.this, "\u63d0\u793a",
                                "\u5220\u9664\u540e\u5bf9\u5e94\u5904\u7406\u540e\u7684\u4fe1\u606f\u4e5f\u4f1a\u6e05\u7a7a\uff0c\u786e\u5b9a\u5220\u9664\u5417", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A single-row group is removed whole, otherwise only the
                                        // row at position. Every break header is then rebuilt,
                                        // since each listener captured its group index when it was
                                        // built.
                                        if (items.size() == 1) {
                                            pendingGroups.remove(index);
                                        } else {
                                            pendingGroups.get(index).remove(position);
                                        }
                                        removeBalanceById(item.getDid());
                                        removeDtlByDid(item.getDid());
                                        refreshGroups(pendingGroups);
                                        groupAdapter.notifyDataSetChanged();
                                    }
                                });
                        break;
                    // Adds a copy of the row to the break results; see addBreakItem.
                    case R.id.tv_sl_add_break:
                        addBreakItem(item);
                        break;
                }
            }
        });
        headerView.mRecycleView.setAdapter(adapter);
        // The header's own delete finds its group by list equality rather than by index.
        headerView.setSlDeleteListener(new BreakHeaderCallback(this, items));
        groupAdapter.addHeaderView(breakHeaderView);
    }

    /**
     * Removes every shown row with the given did, not just the first, by flattening, filtering and
     * regrouping. clear and addAll keep the same list object in billDtlGroups.
     */
    void removeDtlByDid(int didToRemove) {
        List<SLBillDtlItem> itemsToRemove = new ArrayList<>();
        List<SLBillDtlItem> items = flattenDtl(billDtlGroups);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getDid() == didToRemove) {
                itemsToRemove.add(items.get(i));
            }
        }
        items.removeAll(itemsToRemove);
        billDtlGroups.clear();
        billDtlGroups.addAll(groupDtlItems(items));
    }

    /**
     * Inserts a copy of the item right after the existing rows with the same did, so those rows stay next to
     * each other. billdtlid is set to 0 before the insert. Example: dids [5, 5, 7] plus a 5 gives
     * [5, 5, 5, 7].
     */
    private void addBreakItem(SLBillDtlItem item) {
        // A JSON round trip gives a separate object, so setting billdtlid does not touch the
        // picked row.
        item = GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(item), SLBillDtlItem.class);
        int didToAdd = item.getDid();
        item.setBilldtlid(0);
        List<SLBillDtlItem> before = flattenDtl(billDtlGroups);
        // With zero or one row the copy is simply appended.
        if (before.size() == 0 || before.size() == 1) {
            before.add(item);
        } else {
            boolean isAdded = false;
            for (int i = 0; i < before.size(); i++) {
                if (before.get(i).getDid() == didToAdd) {
                    if (i == before.size() - 1) {
                        before.add(item);
                        isAdded = true;
                        break;
                    } else {
                        // Walks the first run of matching rows and inserts after its last row. If
                        // that run reaches the end of the list, nothing is inserted here and the
                        // fallback below appends. Example: dids [7, 5, 5] plus a 5 end as [7, 5,
                        // 5, 5].
                        for (int j = i; j < before.size() - 1; j++) {
                            if (before.get(j).getDid() == didToAdd) {
                                if (before.get(j + 1).getDid() != didToAdd) {
                                    before.add(j + 1, item);
                                    isAdded = true;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            if (!isAdded) {
                before.add(item);
            }
        }
        com.orhanobut.logger.Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(before));
        // Regrouping puts the copy in its source's group, since it has the same name, block and
        // turns number.
        billDtlGroups = groupDtlItems(before);
        com.orhanobut.logger.Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(billDtlGroups));
        groupAdapter.setNewData(billDtlGroups);
    }

    /**
     * Draws one billDtlGroups entry per row: block number, material name, turns number, a
     * collapsible nested SlDetailAdapter without add-break, and edit and delete icons. In wlbg the
     * name is the In name, with the original struck through beside it. The icons are wired to the
     * child click listener set in setListener.
     */
    class GroupAdapter extends BaseQuickAdapter<List<SLBillDtlItem>, BaseViewHolder> {

        /**
         * Gives the listener classes in this package access to the outer activity.
         */
        final PerWmsExceHandlingSLAct activity = PerWmsExceHandlingSLAct.this;

        public GroupAdapter() {
            super(R.layout.item_pp_sl_in_out);
        }

        @Override
        protected void convert(BaseViewHolder helper, List<SLBillDtlItem> item) {
            bindPullToggle(helper);
            bindNestedList(helper, item);
            bindActions(helper);
            ((TextView) helper.getView(R.id.tv_origin_materiel_name)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            helper.setText(R.id.tv_block_no, item.get(0).getBlockNo())
                    .setText(R.id.tv_materiel_name, abType.equals("wlbg") ? item.get(0).getMtlInName()
                            : item.get(0).getMtlName())
                    .setText(R.id.tv_origin_materiel_name, item.get(0).getMtlName())
                    .setText(R.id.tv_turns_no, mContext.getResources().getString(R.string.string_pp_turns_number, item.get(0).getTurnsNo()));
            // The struck-through original name is shown only in wlbg with a non-empty In name; the
            // flag means shown, as with the editable-driven icons.
            helper.setGone(R.id.tv_origin_materiel_name, abType.equals("wlbg") && !item.get(0).getMtlInName().equals(""));
        }

        /**
         * Tapping the toggle swaps the down and up arrows, and the nested list is shown while the
         * up arrow is visible. The state is read from the holder's own views, so a recycled row
         * keeps its last state.
         */
        private void bindPullToggle(final BaseViewHolder helper) {
            final ImageView ivPullDown = (ImageView) helper.getView(R.id.iv_pull_down);
            final ImageView ivPullUp = (ImageView) helper.getView(R.id.iv_pull_up);
            helper.setGone(R.id.recycle_view, ivPullUp.getVisibility() == View.VISIBLE);
            helper.getView(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivPullDown.setVisibility(ivPullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    ivPullUp.setVisibility(ivPullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    helper.setGone(R.id.recycle_view, ivPullUp.getVisibility() == View.VISIBLE);
                }
            });
        }

        private void bindActions(BaseViewHolder helper) {
            // Edit and delete icons appear only in edit mode; their clicks reach the listener set
            // in setListener.
            helper.setGone(R.id.iv_pp_sl_edit, editable).setGone(R.id.iv_pp_sl_del, editable);
            helper.addOnClickListener(R.id.iv_pp_sl_edit).addOnClickListener(R.id.iv_pp_sl_del);
        }

        private void bindNestedList(BaseViewHolder helper, final List<SLBillDtlItem> item) {
            RecyclerView detailList = (RecyclerView) helper.getView(R.id.recycle_view);
            detailList.setLayoutManager(new LinearLayoutManager(mContext));
            SlDetailAdapter detailAdapter = new SlDetailAdapter(false);
            detailAdapter.setNewData(item);
            // The position is captured at bind time. ItemDeleteClickListener subtracts
            // groupAdapter.getHeaderLayoutCount() from it to index billDtlGroups.
            final int groupPos = helper.getAdapterPosition();
            detailAdapter.setOnItemChildClickListener(new GroupItemClickListener(this, item, groupPos, detailAdapter));
            detailList.setAdapter(detailAdapter);
        }
    }

    /**
     * Draws one detail row. In ccbg the main fields show the changed In measures, and the
     * struck-through fields show the original ones only where the In value is above zero. In other
     * modes the base measures are shown and the original fields are empty. Length and width round
     * to 1 place, height to 2, areas to 3, half up.
     */
    class SlDetailAdapter extends BaseQuickAdapter<SLBillDtlItem, BaseViewHolder> {
        private boolean canAddBreak;

        public SlDetailAdapter(boolean addBreak) {
            super(R.layout.item_pp_sl_detail);
            // True only for the lists inside break headers, where adding a break is offered.
            canAddBreak = addBreak;
        }

        @Override
        protected void convert(BaseViewHolder helper, SLBillDtlItem item) {
            ((TextView) helper.getView(R.id.tv_original_length)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((TextView) helper.getView(R.id.tv_original_width)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((TextView) helper.getView(R.id.tv_original_height)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((TextView) helper.getView(R.id.tv_ori_pre_area)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((TextView) helper.getView(R.id.tv_ori_ded_area)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((TextView) helper.getView(R.id.tv_original_area)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Example: a length of 12.35 shows as 12.4 under ROUND_HALF_UP.
            helper.setText(R.id.tv_length, String.valueOf((abType.equals("ccbg") ? item.getLengthIn() : item.getLength()).setScale(1, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_width, String.valueOf((abType.equals("ccbg") ? item.getWidthIn() : item.getWidth()).setScale(1, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_height, String.valueOf((abType.equals("ccbg") ? item.getHeightIn() : item.getHeight()).setScale(2, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_pre_area, String.valueOf((abType.equals("ccbg") ? item.getPreAreaIn() : item.getPreArea()).setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_ded_area, String.valueOf((abType.equals("ccbg") ? item.getDedAreaIn() : item.getDedArea()).setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_real_area, String.valueOf((abType.equals("ccbg") ? item.getAreaIn() : item.getArea()).setScale(3, BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_original_length, abType.equals("ccbg") ? String.valueOf(item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP)) : "")
                    .setText(R.id.tv_original_width, abType.equals("ccbg") ? String.valueOf(item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP)) : "")
                    .setText(R.id.tv_original_height, abType.equals("ccbg") ? String.valueOf(item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)) : "")
                    .setText(R.id.tv_ori_pre_area, abType.equals("ccbg") ? String.valueOf(item.getPreArea().setScale(3, BigDecimal.ROUND_HALF_UP)) : "")
                    .setText(R.id.tv_ori_ded_area, abType.equals("ccbg") ? String.valueOf(item.getDedArea().setScale(3, BigDecimal.ROUND_HALF_UP)) : "")
                    .setText(R.id.tv_original_area, abType.equals("ccbg") ? String.valueOf(item.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)) : "")
                    .setText(R.id.tv_sl_no, TextUtils.isEmpty(item.getSlNo()) ? "板号" : item.getSlNo());
            // Colours follow the base measures even in ccbg mode; see diffColor.
            helper.setTextColor(R.id.tv_length, diffColor(item.getLength()))
                    .setTextColor(R.id.tv_width, diffColor(item.getWidth()))
                    .setTextColor(R.id.tv_height, diffColor(item.getHeight()))
                    .setTextColor(R.id.tv_pre_area, diffColor(item.getPreArea()))
                    .setTextColor(R.id.tv_real_area, diffColor(item.getArea()))
                    .setTextColor(R.id.tv_sl_no, mContext.getResources().getColor(TextUtils.isEmpty(String.valueOf(item.getSlNo()))
                            ? R.color.read_red : R.color.color_666666));
            helper.setGone(R.id.tv_original_length, hasPositiveDiff(item.getLengthIn()))
                    .setGone(R.id.tv_original_width, hasPositiveDiff(item.getWidthIn()))
                    .setGone(R.id.tv_original_height, hasPositiveDiff(item.getHeightIn()))
                    .setGone(R.id.tv_ori_pre_area, hasPositiveDiff(item.getPreAreaIn()))
                    .setGone(R.id.tv_ori_ded_area, hasPositiveDiff(item.getDedAreaIn()))
                    .setGone(R.id.tv_original_area, hasPositiveDiff(item.getAreaIn()));
            helper.addOnClickListener(R.id.tv_delete).addOnClickListener(R.id.tv_sl_add_break);
            // Delete shows in edit mode; add-break only in edit mode and when canAddBreak is set.
            helper.setGone(R.id.tv_delete, editable).setGone(R.id.tv_sl_add_break, canAddBreak && editable);
        }

        /**
         * read_red for zero or negative values, color_333333 otherwise; compareTo throws on a null
         * value.
         */
        private int diffColor(BigDecimal value) {
            return mContext.getResources().getColor(value.compareTo(new BigDecimal("0")) <= 0 ? R.color.read_red : R.color.color_333333);
        }

        /**
         * True only in ccbg with a positive value; for example a lengthIn of 0 hides the original
         * length.
         */
        private boolean hasPositiveDiff(BigDecimal value) {
            return abType.equals("ccbg") && value.compareTo(new BigDecimal("0")) > 0;
        }
    }

    /**
     * Last inflated break header view, reassigned by each addBreakGroup call.
     */
    private View breakHeaderView;
}
