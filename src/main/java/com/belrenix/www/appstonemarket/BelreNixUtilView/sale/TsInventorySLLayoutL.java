/*
 * Shows and edits one inventory detail row with five fields: block number, stone type, area, turns
 * and warehouse name. setDetail stores a detail, its row position and an edit mode, and showDetail
 * fills the fields and enables or disables them. Edits leave the view in two ways. When a text
 * field or the turns number loses focus with a changed value, the values are written into the
 * loaded detail and passed to OnChangeListener with the position; when the area changes
 * numerically, a Holders.PriceRecord with the new area and position is posted on the default
 * EventBus. While attached, the view listens on the same bus, and a FlagIndex event with index 2
 * clears focus from all fields, which runs the blur handling.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsInventoryDet;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;

import java.math.BigDecimal;

public class TsInventorySLLayoutL extends LinearLayout {
    private EditText blockNoEdit;
    private EditText stoneTypeEdit;
    EditText areaEdit;
    private EditText turnsNumberEdit;
    private EditText warehouseNameEdit;
    private TsInventoryDet detail;
    private OnChangeListener changeListener;
    /**
     * Starts as an empty detail; showDetail replaces it with the loaded detail itself, not a copy,
     * so edits written into it also change the object passed to setDetail.
     */
    private TsInventoryDet originalDetail = new TsInventoryDet();
    private Context context;
    private String label;
    private int editMode;    // 0: fields are editable
    /**
     * Set true while showDetail writes the fields and false afterwards; here it is only logged,
     * and no watcher or listener reads it.
     */
    private boolean updating = true;
    /**
     * Row index sent back with every change callback and PriceRecord event; only setDetail sets
     * it.
     */
    int position;


    public interface OnChangeListener {
        void onDetailChanged(TsInventoryDet data, int position);
    }

    public TsInventorySLLayoutL(Context context) {
        this(context, null);
    }

    public TsInventorySLLayoutL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TsInventorySLLayoutL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public TsInventorySLLayoutL setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    private void setChangeListener(TsInventoryDet data) {
        if (changeListener != null) changeListener.onDetailChanged(data, position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a reattach, because onDetachedFromWindow unregisters; the
        // isRegistered check keeps the view from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private void initView() {
        // Inflated with a null root, so the row's size comes from the MATCH_PARENT params given to
        // addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ts_inventory_sl, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        bindViews(view);
        // During construction detail is still null, so showDetail returns at once; the fields are
        // filled only by a later setDetail.
        showDetail();
        // The area watcher is added after this first showDetail, but later setDetail calls go
        // through it, so loading an area that differs from the current text posts a PriceRecord.
        setupFocusListeners();
    }

    /**
     * Multiplies the three fields, treating empty ones as zero, then divides by 1e9, rounding
     * half-up to 3 decimals; 2000, 1000 and 1500 give 3,000,000,000 / 1e9 = 3.000.
     */
    private void computeProduct(EditText num1, EditText num2, EditText num3, EditText result) {
        String realNum1 = TextUtils.isEmpty(num1.getText().toString()) ? "0" : num1.getText().toString();
        String realNum2 = TextUtils.isEmpty(num2.getText().toString()) ? "0" : num2.getText().toString();
        String realNum3 = TextUtils.isEmpty(num3.getText().toString()) ? "0" : num3.getText().toString();

        BigDecimal temp = new BigDecimal(realNum1);
        temp = temp.multiply(new BigDecimal(realNum2));
        temp = temp.multiply(new BigDecimal(realNum3));
        temp = temp.divide(new BigDecimal("1000000000"), 3, BigDecimal.ROUND_HALF_UP);
        result.setText(String.valueOf(temp));

    }


    private String formatDecimal(BigDecimal decimal, int scale) {
        // Null counts as zero, so a missing area shows as "0.000" at scale 3; 12.3456 at scale 3
        // becomes "12.346".
        if (decimal == null) decimal = new BigDecimal("0");
        decimal = decimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(decimal);
    }

    private Drawable getBackgroundDrawable(boolean newZL) {
        Resources respiratories = context.getResources();
        int resId = newZL ? R.drawable.bg_transparent : R.drawable.bg_d5d5d5;
        return respiratories.getDrawable(resId);
    }

    private int getAmountColor(BigDecimal amount) {
        Resources respiratories = context.getResources();
        // Only amounts above zero use the dark text color; zero and negative amounts use red.
        int textColor = amount.compareTo(new BigDecimal("0")) > 0 ? R.color.color_333333 : R.color.read_red;
        return respiratories.getColor(textColor);
    }

    private void bindViews(View view) {
        this.blockNoEdit = (EditText) view.findViewById(R.id.et_block_no);
        this.stoneTypeEdit = (EditText) view.findViewById(R.id.et_mtl_type);
        this.areaEdit = (EditText) view.findViewById(R.id.et_area);
        this.turnsNumberEdit = (EditText) view.findViewById(R.id.et_turns_number);
        this.warehouseNameEdit = (EditText) view.findViewById(R.id.et_wsh_name);
        // Moves each cursor to the end of any text the inflated layout supplies.
        blockNoEdit.setSelection(blockNoEdit.getText().toString().length());
        stoneTypeEdit.setSelection(stoneTypeEdit.getText().toString().length());
        areaEdit.setSelection(areaEdit.getText().toString().length());
        turnsNumberEdit.setSelection(turnsNumberEdit.getText().toString().length());
        warehouseNameEdit.setSelection(warehouseNameEdit.getText().toString().length());

    }

    @Subscribe
    public void onEventMainThread(Holders.FlagIndex flagIndex) {
        if (flagIndex.index != 2) return;
        // Clearing focus from the focused field runs its FieldFocusListener with hasFocus false,
        // so its text is normalized and any change is reported.
        blockNoEdit.clearFocus();
        stoneTypeEdit.clearFocus();
        areaEdit.clearFocus();
        turnsNumberEdit.clearFocus();
        warehouseNameEdit.clearFocus();

    }


    public TsInventorySLLayoutL setDetail(TsInventoryDet detail, Integer position, int editMode) {
        this.position = position;
        this.detail = detail;
        this.editMode = editMode;
        Logger.d(GsonHolder.getGson().toJson(detail));
        showDetail();
        return this;
    }

    private void showDetail() {
        if (detail == null) return;

        // Keeps a reference to the detail that later blur comparisons and writes use.
        originalDetail = detail;
        updating = true;
        Logger.e("blLayout----------" + updating);
        this.blockNoEdit.setText(TextUtils.isEmpty(detail.getBlockNo()) ? "" : detail.getBlockNo());
        this.stoneTypeEdit.setText(TextUtils.isEmpty(detail.getStoneType()) ? "" : detail.getStoneType());
        this.areaEdit.setText(formatDecimal(detail.getArea(), 3));
        this.turnsNumberEdit.setText(String.valueOf(detail.getTurnQty()));
        this.warehouseNameEdit.setText(detail.getWarehouseName());
        // An editMode of 0 enables all five fields; any other value disables them.
        this.blockNoEdit.setEnabled(editMode == 0);
        this.stoneTypeEdit.setEnabled(editMode == 0);
        this.areaEdit.setEnabled(editMode == 0);
        this.turnsNumberEdit.setEnabled(editMode == 0);
        this.warehouseNameEdit.setEnabled(editMode == 0);

        Logger.e("blLayout----------" + updating);
        updating = false;

    }

    private void setupFocusListeners() {

        areaEdit.addTextChangedListener(new AreaTextWatcher(areaEdit, 3, true));


        blockNoEdit.setOnFocusChangeListener(new FieldFocusListener(blockNoEdit));
        stoneTypeEdit.setOnFocusChangeListener(new FieldFocusListener(stoneTypeEdit));
        areaEdit.setOnFocusChangeListener(new FieldFocusListener(areaEdit));
        turnsNumberEdit.setOnFocusChangeListener(new FieldFocusListener(turnsNumberEdit));
        warehouseNameEdit.setOnFocusChangeListener(new FieldFocusListener(warehouseNameEdit));

    }


    // Numeric fields: a zero value is cleared on focus and an empty value becomes "0" on blur.
    // Text fields and the turns number report a change when their value differs from the
    // original detail on blur.
    class FieldFocusListener implements OnFocusChangeListener {

        private EditText editText;

        public FieldFocusListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus, area or turns text that is numerically zero is cleared so typing
            // starts fresh; "0.000" becomes "". Text fields, non-zero values and focus loss keep
            // the text.
            editText.setText(!hasFocus || v.getId() == R.id.et_block_no || v.getId() == R.id.et_mtl_type || v.getId() == R.id.et_wsh_name || new BigDecimal(editText.getText().toString()).compareTo(new BigDecimal("0")) != 0 ? editText.getText().toString() : "");
            // On losing focus an empty field is refilled: "" for the three text fields and "0" for
            // area and turns, so the turns parse below gets a number.
            editText.setText(!hasFocus && TextUtils.isEmpty(editText.getText().toString()) ? (v.getId() == R.id.et_block_no || v.getId() == R.id.et_mtl_type || v.getId() == R.id.et_wsh_name ? "" : "0") : editText.getText().toString());
            // The setText calls above move the cursor, so this puts it back at the end.
            editText.setSelection(editText.getText().toString().length());
            boolean dirty = false;
            switch (v.getId()) {
                case R.id.et_block_no:
                    // orEmpty lets a null original match an empty field, so no change is reported
                    // for it.
                    if (!hasFocus && !orEmpty(originalDetail.getBlockNo()).equals(editText.getText().toString()))
                        dirty = true;
                    break;
                case R.id.et_mtl_type:
                    if (!hasFocus && !orEmpty(originalDetail.getStoneType()).equals(editText.getText().toString()))
                        dirty = true;
                    break;
                case R.id.et_wsh_name:
                    Logger.e(editText.getText().toString());
                    if (!hasFocus && !orEmpty(originalDetail.getWarehouseName()).equals(editText.getText().toString()))
                        dirty = true;
                    break;
                case R.id.et_turns_number:
                    // Compares as integers, so "05" against 5 counts as unchanged.
                    if (!hasFocus && originalDetail.getTurnQty() != Integer.parseInt(editText.getText().toString()))
                        dirty = true;
                    break;
            }
            // Only the three text fields and the turns number can set dirty; area changes are
            // reported through the area watcher's event.
            if (dirty) {
                // This is the loaded detail itself, so the edits go into it. Because the original
                // now holds the new values, a later blur with the same text reports nothing. Area
                // is not written here.
                TsInventoryDet tsInventoryDet = originalDetail;
                tsInventoryDet.setBlockNo(blockNoEdit.getText().toString());
                tsInventoryDet.setStoneType(stoneTypeEdit.getText().toString());
                tsInventoryDet.setWarehouseName(warehouseNameEdit.getText().toString());
                tsInventoryDet.setTurnQty(Integer.parseInt(turnsNumberEdit.getText().toString()));
                Logger.d(GsonHolder.getGson().toJson(originalDetail));
                TsInventorySLLayoutL.this.setChangeListener(tsInventoryDet);
            }
        }
    }

    class DecimalWatcher implements TextWatcher {

        private int maxDecimals;
        private boolean enabled;
        private EditText editText;

        public DecimalWatcher(EditText editText, int maxDecimals, boolean enabled) {
            this.editText = editText;
            this.maxDecimals = maxDecimals;
            this.enabled = enabled;
        }

        private void trimDecimals(Editable s, EditText editText) {
            String inputAmount = s.toString();
            int index = inputAmount.indexOf(".");
            int cursor = editText.getSelectionStart();
            // A leading point gets a "0" prefix, turning ".5" into "0.5"; setText runs this
            // watcher again, and the point is then at index 1.
            if (index == 0) editText.setText("0" + inputAmount);
            else if (index < 0) return;
            else if (inputAmount.length() - index - 1 > maxDecimals) s.delete(cursor - 1, cursor);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (enabled) trimDecimals(s, editText);
        }
    }

    class AreaTextWatcher extends DecimalWatcher {

        /**
         * Area captured before each edit so afterTextChanged can tell whether the number changed.
         */
        private BigDecimal lastAmount;

        AreaTextWatcher(EditText editText, int maxDecimals, boolean enabled) {
            super(editText, maxDecimals, enabled);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
            // Empty text counts as zero, so deleting a "0" posts nothing.
            String realAreaText = TextUtils.isEmpty(areaEdit.getText().toString()) ? "0" : areaEdit.getText().toString();
            BigDecimal area = new BigDecimal(realAreaText);

            lastAmount = area;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String realAreaText = TextUtils.isEmpty(areaEdit.getText().toString()) ? "0" : areaEdit.getText().toString();
            BigDecimal area = new BigDecimal(realAreaText);
            // compareTo ignores scale, so "1.5" to "1.50" posts nothing, while "1.5" to "1.55"
            // posts.
            if (area.compareTo(lastAmount) != 0) {
                String realVolumeText = TextUtils.isEmpty(areaEdit.getText().toString()) ? "0" : areaEdit.getText().toString();
                BigDecimal volume = new BigDecimal(realVolumeText);
                // Sends null, the new area, this row's position and false.
                EventBus.getDefault().post(new Holders.PriceRecord(null, volume, position, false));
            }

        }
    }
}
