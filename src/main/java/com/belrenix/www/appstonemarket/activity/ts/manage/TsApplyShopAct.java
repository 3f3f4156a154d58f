/*
 * Screen where a user applies to open a shop. It loads the current application from the server,
 * fills the logo, name, phone and address inputs from it, and locks them while the application is
 * pending or has failed. Submitting validates the inputs, uploads the chosen logo, then posts the
 * name, phone and address; the reply replaces applyInfo and the status view is refreshed.
 * applyInfo is the state shared by initView, refreshStatusView and canEdit, and logoPath is filled
 * only by the image picker result.
 */
package com.belrenix.www.appstonemarket.activity.ts.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.utils.PreferenceUtils;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import me.weyye.hipermission.PermissionCallback;

/*
* TaoShi 申请开店页面
* */
public class TsApplyShopAct extends PerPlateBaseActivity {

    // Info  ===========================================================================================================
    private String logoPath = null;
    /**
     * Starts as an empty TsUser and is replaced by the parsed server reply in loadApplyInfo and
     * sendApplyInfo. The readers check it for null before use.
     */
    private TsUser applyInfo = new TsUser();

    // Butter  =========================================================================================================
    @Bind(R.id.tv_title)
    TextView mTvTitle;


    /**
     * Submits the application like mBtnApply and goes through the same canEdit check in onClick.
     */
    @Bind(R.id.btn_top_right)
    TextView mBtnRight;
    @Bind(R.id.iv_logo)
    ImageView mIvLogo;
    @Bind(R.id.tv_shop_name)
    EditText mETShopName;

    @Bind(R.id.tv_phone)
    EditText mETPhone;
    @Bind(R.id.tv_shop_address)
    EditText mETAddress;
    @Bind(R.id.tv_status_text)
    TextView mTvStatusText;
    /**
     * Hidden by initView when the loaded status is 0 or 3.
     */
    @Bind(R.id.btn_apply)
    TextView mBtnApply;


    @Override
    protected void initTitle() {
        mTvTitle.setText("申请店铺");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The form is filled only when this request answers, through the initView call in its
        // success callback.
        loadApplyInfo();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_ts_apply_shop;
    }

    // Method   ========================================================================================================

    private String normalizeText(String t) {
        // Maps null and a lone "-" to empty so the inputs show nothing for them. For example, "-"
        // gives "", while "Main St" is returned unchanged.
        if (t == null) {
            return "";
        }
        if (t.equals("-")) {
            return "";
        }
        return t;
    }

