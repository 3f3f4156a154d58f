/*
 * Verification step of account cancellation. It shows the logged-in user's phone with the middle
 * digits masked, gets a picture captcha and requests an SMS code with it. On commit it sends the
 * SMS code to the server, and success opens AccountCancelConfirmActivity and closes this screen.
 * captchaKey and captchaCode are shared: the opening dialog, a tap on the captcha image and an
 * error_verify_code failure each replace the key and reload the image, and requestSmsCode sends
 * whichever pair is current. After each successful SMS request the button is disabled for a
 * 60-second countdown.
 */
package com.belrenix.www.appstonemarket.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.model.stoneuser.ApiUtil;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;

/**
 * 账号注销认证
 */
public class AuthenticationActivity extends BaseActivity {
    @Bind(R.id.ed_verify_text)
    EditText mEtVerifyText;
    @Bind(R.id.getVerifyKey)
    TextView getVerifyKey;
    @Bind(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @Bind(R.id.ed_verify_pic_text)
    EditText mEtVerifyPic;
    @Bind(R.id.pic_verify)
    ImageView mImgPicVerify;
    /**
     * Seconds left before the SMS button is enabled again; set to 60 on each successful send and
     * lowered by one each second.
     */
    private int countdown;
    /**
     * Prefix for the captcha image; a key is appended, so the key sent with the SMS request must
     * match the image shown.
     */
    private String captchaUrl = "http://www.shop.example:8099/app/sms/verify/code.do?key=";
    private String captchaKey = "";
    private String captchaCode = "";
    /**
     * Copied from the current user in onCreate and used only for the masked display.
     */
    private String phone;

    @Override
    public int getContentViewID() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUser currentLoginUser = getCurrentLoginUser();
        // Without a phone number there is nowhere to send the code, so the screen closes; the
        // return skips the masking and the captcha dialog.
        if(currentLoginUser==null|| TextUtils.isEmpty(currentLoginUser.getUserPhone())){
            finish();
            return;
        }
        phone = currentLoginUser.getUserPhone();
        mTvUserPhone.setText(maskedPhone());
        // Opens the captcha dialog immediately, so an SMS request can start as soon as the screen
        // appears.
        loadCaptcha();
    }

    @OnClick({R.id.iv_back, R.id.getVerifyKey,R.id.pic_verify, R.id.commitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.getVerifyKey:
                // Only checks that the captcha field is non-empty; the field's text is then sent
                // as captchaCode together with the current key.
                if (TextUtils.isEmpty(mEtVerifyPic.getText().toString())) {
                    makeToast("请先输入图形验证码");
                    return;
                }
                captchaCode = mEtVerifyPic.getText().toString();
                requestSmsCode();
                break;
            case R.id.pic_verify:
                mEtVerifyPic.setText("");
                // The new key comes from the current time, so the image URL changes and a fresh
                // captcha is fetched. Clearing the field first keeps an answer to the old image
                // from being sent with the new key.
                captchaKey = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
                ImageLoader.loadCroppedImageNoCache(this, captchaUrl + captchaKey, mImgPicVerify);
                break;
            case R.id.commitBtn:
                if (TextUtils.isEmpty(mEtVerifyText.getText().toString())) {
                    makeToast("请先输入短信验证码");
                    return;
                }
                submitSmsCode();
                break;
        }
    }

    private void submitSmsCode() {
        // Failure is ignored: no message appears and the user can edit the code and commit again.
        StoneApi.getInstance().checkCancellation(mEtVerifyText.getText().toString(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                startActivity(new Intent(AuthenticationActivity.this,AccountCancelConfirmActivity.class));
                finish();
            }

            @Override
            public void onFailure(Object data, int code) {

            }
        });
    }

    // Hides the middle four digits of the phone number
    private String maskedPhone() {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // For 13812345678, substring(3, 7) is 1234 and the result is 138****5678. A phone shorter
        // than seven characters makes substring throw.
        return phone.replace(phone.substring(3, 7), "****");
    }

    private void requestSmsCode() {
        // The phone is read again from the current user; appending "" turns the value into a
        // string.
        StoneApi.getInstance().sendSms(captchaKey, captchaCode, getCurrentLoginUser().getUserPhone() + "", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Trace: the label shows 重新获取(60), then 59 one second later, and so on. On the
                // sixtieth tick countdown reaches 0, so the button is enabled and its label
                // restored.
                countdown = 60;
                getVerifyKey.setEnabled(false);

                getVerifyKey.setText("重新获取(" + countdown + ")");
                getVerifyKey.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        if (countdown == 0) {
                            getVerifyKey.setEnabled(true);
                            getVerifyKey.setText("获取验证码");
                        } else {
                            getVerifyKey.setText("重新获取(" + countdown + ")");
                            // The runnable posts itself again each second until the count reaches
                            // zero.
                            getVerifyKey.postDelayed(this, 1000);
                        }
                    }
                }, 1000);

            }

            @Override
            public void onFailure(Object data, int statusCode) {
                // This general toast appears on every failure, before the specific check below.
                makeToast("未知错误,请求验证码失败");
                dismissProgressView();
                // data is assumed to be an ApiException whose payload is a String error code.
                ApiException exp = (ApiException) data;
                String errorData = (String) exp.getData();
                onErrorResult(errorData);
                // A wrong captcha triggers the same refresh as a tap on the image: the field is
                // cleared, a new key is made and the image is reloaded.
                if (errorData.equals("error_verify_code")) {
                    makeToast("图形验证码错误");
                    mEtVerifyPic.setText("");
                    captchaKey = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
                    ImageLoader.loadCroppedImageNoCache(AuthenticationActivity.this, captchaUrl + captchaKey, mImgPicVerify);
                }
            }
        });
    }

    private void loadCaptcha() {
        // Only onVerifiedWithKey does work. It copies the dialog's answer and key into the shared
        // fields, shows the matching image and requests the SMS code at once.
        DialogManager.getInstance().showPicVerifyDialog(this, captchaUrl, new DialogManager.VerifyClickListener() {
            @Override
            public void onVerified(View dialog, String editable) {

            }

            @Override
            public void onVerifiedWithKey(View dialog, String editable, String key) {
                captchaCode = editable;
                captchaKey = key;
                mEtVerifyPic.setText(captchaCode);
                ImageLoader.loadCroppedImageNoCache(AuthenticationActivity.this, captchaUrl + captchaKey, mImgPicVerify);
                requestSmsCode();
            }
        });
    }
}
