/*
 * Shows and edits one stock item. It reads the mode, item id and shelf status from the intent,
 * then loads either a fresh record or an existing one through StoneApi into the shared inventory
 * field. The item is shown as a RecyclerView with an editable header and one row per detail entry.
 * The status field (1 means listed) decides which buttons show, whether fields and rows are
 * editable and whether the add-row footer is attached. Save and list go through submitInventory,
 * delisting through takeOffShelf, and PriceRecord events recompute the header's volume or weight
 * total.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.sale.TsInventoryBLLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.PullDownPopup;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.model.ts.TsInventoryDet;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.Holders.FlagIndex;
import com.belrenix.www.appstonemarket.util.Holders.PriceRecord;

import app.net.http.request.callback.ResultCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;

import java.math.BigDecimal;

/**
 * 荒料库存详情页
 */
public class TsManDetailsBLAct extends PerPlateBaseActivity {

    @Bind(R.id.btn_cancel)
    TextView mBtnCancel;
    @Bind(R.id.btn_action)
    TextView mBtnAction;
    @Bind(R.id.btn_save)
    TextView mBtnSave;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;


    // 页面行为 add： 入库页面， edit：编辑页面(默认)
    private String editAddType;
    // 编辑页面的商品id
    private int tsId;
    // 商品初始状态，上架或下架
    private int status = 0;
    /**
     * Time of the last accepted save tap, used for a one-second throttle.
     */
    private long lastSaveTime = 0L;
    /**
     * Time of the last accepted list/delist tap, same throttle as lastSaveTime.
     */
    private long lastActionTime = 0L;
    /**
     * Built in setupHeaderView; the load callbacks fill it and submitInventory reads it back.
     */
    private TsMtlDtlsHeaderView headerView;
    private TsInventoryDetailAdapter adapter;
    /**
     * Created once and then attached or removed as a footer as status changes.
     */
    private ImageView addButton;

    /**
     * Null until a load succeeds; the save and action handlers return early while it is null.
     */
    private TsInventory inventory;
    private boolean hasPendingChange;

    @Override
    public int getContentViewID() {
        return R.layout.activity_ts_inventory_dtls;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // The adapter must exist before setupHeaderView and setupFooterAddButton add to it, and
        // headerView must exist before updateActionButtons touches its views.
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new TsInventoryDetailAdapter();
        mRecycleList.setAdapter(adapter);
        setupHeaderView();
        setupFooterAddButton();
        // status must already hold the intent value here, since the footer and button setup both
        // branch on it.
        updateActionButtons();
    }

    @Override
    protected void readIntentExtras() {
        editAddType = getIntent().getStringExtra("edit_add_type");
        // A missing extra falls back to edit mode.
        editAddType = editAddType == null ? "edit" : editAddType;
        // -1 when absent; in add mode it is replaced by the id the server returns.
        tsId = getIntent().getIntExtra("ts_id", -1);
        status = getIntent().getIntExtra("ts_status", 0);
        Logger.e("ddddddd type=%s, id=%d, status=%d", editAddType, tsId, status);
    }

