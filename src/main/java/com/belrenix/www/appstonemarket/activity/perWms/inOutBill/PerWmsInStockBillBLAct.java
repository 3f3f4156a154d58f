/*
 * Shows and edits one block inbound bill. It reads the bill id, status and title from the intent,
 * fetches the bill through StoneApi, and lists its detail rows under an inflated header that holds
 * the store, date and action buttons. Rows come from manual adding, editing or picture recognition
 * through startActivityForResult. They are kept in two lists: mDtlItems for rows being worked on
 * and mPendingItems for rows gathered for saving, and mShowingPendingList tells which list the
 * adapter and totals follow. The totals bar moves the bill through numbered button states (create,
 * update, confirm, cancel confirmation, delete), and each successful call reloads the bill or
 * switches state. Material and warehouse dictionaries are refreshed into the local cache at start.
 */
package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belrenix.www.appstonemarket.activity.perWms.pic.PerPlatePicRecognitionAct;
import com.belrenix.www.appstonemarket.dialog.DateRangeDialog;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.JsonHelper;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.belrenix.www.appstonemarket.model.perWms.StoneNote;
import com.belrenix.www.appstonemarket.model.perWms.StoneNoteDetail;
import com.belrenix.www.appstonemarket.model.perWms.TableModel;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillHead;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillVoBL;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicMateriel;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;

public class PerWmsInStockBillBLAct extends PerPlateBaseActivity {
    @Override
    public int getContentViewID() {
        return R.layout.activity_pp_in_out_bill;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.ll_pp_total)
    PerPlateTotalLayout mLLTotal;

    /**
     * Shows either mDtlItems or mPendingItems, with the header view added in front of the rows.
     * Adapter positions therefore differ from list indexes by the header count.
     */
    private BillDtlAdapter mAdapter;
    private String mListTitle;
    private boolean mInOutFlag;
    private String billType;
    /**
     * A value of -1 means the bill has not been saved on the server. loadBillDetail skips its
     * request while billId is -1, and initView picks the totals-bar state from billStatus.
     */
    private int billId = -1, billStatus = -1;
    /**
     * While this is true the adapter shows mPendingItems, and deletes, adds and edit results go to
     * that list instead of mDtlItems.
     */
    private boolean mShowingPendingList = false;// 控制是否显示全部的编辑状态
    /**
     * Decides whether the header action buttons and the row edit and delete icons are shown. It
     * also gates the date picker and the unsaved-changes prompt on back.
     */
    private boolean mEditable = false;

    private PerPlateInOutHeaderView mHeaderView;
    /**
     * loadBillDetail replaces this with the server copy. updateTotals, store selection and the
     * date picker write into whichever instance is current, and that instance is sent on create
     * and update.
     */
    private BillHead mBillHead = new BillHead();
    private List<BillDtlItem> mDtlItems = new ArrayList<>();
    /**
     * showPendingItems and the camera flow fill this list. createBill and submitBill send this
     * list, not mDtlItems.
     */
    private List<BillDtlItem> mPendingItems = new ArrayList<>();// 待上传数据

    /**
     * The header listeners and onActivityResult use the literal values 0 to 3, which match these
     * four constants.
     */
    private final int requestPicRecognition = 0;
    private final int requestAddItem = 1;
    private final int requestEditItem = 2;
    private final int requestSelectStore = 3;

