/*
 * A plain holder, not a View, for a product detail header. Its constructor binds the given header
 * view's children with ButterKnife. Clicks on back, share and the two media tabs are passed to a
 * HeaderListener. The tab clicks also switch between the video player and the picture pager.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.belrenix.www.appstonemarket.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TsDtlsHeaderView {
    @Bind(R.id.btn_video)
    LinearLayout mBtnVideo;
    @Bind(R.id.btn_pic)
    TextView mBtnPic;
    @Bind(R.id.tv_video)
    TextView mTvVideo;
    @Bind(R.id.video_view)
    JCVideoPlayerStandard videoView;
    @Bind(R.id.pic_view)
    RollPagerView mPicView;
    @Bind(R.id.ic_video)
    ImageView mIcVideo;
    @Bind(R.id.rl_video)
    RelativeLayout mRLVideo;
    @Bind(R.id.ll_tab)
    LinearLayout mLLTab;
    @Bind(R.id.iv_stock_type)
    ImageView mIvStockType;
    @Bind(R.id.tv_stone_name)
    TextView mTvStoneName;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tv_ori_price)
    TextView mTvOriPrice;
    @Bind(R.id.tv_inventory)
    TextView mTvInventory;

    /**
     * Null until setListener is called; while null, onClick ignores every click, including the
     * video and picture visibility switches.
     */
    private HeaderListener listener;

    public TsDtlsHeaderView(View headerView) {
        // Binding must run first, because mTvOriPrice is null until ButterKnife fills it.
        ButterKnife.bind(this, headerView);
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing, so
        // the original price is drawn crossed out.
        mTvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.iv_back, R.id.btn_video, R.id.btn_pic, R.id.iv_share})
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                listener.onBack();
                break;
            case R.id.btn_video:
                // The listener is told first, then the player is shown and the picture pager
                // hidden.
                listener.onVideoTabSelected();
                videoView.setVisibility(View.VISIBLE);
                mPicView.setVisibility(View.GONE);
                break;
            case R.id.btn_pic:
                listener.onPicTabSelected();
                mPicView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                // Besides hiding the player, this stops its progress timer while the picture pager
                // is in front.
                videoView.cancelProgressTimer();
                break;
            case R.id.iv_share:
                listener.onShare();
                break;
        }
    }

    /**
     * Callbacks for the header's four clickable views; package-private, so only classes in this
     * package can implement it.
     */
    interface HeaderListener {
        void onVideoTabSelected();

        void onPicTabSelected();

        void onBack();

        void onShare();
    }
}
