/*
 * Lets a user change a password when logged in, or reset it when not, by checking the form input
 * and sending it through StoneApi. onCreate reads the isSecondPassword extra and the login state
 * before initViews, because initViews uses both to pick the title and to prefill the phone.
 * Sending an SMS code needs the picture code typed for an image loaded from picUrlPrefix plus
 * picKey. The same picKey goes with that request, so every image reload also replaces picKey.
 * After a successful SMS request, a 60-second countdown keeps the send button disabled.
 */
package com.belrenix.www.appstonemarket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.model.stoneuser.ApiUtil;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;

import com.orhanobut.logger.Logger;
import app.net.error.ApiException;
import app.net.http.request.callback.ResultCallback;

/**
 * 修改或找回密码页面
 */
public class ChangePasswordActivity extends BaseActivity {

    private EditText phoneEdit;
    private TextView commitButton;
    private EditText verifyCodeEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView verifyButton;
    private TextView titleText;
    private ImageView backButton;
    private EditText picVerifyEdit;
    private ImageView picVerifyImage;

    /**
     * Base of the picture-code image address; picKey is appended to it to fetch the image for that
     * key.
     */
    private String picUrlPrefix = "http://www.captcha.example:8099/app/sms/verify/code.do?key=";
    //图形验证码的key
    private String picKey = "";

    /**
     * Seconds left before the send-code button is enabled again; set to 60 on each successful send
     * and counted down by the posted Runnable.
     */
    private int countdownSeconds;

    /**
     * Read from the launching Intent extra, false when absent; passed to replacePassword and used
     * to pick the title.
     */
    private boolean isSecondPassword;
    /**
     * True when a user is logged in at onCreate; decides the title and whether the phone field is
     * prefilled and locked.
     */
    private boolean isLoggedIn;

    //改密
    private void submitPasswordChange() {
        // The new password goes through encode before sending, while the phone and SMS code are
        // sent as typed; isSecondPassword tells the request which password to replace.
        StoneApi.getInstance().replacePassword(phoneEdit.getText().toString(),
                encode(newPasswordEdit.getText().toString()),
                verifyCodeEdit.getText().toString(),
                isSecondPassword, new ResultCallback() {
                    @Override
                    public void onFailure(Object errorData, int errorCode) {
                        // errorData is cast to ApiException with no check, so a failure that carries
                        // another type throws a ClassCastException here.
                        makeToast(((ApiException) errorData).getData().toString());
                        onErrorResult(((ApiException) errorData).getData().toString());
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // On success the screen closes and returns to the caller.
                        makeToast("修改成功");
                        finish();
                    }
                });
    }

    private void initViews() {
        // The phone field must be bound before fillPhoneFromUser, which writes into it.
        phoneEdit = findViewById(R.id.ed_phone);
        if (isLoggedIn) {
            fillPhoneFromUser();
        }
        commitButton = findViewById(R.id.commitBtn);
        verifyCodeEdit = findViewById(R.id.ed_verify_text);
        newPasswordEdit = findViewById(R.id.ed_new_word);
        confirmPasswordEdit = findViewById(R.id.ed_confirm_new_word);
        verifyButton = findViewById(R.id.getVerifyKey);
        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        picVerifyEdit = findViewById(R.id.ed_verify_pic_text);
        picVerifyImage = findViewById(R.id.pic_verify);
        // A fresh key is built from the current time and the matching image is loaded without
        // cache, so each load fetches a new image instead of a stored one.
        picKey = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
        ImageLoader.loadCroppedImageNoCache(this, picUrlPrefix + picKey, picVerifyImage);

        backButton.setOnClickListener(view -> onBackPressed());

        // Logged in with isSecondPassword gives the second-password title, logged in without it
        // gives the change title, and not logged in gives the find-password title.
        if (isLoggedIn) {
            if (isSecondPassword) {
                titleText.setText("修改货主二级密码");
            } else {
                titleText.setText("修改密码");
            }
        } else {
            titleText.setText("找回密码");
        }

        //提交按钮
        commitButton.setOnClickListener(view -> {
            //1.判断手机号码位数是否正确(11位)
            if (phoneEdit.getText().length() != 11) {
                // The checks run in order and the first failure shows its toast and stops the
                // submit; the picture code is not checked here, only when requesting the SMS code.
                makeToast("请输入正确的手机号码格式");
                return;
            }
            //2.密码长度必须在6-18位
            if (newPasswordEdit.getText().length() < 6 || newPasswordEdit.getText().length() > 18) {
                makeToast("密码长度必须在6-18位");
                return;
            }

            //3.验证码必须是6位的
            if (verifyCodeEdit.getText().length() != 6) {
                makeToast("请输入正确的6位短信验证码");
                return;
            }

            // Compared as full strings, so a difference in case or a trailing space counts as a
            // mismatch; for example, an 8-character new password passes the length rule even with
            // an empty confirm field, then fails here.
            if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                makeToast("两次输入密码不一致");
                return;
            }

            if (isLoggedIn) {
                submitPasswordChange();
            } else {
                submitPasswordChange();
            }
        });

