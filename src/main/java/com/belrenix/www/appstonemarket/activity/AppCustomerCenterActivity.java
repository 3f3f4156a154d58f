/*
 * Runs the customer center menu. On creation it shows the current total cache size. onViewClicked
 * is the single handler for seven views and branches on the clicked id: it goes back, opens the
 * feedback, about, account security or law file screens, opens the dialer with the service number,
 * or asks before clearing the cache. The clear path uses the same CacheManager as onCreate, so
 * after a successful clear the label is worked out again from the same source.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.activity.law.LawFileActivity;
import com.belrenix.www.appstonemarket.activity.person.AccountSecurityActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.CacheManager;

public class AppCustomerCenterActivity extends BaseActivity {

    @Bind(R.id.layout_suggestion)
    RelativeLayout layoutSuggestion;
    @Bind(R.id.layout_about_us)
    RelativeLayout layoutAboutUs;
    @Bind(R.id.layout_customer_service)
    RelativeLayout layoutCustomerService;
    @Bind(R.id.tv_cache)
    TextView mTVCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label is set here and is otherwise updated only in the confirm handler of the
        // clear-cache dialog.
        mTVCache.setText(CacheManager.getInstance().getTotalCacheSize());
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_app_customer_center;
    }

    /**
     * Every id in this list is also wired in the view binder and handled by a case below. A new
     * clickable row needs all three, or its click is ignored.
     */
    @OnClick({R.id.iv_back,R.id.layout_about_us, R.id.layout_account_security, R.id.layout_clear_cache, R.id.layout_suggestion, R.id.layout_law_file, R.id.layout_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_suggestion:
                startActivity(new Intent(AppCustomerCenterActivity.this, com.belrenix.www.appstonemarket.activity.person.HaiXiFeedbackActivity.class));
                break;
            case R.id.layout_about_us:
                startActivity(new Intent(AppCustomerCenterActivity.this, AppAboutUsActivity.class));
                break;
            case R.id.layout_account_security:
                startActivity(new Intent(AppCustomerCenterActivity.this, AccountSecurityActivity.class));
                break;
            case R.id.layout_law_file:
                startActivity(new Intent(AppCustomerCenterActivity.this, LawFileActivity.class));
                break;
            case R.id.layout_customer_service:
                // ACTION_DIAL opens the dialer with the number filled in but places no call, so no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-000-000"));
                // setFlags replaces any flags already on the intent rather than adding to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.layout_clear_cache:
                // The dialog asks "Clear the cache?" under the title "Notice". The first listener
                // does nothing and all the work is in the second.
                DialogManager.getInstance().showDualActionDialog(this, "提示", "是否确定清除缓存？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // cancel: nothing to do
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When clearAllCache reports failure, nothing is shown and the label keeps
                        // its old size. On success the toast says the cache was cleared and the
                        // size is read again.
                        if (CacheManager.getInstance().clearAllCache()) {
                            toast("清除缓存完成");
                            mTVCache.setText(CacheManager.getInstance().getTotalCacheSize());
                        }
                    }
                });
                break;
        }
    }
}
