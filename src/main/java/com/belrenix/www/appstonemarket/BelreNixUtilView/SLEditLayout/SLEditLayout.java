/*
 * Edits one SLBillDtlItem through seven text fields. setItem stores the item and its lock and inch
 * flags, and showItem writes the values in with suppressListeners raised so the watchers stay
 * idle. After that, editing length or width recomputes pre area and area, and editing pre area or
 * deduction recomputes area. When a field loses focus holding a value that differs from the item,
 * all fields are written back into the item and the ItemChangeListener receives it with its
 * position. An EventBus message can make every field drop focus, which runs that commit.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.SLEditLayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SLEditLayout extends LinearLayout {
    /**
     * Package-private so the watcher classes in this package can read and change these fields
     * directly.
     */
    EditText areaEdit, preAreaEdit;
    EditText lengthEdit, widthEdit;
    EditText dedAreaEdit;

    private EditText slNoEdit;
    private EditText heightEdit;
    private Context context;
    private int position;
    /**
     * setItem assigns the same object to both, so values committed on focus loss change the
     * caller's own item.
     */
    private SLBillDtlItem sourceItem;
    private SLBillDtlItem currentItem;

    private boolean modified;

    private String label;
    /**
     * Set by setItem: inchMode shows inch values and disables the sl number and pre area; locked
     * disables all seven fields; preAreaLocked disables only the pre area.
     */
    private boolean inchMode;
    private boolean locked;
    private boolean preAreaLocked;

    private ItemChangeListener changeListener;
    public SLEditLayout(Context context) {
        this(context, null);
    }


    /**
     * Does nothing when no listener is set; otherwise passes along the position given to setItem.
     */
    private void setChangeListener(SLBillDtlItem dtlItem) {
        if (null != changeListener) {
            changeListener.onItemChanged(dtlItem, position);
        }
    }

    /**
     * Acts only on index 1; when selected is false, clearing focus from each field makes the
     * focused one lose focus, so its FieldFocusListener can commit a changed value.
     */
    @Subscribe
    public void onEventMainThread(Holders.FlagIndex message) {

        if (message.index != 1) {
            return;
        }
        if (message.selected) {
            Logger.e("setFocusable..........................................1");
        } else {
            slNoEdit.clearFocus();
            lengthEdit.clearFocus();
            widthEdit.clearFocus();
            heightEdit.clearFocus();
            preAreaEdit.clearFocus();
            dedAreaEdit.clearFocus();
            areaEdit.clearFocus();
        }
    }


    /**
     * Called with the edited item and the position from setItem each time a changed value is
     * committed.
     */
    public interface ItemChangeListener{
        void onItemChanged(SLBillDtlItem dtlItem, int position);
    }


    public SLEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so inflating, binding and listener setup all happen before any
     * item is set.
     */
    public SLEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    public SLEditLayout setOnItemChangeListener(ItemChangeListener itemChangeListener){
        this.changeListener = itemChangeListener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checks first because initView has already registered during construction; re-attaching
        // after a detach registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps EventBus from holding this view after it leaves the
        // window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }


    /**
     * Registers this view with EventBus here; it is unregistered when detached from the window.
     */
    private void initView() {
        // Inflated without a parent, then added with MATCH_PARENT in both directions so the
        // inflated root fills this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pwms_sl_edit, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before showItem and attachListeners use them; showItem does nothing
        // yet because no item has been set.
        bindViews(view);
        showItem();
        attachListeners();
    }


    /**
     * Starts true so watchers skip recalculation until showItem has filled an item; showItem
     * raises it while writing and lowers it at the end.
     */
    boolean suppressListeners = true;

    /**
     * Normalises a field's text when focus changes and, on focus loss, writes all fields back into
     * currentItem if this field's value differs from it.
     */
    class FieldFocusListener implements OnFocusChangeListener {

        private EditText editText;

        public FieldFocusListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            // On gaining focus, a numeric field whose value is zero, such as 0.000, is emptied so
            // typing starts fresh; its text must parse as a number. Each setText here fires that
            // field's watcher, so emptying length recomputes the areas with length counted as 0.
            editText.setText((b && view.getId() != R.id.et_sl_no && new BigDecimal(editText.getText().toString()).compareTo(new BigDecimal("0")) == 0) ? "" : editText.getText().toString());
            // On losing focus, an empty field becomes 0, except the sl number, which stays empty,
            // so the parses below always see a number.
            editText.setText((!b && TextUtils.isEmpty(editText.getText().toString())) ? view.getId() == R.id.et_sl_no ? "" : "0" : editText.getText().toString());
            editText.setSelection(editText.getText().toString().length());
            // flag becomes true only on focus loss, when the text differs from the item's stored
            // value. compareTo makes 4.5 and 4.500 equal, so reformatting alone commits nothing,
            // and a null sl number counts as empty.
            boolean flag = false;
            switch (view.getId()) {
                case R.id.et_sl_no:
                    flag = b || (currentItem.getSlNo() == null ? "" : currentItem.getSlNo()).equals(editText.getText().toString()) ? false : true;
                    break;
                case R.id.et_length:
                    flag = b || currentItem.getLength().compareTo(new BigDecimal(editText.getText().toString())) == 0 ? false : true;
                    break;
                case R.id.et_width:
                    flag = b || currentItem.getWidth().compareTo(new BigDecimal(editText.getText().toString())) == 0 ? false : true;
                    break;
                case R.id.et_height:
                    flag = b || currentItem.getHeight().compareTo(new BigDecimal(editText.getText().toString())) == 0 ? false : true;
                    break;
                case R.id.et_original_area:
                    flag = b || currentItem.getPreArea().compareTo(new BigDecimal(editText.getText().toString())) == 0 ? false : true;
                    break;
                case R.id.et_buckling_area:
                    flag = b || currentItem.getDedArea().compareTo(new BigDecimal(editText.getText().toString())) == 0 ? false : true;
                    break;
                case R.id.et_real_area:
                    flag = b || currentItem.getArea().compareTo(new BigDecimal(editText.getText().toString())) == 0 ? false : true;
                    break;
            }
            // Commits every field, not only the one that lost focus, so values recomputed by the
            // watchers are saved too; each number goes into both the inch and the plain property.
            if (flag) {
                Logger.e("....." + b + " ..." + flag + " ..." + modified);
                currentItem.setSlNo(slNoEdit.getText().toString());
                currentItem.setLengthIn(new BigDecimal(lengthEdit.getText().toString()));
                currentItem.setWidthIn(new BigDecimal(widthEdit.getText().toString()));
                currentItem.setHeightIn(new BigDecimal(heightEdit.getText().toString()));
                currentItem.setPreAreaIn(new BigDecimal(preAreaEdit.getText().toString()));
                currentItem.setDedAreaIn(new BigDecimal(dedAreaEdit.getText().toString()));
                currentItem.setAreaIn(new BigDecimal(areaEdit.getText().toString()));
                currentItem.setLength(new BigDecimal(lengthEdit.getText().toString()));
                currentItem.setWidth(new BigDecimal(widthEdit.getText().toString()));
                currentItem.setHeight(new BigDecimal(heightEdit.getText().toString()));
                currentItem.setPreArea(new BigDecimal(preAreaEdit.getText().toString()));
                currentItem.setDedArea(new BigDecimal(dedAreaEdit.getText().toString()));
                currentItem.setArea(new BigDecimal(areaEdit.getText().toString()));
                Logger.d(GsonHolder.getGson().toJson(currentItem));
                setChangeListener(currentItem);
            }
        }
    }

    private void attachListeners() {

        // These decimal limits match the scales showItem uses: 1 for length and width, 2 for
        // height and 3 for the areas. Height and area get plain watchers, so editing them
        // recomputes nothing.
        lengthEdit.addTextChangedListener(new LengthWatcher(this, lengthEdit, 1));
        widthEdit.addTextChangedListener(new WidthWatcher(this, widthEdit, 1));
        heightEdit.addTextChangedListener(new DecimalTextWatcher(heightEdit, 2));
        preAreaEdit.addTextChangedListener(new PreAreaWatcher(this, preAreaEdit, 3));
        dedAreaEdit.addTextChangedListener(new DedAreaWatcher(this, dedAreaEdit, 3));
        areaEdit.addTextChangedListener(new DecimalTextWatcher(areaEdit, 3));

        slNoEdit.setOnFocusChangeListener(new SlNoFocusListener(this, slNoEdit));
        lengthEdit.setOnFocusChangeListener(new FieldFocusListener(lengthEdit));
        widthEdit.setOnFocusChangeListener(new FieldFocusListener(widthEdit));
        heightEdit.setOnFocusChangeListener(new FieldFocusListener(heightEdit));
        preAreaEdit.setOnFocusChangeListener(new FieldFocusListener(preAreaEdit));
        dedAreaEdit.setOnFocusChangeListener(new FieldFocusListener(dedAreaEdit));
        areaEdit.setOnFocusChangeListener(new FieldFocusListener(areaEdit));

    }

    /**
     * Caps how many digits may follow the decimal point and adds a leading zero when the text
     * starts with a point.
     */
    class DecimalTextWatcher implements TextWatcher {

        private EditText editText;
        private int maxDecimals;

        public DecimalTextWatcher(EditText editText, int maxDecimals) {
            this.editText = editText;
            this.maxDecimals = maxDecimals;
        }

        private void limitDecimals(Editable editable, EditText editText) {

            String str = editable.toString();
            int index = str.indexOf(".");
            int postion = editText.getSelectionStart();
            if (index == 0) {
                // Text such as .5 becomes 0.5; this setText fires the watchers again on the new
                // text, so the decimal check runs on that pass.
                editText.setText("0" + str);
                return;
            }

            if (index < 0) {   // no decimal point

                return;
            }

            //根据小数点确定小数位数
            if (str.length() - index -1 > maxDecimals) {
                // Deletes the character just before the caret when there are too many decimals.
                // With maxDecimals 1, typing 4 after 12.3 gives 12.34: the point is at index 2, 5
                // - 2 - 1 = 2 > 1, so the 4 is removed and 12.3 remains.
                editable.delete(postion - 1, postion);
            }


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Subclasses call this first, so the decimal limit is applied before they recompute areas.
         */
        @Override
        public void afterTextChanged(Editable s) {
            limitDecimals(s, editText);
        }
    }


    /**
     * Pre area is length times width divided by 10000, rounded half up to 3 places, and area is
     * that minus the deduction. Example: 300.0 and 150.0 give 45000.00 / 10000 = 4.500, and a
     * deduction of 0.500 leaves 4.000. Empty length or width counts as 0, but the deduction text
     * is parsed as it stands and must hold a number.
     */
    final void updateAreas(EditText lengthEdit, EditText weightEdit, EditText cutEdit,EditText preAreaEdit, EditText realAreaEdit) {
        final String length = TextUtils.isEmpty(lengthEdit.getText().toString()) ? "0" : lengthEdit.getText().toString();
        final String width = TextUtils.isEmpty(weightEdit.getText().toString()) ? "0" : weightEdit.getText().toString();

        BigDecimal area = new BigDecimal(length).multiply(new BigDecimal(width)).divide(new BigDecimal("10000"), 3, RoundingMode.HALF_UP);

        BigDecimal rArea = area.subtract(new BigDecimal(cutEdit.getText().toString()));
        // Writing pre area fires its own watcher, which sets area from the same numbers before the
        // next line sets it again.
        preAreaEdit.setText(String.valueOf(area));
        realAreaEdit.setText(String.valueOf(rArea));
    }


    /**
     * Area becomes pre area minus deduction, each empty field counting as 0; for example 4.500
     * minus 0.500 gives 4.000.
     */
    final void updateDifference(EditText preAreaEdit, EditText cutEdit, EditText realAreaEdit) {
        final String area = TextUtils.isEmpty(preAreaEdit.getText().toString()) ? "0" : preAreaEdit.getText().toString();
        final String cut = TextUtils.isEmpty(cutEdit.getText().toString()) ? "0" : cutEdit.getText().toString();

        BigDecimal rArea = new BigDecimal(area).subtract(new BigDecimal(cut));

        realAreaEdit.setText(String.valueOf(rArea));
    }

    /**
     * A locked field gets the transparent background and an editable one gets the other drawable.
     */
    private Drawable backgroundFor(boolean locked) {
        return context.getResources().getDrawable(locked ? R.drawable.bg_transparent : R.drawable.bg_d5d5d5);
    }

    /**
     * Values of zero or below get read_red and all others get color_333333.
     */
    private int textColorFor(BigDecimal value) {
        return context.getResources().getColor(value.compareTo(new BigDecimal("0")) <= 0 ? R.color.read_red : R.color.color_333333);
    }

    /**
     * Looks up the seven fields in the inflated view and moves each numeric caret to the end of
     * any text the layout already holds.
     */
    private void bindViews(View rootView) {

        slNoEdit = (EditText) rootView.findViewById(R.id.et_sl_no);
        lengthEdit = (EditText) rootView.findViewById(R.id.et_length);
        widthEdit = (EditText) rootView.findViewById(R.id.et_width);
        heightEdit = (EditText) rootView.findViewById(R.id.et_height);
        preAreaEdit = (EditText) rootView.findViewById(R.id.et_original_area);
        dedAreaEdit = (EditText) rootView.findViewById(R.id.et_buckling_area);
        areaEdit = (EditText) rootView.findViewById(R.id.et_real_area);

        lengthEdit.setSelection(lengthEdit.getText().toString().length());
        widthEdit.setSelection(widthEdit.getText().toString().length());
        heightEdit.setSelection(heightEdit.getText().toString().length());
        preAreaEdit.setSelection(preAreaEdit.getText().toString().length());
        dedAreaEdit.setSelection(dedAreaEdit.getText().toString().length());
        areaEdit.setSelection(areaEdit.getText().toString().length());

    }

    private void showItem() {
        // Does nothing until setItem has supplied an item.
        if (null != currentItem) {

            suppressListeners = true;

            slNoEdit.setText(TextUtils.isEmpty(currentItem.getSlNo()) ? "":currentItem.getSlNo());
            // Inch mode shows the inch values and otherwise the plain ones, rounded half up to the
            // same places the watchers allow.
            lengthEdit.setText(String.valueOf(inchMode ? currentItem.getLengthIn().setScale(1, RoundingMode.HALF_UP) : currentItem.getLength().setScale(1, RoundingMode.HALF_UP)));
            widthEdit.setText(String.valueOf(inchMode ? currentItem.getWidthIn().setScale(1, RoundingMode.HALF_UP) : currentItem.getWidth().setScale(1, RoundingMode.HALF_UP)));
            heightEdit.setText(String.valueOf(inchMode ? currentItem.getHeightIn().setScale(2, RoundingMode.HALF_UP) : currentItem.getHeight().setScale(2, RoundingMode.HALF_UP)));
            preAreaEdit.setText(String.valueOf(inchMode ? currentItem.getPreAreaIn().setScale(3, RoundingMode.HALF_UP) : currentItem.getPreArea().setScale(3, RoundingMode.HALF_UP)));
            dedAreaEdit.setText(String.valueOf(inchMode ? currentItem.getDedAreaIn().setScale(3, RoundingMode.HALF_UP) : currentItem.getDedArea().setScale(3, RoundingMode.HALF_UP)));
            areaEdit.setText(String.valueOf(inchMode ? currentItem.getAreaIn().setScale(3, RoundingMode.HALF_UP) : currentItem.getArea().setScale(3, RoundingMode.HALF_UP)));

            // Only the sl number's hint color depends on whether it is empty; the deduction keeps
            // its layout color.
            slNoEdit.setHintTextColor(context.getResources().getColor(TextUtils.isEmpty(currentItem.getSlNo()) ? R.color.read_red : R.color.color_333333));
            lengthEdit.setTextColor(textColorFor(currentItem.getLength()));
            widthEdit.setTextColor(textColorFor(currentItem.getWidth()));
            heightEdit.setTextColor(textColorFor(currentItem.getHeight()));
            preAreaEdit.setTextColor(textColorFor(currentItem.getPreArea()));
            areaEdit.setTextColor(textColorFor(currentItem.getArea()));

            lengthEdit.setBackground(backgroundFor(locked));
            widthEdit.setBackground(backgroundFor(locked));
            heightEdit.setBackground(backgroundFor(locked));
            // Pre area gets the locked background when it is locked by itself, when all fields are
            // locked, or in inch mode.
            preAreaEdit.setBackground(backgroundFor(preAreaLocked || locked||inchMode));
            dedAreaEdit.setBackground(backgroundFor(locked));
            areaEdit.setBackground(backgroundFor(locked));

            slNoEdit.setEnabled(!(locked||inchMode));
            lengthEdit.setEnabled(!locked);
            widthEdit.setEnabled(!locked);
            heightEdit.setEnabled(!locked);
            preAreaEdit.setEnabled(!(preAreaLocked || locked||inchMode));
            dedAreaEdit.setEnabled(!locked);
            areaEdit.setEnabled(!locked);
            // Lowered only after every value is written, so later user edits trigger recomputation
            // but the fill itself does not.
            suppressListeners = false;
        }
    }

    /**
     * Stores the item and flags, then redraws and returns this for chaining; indx must not be null
     * because it unboxes into position.
     */
    public SLEditLayout setItem(SLBillDtlItem item, Integer indx, boolean particularLock, boolean scaleInch, boolean fieldLock, boolean modified) {
        this.currentItem = item;
        this.sourceItem = item;
        this.position = indx;
        this.preAreaLocked = particularLock;
        this.inchMode = scaleInch;
        this.locked = fieldLock;
        Logger.d(GsonHolder.getGson().toJson(item));
        showItem();
        return this;
    }
}
