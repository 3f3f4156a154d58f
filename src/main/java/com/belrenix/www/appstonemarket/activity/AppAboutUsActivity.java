/*
 * Shows the app's about screen. After the base activity is set up, the version label gets a fixed
 * text. onViewClicked is the one handler for all four clickable views: it either goes back or
 * opens HtmlBasicActivity with a page address and a title bar description for the user agreement,
 * the privacy policy or the ICP filing lookup.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;

public class AppAboutUsActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.current_version)
    TextView mCurrentVersion;

    @Override
    public int getContentViewID() {
        return R.layout.activity_app_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mCurrentVersion is assigned only by the view binder, so the views must be bound by the
        // time super.onCreate returns or this line throws a NullPointerException.
        mCurrentVersion.setText("3.6.9");
    }

    @OnClick({R.id.iv_back, R.id.tv_icp, R.id.tv_privacy_policy, R.id.tv_user_protocol})
    public void onViewClicked(final View view) {
        // intent stays null in the back case, which leaves through onBackPressed without starting
        // anything.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_user_protocol:
                intent = new Intent(AppAboutUsActivity.this, HtmlBasicActivity.class);
                intent.putExtra("content_url", "https://www.app-host.example/docs/UserAgreement.jsp");
                // Only the title argument is set ("User Agreement" here) and the other five are
                // null. Each page case sends the same two extra keys and changes only the address
                // and the title text.
                intent.putExtra("title_style_compat", new TitleBarStyleCompat("用户协议", null, null, null, null,null));
                startActivity(intent);
                break;
            case R.id.tv_privacy_policy:
                intent = new Intent(AppAboutUsActivity.this, HtmlBasicActivity.class);
                intent.putExtra("content_url", "https://www.app-host.example/docs/agreement.jsp");
                intent.putExtra("title_style_compat", new TitleBarStyleCompat("隐私政策", null, null, null, null,null));
                startActivity(intent);
                break;
            case R.id.tv_icp:
                intent = new Intent(AppAboutUsActivity.this, HtmlBasicActivity.class);
                intent.putExtra("content_url", "https://beian.miit.gov.cn/#/home");
                intent.putExtra("title_style_compat", new TitleBarStyleCompat("ICP/IP地址/域名信息备案管理系统", null, null, null, null,null));
                startActivity(intent);
                break;
        }
    }
}
