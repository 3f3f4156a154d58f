/*
 * Collects a phone number, an image captcha and a six-digit SMS code, then hands the verified
 * number to the host activity. Typing 11 digits starts a registration check whose result lands in
 * phoneRegistered. A five-character captcha then enables the get-code button. Its request sends
 * the captcha token and text with the number and, on success, starts a one-second countdown that
 * re-enables the button at the end. The register button needs a 6-character code, an 11-character
 * number and the agreement icon selected, and pressing it asks the server to check the code.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.model.stoneuser.ApiUtil;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;

import com.orhanobut.logger.Logger;
import app.net.error.ApiException;
import app.net.http.request.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileCheckFragment extends BasiceFragment implements View.OnClickListener {


    private View rootView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private TextView phoneHint;
    private View deletePhoneButton;
    private View registerButton;
    private ImageView agreeIcon;
    private EditText picVerifyEdit;
    /**
     * The captcha image is fetched from this base followed by picVerifyToken. The same token is
     * later sent with the typed captcha in requestSmsCode, so each reload replaces the token first
     * and then loads the image with it.
     */
    private String picVerifyUrlBase="http://www.app.example:8099/portal/sms/verify/code.do?key=";
    private String picVerifyToken="";
    private ImageView picVerifyImage;


    /**
     * 验证码倒计时
     */
     Runnable r=new Runnable() {
        // The counter lives in the shared Runnable, so it carries over between sends and is reset
        // to 60 only in the finishing branch. The first run comes one second after a successful
        // send, shows 60 and leaves 59. The run that shows 0 drops it to -1 and takes the else
        // branch, so the label reverts about 61 seconds after the send.
        int i=60;
        @Override
        public void run() {
            getCodeButton.setText("重新发送("+i+")");
            i--;
            // The countdown stops when the counter passes 0 or when countdownCancelled is set.
            // Either way the else branch enables the button and clears countdownRunning, so later
            // captcha edits may enable it too.
            if(i!=-1&&!countdownCancelled){
                getCodeButton.postDelayed(this,1*1000);
            }else{
                i=60;
                countdownRunning=false;
                getCodeButton.setEnabled(true);
                getCodeButton.setText("获取验证码");
                getCodeButton.removeCallbacks(this);
            }
        }
    };
    /**
     * Cleared when an SMS request starts and set when that request fails; the countdown checks it
     * on each tick.
     */
    private boolean countdownCancelled;
    /**
     * Set while the countdown is shown on the get-code button.
     */
    private boolean countdownRunning;
    /**
     * Set when the phone check reports the number as already registered.
     */
    private boolean phoneRegistered;


    @Override
    public void onClick(View v) {

        // Only the two agreement links use this listener. Each opens HtmlBasicActivity with the
        // page address under content_url and a TitleBarStyleCompat whose only non-null argument is
        // the title.
        switch (v.getId()) {
            case R.id.tv_user_protocol:
                startActivity(new Intent(getBasicActivity(), HtmlBasicActivity.class)
                        .putExtra("content_url", "https://www.app.example/portal/UserAgreement.jsp")
                        .putExtra("title_style_compat", new TitleBarStyleCompat("用户协议", null,null, null, null,null)));
                break;
            case R.id.tv_privacy_policy:
                startActivity(new Intent(getBasicActivity(), HtmlBasicActivity.class)
                        .putExtra("content_url", "https://www.app.example/portal/agreement.jsp")
                        .putExtra("title_style_compat", new TitleBarStyleCompat("隐私政策", null,null, null, null,null)));
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent, which the InflateParams suppression permits, so
        // the root's layout_ attributes are not applied. bindViews must run before setListeners
        // because the listeners attach to the fields it fills.
        rootView=inflater.inflate(R.layout.fragment_mobile_check, null);

        bindViews();
        setListeners();
        return rootView;
    }
    private void bindViews(){
        phoneEdit=(EditText) rootView.findViewById(R.id.edit_role_phone);
        codeEdit=(EditText) rootView.findViewById(R.id.edit_verify);
        phoneHint=(TextView) rootView.findViewById(R.id.tv_check_hint);

        deletePhoneButton = rootView.findViewById(R.id.delete_phone);
        registerButton = rootView.findViewById(R.id.tv_regist);
        agreeIcon = (ImageView) rootView.findViewById(R.id.icon_sel);
        getCodeButton = (TextView) rootView.findViewById(R.id.tv_get_verify);
        rootView.findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        rootView.findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        picVerifyEdit=(EditText) rootView.findViewById(R.id.edit_pic_verify);
        picVerifyImage=(ImageView) rootView.findViewById(R.id.pic_verify);

        // The first captcha is requested as soon as the views are bound, with a fresh token for
        // the later sendSms call.
        picVerifyToken = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
        ImageLoader.loadCroppedImageNoCache(getContext(), picVerifyUrlBase +picVerifyToken,picVerifyImage);

    }

    public static MobileCheckFragment newInstance(){
        MobileCheckFragment mobileCheckFragment=new MobileCheckFragment();

        return mobileCheckFragment;
    }
    private void setListeners(){
        agreeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("00000000000000000000000");
                String mobile = phoneEdit.getText().toString().trim();
                String verfyCode = codeEdit.getText().toString().trim();
                // The icon's selected state is the agreement. Deselecting disables registration.
                // Selecting re-applies the watchers' rule, so a 5-character code or a 10-digit
                // number leaves the button disabled.
                if (agreeIcon.isSelected()) {
                    agreeIcon.setSelected(false);
                    registerButton.setEnabled(false);
                } else {
                    agreeIcon.setSelected(true);
                    if (verfyCode.length() == 6 && mobile.length() == 11) {
                        registerButton.setEnabled(true);
                    }else{
                        registerButton.setEnabled(false);
                    }
                }

            }
        });

        deletePhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the phone watcher, which hides this button and the hint
                // and disables both action buttons.
                phoneEdit.setText("");
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               verifyCode();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               requestSmsCode();
            }
        });


        // Only a trimmed length of exactly 11 starts a registration check, so each edit that still
        // leaves 11 characters sends another request. Any other non-empty length disables both
        // buttons and hides the hint. This watcher never enables get-code; only the captcha
        // watcher and the end of the countdown do.
        phoneEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String mobile=phoneEdit.getText().toString().trim();
                String verifyCode=codeEdit.getText().toString().trim();
                if (mobile.length()>0) {
                    deletePhoneButton.setVisibility(View.VISIBLE);
                    if (mobile.length()==11) {
                        phoneHint.setVisibility(View.VISIBLE);
                        phoneHint.setText("检测手机号是否已经注册...");
                        checkPhoneRegistered(mobile);

                        // The register button is enabled without waiting for the registration
                        // check started above, which answers later through its callback.
                        if (verifyCode.length() == 6&&mobile.length()==11 && agreeIcon.isSelected()) {
                            registerButton.setEnabled(true);
                        }else{
                            registerButton.setEnabled(false);
                        }

                    }else{
                        registerButton.setEnabled(false);
                        getCodeButton.setEnabled(false);
                        phoneHint.setVisibility(View.GONE);
                    }
                }else{

                    registerButton.setEnabled(false);
                    getCodeButton.setEnabled(false);
                    phoneHint.setVisibility(View.GONE);
                    deletePhoneButton.setVisibility(View.INVISIBLE);
                }

            }
        });


        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String mobile=phoneEdit.getText().toString().trim();
                String verifyCode=codeEdit.getText().toString().trim();

                // 验证码位数为6位，手机位数为11位时才可以提交
                if(verifyCode.length()==6&&mobile.length()==11&&agreeIcon.isSelected()){
                    registerButton.setEnabled(true);
                }else{
                    registerButton.setEnabled(false);
                }

            }
        });


    // Tapping the image drops the typed captcha and loads a new image under a new token. Clearing
    // the text also makes the captcha watcher disable get-code.
    picVerifyImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            picVerifyEdit.setText("");
            picVerifyToken = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
            ImageLoader.loadCroppedImageNoCache(getContext(), picVerifyUrlBase +picVerifyToken,picVerifyImage);
        }
    });

    picVerifyEdit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // phoneRegistered is read only here, when the captcha text changes. A check that answers
        // later disables get-code on failure, but its success path enables nothing until the
        // captcha is edited again.
        @Override
        public void afterTextChanged(Editable s) {

            // Get-code is enabled only when the captcha has exactly 5 characters, no countdown is
            // running and the phone was not reported as registered.
            if(picVerifyEdit.getText().toString().length()==5&&!countdownRunning&&!phoneRegistered){
                getCodeButton.setEnabled(true);
            }else{
                getCodeButton.setEnabled(false);
            }
        }
    });
 }

    /**
     * Any failure, whatever its errCode, is shown as the number being already registered and
     * disables get-code. Success clears the flag and marks the number usable. The second argument
     * is sent as an empty string.
     */
    protected void checkPhoneRegistered(String mobile){

        StoneApi.getInstance().solePhoneNum(mobile,"", new ResultCallback() {
            @Override
            public void onFailure(Object target, int errCode) {
                phoneRegistered=true;
                getCodeButton.setEnabled(false);
                phoneHint.setTextColor(Color.parseColor("#bbff0000"));
                phoneHint.setText("该手机号已经注册");
            }

            @Override
            public void onSuccess(Object result) {
                phoneRegistered=false;
                phoneHint.setText("该手机号可以使用");
                phoneHint.setTextColor(Color.parseColor("#00CD00"));
            }
        });
    }


    /**
     * The captcha must be non-empty. The button is disabled and countdownCancelled reset before
     * the call, so the button cannot be tapped again while the request is pending. After a failure
     * the button stays disabled until the captcha text changes and its watcher re-evaluates.
     */
    protected void requestSmsCode(){

        if(TextUtils.isEmpty(picVerifyEdit.getText().toString())){
            getBasicActivity().makeToast("请先输入图形验证码");
            return;
        }

        getCodeButton.setEnabled(false);
        countdownCancelled=false;
        String mobile=phoneEdit.getText().toString().trim();
        StoneApi.getInstance().sendSms(picVerifyToken, picVerifyEdit.getText().toString(), mobile, new ResultCallback() {
            @Override
            public void onFailure(Object target, int errCode) {
                countdownCancelled = true;
                // The failure target is read as ApiException, and its b() value as the server's error code
                // string.
                ApiException apiException= (ApiException) target;
                String errorCode= (String) apiException.getData();
                // Only these two server codes produce a message; any other code ends the request
                // with no message and the button disabled.
                if(errorCode.equals("MAX_MSG_QTY")){
                    showToast("该手机号当日验证次数达到上限");
                }

                if (errorCode.equals("error_verify_code")){

                    showToast("图形验证码错误");
                    picVerifyEdit.setText("");

                    // A captcha the server rejected is not reused: a new token and image are
                    // fetched for the next send.
                    picVerifyToken = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
                    ImageLoader.loadCroppedImageNoCache(getContext(), picVerifyUrlBase +picVerifyToken,picVerifyImage);

                }
            }


            @Override
            public void onSuccess(Object result) {
                showToast("验证码已发送,请及时查收");
                // countdownRunning is set before the first tick, which runs one second later.
                // Until the Runnable clears it, captcha edits cannot enable the button.
                countdownRunning=true;
                getCodeButton.postDelayed(r,1*1000);
            }
        });
    }

    /**
     * Sends the trimmed number and code for checking behind a progress view that both callbacks
     * dismiss. On failure the ApiException data string is logged and shown as the message. mobile
     * is final because the success callback passes it on.
     */
    protected void verifyCode(){
        final String mobile = phoneEdit.getText().toString().trim();
        String verifyCode = codeEdit.getText().toString().trim();

        if (verifyCode.length()!=6) {
            getBasicActivity().makeToast("请输入正确的6位验证码");
        }
        getBasicActivity().showProgressView();
        StoneApi.getInstance().checkSolePhoneCode(mobile,verifyCode, new ResultCallback() {
            @Override
            public void onFailure(Object target, int errCode) {
                getBasicActivity().dismissProgressView();
                ApiException apiException= (ApiException) target;
                String jsonString = (String) apiException.getData();
                Log.d("testLog",jsonString);
                showToast(jsonString);

            }

            @Override
            public void onSuccess(Object result) {
                getBasicActivity().dismissProgressView();

                    // The verified number is passed on only if the host implements
                    // ResultCallback; otherwise nothing happens.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof com.belrenix.www.appstonemarket.util.ResultCallback) {
                        ((com.belrenix.www.appstonemarket.util.ResultCallback) activity).onPhoneVerified(mobile);
                    }
            }
        });
    }

    /**
     * Reads a JSON reply with a MSG_CODE string and a Result boolean. When Result is true the
     * number goes to the host as in verifyCode's success path. When it is false, a toast appears
     * only for INVALID or TIME_OUT. MSG_CODE is read first, so a reply without it throws even when
     * Result is true, and the JSONException is only printed.
     */
    protected void handleVerifyResult(String result,String phone){
        try {
            JSONObject jsonObject=new JSONObject(result);
            String MSG_CODE=jsonObject.getString("MSG_CODE");
            boolean unique=jsonObject.getBoolean("Result");
            if(unique){
                FragmentActivity activity = getActivity();
                if (activity instanceof com.belrenix.www.appstonemarket.util.ResultCallback) {
                    ((com.belrenix.www.appstonemarket.util.ResultCallback) activity).onPhoneVerified(phone);
                }
            }else{


                if(MSG_CODE.equals("INVALID")){
                    showToast("验证码错误");
                }else if(MSG_CODE.equals("TIME_OUT")){
                    showToast("验证码超时，请重新获取");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Call only after onCreateView has bound codeEdit. Setting the text fires the code watcher, so
     * a six-character code re-evaluates the register button; the cursor then moves to the end.
     */
    public void setVerifyCode(String verifyCode){
        codeEdit.setText(verifyCode);
        codeEdit.setSelection(codeEdit.length());
    }

}