    /**
     * Relies on billStatus already being read from the intent. A new bill (-1) hides the totals
     * bar and uses button state 0, status 0 uses state 2, and any other status uses state 5. The
     * header comes last because setEditMode, called from it, refreshes mAdapter.
     */
    @Override
    protected void initView() {
        mAdapter = new BillDtlAdapter(0);
        mAdapter.setNewData(mDtlItems);
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycleList.setAdapter(mAdapter);
        mLLTotal.setVisibility(billStatus==-1?View.GONE:View.VISIBLE);
        mLLTotal.setStatusFlags(true, true,false,false);
        mLLTotal.setBtnShow(billStatus==-1?0:(billStatus==0?2:5));
        initHeaderView();
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position indexes the list currently shown. The edit screen returns it in its
                // result so request 2 can replace that same row.
                final BillDtlItem dtlItem = (BillDtlItem) adapter.getItem(position);
                if (view.getId() == R.id.iv_pp_bl_edit) {
                    startActivityForResult(new Intent(PerWmsInStockBillBLAct.this, PerPlateEditAddBLAct.class)
                            .putExtra("pp_edit_type","编辑荒料").putExtra("pwms_edit_position", position)
                            .putExtra("pwms_bill_dtl_note", dtlItem), requestEditItem);
                } else {
                    // The first action does nothing, so only the second one deletes. It removes
                    // the row from the shown list and recomputes the totals from that list.
                    DialogManager.getInstance().showDualActionDialog(PerWmsInStockBillBLAct.this, "提示", "确定要删除该物料信息吗?", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mShowingPendingList) {
                                        // The position was taken from the list on screen, so
                                        // removal must go to that same list to hit the right row.
                                        mPendingItems.remove(position);
                                        updateTotals(mPendingItems);
                                    } else {
                                        mDtlItems.remove(position);
                                        updateTotals(mDtlItems);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });
        // The type passed to each button is compared against the same numbers this class passes to
        // setBtnShow. Pairs 0/1 and 3/4 switch between the working and pending lists, 2 is a saved
        // read-only bill and 5 follows confirmation.
        mLLTotal.setOnSaveListener(new PerPlateTotalLayout.OnButtonClickListener() {
            @Override
            public void onMidClick(int type){
                // The middle button does three things. Type 2 asks to delete the bill. Type 3
                // merges into the pending list under state 4. Type 4 shows mDtlItems again under
                // state 3; the rows stay in mPendingItems, so the working list holds only what was
                // added since.
                switch (type){
                    case 2:
                        confirmDeleteBill();
                        break;
                    case 3:
                        showPendingItems(4);
                        break;
                    case 4:
                        mLLTotal.setBtnShow(3);
                        mAdapter.setNewData(mDtlItems);
                        updateTotals(mDtlItems);
                        mShowingPendingList = false;
                        break;
                }
            }

            @Override
            public void onLeftClick(int type){
                // Types 0 and 1 switch a new bill between the pending and working lists. Type 2
                // turns on edit mode for a saved bill. Types 3 and 4 discard local edits by
                // clearing the pending rows, reloading from the server and returning to read-only
                // state 2.
                switch (type) {
                    case 0:
                        showPendingItems(1);
                        break;
                    case 1:
                        mLLTotal.setBtnShow(0);
                        mAdapter.setNewData(mDtlItems);
                        updateTotals(mDtlItems);
                        mShowingPendingList = false;
                        break;
                    case 2: // 编辑入库
                        mLLTotal.setBtnShow(3);
                        setEditMode(true);
                        break;
                    case 3:
                    case 4:
                        // The pending list is cleared here and cleared again when the reload
                        // succeeds. The local rows are gone even if the reload fails.
                        loadBillDetail();// 刷新数据
                        mPendingItems.clear();
                        mLLTotal.setBtnShow(2);
                        setEditMode(false);
                        break;
                }
            }

            @Override
            public void onRightClick(int type) {
                // Types 0, 1, 3 and 4 save, with checks in this order: a store must be chosen, and
                // the working rows must be valid. Next the working rows are merged into the
                // pending list unless it is already shown. Then the pending list must be non-empty
                // and valid. Example: on a new bill with two valid working rows and nothing
                // pending, showPendingItems(1) moves both rows and createBill sends them.
                switch (type){
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                        // 保存
                        if (isTextEmpty(mHeaderView.mTvStoreName)) {
                            toast("仓库不能为空，请选择需要入库的仓库");
                            return;
                        }
                        if (!validateItems(mDtlItems)) {
                            toast("请先校对当前单据条目再保存");
                            return;
                        }
                        if (!mShowingPendingList && mDtlItems.size() > 0) {
                            // A new bill (types 0 and 1) merges under button state 1, and a saved
                            // bill (types 3 and 4) under state 4.
                            showPendingItems(type == 0 || type == 1 ? 1 : 4);
                        }
                        if (mPendingItems == null || mPendingItems.size() == 0) {
                            toast("请先填充入库数据再保存");
                            return;
                        }
                        if (!validateItems(mPendingItems)) {
                            toast("请先校对所有单据条目再保存");
                            return;
                        }
                        // Writes the count, volume and weight of the pending rows into mBillHead
                        // just before it is sent.
                        updateTotals(mPendingItems);
                        // 创建单据
                        if (type == 0 || type == 1) {
                            // Types 0 and 1 create a new bill. Types 3 and 4 update the bill at
                            // billId.
                            createBill();
                        } else { // 修改单据
                            submitBill();
                        }
                        break;
                    case 2: // 提交入库
                        confirmBill();
                        break;
                    case 5: // 取消入库
                        confirmCancelBill();
                        break;
                }
            }
        });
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
    protected void initTitle() {
        mTvTitle.setText(mListTitle);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        mListTitle = intent.getStringExtra("pp_third_list_title");
        // Defaults to true. A caller that omits it gets the scan button and, if there is also no
        // status, an editable bill.
        mInOutFlag = intent.getBooleanExtra("pp_in_out_flag", true);
        billId = intent.getIntExtra("pwms_bill_id", -1);
        billStatus = intent.getIntExtra("pwms_bill_status", -1);
        // Only a bill opened in the inbound flow with no status yet starts editable. A saved bill
        // stays read-only until the edit button is pressed.
        mEditable = mInOutFlag && billStatus == -1;
        resolveBillType(mListTitle);

    }

    /**
     * None of the three requests uses another's result. The dictionary loads only refresh the
     * local cache.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadMaterialDict();
        loadWarehouseDict();
        loadBillDetail();
    }

    /**
     * 根据标题解析应传参数方便调用不同接口
     *
     * @param title 标题名称
     */
    private void resolveBillType(String title) {
        // A switch on a String throws NullPointerException when the title extra is absent. A title
        // outside the three cases leaves billType null, and that value is passed to every StoneApi
        // call.
        switch (title) {
            case "采购入库":
                billType = "BILL_BL_CGRK";
                break;
            case "加工入库":
                billType = "BILL_BL_JGRK";
                break;
            case "盘盈入库":
                billType = "BILL_BL_PYRK";
                break;
        }
    }

    /**
     * mHeaderView must exist before setEditMode runs, because setEditMode toggles its buttons. The
     * header is then added to the adapter so it scrolls with the rows.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_per_plate_in_out_header, null);
        mHeaderView = new PerPlateInOutHeaderView(headerView);
        // 展示扫描 或者 选择仓库
        mHeaderView.mBtnScanSel.setText(getResources().getString(mInOutFlag ? R.string.string_pp_scanning :
                R.string.string_pp_sel_storage));
        setEditMode(mEditable);
        mHeaderView.setActionListener(new PerPlateInOutHeaderView.ActionListener() {
            @Override
            public void onDateClick() {
                // The date can only be changed in edit mode.
                if (mEditable) {
                    showDatePicker();
                }
            }

            @Override
            public void onAddMaterial() {
                // Adding is blocked while any working row is invalid, so bad rows must be
                // corrected before more are added.
                if (!validateItems(mDtlItems)) {
                    toast("请先校对当前单据条目再添加");
                    return;
                }
                startActivityForResult(new Intent(PerWmsInStockBillBLAct.this, PerPlateEditAddBLAct.class)
                                .putExtra("pp_edit_type", "添加荒料"),
                        1);
            }

            @Override
            public void onAddStore() {
                // Passes the current store name as the selection. The chosen store comes back
                // under request code 3.
                startActivityForResult(new Intent(PerWmsInStockBillBLAct.this, PerPlateStoreManageAct.class)
                        .putExtra("dic_flag", 2).putExtra("is_block", true)
                        .putExtra("pwms_dic_sel_data", mHeaderView.mTvStoreName.getText().toString()), 3);
            }

            @Override
            public void onAddFactory() {
            }

            @Override
            public void onScanSelect() {
                // 判断是否校对数据
                if(!validateItems(mDtlItems)){
                    toast("请先校对当前单据条目再进行扫描");
                    return;
                }
                loadTemplates();
            }
        });

        mAdapter.addHeaderView(headerView);
    }

    /**
     * Only RESULT_OK results are handled. Request code 0 is recognition, 1 is add, 2 is edit and 3
     * is store selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A note without detail rows is ignored, and the totals bar is left as it was.
            if (requestCode == 0) {
                StoneNote note = (StoneNote) data.getSerializableExtra("pwms_stone_note");
                if (note != null && note.getNoteDtl() != null && note.getNoteDtl().size() > 0) {
                    mLLTotal.setVisibility(View.VISIBLE);
                    importStoneNote(note);
                }
            } else if (requestCode == 1) {
                BillDtlItem dtlItem = (BillDtlItem) data.getSerializableExtra("pwms_bill_dtl_note");
                mLLTotal.setVisibility(View.VISIBLE);
                // The new row goes to the list on screen, so the adapter and totals stay in step
                // with that list.
                if (mShowingPendingList) {
                    mPendingItems.add(dtlItem);
                    updateTotals(mPendingItems);
                } else {
                    mDtlItems.add(dtlItem);
                    updateTotals(mDtlItems);
                }
                mAdapter.notifyDataSetChanged();
            } else if (requestCode == 2) {
                // Without the position handed out when editing started, the row cannot be found,
                // so the result is dropped.
                int position = data.getIntExtra("pwms_edit_position", -1);
                if (position == -1) {
                    return;
                }
                BillDtlItem dtlItem = (BillDtlItem) data.getSerializableExtra("pwms_bill_dtl_note");
                if (mShowingPendingList) {
                    mPendingItems.set(position, dtlItem);
                    updateTotals(mPendingItems);
                } else {
                    mDtlItems.set(position, dtlItem);
                    updateTotals(mDtlItems);
                }
                mAdapter.setData(position, dtlItem);
                // The header sits in front of the rows, so the data index is shifted by the header
                // count. Example: data index 2 with one header refreshes adapter position 3.
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
            } else if (requestCode == 3) {
                // Stores both id and name on the bill head. The save check reads the name shown in
                // the header.
                DicStore store = (DicStore) data.getSerializableExtra("pwms_dic_store");
                mHeaderView.mTvStoreName.setText(store.getName());
                mBillHead.setWhsId(store.getId());
                mBillHead.setWhsName(store.getName());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mEditable && (!isTextEmpty(mHeaderView.mTvStoreName) || mDtlItems.size() > 0 || mPendingItems.size() > 0)) {
            DialogManager.getInstance().showDualActionDialog(this, "提示", "您尚有未保存的编辑内容，确定退出吗?",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PerWmsInStockBillBLAct.this.finish();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * 创建单据
     **/
    private void createBill() {
        // Sends the pending rows rather than mDtlItems, so callers must merge first, as
        // onRightClick does.
        StoneApi.getInstance().saveBill(billType, mBillHead, mPendingItems, null,
                new ResultCallback() {
                    @Override
                    public void onFailure(Object response, int code) {
                        String errMsg = response.toString();
                        handleRequestError(errMsg, code);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        String res = response.toString();
                        Logger.d(res);
                        BillVoBL dto = GsonHolder.getGson().fromJson(res, BillVoBL.class);
                        // Keeps the new server id so that later reloads, updates, confirms and
                        // deletes target this bill.
                        billId = dto.getBillHead().getBillid();
                        // 重新获取详情
                        loadBillDetail();

                        // State 2 is the saved, read-only state that initView also uses for status
                        // 0.
                        mLLTotal.setBtnShow(2);
                        setEditMode(false);
                    }
                });
    }

    /**
     * 修改单据
     **/
    private void submitBill() {
        // Same payload as createBill, sent against the existing bill. The reload that follows
        // replaces the local lists.
        StoneApi.getInstance().updateBill(billType, mBillHead, mPendingItems, null,
                new ResultCallback() {
                    @Override
                    public void onFailure(Object response, int code) {
                        String errMsg = response.toString();
                        handleRequestError(errMsg, code);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // 重新获取详情让列表刷新
                        loadBillDetail();
                        mLLTotal.setBtnShow(2);
                        setEditMode(false);

                    }
                });
    }

    /**
     * 获取单据详情
     **/
    private void loadBillDetail() {
        // A bill that was never saved has nothing to fetch.
        if (billId == -1) return;
        StoneApi.getInstance().loadBill(billType, billId,
                new ResultCallback() {
                    @Override
                    public void onFailure(Object response, int code) {
                        Logger.d(response.toString() + " " + code);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        String data = response.toString();
                        Logger.d(data);
                        // A null parse result leaves the screen untouched.
                        BillVoBL billVO = GsonHolder.getGson().fromJson(data, BillVoBL.class);
                        if (billVO != null) {
                            // The head and the row list are replaced by the parsed objects, so the
                            // adapter gets the new list through setNewData below. Pending rows and
                            // the pending flag are reset because the server copy now holds the
                            // saved rows.
                            mBillHead = billVO.getBillHead();
                            mDtlItems = billVO.getBillDtl();
                            updateTotals(mDtlItems);
                            mPendingItems.clear();
                            mShowingPendingList = false;

                            // 及时更新UI
                            mHeaderView.mTvStoreName.setText(mBillHead.getWhsName());
                            mHeaderView.mTvBillDate.setText(mBillHead.getBillDate());

                            mAdapter.setNewData(mDtlItems);
                        }
                    }
                });
    }

    /**
     * 刷新物料数据并保存本地缓存
     **/
    private void loadMaterialDict() {
        // Replaces the cached material table only when the reply holds rows. An empty list keeps
        // the previous cache.
        StoneApi.getInstance().loadDic(1, 10000, 0, "Material",
                new ResultCallback() {
                    @Override
                    public void onFailure(Object response, int code) {
                        Logger.e(response.toString());
                    }

                    @Override
                    public void onSuccess(Object response) {

                        String data = JsonHelper.parseListField(response.toString());
                        Logger.d(data);
                        List<DicMateriel> pageVo = GsonHolder.getGson().fromJson(data,
                                new TypeToken<List<DicMateriel>>() {
                                }.getType());

                        if (pageVo != null && pageVo.size() > 0) {
                            PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_materiel_name");
                            PwmsDao.getInstance().insertMaterielNames(getApplicationContext(), pageVo);
                        }
                    }
                });
    }

    /**
     * 刷新仓库数据并保存本地缓存
     **/
    private void loadWarehouseDict() {
        // Same pattern for warehouses: the store table is cleared and refilled only when the reply
        // holds at least one store.
        StoneApi.getInstance().loadDic(1, 10000, 0, "WareHouse",
                new ResultCallback() {
                    @Override
                    public void onFailure(Object response, int code) {
                        Logger.e(response.toString());
                    }

                    @Override
                    public void onSuccess(Object response) {

                        String data = JsonHelper.parseListField(response.toString());
                        Logger.d(data);
                        List<DicStore> pageVo = GsonHolder.getGson().fromJson(data,
                                new TypeToken<List<DicStore>>() {
                                }.getType());
                        if (pageVo != null && pageVo.size() > 0) {
                            PwmsDao.getInstance().deleteAll(getApplicationContext(), "tb_store_list");
                            PwmsDao.getInstance().insertStoreList(getApplicationContext(), pageVo);
                        }
                    }
                });
    }

    /**
     * 加载已保存的模版列表
     **/
    private void loadTemplates() {
        // Asks only for BL templates with status 1. An empty reply stops scanning with a message.
        TableModel tableModel = new TableModel();
        tableModel.setModelType("BL");
        tableModel.setStatus(1);
        StoneApi.getInstance().modelList(tableModel,
                new ResultCallback() {
                    @Override
                    public void onFailure(Object response, int code) {
                        toast("获取模板失败，请稍后再试");
                        Logger.e(response.toString() + "   " + code);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        String res = response.toString();
                        Logger.d(res);
                        List<TableModel> dtoList = GsonHolder.getGson().fromJson(res,
                                new TypeToken<List<TableModel>>() {
                                }.getType());

                        // With at least one template, camera and storage permission are requested
                        // before recognition opens.
                        if (dtoList.size() > 0) {
                            requestPicPermission(dtoList);
                        } else {
                            toast("您当前暂无可用模板，请添加模板并审核通过后再进行扫描入库");
                        }
                    }
                });
    }

    /**
     * 提交入库
     **/
    private void confirmBill() {
        // On success the bar moves to state 5, the same state initView gives a bill whose status
        // is neither -1 nor 0. The bill is not reloaded.
        StoneApi.getInstance().confirmBill(billType, billId,
                new ResultCallback() {
                    @Override
                    public void onFailure(Object response, int code) {
                        String errMsg = response.toString();
                        Logger.e(errMsg + " " + code);
                        handleRequestError(errMsg, code);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        Logger.e(response.toString());
                        toast("入库成功");
                        mLLTotal.setBtnShow(5);
                    }
                });
    }

    /**
     * 删除单据
     **/
    private void confirmDeleteBill() {
        // Only the second dialog action deletes. On success the screen closes, since the bill no
        // longer exists.
        DialogManager.getInstance().showDualActionDialog(PerWmsInStockBillBLAct.this, "提示", "确定要删除该单据吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoneApi.getInstance().deleteBill(billType, billId, new ResultCallback() {
                            @Override
                            public void onFailure(Object response, int code) {
                                String errMsg = response.toString();
                                Logger.e(errMsg + " " + code);
                                handleRequestError(errMsg, code);
                            }

                            @Override
                            public void onSuccess(Object response) {
                                Logger.d(response.toString());
                                toast("删除成功");
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * 取消单据入库
     **/
    private void confirmCancelBill() {
        // On success the screen returns to state 2 and read-only mode, matching a status-0 bill.
        DialogManager.getInstance().showDualActionDialog(PerWmsInStockBillBLAct.this, "提示", "确定要取消入库该单据吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoneApi.getInstance().unConfirmBill(billType, billId, new ResultCallback() {
                            @Override
                            public void onFailure(Object response, int code) {
                                String errMsg = response.toString();
                                Logger.e(errMsg + " " + code);
                                handleRequestError(errMsg, code);
                            }

                            @Override
                            public void onSuccess(Object response) {
                                Logger.d(response.toString());
                                toast("取消成功");
                                mLLTotal.setBtnShow(2);
                                setEditMode(false);
                            }
                        });
                    }
                });
    }

