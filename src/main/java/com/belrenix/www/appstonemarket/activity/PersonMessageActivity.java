/*
 * Shows and edits the profile of the logged-in user: name, phone, company, job and avatar.
 * onCreate copies the stored user into the views and into the currentUser and userType fields,
 * then asks the server for a status text that replaces the shown name. Row taps open an edit
 * dialog whose confirmed text goes through updateUserInfo to the server; a successful reply
 * updates currentUser and the view, saves the user to preferences and posts a login-state event.
 * Avatar taps lead through camera or gallery, a crop screen and an upload in onActivityResult,
 * ending in the same save and event. currentUser and userType must be set by loadUserInfo before
 * any click or callback uses them.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.htmlViews.HtmlCropActivity;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;
import library.common.core.image.ImageLoader;
import app.net.http.request.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMessageActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_login_user_avatar)
    BGAImageView tvLoginUserAvatar;
    @Bind(R.id.tv_login_user_name)
    TextView tvLoginUserName;
    @Bind(R.id.tv_login_user_name_status)
    TextView tvLoginUserNameStatus;
    @Bind(R.id.layout_user_name)
    RelativeLayout layoutUserName;
    @Bind(R.id.tv_login_user_phone)
    TextView tvLoginUserPhone;
    @Bind(R.id.layout_user_phone)
    RelativeLayout layoutUserPhone;
    @Bind(R.id.tv_login_user_company)
    TextView tvLoginUserCompany;
    @Bind(R.id.layout_user_company)
    RelativeLayout layoutUserCompany;
    @Bind(R.id.tv_login_user_job)
    TextView tvLoginUserJob;
    @Bind(R.id.layout_user_job)
    RelativeLayout layoutUserJob;
    @Bind(R.id.layout_change_password)
    RelativeLayout layoutChangePassword;
    @Bind(R.id.layout_user_avatar)
    RelativeLayout layoutUserAvatar;

    /**
     * Held from loadUserInfo on; updateUserInfo and the avatar upload change it in place and then
     * save it as JSON.
     */
    private SystemUser currentUser;

    /**
     * Read from currentUser; the value hxhz blocks company edits and makes name updates take the
     * plain-text reply path.
     */
    private String userType;

    /**
     * Dispatches on view id; each edit case hands the dialog's confirmed text to updateUserInfo
     * with the server field key for that row.
     */
    @OnClick({R.id.iv_back, R.id.layout_user_phone, R.id.layout_user_name, R.id.layout_user_company,
            R.id.layout_user_job, R.id.tv_login_user_avatar, R.id.layout_user_avatar,
            R.id.layout_change_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_user_name:
                // The dialog opens prefilled with the currently shown name; only onVerified acts,
                // and the keyed variant is ignored.
                DialogManager.getInstance().showModifyDialog(this, "昵称", tvLoginUserName.getText().toString(), new DialogManager.VerifyClickListener() {
                    @Override
                    public void onVerified(View view, String text) {
                        updateUserInfo("userName", text);
                    }

                    @Override
                    public void onVerifiedWithKey(View view, String text, String key) {

                    }
                });
                break;
            case R.id.layout_user_company:
                //根据登录人身份，选择是能否修改
                if (userType.equals("hxhz")) {
                    makeToast("您是货主用户,不能修改公司名称");
                } else
                    DialogManager.getInstance().showModifyDialog(this, "公司名称", tvLoginUserCompany.getText().toString(), new DialogManager.VerifyClickListener() {
                        @Override
                        public void onVerified(View view, String text) {
                            updateUserInfo("orgName", text);
                        }

                        @Override
                        public void onVerifiedWithKey(View view, String text, String key) {

                        }
                    });
                break;
            case R.id.layout_user_job:
                // The job is stored server-side in the remark field, and the reply is read back
                // from the same key.
                DialogManager.getInstance().showModifyDialog(this, "职位", tvLoginUserJob.getText().toString(), new DialogManager.VerifyClickListener() {
                    @Override
                    public void onVerified(View view, String text) {
                        updateUserInfo("remark", text);
                    }

                    @Override
                    public void onVerifiedWithKey(View view, String text, String key) {

                    }
                });
                break;
            case R.id.tv_login_user_avatar:
            case R.id.layout_user_avatar:
                // Index 0 starts the camera upload helper and 1 the gallery helper; any other
                // index does nothing. onActivityResult handles a camera bitmap under request code
                // 1 and a picked image under 2.
                showActionSheet("相机;相册", new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                doImgUploadByCameraLocal();
                                break;
                            case 1:
                                doImgUploadByGalleryLocal();
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                    }
                });
                break;
            case R.id.layout_change_password:
                // The password screen is opened with isSecondPassword false, and nothing is read
                // back from it.
                Intent intent = new Intent(this, ChangePasswordActivity.class)
                        .putExtra("isSecondPassword", false);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_person_message;
    }


    /**
     * Fills the views from the stored login user and sets currentUser and userType, which the
     * click handlers and updateUserInfo rely on.
     */
    private void loadUserInfo() {
        currentUser = getCurrentLoginUser();
        userType = currentUser.getUserType();
        tvLoginUserName.setText(currentUser.getUserName());
        tvLoginUserPhone.setText(currentUser.getUserPhone());
        tvLoginUserCompany.setText(currentUser.getCompanyName());
        tvLoginUserJob.setText(currentUser.getJob());
        ImageLoader.getInstance(this).display(tvLoginUserAvatar,
                "http://www.server.example:8099" + currentUser.getUserHead(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        tvLoginUserAvatar.setImageResource(R.drawable.img_user_avatar);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadUserInfo runs before loadUserName, so once the status request answers, its text
        // replaces the locally shown name.
        loadUserInfo();
        loadUserName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 裁剪头像
     */
    private void startPhotoZoom(Uri uri) {
        // Request code 3 routes the crop result to the upload branch of onActivityResult, which
        // expects imageName and imagePath extras.
        Intent intent = new Intent(this, HtmlCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 3);
    }

    // 修改会员信息(登录)
    public void updateUserInfo(final String type, String text) {
        // Empty text stops here with a toast and no request; the null test is reached only after
        // the null-safe "".equals check.
        if ("".equals(text) || null == text) {
            makeToast("信息不可为空!");
        } else {
            // Both callbacks dismiss this progress view. On success it is dismissed before any
            // parsing, so a parse error or early return cannot leave it showing.
            showProgressView("正在修改");
            // The numeric id becomes a string by concatenation, and type names the server field to
            // change, e.g. userName or orgName.
            StoneApi.getInstance().replaceMsg(currentUser.getId() + "", type, text,
                    new ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            dismissProgressView();
                            try {
                                JSONObject res;
                                // For hxhz users a name change answers with a plain message, not
                                // JSON, so parsing is skipped and res stays null. In that
                                // situation only the userName case below runs, and it never reads
                                // res.
                                if (type.equals("userName") && userType.equals("hxhz")) {
                                    res = null;
                                } else {
                                    res = new JSONObject(response.toString());
                                }
                                // Each case stores and shows the value the reply returns under the
                                // same key, not the text the user typed.
                                switch (type) {
                                    case "userName":
                                        if (userType.equals("hxhz")) {
                                            makeToast(response.toString());

                                            loadUserName();
                                            // Returning here skips the save and event below; the
                                            // name is refreshed from the server through
                                            // loadUserName instead.
                                            return;
                                        } else {
                                            currentUser.setUserName(res.getString("userName"));
                                            tvLoginUserName.setText(res.getString("userName"));
                                        makeToast("修改成功");
                                    }
                                    break;
                                case "mobilePhone":
                                    currentUser.setUserPhone(res.getString("mobilePhone"));
                                    tvLoginUserPhone.setText(res.getString("mobilePhone"));
                                    makeToast("修改成功");
                                    break;
                                case "orgName":
                                    currentUser.setCompanyName(res.getString("orgName"));
                                    tvLoginUserCompany.setText(res.getString("orgName"));
                                    makeToast("修改成功");
                                    break;
                                case "remark":
                                    currentUser.setJob(res.getString("remark"));
                                    tvLoginUserJob.setText(res.getString("remark"));
                                    makeToast("修改成功");
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("changeName", e.getMessage().toString());
                        }
                        // The whole user is saved as Gson JSON so later reads from preferences see
                        // the edit, and the LoginStateEvent tells subscribers to refresh.
                        PreferenceUtils.getInstance().saveSystemUser(PersonMessageActivity.this
                                , GsonHolder.getGson().toJson(currentUser));
                        EventBus.getDefault().post(new Holders.LoginStateEvent(true));
                    }

                    @Override
                    public void onFailure(Object error, int responseCode) {
                        dismissProgressView();
                    }
                });
        }
    }

    /**
     * 获取审核状态提示信息
     */
    public void loadUserName() {
        // Uses the user id from getCurrentLoginUser. On success the reply text replaces the shown
        // name and the status label becomes visible; a failure leaves both unchanged.
        StoneApi.getInstance().getStatusAlert(getCurrentLoginUser().getId() + "", new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                tvLoginUserName.setText(response.toString());
                tvLoginUserNameStatus.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Object error, int responseCode) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for every request code; anything else goes on to the
        // switch.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // Request code 1 expects a bitmap under the data extra; it is written to a
                    // file by BitmapFileSaver and that Uri is sent to cropping.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = (Bitmap) extras.get("data");
                        startPhotoZoom(BitmapFileSaver.saveBitmap(this, bitmap));
                    }
                    break;
                case 2:
                    // Request code 2 takes the picked image Uri straight to cropping; with no data
                    // intent it shows an error toast and stops.
                    if (data == null) {
                        makeToast("切割图片出错!");
                        return;
                    }
                    startPhotoZoom(data.getData());
                    break;
                case 3:
                    // Request code 3 is the crop result: imageName and imagePath are both passed
                    // to the upload, along with the user's phone in the form fields.
                    String userHead = data
                            .getStringExtra("imageName");
                    String path = data.getStringExtra("imagePath");
                    Log.d("testUpload", path);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mobilePhone", getCurrentLoginUser().getUserPhone());
                    // 上传图片
                    showProgressView("加载图片中");
                    StoneApi.getInstance().uploadWithId("http://www.server.example:8099/app/upLogImage.do", path,
                            userHead, params, new DownloadResultCallback() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    dismissProgressView();
                                    makeToast("上传图片失败");

                                }

                                @Override
                                public void onResponse(String response) {
                                    // The reply's path and fileName are joined into the new head,
                                    // e.g. /upload/ plus a.jpg gives /upload/a.jpg. It is shown
                                    // from the server host but kept without the host, to match how
                                    // loadUserInfo builds the URL.
                                    try {
                                        JSONObject jo = new JSONObject(response);
                                        String path = jo.getString("path");
                                        String fileName = jo.getString("fileName");
                                        ImageLoader.getInstance(PersonMessageActivity.this).display(
                                                tvLoginUserAvatar,
                                                "http://www.server.example:8099" + path + fileName);

                                        currentUser.setUserHead(path + fileName);
                                        PreferenceUtils.getInstance().saveSystemUser(PersonMessageActivity.this
                                                , GsonHolder.getGson().toJson(currentUser));
                                        EventBus.getDefault().post(new Holders.LoginStateEvent(true));
                                        // The progress view is dismissed on both the success and
                                        // parse-error paths, and a network error has its own
                                        // dismiss and toast.
                                        dismissProgressView();

                                    } catch (JSONException e) {
                                        dismissProgressView();
                                        makeToast("上传图片失败");
                                        e.printStackTrace();
                                    }
                                }
                            });
                    break;
            }
        }
    }

}
