/*
 * A selectable row that inflates layout_sale_complaint_item into itself and shows a title from the
 * SaleComplaintLayout styleable. A check icon is visible only while the row is checked. The
 * starting checked state comes from XML attributes; setmIsSel changes it later and keeps the icon
 * in step.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;

public class SaleComplaintLayout extends LinearLayout implements View.OnClickListener {

    private String title;
    private boolean checked;


    private TextView priceView;
    private ImageView selectIcon;

    public SaleComplaintLayout(Context context) {
        this(context, null);
    }

    public SaleComplaintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaleComplaintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Values are read by position in the styleable array: index 1 is the title text and index
        // 0 the checked flag, which defaults to false when absent.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SaleComplaintLayout, defStyle, 0);
        title = a.getString(1);
        checked = a.getBoolean(0, false);
        // Must run after the attributes are read, because initView writes title and checked into
        // the views.
        initView();
    }

    private void initView() {
        // Inflated with no parent, so addView supplies MATCH_PARENT params itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sale_complaint_item, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        selectIcon = view.findViewById(R.id.btn_dg);
        priceView = view.findViewById(R.id.tv_price_un_right);
        priceView.setText(title);
        selectIcon.setVisibility(checked ? VISIBLE : GONE);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置选中状态
     */
    public void setmIsSel(boolean mIsSel) {
        this.checked = mIsSel;
        // false uses GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
        selectIcon.setVisibility(checked ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