    /**
     * 验证数据有效性
     */
    private boolean validateItems(List<BillDtlItem> items) {
        // A null or empty list counts as valid, so the working list can be checked before anything
        // is added. Each row needs material, type and block number text, length, width, height and
        // volume above zero, and weight zero or more. Example: a row with height 0.00 fails, while
        // one with weight 0 passes.
        if (items == null || items.size() == 0)
            return true;
        for (BillDtlItem item : items) {
            if (TextUtils.isEmpty(item.getMtlName()))
                return false;
            if (TextUtils.isEmpty(item.getMtltypeName()))
                return false;
            if (TextUtils.isEmpty(item.getBlockNo()))
                return false;
            if (item.getLength().compareTo(new BigDecimal("0")) <= 0 ||
                    item.getWidth().compareTo(new BigDecimal("0")) <= 0 ||
                    item.getHeight().compareTo(new BigDecimal("0")) <= 0)
                return false;
            if (item.getVolume().compareTo(new BigDecimal("0")) <= 0)
                return false;
            if (item.getWeight().compareTo(new BigDecimal("0")) < 0)
                return false;
        }
        return true;
    }

    /**
     * Appends the working rows to the pending list. If anything is then pending, the working list
     * is emptied and the adapter switches to the pending list under the given button state.
     * Example: 2 pending plus 3 working gives 5 pending and an empty working list. If both lists
     * are empty, only a message is shown.
     */
    private void showPendingItems(int leftStatus) {
        if (!validateItems(mDtlItems)) {
            toast("请先校对当前码单数据再查看全部数据");
            return;
        }
        mPendingItems.addAll(mDtlItems);
        if (mPendingItems.size() > 0) {
            mDtlItems.clear();
            mAdapter.setNewData(mPendingItems);
            mLLTotal.setBtnShow(leftStatus);
            updateTotals(mPendingItems);
            mShowingPendingList = true;
        } else {
            toast("暂无数据，请先添加数据再查看");
        }
    }

