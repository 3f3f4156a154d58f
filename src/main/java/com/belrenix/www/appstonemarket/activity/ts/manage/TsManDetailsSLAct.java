/*
 * Shows and edits one stone inventory record: a header with name, prices and a volume/area total,
 * then a list in which each row is a group of detail items that share block number, stone type and
 * warehouse. Intent extras choose between creating a record and loading one; the server's flat
 * detail list is split into groups, edited through adapter listeners and EventBus events, then
 * flattened back when saved. The status field (0 editable, 1 on the shelf) is shared state: it
 * sets which buttons show, whether the add footer and row delete buttons appear, and is updated
 * only after a shelf or save request succeeds.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.os.Bundle;
import android.content.Intent;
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
import com.belrenix.www.appstonemarket.BelreNixUtilView.sale.TsInventorySLLayout;
import com.belrenix.www.appstonemarket.BelreNixUtilView.sale.TsInventorySLTurnLayout;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.model.ts.TsInventoryDet;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.net.http.request.callback.ResultCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TsManDetailsSLAct extends PerPlateBaseActivity {


    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleList;
    @Bind(R.id.btn_cancel)
    TextView mBtnCancel;
    @Bind(R.id.btn_action)
    TextView mBtnAction;
    @Bind(R.id.btn_save)
    TextView mBtnSave;

    /**
     * Wraps the inflated header layout; its text fields are both the source of the saved name,
     * unit and prices and the target of the recomputed volume/area total.
     */
    private TsMtlDtlsHeaderView headerView;

    /**
     * Every adapter position is one higher than the matching index in groups because the header
     * occupies position 0.
     */
    private InventoryDetailAdapter adapter;

    /**
     * "add" creates a record on the server in initData; any other value, including the default
     * "edit", loads the record with inventoryId.
     */
    private String addType;
    /**
     * Starts as the intent's ts_id (-1 when missing) and is replaced by the server id after a new
     * record is created, so the album screen gets a real id.
     */
    private int inventoryId;
    /**
     * Stays null until a load succeeds; the save and shelf actions return early while it is null.
     */
    private TsInventory inventory;

    // 1: on the shelf, 0: off the shelf
    private int status = 0;


    private ImageView addButton;
    /**
     * Each inner list is one row of the list; inner lists keep detail items whose block number,
     * stone type and warehouse agree, and the list is replaced after each load.
     */
    private List<List<TsInventoryDet>> groups = new ArrayList<>();


    /**
     * Timestamps of the last accepted save and shelf clicks, used to ignore repeats within 1000
     * ms.
     */
    private long lastSaveTime = 0;
    private long lastActionTime = 0;

    @Override
    public int getContentViewID() {
        return R.layout.activity_ts_inventory_dtls;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * The header must be added before the footer and both after the adapter is set; updateButtons
     * and initAddButton read status, so the intent extras must already have been read.
     */
    @Override
    protected void initView() {
        mRecycleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new InventoryDetailAdapter();
        mRecycleList.setAdapter(adapter);
        initHeader();
        initAddButton();

        updateButtons();
    }

    /**
     * Missing extras fall back to "edit", id -1 and status 0.
     */
    @Override
    protected void readIntentExtras() {
        addType = getIntent().getStringExtra("edit_add_type");
        addType = addType == null ? "edit" : addType;
        inventoryId = getIntent().getIntExtra("ts_id", -1);
        status = getIntent().getIntExtra("ts_status", 0);
        com.orhanobut.logger.Logger.e("ddddddd type=%s, id=%d, status=%d", addType, inventoryId, status);

    }

    /**
     * Cancel and back both just leave the screen; save and the shelf button are throttled and need
     * a loaded record.
     */
    @OnClick({R.id.btn_action, R.id.btn_save, R.id.btn_cancel, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                // A click 600 ms after the last accepted one is ignored; one at 1100 ms proceeds
                // and resets the timestamp.
                if (System.currentTimeMillis() - lastSaveTime < 1000)
                    return;
                lastSaveTime = System.currentTimeMillis();
                EventBus.getDefault().post(new Holders.FlagIndex(false, 2));
                saveInventory(0);
                break;
            case R.id.btn_action:
                if (inventory == null)
                    return;
                if (System.currentTimeMillis() - lastActionTime < 1000)
                    return;
                lastActionTime = System.currentTimeMillis();
                // When the record is on the shelf, the button takes it off after confirmation by
                // sending status 0; otherwise it saves with status 1, which puts the record on the
                // shelf in the same request.
                if (status == 1)
                    DialogManager.getInstance().showConfirmDialogWithListener(this, "提示", "是否确定要将该商品下架？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            takeOffShelf(inventory.getId(), 0);
                        }
                    });
                else {
                    EventBus.getDefault().post(new Holders.FlagIndex(false, 2));
                    saveInventory(1);
                }

                break;
        }
    }

    /**
     * Recomputes the header total when one group reports a new untaxed total; taxed events are
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(Holders.PriceRecord event) {
        if (event.taxed) return;
        com.orhanobut.logger.Logger.e("countVolume " + event.totalPrice + " " + event.count);
        BigDecimal total = new BigDecimal("0");
        for (int i = 0; i < groups.size(); i++) {
            com.orhanobut.logger.Logger.e("countVolume " + total);
            // event.count is the adapter position, so the group at index count - 1 uses the
            // reported total and every other group is summed from its items. With three groups of
            // areas 1.5, old value and 0.5 and count 2 reporting 2.0, the header shows 4.0.
            if (i == event.count - 1) {
                total = total.add(event.totalPrice);
                com.orhanobut.logger.Logger.e("countVolume " + total + " " + event.count + " " + i);
            } else {
                total = total.add(sumArea(groups.get(i)));
            }
        }

        headerView.mEtVolumeArea.setText(String.valueOf(total));
    }

    /**
     * event.quantity is the adapter position of the group and event.status the index of the item
     * inside it; productName selects add, edit, delete or a confirmation that reposts as delete.
     */
    @Subscribe
    public void onEventMainThread(Holders.InventoryItem event) {
        switch (event.productName) {
            case "add":
                com.orhanobut.logger.Logger.e(event.quantity + " ");
                for (int i = 0; i < groups.size(); i++) {

                    // Appends the item to the group at index quantity - 1; no match leaves groups
                    // unchanged.
                    if (i == event.quantity - 1) {
                        groups.get(i).add(event.inventory);
                        break;
                    }
                }
                com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(adapter.getData()));
                break;
            case "edit":
                for (int i = 0; i < groups.size(); i++) {
                    if (i == event.quantity - 1) {
                        // Replaces the item at index status within that group.
                        groups.get(i).set(event.status, event.inventory);
                        break;
                    }
                }
                com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(adapter.getData()));
                break;
            case "del":
                for (int i = 0; i < groups.size(); i++) {
                    if (i == event.quantity - 1) {
                        // Deleting the last item of a group removes the whole row at adapter
                        // position quantity, then appends a fresh empty group and hands the list
                        // to the adapter again.
                        if (groups.get(i).size() == 1) {
                            groups.remove(i);
                            adapter.notifyItemRemoved(event.quantity);
                            groups.add(new ArrayList<>());
                            adapter.setNewData(groups);
                            com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(groups));
                        } else {
                            // event.status is an int, so this removes by index within the group,
                            // not by object.
                            groups.get(i).remove(event.status);
                            com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(adapter.getData()));
                        }
                        break;
                    }
                }
                com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(adapter.getData()));
                break;
            case "del_dialog":
                DialogManager.getInstance().showConfirmDialogWithListener(this, "提示", "是否确定要删除该项数据？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reposting as "del" with the same fields sends the confirmed delete back
                        // through this handler.
                        EventBus.getDefault().post(new Holders.InventoryItem("del", event.quantity, event.inventory, event.status));
                    }
                });
                break;
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("商品详情");
    }

    /**
     * Both listeners mutate groups and then notify the adapter at position index + 1 to account
     * for the header row.
     */
    @Override
    protected void setListener() {
        adapter.setChangeListener(new TsInventorySLLayout.ChangeListener() {
            @Override
            public void onChanged(TsInventoryDet inventoryDet, final int position) {
                com.orhanobut.logger.Logger.e("" + position);
                // Copies the changed item's block number, stone type and warehouse onto every item
                // of its group, so the group still matches the grouping key used by groupDetails.
                for (int i = 0; i < groups.get(position - 1).size(); i++) {
                    groups.get(position - 1).get(i).setBlockNo(inventoryDet.getBlockNo());
                    groups.get(position - 1).get(i).setStoneType(inventoryDet.getStoneType());
                    groups.get(position - 1).get(i).setWarehouseName(inventoryDet.getWarehouseName());
                }
                adapter.getData().set(position - 1, groups.get(position - 1));
                // RecyclerView rejects change notifications while it is computing layout, so in
                // that case the notification is posted to run after the current pass.
                if (!mRecycleList.isComputingLayout())
                    adapter.notifyItemChanged(position);
                else {
                    mRecycleList.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
                com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(groups));
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                com.orhanobut.logger.Logger.e("" + position);
                DialogManager.getInstance().showConfirmDialogWithListener(TsManDetailsSLAct.this, "提示", "是否确定要删除该项数据？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback treats position as the group index and notifies position +
                        // 1 for the header; the range update renumbers the rows that followed.
                        groups.remove(position);
                        TsManDetailsSLAct.this.adapter.notifyItemRemoved(position + 1);
                        TsManDetailsSLAct.this.adapter.notifyItemRangeChanged(position + 1, groups.size() - position);
                        // If that was the last row, an empty group is added so there is still a
                        // row to fill in.
                        if (TsManDetailsSLAct.this.adapter.getData().size() == 0) {
                            groups.add(new ArrayList<>());
                            TsManDetailsSLAct.this.adapter.setNewData(groups);
                            com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(groups));
                        }
                    }
                });
            }
        });
    }

    /**
     * The album screen receives status and inventoryId, so after a new record is created it uses
     * the id copied in by loadNewInventory.
     */
    private void initHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.layout_ts_inventory_dtls_header, null);
        headerView = new TsMtlDtlsHeaderView(header, false);
        headerView.setListener(new TsMtlDtlsHeaderView.HeaderListener() {
            @Override
            public void onAddAlbumClick() {
                startActivity(new Intent(TsManDetailsSLAct.this, TsMtlAlbumAct.class).putExtra("ts_status", status)
                        .putExtra("ts_id", inventoryId));
            }

            @Override
            public void onUnitClick() {

            }
        });
        adapter.addHeaderView(header);
    }


    /**
     * Builds a 24dp round add button placed at the end with 12dp right and bottom margins, added
     * as the list footer.
     */
    private void initAddButton() {
        addButton = new ImageView(this);
        addButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_add2));
        addButton.setBackground(getResources().getDrawable(R.drawable.bg_circle_fe2933_to_ff4b33));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ToolBarCreator.dip2px(getApplicationContext(), 24), ToolBarCreator.dip2px(getApplicationContext(), 24));
        params.gravity = Gravity.END;
        params.rightMargin = ToolBarCreator.dip2px(getApplicationContext(), 12);
        params.bottomMargin = ToolBarCreator.dip2px(getApplicationContext(), 12);
        addButton.setLayoutParams(params);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap appends a new group holding one empty detail item, giving a new row to
                // fill in.
                List<TsInventoryDet> group = new ArrayList<>();
                group.add(new TsInventoryDet());
                groups.add(group);
                adapter.notifyDataSetChanged();
            }
        });
        // The listener is set either way, so takeOffShelf can attach the same button later;
        // on-shelf records start without it.
        if (status == 1)
            return;
        adapter.addFooterView(addButton);
    }

    /**
     * On the shelf, save is hidden, the action button takes the record off, and name and prices
     * are read-only; otherwise those fields are editable and the action button puts the record on
     * the shelf.
     */
    private void updateButtons() {
        if (status == 1) {
            mBtnSave.setVisibility(View.GONE);
            mBtnAction.setText("下架");
            headerView.mEtMtlName.setEnabled(false);
            headerView.mEtPrice.setEnabled(false);
            headerView.mEtOriPrice.setEnabled(false);
            headerView.mTvAddPic.setText("查看照片/视频");
        } else {
            mBtnSave.setVisibility(View.VISIBLE);
            mBtnAction.setText("上架");
            headerView.mEtMtlName.setEnabled(true);
            headerView.mEtPrice.setEnabled(true);
            headerView.mEtOriPrice.setEnabled(true);
            headerView.mTvAddPic.setText("添加照片/视频");
        }
    }

    /**
     * Asks the server for a new record and fills the header and groups from it the same way
     * loadInventory does.
     */
    private void loadNewInventory() {
        StoneApi.getInstance().addInventoryStock("daban", new ResultCallback() {
            @Override
            public void onFailure(Object obj, int code) {
                String message = obj.toString();
                handleRequestError(message, code);
            }

            @Override
            public void onSuccess(Object bean) {
                String result = bean.toString();
                com.orhanobut.logger.Logger.d(result);
                inventory = GsonHolder.getGson().fromJson(result, TsInventory.class);
                if (inventory != null) {
                    headerView.mEtMtlName.setText(inventory.getStoneName());
                    // Prices are shown rounded half-up to two places (12.345 becomes 12.35) and
                    // the volume/area to three (1.23456 becomes 1.235).
                    headerView.mEtPrice.setText(String.valueOf(inventory.getPrice()
                            .setScale(2, BigDecimal.ROUND_HALF_UP)));
                    headerView.mEtOriPrice.setText(String.valueOf(inventory.getOriginalPrice()
                            .setScale(2, BigDecimal.ROUND_HALF_UP)));
                    headerView.mEtVolumeArea.setText(String.valueOf(inventory.getInventory()
                            .setScale(3, BigDecimal.ROUND_HALF_UP)));
                    // groupDetails removes matched items from the record's own detail list, so
                    // that list holds fewer items afterwards.
                    groups = groupDetails(inventory.getStoneDtlList());
                    adapter.setNewData(groups);
                    if (inventory.getStoneDtlList().size() == 0) {
                        // adds one empty group so there is a row to fill in
                        adapter.addData(new ArrayList<TsInventoryDet>());
                    }
                    // Keeping the server id lets later album requests use the created record.
                    inventoryId = inventory.getId();
                }

            }
        });
    }

    /**
     * Loads the record for inventoryId; failures go to the shared request error handling and leave
     * the screen empty.
     */
    private void loadInventory() {
        StoneApi.getInstance().getInventory(inventoryId, new ResultCallback() {
            @Override
            public void onFailure(Object obj, int code) {
                String message = obj.toString();
                handleRequestError(message, code);
            }

            @Override
            public void onSuccess(Object bean) {
                String result = bean.toString();
                com.orhanobut.logger.Logger.d(result);
                inventory = GsonHolder.getGson().fromJson(result, TsInventory.class);
                if (inventory != null) {
                    headerView.mEtMtlName.setText(inventory.getStoneName());
                    headerView.mEtPrice.setText(String.valueOf(inventory.getPrice()
                            .setScale(2, BigDecimal.ROUND_HALF_UP)));
                    headerView.mEtOriPrice.setText(String.valueOf(inventory.getOriginalPrice()
                            .setScale(2, BigDecimal.ROUND_HALF_UP)));
                    headerView.mEtVolumeArea.setText(String.valueOf(inventory.getInventory()
                            .setScale(3, BigDecimal.ROUND_HALF_UP)));
                    groups = groupDetails(inventory.getStoneDtlList());
                    adapter.setNewData(groups);
                    if (inventory.getStoneDtlList().size() == 0) {
                        // adds one empty group so there is a row to fill in
                        adapter.addData(new ArrayList<TsInventoryDet>());
                    }
                }

            }
        });
    }

    // Groups details that share block number, stone type and warehouse; matched items are removed from the input.
    private List<List<TsInventoryDet>> groupDetails(List<TsInventoryDet> details) {
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(details));
        List<List<TsInventoryDet>> groups = new ArrayList<>();
        // Example: details [A(b1,t1,w1), B(b2,t1,w1), C(b1,t1,w1)] gives [[A, C], [B]]; C is
        // removed while A is processed, so it never starts a group of its own.
        for (int i = 0; i < details.size(); i++) {
            List<TsInventoryDet> group = new ArrayList<>();
            group.add(details.get(i));
            // A single item becomes a one-item group without comparisons.
            if (details.size() > 1) {
                for (int j = 0; j < details.size(); j++) {
                    if (i == j) {
                        continue;
                    }
                    // Block number, stone type and warehouse must be non-null here, since equals
                    // is called on them.
                    if (details.get(i).getBlockNo().equals(details.get(j).getBlockNo())
                            && details.get(i).getStoneType().equals(details.get(j).getStoneType())
                            && details.get(i).getWarehouseName().equals(details.get(j).getWarehouseName())) {
                        group.add(details.get(j));
                        details.remove(j);
                        // Stepping j back after a removal keeps it on the item that shifted into
                        // the removed slot.
                        j--;
                    }
                }
            }
            groups.add(group);
        }
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(groups));
        return groups;
    }

    /**
     * Concatenates groups in row order, so [[A, C], [B]] is saved as [A, C, B].
     */
    private List<TsInventoryDet> flattenGroups(List<List<TsInventoryDet>> groups) {
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(groups));
        List<TsInventoryDet> flattened = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            flattened.addAll(groups.get(i));
        }
        com.orhanobut.logger.Logger.d(GsonHolder.getGson().toJson(flattened));
        return flattened;
    }

    /**
     * Adds up each item's area starting from zero; an empty group gives 0.
     */
    private BigDecimal sumArea(List<TsInventoryDet> details) {
        BigDecimal total = new BigDecimal("0");
        for (int i = 0; i < details.size(); i++) {
            total = total.add(details.get(i).getArea());
        }
        return total;
    }

    /**
     * Runs after readIntentExtras has set addType.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (addType.equals("add")) {
            loadNewInventory();
        } else {
            loadInventory();
        }
    }


    /**
     * The status argument shadows the field; on success the field takes it, the add footer returns
     * and rows are redrawn so their delete buttons follow the new status.
     */
    private void takeOffShelf(int id, final int status) {
        StoneApi.getInstance().updateInventoryStatus(id, status, new ResultCallback() {
            @Override
            public void onFailure(Object obj, int code) {
                com.belrenix.www.appstonemarket.activity.ts.manage.TsManDetailsSLAct.this.handleRequestError(obj.toString(), code);
            }

            @Override
            public void onSuccess(Object bean) {
                toast("下架成功");
                TsManDetailsSLAct.this.status = status;
                adapter.addFooterView(addButton);
                updateButtons();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The argument is the status to save: 0 keeps the record editable, 1 puts it on the shelf.
     * Header values and flattened groups are copied into the record before the request.
     */
    private void saveInventory(final int status) {
        if (inventory == null)
            return;
        showProgressView(status == 0 ? "保存中..." : "上架中...");
        inventory.setStoneName(headerView.mEtMtlName.getText().toString());
        inventory.setUnit(headerView.mTvUnit.getText().toString());
        // An empty price or original price is saved as 0; any other text must parse as a decimal
        // or new BigDecimal throws.
        inventory.setPrice(new BigDecimal(headerView.mEtPrice.getText().toString().isEmpty() ? "0" : headerView.mEtPrice.getText().toString()));
        inventory.setOriginalPrice(new BigDecimal(headerView.mEtOriPrice.getText().toString().isEmpty() ? "0" : headerView.mEtOriPrice.getText().toString()));
        // The volume/area field has no empty fallback, so it must hold a valid decimal when
        // saving.
        inventory.setInventory(new BigDecimal(headerView.mEtVolumeArea.getText().toString()));
        inventory.setStatus(status);
        inventory.setStoneDtlList(flattenGroups(groups));
        StoneApi.getInstance().updateInventory(inventory, new ResultCallback() {
            @Override
            public void onFailure(Object obj, int code) {
                dismissProgressView();
                String message = obj.toString();
                com.orhanobut.logger.Logger.e(message);
                handleRequestError(message, code);
                toast(status == 0 ? "保存失败" : "上架失败");
            }

            @Override
            public void onSuccess(Object bean) {
                // this.status still holds the old value here and status is the new one. The add
                // footer is removed only when an editable record was put on the shelf. The field is then
                // updated before updateButtons reads it.
                if (TsManDetailsSLAct.this.status == 0 && status == 1)
                    adapter.removeFooterView(addButton);
                TsManDetailsSLAct.this.status = status;
                dismissProgressView();
                String result = bean.toString();
                com.orhanobut.logger.Logger.d(result);
                toast(status == 0 ? "保存成功" : "上架成功");
                updateButtons();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each row binds one group of detail items into a TsInventorySLLayout, passing the row
     * position and the current status.
     */
    class InventoryDetailAdapter extends BaseQuickAdapter<List<TsInventoryDet>, BaseViewHolder> {

        private TsInventorySLLayout.ChangeListener changeListener;
        private TsInventorySLTurnLayout.ChangeListener turnListener;

        public InventoryDetailAdapter() {
            super(R.layout.item_ts_inventory_details_sl);
        }

        public InventoryDetailAdapter setChangeListener(TsInventorySLLayout.ChangeListener listener) {
            this.changeListener = listener;
            return this;
        }

        public InventoryDetailAdapter setTurnListener(TsInventorySLTurnLayout.ChangeListener listener) {
            this.turnListener = listener;
            return this;
        }

        /**
         * Called for every visible row; notifyDataSetChanged after a status change rebinds rows so
         * delete buttons and the row layout follow the new status.
         */
        @Override
        protected void convert(BaseViewHolder helper, List<TsInventoryDet> item) {
            // The delete button's visibility is tied to whether status is 0.
            helper.setGone(R.id.btn_del, status == 0);
            TsInventorySLLayout viewBox = helper.getView(R.id.ll_inventory_sl);
            // The tag holds the adapter position, which counts the header, so listeners report
            // position - 1 as the group index.
            viewBox.setTag(helper.getAdapterPosition());
            viewBox.setData(item, (Integer) viewBox.getTag(), status).setOnChangeListener(changeListener);
            // Delete clicks reach the OnItemChildClickListener set in setListener.
            helper.addOnClickListener(R.id.btn_del);
        }
    }
}
