/*
 * Controls the header of a material detail form, which holds a name, a price, an original price, a
 * volume or area, a weight, a unit and an add-picture entry. The constructor binds the views from
 * the given root and puts two-decimal watchers on both price inputs. It then switches the labels
 * and the weight and unit rows between an m³ layout when isPeitao is true and an m² layout
 * otherwise. Clicks on the album and unit rows go to a HeaderListener supplied through setListener
 * and are ignored until one is set, while focus changes on the price inputs blank a zero value
 * during editing and restore zero when the field is left empty.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.util.DecimalLimitWatcher;
import com.belrenix.www.appstonemarket.util.ViewHelper;

import java.math.BigDecimal;

public class TsMtlDtlsHeaderView {
    @Bind(R.id.et_mtl_name)
    EditText mEtMtlName;
    @Bind(R.id.et_price)
    EditText mEtPrice;
    @Bind(R.id.et_ori_price)
    EditText mEtOriPrice;
    @Bind(R.id.et_volume_area)
    TextView mEtVolumeArea;
    @Bind(R.id.tv_add_pic)
    TextView mTvAddPic;
    @Bind(R.id.tv_label_price)
    TextView mTvLabelPrice;
    @Bind(R.id.tv_label_ori_price)
    TextView mTvLabelOriPrice;
    @Bind(R.id.tv_label_volume_area)
    TextView mTvLabelVolumeArea;
    @Bind(R.id.ll_weight)
    LinearLayout mLLWeight;
    @Bind(R.id.line_under_weight)
    View mLineUnderWeight;
    @Bind(R.id.et_weight)
    TextView mEtWeight;
    @Bind(R.id.ll_unit)
    LinearLayout mLLUnit;
    @Bind(R.id.line_under_unit)
    View mLineUnderUnit;
    @Bind(R.id.tv_unit)
    TextView mTvUnit;
    @Bind(R.id.iv_pull_down)
    ImageView mIvPullDown;

    private HeaderListener listener;

    public TsMtlDtlsHeaderView(View view, boolean isPeitao) {
        // Binding must come first, because every line below reads the bound fields and they are
        // null until bind runs.
        ButterKnife.bind(this, view);

        // Each watcher is given its own EditText and the value 2, so both price inputs follow the
        // same decimal rule.
        mEtPrice.addTextChangedListener(new DecimalLimitWatcher(mEtPrice, 2));
        mEtOriPrice.addTextChangedListener(new DecimalLimitWatcher(mEtOriPrice, 2));
        // True selects the per-m³ labels and shows the weight and unit rows with their divider
        // lines, and false uses the per-m² labels and hides those rows with GONE so they take no
        // space.
        if (isPeitao) {
            mTvLabelPrice.setText("价格/m³");
            mTvLabelOriPrice.setText("原价/m³");
            mTvLabelVolumeArea.setText("总体积(m³)");

            mLLWeight.setVisibility(View.VISIBLE);
            mLineUnderWeight.setVisibility(View.VISIBLE);

            mLLUnit.setVisibility(View.VISIBLE);
            mLineUnderUnit.setVisibility(View.VISIBLE);
            mTvUnit.setText("立方米");
        } else {
            mTvLabelPrice.setText("价格/m²");
            mTvLabelOriPrice.setText("原价/m²");
            mTvLabelVolumeArea.setText("总面积(m²)");

            mLLWeight.setVisibility(View.GONE);
            mLineUnderWeight.setVisibility(View.GONE);

            mLLUnit.setVisibility(View.GONE);
            mLineUnderUnit.setVisibility(View.GONE);
            mTvUnit.setText("立方米");
        }

    }

    /**
     * Clicks do nothing until the owner calls this, and passing null turns click handling off
     * again.
     */
    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }


    @OnClick({R.id.ll_add_album, R.id.ll_unit})
    public void onClick(View view) {
        // Without a listener the click is dropped instead of causing a null dereference.
        if(listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_add_album:
                listener.onAddAlbumClick();
                break;
            case R.id.ll_unit:
                listener.onUnitClick();
                break;
        }
    }


    // Clears a zero value on focus and puts "0" back into an empty field when focus is lost
    @OnFocusChange({R.id.et_ori_price, R.id.et_price})
    public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = ((EditText) view);
        // This first pass runs when focus is gained: a value that BigDecimal compares equal to
        // zero, such as "0" or "0.00", becomes empty so typing starts fresh, and any other text is
        // written back unchanged.
        editText.setText(hasFocus && new BigDecimal(editText.getText().toString()).compareTo(new BigDecimal("0")) == 0 ? "" : editText.getText().toString());
        // This second pass reads the text the first pass wrote: when focus is lost an empty field
        // becomes "0", so a price cleared and then left shows 0.
        editText.setText(hasFocus || !TextUtils.isEmpty(editText.getText().toString()) ? editText.getText().toString() : "0");
        // The trim runs only after both passes and receives the current focus state.
        ViewHelper.trimTrailingZeros(editText, hasFocus);
    }
    /**
     * When the text starts with a point, 0 is put in front, so ".5" becomes "0.5". Text without a
     * point is left alone. When more than decimals digits follow the point, the character just
     * before the cursor is removed: with decimals 2, "1.234" has 5-1-1 = 3 > 2, so a cursor at the
     * end deletes the 4.
     */
    private void limitDecimals(Editable s, EditText editText, int decimals) {
        String  editable = s.toString();
        int pointPos = editable.indexOf(".");
        int selectionBegin = editText.getSelectionStart();
        if (pointPos == 0) {
            editText.setText("0" + editable);
        }else if (pointPos < 0 ) {
            return;
        }else if ((editable.length() - pointPos - 1) > decimals) {
            s.delete(selectionBegin - 1, selectionBegin);
            return;
        }

    }
    /**
     * The owner implements these callbacks, one for each clickable row.
     */
    interface HeaderListener {
        void onAddAlbumClick ();
        void onUnitClick ();
    }
}
