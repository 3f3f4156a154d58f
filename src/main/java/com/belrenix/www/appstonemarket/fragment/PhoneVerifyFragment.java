/*
 * Runs a phone-verification screen that links the account passed in as AuthUserInfo to a phone
 * number. Typing an 11-digit number triggers a lookup through StoneApi, and a successful lookup
 * sets phoneAvailable and stores checkCode. Those two values, together with the field lengths,
 * decide when the send-code and register buttons are enabled. Sending an SMS needs the picture
 * captcha bound to captchaKey, and it starts countdownTask on the send button. Register first
 * checks the SMS code on the server. Then doLogin calls registerByWechat, and handleRegisterResult
 * stores the verify key and user and posts EventBus events.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.model.stoneuser.ApiUtil;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneHistoryUserTable;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.wxapi.AuthUserInfo;
import com.belrenix.www.utils.PreferenceUtils;

import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;
import com.activeandroid.query.Delete;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be created through newInstance so that onCreateView finds the "User" argument.
 */
public class PhoneVerifyFragment extends BasiceFragment {

    private View rootView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView hintView;
    private TextView getCodeView;
    private View clearPhoneView;
    private View registView;
    /**
     * True while countdownTask is still rescheduling itself, which keeps the captcha watcher from
     * re-enabling the send button mid-countdown.
     */
    private boolean countingDown = false;
    /**
     * Set by a failed sendSms call and read by countdownTask, which stops on its next tick when it
     * sees true.
     */
    private boolean requestFailed;
    /**
     * Filled from the MSG_CODE of a successful phone lookup and later sent to registerByWechat.
     */
    private String checkCode;
    /**
     * Set by checkPhone's callbacks and required by the code and captcha watchers before they
     * enable their buttons.
     */
    private boolean phoneAvailable = false;
    private EditText picCodeEdit;
    private ImageView picCodeImage;
    /**
     * The captcha image is fetched from this prefix followed by captchaKey.
     */
    private String captchaUrl = "http://captcha.example:8099/app/sms/verify/code.do?key=";
    /**
     * Sent with the typed captcha to sendSms, so it must be the same key whose image the user is
     * looking at.
     */
    private String captchaKey = "";
    AuthUserInfo userInfo;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless setArguments ran, so creating the fragment without
        // newInstance fails here.
        userInfo = getArguments().getParcelable("User");
        rootView = inflater.inflate(R.layout.fragment_mobile_check_with_invite_code, null);
        // Views must be looked up before bindListeners attaches handlers to them.
        initViews();
        bindListeners();
        return rootView;
    }

    private void initViews() {
        phoneEdit = (EditText) rootView.findViewById(R.id.edit_role_phone);
        codeEdit = (EditText) rootView.findViewById(R.id.edit_verify);
        hintView = (TextView) rootView.findViewById(R.id.tv_check_hint);
        clearPhoneView = rootView.findViewById(R.id.delete_phone);
        registView = rootView.findViewById(R.id.tv_regist);
        getCodeView = (TextView) rootView.findViewById(R.id.tv_get_verify);
        picCodeEdit = (EditText) rootView.findViewById(R.id.edit_pic_verify);
        picCodeImage = (ImageView) rootView.findViewById(R.id.pic_verify);
        // A fresh key from the current time, loaded without cache, makes each key fetch its own
        // image instead of a stale one.
        captchaKey = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
        ImageLoader.loadCroppedImageNoCache(getContext(), captchaUrl + captchaKey, picCodeImage);

    }

    private void bindListeners() {
        clearPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });
        registView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration runs in two steps: the server checks the SMS code, and only on
                // success does doLogin register the account.
                final String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                StoneApi.getInstance().checkSolePhoneCode(phone, code, new ResultCallback() {
                    @Override
                    public void onFailure(Object error, int httpCode) {
                        getBasicActivity().makeToast("验证码错误");
                    }

                    @Override
                    public void onSuccess(Object response) {
                        doLogin();
                    }
                });
            }

        });
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty captcha field is rejected locally, so sendSms never runs without a
                // captcha value.
                if (TextUtils.isEmpty(picCodeEdit.getText().toString())) {
                    getBasicActivity().makeToast("请先输入图形验证码");
                } else {
                    sendVerifyCode();
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                if (phone.length() > 0) {
                    clearPhoneView.setVisibility(View.VISIBLE);
                    // Only an exactly 11-character number starts a lookup, for example
                    // "13800000000". Every edit that leaves 11 characters fires a new checkPhone
                    // request.
                    if (phone.length() == 11) {
                        hintView.setVisibility(View.VISIBLE);
                        hintView.setText("检测手机号是否已经注册...");
                        checkPhone(phone);
                        // Here register is enabled on lengths alone, while the code watcher also
                        // requires phoneAvailable.
                        if (code.length() == 6 && phone.length() == 11) {
                            registView.setEnabled(true);
                        } else {
                            registView.setEnabled(false);
                        }
                    } else {
                        // A length other than 0 or 11 disables both buttons and hides the
                        // availability hint.
                        registView.setEnabled(false);
                        getCodeView.setEnabled(false);
                        hintView.setVisibility(View.GONE);
                    }
                } else {
                    registView.setEnabled(false);
                    getCodeView.setEnabled(false);
                    hintView.setVisibility(View.GONE);
                    clearPhoneView.setVisibility(View.INVISIBLE);
                }

            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // Register needs a 6-character code, an 11-character phone, and a phone the lookup
                // accepted. Failing any one of them disables it.
                if (code.length() == 6 && phone.length() == 11 && phoneAvailable) {
                    registView.setEnabled(true);
                } else {
                    registView.setEnabled(false);
                }
            }
        });
        picCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image clears the typed captcha and binds a new key, so an old answer
                // can't be sent with the new image.
                picCodeEdit.setText("");
                captchaKey = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
                ImageLoader.loadCroppedImageNoCache(getContext(), captchaUrl + captchaKey, picCodeImage);
            }
        });
        picCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only for exactly 5 captcha characters, with no
                // countdown running and an accepted phone. For example, a fourth character typed
                // leaves it disabled.
                if (picCodeEdit.getText().toString().length() == 5 && !countingDown && phoneAvailable) {
                    getCodeView.setEnabled(true);
                } else {
                    getCodeView.setEnabled(false);
                }
            }
        });
    }

    // Counts the resend button down once per second until it reaches zero or the request fails.
    Runnable countdownTask  = new Runnable() {
        // Persists across runs of the same Runnable. It counts 60 down to 0 over 61 ticks, then
        // resets to 60 for the next send.
        int seconds = 60;
        @Override
        public void run() {
            getCodeView.setText("重新发送" + "(" + seconds + ")");
            seconds --;
            // The count stops either after the tick that showed 0 (seconds then becomes -1) or as
            // soon as a send failure is flagged.
            if (seconds == -1 || requestFailed) {
                seconds = 60;
                getCodeView.setEnabled(true);
                getCodeView.setText("获取验证码");
                // Removes any pending post of this task so the countdown cannot continue after the
                // reset.
                getCodeView.removeCallbacks(this);
                countingDown = false;
            } else {
                countingDown = true;
                getCodeView.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Disables the button and clears requestFailed before the request. The countdown is posted one
     * second later whatever the outcome, and a failure only ends it on the following tick.
     */
    protected void sendVerifyCode() {
        getCodeView.setEnabled(false);
        requestFailed = false;
        String phone = phoneEdit.getText().toString().trim();
        String code = picCodeEdit.getText().toString().trim();
        StoneApi.getInstance().sendSms(captchaKey, code, phone, new ResultCallback() {
            @Override
            public void onFailure(Object error, int httpCode) {
                requestFailed = true;
                // The error is assumed to be an ApiException whose data is a String code.
                String msg = (String) ((ApiException) error).getData();
                if (msg.equals("MAX_MSG_QTY")) {
                    showToast("该手机号当日验证次数达到上限");
                } if (msg.equals("error_verify_code")) {
                    showToast("图形验证码错误");
                    picCodeEdit.setText("");
                    captchaKey = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
                    ImageLoader.loadCroppedImageNoCache(getContext(), captchaUrl + captchaKey, picCodeImage);
                    showToast(msg);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(Object response) {
                showToast("验证码已发送,请及时查收");
            }
        });
        getCodeView.postDelayed(countdownTask, 1000);
    }

    /**
     * Marks the phone unusable on failure, with a red hint, and usable on success, with a green
     * hint. On success it also keeps the returned MSG_CODE in checkCode. If that JSON fails to
     * parse, checkCode keeps its old value but the phone is still marked available.
     */
    protected void checkPhone(String phone) {
        StoneApi.getInstance().findUserByPhone(phone, "", new ResultCallback() {
            @Override
            public void onFailure(Object error, int httpCode) {
                getCodeView.setEnabled(false);
                hintView.setTextColor(Color.parseColor("#bbff0000"));
                hintView.setText("该手机号已绑定微信");
                phoneAvailable = false;
            }

            @Override
            public void onSuccess(Object response) {
                hintView.setText("该手机号可以使用");
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    checkCode = jsonObject.getString("MSG_CODE");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hintView.setTextColor(Color.parseColor("#00CD00"));
                phoneAvailable = true;
            }
        });
    }

    /**
     * Expects JSON with "Result" and "MSG_CODE". On success it moves focus to the code field. A
     * false Result or unparseable text sets requestFailed so the countdown stops.
     */
    protected void handleSendCodeResponse(String codeStatus) {
        try {
            JSONObject jsonObject = new JSONObject(codeStatus);
            String msgStatus = jsonObject.getString("MSG_CODE");
            if (jsonObject.getBoolean("Result")) {
                showToast("验证码已发送,请及时查收");
                phoneEdit.clearFocus();
                codeEdit.requestFocus();
            } else {
                if (msgStatus.equals("MAX_MSG_QTY")) {
                    showToast("该手机号当日验证次数达到上限");
                }
                requestFailed = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestFailed = true;
        }
    }

    /**
     * On a true Result it reads Data.loginResult.VERIFYKEY and Data.currentUser and stores them. A
     * false Result maps MSG_CODE to a toast, and unknown codes go to the activity's onErrorResult.
     */
    protected void handleLoginResult(String loginResult) {
        try {
            JSONObject jsonObject = new JSONObject(loginResult);
            String msgCode = jsonObject.getString("MSG_CODE");
            if (jsonObject.getBoolean("Result")) {
                // Posted before any stored data changes, and posted even if a later read throws.
                EventBus.getDefault().post(new Holders.AccountChangedEvent());

                if(msgCode.equals("OK")){
                    getBasicActivity().makeToast("注册成功,初始密码为123456，请尽快前往个人中心修改密码");
                }

                if(msgCode.equals("ATTACH_OK")){
                    getBasicActivity().makeToast("绑定成功");
                }

                JSONObject data = jsonObject.getJSONObject("Data");
                JSONObject result = data.getJSONObject("loginResult");

                String verifyKey = result.getString("VERIFYKEY");

                StoneDBApi.getInstance().setVerifyKey(getActivity(), verifyKey);

                JSONObject userObject = data.getJSONObject("currentUser");
                StoneUser user = StoneUser.Builder.build(userObject);

                // Rows with this userCode are deleted before save so that the table keeps a single
                // row for the user.
                new Delete().from(StoneUser.class)
                        .where("userCode=?", user.getUserCode())
                        .execute();
                StoneDBApi.getInstance().saveLoginUserCode(getActivity(), user.getUserCode());

                user.save();
                StoneHistoryUserTable.saveHistoryUser(user.getUserCode(), "", user.getUserImageUrl(), user.getUserPhone());
                getBasicActivity().showProgressView("登陆成功,正在同步数据...", false);
            } else {
                if (msgCode.equals("INVALID")) {
                    showToast("验证码错误");
                } else if (msgCode.equals("TIME_OUT")) {
                    showToast("验证码超时，请重新获取");
                } else if (msgCode.equals("REPETITIVE_ATTACH")) {
                    showToast("该手机号已绑定其它微信账号");
                } else {
                    getBasicActivity().onErrorResult(msgCode);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the user info under the "User" key that onCreateView reads back.
     */
    public static PhoneVerifyFragment newInstance(AuthUserInfo userInfo) {
        PhoneVerifyFragment fragment = new PhoneVerifyFragment();
        Bundle args = new Bundle();
        args.putParcelable("User", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Setting the text triggers the code watcher, so the register button state is re-evaluated.
     * The cursor is then moved to the end.
     */
    public void setCode(String code) {
        codeEdit.setText(code);
        codeEdit.setSelection(codeEdit.length());
    }

    /**
     * Sends the phone, the checkCode from the earlier lookup and the account info, with the
     * progress view shown until a callback dismisses it.
     */
    protected void doLogin() {
        getBasicActivity().showProgressView();
        String phone = phoneEdit.getText().toString().trim();
        String verifyCode = codeEdit.getText().toString().trim();
        StoneApi.getInstance().registerByWechat(phone, checkCode, userInfo, "", new ResultCallback() {
            @Override
            public void onFailure(Object error, int httpCode) {
                String errorStatus = ((ApiException) error).getData().toString();
                handleError(errorStatus);
            }

            @Override
            public void onSuccess(Object response) {
                // The response can arrive after the fragment has left its activity, so nothing
                // touching the activity runs in that case.
                if (!isAdded()) {
                    return;
                }
                getBasicActivity().dismissProgressView();
                handleRegisterResult(response.toString());
            }
        });
    }

    /**
     * Maps known server codes to toasts, with anything else shown as unknown. The progress view is
     * dismissed on every path.
     */
    private void handleError(String error) {
        if (error.equals("INVALID")) {
            showToast("验证码错误");
        } else if (error.equals("TIME_OUT")) {
            showToast("验证码超时，请重新获取");
        } else if (error.equals("REPETITIVE_ATTACH")) {
            showToast("该手机号已绑定其它微信账号");
        } else {
            showToast("未知错误");
        }
        getBasicActivity().dismissProgressView();
    }

    /**
     * Posts AccountChangedEvent for any parseable result. "INVALID_ACCOUNT" shows a dialog that
     * finishes the activity and stops before anything is stored. "OK" shows a dialog and then
     * falls through to storage, like "ATTACH_OK".
     */
    private void handleRegisterResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String msgCode = jsonObject.getString("MSG_CODE");

            EventBus.getDefault().post(new Holders.AccountChangedEvent());

            if (msgCode.equals("INVALID_ACCOUNT")) {
                DialogManager.getInstance().showConfirmDialogWithListener(getContext(), "提示", "账号审核中，无法绑定!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                return;
            }

            if(msgCode.equals("OK")){
                DialogManager.getInstance().showConfirmDialogWithListener(getContext(), "注册成功", "账号为您的注册电话号码,\n初始密码为123456,\n请尽快前往个人中心修改密码" , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }

            if(msgCode.equals("ATTACH_OK")){
                getBasicActivity().makeToast("绑定成功");
            }

            // A missing USER or VERIFYKEY throws JSONException, which skips saving and the
            // LoginStateEvent.
            String user = jsonObject.getString("USER");
            String verifyKey = jsonObject.getString("VERIFYKEY");
            StoneDBApi.getInstance().setVerifyKey(getActivity(), verifyKey);

            PreferenceUtils.getInstance().saveSystemUser(getContext(), user);
            EventBus.getDefault().post(new Holders.LoginStateEvent(true));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