    /**
     * Header buttons become INVISIBLE rather than GONE, so the header keeps its layout. The full
     * refresh reruns convert, so the row edit and delete icons follow mEditable.
     */
    private void setEditMode(boolean flag) {
        mHeaderView.mBtnAddStore.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        mHeaderView.mBtnScanSel.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        mHeaderView.mBtnAddMateriel.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        mEditable = flag;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 导入编码单数据
     */
    private void importStoneNote(StoneNote note) {
        // Each note row becomes a bill row. The material name and type are first saved to the
        // local name tables, and then the material is looked up by name to fill in ids. If the
        // lookup finds nothing, the ids are 0 and the names empty; validateItems rejects such a
        // row, so it must be corrected before saving.
        List<StoneNoteDetail> dtlItems = note.getNoteDtl();
        for (int i = 0; i < note.getNoteDtl().size(); i++) {
            BillDtlItem item = new BillDtlItem();
            // 导入成功后保存物料、荒料分类名并验证物料是否存在

            PwmsDao.getInstance().saveNameToTable(getApplicationContext(), dtlItems.get(i).getStoneName(), "tb_materiel_name");
            PwmsDao.getInstance().saveNameToTable(getApplicationContext(), dtlItems.get(i).getStoneType(), "tb_materiel_type");

            DicMateriel dto = PwmsDao.getInstance().queryMaterielByName(getApplicationContext(), dtlItems.get(i).getStoneName());
            item.setMtlId(dto != null ? dto.getId() : 0);
            item.setMtlName(dto != null ? dto.getName() : "");
            item.setMtltypeId(dto != null ? dto.getTypeId() : 0);
            item.setMtltypeName(dto != null ? dto.getType() : "");
            item.setBlockNo(dtlItems.get(i).getStoneNo());
            // Each double goes through String.valueOf, so the BigDecimal holds its short decimal
            // text, and is then rounded half up. Length and width keep 1 place, height 2, volume
            // and weight 3. Example: a length of 2.35 becomes 2.4.
            item.setLength(new BigDecimal(String.valueOf(dtlItems.get(i).getLength())).setScale(1,BigDecimal.ROUND_HALF_UP));
            item.setWidth(new BigDecimal(String.valueOf(dtlItems.get(i).getWidth())).setScale(1,BigDecimal.ROUND_HALF_UP));
            item.setHeight(new BigDecimal(String.valueOf(dtlItems.get(i).getHeight())).setScale(2,BigDecimal.ROUND_HALF_UP));
            item.setVolume(new BigDecimal(String.valueOf(dtlItems.get(i).getVaqty())).setScale(3,BigDecimal.ROUND_HALF_UP));
            item.setWeight(new BigDecimal(String.valueOf(dtlItems.get(i).getWeight())).setScale(3,BigDecimal.ROUND_HALF_UP));
            mDtlItems.add(item);
        }
        // Imported rows are shown as the working list. Rows the camera flow moved into
        // mPendingItems stay there until showPendingItems appends these to them.
        updateTotals(mDtlItems);
        mAdapter.setNewData(mDtlItems);
        mShowingPendingList = false;
    }

    /**
     * 更新实时单据统计数据
     */
    private void updateTotals(List<BillDtlItem> items) {
        // An empty list shows zeros and leaves the totals last written into mBillHead unchanged.
        // Otherwise the head gets the row count and unrounded sums, while the bar shows the sums
        // rounded half up to 3 places. Example: volumes 1.2345 and 2.1 sum to 3.3345 and display
        // as 3.335.
        if (items == null || items.size() == 0) {
            mLLTotal.setTotalInfo("0", "0", "0");
        } else {
            BigDecimal vsubTotal = new BigDecimal("0");
            BigDecimal wsubTotal = new BigDecimal("0");
            for (BillDtlItem item : items) {
                vsubTotal = vsubTotal.add(item.getVolume());
                wsubTotal = wsubTotal.add(item.getWeight());
            }
            // 设置数据
            mBillHead.setTotalQty(items.size());
            mBillHead.setTotalVolume(vsubTotal);
            mBillHead.setTotalWeight(wsubTotal);
            mLLTotal.setTotalInfo(String.valueOf(items.size()), String.valueOf(vsubTotal.setScale(3, BigDecimal.ROUND_HALF_UP)),
                    String.valueOf(wsubTotal.setScale(3, BigDecimal.ROUND_HALF_UP)));
        }
    }

    /**
     * 显示日期选择框
     **/
    private void showDatePicker() {

        // The shown date must be three '-' separated numbers, since each part is parsed as an int.
        // The month is lowered by one because the dialog counts months from zero, which the +1 in
        // the callback reverses.
        String datePortion = mHeaderView.mTvBillDate.getText().toString();
        String[] dateGroup = datePortion.split("-");
        Calendar calendar = Calendar.getInstance();
        DateRangeDialog dateDialog = new DateRangeDialog(PerWmsInStockBillBLAct.this, 0, new DateRangeDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth, TextView moneyView) {
                // Month and day are padded to two digits. Example: month index 2 becomes "03" and
                // day 7 becomes "07". Only the start date of the range is used, and it is written
                // both to the header and to mBillHead.
                String month = String.valueOf(startMonthOfYear + 1);
                String day = String.valueOf(startDayOfMonth);
                if (month.length() == 1) {
                    month = "0" + month;
                }
                if (day.length() == 1) {
                    day = "0" + day;
                }

                String datePickResult = String.format("%d-%s-%s", startYear, month, day);
                mHeaderView.mTvBillDate.setText(datePickResult);
                mBillHead.setBillDate(datePickResult);
            }
        }, Integer.parseInt(dateGroup[0]), Integer.parseInt(dateGroup[1]) - 1, Integer.parseInt(dateGroup[2]), true, "日期选择");
        dateDialog.show();
    }

    @Override
    protected void requestPicPermission(final List<TableModel> models) {
        PermissionRequests.requestCameraStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                mPendingItems.addAll(mDtlItems);
                mDtlItems.clear();
                // 选取照片
                startActivityForResult(new Intent(PerWmsInStockBillBLAct.this, PerPlatePicRecognitionAct.class)
                        .putExtra("pwms_model_list", (Serializable) models).putExtra("is_block",true), 0);
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });
        TipDialog.createDialog(PerWmsInStockBillBLAct.this).setContent("用于拍照、获取相册照片等场景").show();
    }

    /**
     * Binds one row per BillDtlItem. The edit and delete icons report taps to the listener set in
     * setListener.
     */
    public class BillDtlAdapter extends BaseQuickAdapter<BillDtlItem, BaseViewHolder> {

        private int mLayoutVariant;

        public BillDtlAdapter(int layoutVariant) {
            super(R.layout.item_pp_block_in_out);
        }

        @Override
        protected void convert(BaseViewHolder helper, BillDtlItem item) {
            // Shown numbers are rounded as on import: length and width to 1 place, height to 2,
            // volume and weight to 3.
            helper.setText(R.id.tv_block_no, item.getBlockNo())
                    .setText(R.id.tv_materiel_name, item.getMtlName())
                    .setText(R.id.tv_materiel_type, item.getMtltypeName())
                    .setText(R.id.tv_size, mContext.getResources().getString(R.string.string_pp_size,
                            item.getLength().setScale(1,BigDecimal.ROUND_HALF_UP),
                            item.getWidth().setScale(1,BigDecimal.ROUND_HALF_UP),
                            item.getHeight().setScale(2,BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_volume, String.valueOf(item.getVolume().setScale(3,BigDecimal.ROUND_HALF_UP)))
                    .setText(R.id.tv_weight, String.valueOf(item.getWeight().setScale(3,BigDecimal.ROUND_HALF_UP)));
            // Red marks the same values validateItems rejects: size or volume at or below zero,
            // and weight below zero. This shows which rows block saving.
            helper.setTextColor(R.id.tv_size, item.getLength().compareTo(new BigDecimal("0")) <= 0 ||
                            item.getWidth().compareTo(new BigDecimal("0")) <= 0 ||
                            item.getHeight().compareTo(new BigDecimal("0")) <= 0 ?
                            getResources().getColor(R.color.read_red) : getResources().getColor(R.color.color_333333))
                    .setTextColor(R.id.tv_volume, item.getVolume().compareTo(new BigDecimal("0")) <= 0 ?
                            getResources().getColor(R.color.read_red) : getResources().getColor(R.color.color_333333))
                    .setTextColor(R.id.tv_weight, item.getWeight().compareTo(new BigDecimal("0")) < 0 ?
                            getResources().getColor(R.color.read_red) : getResources().getColor(R.color.color_333333));

            // The icons appear only while mEditable is true. setEditMode refreshes every row so
            // this check runs again.
            helper.setGone(R.id.iv_pp_bl_edit, mEditable).setGone(R.id.iv_pp_bl_del, mEditable);

            bindChildClicks(helper);
        }

        /**
         * Both icons are registered, and the listener in setListener treats any child tap other
         * than the edit icon as a delete.
         */
        private void bindChildClicks(BaseViewHolder helper) {
            helper.addOnClickListener(R.id.iv_pp_bl_edit)
                    .addOnClickListener(R.id.iv_pp_bl_del);
        }
    }
}