    @OnClick({R.id.iv_back, R.id.btn_cancel, R.id.btn_action, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_action:
                if (inventory == null) return;
                // The window is measured from the last accepted tap: taps at 0 ms and 400 ms run
                // once, because the rejected tap returns before updating lastActionTime.
                if (System.currentTimeMillis() - lastActionTime < 1000) return;
                lastActionTime = System.currentTimeMillis();
                // When listed, a confirmation leads to takeOffShelf with status 0; otherwise the
                // item is submitted with status 1.
                if (status == 1) {
                    DialogManager.getInstance().showConfirmDialogWithListener(TsManDetailsBLAct.this, "提示", "是否确定要将该商品下架？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 下架
                            takeOffShelf(inventory.getId(), 0);
                        }
                    });
                } else {
                    // 上架
                    EventBus.getDefault().post(new FlagIndex(false, 2));
                    submitInventory(1);
                }
                break;
            case R.id.btn_save:
                // 保存
                if (inventory == null) return;
                if (System.currentTimeMillis() - lastSaveTime < 1000) return;
                lastSaveTime = System.currentTimeMillis();
                // Save always submits with status 0; updateActionButtons hides this button while
                // the item is listed.
                EventBus.getDefault().post(new FlagIndex(false, 2));
                submitInventory(0);
                break;
        }
    }

    /**
     * Recomputes a header total when a row reports a taxed change. record.count is the changed
     * row's 1-based position; that row contributes the record's value and every other row its
     * stored one. A null unitPrice sums volumes with totalPrice, and a null totalPrice sums
     * weights with unitPrice. Example: volumes 1.2, 2.0, 0.5, count 2, totalPrice 3.1 gives 1.2 +
     * 3.1 + 0.5 = 4.8. The method reads inventory, so it relies on a load having succeeded.
     */
    @Subscribe
    public void onEventMainThread(PriceRecord record) {
        if (!record.taxed) return;
        if (record.unitPrice == null) {
            Logger.e("countVolume "+record.totalPrice+" "+record.count);
            BigDecimal count = new BigDecimal("0");
            for (int i=0; i<inventory.getStoneDtlList().size(); i++) {
                Logger.e("countVolume "+count);
                // If record.count is outside the list range, no row is replaced and the sum is
                // just the stored values.
                if (i == record.count-1) {
                    count = count.add(record.totalPrice);
                    Logger.e("countVolume "+count+" "+record.count + " "+i);
                } else {
                    count = count.add(inventory.getStoneDtlList().get(i).getVolume());
                }
            }
            // When both or neither value is null, neither branch runs and the header is left
            // unchanged.
            headerView.mEtVolumeArea.setText(String.valueOf(count));
        } else if (record.totalPrice == null) {
            Logger.e("countVolume weight "+record.unitPrice+" "+record.count);
            BigDecimal count = new BigDecimal("0");
            for (int i=0; i<inventory.getStoneDtlList().size(); i++) {
                Logger.e("countVolume weight "+count);
                if (i == record.count-1) {
                    count = count.add(record.unitPrice);
                    Logger.e("countVolume weight "+count+" "+record.count + " "+i);
                } else {
                    count = count.add(inventory.getStoneDtlList().get(i).getWeight());
                }
            }
            headerView.mEtWeight.setText(String.valueOf(count));
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("商品详情");
    }

    @Override
    protected void setListener() {
        // position here is the adapter position, which counts the header, so position - 1 indexes
        // the data list.
        adapter.setChangeListener(new TsInventoryBLLayout.ChangeListener() {
            @Override
            public void onDetailChanged(TsInventoryDet det, int position) {
                adapter.getData().set(position - 1, det);
                // Written to both lists, so the submitted inventory carries the edit even if the
                // adapter holds a different list.
                inventory.getStoneDtlList().set(position - 1, det);
                // RecyclerView throws when notified while computing layout, so in that case the
                // refresh is posted to run afterwards.
                if (!mRecycleList.isComputingLayout()) {
                    adapter.notifyItemChanged(position);
                } else {
                    mRecycleList.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
                DialogManager.getInstance().showConfirmDialogWithListener(TsManDetailsBLAct.this, "提示", "是否确定要删除该项数据？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the data index; the + 1 on the notifications offsets for the
                        // header. Example: four rows, deleting index 1 leaves three, notifies
                        // removal at 2 and a change of 2 items from 2.
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(position + 1);
                        adapter.notifyItemRangeChanged(position + 1, adapter.getData().size() - position);
                        // An emptied list is reset from the inventory and gets a blank row if that
                        // is empty too, so at least one editable row stays.
                        if (adapter.getData().size() == 0) {
                            adapter.setNewData(inventory.getStoneDtlList());
                            if (inventory.getStoneDtlList().size() == 0) {
                                adapter.addData(new TsInventoryDet());
                            }
                            String json = GsonHolder.getGson().toJson(inventory);
                            Logger.d(json);
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the exact value "add" creates a new record; anything else loads tsId.
        if (editAddType.equals("add")) {
            loadNewInventory();
        } else {
            // edit/update
            loadInventory();
        }
    }

    private void loadNewInventory() {
        // Asks the server for a new record of the given kind; on success the returned id becomes
        // tsId, so the album screen opens with it.
        StoneApi.getInstance().addInventoryStock("huangliao", new ResultCallback() {
            @Override
            public void onFailure(Object response, int code) {
                String result = response.toString();
                handleRequestError(result, code);
            }

            @Override
            public void onSuccess(Object response) {
                String result = response.toString();
                Logger.d(result);
                inventory = GsonHolder.getGson().fromJson(result, TsInventory.class);
                if (inventory != null) {
                    tsId = inventory.getId();
                    headerView.mEtMtlName.setText(inventory.getStoneName());
                    // Prices show two decimals and volume three, rounding half up: 12.345 becomes
                    // 12.35.
                    headerView.mEtPrice.setText(String.valueOf(inventory.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP)));
                    headerView.mEtOriPrice.setText(String.valueOf(inventory.getOriginalPrice().setScale(2, BigDecimal.ROUND_HALF_UP)));
                    headerView.mEtVolumeArea.setText(String.valueOf(inventory.getInventory().setScale(3, BigDecimal.ROUND_HALF_UP)));
                    adapter.setNewData(inventory.getStoneDtlList());
                    // An empty detail list gets one blank row so there is always something to
                    // edit.
                    if (inventory.getStoneDtlList().size() == 0) {
                        adapter.addData(new TsInventoryDet());
                    }
                }
            }
        });
    }

    /**
     * Same as loadNewInventory for an existing id, but also fills the unit and weight fields.
     */
    private void loadInventory() {
        StoneApi.getInstance().getInventory(tsId, new ResultCallback() {
            @Override
            public void onFailure(Object response, int code) {
                String result = response.toString();
                handleRequestError(result, code);
            }

            @Override
            public void onSuccess(Object response) {
                String result = response.toString();
                Logger.d(result);
                inventory = GsonHolder.getGson().fromJson(result, TsInventory.class);
                if (inventory != null) {
                    headerView.mEtMtlName.setText(inventory.getStoneName());
                    headerView.mTvUnit.setText(inventory.getUnit());
                    headerView.mEtPrice.setText(String.valueOf(inventory.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP)));
                    headerView.mEtOriPrice.setText(String.valueOf(inventory.getOriginalPrice().setScale(2, BigDecimal.ROUND_HALF_UP)));
                    headerView.mEtVolumeArea.setText(String.valueOf(inventory.getInventory().setScale(3, BigDecimal.ROUND_HALF_UP)));
                    headerView.mEtWeight.setText(String.valueOf(inventory.getWeight().setScale(3, BigDecimal.ROUND_HALF_UP)));
                    adapter.setNewData(inventory.getStoneDtlList());
                    if (inventory.getStoneDtlList().size() == 0) {
                        adapter.addData(new TsInventoryDet());
                    }
                }
            }
        });
    }

    /**
     * The button is built even when listed so takeOffShelf can attach it later without rebuilding
     * it.
     */
    private void setupFooterAddButton() {
        addButton = new ImageView(this);
        addButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_add2));
        addButton.setBackground(getResources().getDrawable(R.drawable.bg_circle_fe2933_to_ff4b33));
        // 24 dp square, aligned to the end with 12 dp right and bottom margins, converted to
        // pixels by dip2px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ToolBarCreator.dip2px(getApplicationContext(), 24.0F), ToolBarCreator.dip2px(getApplicationContext(), 24.0F));
        params.gravity = Gravity.END;
        params.rightMargin = ToolBarCreator.dip2px(getApplicationContext(), 12.0F);
        params.bottomMargin = ToolBarCreator.dip2px(getApplicationContext(), 12.0F);
        addButton.setLayoutParams(params);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new row is a blank TsInventoryDet.
                adapter.addData(new TsInventoryDet());
            }
        });
        if (status == 1) {
            // already on shelves, no add button
            return;
        }
        adapter.addFooterView(addButton);
    }

    private void setupHeaderView() {
        // The header is added to the adapter, which is what makes adapter positions one greater
        // than data indexes.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_ts_inventory_dtls_header, null);
        headerView = new TsMtlDtlsHeaderView(header, true);

        headerView.setListener(new TsMtlDtlsHeaderView.HeaderListener() {
            @Override
            public void onAddAlbumClick() {
                // The album screen receives the current status and tsId, so in add mode it depends
                // on loadNewInventory having set the id.
                startActivity(new Intent(TsManDetailsBLAct.this, TsMtlAlbumAct.class).putExtra("ts_status", status).putExtra("ts_id", tsId));
            }

            @Override
            public void onUnitClick() {
                // Unit changes are blocked while listed.
                if (status == 1) return;
                // The options are a semicolon-separated list, preselected with the current unit.
                PullDownPopup.create(headerView.mLineUnderUnit, getApplicationContext(), "立方米;吨", headerView.mTvUnit.getText().toString(), 15, true).withItemListener(new PullDownPopup.OnStringSelectListener() {
                    @Override
                    public void onSelected(String item) {
                        headerView.mTvUnit.setText(item);
                        // The price labels follow the unit: per cubic metre for 立方米, per ton for
                        // anything else.
                        headerView.mTvLabelPrice.setText(item.equals("立方米") ? "价格/m³" : "价格/吨");
                        headerView.mTvLabelOriPrice.setText(item.equals("立方米") ? "原价/m³" : "原价/吨");
                    }
                }).show();
            }
        });
        adapter.addHeaderView(header);
    }

    /**
     * Applies status to the bottom buttons and header: listed hides save, offers 下架 and locks name
     * and prices; otherwise the reverse. Volume and weight fields are not touched here.
     */
    private void updateActionButtons() {
        if (status == 1) {
            mBtnSave.setVisibility(View.GONE);
            mBtnAction.setText("下架");
            headerView.mIvPullDown.setVisibility(View.GONE);
            headerView.mEtMtlName.setEnabled(false);
            headerView.mEtPrice.setEnabled(false);
            headerView.mEtOriPrice.setEnabled(false);
            headerView.mTvAddPic.setText("查看照片/视频");
        } else {
            mBtnSave.setVisibility(View.VISIBLE);
            mBtnAction.setText("上架");
            headerView.mIvPullDown.setVisibility(View.VISIBLE);
            headerView.mEtMtlName.setEnabled(true);
            headerView.mEtPrice.setEnabled(true);
            headerView.mEtOriPrice.setEnabled(true);
            headerView.mTvAddPic.setText("添加照片/视频");
        }

    }

    /**
     * Inner class, so convert reads the activity's current status; notifyDataSetChanged after a
     * status change rebinds rows with it.
     */
    class TsInventoryDetailAdapter extends BaseQuickAdapter<TsInventoryDet, BaseViewHolder> {

        private TsInventoryBLLayout.ChangeListener changeListener;

        public TsInventoryDetailAdapter() {
            super(R.layout.item_ts_inventory_details_bl);
        }

        public TsInventoryDetailAdapter setChangeListener(TsInventoryBLLayout.ChangeListener changeListener) {
            this.changeListener = changeListener;
            return this;
        }

        @Override
        protected void convert(final BaseViewHolder helper, TsInventoryDet item) {
            // The delete button's visibility follows status == 0.
            helper.setGone(R.id.btn_del, status == 0);
            final TsInventoryBLLayout blockLayout = helper.getView(R.id.ll_inventory_bl);
            // The tag stores the adapter position, header included, which is why the fallback
            // listener subtracts 1.
            blockLayout.setTag(helper.getAdapterPosition());
            // The fallback listener applies only when no changeListener was set; setListener sets
            // one, and the fallback updates only the adapter data, not inventory.
            blockLayout.setData(item, (Integer) blockLayout.getTag(), status).setChangeListener(changeListener == null ? new TsInventoryBLLayout.ChangeListener() {
                @Override
                public void onDetailChanged(TsInventoryDet det, int position) {
                    TsManDetailsBLAct.this.adapter.getData().set((int) blockLayout.getTag() - 1, det);
                    if (mRecycleList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecycleList.isComputingLayout()) {
                        TsManDetailsBLAct.this.adapter.notifyItemChanged((int) blockLayout.getTag());
                    }
                }
            } : changeListener);
            // Routes btn_del taps to the item-child listener registered in setListener.
            helper.addOnClickListener(R.id.btn_del);
        }
    }

    /**
     * Sends the new status to the server; local state changes only on success.
     */
    private void takeOffShelf(int id, final int newStatus) {
        StoneApi.getInstance().updateInventoryStatus(id, newStatus, new ResultCallback() {
            @Override
            public void onFailure(Object response, int code) {
                String result = response.toString();
                handleRequestError(result, code);
            }

            @Override
            public void onSuccess(Object response) {
                toast("下架成功");
                // Status is set before updateActionButtons so the buttons reflect the delisted
                // state, and the add footer comes back because edits are allowed again.
                status = newStatus;
                adapter.addFooterView(addButton);
                updateActionButtons();
                // Rebinds every row so delete buttons and row editing follow the new status.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies the header fields into inventory before sending. Empty price, volume or weight fields
     * become 0.
     */
    private void submitInventory(final int newStatus) {
        // The progress label depends on newStatus: 0 means save, otherwise list.
        showProgressView(newStatus == 0 ? "保存中..." : "上架中...");
        inventory.setStoneName(headerView.mEtMtlName.getText().toString());
        inventory.setUnit(headerView.mTvUnit.getText().toString());
        inventory.setPrice(new BigDecimal(headerView.mEtPrice.getText().toString().isEmpty() ? "0" : headerView.mEtPrice.getText().toString()));
        inventory.setOriginalPrice(new BigDecimal(!headerView.mEtOriPrice.getText().toString().isEmpty() ? headerView.mEtOriPrice.getText().toString() : "0"));
        inventory.setInventory(new BigDecimal(headerView.mEtVolumeArea.getText().toString().isEmpty() ? "0" : headerView.mEtVolumeArea.getText().toString()));
        inventory.setWeight(new BigDecimal(headerView.mEtWeight.getText().toString().isEmpty() ? "0" : headerView.mEtWeight.getText().toString()));
        // Only the outgoing object gets the new status here; the screen's status field changes in
        // onSuccess.
        inventory.setStatus(newStatus);
        StoneApi.getInstance().updateInventory(inventory, new ResultCallback() {
            @Override
            public void onFailure(Object response, int code) {
                // On failure status, buttons and footer stay as they were.
                dismissProgressView();
                String result = response.toString();
                Logger.e(result);
                handleRequestError(result, code);
                toast(newStatus == 0 ? "保存失败" : "上架失败");
            }

            @Override
            public void onSuccess(Object response) {
                // the add button is only shown while off shelves
                if (newStatus == 1) {
                    // Listing removes the add-row footer; saving leaves it in place.
                    adapter.removeFooterView(addButton);
                }
                // Updated before updateActionButtons and the rebind so both use the new state.
                status = newStatus;
                dismissProgressView();
                String result = response.toString();
                Logger.d(result);
                toast(newStatus == 0 ? "保存成功" : "上架成功");
                updateActionButtons();
                adapter.notifyDataSetChanged();
            }
        });
    }



}
