/*
 * Screen for building, editing and moving a slab in-stock bill through its lifecycle; the bill is
 * one of three types chosen from the launch title. Items arrive from a picture-recognition screen
 * and are grouped by material name, block number and turns number. They are kept in two lists:
 * detailGroups holds the latest working batch, and draftGroups collects the batches shown in the
 * draft view and sent on save. The bottom totals bar shows counts and area sums from updateTotals,
 * and its numbered button states send each click to save, update, confirm, cancel, delete or a
 * view switch; the server-changing actions call StoneApi, and several then reload the bill. The
 * editable flag controls the header buttons and which row icons the adapters show.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.perWms.PerPlateTotalLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.pic.PerPlatePicRecognitionAct;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.EditHeightDialog;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.perWms.StoneNote;
import com.belrenix.www.appstonemarket.model.perWms.StoneNoteDetail;
import com.belrenix.www.appstonemarket.model.perWms.TableModel;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillVoBL;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillVoSL;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillHead;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.cache.PwmsDao;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

public class PerWmsInStockBillSLAct extends PerPlateBaseActivity {

    //region views
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.btn_top_right)
    TextView mTvTopRight;

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;

    @Bind(R.id.ll_pp_total)
    PerPlateTotalLayout mLLTotal;
    //endregion

    //region data
    private String title;
    /**
     * Set by resolveBillType from the title and passed to every StoneApi bill call; it stays null
     * when the title matches none of the three cases.
     */
    private String billType;
    /**
     * Outer list adapter whose rows are groups; it also carries the inflated header, so its
     * positions sit one header count ahead of the data indexes.
     */
    GroupAdapter adapter;

    private boolean inFlag;

    private int billId = -1; //-1：新建
    private int billStatus = -1; //-1：新建

    /**
     * True while the list shows draftGroups rather than detailGroups. Item edits and deletions use
     * this flag to pick the list they change, and the batch-height button stays hidden while it is
     * set.
     */
    boolean draftMode = false;

    private final int stateNew = 0;
    private final int stateSaved = 1;
    private final int stateSubmitted = 2;
    private final int stateCompleted = 3;

    /**
     * Controls the editing UI: the header buttons, the row edit and delete icons, date picking and
     * the unsaved-changes prompt on back. It starts true only for a new bill.
     */
    private boolean editable = false;

    private PerPlateInOutHeaderView headerView;

    /**
     * Head sent by save and update. loadBill replaces it wholesale, and updateTotals, the store
     * choice and the date picker write into it.
     */
    private SLBillHead billHead = new SLBillHead();

    /**
     * Working batch: the groups from the latest recognition result or from the last loaded bill.
     */
    List<List<SLBillDtlItem>> detailGroups = new ArrayList<>();

    /**
     * Collected groups. Earlier batches move here before each scan and in showDraft, and saveBill
     * and updateBill flatten and send this list.
     */
    List<List<SLBillDtlItem>> draftGroups = new ArrayList<>();
    //endregion

    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_in_out_bill;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void readIntentExtras() {
        // A missing status extra defaults to -1, so the screen treats the bill as new and
        // editable.
        Intent i = getIntent();
        title = i.getStringExtra("pp_third_list_title");
        inFlag = i.getBooleanExtra("pp_in_out_flag", true);
        billId = i.getIntExtra("pwms_bill_id", -1);
        billStatus = i.getIntExtra("pwms_bill_status", -1);
        editable = billStatus == -1;
        resolveBillType(title);
    }

    /**
     * title must be non-null, because switching on a null String throws NullPointerException; a
     * title matching no case leaves billType null.
     */
    private void resolveBillType(String title) {
        switch (title) {
            case "采购入库":
                billType = "BILL_SL_CGRK";
                break;
            case "加工入库":
                billType = "BILL_SL_JGRK";
                break;
            case "盘盈入库":
                billType = "BILL_SL_PYRK";
                break;
        }
    }

    @Override
    protected void initView() {
        // The adapter must exist before initHeader runs, because setEditable there calls
        // adapter.notifyDataSetChanged and the header is attached to this adapter.
        adapter = new GroupAdapter(0);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycleList.setAdapter(adapter);
        // The totals bar stays hidden for a new bill until a recognition result arrives. Button
        // state: a new bill gets 0, stored status 0 maps to 2, and any other stored status maps to
        // 5; the click handlers in setListener read these numbers.
        mLLTotal.setVisibility(billStatus == -1 ? View.GONE : View.VISIBLE);
        mLLTotal.setStatusFlags(false, true, false, false);
        mLLTotal.setBtnShow(billStatus != -1 ? (billStatus == 0 ? 2 : 5) : 0);
        initHeader();
    }

    private void initHeader() {
        // Inflated with no parent and attached as the adapter's header at the end of this method,
        // so it scrolls with the rows.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_per_plate_in_out_header, null);
        headerView = new PerPlateInOutHeaderView(header);
        // Applies the starting editable flag to the store and scan buttons before any listener is
        // set.
        setEditable(editable);
        headerView.mBtnScanSel.setText(getResources().getString(R.string.string_pp_scanning));
        headerView.mBtnAddMateriel.setVisibility(View.GONE);

        headerView.setActionListener(new PerPlateInOutHeaderView.ActionListener() {
            @Override
            public void onDateClick() {
                // Date taps are ignored once the bill is read-only.
                if (editable) {
                    pickBillDate();
                }
            }

            @Override
            public void onAddStore() {
                // The result comes back as request code 3 in onActivityResult; the current store
                // name is passed as the preselected entry.
                startActivityForResult(new Intent(PerWmsInStockBillSLAct.this, PerPlateStoreManageAct.class)
                        .putExtra("dic_flag", 2)
                        .putExtra("is_block", false)
                        .putExtra("pwms_dic_sel_data", headerView.mTvStoreName.getText().toString()), 3);
            }

            @Override
            public void onScanSelect() {
                // A scan first moves detailGroups into draftGroups, so an incomplete working batch
                // is stopped here rather than carried into the draft.
                if (!validateDetails(detailGroups)) {
                    toast("请先校对当前单据条目再进行扫描");
                    return;
                }
                loadTemplates();
            }

            @Override
            public void onAddMaterial() {
                //do nothing
            }

            @Override
            public void onAddFactory() {
                //do nothing
            }
        });

        adapter.addHeaderView(header);
    }

    private void loadTemplates() {
        // Only templates of type SL with status 1 are requested. An empty reply stops the scan
        // with a message, and a non-empty one goes on to the permission request.
        TableModel tableModel = new TableModel();
        tableModel.setModelType("SL");
        tableModel.setStatus(1);
        StoneApi.getInstance().modelList(tableModel, new ResultCallback() {
            @Override
            public void onFailure(Object error, int statusCode) {
                toast("获取模板失败，请稍后再试");
                Logger.e(error.toString() + "   " + statusCode);
            }

            @Override
            public void onSuccess(Object result) {
                String temp = result.toString();
                Logger.d(temp);
                List<TableModel> list = GsonHolder.getGson().fromJson(temp,
                        new TypeToken<List<TableModel>>() {
                        }.getType());
                if (list.size() > 0) {
                    requestPicPermission(list);
                } else {
                    toast("您当前暂无可用模板，请添加模板并审核通过后再进行扫描入库");
                }
            }
        });
    }

    @Override
    protected void requestPicPermission(List<TableModel> list) {
        // The explanatory TipDialog is shown after the request call, and every callback except
        // onClose dismisses it.
        PermissionRequests.requestCameraStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                // The current batch joins draftGroups before recognition, because fillFromNote
                // replaces detailGroups with the new result.
                draftGroups.addAll(detailGroups);
                detailGroups.clear();
                // Request code 0; the recognized note comes back in onActivityResult.
                startActivityForResult(new Intent(PerWmsInStockBillSLAct.this, PerPlatePicRecognitionAct.class)
                        .putExtra("pwms_model_list", (Serializable) list)
                        .putExtra("is_block", false), 0);
            }

            @Override
            public void onDeny(String s, int i) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String s, int i) {
                TipDialog.dismissExisting();
            }
        });

        TipDialog.createDialog(this).setContent("用于拍照、获取相册照片等场景").show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 is the recognition result, 2 an edited group from PerPlateEditSLAct, 3
        // the chosen store. Results that are not RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    StoneNote sn = (StoneNote) data.getSerializableExtra("pwms_stone_note");
                    // A missing or empty note leaves the screen unchanged. Otherwise the bar is
                    // shown in state 0 for an unsaved bill or 3 for a stored one, and the view
                    // leaves draft mode for the new working batch.
                    if (sn != null && sn.getNoteDtl() != null && sn.getNoteDtl().size() > 0) {
                        mLLTotal.setVisibility(View.VISIBLE);
                        draftMode = false;
                        mTvTopRight.setVisibility(View.VISIBLE);
                        mLLTotal.setBtnShow(billId == -1 ? 0 : 3);
                        fillFromNote(sn);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // position is the data index, without the header, that setListener sent with
                    // the edit request; -1 means the extra was absent.
                    int position = data.getIntExtra("pwms_edit_position", -1);
                    if (position == -1) return;
                    List<SLBillDtlItem> group = (List<SLBillDtlItem>) data.getSerializableExtra("pwms_bill_dtl_note");
                    // The edited group is written to whichever list is on screen, so draftMode
                    // must still match the list that was shown when editing began.
                    if (draftMode) {
                        draftGroups.set(position, group);
                        updateTotals(draftGroups);
                    } else {
                        detailGroups.set(position, group);
                        updateTotals(detailGroups);
                    }
                    adapter.setData(position, group);
                    // Adding the header count turns the data index back into an adapter position.
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    break;
                case 3:
                    // The store choice fills both the header text and the bill head's id and name
                    // used on save.
                    DicStore dicStore = (DicStore) data.getSerializableExtra("pwms_dic_store");
                    headerView.mTvStoreName.setText(dicStore.getName());
                    billHead.setWhsId(dicStore.getId());
                    billHead.setWhsName(dicStore.getName());
                    break;
            }
        }
    }

    /**
     * Groups items with equal material name, block number and turns number, keeping
     * first-appearance order; equals is called on these fields of the item at i, so they must be
     * non-null. The input list is changed: each matched later item is removed from it, and k steps
     * back so the element shifted into slot k is still checked. Example: [A(m1,b1,t1),
     * B(m2,b1,t1), C(m1,b1,t1)]; at i=0 the group is [A,C] and C is removed, leaving [A,B]; at i=1
     * the group is [B]; the result is [[A,C],[B]].
     */
    private List<List<SLBillDtlItem>> groupDetails(List<SLBillDtlItem> detailList) {
        Logger.d(GsonHolder.getGson().toJson(detailList));
        List<List<SLBillDtlItem>> list = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            List<SLBillDtlItem> inner = new ArrayList<>();
            inner.add(detailList.get(i));

            if (detailList.size() > 1) {
                for (int k = 0; k < detailList.size(); k++) {
                    if (i != k && detailList.get(i).getMtlName().equals(detailList.get(k).getMtlName()) &&
                            detailList.get(i).getBlockNo().equals(detailList.get(k).getBlockNo()) &&
                            detailList.get(i).getTurnsNo().equals(detailList.get(k).getTurnsNo())) {
                        inner.add(detailList.get(k));
                        detailList.remove(k);
                        k--;   //考虑数据删除对循环的影响
                    }
                }
            }
            list.add(inner);
        }

        Logger.d(GsonHolder.getGson().toJson(list));
        return list;
    }

    /**
     * Joins the groups in order into one new list, the form the save and update calls send; the
     * item objects are the same references, not copies.
     */
    private List<SLBillDtlItem> flattenDetails(List<List<SLBillDtlItem>> detailGroups) {
        Logger.d(GsonHolder.getGson().toJson(detailGroups));
        List<SLBillDtlItem> list = new ArrayList<>();
        for (int i = 0; i < detailGroups.size(); i++) {
            list.addAll(detailGroups.get(i));
        }
        Logger.d(GsonHolder.getGson().toJson(list));
        return list;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(title);
        // The batch-height button shows only when the screen is editable and showing the working
        // batch.
        mTvTopRight.setVisibility(editable && !draftMode ? View.VISIBLE : View.GONE);
        mTvTopRight.setText("批量厚度");
    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // position is the data index of the clicked group, sent to the edit screen and
                // returned with its result.
                List<SLBillDtlItem> temp = (List<SLBillDtlItem>) adapter.getItem(position);
                if (view.getId() == R.id.iv_pp_sl_edit) {
                    // Request code 2, handled in onActivityResult.
                    startActivityForResult(new Intent(PerWmsInStockBillSLAct.this, PerPlateEditSLAct.class)
                            .putExtra("pp_edit_type", "编辑荒料")
                            .putExtra("pwms_edit_position", position)
                            .putExtra("pwms_bill_dtl_note", (Serializable) temp), 2);
                } else if (view.getId() == R.id.iv_pp_sl_del) {
                    DialogManager.getInstance().showDualActionDialog(PerWmsInStockBillSLAct.this,
                            "提示",
                            "确定要删除该物料信息吗?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the whole group from the list on screen and
                                    // recomputes totals; the full refresh also realigns the
                                    // header-offset positions of the later rows.
                                    if (draftMode) {
                                        draftGroups.remove(position);
                                        updateTotals(draftGroups);
                                    } else {
                                        detailGroups.remove(position);
                                        updateTotals(detailGroups);
                                    }
                                    PerWmsInStockBillSLAct.this.adapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });

        mLLTotal.setOnSaveListener(new PerPlateTotalLayout.OnButtonClickListener() {
            @Override
            public void onMidClick(int btnState) {
                // Middle button states: 2 deletes the bill, 3 opens the draft view in state 4, and 4
                // returns from the draft view.
                switch (btnState) {
                    case 2:
                        confirmDelete();
                        break;
                    case 3:
                        showDraft(4);
                        break;
                    case 4:
                        // Leaves the draft view of a stored bill. detailGroups was emptied by
                        // showDraft, so the list shows an empty working batch while draftGroups
                        // keeps everything.
                        mLLTotal.setBtnShow(3);
                        adapter.setNewData(detailGroups);
                        updateTotals(detailGroups);
                        draftMode = false;
                        break;
                }
            }

            @Override
            public void onRightClick(int btnState) {
                // Right button states: 0 and 1 save a new bill, 3 and 4 update a stored one, 2
                // confirms the bill, and 5 cancels that confirmation.
                switch (btnState) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                        // Saving needs a store, a valid working batch and at least one group in
                        // draftGroups.
                        if (isTextEmpty(headerView.mTvStoreName)) {
                            toast("仓库不能为空，请选择需要入库的仓库");
                            return;
                        }

                        if (!validateDetails(detailGroups)) {
                            toast("请先校对当前单据条目再保存");
                            return;
                        }

                        // A working batch still on screen is merged into draftGroups first,
                        // opening the draft view in state 1 for a new bill (state 0) or 4
                        // otherwise, so the saved list includes it.
                        if (!draftMode && detailGroups.size() > 0) {
                            showDraft(btnState == 0 ? 1 : 4);
                        }

                        if (draftGroups == null || draftGroups.size() == 0) {
                            toast("请先填充入库数据再保存");
                            return;
                        }
                        // Totals are recomputed from draftGroups so billHead carries the sums of
                        // exactly what is sent.
                        updateTotals(draftGroups);
                        // States 0 and 1 belong to a bill with no id yet, so the bill is created;
                        // states 3 and 4 update the stored bill.
                        if (btnState == 0 || btnState == 1) {
                            saveBill();
                        } else {
                            updateBill();
                        }
                        break;
                    case 2:
                        confirmBill();
                        break;
                    case 5:
                        confirmCancel();
                        break;
                }
            }

            @Override
            public void onLeftClick(int btnState) {
                // Left button states: 0 opens the draft view in state 1, 1 returns from it, 2
                // enters edit mode, and 3 and 4 drop unsaved edits by reloading from the server.
                switch (btnState) {
                    case 0:
                        showDraft(1);
                        break;
                    case 1:
                        // Leaves the draft view of a new bill and returns to state 0; the working
                        // batch shown is empty after showDraft.
                        mLLTotal.setBtnShow(0);
                        adapter.setNewData(detailGroups);
                        updateTotals(detailGroups);
                        draftMode = false;
                        break;
                    case 2:
                        // Enters edit mode on a stored bill. State 3 offers save on the right
                        // button and discard on the left.
                        mLLTotal.setBtnShow(3);
                        setEditable(true);
                        break;
                    case 3:
                        // Discards edits by fetching the stored bill again and leaves edit mode.
                        // loadBill's reply arrives later and again clears draftGroups and
                        // draftMode.
                        loadBill();
                        draftGroups.clear();
                        mLLTotal.setBtnShow(2);
                        setEditable(false);
                        break;
                    case 4:
                        loadBill();
                        draftGroups.clear();
                        mLLTotal.setBtnShow(2);
                        setEditable(false);
                        break;
                }
            }
        });
    }

    private void confirmCancel() {
        DialogManager.getInstance().showDualActionDialog(this,
                "提示",
                "确定要取消入库该单据吗?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success the bar returns to state 2 and the screen becomes read-only;
                        // failures go to handleRequestError.
                        StoneApi.getInstance().unConfirmBill(billType, billId, new ResultCallback() {
                            @Override
                            public void onFailure(Object error, int statusCode) {
                                String temp = error.toString();
                                Logger.e(temp + " " + statusCode);
                                handleRequestError(temp, statusCode);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                Logger.d(result.toString());
                                toast("取消成功");
                                mLLTotal.setBtnShow(2);
                                setEditable(false);
                            }
                        });
                    }
                });
    }

    private void confirmDelete() {
        DialogManager.getInstance().showDualActionDialog(this,
                "提示",
                "确定要删除该单据吗?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A successful delete closes the screen.
                        StoneApi.getInstance().deleteBill(billType, billId, new ResultCallback() {
                            @Override
                            public void onFailure(Object error, int statusCode) {
                                String temp = error.toString();
                                Logger.e(temp + " " + statusCode);
                                handleRequestError(temp, statusCode);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                Logger.d(result.toString());
                                toast("删除成功");
                                finish();
                            }
                        });
                    }
                });
    }

    private void updateBill() {
        // Sends the current head with the flattened draft groups. On success the bill is reloaded
        // and the screen returns to the read-only state 2.
        StoneApi.getInstance().updateSlBill(billType, billHead, flattenDetails(draftGroups), null, new ResultCallback() {
            @Override
            public void onFailure(Object error, int statusCode) {
                handleRequestError(error.toString(), statusCode);
            }

            @Override
            public void onSuccess(Object result) {
                toast("保存成功");
                loadBill();
                mLLTotal.setBtnShow(2);
                setEditable(false);
            }
        });
    }

    private void saveBill() {
        // Creates the bill. The reply is parsed as BillVoBL only to read the new bill id, which
        // loadBill needs because it does nothing while billId is -1.
        StoneApi.getInstance().saveSlBill(billType, billHead, flattenDetails(draftGroups), null, new ResultCallback() {
            @Override
            public void onFailure(Object error, int statusCode) {
                handleRequestError(error.toString(), statusCode);
            }

            @Override
            public void onSuccess(Object result) {
                toast("保存成功");
                String temp = result.toString();
                Logger.d(temp);
                BillVoBL bl = GsonHolder.getGson().fromJson(temp, BillVoBL.class);
                billId = bl.getBillHead().getBillid();
                loadBill();
                mLLTotal.setBtnShow(2);
                setEditable(false);
            }
        });
    }

    private void loadBill() {
        // A new, unsaved bill has nothing to fetch.
        if (billId == -1) {
            return;
        }

        StoneApi.getInstance().loadBill(billType, billId, new ResultCallback() {
            @Override
            public void onFailure(Object error, int statusCode) {
                Logger.d(error.toString() + " " + statusCode);
            }

            @Override
            public void onSuccess(Object result) {
                String temp = result.toString();
                Logger.d(temp);
                // The server copy replaces billHead and detailGroups, empties draftGroups and
                // leaves draft mode, so any unsaved local edits are dropped; a failed fetch is
                // only logged.
                BillVoSL billVoSL = GsonHolder.getGson().fromJson(temp, BillVoSL.class);
                if (billVoSL != null) {
                    billHead = billVoSL.getBillHead();
                    detailGroups = groupDetails(billVoSL.getBillDtl());
                    updateTotals(detailGroups);
                    draftGroups.clear();
                    draftMode = false;
                    headerView.mTvStoreName.setText(billHead.getWhsName());
                    headerView.mTvBillDate.setText(billHead.getBillDate());
                    adapter.setNewData(detailGroups);
                }
            }
        });
    }

    @OnClick({R.id.btn_top_right, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_top_right:
                // Batch height goes through applyHeight and changes only the working batch.
                EditHeightDialog.newInstance(this).setCallback(new EditHeightDialog.HeightCallback() {
                    @Override
                    public void onConfirm(BigDecimal height) {
                        applyHeight(height);
                    }
                }).show();
                break;
        }
    }

    private void confirmBill() {
        // Confirms the stored bill; on success the bar moves to state 5, whose right button
        // cancels the confirmation.
        StoneApi.getInstance().confirmBill(billType, billId, new ResultCallback() {
            @Override
            public void onFailure(Object error, int statusCode) {
                String temp = error.toString();
                Logger.e(temp + " " + statusCode);
                handleRequestError(temp, statusCode);
            }

            @Override
            public void onSuccess(Object result) {
                Logger.d(result.toString());
                toast("入库成功");
                mLLTotal.setBtnShow(5);
            }
        });
    }

    /**
     * Appends the working batch to draftGroups, empties the working batch and shows the draft list
     * with the given button state. An invalid working batch stops the move with a message. If both
     * lists are empty, nothing changes but a message.
     */
    private void showDraft(int mode) {
        if (validateDetails(detailGroups)) {
            draftGroups.addAll(detailGroups);
            if (draftGroups.size() > 0) {
                detailGroups.clear();
                adapter.setNewData(draftGroups);
                mLLTotal.setBtnShow(mode);
                updateTotals(draftGroups);
                draftMode = true;
                mTvTopRight.setVisibility(View.GONE);
            } else {
                toast("暂无数据，请先添加数据再查看");
            }
        } else {
            toast("请先校对当前码单数据再查看全部数据");
        }
    }

    /**
     * Counts groups and items and sums the three areas. Null or empty input shows zeros and leaves
     * billHead's totals as they were.
     */
    private void updateTotals(List<List<SLBillDtlItem>> group) {
        if (group == null || group.size() == 0) {
            mLLTotal.setAreaInfo("0", "0", "0", "0", "0");
            return;
        }

        int block = group.size();
        int turnsNumber = 0;
        BigDecimal preArea = new BigDecimal("0");
        BigDecimal dedArea = new BigDecimal("0");
        BigDecimal realArea = new BigDecimal("0");
        for (List<SLBillDtlItem> g : group) {
            turnsNumber += g.size();
            for (SLBillDtlItem dl : g) {
                preArea = preArea.add(dl.getPreArea());
                dedArea = dedArea.add(dl.getDedArea());
                realArea = realArea.add(dl.getArea());
            }
        }

        // The item count is stored as totalQty and the group count as totalTurnsQty. Sums are kept
        // unrounded and only the displayed strings are rounded to three places, half up. Example:
        // [[a,b],[c]] with pre-areas 1.2345, 2.0 and 0.5 gives 2 groups, 3 items and a pre-area
        // sum of 3.7345, shown as 3.735.
        billHead.setTotalQty(turnsNumber);
        billHead.setTotalTurnsQty(block);
        billHead.setTotalArea(realArea);
        billHead.setTotalPreArea(preArea);
        billHead.setTotalDedArea(dedArea);

        mLLTotal.setAreaInfo(String.valueOf(block), String.valueOf(turnsNumber),
                String.valueOf(preArea.setScale(3, BigDecimal.ROUND_HALF_UP)),
                String.valueOf(dedArea.setScale(3, BigDecimal.ROUND_HALF_UP)),
                String.valueOf(realArea.setScale(3, BigDecimal.ROUND_HALF_UP)));
    }

    /**
     * Returns true for null or empty input, so callers treat an empty batch as valid. Otherwise
     * every item needs its five text fields non-empty and length, width, height, pre-area and area
     * above zero. The deduction area is not checked, so zero is allowed. Items from fillFromNote
     * whose material was not found carry empty names and fail here.
     */
    private boolean validateDetails(List<List<SLBillDtlItem>> detailGroups) {
        if (detailGroups != null && detailGroups.size() != 0) {
            for (List<SLBillDtlItem> group : detailGroups) {
                for (SLBillDtlItem dl : group) {
                    if (TextUtils.isEmpty(dl.getMtlName())) {
                        return false; //validate stoneName
                    }
                    if (TextUtils.isEmpty(dl.getMtltypeName())) {
                        return false; //validata mtltypeName
                    }
                    if (TextUtils.isEmpty(dl.getBlockNo())) {
                        return false; //validate blockNo
                    }
                    if (TextUtils.isEmpty(dl.getTurnsNo())) {
                        return false; //validate turnsNo
                    }
                    if (TextUtils.isEmpty(dl.getSlNo())) {
                        return false; //validate slNO
                    }
                    if (dl.getLength().compareTo(new BigDecimal("0")) <= 0) {
                        return false; //validate length
                    }
                    if (dl.getWidth().compareTo(new BigDecimal("0")) <= 0) {
                        return false; //validate width
                    }
                    if (dl.getHeight().compareTo(new BigDecimal("0")) <= 0) {
                        return false; //validate height
                    }
                    if (dl.getPreArea().compareTo(new BigDecimal("0")) <= 0) {
                        return false; //validate preArea
                    }
                    if (dl.getArea().compareTo(new BigDecimal("0")) <= 0) {
                        return false; //validate area
                    }
                }
            }
        }
        return true;
    }

    /**
     * The parameter, though named draftMode, sets only the editable field and the store and scan
     * buttons; the draftMode field is untouched. The refresh makes rows rebind and reread editable
     * for their icons.
     */
    private void setEditable(boolean draftMode) {
        headerView.mBtnAddStore.setVisibility(draftMode ? View.VISIBLE : View.INVISIBLE);
        headerView.mBtnScanSel.setVisibility(draftMode ? View.VISIBLE : View.INVISIBLE);
        editable = draftMode;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving only while editable and once a store or any group has been entered;
        // otherwise finishes at once.
        if (editable && (!isTextEmpty(headerView.mTvStoreName) || detailGroups.size() > 0 || draftGroups.size() > 0)) {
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

    /**
     * Sets one height on every item of the working batch in place, then regroups the flat list;
     * draftGroups is not touched.
     */
    private void applyHeight(BigDecimal height) {
        List<SLBillDtlItem> temp = flattenDetails(detailGroups);
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).setHeight(height);
        }
        detailGroups.clear();

        detailGroups = groupDetails(temp);
        adapter.setNewData(detailGroups);
    }

    /**
     * The date text must be year-month-day split by '-', or Integer.parseInt throws. The dialog
     * gets a month one lower than the text shows, and the month it reports gets one added back.
     */
    private void pickBillDate() {
        String date = headerView.mTvBillDate.getText().toString();
        String[] dateSub = date.split("-");
        final Calendar ca = Calendar.getInstance();
        DateRangeDialog calendarDialogRe = new DateRangeDialog(this, 0,
                new DateRangeDialog.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(DatePicker startDatePicker, int startYear, int startMonth,
                                               int startDay, DatePicker endDatePicker, int endYear, int endMonth,
                                               int endDay, TextView tvTitle) {
                        String billDate, sMonth, sDay;
                        // Month and day are padded to two digits: a reported month 2 and day 5
                        // become 03 and 05.
                        sMonth = String.valueOf(startMonth + 1);
                        sDay = String.valueOf(startDay);
                        String m = sMonth.length() == 1 ? "0" + sMonth : sMonth;
                        String d = sDay.length() == 1 ? "0" + sDay : sDay;
                        billDate = String.format("%d-%s-%s", startYear, m, d);
                        headerView.mTvBillDate.setText(billDate);
                        billHead.setBillDate(billDate);
                    }
                }, Integer.parseInt(dateSub[0]),
                Integer.parseInt(dateSub[1]) - 1, Integer.parseInt(dateSub[2]), true, "日期选择");
        calendarDialogRe.show();
    }

    /**
     * Turns each recognized note row into a bill item, finding the material by the recognized
     * stone name in the local dictionary. A missing material gives id 0 and empty names.
     */
    private void fillFromNote(StoneNote note) {
        List<StoneNoteDetail> temp = note.getNoteDtl();
        List<SLBillDtlItem> noteDetail = new ArrayList<>();
        SLBillDtlItem item;
        DicMateriel dicMateriel;
        for (int i = 0; i < temp.size(); i++) {
            item = new SLBillDtlItem();
            dicMateriel = PwmsDao.getInstance().queryMaterielByName(getApplicationContext(), temp.get(i).getStoneName());
            item.setMtlId(dicMateriel != null ? dicMateriel.getId() : 0);
            item.setMtlName(dicMateriel != null && dicMateriel.getName() != null ? dicMateriel.getName() : "");
            item.setMtltypeId(dicMateriel != null ? dicMateriel.getTypeId() : 0);
            item.setMtltypeName(dicMateriel != null && dicMateriel.getType() != null ? dicMateriel.getType() : "");
            item.setBlockNo(temp.get(i).getStoneNo());
            item.setTurnsNo(temp.get(i).getTurnsNo());
            item.setSlNo(temp.get(i).getSlNo());
            // Length and width are kept at one decimal, height at two and areas at three, all
            // rounded half up.
            item.setLength(new BigDecimal(String.valueOf(temp.get(i).getLength())).setScale(1, BigDecimal.ROUND_HALF_UP));
            item.setWidth(new BigDecimal(String.valueOf(temp.get(i).getWidth())).setScale(1, BigDecimal.ROUND_HALF_UP));
            item.setHeight(new BigDecimal(String.valueOf(temp.get(i).getHeight())).setScale(2, BigDecimal.ROUND_HALF_UP));
            item.setPreArea(new BigDecimal(String.valueOf(temp.get(i).getPreVaqty())).setScale(3, BigDecimal.ROUND_HALF_UP));
            // A pre-area of zero or less is replaced by length × width / 10000 at three places;
            // for example 300.0 by 150.0 gives 45000 / 10000 = 4.500.
            item.setPreArea(item.getPreArea().compareTo(new BigDecimal("0")) <= 0 ? item.getLength().multiply(item.getWidth()).divide(new BigDecimal("10000"), 3, BigDecimal.ROUND_HALF_UP) : item.getPreArea());
            item.setDedArea(new BigDecimal(String.valueOf(temp.get(i).getDedVaqty())).setScale(3, BigDecimal.ROUND_HALF_UP));
            item.setArea(new BigDecimal(String.valueOf(temp.get(i).getVaqty())).setScale(3, BigDecimal.ROUND_HALF_UP));
            // Likewise a non-positive area becomes pre-area minus deduction, for example 4.500 −
            // 0.200 = 4.300.
            item.setArea(item.getArea().compareTo(new BigDecimal("0")) <= 0 ? item.getPreArea().subtract(item.getDedArea()) : item.getArea());
            noteDetail.add(item);
        }
        // The new batch replaces detailGroups; the earlier batch was moved to draftGroups when the
        // scan began.
        detailGroups = groupDetails(noteDetail);
        adapter.setNewData(detailGroups);
        updateTotals(detailGroups);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only stored bills are fetched; loadBill returns at once for a new one.
        loadBill();
    }

    /**
     * Outer rows, one per group. Each is titled by its first item's block number, material name
     * and turns number and holds a nested list of the group's items.
     */
    class GroupAdapter extends BaseQuickAdapter<List<SLBillDtlItem>, BaseViewHolder> {
        private int headerCount;

        public GroupAdapter(int headerCount) {
            super(R.layout.item_pp_sl_in_out);
            this.headerCount = headerCount;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final List<SLBillDtlItem> item) {
            final ImageView ivPullDown = helper.getView(R.id.iv_pull_down);
            final ImageView ivPullUp = helper.getView(R.id.iv_pull_up);
            // The collapse state is read back from the pull-up icon of the reused row view rather
            // than stored per group; the nested list is hidden while that icon is visible.
            helper.setGone(R.id.recycle_view, ivPullUp.getVisibility() == View.VISIBLE);
            helper.getView(R.id.ll_pull_up_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivPullDown.setVisibility(ivPullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    ivPullUp.setVisibility(ivPullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    helper.setGone(R.id.recycle_view, ivPullUp.getVisibility() == View.VISIBLE);
                }
            });

            RecyclerView detailGroup = helper.getView(R.id.recycle_view);
            detailGroup.setLayoutManager(new LinearLayoutManager(mContext));
            // A new nested adapter is built on every bind and holds this row's group list.
            final DetailAdapter detailAdapter = new DetailAdapter();
            detailAdapter.setNewData(item);
            // groupPosition includes the header, hence the subtraction of the header count below;
            // it is taken at bind time.
            final int groupPosition = helper.getAdapterPosition();
            detailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter1, View view, final int position1) {
                    DialogManager.getInstance().showDualActionDialog(PerWmsInStockBillSLAct.this,
                            "提示",
                            "确定要删除该物料信息吗?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (draftMode) {
                                        // Deleting a group's only item removes the whole group and
                                        // refreshes the outer list; otherwise only that item is
                                        // removed from the group in the list on screen.
                                        if (item.size() == 1) {
                                            draftGroups.remove(groupPosition - adapter.getHeaderLayoutCount());
                                            notifyDataSetChanged();
                                        } else {
                                            draftGroups.get(groupPosition - adapter.getHeaderLayoutCount()).remove(position1);
                                        }
                                        updateTotals(draftGroups);
                                    } else {
                                        if (item.size() == 1) {
                                            detailGroups.remove(groupPosition - adapter.getHeaderLayoutCount());
                                            notifyDataSetChanged();
                                        } else {
                                            detailGroups.get(groupPosition - adapter.getHeaderLayoutCount()).remove(position1);
                                        }
                                        updateTotals(detailGroups);
                                    }
                                    detailAdapter.notifyItemRemoved(position1);
                                }
                            });
                }
            });
            detailGroup.setAdapter(detailAdapter);

            // Edit and delete icons show only when editable; their clicks reach the activity's
            // item-child listener in setListener.
            helper.setGone(R.id.iv_pp_sl_edit, editable)
                    .setGone(R.id.iv_pp_sl_del, editable);
            helper.addOnClickListener(R.id.iv_pp_sl_edit)
                    .addOnClickListener(R.id.iv_pp_sl_del);

            helper.setText(R.id.tv_block_no, item.get(0) != null ? item.get(0).getBlockNo() : "")
                    .setText(R.id.tv_materiel_name, item.get(0) != null ? item.get(0).getMtlName() : "")
                    .setText(R.id.tv_turns_no, item.get(0) != null ? mContext.getResources().getString(R.string.string_pp_turns_number, item.get(0).getTurnsNo()) : "");
        }

        /**
         * Shows one item's sizes and areas at the same scales fillFromNote stores.
         */
        class DetailAdapter extends BaseQuickAdapter<SLBillDtlItem, BaseViewHolder> {
            public DetailAdapter() {
                super(R.layout.item_pp_sl_detail);
            }

            @Override
            protected void convert(BaseViewHolder helper, SLBillDtlItem item) {
                helper.setText(R.id.tv_length, String.valueOf(item.getLength().setScale(1, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_width, String.valueOf(item.getWidth().setScale(1, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_height, String.valueOf(item.getHeight().setScale(2, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_pre_area, String.valueOf(item.getPreArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_ded_area, String.valueOf(item.getDedArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_real_area, String.valueOf(item.getArea().setScale(3, BigDecimal.ROUND_HALF_UP)))
                        .setText(R.id.tv_sl_no, TextUtils.isEmpty(item.getSlNo()) ? "板号" : item.getSlNo());

                // Values at or below zero are drawn red, marking what validateDetails rejects. The
                // deduction area gets no color, matching its exemption there, and an empty slab
                // number shows a red placeholder.
                helper.setTextColor(R.id.tv_length, colorFor(item.getLength()))
                        .setTextColor(R.id.tv_width, colorFor(item.getWidth()))
                        .setTextColor(R.id.tv_height, colorFor(item.getHeight()))
                        .setTextColor(R.id.tv_pre_area, colorFor(item.getPreArea()))
                        .setTextColor(R.id.tv_real_area, colorFor(item.getArea()))
                        .setTextColor(R.id.tv_sl_no, mContext.getResources().getColor(TextUtils.isEmpty(item.getSlNo()) ? R.color.read_red : R.color.color_666666));

                // Delete shows only when editable; its click goes to the listener set in
                // GroupAdapter.convert.
                helper.addOnClickListener(R.id.tv_delete);
                helper.setGone(R.id.tv_delete, editable);
            }

            private int colorFor(BigDecimal arg) {
                return mContext.getResources().getColor(arg.compareTo(new BigDecimal("0")) <= 0 ? R.color.read_red : R.color.color_333333);
            }
        }
    }
}
