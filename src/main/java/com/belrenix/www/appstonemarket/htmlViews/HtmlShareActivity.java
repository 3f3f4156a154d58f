package com.belrenix.www.appstonemarket.htmlViews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.utils.TitleBarStyle;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * A web window (extra "params": HtmlShareWindowParams) whose right title icon shares the page to WeChat.
 */
public class HtmlShareActivity extends HtmlParentActivity {
    private View mTitleBar;
    private HtmlShareWindowParams windowParams;

    @Override
    public View getTitleBar() {
        return mTitleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        mTitleBar = findViewById(R.id.title_bar);
        windowParams = getIntent().getParcelableExtra("params");

        TitleBarStyle style = new TitleBarStyle();
        style.title = windowParams.title;
        ToolBarCreator.createTitleBar(this, mTitleBar, style, new RightImgClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        }, this);

        mWebFragment = new WebFragment();
        mWebFragment.setUrl(windowParams.url);
        mWebFragment.setRefreshable(refreshable);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mWebFragment).commit();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayour() {
        return mWebFragment.getRefreshLayout();
    }

    private void share() {
        HtmlShareWindowParams.ShareParams p = windowParams.param;
        if (p == null) {
            p = new HtmlShareWindowParams.ShareParams();
        }
        UMImage thumb = TextUtils.isEmpty(p.shareImageUrl) ? new UMImage(this, R.mipmap.icon) : new UMImage(this, p.shareImageUrl);
        UMWeb web = new UMWeb(TextUtils.isEmpty(p.shareTargetUrl) ? windowParams.url : p.shareTargetUrl);
        web.setTitle(TextUtils.isEmpty(p.shareTitle) ? windowParams.title : p.shareTitle);
        web.setThumb(thumb);
        web.setDescription(p.shareSummary);
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        makeToast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .open();
    }
}
