/*
 * Lets the shop owner view and edit the shop's logo, name, phone and address. initData fetches the
 * shop user from the server; on success the JSON is parsed into shopUser, cached in preferences,
 * and put into the form through initAdapter while views are bound. Tapping the logo or its button
 * requests camera and storage permission, then opens a single-image picker whose chosen path is
 * stored in logoPath and uploaded. A save event from the event bus checks the three text fields
 * and sends them to the server as a new TsUser.
 */
package com.belrenix.www.appstonemarket.fragment.ts.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.utils.PreferenceUtils;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.fragment.personalPlate.PersonalPlateBaseFragment;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.ts.TsUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.greenrobot.event.Subscribe;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;

import me.weyye.hipermission.PermissionCallback;

public class TsShopManageFragment extends PersonalPlateBaseFragment {

    @Bind(R.id.iv_logo)
    ImageView mIvLogo;
    @Bind(R.id.tv_shop_name)
    EditText mETShopName;
    @Bind(R.id.tv_phone)
    EditText mETPhone;
    @Bind(R.id.tv_shop_address)
    EditText mETAddress;

    /**
     * Stays null until loadShopInfo succeeds, and initAdapter fills nothing while it is null.
     */
    private TsUser shopUser;
    /**
     * Set in onActivityResult, then read both by uploadLogo and by its success callback to show
     * the new logo.
     */
    private String logoPath = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_shop_manage;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The request is asynchronous, so the form is filled later from the success callback, not
        // here.
        loadShopInfo();
    }

    @Override
    protected void readArguments() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enabled because onEventMainThread below is the Subscribe handler that performs the save.
        return true;
    }

    @OnClick({R.id.btn_modify_logo, R.id.iv_logo})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same permission request.
            case R.id.iv_logo:
            case R.id.btn_modify_logo:
                requestCameraPermission();
                break;
        }
    }

    @Override
    protected void initAdapter() {
        // initAdapter can run before loadShopInfo has returned, so the form stays empty until
        // shopUser is set.
        if (shopUser != null) {
            ImageLoader.loadCroppedImageNoCache(getBasicActivity(), shopUser.getShopLogo(), mIvLogo);
            mETShopName.setText(shopUser.getShopName());
            mETPhone.setText(shopUser.getPhone());
            mETAddress.setText(shopUser.getAddress());
        }
    }

    private void requestCameraPermission() {
        // onFinish dismisses the tip and opens the picker, onDeny dismisses it and shows a toast,
        // onGuarantee only dismisses it, and onClose does nothing.
        PermissionRequests.requestCameraStorage(getBasicActivity(), new PermissionCallback() {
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
                showToast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }

        });

        // The tip dialog is shown right after the request is issued, and the callbacks above take
        // it down.
        TipDialog.createDialog(getBasicActivity())
                 .setContent("用于拍照、获取相册照片等场景")
                 .show();
    }

    private void openImagePicker() {
        // Only one image may be picked, camera capture is allowed through the given file provider
        // authority, and the result comes back to onActivityResult under request code 23.
        Matisse.from(this)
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

    private void loadShopInfo() {
        StoneApi.getInstance().getTsUserInfo(new ResultCallback() {
            @Override
            public void onFailure(final Object e, final int id) {
                String message = e.toString();
                onErrorLog(message, id);
            }

            @Override
            public void onSuccess(Object obj) {
                String response = obj.toString();
                Logger.d(response);
                // The raw response is parsed into shopUser and, unchanged, also saved as a string
                // in preferences.
                shopUser = GsonHolder.getGson().fromJson(response, TsUser.class);
                PreferenceUtils.getInstance().saveString(context, "app_custom_path", "ts_user_info", response); // read by ShopMenuPopup
                // mIvLogo is null after onDestroyView unbinds, so a response that arrives late
                // does not write into views that are gone.
                if (mIvLogo != null) {
                    initAdapter();
                }
            }
        });
    }

    private void uploadLogo() {
        // The progress view is dismissed in both callbacks, so it never stays up after the upload
        // ends.
        getBasicActivity().showProgressView("上传中...");
        StoneApi.getInstance().uploadFileWithForm("http://api.example:8099/server/taoshi/setLogo.do", logoPath, "", new DownloadResultCallback() {
            @Override
            public void onResponse(String response) {
                getBasicActivity().dismissProgressView();
                showToast("修改成功");
                // Shows the new logo from the local path without cache, so a stale copy of the old
                // logo is not reused.
                ImageLoader.loadCroppedImageNoCache(getBasicActivity(), logoPath, mIvLogo);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                getBasicActivity().dismissProgressView();
                showToast("网络异常，请检查网络");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("//////////////////");
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picker allows one selection, so only the first path is taken.
                logoPath = Matisse.obtainPathResult(data).get(0);
                Logger.e(logoPath);
                uploadLogo();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the load callback checks before touching the form.
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onEventMainThread(Holders.SaveShopInfoEvent event) {
        // Checks run in the order name, phone, address; the first empty field shows a toast and
        // stops the save.
        if (isTextEmpty(mETShopName)) {
            showToast("店铺名称不能为空，请输入后再保存");
            return;
        }

        if (isTextEmpty(mETPhone)) {
            showToast("店铺名称不能为空，请输入后再保存");
            return;
        }

        if (isTextEmpty(mETAddress)) {
            showToast("店铺名称不能为空，请输入后再保存");
            return;
        }

        // A fresh TsUser carries only the three text fields; the logo goes to the server
        // separately through uploadLogo.
        TsUser user = new TsUser();
        user.setShopName(mETShopName.getText().toString());
        user.setPhone(mETPhone.getText().toString());
        user.setAddress(mETAddress.getText().toString());

        getBasicActivity().showProgressView("修改中...");
        // Both outcomes dismiss the progress view that was shown just above.
        StoneApi.getInstance().updateShopTsUser(user, new ResultCallback() {
            @Override
            public void onFailure(final Object e, final int id) {
                getBasicActivity().dismissProgressView();
                String message = e.toString();
                onErrorLog(message, id);
            }

            @Override
            public void onSuccess(Object obj) {
                getBasicActivity().dismissProgressView();
                showToast("修改成功");
                String response = obj.toString();
                Logger.d(response);
            }
        });
    }
}
