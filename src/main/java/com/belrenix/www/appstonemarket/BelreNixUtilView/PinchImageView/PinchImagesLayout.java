/*
 * One viewer page holding two stacked image views, a thumbnail and an original, with only one
 * visible at a time. setImgUrl takes a url array read as index 0 for the thumbnail and 1 for the
 * original, and resets the page to the thumbnail. The change button toggles showingOriginal and
 * loads the other image. Taps on either image go to the listener given through setOnClickListener.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrenix.www.appstonemarket.R;

import com.orhanobut.logger.Logger;

public class PinchImagesLayout extends RelativeLayout {
    private PinchImageView thumbnailView;
    private PinchImageView originalView;
    private TextView changeOriginalButton;
    private String[] imageUrls;
    private boolean showingOriginal = false; //是否显示原图
    private View.OnClickListener clickListener;
    private Context context;
    private boolean showChangeButton;
    /**
     * Only this constructor sets showChangeButton, before initView reads it; the XML constructors
     * leave it false, so their change button is hidden.
     */
    public PinchImagesLayout(Context context,boolean showChangeButton) {
        super(context);
        this.context = context;
        this.showChangeButton = showChangeButton;
        initView();
    }
    public PinchImagesLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PinchImagesLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    /**
     * Loads urls[1] into the original view on every switch, showing the error drawable if the load
     * fails; with null urls only visibility and button color change.
     */
    private void setOriginal(String[] urls){
        changeOriginalButton.setTextColor(getResources().getColor(R.color.color_999999));
        thumbnailView.setVisibility(GONE);
        originalView.setVisibility(VISIBLE);
        if(urls!=null) {
            Glide.with(context).load(urls[1]).apply(new RequestOptions().error(R.drawable.img_load_failed1)).into(originalView);
        }
    }

    /**
     * Called from initView while imageUrls is still null, so that first call only sets visibility.
     */
    private void setThumbnail(String[] urls) {
        changeOriginalButton.setTextColor(getResources().getColor(R.color.white));
        thumbnailView.setVisibility(VISIBLE);
        originalView.setVisibility(GONE);
        if(urls!=null) {
            Logger.e(urls[0]+"\n"+urls[1]);
            Glide.with(context).load(urls[0]).apply(new RequestOptions().error(R.drawable.img_load_failed1)).into(thumbnailView);
        }
    }

    public void setImgUrl(String[] urls) {
        this.imageUrls = urls;
        // Resetting the flag keeps the toggle in step with the thumbnail now shown, which matters
        // when the adapter reuses this layout.
        showingOriginal = false;
        setThumbnail(imageUrls);
    }
    /**
     * Stores the listener instead of registering it on the layout, so only taps on the two image
     * views reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }
    private void initView() {
        // Inflating with a null root drops the inflated view's own layout params, so MATCH_PARENT
        // params are given when adding it.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pinch_img, null);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        thumbnailView = (PinchImageView) contentView.findViewById(R.id.img_thumbnail);
        originalView = (PinchImageView) contentView.findViewById(R.id.img_original);
        changeOriginalButton = (TextView) contentView.findViewById(R.id.btn_change_original);
        setThumbnail(imageUrls);
        changeOriginalButton.setVisibility(showChangeButton?View.VISIBLE:View.GONE);
        changeOriginalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(showingOriginal) {
                    showingOriginal = false;
                    setThumbnail(imageUrls);
                } else {
                    showingOriginal = true;
                    setOriginal(imageUrls);
                }
            }
        });
        thumbnailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null) {
                    clickListener.onClick(v);
                }
            }
        });
        originalView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null) {
                    clickListener.onClick(v);
                }
            }
        });
    }
}
