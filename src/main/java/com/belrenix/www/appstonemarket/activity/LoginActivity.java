/*
 * Runs the sign-in screen, offering account/password login and WeChat login, with a FlagHolder
 * event on EventBus ending either flow. initViews wires the widgets; the login button runs
 * checkAndLogin, which checks the input and the agreement box before calling login. The WeChat
 * button creates the IWXAPI and either re-checks a saved token through WeChatLoginRequester or
 * asks WeChat for a new authorization. WeChatLoginCallback methods and the UserInfoHolder event
 * lead to a server lookup by WeChat id. A successful lookup stores the verify key and user, then
 * posts FlagHolder(true), whose handler saves the password field and finishes with RESULT_OK.
 */
package com.belrenix.www.appstonemarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.TrimmedTextWatcher;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.UserSession;
import com.belrenix.www.appstonemarket.wxapi.AuthUserInfo;
import com.belrenix.www.appstonemarket.wxapi.WeChatAuthHelper;
import com.belrenix.www.appstonemarket.wxapi.WeChatLoginCallback;
import com.belrenix.www.appstonemarket.wxapi.WeChatLoginRequester;
import com.belrenix.www.utils.ActivityDialogManager;
import com.belrenix.www.utils.PreferenceUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements WeChatLoginCallback {

    private TextView registerText, loginButton, forgotPasswordButton;

    private ImageView backButton, clearAccountButton, eyeButton, wechatLoginButton;

    private ImageView protocolCheckButton;

    private EditText etAccount;

    private EditText etPassword;

    /**
     * Stays null until the WeChat button is first tapped; requestWeChatAuth calls sendReq on it
     * directly, so that method must run only after a tap has created it.
     */
    private IWXAPI wxApi;

    private final static String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registering here and unregistering in onDestroy limits the onEventMainThread handlers to
        // this activity's lifetime.
        EventBus.getDefault().register(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The null check covers the case where the WeChat button was never tapped; unregisterApp
        // then detach release the SDK handle.
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi.detach();
        }
        super.onDestroy();
    }

    /**
     * 数据同步完成,跳转
     *
     */
    @Subscribe
    public void onEventMainThread(Holders.FlagHolder flagBox) {
        // The progress view is dismissed before the flag is checked, so a failed sync does not
        // leave it showing.
        dismissProgressView();
        if (!flagBox.flag) {
            toast("数据同步失败，请稍后再试");
            return;
        }

        //数据库保存用户密码
        StoneDBApi.getInstance().saveLoginPassword(this, etPassword.getText().toString());
        getSharedPreferences("app_setting_share_path", MODE_PRIVATE);

        // An empty Intent with RESULT_OK tells a caller that started this screen for a result that
        // sign-in succeeded.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onTokenObtained(String userId, String openId) {
        // Saves the ids so the next readToken on a WeChat tap can find a token and skip the
        // authorization page.
        WeChatAuthHelper.saveToken(this, userId, openId);
    }

    @Override
    public void onTokenExpired() {
        // An expired token falls back to a fresh authorization request, which needs wxApi to be
        // already set.
        requestWeChatAuth();
    }

    @Override
    public void onTokenValid(String errorMsg, String errorCode) {
        WeChatLoginRequester.requestUserInfo(errorMsg, errorCode, this);
    }

    @Override
    public void onUserInfoObtained(final AuthUserInfo userInfo) {
        // Success means the WeChat user already has an account on the server; failure data decides
        // between registration and an error toast.
        StoneApi.getInstance().findUserByWcUid(userInfo.wcUid, new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                dismissProgressView();
                ((BelreNixApplication) getApplication()).needLogin = false;
                JSONObject jsonObject = null;
                try {
                    // The response must be JSON with string fields USER and VERIFYKEY; if either
                    // is absent the JSONException is only printed, no FlagHolder is posted, and
                    // the screen stays open with no message.
                    jsonObject = new JSONObject(result.toString());
                    String userBean = jsonObject.getString("USER");
                    String verifyKey = jsonObject.getString("VERIFYKEY");

                    StoneDBApi.getInstance().setVerifyKey(LoginActivity.this, verifyKey);
                    PreferenceUtils.getInstance().saveSystemUser(LoginActivity.this, userBean);//登录成功，保存用户编号

                    // Posting FlagHolder(true) passes control to onEventMainThread(FlagHolder),
                    // which saves whatever is in the password field and finishes.
                    EventBus.getDefault().post(new Holders.FlagHolder(true));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs whether or not parsing succeeded.
                UserSession.getInstance().initHandler();
            }

            @Override
            public void onFailure(Object e, int code) {
                // The failure object is cast to ApiException and its data to String; the value
                // U_NOT_EXIST opens WeChat registration, and any other value is shown as a toast.
                String msg = (String) ((ApiException) e).getData();
                dismissProgressView();
                if (msg.equals("U_NOT_EXIST")) {
                    //用户未注册,跳转页面;
                    Intent intent = new Intent(LoginActivity.this, WeiXinRegisterActivity.class);
                    // The WeChat profile goes to the registration screen under the key DATA.
                    intent.putExtra("DATA", userInfo);
                    startActivity(intent);
                } else {
                    makeToast(msg);
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initViews() {
        etAccount = findViewById(R.id.ed_account);
        // Prefills the account from the string saved under app_custom_path / login_acc.
        etAccount.setText(PreferenceUtils.getInstance().loadString(getApplicationContext(),
                "app_custom_path", "login_acc"));
        etPassword = findViewById(R.id.ed_password);
        eyeButton = findViewById(R.id.btn_pw_eye);
        loginButton = findViewById(R.id.btn_login);

        backButton = (ImageView) findViewById(R.id.ivBack);
        wechatLoginButton = (ImageView) findViewById(R.id.img_wechat_login);
        forgotPasswordButton = (TextView) findViewById(R.id.btn_forgot_password);
        registerText = (TextView) findViewById(R.id.tv_account_application);
        clearAccountButton = (ImageView) findViewById(R.id.iv_btn_del);
        protocolCheckButton = (ImageView) findViewById(R.id.icon_sel);

        // Sets the clear button's first state here, since the text watcher reacts only to later
        // edits.
        clearAccountButton.setVisibility(etAccount.getText().length() > 0 ? View.VISIBLE : View.GONE);

        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegistActivity.class));
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ChangePasswordActivity.class));
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndLogin();
            }
        });

        wechatLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new IWXAPI is created and registered on every tap, replacing the earlier one;
                // onDestroy releases only the latest.
                wxApi = WXAPIFactory.createWXAPI(LoginActivity.this, WX_APP_ID);
                wxApi.registerApp(WX_APP_ID);
                // Without WeChat installed the flow stops with a toast; no progress view has been
                // shown yet on this path.
                if (!wxApi.isWXAppInstalled()) {
                    toast("未安装微信或者不是最新的微信版本，请更新微信后重试！");
                    dismissProgressView();
                    return ;
                }
                //查询token
                WeChatAuthHelper.AuthCheckResult authResult = WeChatAuthHelper.readToken(getApplicationContext());
                // With a valid saved token the progress view is shown and checkToken verifies it,
                // reporting to this activity's callbacks; otherwise authorization is requested at
                // once.
                if (authResult.isValid()) {
                    showProgressView("请求中");
                    WeChatLoginRequester.checkToken(authResult.userId, authResult.openId, LoginActivity.this);
                } else {
                    requestWeChatAuth();
                }
            }
        });

        clearAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAccount.setText("");
            }
        });

        etAccount.addTextChangedListener(new TrimmedTextWatcher() {
            @Override
            public void onTrimmedTextChanged(String text) {
                // Any trimmed account shorter than 11 characters wipes the password: deleting one
                // character from an 11-character account leaves 10, so the password field is
                // cleared.
                if (text.length() < 11) {
                    etPassword.setText("");
                }
                // The clear button is visible only while the trimmed account text is non-empty.
                if (text.length() > 0) {
                    clearAccountButton.setVisibility(View.VISIBLE);
                } else {
                    clearAccountButton.setVisibility(View.GONE);
                }
            }
        });

        eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eye button's selected state is the visibility flag: selected shows the
                // password as plain text, unselected masks it.
                eyeButton.setSelected(!eyeButton.isSelected());
                if (eyeButton.isSelected()) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        protocolCheckButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                // Agreement consent lives only in this view's selected flag, which checkAndLogin
                // reads before logging in.
                protocolCheckButton.setSelected(!protocolCheckButton.isSelected());
            }
        });

        findViewById(R.id.tv_user_protocol).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                // Opens the user agreement in HtmlBasicActivity; TitleBarStyleCompat carries only
                // the title text, with its other fields null.
                startActivity(new Intent(LoginActivity.this, HtmlBasicActivity.class)
                        .putExtra("content_url", "https://www.portal.example/docs/UserAgreement.jsp")
                        .putExtra("title_style_compat", new TitleBarStyleCompat("用户协议", null,
                                null, null, null, null)));
            }
        });

        findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                // Same pattern as the user agreement, with the privacy policy page and title.
                startActivity(new Intent(LoginActivity.this, HtmlBasicActivity.class)
                        .putExtra("content_url", "https://www.portal.example/docs/agreement.jsp")
                        .putExtra("title_style_compat", new TitleBarStyleCompat("隐私政策", null,
                                null, null, null, null)));
            }
        });

    }

    private void checkAndLogin() {

        // Both values are trimmed, so whitespace-only input counts as empty; the account, password
        // and agreement checks run in that order, each returning with a toast at the first
        // failure.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if ("".equals(account)) {
            toast("请输入用户名");
            return;
        }
        if ("".equals(password)) {
            toast("请输入用户密码");
            return;
        }

        if (!protocolCheckButton.isSelected()) {

            toast("请先仔细阅读并同意用户协议和隐私政策");


            return;
        }
        checkNet();

        findViewById(R.id.ed_account).clearFocus();
        findViewById(R.id.ed_password).clearFocus();
        // The activity is added to ActivityDialogManager before the request starts.
        ActivityDialogManager.getInstance().addActivity(this);

        //保存当前登录输入框的账号信息
        StoneDBApi.getInstance().saveLoginAccount(this, account);
        // The account is saved before login runs, so it is kept whatever the login result.
        login(account, password);
    }

    private void requestWeChatAuth() {
        // 向微信发送拉起请求
        makeToast("跳转中,请稍候");
        // The scope snsapi_userinfo asks WeChat for permission to read the user profile; WeChat
        // sends the state value back unchanged in its response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    @Subscribe
    public void onEventMainThread(Holders.UserInfoHolder userInfoHolder) {
        // A UserInfoHolder event takes the same server lookup path as the direct callback.
        onUserInfoObtained(userInfoHolder.userInfo);
    }

    @Subscribe
    public void onEventMainThread(Holders.CloseEvent closeEvent) {
        // CloseEvent finishes without setting a result, unlike the successful FlagHolder path.
        finish();
    }

    @Subscribe
    public void onEventMainThread(Holders.HideProgressEvent hideProgressEvent) {
        // Lets code outside this activity hide its progress view.
        dismissProgressView();
    }
}
