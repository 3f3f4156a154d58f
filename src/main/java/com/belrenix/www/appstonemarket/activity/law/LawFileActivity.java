/*
 * Shows a legal-documents screen with a back button and two rows. Each row opens HtmlBasicActivity
 * with a page address under "content_url" and a TitleBarStyleCompat under "title_style_compat"
 * that carries the row's title. initTitle writes to the view that initView looks up, so initView
 * has to run first.
 */
package com.belrenix.www.appstonemarket.activity.law;

import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;

/**
 * 法律文件
 */
public class LawFileActivity extends PerPlateBaseActivity {

    /**
     * Set in initView and written in initTitle, so it stays null until initView has run.
     */
    private TextView titleView;

    @Override
    public int getContentViewID() {
        return R.layout.activity_law_file;
    }

    @Override
    protected boolean useEventBus() {
        // Returns false; this class has no event-bus subscriber methods.
        return false;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
    }

    @Override
    protected void initTitle() {
        titleView.setText("法律文件");
    }

    @Override
    protected void setListener() {

        //返回
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //隐私政策
        findViewById(R.id.layout_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy page. Only the title argument of TitleBarStyleCompat is
                // non-null; the other five are null.
                startActivity(new Intent(LawFileActivity.this, HtmlBasicActivity.class)
                        .putExtra("content_url", "https://www.app-portal.example/site/agreement.jsp")
                        .putExtra("title_style_compat", new TitleBarStyleCompat("隐私政策", null, null, null, null, null)));
            }
        });

        //用户协议
        findViewById(R.id.layout_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the privacy policy row, with the user agreement page and title.
                startActivity(new Intent(LawFileActivity.this, HtmlBasicActivity.class)
                        .putExtra("content_url", "https://www.app-portal.example/site/UserAgreement.jsp")
                        .putExtra("title_style_compat", new TitleBarStyleCompat("用户协议", null, null, null, null, null)));
            }
        });

    }

    /**
     * Left empty: this screen loads no data and reads no intent extras.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void readIntentExtras() {
    }
}
