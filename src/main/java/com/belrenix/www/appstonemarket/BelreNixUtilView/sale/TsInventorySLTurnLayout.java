/*
 * Shows one board detail as eight text fields and keeps them consistent while the user edits.
 * setData stores the detail and its indices, then fillFields writes its values with the loading
 * flag raised so the per-field watchers skip recalculation. Length, width and turnQty edits
 * recompute previous area and area through recalcArea, while previous-area and deducted-area edits
 * recompute area through computeDifference. When a field loses focus holding a value that differs
 * from the stored detail, FocusWatcher writes all eight fields into that detail and reports it
 * through ChangeListener. The event bus registration follows attach and detach, and an index-2
 * event clears focus from every field.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.ViewHelper;
import com.belrenix.www.appstonemarket.model.ts.TsInventoryDet;

import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.math.BigDecimal;

/**
 * 进销存详情单个板材辅助布局
 */
public class TsInventorySLTurnLayout extends LinearLayout {
    /**
     * Receives the updated detail after a field loses focus with a new value; if it stays null,
     * changes are simply not reported.
     */
    private ChangeListener changeListener;

    //拆板码
    private EditText turnNoEdit;
    //拆板
    EditText turnQtyEdit;
    //长
    EditText lengthEdit;
    //宽
    EditText widthEdit;
    //厚
    private EditText heightEdit;
    //面积
    EditText areaEdit;
    //前面积
    EditText preAreaEdit;
    //扣面积
    EditText dedAreaEdit;
    //修改前的对象
    private TsInventoryDet originalDetail = new TsInventoryDet();

    //所在父布局的item 的索引
    int position;
    //板材当前详情
    private TsInventoryDet detail;
    //为 0 时输入框可编辑
    private int editMode;
    /**
     * Used to resolve the drawables and colors in getBackgroundDrawable and getTextColor.
     */
    private Context context;

    //行索引，标识是第几张板材明细
    int rowIndex;

    /**
     * Starts true and is only cleared at the end of fillFields, so until setData supplies a detail
     * the recalculating watchers do nothing; decimal trimming still runs.
     */
    boolean loading = true;//标识是否正在加载值，true则忽略文本监听


    public TsInventorySLTurnLayout(Context context) {
        this(context, null);
    }

