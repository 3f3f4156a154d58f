/*
 * Inflates a form of eight EditTexts and binds it to one TsInventoryDet at a list position.
 * setData fills the fields with the loading flag raised, so no watcher reacts, and enables the
 * fields only for status 0. Editing length, width or height rewrites the volume field, and the
 * volume watcher then posts the new volume, so a size edit cascades into an event. When a field
 * loses focus, zero and empty input are normalized. If any field then differs from the detail, all
 * eight values are written back into that same object and the listener is called. A
 * Holders.FlagIndex event with index 2 clears focus from every field, which triggers that blur
 * path.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.content.Context;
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
import com.belrenix.www.appstonemarket.model.ts.TsInventoryDet;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.math.BigDecimal;

/**
 * Editor of one block (荒料) row of a trading item: block no, stone type, length/width/height (cm),
 * volume = L*W*H/1000000 (m³), weight, warehouse. A volume or weight change posts
 * Holders.PriceRecord(weight|null, volume|null, position, true) for the totals; leaving a field
 * whose value differs from the row reports the updated row to the ChangeListener.
 */
public class TsInventoryBLLayout extends LinearLayout {

    public interface ChangeListener {
        void onDetailChanged(TsInventoryDet det, int position);
    }

    private EditText blockNoEdit, mtlTypeEdit, lengthEdit, widthEdit, heightEdit, volumeEdit, weightEdit, warehouseEdit;
    private TsInventoryDet detail;
    private ChangeListener changeListener;
    private int position;
    private int status;
    /**
     * True from construction until the first setData finishes, and again while each setData writes
     * the fields. The size and value watchers return early while it is set.
     */
    private boolean loading = true;

    public TsInventoryBLLayout(Context context) {
        this(context, null);
    }

