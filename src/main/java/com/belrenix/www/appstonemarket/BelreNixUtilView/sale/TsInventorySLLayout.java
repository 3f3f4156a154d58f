/*
 * A LinearLayout that shows one block's header fields (block number, stone type, warehouse, total
 * area, turn count) above a collapsible RecyclerView of its turn records, and keeps them in step
 * with other components through the EventBus. setData supplies the turns, this layout's position
 * and a mode. The first turn serves as the block info, and fillFields rebuilds the adapter and
 * fills the header while the initializing flag holds back area events. Header text edits are
 * reported through ChangeListener when a field loses focus. Add, edit and delete-dialog requests
 * go out as InventoryItem events, while incoming AmountRecord and "del" events update the area and
 * turn count for the matching position.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsInventoryDet;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.Holders.FlagIndex;
import com.belrenix.www.appstonemarket.util.Holders.InventoryItem;
import com.belrenix.www.appstonemarket.util.ViewHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TsInventorySLLayout extends LinearLayout implements View.OnClickListener {
    private EditText blockNoView;
    private EditText mtlTypeView;
    private EditText warehouseView;
    /**
     * Package-private so AreaWatcher can read the area text.
     */
    EditText areaView;
    private TextView turnsNumberView;
    private LinearLayout pullUpDownLayout;
    private ImageView pullDownIcon;
    private ImageView pullUpIcon;
    private RecyclerView recyclerView;
    private TextView addTurnLabel;
    private TurnAdapter adapter;
    private TsInventoryDet blockInfo;
    private List<TsInventoryDet> turns = new ArrayList<>();
    private int mode;
    /**
     * Block index set by setData; incoming events are matched against it and outgoing events carry
     * it.
     */
    int position;
    /**
     * fillFields points this at blockInfo, the first turn. EditFocusListener compares edits
     * against it and then writes the header values into this same object.
     */
    private TsInventoryDet originalDet = new TsInventoryDet();
    /**
     * Starts true and only turns false once fillFields runs with block info, so AreaWatcher posts
     * nothing before setData or while fields are filled in code.
     */
    boolean initializing = true;
    private Context context;
    private String label;

    private ChangeListener changeListener;
    private TsInventorySLTurnLayout.ChangeListener turnListener;

    public TsInventorySLLayout(Context context) {
        this(context, null);
    }

    public TsInventorySLLayout setOnChangeListener(ChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public TsInventorySLLayout setTurnListener(TsInventorySLTurnLayout.ChangeListener tl) {
        turnListener = tl;
        return this;
    }

    public TsInventorySLLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TsInventorySLLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @Override
    public void onClick(View view) {
        // Both icons are flipped together, and the list's visibility follows the up icon, so the
        // list shows exactly when the up arrow is shown.
        if (view.getId() == R.id.ll_pull_up_down) {
            pullDownIcon.setVisibility(pullDownIcon.getVisibility() == VISIBLE ? GONE : VISIBLE);
            pullUpIcon.setVisibility(pullUpIcon.getVisibility() == VISIBLE ? GONE : VISIBLE);
            recyclerView.setVisibility(pullUpIcon.getVisibility() == VISIBLE ? VISIBLE : GONE);
        }
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ts_inventory_sl, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Registration is checked first because EventBus throws on a second register;
        // onAttachedToWindow registers again after a detach has unregistered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        bindViews(view);
        fillFields();
        bindListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void fillFields() {
        // The adapter is rebuilt on every call, including the first call from init, when blockInfo
        // is still null and only an empty list is bound.
        initAdapter();
        if (blockInfo != null) {
            originalDet = blockInfo;
            // Keeps AreaWatcher from posting a PriceRecord for the programmatic area text set
            // below.
            initializing = true;
            Logger.e("blLayout----------" + initializing);
            blockNoView.setText(TextUtils.isEmpty(blockInfo.getBlockNo()) ? "" : blockInfo.getBlockNo());
            mtlTypeView.setText(TextUtils.isEmpty(blockInfo.getStoneType()) ? "" : blockInfo.getStoneType());
            // The area shown is the sum of all turn areas, not the first turn's own value.
            areaView.setText(getTotalArea());
            turnsNumberView.setText(String.valueOf(turns.size()));
            warehouseView.setText(blockInfo.getWarehouseName());
            addTurnLabel.setText(mode == 1 ? "查看匝信息" : "添加匝信息");
            // Mode 0 makes the header editable; any other mode leaves it read-only.
            blockNoView.setEnabled(mode == 0);
            mtlTypeView.setEnabled(mode == 0);
            turnsNumberView.setEnabled(mode == 0);
            warehouseView.setEnabled(mode == 0);
            Logger.e("blLayout----------" + initializing);
            initializing = false;
        }
    }

    private void bindViews(View view) {
        blockNoView = (EditText) view.findViewById(R.id.et_block_no);
        mtlTypeView = (EditText) view.findViewById(R.id.et_mtl_type);
        areaView = (EditText) view.findViewById(R.id.et_area);
        turnsNumberView = (TextView) view.findViewById(R.id.et_turns_number);
        warehouseView = (EditText) view.findViewById(R.id.et_wsh_name);

        pullUpDownLayout = (LinearLayout) view.findViewById(R.id.ll_pull_up_down);
        pullDownIcon = (ImageView) view.findViewById(R.id.iv_pull_down);
        pullUpIcon = (ImageView) view.findViewById(R.id.iv_pull_up);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        addTurnLabel = (TextView) view.findViewById(R.id.tv_label_add_turn);

        // Moves each cursor to the end of whatever text the inflated layout holds.
        blockNoView.setSelection(blockNoView.getText().toString().length());
        mtlTypeView.setSelection(mtlTypeView.getText().toString().length());
        warehouseView.setSelection(warehouseView.getText().toString().length());
    }

    private void initAdapter() {
        // TurnAdapter copies position at construction, which is why setData must rebuild the
        // adapter through fillFields after changing position.
        adapter = new TurnAdapter(position);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        Logger.d(GsonHolder.getGson().toJson(turns));
        adapter.setNewData(turns);
        // When a turn row edits its record, the change is posted as an "edit" event with the block
        // position supplied by the row, then the stored item is replaced and its row refreshed.
        adapter.setTurnListener(new TsInventorySLTurnLayout.ChangeListener() {
            @Override
            public void onDetailChanged(final TsInventoryDet item, final int itemPosition, int bmPosition) {
                EventBus.getDefault().post(new InventoryItem("edit", bmPosition, item, itemPosition));
                adapter.getData().set(itemPosition, item);
                // Notifying while RecyclerView is computing a layout raises an
                // IllegalStateException, so in that case the refresh is posted to run after the
                // layout pass.
                if (!recyclerView.isComputingLayout())
                    adapter.notifyItemChanged(itemPosition);
                else recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(itemPosition);
                    }
                });
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // FlagIndex index 2 makes every registered layout clear header focus, which
                // commits any pending header edit through EditFocusListener.
                EventBus.getDefault().post(new FlagIndex(false, 2));
                final TsInventoryDet inventory = (TsInventoryDet) adapter.getItem(position);
                Logger.d(GsonHolder.getGson().toJson(inventory));
                // The parameter named position shadows the field, so the block index is read
                // through TsInventorySLLayout.this. Removal happens later, when a matching "del"
                // event arrives.
                EventBus.getDefault().post(new InventoryItem("del_dialog", TsInventorySLLayout.this.position, inventory, position));

            }
        });
        View footerView = LayoutInflater.from(context).inflate(R.layout.layout_ts_inventory_add_turn, null);
        TextView btnAdd = (TextView) footerView.findViewById(R.id.btn_add_turn);
        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new turn copies the block's header values, with null or empty values stored as
                // "".
                TsInventoryDet detail = new TsInventoryDet();
                detail.setBlockNo(TextUtils.isEmpty(blockInfo.getBlockNo()) ? "" : blockInfo.getBlockNo());
                detail.setStoneType(TextUtils.isEmpty(blockInfo.getStoneType()) ? "" : blockInfo.getStoneType());
                detail.setWarehouseName(TextUtils.isEmpty(blockInfo.getWarehouseName()) ? "" : blockInfo.getWarehouseName());
                // An index of -1 marks the "add" event as having no existing turn index.
                EventBus.getDefault().post(new InventoryItem("add", TsInventorySLLayout.this.position, detail, -1));
                adapter.addData(detail);
                // The footer row counts in getItemCount, hence the minus one: two turns plus the
                // footer give 3 - 1 = 2.
                turnsNumberView.setText(String.valueOf((adapter.getItemCount() - 1)));
                adapter.notifyDataSetChanged();
            }
        });
        adapter.addFooterView(footerView);
        // Mode 1 hides the add button.
        if (mode == 1) {
            btnAdd.setVisibility(View.GONE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        pullUpDownLayout.setOnClickListener(this);
        // Area input is limited to three decimal places.
        areaView.addTextChangedListener(new AreaWatcher(this, areaView, 3, true));
        blockNoView.setOnFocusChangeListener(new EditFocusListener(blockNoView));
        mtlTypeView.setOnFocusChangeListener(new EditFocusListener(mtlTypeView));
        warehouseView.setOnFocusChangeListener(new EditFocusListener(warehouseView));

    }

    @Subscribe
    public void onEventMainThread(Holders.AmountRecord bmAmount) {
        // The event's length field selects the block and weight selects the turn whose area is
        // replaced by amount. For example, areas 1.2 and 0.8 with weight 1 and amount 2.0 give 1.2
        // + 2.0 = 3.2.
        if (bmAmount.length == position) {
            BigDecimal areaAccumulated = new BigDecimal("0");
            for (int i = 0; i < turns.size(); i++) {
                areaAccumulated = areaAccumulated.add(i == bmAmount.weight ? bmAmount.amount : turns.get(i).getArea());
            }
            areaView.setText(String.valueOf(areaAccumulated));
        } else {
            // Setting the same text again still runs the TextWatchers, but AreaWatcher sees no
            // change in value and posts nothing.
            areaView.setText(areaView.getText().toString());
        }
    }


    @Subscribe
    public void onEventMainThread(InventoryItem item) {
        switch (item.productName) {
            case "del":
                // Every layout whose list holds a single turn returns here, even when the event
                // targets another block, so the last turn of a block is never removed.
                if (adapter.getData().size() == 1) return;
                Logger.e("position=%d, turnPosition=%d,mPosition=%d", item.quantity, item.status, position);
                // Only the layout whose position matches the event's quantity removes the turn and
                // adjusts its area and turn count; other layouts just set their own text again.
                if (item.quantity == position) {
                    // quantity names the block and status the turn index. The area drops by the
                    // removed turn's area (null counts as 0), for example 5.000 - 1.250 = 3.750,
                    // and the turn count drops by one.
                    adapter.getData().remove(item.status);
                    adapter.notifyItemRemoved(item.status);
                    BigDecimal area = new BigDecimal(areaView.getText().toString());
                    Logger.e("subArea=%s", String.valueOf(safeArea(item.inventory)));
                    BigDecimal subArea = area.subtract(safeArea(item.inventory));
                    areaView.setText(String.valueOf(subArea));
                    turnsNumberView.setText(String.valueOf(Integer.parseInt(turnsNumberView.getText().toString()) - 1));
                } else {
                    areaView.setText(areaView.getText().toString());
                    turnsNumberView.setText(turnsNumberView.getText().toString());
                }
                break;
        }

    }

    @Subscribe
    public void onEventMainThread(FlagIndex index) {
        switch (index.index) {
            // Clearing focus fires EditFocusListener with hasFocus false on the focused header
            // field, committing its text.
            case 2:
                blockNoView.clearFocus();
                mtlTypeView.clearFocus();
                turnsNumberView.clearFocus();
                warehouseView.clearFocus();
                break;
        }
    }

    private void computeArea(EditText etThickness, EditText etWidth, EditText etLength, EditText editText) {
        BigDecimal thickness = new BigDecimal(TextUtils.isEmpty(etThickness.getText().toString()) ? "0" : etThickness
                .getText()
                .toString());
        BigDecimal width = new BigDecimal(TextUtils.isEmpty(etWidth.getText().toString()) ? "0" : etWidth.getText()
                .toString());
        BigDecimal length = new BigDecimal(TextUtils.isEmpty(etLength.getText().toString()) ? "0" : etLength
                .getText().toString());
        // Divides the product by 10^9 to three decimals, half-up (mode 4). Example: 20 × 1000 ×
        // 2000 = 40,000,000, giving 0.040. Empty inputs count as 0, so the result is then 0.000.
        BigDecimal area = thickness.multiply(width).multiply(length).divide(new BigDecimal("1000000000"), 3, 4);
        editText.setText(String.valueOf(area));
    }

    public TsInventorySLLayout setData(List<TsInventoryDet> blocks, Integer p, int mode) {
        position = p;
        this.mode = mode;
        turns.clear();
        // An empty list gets one blank record added, and the caller's list is changed too, so
        // blocks.get(0) below always has an item.
        if (blocks.size() == 0) blocks.add(new TsInventoryDet());
        turns.addAll(blocks);
        blockInfo = blocks.get(0);
        Logger.d(GsonHolder.getGson().toJson(blocks));
        fillFields();
        return this;
    }


    private Drawable backgroundFor(boolean editable) {
        return context.getResources().getDrawable(editable ? R.drawable.bg_transparent : R.drawable.bg_d5d5d5);
    }

    private int textColorFor(BigDecimal amount) {
        // Amounts above zero get the normal text colour; zero or negative amounts get the red one.
        return context.getResources().getColor(amount.compareTo(new BigDecimal("0")) > 0 ? R.color.color_333333 : R
                .color
                .read_red);
    }

    class DecimalLimitWatcher implements TextWatcher {
        private EditText text;
        private int maxDecimals;
        private boolean enabled;

        public DecimalLimitWatcher(EditText text, int maxDecimals, boolean enabled) {
            this.text = text;
            this.maxDecimals = maxDecimals;
            this.enabled = enabled;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * A leading dot gets a "0" prepended through setText, which runs the watchers again. When
         * the digits after the dot exceed maxDecimals, the character before the cursor is deleted,
         * as the character just typed. With maxDecimals 3, "1.2345" with the cursor at the end
         * becomes "1.234".
         */
        private void trimDecimals(Editable s, EditText et) {
            String value = s.toString();
            int dot = value.indexOf(".");
            int selectionIndex = et.getSelectionStart();
            int length = value.length();
            if (dot == 0) {
                value = "0" + value;
                et.setText(value);
                return;
            }
            if (dot < 0) return;
            if (value.length() - dot - 1 > maxDecimals) {
                s.delete(selectionIndex - 1, selectionIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (enabled) trimDecimals(s, text);
        }
    }


    class EditFocusListener
            implements OnFocusChangeListener {
        private EditText edit;

        public EditFocusListener(EditText et) {
            this.edit = et;
        }


        /**
         * Numeric fields, meaning any id other than block number, stone type and warehouse, that
         * hold zero are emptied on focus. Short-circuiting means the three text fields are never
         * parsed as numbers.
         */
        public void onFocusChange(View v, boolean hasFocus) {
            // Numeric fields holding zero are cleared on focus and refilled with "0" when left empty
            edit.setText(hasFocus && v.getId() != R.id.et_block_no && v.getId() != R.id.et_mtl_type && v.getId() !=
                    R.id.et_wsh_name && new BigDecimal(edit.getText().toString()).compareTo(new BigDecimal("0")) == 0 ? "" : edit.getText().toString());

            String text = "";
            // On losing focus, an empty numeric field is refilled with "0" while an empty text
            // field stays "". In every other case the current text is kept and the cursor moves to
            // the end.
            if (!hasFocus && TextUtils.isEmpty(edit.getText().toString())) {
                if (v.getId() != R.id.et_block_no && v.getId() != R.id.et_mtl_type && v.getId() != R.id.et_wsh_name) {
                    text = "0";
                }
            } else {
                text = edit.getText().toString();
            }
            edit.setText(text);
            edit.setSelection(edit.getText().toString().length());

            ViewHelper.trimTrailingZeros(edit, hasFocus);

            // updated is the same object as originalDet, so the setters below also move the
            // baseline for later comparisons. Leaving a field again without changing it does not
            // report again.
            TsInventoryDet updated = originalDet;
            boolean different = false;

            // A change counts only on focus loss and only for the field that lost focus, with a
            // null or empty original compared as "".
            switch (v.getId()) {
                case R.id.et_block_no:
                    different = !hasFocus && !(TextUtils.isEmpty(originalDet.getBlockNo()) ? "" : originalDet.getBlockNo()).equals(edit.getText().toString());
                    break;
                case R.id.et_mtl_type:
                    different = !hasFocus && !(TextUtils.isEmpty(originalDet.getStoneType()) ? "" : originalDet.getStoneType()).equals(edit.getText().toString());
                    break;
                case R.id.et_wsh_name:
                    Logger.e(edit.getText().toString());
                    different = !hasFocus && !(TextUtils.isEmpty(originalDet.getWarehouseName()) ? "" : originalDet.getWarehouseName()).equals(edit.getText().toString());
                    break;
            }

            if (different) {
                // All three header values are written back, not only the one that changed.
                updated.setBlockNo(blockNoView.getText().toString());
                updated.setStoneType(mtlTypeView.getText().toString());
                updated.setWarehouseName(warehouseView.getText().toString());
                Logger.d(GsonHolder.getGson().toJson(updated));
                setChangeListener(updated);
            }
        }
    }

    private String formatDecimal(BigDecimal decimal, int scale) {
        if (decimal == null) decimal = new BigDecimal("0");
        // A null value counts as zero, and rounding mode 4 is half-up: 1.2345 at scale 3 gives
        // 1.235.
        return String.valueOf(decimal.setScale(scale, 4));
    }

    class TurnAdapter extends BaseQuickAdapter<TsInventoryDet, BaseViewHolder> {
        private TsInventorySLTurnLayout.ChangeListener turnListener;
        private int position;

        public TurnAdapter(Integer integer) {
            super(R.layout.item_ts_inventory_details_sl_turn);
            position = integer;
        }

        public TurnAdapter setTurnListener(TsInventorySLTurnLayout.ChangeListener tl) {
            turnListener = tl;
            return TurnAdapter.this;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TsInventoryDet tsInventoryDet) {
            Logger.e("" + getItemCount());
            baseViewHolder.setGone(R.id.btn_del, mode == 0);
            TsInventorySLTurnLayout tInventoryLayout = (TsInventorySLTurnLayout) baseViewHolder.getView(R.id
                    .ll_inventory_sl_turn);
            // The row's adapter position is stored as the view tag and passed on, with mode and
            // block position, to the turn layout. The delete button is registered so taps reach
            // onItemChildClick.
            tInventoryLayout.setTag(Integer.valueOf(baseViewHolder.getAdapterPosition()));
            tInventoryLayout.setData(tsInventoryDet, (Integer) tInventoryLayout.getTag(), mode, position).setChangeListener3(turnListener);
            baseViewHolder.addOnClickListener(R.id.btn_del);
        }
    }

    public interface ChangeListener {
        /**
         * Receives the block info after a header edit is committed, together with this layout's
         * position.
         */
        void onChanged(TsInventoryDet item, int position);
    }

    private BigDecimal safeArea(TsInventoryDet turn) {
        // A missing turn or a missing area counts as zero.
        if (turn == null) return new BigDecimal("0");
        if (turn.getArea() == null) return new BigDecimal("0");
        return turn.getArea();
    }

    private String getTotalArea() {
        BigDecimal area = new BigDecimal("0");
        for (int i = 0; i < turns.size(); i++) {
            area = area.add(turns.get(i).getArea());
        }
        // Sums every turn's area and rounds half-up to three places, so 1.2 + 0.85 gives "2.050".
        return String.valueOf(area.setScale(3, 4));
    }

    private void setChangeListener(TsInventoryDet inventory) {
        // Does nothing when no listener has been set.
        if (changeListener != null) changeListener.onChanged(inventory, position);
    }
}