    public TsInventorySLTurnLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TsInventorySLTurnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Every constructor ends here, so the fields are inflated and wired before any data is
        // set.
        init();
    }

    /**
     * 设置回调器
     */
    public TsInventorySLTurnLayout setChangeListener3(ChangeListener changeListener) {
        // Returns this so the call can be chained with setData.
        this.changeListener = changeListener;
        return this;
    }

    private void setChangeListener(TsInventoryDet detail) {
        // Forwards the changed detail with this row's position and rowIndex; does nothing when no
        // listener is set.
        if (changeListener != null) {
            changeListener.onDetailChanged(detail, position, rowIndex);
        }
    }

    private void init() {
        // Inflated without a parent and then added with MATCH_PARENT params, so the inflated
        // root's own layout params are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ts_inventory_sl_turn, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The guard lets init and onAttachedToWindow both register without registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order matters: the fields must be bound before fillFields and bindListeners use them;
        // fillFields returns at once here because detail is still null.
        bindViews(view);
        fillFields();
        bindListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach so a reattached view keeps receiving focus-clearing
        // events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so the event bus stops delivering to this view once it leaves the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 消除当前输入框焦点
     */
    @Subscribe
    public void onEventMainThread(Holders.FlagIndex flagIndex) {
        // Events with any other index are ignored.
        if (flagIndex.index != 2) {
            return;
        }
        // Clearing focus runs the focused field's FocusWatcher with hasFocus false, so a pending
        // edit is committed and reported.
        turnNoEdit.clearFocus();
        turnQtyEdit.clearFocus();
        lengthEdit.clearFocus();
        widthEdit.clearFocus();
        heightEdit.clearFocus();
        areaEdit.clearFocus();
        preAreaEdit.clearFocus();
        dedAreaEdit.clearFocus();
    }

    /**
     * 计算体积
     */
    private void computeVolume(EditText lengthEdit, EditText widthEdit, EditText heightEdit, EditText target) {
        // Empty inputs count as zero. Example: 1000 × 500 × 20 = 10000000, divided by 1000000000
        // and rounded half-up to three places gives 0.010.
        String length = TextUtils.isEmpty(lengthEdit.getText().toString()) ? "0" : lengthEdit.getText().toString();
        String width = TextUtils.isEmpty(widthEdit.getText().toString()) ? "0" : widthEdit.getText().toString();
        String height = !TextUtils.isEmpty(heightEdit.getText().toString()) ? heightEdit.getText().toString() : "0";
        BigDecimal result = new BigDecimal(length).multiply(new BigDecimal(width));
        result = result.multiply(new BigDecimal(height)).divide(new BigDecimal("1000000000"), 3, BigDecimal.ROUND_HALF_UP);
        target.setText(String.valueOf(result));
    }


    /**
     * 重新计算面积
     */
    final void recalcArea(EditText lengthEdit, EditText widthEdit, EditText dedAreaEdit, EditText preAreaEdit, EditText areaEdit, EditText turnQtyEdit) {
        // Empty length, width or turnQty count as zero; the deducted area is read as it stands.
        String length = TextUtils.isEmpty(lengthEdit.getText().toString()) ? "0" : lengthEdit.getText().toString();
        String width = TextUtils.isEmpty(widthEdit.getText().toString()) ? "0" : widthEdit.getText().toString();
        String turnQty = !TextUtils.isEmpty(turnQtyEdit.getText().toString()) ? turnQtyEdit.getText().toString() : "0";
        BigDecimal preAreaResult = new BigDecimal(length).multiply(new BigDecimal(width));
        // Example: length 120, width 60 and turnQty 2 give 14400, which divided by 10000 at three
        // places is 1.440; with deducted area 0.200 the area becomes 1.240.
        preAreaResult = preAreaResult.multiply(new BigDecimal(turnQty)).divide(new BigDecimal("10000"),
                3, BigDecimal.ROUND_HALF_UP);

        BigDecimal areaResult = preAreaResult.subtract(new BigDecimal(dedAreaEdit.getText().toString()));
        // Writing previous area first fires PreAreaWatcher, which sets area to previous minus
        // deducted; the next line then writes area again from the same values.
        preAreaEdit.setText(String.valueOf(preAreaResult));
        areaEdit.setText(String.valueOf(areaResult));

    }

    /**
     * 各种面积之间的计算
     */
    final void computeDifference(EditText pre, EditText ded, EditText target) {
        // Empty values count as zero; the difference keeps the larger scale of its inputs and is
        // not rounded, so 1.440 minus 0.2 gives 1.240.
        String s1 = TextUtils.isEmpty(pre.getText().toString()) ? "0" : pre.getText().toString();
        String s2 = !TextUtils.isEmpty(ded.getText().toString()) ? ded.getText().toString() : "0";
        BigDecimal result = new BigDecimal(s1).subtract(new BigDecimal(s2));
        target.setText(String.valueOf(result));
    }

    private String formatScale(BigDecimal value, int scale) {
        // A null value becomes zero, showing as 0.000 at scale 3; otherwise the value is rounded
        // half-up, so 2.25 at scale 1 gives 2.3.
        if (value == null) {
            value = new BigDecimal("0");
        }
        return String.valueOf(value.setScale(scale, BigDecimal.ROUND_HALF_UP));
    }

    private Drawable getBackgroundDrawable(boolean sign) {
        // true selects the transparent background, false the other drawable.
        return context.getResources().getDrawable(sign ? R.drawable.bg_transparent : R.drawable.bg_d5d5d5);
    }

    /**
     * 通过大小设置颜色
     */
    private int getTextColor(BigDecimal value) {
        // Only strictly positive values get the first color; zero and negative values get the
        // second.
        return context.getResources().getColor(value.compareTo(new BigDecimal("0")) > 0 ? R.color.color_333333 : R.color.read_red);
    }

    private void fillFields() {
        // Nothing can be shown before setData, and loading is left unchanged.
        if (detail == null) {
            return;
        }

        // Shares the detail object rather than copying it, so FocusWatcher's later writes to
        // originalDetail also change the detail passed to setData.
        originalDetail = detail;
        // Raised for the setText calls below so the subclass watchers do not recompute areas from
        // partly filled fields.
        loading = true;
        Logger.d("blLayout----------" + loading);


        turnNoEdit.setText(TextUtils.isEmpty(detail.getTurnNo()) ? "" : detail.getTurnNo());
        // turnQty is written as a plain integer; the numeric fields use the same scales as their
        // watchers' decimal limits: 1 for length and width, 2 for height, 3 for the areas.
        turnQtyEdit.setText(String.valueOf(detail.getTurnQty()));
        lengthEdit.setText(formatScale(detail.getLength(), 1));
        widthEdit.setText(formatScale(detail.getWidth(), 1));
        heightEdit.setText(formatScale(detail.getHeight(), 2));
        areaEdit.setText(formatScale(detail.getArea(), 3));
        preAreaEdit.setText(formatScale(detail.getPreArea(), 3));
        dedAreaEdit.setText(formatScale(detail.getDedArea(), 3));


        // editMode 0 enables every field; any other value locks them all.
        turnNoEdit.setEnabled(editMode == 0);
        turnQtyEdit.setEnabled(editMode == 0);
        lengthEdit.setEnabled(editMode == 0);
        widthEdit.setEnabled(editMode == 0);
        heightEdit.setEnabled(editMode == 0);
        areaEdit.setEnabled(editMode == 0);
        preAreaEdit.setEnabled(editMode == 0);
        dedAreaEdit.setEnabled(editMode == 0);
        Logger.d("blLayout----------" + loading);
        // Cleared only after all fields hold the detail's values, so later user edits do trigger
        // recalculation.
        loading = false;
    }

    /**
     * 给输入框添加监听器
     */
    private void bindListeners() {
        // The decimal limits match the scales fillFields writes; dedAreaEdit's watcher is created
        // with the check switched off, so its decimals are not trimmed.
        turnQtyEdit.addTextChangedListener(new TurnNumberWatcher(this, turnQtyEdit, 0, true));
        lengthEdit.addTextChangedListener(new LengthWatcher(this, lengthEdit, 1, true));
        widthEdit.addTextChangedListener(new WidthWatcher(this, widthEdit, 1, true));
        heightEdit.addTextChangedListener(new HeightWatcher(this, heightEdit, 2, true));
        areaEdit.addTextChangedListener(new TurnAreaWatcher(this, areaEdit, 3, true));
        preAreaEdit.addTextChangedListener(new PreAreaWatcher(this, preAreaEdit, 3, true));
        dedAreaEdit.addTextChangedListener(new DedAreaWatcher(this, dedAreaEdit, 3, false));

        // Focus handling covers all eight fields, including turnNoEdit, which has no text watcher.
        addFocusWatcher(turnNoEdit);
        addFocusWatcher(turnQtyEdit);
        addFocusWatcher(lengthEdit);
        addFocusWatcher(widthEdit);
        addFocusWatcher(heightEdit);
        addFocusWatcher(areaEdit);
        addFocusWatcher(preAreaEdit);
        addFocusWatcher(dedAreaEdit);
    }

    private void addFocusWatcher(EditText target) {
        FocusWatcher wat = new FocusWatcher(target);
        target.setOnFocusChangeListener(wat);
    }

    /**
     * 绑定布局文件中的视图
     */
    private void bindViews(View view) {
        turnNoEdit = (EditText) view.findViewById(R.id.et_turns_no);
        turnQtyEdit = (EditText) view.findViewById(R.id.et_turns_number);
        lengthEdit = (EditText) view.findViewById(R.id.et_length);
        widthEdit = (EditText) view.findViewById(R.id.et_width);
        heightEdit = (EditText) view.findViewById(R.id.et_height);
        areaEdit = (EditText) view.findViewById(R.id.et_area);
        preAreaEdit = (EditText) view.findViewById(R.id.et_pre_area);
        dedAreaEdit = (EditText) view.findViewById(R.id.et_ded_area);


        // Puts each cursor at the end of whatever text the inflated layout provides.
        turnNoEdit.setSelection(turnNoEdit.getText().toString().length());
        turnQtyEdit.setSelection(turnQtyEdit.getText().toString().length());
        lengthEdit.setSelection(lengthEdit.getText().toString().length());
        widthEdit.setSelection(widthEdit.getText().toString().length());
        heightEdit.setSelection(heightEdit.getText().toString().length());
        areaEdit.setSelection(areaEdit.getText().toString().length());
        preAreaEdit.setSelection(preAreaEdit.getText().toString().length());
        dedAreaEdit.setSelection(dedAreaEdit.getText().toString().length());
    }

    /**
     * @param tsInventoryDet 板材数据
     * @param position       list item 索引
     * @param editMode       为 0 时输入框可编辑
     * @param rowIndex       行索引
     */
    public TsInventorySLTurnLayout setData(TsInventoryDet tsInventoryDet, Integer position, int editMode, int rowIndex) {
        // position is unboxed into an int, so passing null throws here.
        this.position = position;
        this.detail = tsInventoryDet;
        this.editMode = editMode;
        this.rowIndex = rowIndex;
        Logger.json(GsonHolder.getGson().toJson(tsInventoryDet));
        // Refilling also makes this detail the new originalDetail, the baseline for later change
        // checks.
        fillFields();
        return this;
    }

    public interface ChangeListener {
        /**
         * @param detail    变更后的对象
         * @param position  对应进销存父布局的列表 item 索引
         * @param rowIndex  当前详情布局的第几个
         */
        void onDetailChanged(TsInventoryDet detail, int position, int rowIndex);
    }

    /**
     * On focus gain it clears a zero numeric value so the user can type over it. On focus loss it
     * restores an empty field, compares the field with originalDetail and, if it differs, writes
     * every field into originalDetail and notifies the listener.
     */
    class FocusWatcher implements OnFocusChangeListener {
        private EditText et;

        public FocusWatcher(EditText et) {
            this.et = et;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The id check comes first and short-circuits, so turnNoEdit's free text is never
            // parsed as a number; a numeric field showing 0 or 0.000 becomes empty when focused.
            et.setText(hasFocus && v.getId() != R.id.et_turns_no && new BigDecimal(et.getText().toString()).compareTo(new BigDecimal("0")) == 0 ? "" : et.getText().toString());
            // On focus loss an empty field becomes 0, or stays empty for turnNoEdit, so the
            // parsing below sees a number.
            et.setText((!hasFocus && TextUtils.isEmpty(et.getText().toString())) ? v.getId() == R.id.et_turns_no ? "" : "0" : et.getText().toString());
            et.setSelection(et.getText().toString().length());
            ViewHelper.trimTrailingZeros(et, hasFocus);
            // Becomes true only on focus loss and only when this field differs from
            // originalDetail.
            boolean bl = false;
            switch (v.getId()) {
                case R.id.et_turns_no:
                    bl = !hasFocus && !(TextUtils.isEmpty(originalDetail.getTurnNo()) ? "" : originalDetail.getTurnNo()).equals(et.getText().toString());
                    break;
                case R.id.et_turns_number:
                    bl = !hasFocus && originalDetail.getTurnQty() != Integer.parseInt(et.getText().toString());
                    break;
                case R.id.et_length:
                    // compareTo ignores scale, so 120 against a stored 120.0 raises no callback
                    // while 125 does; a null stored value compares as zero.
                    bl = !hasFocus && (originalDetail.getLength() == null ? BigDecimal.ZERO : originalDetail.getLength()).compareTo(new BigDecimal(et.getText().toString())) != 0;
                    break;
                case R.id.et_width:
                    bl = !hasFocus && (originalDetail.getWidth() == null ? BigDecimal.ZERO : originalDetail.getWidth()).compareTo(new BigDecimal(et.getText().toString())) != 0;
                    break;
                case R.id.et_height:
                    bl = !hasFocus && (originalDetail.getHeight() == null ? BigDecimal.ZERO : originalDetail.getHeight()).compareTo(new BigDecimal(et.getText().toString())) != 0;
                    break;
                case R.id.et_area:
                    bl = !hasFocus && (originalDetail.getArea() == null ? BigDecimal.ZERO : originalDetail.getArea()).compareTo(new BigDecimal(et.getText().toString())) != 0;
                    break;
                case R.id.et_pre_area:
                    bl = !hasFocus && (originalDetail.getPreArea() == null ? BigDecimal.ZERO : originalDetail.getPreArea()).compareTo(new BigDecimal(et.getText().toString())) != 0;
                    break;
                case R.id.et_ded_area:
                    bl = !hasFocus && (originalDetail.getDedArea() == null ? BigDecimal.ZERO : originalDetail.getDedArea()).compareTo(new BigDecimal(et.getText().toString())) != 0;
                    break;
            }
            if (bl) {
                // Not a copy: the stored detail itself is overwritten with all eight field values,
                // so the next comparison uses the new values.
                TsInventoryDet det = originalDetail;
                det.setTurnNo(turnNoEdit.getText().toString());
                // turnQty must hold an integer here, while the other numeric fields are parsed as
                // BigDecimal.
                det.setTurnQty(Integer.parseInt(turnQtyEdit.getText().toString()));
                det.setLength(new BigDecimal(lengthEdit.getText().toString()));
                det.setWidth(new BigDecimal(widthEdit.getText().toString()));
                det.setHeight(new BigDecimal(heightEdit.getText().toString()));
                det.setArea(new BigDecimal(areaEdit.getText().toString()));
                det.setPreArea(new BigDecimal(preAreaEdit.getText().toString()));
                det.setDedArea(new BigDecimal(dedAreaEdit.getText().toString()));
                Logger.json(GsonHolder.getGson().toJson(originalDetail));
                // Reports the updated detail with this layout's position and rowIndex.
                setChangeListener(det);
            }

        }
    }


    /**
     * A non-static inner class, so subclasses in other files pass the enclosing layout through
     * view.super(...); they call super.afterTextChanged first, so trimming runs before any
     * recalculation.
     */
    class DecimalWatcher implements TextWatcher {


        private EditText editText;
        //设置最大的小数位数
        private int maxDecimals;
        /**
         * When false, afterTextChanged returns at once and the field's decimals are not limited.
         */
        private boolean isOpen;


        public DecimalWatcher(EditText editText, int maxDecimals, boolean isOpen) {
            this.editText = editText;
            this.maxDecimals = maxDecimals;
            this.isOpen = isOpen;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isOpen) {
                return;
            }
            trimDecimals(s, editText);
        }


        private void trimDecimals(Editable s, EditText editText) {
            String str = s.toString();
            int dotIndex = str.indexOf(".");  //拿到点所在的位置
            // Read before any change and used to remove the character just typed.
            int selection = editText.getSelectionStart();
            // A leading dot gets a zero prefix, so .5 becomes 0.5; setText then runs this watcher
            // again on the new text.
            if (dotIndex == 0) {                        //当点处于第一个位置的时候补零
                editText.setText("0" + str);
            } else if (dotIndex < 0) {
                return;
            } else if (str.length() - dotIndex - 1 > maxDecimals) {
                s.delete(selection - 1, selection);//删除超出的小数位
            }
        }
    }


}
