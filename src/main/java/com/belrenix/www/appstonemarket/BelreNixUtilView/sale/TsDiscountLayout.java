/*
 * A discount card that inflates layout_sale_discount into itself and fills it from a TsInventory
 * item. It shows an image loaded through ImageLoader without cache, a stock-type icon, the
 * discount, the stone name, the price and a struck-through original price. Every constructor binds
 * the child views once. setViewData can be called again for new data and returns at once for null.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.sale;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;

public class TsDiscountLayout extends LinearLayout implements View.OnClickListener {

    private ImageView image;
    private TextView discountText;
    private ImageView stockTypeIcon;
    private TextView stoneNameText;
    private TextView priceText;
    private TextView oriPriceText;

    public TsDiscountLayout(Context context) {
        super(context);
        initView();
    }

    public TsDiscountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TsDiscountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflated with no parent, so addView supplies MATCH_PARENT params itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sale_discount, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bindViews(view);
    }

    private void bindViews(View view) {
        image = view.findViewById(R.id.iv_img);
        discountText = view.findViewById(R.id.tv_discount);
        stockTypeIcon = view.findViewById(R.id.iv_stock_type);
        stoneNameText = view.findViewById(R.id.tv_stone_name);
        priceText = view.findViewById(R.id.tv_price);
        oriPriceText = view.findViewById(R.id.tv_ori_price);
        // setFlags replaces all of the paint's flags with these two, so any other flag it had is
        // cleared.
        oriPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void setViewData(TsInventory data) {
        if (data == null) {
            return;
        }
        ImageLoader.loadCroppedImageNoCache(getContext(), data.getImageUrl(), image);
        // Only the exact string "huangliao" picks ic_sale_bl; any other stock type shows
        // ic_sale_sl. equals is called on getStockType(), so a null stock type throws here.
        stockTypeIcon.setImageDrawable(getResources().getDrawable(data.getStockType().equals("huangliao") ? R.drawable.ic_sale_bl : R.drawable.ic_sale_sl));

        // The discount value is passed as the format argument of string_sale_discount.
        discountText.setText(getResources().getString(R.string.string_sale_discount, data.getDiscount()));
        stoneNameText.setText(data.getStoneName());
        // Plain String.valueOf output, with no currency or decimal formatting applied here.
        priceText.setText(String.valueOf(data.getPrice()));
        // The original price is turned into text first and then placed into the
        // string_sale_ori_price format.
        oriPriceText.setText(getResources().getString(R.string.string_sale_ori_price, String.valueOf(data.getOriginalPrice())));
    }
}