    private void submitApply() {
        // Checks run in the order logo, name, phone, address and stop at the first failure with a
        // toast. logoPath is set only by onActivityResult, so a logo must be picked on this screen
        // even when the server already holds one.
        if (logoPath == null) {
            toast("请先上传店铺logo");
            return;
        }
        if (isTextEmpty(mETShopName)) {
            toast("店铺名称不能为空");
            return;
        }
        if (isTextEmpty(mETPhone)) {
            toast("店铺电话不能为空");
            return;
        }
        if (isTextEmpty(mETAddress)) {
            toast("店铺地址不能为空");
            return;
        }
        showProgressView("上传中...");
        // The logo upload runs first; the apply request is sent only after it succeeds.
        StoneApi.getInstance().uploadFileWithForm("http://shop-api.example:8099/app/taoshi/setLogo.do", logoPath, "", new DownloadResultCallback() {
            @Override public void onResponse(String response) {
                // The progress view stays until the apply request below completes.
                toast("上传成功");
                sendApplyInfo();
            }

            // On upload failure the progress view is closed here and no apply request is sent.
            @Override public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                toast("网络异常，请检查网络");
            }
        });
    }

    private void sendApplyInfo() {
        // A fresh TsUser carries only the three input texts. The loaded applyInfo is not reused,
        // and the logo travels only in the separate upload.
        TsUser info = new TsUser();
        info.setShopName(mETShopName.getText().toString());
        info.setPhone(mETPhone.getText().toString());
        info.setAddress(mETAddress.getText().toString());
        StoneApi.getInstance().addPwmsTsUser(info, new ResultCallback() {
            // Closes the progress view left open since submitApply, then passes the message and
            // status code to handleRequestError.
            @Override public void onFailure(Object error, int statusCode) {
                dismissProgressView();
                String msg = error.toString();
                handleRequestError(msg, statusCode);
            }

            @Override public void onSuccess(Object tag) {
                dismissProgressView();
                DialogManager.getInstance().showConfirmDialog(TsApplyShopAct.this, "提示", "提交申请成功，请耐心等待审核结果");
                String info = tag.toString();
                Logger.d(info);
                // The reply replaces applyInfo, so a status of 0 or 3 in it locks the inputs
                // through refreshStatusView. The apply button's visibility is left as initView set
                // it.
                applyInfo = GsonHolder.getGson().fromJson(info, TsUser.class);
                refreshStatusView();
            }
        });

    }

    /**
     * 申请权限后选择店铺logo
     */
    private void pickLogo() {
        // The picker opens only from onFinish. Every callback except onClose dismisses the tip
        // dialog shown below.
        PermissionRequests.requestCameraStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                openImagePicker();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                toast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });
        // The explanation dialog is shown right after the permission request starts, and the
        // permission callbacks close it.
        TipDialog.createDialog(TsApplyShopAct.this).setContent("用于拍照、获取相册照片等场景").show();
    }


    private void openImagePicker() {
        // Lets the user choose one image, or take a photo saved through the named file provider.
        // The result comes back to onActivityResult with request code 23.
        Matisse.from(TsApplyShopAct.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.belrenix.www.appstonemarket.fileprovider"))
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(23);
    }



    private void loadApplyInfo() {
        StoneApi.getInstance().getTsUserInfo(new ResultCallback() {
            // On failure the form keeps whatever it showed before, and initView is not called.
            @Override public void onFailure(Object error, int statusCode) {
                String msg = error.toString();
                handleRequestError(msg, statusCode);
            }

            @Override public void onSuccess(Object tag) {
                String info = tag.toString();
                Logger.d(info);
                applyInfo = GsonHolder.getGson().fromJson(info, TsUser.class);
                // Stores the raw reply string, not the parsed object.
                PreferenceUtils.getInstance().saveString(getApplicationContext(), "app_custom_path", "ts_user_info", info); // read by ShopMenuPopup
                initView();
            }
        });
    }

    private void refreshStatusView() {
        // With no parsed info, the inputs and status text are left exactly as they are.
        if (applyInfo == null) {
            return;
        }
        // Resets to editable with the status text hidden, so any status other than 0 or 3 ends
        // unlocked. For example, status 0 shows the pending text and disables all three inputs;
        // status 3 shows the failure text and does the same.
        mTvStatusText.setVisibility(View.GONE);
        mETAddress.setEnabled(true);
        mETShopName.setEnabled(true);
        mETPhone.setEnabled(true);
        if (applyInfo.getStatus() == 0) {
            mTvStatusText.setText("店铺申请中");
            mETAddress.setEnabled(false);
            mETShopName.setEnabled(false);
            mETPhone.setEnabled(false);
            mTvStatusText.setVisibility(View.VISIBLE);

        } else if (applyInfo.getStatus() == 3) {
            mTvStatusText.setText("申请失败");
            mETAddress.setEnabled(false);
            mETShopName.setEnabled(false);
            mETPhone.setEnabled(false);
            mTvStatusText.setVisibility(View.VISIBLE);
        }
    }

    private boolean canEdit() {
        // Returns false with a toast for status 0 or 3, and true for any other status. For
        // example, status 3 shows the failure toast and returns false.
        boolean editable = true;
        // A null server reply leaves editing allowed.
        if (applyInfo != null && applyInfo.getStatus() == 0) {
            toast("店铺申请中，不能编辑");
            editable = false;
        } else if (applyInfo != null && applyInfo.getStatus() == 3) {
            toast("申请失败，暂时无法编辑");
            editable = false;
        }

        return editable;
    }

    @Override
    protected void initView() {
        if (applyInfo != null) {
            // Hidden for the same two statuses that lock the inputs. The top-right button is not
            // hidden here, but onClick still blocks it through canEdit.
            mBtnApply.setVisibility(applyInfo.getStatus() == 0 || applyInfo.getStatus() == 3 ? View.GONE : View.VISIBLE);

            // Shows the server's logo only as a preview. logoPath stays null until a new image is
            // picked.
            ImageLoader.loadCroppedImageNoCache(getApplicationContext(), applyInfo.getShopLogo(), mIvLogo);
            mETShopName.setText(normalizeText(applyInfo.getShopName()));
            mETPhone.setText(normalizeText(applyInfo.getPhone()));
            mETAddress.setText(normalizeText(applyInfo.getAddress()));
            refreshStatusView();
        }
    }

    // Listener ========================================================================================================
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("//////////////////");
        // Only an OK result with data changes logoPath. The first returned path becomes the logo
        // to upload and is previewed in mIvLogo.
        if (resultCode == RESULT_OK && data != null) {
            List<String> strings = Matisse.obtainPathResult(data);
            logoPath = strings.get(0);
            Logger.e(logoPath);
            ImageLoader.loadCroppedImageNoCache(getApplicationContext(), logoPath, mIvLogo);

        }
    }

    @OnClick({R.id.btn_top_right, R.id.iv_back,
            R.id.iv_logo, R.id.tv_shop_name, R.id.tv_phone, R.id.tv_shop_address, R.id.btn_apply, R.id.btn_modify_logo})
    public void onClick(View view) {
        // Submit and logo actions run only when canEdit returns true. Clicks on the three inputs
        // call canEdit just for its toast, since typing is already blocked by setEnabled in
        // refreshStatusView.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_apply:
            case R.id.btn_top_right:
                if (canEdit()) {
                    submitApply();

                }
                break;
            case R.id.iv_logo:
            case R.id.btn_modify_logo:
                if (canEdit()) {
                    pickLogo();
                }
                break;

            case R.id.tv_shop_name:
            case R.id.tv_phone:
            case R.id.tv_shop_address:
                canEdit();
                break;
        }
    }
}
