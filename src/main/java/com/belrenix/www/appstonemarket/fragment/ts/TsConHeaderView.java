/*
 * Holds the header views of a layout and turns taps on three discount containers into one
 * callback. The constructor binds the fields through ButterKnife, which also attaches the click
 * handler. A listener set through setDiscountClickListener then receives onDiscountClick for any
 * of those taps.
 */
package com.belrenix.www.appstonemarket.fragment.ts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.sale.TsDiscountLayout;
import com.belrenix.www.appstonemarket.BelreNixUtilView.text.VerticalTextView;

public class TsConHeaderView {

    /**
     * The callback takes no arguments, so a receiver cannot tell which of the three containers was
     * tapped.
     */
    interface DiscountClickListener {
        void onDiscountClick();
    }

    @Bind(R.id.view_banner)
    RollPagerView mViewBanner;
    @Bind(R.id.ll_ts_con_header)
    LinearLayout mLLTsConHeader;
    @Bind(R.id.iv_first_img)
    ImageView mIvFirstImg;
    @Bind(R.id.ll_discount_1)
    TsDiscountLayout mLLDiscount1;
    @Bind(R.id.ll_discount_2)
    TsDiscountLayout mLLDiscount2;
    @Bind(R.id.ll_discount_3)
    TsDiscountLayout mLLDiscount3;
    @Bind(R.id.ll_discount_4)
    TsDiscountLayout mLLDiscount4;
    @Bind(R.id.tv_jing)
    TextView mTVJing;
    @Bind(R.id.tv_qing)
    TextView mTVQing;
    @Bind(R.id.tv_qi)
    TextView mTVQi;
    @Bind(R.id.tv_dai)
    TextView mTVDai;
    @Bind(R.id.tv_auto_scroll)
    VerticalTextView mTvAutoScroll;
    @Bind(R.id.vf_latest)
    ViewFlipper mVfLatest;

    private DiscountClickListener discountListener;

    /**
     * view must contain every id the binder requires, or construction fails.
     */
    public TsConHeaderView(View view){
        ButterKnife.bind(this, view);
    }

    public void setDiscountClickListener(DiscountClickListener listener){
        this.discountListener = listener;
    }

    @OnClick({R.id.ll_sale_discount, R.id.ll_sale_discount_1, R.id.ll_sale_discount_2})
    public void OnClick(View view){
        // Taps before a listener is set, or after null is set, are dropped without any effect.
        if (discountListener == null)
            return;

        // Each of the three ids leads to the same callback, so adding a new id here and to the
        // annotation is enough to route it.
        switch (view.getId()){
            case R.id.ll_sale_discount:
            case R.id.ll_sale_discount_1:
            case R.id.ll_sale_discount_2:
                discountListener.onDiscountClick();
                break;
            default:
                break;
        }
    }
}