        //6.图形验证
        picVerifyImage.setOnClickListener(view -> {
            // Clearing the typed text along with the new key keeps an old answer from being sent
            // with the new image.
            picVerifyEdit.setText("");
            picKey = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
            Logger.e("picKey = " + picKey);
            ImageLoader.loadCroppedImageNoCache(this, picUrlPrefix + picKey, picVerifyImage);
        });

        //7.发送验证码
        verifyButton.setOnClickListener(view -> {
            // The phone is checked first so the SMS request never goes out with a wrong-length
            // number; the picture code is only checked for emptiness, and its value is left to the
            // server.
            if (phoneEdit.getText().toString().length() != 11) {
                makeToast("请输入正确格式的手机号!");
                return;
            }

            if (TextUtils.isEmpty(picVerifyEdit.getText().toString())) {
                makeToast("请先输入图形验证码");
                return;
            }

            requestVerifyCode();
        });
    }


    //找回密码
    public void submitPasswordReset() {
        // Takes the same input as submitPasswordChange but without the second-password flag, and a
        // failure is reported only through onErrorResult.
        StoneApi.getInstance().forgetPassword(phoneEdit.getText().toString(),
                encode(newPasswordEdit.getText().toString()),
                verifyCodeEdit.getText().toString(), new ResultCallback() {

                    @Override
                    public void onFailure(Object errorData, int errorCode) {
                        onErrorResult(((ApiException) errorData).getData().toString());
                    }

                    @Override
                    public void onSuccess(Object data) {
                        makeToast("密码找回成功");
                        finish();
                    }

                });
    }

    public void requestVerifyCode() {
        StoneApi.getInstance().sendSms(picKey, picVerifyEdit.getText().toString(),
                phoneEdit.getText().toString(), new ResultCallback() {

                    @Override
                    public void onFailure(Object errorData, int errorCode) {
                        // This toast shows for every failure; when the error data equals
                        // "error_verify_code", a second toast follows and the picture code is
                        // cleared and reloaded with a new key, so the user can retry against a
                        // fresh image.
                        makeToast("获取验证码失败,请稍候重试");
                        if (((String) ((ApiException) errorData).getData()).equals("error_verify_code")) {
                            makeToast("图形验证码错误");
                            picVerifyEdit.setText("");
                            picKey = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
                            ImageLoader.loadCroppedImageNoCache(ChangePasswordActivity.this,
                                    picUrlPrefix + picKey, picVerifyImage);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        makeToast("已发送验证码至" +
                                phoneEdit.getText().toString() + "请注意查收");
                        countdownSeconds = 60;
                        verifyButton.setEnabled(false);
                        verifyButton.setText("重新获取(" + countdownSeconds + ")");
                        // The Runnable reposts itself every second: starting from 60 the label
                        // shows 59, 58 and so on, and on the tick that reaches 0 the button is
                        // enabled and the label reset, about 60 seconds after the send.
                        verifyButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                if (countdownSeconds == 0) {
                                    verifyButton.setEnabled(true);
                                    verifyButton.setText("获取验证码");
                                } else {
                                    verifyButton.setText("重新获取(" + countdownSeconds + ")");
                                    verifyButton.postDelayed(this, 1000);
                                }
                            }
                        }, 1000);
                    }

                });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        isSecondPassword = getIntent().getBooleanExtra("isSecondPassword", false);
        // The login state is set once here; logging in or out while this screen is open does not
        // change it.
        isLoggedIn = getCurrentLoginUser() != null;
        initViews();
    }


    public void fillPhoneFromUser() {
        if (isSecondPassword) {
            // getCurrentLoginUser is non-null here because initViews calls this only when
            // isLoggedIn; the field is disabled so the number sent is the account's own.
            String phone = getCurrentLoginUser().getUserPhone();
            phoneEdit.setText(phone);
            phoneEdit.setEnabled(false);
        } else {
            String phone = getCurrentLoginUser().getUserPhone();
            phoneEdit.setText(phone);
            phoneEdit.setEnabled(false);
        }
    }
}
