/*
 * Creates, views and changes one exception-handling bill of type BILL_BL_YCCL in one of three
 * modes held in abType: "dlcl", "ccbg" or "wlbg". Balances picked on a selection screen become
 * BillDtlItem rows. In dlcl mode these go to pendingItems and each is drawn as a header view, and
 * the rows in detailItems are copies added from those headers; the other two modes edit
 * detailItems directly. Row edits come back through onActivityResult. The PerPlateTotalLayout
 * buttons drive the save, update, confirm, cancel and delete calls on StoneApi, and a successful
 * response replaces the lists and switches the button set. The editable flag comes from the
 * intent, changes with these calls and decides which edit controls are shown.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateEditAddBLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelBlockAct;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.DateUtils;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillHead;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillVoBL;

import app.net.http.request.callback.ResultCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 单版异常处理
 */
public class PerPlateExceHandlingAct extends PerPlateBaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * The three tab views. initView adds them to operationViews in this order, so their list index
     * matches the tab index (0, 1, 2) passed to updateTabs.
     */
    @Bind(R.id.tv_exec_break)
    TextView mTVExecBreak;
    @Bind(R.id.tv_exec_dimen)
    TextView mTVExecDimen;
    @Bind(R.id.tv_exec_materiel)
    TextView mTVExecMateriel;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    /**
     * Footer with the action buttons. setBtnShow picks a button set, and the listeners in
     * setListener get that set number back as the click type.
     */
    @Bind(R.id.ll_pp_total)
    PerPlateTotalLayout mLLTotal;
    /**
     * Both views live in headerLayout and are found in initHeader, so setEditable and
     * showDatePicker must not run before initHeader.
     */
    private TextView scanButton;
    private TextView billDateView;
    /**
     * Created in initView. setListener and every list refresh use it, so initView has to run
     * first.
     */
    DetailAdapter adapter;

    /**
     * addBreakHeader inflates a new view here for each break header; only the latest one stays
     * referenced in this field.
     */
    private View headerView;
    /**
     * The bill header view. resetHeaderView adds it back as the first header after every wipe of
     * the adapter headers.
     */
    private View headerLayout;
    private boolean isBlock;
    /**
     * -1 means the bill is not saved yet or no status was passed in. updateTabs enables the tabs
     * only while billId is -1.
     */
    private int billId = -1, billStatus = -1;
    /**
     * Decides whether the scan button, the row edit and delete icons, the break header buttons and
     * the date picker are usable.
     */
    private boolean editable = false;
    private String abType = "dlcl", actionName;       //当前异常处理类型
    private List<View> operationViews = new ArrayList<>();
    private BillHead billHead = new BillHead();
    /**
     * The rows shown in the list. In dlcl mode these are processed copies made from the
     * pendingItems headers; in the other modes they are the selected items themselves. Server
     * responses reassign the field, so the adapter gets setNewData after each one.
     */
    private List<BillDtlItem> detailItems = new ArrayList<>();
    /**
     * Used only in dlcl mode. Holds the selected source items, and each one is drawn as a header
     * view above the rows.
     */
    List<BillDtlItem> pendingItems = new ArrayList<>();
    /**
     * While a dlcl save or update request is running, this list holds the processed rows, so
     * restoreBreakLists can put them back if the request fails.
     */
    private List<BillDtlItem> backupItems = new ArrayList<>();
    /**
     * Passed to the selection screen so it can mark what is already chosen. It is replaced by
     * whatever that screen returns.
     */
    private List<BlBalance> selectedBalances = new ArrayList<>();  //已选的物料批次
    private String billType = "BILL_BL_YCCL";
    /**
     * Request codes that onActivityResult uses to tell the selection screen's result from the row
     * editor's result.
     */
    private final int requestSelectBlocks = 1;
    private final int requestEditItem = 2;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_exec_handing;
    }

    @Override
    protected void readIntentExtras() {
        isBlock = getIntent().getBooleanExtra("is_block", true);
        billId = getIntent().getIntExtra("pwms_bill_id", -1);
        billStatus = getIntent().getIntExtra("pwms_bill_status", -1);
        // A missing extra falls back to dlcl. Any other unknown value is mapped to dlcl later by
        // resetActionType.
        abType = getIntent().getStringExtra("pwms_ab_type");
        if (abType == null) abType = "dlcl";
        // Only a bill opened without a status starts out editable. An existing bill becomes
        // editable through the footer's edit button.
        editable = billStatus == -1;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(getResources().getString(R.string.string_pp_exception_handing));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadBill();
    }

    @Override
    protected void initView() {
        // These are added before resetActionType is called, because that call walks operationViews
        // to style the tabs.
        operationViews.add(mTVExecBreak);
        operationViews.add(mTVExecDimen);
        operationViews.add(mTVExecMateriel);
        resetActionType();
        // The adapter starts with the current detailItems list; later responses pass it a new list
        // through setNewData.
        adapter = new DetailAdapter();
        adapter.setNewData(detailItems);
        mRecycleList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        mRecycleList.setAdapter(adapter);
        // A new bill hides the footer until something is selected, and handleSelectedBlocks then
        // shows it. The button set is 0 for a new bill, 2 for status 0 and 5 for any other status.
        mLLTotal.setVisibility(billStatus == -1 ? View.GONE : View.VISIBLE);
        mLLTotal.setStatusFlags(true, false, true, false);
        mLLTotal.setBtnShow(billStatus != -1 ? billStatus == 0 ? 2 : 5 : 0);
        // Runs last because setEditable inside it notifies the adapter and, in dlcl mode, rebuilds
        // the headers on that adapter.
        initHeader();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestSelectBlocks) {
               handleSelectedBlocks(data);
            } else if (requestCode == requestEditItem) {
                // The data index from the row click, sent to the edit screen and echoed back
                // unchanged.
                final int position = data.getIntExtra("pwms_edit_position", -1);
                if (position == -1) return;
                final BillDtlItem tmpEditableItem = (BillDtlItem) data.getSerializableExtra("pwms_bill_dtl_note");
                final BillDtlItem originTmpItem = detailItems.get(position);
                // In dlcl the returned item replaces the row as a whole. In ccbg and wlbg only the
                // edited values are copied into the existing row's In fields, which keeps its
                // original values for the struck-through display.
                switch (abType) {
                    case "dlcl":
                        break;
                    case "ccbg":
                        originTmpItem.setLengthIn(tmpEditableItem.getLength());
                        originTmpItem.setWidthIn(tmpEditableItem.getWidth());
                        originTmpItem.setHeightIn(tmpEditableItem.getHeight());
                        originTmpItem.setVolumeIn(tmpEditableItem.getVolume());
                        originTmpItem.setWeightIn(tmpEditableItem.getWeight());
                        break;
                    case "wlbg":
                        originTmpItem.setMtlInId(tmpEditableItem.getMtlId());
                        originTmpItem.setMtlInName(tmpEditableItem.getMtlName());
                        originTmpItem.setMtltypeInId(tmpEditableItem.getMtltypeId());
                        originTmpItem.setMtltypeInName(tmpEditableItem.getMtltypeName());
                        break;
                }
                detailItems.set(position, abType.equals("dlcl") ? tmpEditableItem : originTmpItem);
                adapter.setData(position, abType.equals("dlcl") ? tmpEditableItem : originTmpItem);
                // notifyItemChanged takes adapter positions, and those count header views. With
                // the bill header and two break headers, data row 0 is adapter position 3.
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only while editing with something selected or processed; otherwise
        // the activity closes at once.
        if (editable && (pendingItems.size() > 0 || detailItems.size() > 0 || backupItems.size() > 0)) {
            // The first listener is the cancel side and leaves everything as it is. The second one
            // closes the activity.
            DialogManager.getInstance().showDualActionDialog(this, "提示", "您尚有未保存的编辑内容，确定退出吗?", new View.OnClickListener() {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_exec_break:
                // actionName carries the current mode's label into the confirmation message, and
                // the second label is the mode being switched to.
                switchAbType(actionName, "断裂处理", 0, "dlcl");
                break;
            case R.id.tv_exec_dimen:
                switchAbType(actionName, "尺寸变更", 1, "ccbg");
                break;
            case R.id.tv_exec_materiel:
                switchAbType(actionName, "物料变更", 2, "wlbg");
                break;
        }
    }

    @Override
    protected void setListener() {
        // Needs the adapter created in initView. The edit icon opens the editor for the current
        // mode. Any other registered child, which is the delete icon, asks for confirmation first.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                final BillDtlItem item = (BillDtlItem) quickAdapter.getItem(position);
                if (view.getId() == R.id.iv_pp_bl_edit) {
                    // The editor gets the mode label, the data position and the row item. Its
                    // result arrives under requestEditItem.
                    startActivityForResult(new Intent(PerPlateExceHandlingAct.this, PerPlateEditAddBLAct.class).putExtra("pp_edit_type", abType.equals("dlcl") ? "断裂处理" : abType.equals("ccbg") ? "尺寸变更" : "物料变更")
                            .putExtra("pwms_edit_position", position).putExtra("pwms_bill_dtl_note", item), requestEditItem);
                } else {
                    DialogManager.getInstance().showDualActionDialog(PerPlateExceHandlingAct.this, "提示", abType.equals("dlcl") ? "确定要删除该处理后的信息吗?" : "确定要删除该物料信息吗?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is a data index, so it indexes detailItems directly,
                            // without adding the header count.
                            detailItems.remove(position);
                            adapter.notifyDataSetChanged();
                            // In dlcl the deleted row is only one processed copy. Its source
                            // balance still belongs to a pending header, so the selection is kept.
                            if (abType.equals("dlcl")) return;
                            removeBalanceById(item.getDid());
                        }
                    });
                }
            }
        });
        // The click type is the button set last passed to setBtnShow. Left 2 enters editing (set
        // 3), and left 3 or 4 throws edits away by reloading. Right 0 saves a new bill, 2
        // confirms, 3 updates and 5 cancels the confirmation. Middle 2 deletes.
        mLLTotal.setOnSaveListener(new PerPlateTotalLayout.OnButtonClickListener() {
            @Override
            public void onLeftClick(int clickType) {
                switch (clickType) {
                    case 3:
                    case 4:
                        // The reload is asynchronous. The selection is cleared and editing is
                        // switched off right away, before the server answers.
                        loadBill();
                        selectedBalances.clear();
                        mLLTotal.setBtnShow(2);
                        setEditable(false);
                        break;
                    case 2:
                        mLLTotal.setBtnShow(3);
                        setEditable(true);
                        break;
                }
            }

            @Override
            public void onRightClick(int clickType) {
                switch (clickType) {
                    case 2:
                        reviseBill();
                        break;
                    case 0:
                        saveBill();
                        break;
                    case 3:
                        updateBill();
                        break;
                    case 5:
                        cancelBill();
                        break;
                }
            }

            @Override
            public void onMidClick(int type) {
                switch (type) {
                    case 2:
                        deleteBill();
                        break;
                }
            }
        });
    }

    /**
     * 清空已选信息并重置视图
     */
    private void clearSelection() {
        // Leaves backupItems and abType as they are; the callers set the new mode afterwards.
        detailItems.clear();
        selectedBalances.clear();
        resetHeaderView();
        pendingItems.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds one header view for a pending source item below the existing headers. isTail shows the
     * after-detail area only on the last header. The add and delete buttons appear only while
     * editable, and BreakItemActions ties them to this item.
     */
    private void addBreakHeader(final BillDtlItem item, boolean isTail) {
        headerView = View.inflate(this, R.layout.layout_pp_exec_break_header, null);
        PerWmsBreakHeaderView holder = new PerWmsBreakHeaderView(headerView);
        holder.mLLSL.setVisibility(View.GONE);
        holder.mBlockNo.setText(item.getBlockNo());
        holder.mMaterielName.setText(item.getMtlName());
        holder.mMaterielType.setText(item.getMtltypeName());
        // Length and width show one decimal, height two, and volume and weight three, all rounded
        // ROUND_HALF_UP; a height of 0.125 shows as 0.13.
        holder.mSize.setText(getResources().getString(R.string.string_pp_size, item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP), item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP), item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)));
        holder.mVolume.setText(String.valueOf(item.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP)));
        holder.mWeight.setText(String.valueOf(item.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)));
        holder.mAfterDetail.setVisibility(isTail ? View.VISIBLE : View.INVISIBLE);
        holder.mBtnBLDel.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.mAddBreak.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.setBreakListener(new BreakItemActions(this, item));
        adapter.addHeaderView(headerView);
    }

    /**
     * 移除所有头部视图后重新添加单据头部
     */
    private void resetHeaderView() {
        // Removes the break headers and the bill header together, then puts back only the bill
        // header. Callers rebuild the break headers afterwards where they need them.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerLayout);
    }

    private void initHeader() {
        headerLayout = View.inflate(this, R.layout.layout_per_plate_exec_handing_header, null);
        scanButton = (TextView) headerLayout.findViewById(R.id.btn_scan_sel);
        billDateView = (TextView) headerLayout.findViewById(R.id.tv_bill_date);
        // Today's date is only a default. For an existing bill, loadBill overwrites it with the
        // stored bill date.
        setTodayDate();
        // Applies the flag from the intent to the scan button. In dlcl mode this also adds the
        // bill header through rebuildHeaders, which is why the add below checks for a parent
        // first.
        setEditable(editable);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current bill date and the balances already chosen. The result comes
                // back in onActivityResult under requestSelectBlocks.
                startActivityForResult(new Intent(PerPlateExceHandlingAct.this, PerPlateSelBlockAct.class).putExtra("pwms_bill_date", billDateView.getText().toString()).putExtra("pwms_sel_date", (Serializable) selectedBalances), requestSelectBlocks);
            }
        });

        billDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (editable) {
                    showDatePicker();
                }
            }
        });
        if (headerLayout.getParent() == null) adapter.addHeaderView(headerLayout);
    }

    /**
     * 保存单据
     */
    private void saveBill() {
        // dlcl needs both source items in pendingItems and at least one processed row. The other
        // modes need only rows.
        if (abType.equals("dlcl") && pendingItems.size() <= 0) {
            toast("请先添加需要处理的物料");
            return;
        }
        if (detailItems.size() <= 0) {
            toast(abType.equals("dlcl") ? "请先处理物料再保存" : "请先添加物料再保存");
            return;
        }
        // For dlcl the request's main detail list must be the source items and its second list the
        // processed rows. So the lists are swapped through backupItems before the call, and
        // buildBillHead then totals the source items.
        if (abType.equals("dlcl")) {
            //将待处理的断裂列表排到已选列表中
            backupItems.clear();
            backupItems.addAll(detailItems);
            detailItems.clear();
            detailItems.addAll(pendingItems);
            pendingItems.clear();
        }
        StoneApi.getInstance().saveBill(billType, buildBillHead(detailItems), detailItems, backupItems, new ResultCallback() {
            @Override
            public void onFailure(Object error, int statusCode) {
                // Undoes the dlcl swap so the user's work appears on screen again.
                restoreBreakLists();
                handleRequestError(error.toString(), statusCode);
            }

            @Override
            public void onSuccess(Object resultObject) {
                String result = resultObject.toString();
                com.orhanobut.logger.Logger.d(result);
                // Clears the old break headers before the response lists replace the fields.
                resetHeaderView();
                BillVoBL billVoBL = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(result, BillVoBL.class);
                billId = billVoBL.getBillHead().getBillid();
                billHead = billVoBL.getBillHead();
                // For dlcl the response is read in reverse of the request order: getBillDtl2 gives
                // the processed rows and getBillDtl gives the source items.
                detailItems = abType.equals("dlcl") ? billVoBL.getBillDtl2() : billVoBL.getBillDtl();
                if (abType.equals("dlcl")) {
                    pendingItems = billVoBL.getBillDtl();
                    rebuildHeaders(pendingItems);
                }
                adapter.setNewData(detailItems);
                // A saved bill switches to button set 2 and becomes read-only.
                mLLTotal.setBtnShow(2);
                setEditable(false);
                // Restyles the tabs now that billId is set, which greys them out and disables
                // them.
                resetActionType();
            }
        });
    }

    /**
     * 根据当前异常处理类型刷新选项卡及名称
     */
    private void resetActionType() {
        // Styles the tab that belongs to abType and sets its label. Any unknown value falls back
        // to dlcl.
        switch (abType) {
            case "dlcl":
                updateTabs(0);
                actionName = "断裂处理";
                break;
            case "ccbg":
                updateTabs(1);
                actionName = "尺寸变更";
                break;
            case "wlbg":
                updateTabs(2);
                actionName = "物料变更";
                break;
            default:
                updateTabs(0);
                abType = "dlcl";
                actionName = "断裂处理";
                break;
        }
    }

    /**
     * 确认单据
     */
    private void reviseBill() {
        // Confirms the saved bill by billId. On success the footer switches to set 5, whose right
        // button cancels the confirmation.
        StoneApi.getInstance().confirmBill(billType, billId, new ResultCallback() {
            @Override
            public void onFailure(Object error, int statusCode) {
                String errorMsg = error.toString();
                com.orhanobut.logger.Logger.e(errorMsg + " " + statusCode);
                handleRequestError(errorMsg, statusCode);
            }

            @Override
            public void onSuccess(Object resultObject) {
                com.orhanobut.logger.Logger.d(resultObject.toString());
                toast("变更成功");
                mLLTotal.setBtnShow(5);
            }
        });
    }

    /**
     * 修改单据
     */
    private void updateBill() {
        // Same checks as saveBill: dlcl needs source items, and every mode needs at least one row.
        if (abType.equals("dlcl") && pendingItems.size() <= 0) {
            toast("请先添加需要处理的物料");
            return;
        }
        if (detailItems.size() <= 0) {
            toast(abType.equals("dlcl") ? "请先处理物料再保存" : "请先添加物料再保存");
            return;
        }
        if (abType.equals("dlcl")) {
            //将待处理的断裂列表排到已选列表中
            backupItems.clear();
            backupItems.addAll(detailItems);
            detailItems.clear();
            detailItems.addAll(pendingItems);
            pendingItems.clear();
        }
        // Same request shape and list swap as saveBill, sent to the update call for the existing
        // billId.
        StoneApi.getInstance().updateBill(billType, buildBillHead(detailItems), detailItems, backupItems, new ResultCallback() {
            @Override
            public void onFailure(Object error, int statusCode) {
                restoreBreakLists();
                handleRequestError(error.toString(), statusCode);
            }

            @Override
            public void onSuccess(Object resultObject) {
                String result = resultObject.toString();
                com.orhanobut.logger.Logger.d(result);
                resetHeaderView();
                BillVoBL billVoBL = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(result, BillVoBL.class);
                billId = billVoBL.getBillHead().getBillid();
                billHead = billVoBL.getBillHead();
                detailItems = abType.equals("dlcl") ? billVoBL.getBillDtl2() : billVoBL.getBillDtl();
                if (abType.equals("dlcl")) {
                    pendingItems = billVoBL.getBillDtl();
                    rebuildHeaders(pendingItems);
                }
                adapter.setNewData(detailItems);
                mLLTotal.setBtnShow(2);
                setEditable(false);
            }
        });
    }

    /**
     * For dlcl, puts the lists back as they were before the request was built.
     */
    private void restoreBreakLists() {
        // Only dlcl swaps the lists before a request, so the other modes have nothing to restore.
        // It runs after the swap, while pendingItems is empty, so addAll brings the source items
        // back once.
        if (!abType.equals("dlcl")) return;
        pendingItems.addAll(detailItems);
        detailItems.clear();
        detailItems.addAll(backupItems);
        backupItems.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消单据
     */
    private void cancelBill() {
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定要取消该条单据的异常处理吗?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unconfirm request is sent only after the user agrees in the dialog.
                StoneApi.getInstance().unConfirmBill(billType, billId, new ResultCallback() {
                    @Override
                    public void onFailure(Object error, int statusCode) {
                        String errorMsg = error.toString();
                        com.orhanobut.logger.Logger.e(errorMsg + " " + statusCode);
                        handleRequestError(errorMsg, statusCode);
                    }

                    @Override
                    public void onSuccess(Object resultObject) {
                        com.orhanobut.logger.Logger.d(resultObject.toString());
                        toast("取消成功");
                        // Back to set 2, where the left button allows editing again.
                        mLLTotal.setBtnShow(2);
                        setEditable(false);
                    }
                });
            }
        });
    }

    /**
     * 删除单据
     */
    private void deleteBill() {
        DialogManager.getInstance().showDualActionDialog(this, "提示", "确定要删除该单据吗?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent only after confirmation. On success the activity closes, because the bill
                // no longer exists.
                StoneApi.getInstance().deleteBill(billType, billId, new ResultCallback() {
                    @Override
                    public void onFailure(Object error, int statusCode) {
                        String errorMsg = error.toString();
                        com.orhanobut.logger.Logger.e(errorMsg + " " + statusCode);
                        handleRequestError(errorMsg, statusCode);
                    }

                    @Override
                    public void onSuccess(Object resultObject) {
                        com.orhanobut.logger.Logger.d(resultObject.toString());
                        toast("删除成功");
                        finish();
                    }
                });
            }
        });
    }

    /**
     * The flag is stored before the headers are rebuilt, because addBreakHeader reads the field to
     * show or hide its buttons. The final notify redraws the row icons through updateItemButtons.
     */
    private void setEditable(boolean editable) {
        scanButton.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        this.editable = editable;
        if (abType.equals("dlcl")) rebuildHeaders(pendingItems);
        adapter.notifyDataSetChanged();
    }

    private void setTodayDate() {
        //获取得到当前时间
        Calendar now = Calendar.getInstance();
        //得到年月日
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1. Month and day are not zero-padded here,
        // unlike the picker result, but isDateOnOrAfter treats both forms the same because it
        // compares parsed numbers.
        int month = now.get(Calendar.MONTH) + 1;
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        billDateView.setText(year + "-" + month + "-" + dayOfMonth);
    }

    private void loadBill() {
        // A bill that has not been saved has nothing to load.
        if (billId == -1) return;
        StoneApi.getInstance().loadBill(billType, billId, new ResultCallback() {
            @Override
            public void onFailure(Object error, int statusCode) {
                final String errorMsg = error.toString();
                com.orhanobut.logger.Logger.d(errorMsg + " " + statusCode);
                handleRequestError(errorMsg, statusCode);
            }

            @Override
            public void onSuccess(Object resultObject) {
                String result = resultObject.toString();
                com.orhanobut.logger.Logger.d(result);
                BillVoBL billVoBL = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(result, BillVoBL.class);
                if (billVoBL != null) {
                    billHead = billVoBL.getBillHead();
                    // Same response mapping as after a save: dlcl takes the processed rows from
                    // getBillDtl2 and the source items from getBillDtl.
                    detailItems = abType.equals("dlcl") ? billVoBL.getBillDtl2() : billVoBL.getBillDtl();
                    if (abType.equals("dlcl")) {
                        pendingItems = billVoBL.getBillDtl();
                        rebuildHeaders(pendingItems);
                    }
                    // Replaces the default date that initHeader showed.
                    billDateView.setText(billHead.getBillDate());
                    adapter.setNewData(detailItems);
                }
            }
        });
    }

    /**
     * 显示日期选择器
     */
    private void showDatePicker() {
        // The date shown is split into year, month and day to preset the picker. The month is
        // lowered by one below because the picker counts months from zero.
        String[] split = billDateView.getText().toString().split("-");
        Calendar c = Calendar.getInstance();
        DateRangeDialog mDateRangeDialog = new DateRangeDialog(this, 0,
                new DateRangeDialog.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(DatePicker view1, int year1, int monthOfYear1, int dayOfMonth1, DatePicker view2, int year2, int monthOfYear2, int dayOfMonth2, TextView titleText) {
                        String month1 = String.valueOf(monthOfYear1 + 1);
                        String day1 = String.valueOf(dayOfMonth1);
                        // Pads month and day to two digits; a picker month index of 2 becomes
                        // month1 "3" and then "03".
                        final String date1 = String.format("%d-%s-%s", year1, month1.length() == 1 ? "0" + month1 : month1, day1.length() == 1 ? "0" + day1 : day1);

                        // A date before any selected item's receipt date is not accepted directly.
                        // The user must first agree to clear every selection.
                        if (isDateValid(date1)) {
                            billDateView.setText(date1);
                            billHead.setBillDate(date1);
                        } else {
                            DialogManager.getInstance().showDualActionDialog(PerPlateExceHandlingAct.this, "提示", "当前已选物料中有物料的入库日期大于选择的日期，若仍要采用该日期作为处理日期需清空所有已选的物料信息，是否确认使用该日期？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Pending items, processed rows and chosen balances are
                                    // cleared together, so none of them points to a receipt date
                                    // after the new date.
                                    pendingItems.clear();
                                    detailItems.clear();
                                    selectedBalances.clear();
                                    resetHeaderView();
                                    adapter.notifyDataSetChanged();
                                    billDateView.setText(date1);
                                    billHead.setBillDate(date1);
                                }
                            });
                        }
                    }
                }, Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), true, "日期选择");
        mDateRangeDialog.show();
    }

    /**
     * 判断所选日期能否包含所有已选物料的入库日期
     */
    private boolean isDateValid(String data) {
        // dlcl checks the source items and the other modes check the rows. An empty list accepts
        // any date.
        if (abType.equals("dlcl")) {
            for (int i = 0; i < pendingItems.size(); i++) {
                if (!isDateOnOrAfter(data, pendingItems.get(i).getReceiptDate())) return false;
            }
        } else {
            for (int i = 0; i < detailItems.size(); i++) {
                if (!isDateOnOrAfter(data, detailItems.get(i).getReceiptDate())) return false;
            }
        }
        return true;
    }

    /**
     * Returns true when date1 is the same day as date2 or later. Both strings must split on '-'
     * into three numeric parts. It compares year, then month, then day, and returns false at the
     * first field that is smaller. Equal years and months with day 4 against day 9 give false, and
     * equal dates fall through to true.
     */
    private boolean isDateOnOrAfter(String date1, String date2) {
        String[] split1 = date1.split("-");
        int date1Year = Integer.parseInt(split1[0]);
        int date1Month = Integer.parseInt(split1[1]);
        int date1Day = Integer.parseInt(split1[2]);
        String[] split2 = date2.split("-");
        int date2Year = Integer.parseInt(split2[0]);
        int date2Month = Integer.parseInt(split2[1]);
        int date2Day = Integer.parseInt(split2[2]);
        if (date1Year < date2Year) {
            return false;
        } else if (date1Year == date2Year) {
            if (date1Month < date2Month) {
                return false;
            } else if (date1Month == date2Month) {
                if (date1Day < date2Day) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 构建单据信息
     */
    private BillHead buildBillHead(List<BillDtlItem> items) {
        // With no items the current billHead comes back unchanged, without the mode or any totals.
        if (items == null || items.size() == 0) return billHead;
        //计算制单明细的总体积及总重量
        BigDecimal totalVolume = new BigDecimal("0");
        BigDecimal totalWeight = new BigDecimal("0");
        // The totals use the In values; two items with volumeIn 1.2 and 0.8 give a totalVolume of
        // 2.0 and a totalQty of 2.
        for (BillDtlItem billDtlItem : items) {
            totalVolume = totalVolume.add(billDtlItem.getVolumeIn());
            totalWeight = totalWeight.add(billDtlItem.getWeightIn());
        }
        billHead.setAbType(abType);
        billHead.setCheckUser(-1);
        billHead.setPwmsUserId(-1);
        billHead.setCreateUser(-1);
        billHead.setUpdateUser(-1);
        billHead.setBillType("BILL_BL_YCCL");
        billHead.setTotalQty(items.size());
        billHead.setTotalVolume(totalVolume);
        billHead.setTotalWeight(totalWeight);
        return billHead;
    }

    /**
     * Only the tab at index select is selected and styled blue. The others are white while the
     * bill is unsaved, and grey and disabled once billId is set, so the mode cannot change on a
     * saved bill.
     */
    private void updateTabs(int select) {
        for (int i = 0; i < operationViews.size(); i++) {
            operationViews.get(i).setSelected(i == select);
            operationViews.get(i).setEnabled(billId == -1);
            ViewHelper.applyStrokedBackground(this, operationViews.get(i), i == select ? R.color.main_blue : billId == -1 ? R.color.white : R.color.color_f0f0f0, 9, i == select ? R.color.color_shadow_a3b9fe : R.color.color_shadow_e8eaef, 0, 4);
        }
    }

    /**
     * 切换异常处理的类型
     * @param title1 当前异常处理类型
     * @param title2 想要切换的异常处理类型
     * @param tag tab标签
     * @param abType tab类型
     */
    private void switchAbType(String title1, String title2, int tag, String abType) {
        // Tapping the current tab does nothing. With nothing pending or processed the switch
        // happens at once; otherwise ConfirmClickListener does the same steps after the user
        // agrees.
        if (this.abType.equals(abType)) return;
        if (pendingItems.size() <= 0 && detailItems.size() <= 0) {
            actionName = title2;
            updateTabs(tag);
            clearSelection();
            this.abType = abType;
        } else {
            DialogManager.getInstance().showDualActionDialog(this, "提示", "您当前的异常处理类型为" + title1 + "，更改处理类型会清空已经在处理的物料信息，确定要更改为" + title2 + "吗？", new CancelClickListener(), new ConfirmClickListener(title2, tag, abType));
        }
    }

    /**
     * 处理扫描批次页面返回后相应操作
     */
    private void handleSelectedBlocks(Intent data) {
        // Each returned balance becomes a BillDtlItem whose In fields start equal to its original
        // values. When no balance comes back, the whole result is ignored, including the remove
        // ids.
        List<Integer> removeIds = data.getIntegerArrayListExtra("pwms_remove_id");
        List<BlBalance> selectedData = (List<BlBalance>) data.getSerializableExtra("pwms_sel_date");
        List<BillDtlItem> tmp = new ArrayList<>();
        //将已选择的物料信息转成BillDtlItem类型保存
        if (selectedData != null && selectedData.size() > 0) {
            selectedBalances = selectedData;
            for (BlBalance selected : selectedData) {
                BillDtlItem tmpItem = new BillDtlItem();
                tmpItem.setDid(selected.getDid());
                tmpItem.setQty(selected.getQty());
                tmpItem.setWhsId(selected.getWhsId());
                tmpItem.setMtlId(selected.getMtlId());
                tmpItem.setMtlName(selected.getMtlName());
                tmpItem.setMtltypeId(selected.getMtltypeId());
                tmpItem.setMtltypeName(selected.getMtltypeName());
                tmpItem.setMtlInId(selected.getMtlId());
                tmpItem.setMtlInName(selected.getMtlName());
                tmpItem.setMtltypeInId(selected.getMtltypeId());
                tmpItem.setMtltypeInName(selected.getMtltypeName());
                tmpItem.setStorageType(selected.getStorageType());
                // The receipt date is stored as year-month-day text so that isDateValid can split
                // it.
                tmpItem.setReceiptDate(DateUtils.formatDateYmd(selected.getReceiptDate()));
                tmpItem.setStoreareaId(selected.getStoreareaId());
                tmpItem.setBlockNo(selected.getBlockNo());
                tmpItem.setLength(selected.getLength());
                tmpItem.setWidth(selected.getWidth());
                tmpItem.setHeight(selected.getHeight());
                tmpItem.setVolume(selected.getVolume());
                tmpItem.setWeight(selected.getWeight());
                tmpItem.setLengthIn(selected.getLength());
                tmpItem.setWidthIn(selected.getWidth());
                tmpItem.setHeightIn(selected.getHeight());
                tmpItem.setVolumeIn(selected.getVolume());
                tmpItem.setWeightIn(selected.getWeight());
                tmp.add(tmpItem);
            }
            // dlcl merge: drop pending items whose did is in removeIds, skip new items that are
            // already pending, then append the rest. Pending dids 5 and 7, removeIds [7] and
            // returned 5 and 9 give pending 5 and 9.
            if (abType.equals("dlcl")) {
                //断裂处理时完全按照选择的批次刷新待断裂列表
                for (int i = 0; i < pendingItems.size(); i++) {
                    for (int i1 = 0; i1 < removeIds.size(); i1++) {
                        if (pendingItems.get(i).getDid() == removeIds.get(i1)) {
                            pendingItems.remove(i);
                            // Stepping back keeps the index on the element that slid into the
                            // removed slot.
                            i--;
                            break;
                        }
                    }
                }
                for (int i = 0; i < tmp.size(); i++) {
                    if (pendingItems.size() == 0) break;
                    for (int i1 = 0; i1 < pendingItems.size(); i1++) {
                        if (tmp.get(i).getDid() == pendingItems.get(i1).getDid()) {
                            tmp.remove(i);
                            i--;
                            break;
                        }
                    }
                }
                pendingItems.addAll(tmp);
                // tmp is emptied here, so in dlcl mode the merge into detailItems below only
                // removes rows of deselected balances and adds none. Processed rows come from the
                // header add buttons instead.
                tmp.clear();
                com.orhanobut.logger.Logger.d(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(pendingItems));
                mLLTotal.setVisibility(View.VISIBLE);
                rebuildHeaders(pendingItems);
            }
            //更新已选列表信息
            for (int i = 0; i < detailItems.size(); i++) {
                for (int i1 = 0; i1 < removeIds.size(); i1++) {
                    if (detailItems.get(i).getDid() == removeIds.get(i1)) {
                        // Removes the row of every balance the selection screen reports as
                        // removed.
                        detailItems.remove(i);
                        i--;
                        break;
                    }
                }
            }
            // Returned items whose did is already listed are skipped, so picking a balance again
            // does not duplicate its row.
            for (int i = 0; i < tmp.size(); i++) {
                if (detailItems.size() == 0) break;
                for (int i1 = 0; i1 < detailItems.size(); i1++) {
                    if (tmp.get(i).getDid() == detailItems.get(i1).getDid()) {
                        tmp.remove(i);
                        i--;
                        break;
                    }
                }
            }
            detailItems.addAll(tmp);
            tmp.clear();
            // The footer appears once a selection exists, which matters for a new bill that
            // started with it hidden.
            mLLTotal.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 为待断裂处理的物料重新添加头部视图
     */
    private void rebuildHeaders(List<BillDtlItem> pendingItems) {
        // Rebuilds from scratch so the headers follow the list order and only the last one is
        // marked as the tail.
        resetHeaderView();
        for (int i = 0; i < pendingItems.size(); i++) {
            addBreakHeader(pendingItems.get(i), i == pendingItems.size() - 1);
        }
    }

    /**
     * 根据did插入断裂处理后的物料信息
     */
    private void insertItemByDid(BillDtlItem item) {
        // Adds one processed row for the header's item. The Gson round trip makes a separate
        // object, so later edits to the row leave the pending source item untouched.
        final int insertDid = item.getDid();
        boolean isInserted = false;
        // The row added is a copy of the pending source object, and its billdtlid is zeroed on
        // the copy.
        item = com.belrenix.www.appstonemarket.json.GsonHolder.getGson().fromJson(com.belrenix.www.appstonemarket.json.GsonHolder.getGson().toJson(item), BillDtlItem.class);
        item.setBilldtlid(0);
        final List<BillDtlItem> tmpList = new ArrayList<>();
        tmpList.clear();
        tmpList.addAll(detailItems);
        // With fewer than two rows the copy is simply appended.
        if (tmpList.size() == 0 || tmpList.size() == 1) {
            tmpList.add(item);
        } else {
            // Finds the first row with the same did, then inserts after the last row of that run.
            // Dids [3, 3, 8] with did 3 become [3, 3, new 3, 8]. A run at the end of the list, or
            // no match at all, means the copy is appended.
            for (int i = 0; i < tmpList.size(); i++) {
                if (tmpList.get(i).getDid() == insertDid) {
                    if (i == tmpList.size() - 1) {
                        tmpList.add(item);
                        isInserted = true;
                        break;
                    }
                    for (int i1 = i; i1 < tmpList.size() - 1; i1++) {
                        if (tmpList.get(i1).getDid() == insertDid && tmpList.get(i1 + 1).getDid() != insertDid) {
                            tmpList.add(i1 + 1, item);
                            isInserted = true;
                            break;
                        }
                    }
                    break;
                }
            }
            if (!isInserted) {
                tmpList.add(item);
            }
        }
        // detailItems is refilled in place, so the field keeps the list object that setNewData
        // last received.
        detailItems.clear();
        detailItems.addAll(tmpList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据did删除被断裂处理后的物料信息
     */
    private void removeItemsByDid(int did) {
        // Drops every processed row whose did matches. The rows are collected first so the list is
        // not changed while it is being scanned.
        final List<BillDtlItem> tmpList = new ArrayList<>();
        final List<BillDtlItem> tmpDelete = new ArrayList<>();
        tmpList.clear();
        tmpList.addAll(detailItems);
        for (int i = 0; i < tmpList.size(); i++) {
            if (tmpList.get(i).getDid() == did) {
                tmpDelete.add(tmpList.get(i));
            }
        }
        tmpList.removeAll(tmpDelete);
        detailItems.clear();
        detailItems.addAll(tmpList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据did删除对应的已选物料批次
     */
    private void removeBalanceById(int did) {
        // Removes only the first balance with this did, so the selection screen no longer shows it
        // as chosen.
        if (selectedBalances.size() == 0) {
            return;
        }
        for (int i = 0; i < selectedBalances.size(); i++) {
            if (selectedBalances.get(i).getDid() == did) {
                selectedBalances.remove(i);
                break;
            }
        }
    }

    /**
     * 明细适配器
     */
    public class DetailAdapter extends BaseQuickAdapter<BillDtlItem, BaseViewHolder> {

        /**
         * Each row uses the item_pp_block_in_out layout; header views are kept by the adapter
         * apart from the data rows.
         */
        public DetailAdapter() {
            super(R.layout.item_pp_block_in_out);
        }

        /**
         * Original values are drawn struck through and shown only in the mode that changes them.
         * In wlbg that is material name and type, when the In name is not empty. In ccbg it is
         * size, volume and weight, when an In value is above zero.
         */
        @Override
        protected void convert(BaseViewHolder helper, BillDtlItem item) {
            ((TextView) helper.getView(R.id.tv_origin_materiel_name)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) helper.getView(R.id.tv_origin_materiel_type)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) helper.getView(R.id.tv_origin_size)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) helper.getView(R.id.tv_origin_weight)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) helper.getView(R.id.tv_origin_volume)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

            // setGone(id, true) shows the view and false hides it with GONE, so each condition
            // below is when the original value is visible.
            helper.setGone(R.id.tv_origin_materiel_name, abType.equals("wlbg") && !item.getMtlInName().equals(""))
                    .setGone(R.id.tv_origin_materiel_type, abType.equals("wlbg") && !item.getMtltypeInName().equals(""))
                    .setGone(R.id.tv_origin_volume, abType.equals("ccbg") && item.getVolumeIn().compareTo(new BigDecimal("0")) > 0)
                    .setGone(R.id.tv_origin_size, abType.equals("ccbg") && (item.getLengthIn().compareTo(new BigDecimal("0")) > 0 || item.getWidthIn().compareTo(new BigDecimal("0")) > 0 || item.getHeightIn().compareTo(new BigDecimal("0")) > 0))
                    .setGone(R.id.tv_origin_weight, abType.equals("ccbg") && item.getWeightIn().compareTo(new BigDecimal("0")) > 0);

            // In wlbg the main name fields show the In material. The size, volume and weight
            // fields go through pickScaledValue.
            helper.setText(R.id.tv_block_no, item.getBlockNo())
                    .setText(R.id.tv_materiel_name, abType.equals("wlbg") ? item.getMtlInName() : item.getMtlName())
                    .setText(R.id.tv_materiel_type, abType.equals("wlbg") ? item.getMtltypeInName() : item.getMtltypeName())
                    .setText(R.id.tv_origin_materiel_name, abType.equals("wlbg") ? item.getMtlName() : "")
                    .setText(R.id.tv_origin_materiel_type, abType.equals("wlbg") ? item.getMtltypeName() : "")
                    .setText(R.id.tv_size, mContext.getResources().getString(R.string.string_pp_size, pickScaledValue(item.getLengthIn(), item.getLength(), 1), pickScaledValue(item.getWidthIn(), item.getWidth(), 1), pickScaledValue(item.getHeightIn(), item.getHeight(), 2)))
                    .setText(R.id.tv_volume, String.valueOf(pickScaledValue(item.getVolumeIn(), item.getVolume(), 3)))
                    .setText(R.id.tv_weight, String.valueOf(pickScaledValue(item.getWeightIn(), item.getWeight(), 3)))
                    .setText(R.id.tv_origin_size, abType.equals("ccbg") ? mContext.getResources().getString(R.string.string_pp_size, item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP), item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP), item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)) : "")
                    .setText(R.id.tv_origin_volume, abType.equals("ccbg") ? String.valueOf(item.getVolume().setScale(3, BigDecimal.ROUND_HALF_UP)) : "")
                    .setText(R.id.tv_origin_weight, abType.equals("ccbg") ? String.valueOf(item.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)) : "");
            updateItemButtons(helper);
        }

        /**
         * The edit and delete icons show only while editable. Registering them sends their clicks
         * to the OnItemChildClickListener set in setListener.
         */
        private void updateItemButtons(BaseViewHolder helper) {
            helper.setGone(R.id.iv_pp_bl_edit, editable)
                    .setGone(R.id.iv_pp_bl_del, editable);
            helper.addOnClickListener(R.id.iv_pp_bl_edit)
                    .addOnClickListener(R.id.iv_pp_bl_del);
        }

        /**
         * Uses the In value only in ccbg mode and only when it is above zero; otherwise it uses
         * the original. A length of 2.345 at scale 1 rounds half up to 2.3, and an In value of 0
         * in ccbg falls back to the original.
         */
        private BigDecimal pickScaledValue(BigDecimal inValue, BigDecimal fallback, int scale) {
            if (abType.equals("ccbg") && inValue.compareTo(new BigDecimal("0")) > 0) {
                return inValue.setScale(scale, BigDecimal.ROUND_HALF_UP);
            }
            return fallback.setScale(scale, BigDecimal.ROUND_HALF_UP);
        }
    }

    /**
     * 断裂头Item点击事件
     */
    class BreakItemActions implements PerWmsBreakHeaderView.BreakActionListener {
        /**
         * There is one instance per break header, tying that header's buttons to its pending
         * source item.
         */
        final PerPlateExceHandlingAct activity;
        final BillDtlItem item;

        BreakItemActions(PerPlateExceHandlingAct activity, BillDtlItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onAddBreak() {
            // Each press adds one more processed copy of the source item, placed after the rows
            // that already share its did.
            activity.insertItemByDid(item);
        }

        @Override
        public void onBlDelete(final View headerView) {
            // Deleting a header also deletes its processed rows, hence the warning before doing
            // it.
            DialogManager.getInstance().showDualActionDialog(activity, "提示", "删除后对应处理后的信息也会清空，确定删除吗", new CancelClickListener(this), new ConfirmDeleteListener(this, headerView));
        }
    }

    /**
     * Removes every trace of one pending source item: its header view, its chosen balance, the
     * pending entry and all processed rows with its did. Then it redraws.
     */
    class ConfirmDeleteListener implements View.OnClickListener {
        final BreakItemActions breakActions;
        final View headerView;

        ConfirmDeleteListener(BreakItemActions breakActions, View headerView) {
            this.breakActions = breakActions;
            this.headerView = headerView;
        }

        @Override
        public void onClick(View v) {
            breakActions.activity.adapter.removeHeaderView(headerView);
            breakActions.activity.removeBalanceById(breakActions.item.getDid());
            breakActions.activity.pendingItems.remove(breakActions.item);
            breakActions.activity.removeItemsByDid(breakActions.item.getDid());
            breakActions.activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The cancel-side action for the confirmation dialogs; it changes no state.
     */
    class CancelClickListener implements View.OnClickListener {
        final BreakItemActions breakActions;
        CancelClickListener() {
            this.breakActions = null;
        }

        CancelClickListener(BreakItemActions breakActions) {
            this.breakActions = breakActions;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holds the target mode chosen in switchAbType until the user confirms.
     */
    class ConfirmClickListener implements View.OnClickListener {
        final String title2;
        final int tag;
        final String abType;

        ConfirmClickListener(String title2, int tag, String abType) {
            this.title2 = title2;
            this.tag = tag;
            this.abType = abType;
        }

        @Override
        public void onClick(View v) {
            actionName = title2;
            updateTabs(tag);
            clearSelection();
            // The field name hides the outer abType, so the activity's own field is written
            // through the qualified this. It is set after clearSelection has emptied the lists.
            PerPlateExceHandlingAct.this.abType = abType;
        }
    }
}