    public TsInventoryBLLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ts_inventory_bl, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        blockNoEdit = (EditText) view.findViewById(R.id.et_block_no);
        mtlTypeEdit = (EditText) view.findViewById(R.id.et_mtl_type);
        lengthEdit = (EditText) view.findViewById(R.id.et_length);
        widthEdit = (EditText) view.findViewById(R.id.et_width);
        heightEdit = (EditText) view.findViewById(R.id.et_height);
        volumeEdit = (EditText) view.findViewById(R.id.et_volume);
        weightEdit = (EditText) view.findViewById(R.id.et_weight);
        warehouseEdit = (EditText) view.findViewById(R.id.et_wsh_name);
        // Registered here and again on attach, each time guarded by isRegistered, and unregistered
        // on detach. A row that is detached and then reattached therefore still receives FlagIndex
        // events.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        TextWatcher sizeWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (loading) return;
                // Empty fields count as zero. 300 x 200 x 150 gives 9000000 / 1000000 = 9.000,
                // kept to three decimals and rounded half up.
                BigDecimal volume = number(lengthEdit).multiply(number(widthEdit)).multiply(number(heightEdit))
                        .divide(new BigDecimal("1000000"), 3, BigDecimal.ROUND_HALF_UP);
                // Setting the volume text fires the volume ValueWatcher, which posts the new
                // volume when it differs from the old one.
                volumeEdit.setText(String.valueOf(volume));
            }
        };
        lengthEdit.addTextChangedListener(sizeWatcher);
        widthEdit.addTextChangedListener(sizeWatcher);
        heightEdit.addTextChangedListener(sizeWatcher);
        volumeEdit.addTextChangedListener(new ValueWatcher(volumeEdit, false));
        weightEdit.addTextChangedListener(new ValueWatcher(weightEdit, true));
        EditText[] all = {blockNoEdit, mtlTypeEdit, lengthEdit, widthEdit, heightEdit, volumeEdit, weightEdit, warehouseEdit};
        for (EditText et : all) et.setOnFocusChangeListener(new FocusWatcher(et));
    }

    public TsInventoryBLLayout setData(TsInventoryDet det, Integer position, int status) {
        this.detail = det;
        // position must not be null, because it is unboxed into the int field.
        this.position = position;
        this.status = status;
        // Raised before filling so the watchers ignore the programmatic text, and lowered only
        // after every field is set.
        loading = true;
        blockNoEdit.setText(det.getBlockNo());
        mtlTypeEdit.setText(det.getStoneType());
        lengthEdit.setText(scale(det.getLength(), 1));
        widthEdit.setText(scale(det.getWidth(), 1));
        heightEdit.setText(scale(det.getHeight(), 1));
        volumeEdit.setText(scale(det.getVolume(), 3));
        weightEdit.setText(scale(det.getWeight(), 3));
        warehouseEdit.setText(det.getWarehouseName());
        EditText[] all = {blockNoEdit, mtlTypeEdit, lengthEdit, widthEdit, heightEdit, volumeEdit, weightEdit, warehouseEdit};
        // Any status other than 0 makes the whole row read-only.
        for (EditText et : all) et.setEnabled(status == 0);
        loading = false;
        return this;
    }

    public TsInventoryBLLayout setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onEventMainThread(Holders.FlagIndex flagIndex) {
        // Only index 2 applies. Clearing focus runs the FocusWatcher of the focused field, which
        // reports any pending change.
        if (flagIndex.index != 2) return;
        EditText[] all = {blockNoEdit, mtlTypeEdit, lengthEdit, widthEdit, heightEdit, volumeEdit, weightEdit, warehouseEdit};
        for (EditText et : all) et.clearFocus();
    }

    private static String scale(BigDecimal value, int scale) {
        // Nulls become zero and the scale is fixed with half-up rounding, so 12.35 at scale 1
        // shows 12.4.
        return String.valueOf((value == null ? BigDecimal.ZERO : value).setScale(scale, BigDecimal.ROUND_HALF_UP));
    }

    private static BigDecimal nz(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    private static BigDecimal number(EditText et) {
        String s = et.getText().toString();
        try {
            // Empty text and a lone "." read as 0, and any text BigDecimal cannot parse also gives
            // 0, so partial input never throws.
            return new BigDecimal(TextUtils.isEmpty(s) || s.equals(".") ? "0" : s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * These are the three free-text fields. All other fields are numeric and get the zero and
     * empty handling on focus changes.
     */
    private boolean isText(View v) {
        return v == blockNoEdit || v == mtlTypeEdit || v == warehouseEdit;
    }

    private static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /** Posts the new volume or weight of this row when its value really changes. */
    private class ValueWatcher extends SimpleWatcher {
        private final EditText edit;
        private final boolean weight;
        /**
         * Value before the current edit, captured in beforeTextChanged.
         */
        private BigDecimal before;

        ValueWatcher(EditText edit, boolean weight) {
            this.edit = edit;
            this.weight = weight;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            before = number(edit);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (loading) return;
            BigDecimal now = number(edit);
            // compareTo ignores scale, so going from 9 to 9.000 posts nothing. In PriceRecord the
            // weight goes first and the volume second.
            if (now.compareTo(before) != 0) {
                EventBus.getDefault().post(weight ? new Holders.PriceRecord(now, null, position, true)
                        : new Holders.PriceRecord(null, now, position, true));
            }
        }
    }

    /** Zero is cleared on focus, empty becomes "0" on blur; a changed row is reported on blur. */
    private class FocusWatcher implements OnFocusChangeListener {
        private final EditText et;

        FocusWatcher(EditText et) {
            this.et = et;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (detail == null) return;
            boolean text = isText(v);
            // Numeric fields drop a zero when focused so typing starts clean, and get "0" back on
            // blur if left empty. Both texts still read as zero, so neither change posts a
            // PriceRecord.
            if (!text && hasFocus && number(et).compareTo(BigDecimal.ZERO) == 0) et.setText("");
            if (!text && !hasFocus && TextUtils.isEmpty(et.getText().toString())) et.setText("0");
            // Keeps the cursor at the end of the text after the changes above.
            et.setSelection(et.getText().length());
            if (hasFocus) return;
            // Text fields are compared with String.valueOf of the detail value. Numbers are
            // compared with compareTo against the detail value with null read as zero, so a change
            // of scale alone does not count as a change.
            boolean changed = !blockNoEdit.getText().toString().equals(String.valueOf(detail.getBlockNo()))
                    || !mtlTypeEdit.getText().toString().equals(String.valueOf(detail.getStoneType()))
                    || !warehouseEdit.getText().toString().equals(String.valueOf(detail.getWarehouseName()))
                    || number(lengthEdit).compareTo(nz(detail.getLength())) != 0
                    || number(widthEdit).compareTo(nz(detail.getWidth())) != 0
                    || number(heightEdit).compareTo(nz(detail.getHeight())) != 0
                    || number(volumeEdit).compareTo(nz(detail.getVolume())) != 0
                    || number(weightEdit).compareTo(nz(detail.getWeight())) != 0;
            if (!changed) return;
            // The detail passed to setData is updated in place, then the listener receives that
            // same object and the position.
            detail.setBlockNo(blockNoEdit.getText().toString());
            detail.setStoneType(mtlTypeEdit.getText().toString());
            detail.setWarehouseName(warehouseEdit.getText().toString());
            detail.setLength(number(lengthEdit));
            detail.setWidth(number(widthEdit));
            detail.setHeight(number(heightEdit));
            detail.setVolume(number(volumeEdit));
            detail.setWeight(number(weightEdit));
            if (changeListener != null) changeListener.onDetailChanged(detail, position);
        }
    }
}
