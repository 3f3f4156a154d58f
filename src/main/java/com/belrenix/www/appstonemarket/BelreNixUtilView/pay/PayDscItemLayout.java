/*
 * A payment-detail row that reads two strings from its PayDscItemLayout styleable attributes and
 * shows them in two TextViews inflated from a layout. The strings are read in the constructor
 * before initViews runs, and no setter exists, so the text is fixed once the view is built.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.pay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrenix.www.appstonemarket.R;

public class PayDscItemLayout extends LinearLayout {

    private String feeType;
    private String feeMoney;

    public PayDscItemLayout(Context context) {
        this(context, null);
    }

    public PayDscItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayDscItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.PayDscItemLayout,
                defStyleAttr, 0);

        // Index 1 of the styleable array becomes the fee-type text and index 0 the fee-money text.
        feeType = array.getString(1);
        feeMoney = array.getString(0);

        initViews();
    }

    private void initViews() {
        // The layout is inflated with no parent, so its root's own layout params are not applied;
        // the MATCH_PARENT params passed to addView size it instead.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pay_dsc_item, null);
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView typeView = (TextView) rootView.findViewById(R.id.tv_fee_type);
        TextView moneyView = (TextView) rootView.findViewById(R.id.tv_fee_money);
        typeView.setText(feeType);
        moneyView.setText(feeMoney);

    }
}
