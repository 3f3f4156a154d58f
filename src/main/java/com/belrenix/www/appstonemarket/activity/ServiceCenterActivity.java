/*
 * A hub screen whose three cards open the out-of-store, market and personal service screens,
 * passing a type extra to two of them. It also handles a returned QR scan: the code is checked
 * with the server and, if accepted, opened in the print screen. Otherwise a dialog gives the
 * reason.
 */
package com.belrenix.www.appstonemarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.Print.PrintActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.network.StoneApi;

import app.net.http.request.callback.ResultCallback;

public class ServiceCenterActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.layout_outstore)
    CardView layoutOutstore;
    @Bind(R.id.layout_market)
    CardView layoutMarket;
    @Bind(R.id.layout_my)
    CardView layoutMy;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer is handled, and the scanned text is read from the qr_scan_result
        // extra.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            final String scanResult = bundle.getString("qr_scan_result");
            showProgressView("请稍等");
            // The server check decides between the two outcomes, and both of them hide the
            // progress view first.
            StoneApi.getInstance().checkQrCodeExists("12", scanResult, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    dismissProgressView();
                    // The scanned code is passed under qrCode, so the print screen works on the
                    // same code that passed the check.
                    Intent intent = new Intent(ServiceCenterActivity.this, PrintActivity.class);
                    intent.putExtra("qrCode", scanResult);
                    startActivity(intent);
                }

                @Override
                public void onFailure(Object response, int responseCode) {
                    dismissProgressView();
                    // A responseCode of -1 picks the network-error message, and any other failure
                    // code is reported as an invalid QR code. Neither button has an action of its
                    // own.
                    DialogManager.getInstance().showDualActionDialog(
                            ServiceCenterActivity.this,
                            "提示",
                            responseCode == -1 ? "请求异常，请检查网络!" : "无效二维码!",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }
                    );
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // onCreate adds nothing beyond the base class setup.
        super.onCreate(bundle);
    }

    @OnClick({R.id.iv_back, R.id.layout_outstore, R.id.layout_market, R.id.layout_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_outstore:
                startActivity(new Intent(ServiceCenterActivity.this, ServiceOutstoreActivity.class));

                break;
            case R.id.layout_market:
                // The market screen gets type "create" and the personal screen gets type "user";
                // the out-of-store screen gets no extra.
                startActivity(new Intent(ServiceCenterActivity.this, ServiceMarketActivity.class).putExtra("type", "create"));

                break;
            case R.id.layout_my:
                startActivity(new Intent(ServiceCenterActivity.this, ServiceMyActivity.class).putExtra("type", "user"));
                break;
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_service_center;
    }
}
