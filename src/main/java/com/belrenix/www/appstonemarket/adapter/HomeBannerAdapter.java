/*
 * Feeds the looping banner with advert images. adverts supplies the real pages, and each page is
 * an ImageView loaded center-cropped from the advert's image address. setAdvertises and setHeaders
 * both swap in new data and rebuild the pages through the base notifyDataSetChanged. Headers are
 * kept in the adapter's own copied list, and setupIndicators is the only code that reads them.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.AderviseModel;
import com.belrenix.www.appstonemarket.model.HomePageModel;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends BannerPagerAdapter {
    private int lastIndex;
    private final ViewGroup indicatorContainer;
    private Context context;

    private final List<HomePageModel.HomePageHeaderModel> headers;
    private boolean enabled;
    private List<AderviseModel> adverts;

    public HomeBannerAdapter(ViewPager pager, ViewGroup indicatorContainer,Context context,boolean enabled) {
        super(pager);
        this.indicatorContainer = indicatorContainer;
        headers = new ArrayList<>();
        adverts = new ArrayList<>();
        this.context = context;
        this.enabled = enabled;
    }

    /**
     * Rebuilds the dot row only when its child count differs from the header count and there is
     * more than one header. The number of dots it makes is getRealCount, the advert count.
     */
    private void setupIndicators() {
        if (indicatorContainer.getChildCount() != headers.size()) {
            if (headers.size() > 1) {
                indicatorContainer.removeAllViews();
                Resources resources = indicatorContainer.getResources();
                int size = resources.getDimensionPixelOffset(R.dimen.indicator_size);
                int padding = resources.getDimensionPixelOffset(R.dimen.indicator_margin);

                for (int i = 0; i < getRealCount(); i++) {

                    ImageView imageView = new ImageView(indicatorContainer.getContext());
                    // An image alpha of 180 out of 255 keeps each dot partly transparent.
                    imageView.setAlpha(180);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    // A left margin only, so each dot sits indicator_margin after the one before
                    // it, and the first dot is inset by the same amount.
                    params.setMargins(padding, 0, 0, 0);
                    params.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(params);
                    imageView.setImageDrawable(resources.getDrawable(R.drawable.selector_indicator));
                    indicatorContainer.addView(imageView);
                }
            }
        }
    }

    public void setAdvertises(List<AderviseModel> adverts) {
        // Keeps the caller's list itself, so later changes to that list show up on the next
        // rebuild.
        this.adverts = adverts;
        notifyDataSetChanged();
    }

    public void setHeaders(List<HomePageModel.HomePageHeaderModel> headers) {
        // Copies the elements into the adapter's own list, so the caller can change its list
        // afterwards without affecting the banner.
        this.headers.clear();
        this.headers.addAll(headers);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // The base class calls this only with real indices, from 0 to getRealCount()-1.
        return adverts.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getRealCount() {
        return adverts.size();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup container) {

        // When called from BannerPagerAdapter this is always null, so each slot gets its own
        // ImageView.
        if (convertView == null) {
            convertView = new ImageView(container.getContext());
            ((ImageView)convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        String result = adverts.get(position).getImg();
        Logger.d(result);
        ImageLoader.loadCenterCropImage(context,result,((ImageView)convertView));
        return convertView;
    }

    @Override
    public void onItemSelected(int position) {
    }
}
