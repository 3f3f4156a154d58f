/*
 * Feeds brand logos to a RecyclerView as a list that appears endless. getItemCount reports
 * Integer.MAX_VALUE for any non-empty list, and onBindViewHolder maps each position back onto the
 * data with modulo. setData only swaps the list reference and does not notify the adapter, so a
 * refresh is left to the caller. Each bind sizes the logo view, loads the image through GlideUtils
 * and attaches a click handler that forwards to the optional listener.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.horizontalScrollView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.appstonemarket.model.BrandEnterprise;
import com.belrenix.www.utils.ScreenUtils;

import java.util.List;

/**
 * 品牌企业列表Adapter
 */
public class BrandAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private List<BrandEnterprise> brands;
    private OnBrandClickListener brandClickListener;

    public BrandAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BrandEnterprise> brands) {
        this.brands = brands;
    }

    public void setOnBrandClickListener(OnBrandClickListener brandClickListener) {
        this.brandClickListener = brandClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_brand_enterprise, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Positions beyond the data wrap with modulo, so the list appears endless; a null or empty
        // list reports no items, so nothing is bound.
        final BrandEnterprise brand = brands.get(position % brands.size());
        ImageView ivBrandEnterprise = (ImageView) holder.getView(R.id.iv_brand_enterprise);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ivBrandEnterprise.getLayoutParams();
        // Two logos fit across the screen less 81 dp: on a 1080-pixel screen where 81 dp is 243
        // pixels, the width is (1080 - 243) / 2 = 418 and the height is 418 * 4 / 5 = 334 by
        // integer division.
        params1.width = (ScreenUtils.getScreenWidth(context) - ToolBarCreator.dip2px(context, 81f)) / 2;
        params1.height = params1.width * 4 / 5;
        ivBrandEnterprise.setLayoutParams(params1);
        com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader.loadCenterCropImage(context, brand.getLogo(), ivBrandEnterprise);
        ivBrandEnterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != brandClickListener) {
                    // position is the raw adapter position, which can be far larger than the data
                    // size; the data index is position % brands.size().
                    brandClickListener.onBrandClick(brand, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return brands == null || brands.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    /**
     * item onclick
     */
    public interface OnBrandClickListener {
        void onBrandClick(BrandEnterprise Content, int position);
    }
}
