/*
 * Collects a registration form (account, password twice, company, position) and submits it for the
 * phone number given at creation. onCreateView reads that number from the arguments, binds the
 * fields, then attaches listeners that strip spaces as the user types and warn on focus loss about
 * short or mismatched passwords. Tapping the register view runs doRegister: a network check, then
 * validateInput, which shakes the first failing row and toasts, then a StoneApi.registerYouke call
 * with the encrypted password. On success a close event is posted on EventBus, and the hosting
 * activity receives the phone number and password if it implements the app's own ResultCallback
 * interface.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.htmlViews.BasiceFragment;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.utils.NetworkUtils;
import com.belrenix.www.utils.PasswordUtils;

import app.net.http.request.callback.ResultCallback;
import de.greenrobot.event.EventBus;

/**
 * Discription：注册页面
 */
public class RegisterFragment extends BasiceFragment implements View.OnClickListener,
        View.OnFocusChangeListener {
    private boolean isRegistering;
    /**
     * Phone number from the arguments. It fills two slots of the registration request and is
     * handed to the host activity after success.
     */
    private String mobilePhone;
    private View rootView;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText repeatPasswordEdit;
    private EditText emailEdit;
    private EditText companyEdit;
    private EditText positionEdit;
    private CheckBox checkBox;

    /**
     * Stores the number under the key onCreateView reads back. onCreateView calls getArguments()
     * without a null check, so an instance built without this factory fails there.
     */
    public static RegisterFragment newInstance(String mobile) {
        Bundle args = new Bundle();
        args.putString("MOBILEPHONE", mobile);
        RegisterFragment fg = new RegisterFragment();
        fg.setArguments(args);
        return fg;
    }

    private void bindViews() {
        accountEdit = (EditText) rootView.findViewById(R.id.edit_role_account);
        passwordEdit = (EditText) rootView.findViewById(R.id.edit_role_password);
        repeatPasswordEdit = (EditText) rootView.findViewById(
                R.id.edit_role_repeat_password);
        companyEdit = (EditText) rootView.findViewById(R.id.edit_company);
        positionEdit = (EditText) rootView.findViewById(R.id.edit_position);
    }

    /**
     * 执行注册
     */
    private void doRegister() {
        // Returns before validation, so with no connection the form is not checked and no request
        // is made.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("网络未连接或者网络异常");
            return;
        }
        if (validateInput()) {
            // Read without trim. The watchers delete every space as it is typed, so these normally
            // match the trimmed copies validateInput checked.
            String userName = accountEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            getBasicActivity().showProgressView("注册中...");
            // Clearing focus runs the fields' focus-loss listeners, so the account and
            // password-length checks fire once more as the request starts.
            accountEdit.clearFocus();
            passwordEdit.clearFocus();
            // The phone number fills two argument slots and two slots get empty strings. Only the
            // password is transformed, through encryptPassword, before being passed on.
            StoneApi.getInstance().registerYouke(mobilePhone, encryptPassword(password), userName, mobilePhone, "", companyEdit.getText().toString(), "", positionEdit.getText().toString(), new ResultCallback() {

                @Override
                public void onFailure(Object data, int code) {
                    // Failure clears the progress view, so the user can edit the form and tap
                    // register again.
                    getBasicActivity().dismissProgressView();
                    getBasicActivity().makeToast("注册失败");
                }

                @Override
                public void onSuccess(Object data) {
                    // data must be non-null here because toString is called on it.
                    onRegisterSuccess(data.toString());
                }
            });
        }
    }

    private void bindListeners() {
        rootView.findViewById(R.id.tv_regist).setOnClickListener(this);
        // A View keeps only one focus listener, so this one on accountEdit is replaced by the
        // anonymous listener set a few lines below. onFocusChange therefore only ever handles the
        // two password fields.
        accountEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        repeatPasswordEdit.setOnFocusChangeListener(this);
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // length() > 5 means six or more characters; only then does leaving the account
                // field run checkAccount.
                if (!hasFocus && !accountEdit.getText().toString().equals("") && accountEdit
                        .length() > 5) {
                    checkAccount();
                } else if (!hasFocus) {
                    int length = accountEdit.getText().toString().trim().length();
                    boolean isError = length < 6 && length != 0;
                }
            }
        });
        accountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Removes every space, then puts the cursor where the first space was: typing a
                // space to get "ab c" leaves "abc" with the cursor at 2. The first space's index
                // can never exceed the stripped length, so setSelection stays in range. setText
                // re-enters this watcher, but the new text has no spaces, so that nested pass
                // stops there.
                String str = s.toString();
                boolean contains = str.contains(" ");
                if (contains) {
                    int selectionEnd = str.indexOf(" ");
                    accountEdit.setText(s.toString().replace(" ", ""));
                    accountEdit.setSelection(selectionEnd);
                }
                if (!s.toString().equals("") && accountEdit.length() > 5) {
                    // An all-digit entry of six or more characters skips checkAccount.
                    // isDigitsOnly is true for empty text, but the check above already rules that
                    // out.
                    if (TextUtils.isDigitsOnly(s)){
                        return;
                    }
                    checkAccount();
                }

            }
        });

        // Same space removal as the account watcher, without any account check.
        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                boolean contains = str.contains(" ");
                if (contains) {
                    int selectionEnd = str.indexOf(" ");
                    passwordEdit.setText(s.toString().replace(" ", ""));
                    passwordEdit.setSelection(selectionEnd);
                }

            }
        });

        repeatPasswordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                boolean contains = str.contains(" ");
                if (contains) {
                    int selectionEnd = str.indexOf(" ");
                    repeatPasswordEdit.setText(s.toString().replace(" ", ""));
                    repeatPasswordEdit.setSelection(selectionEnd);
                }
            }
        });
    }

    /**
     * 验证输入条件
     *
     * @return 是否通过验证
     */
    private boolean validateInput() {
        // The checks run in form order and stop at the first failure, so each tap shakes one row
        // and shows one toast.
        String userName = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String passwordRepeat = repeatPasswordEdit.getText().toString().trim();
        if ("".equals(userName)) {
            showToast("请输入用户名");
            shakeView(rootView.findViewById(R.id.rl_account));
            return false;
        } else if ("".equals(password)) {
            showToast("请输入密码");
            shakeView(rootView.findViewById(R.id.rl_pass));
            return false;
        } else if (passwordEdit.length() < 6) {
            shakeView(rootView.findViewById(R.id.rl_pass));
            showToast("密码过于简短,请输入大于6位的密码");
            return false;
        } else if (passwordRepeat.equals("")) {
            shakeView(rootView.findViewById(R.id.rl_repass));
            showToast("请确认密码");
            return false;
        } else if (!password.equals(passwordRepeat)) {
            shakeView(rootView.findViewById(R.id.rl_repass));
            showToast("两次密码输入不一致");
            return false;
        } else if (companyEdit.getText().length() == 0) {
            shakeView(rootView.findViewById(R.id.layout_company));
            showToast("请输入公司名称");
            return false;
        } else if (positionEdit.getText().length() == 0) {
            shakeView(rootView.findViewById(R.id.layout_job));
            showToast("请输入职位");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_regist:
                doRegister();
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated without a parent, so this call does not apply the root's layout parameters from
        // the XML.
        rootView = inflater.inflate(R.layout.fragment_register, null);
        mobilePhone = getArguments().getString("MOBILEPHONE");
        // bindViews must come before bindListeners, which attaches listeners to the fields bound
        // here.
        bindViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus never warns; only leaving a field does.
        if (hasFocus) {
            return;
        }
        switch (v.getId()) {
            case R.id.edit_role_password:
                // Warns for 1 to 5 trimmed characters. An empty field stays quiet until
                // validateInput runs.
                int length = passwordEdit.getText().toString().trim().length();
                if (!hasFocus && length < 6 && length != 0) {
                    showToast("密码不能小于6位");
                }
                break;
            case R.id.edit_role_repeat_password:
                String repeatPass = repeatPasswordEdit.getText().toString().trim();
                // Warns only when the repeat field has text that differs from the trimmed
                // password. An empty repeat field is left to validateInput.
                if (repeatPasswordEdit.length() != 0 && !repeatPass.equals(passwordEdit.getText()
                        .toString().trim())) {
                    showToast("两次密码输入不一致");
                }
                break;
        }
    }

    private void shakeView(View v) {
        v.clearAnimation();
        // 21 keyframes swing the view by up to 6 px and decay to 0, so it ends back in place. Over
        // 500 ms, the 20 gaps between keyframes last 25 ms each.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", 6, -6, 6, -6, 6, -6, 5,
                -5, 5, -5, 5, -5, 4, -4, 3, -3, 2, -2, 1, -1, 0);
        // The identity interpolator gives constant speed across the keyframes, instead of
        // ObjectAnimator's default accelerate-decelerate curve.
        animator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                return x;
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    private void checkAccount() {
    }

    /**
     * 执行验证登陆前的密码加密
     *
     * @param pass 加密前密码
     * @return 加密后密码
     */
    private String encryptPassword(String pass) {
        // The value returned here is what registerYouke receives in place of the typed password.
        return PasswordUtils.encrypt(pass);
    }

    protected void onRegisterSuccess(String userId) {
        // The close event goes out first, then the success text is shown in a progress view, and
        // only then is the host notified.
        EventBus.getDefault().post(new Holders.CloseEvent());
        getBasicActivity().showProgressView("注册成功");
        notifyRegistered();

    }


    private void notifyRegistered() {
        String userName = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        FragmentActivity owner = getActivity();
        // The host gets the phone number and the trimmed plain password, not the encrypted form
        // passed to registerYouke. This ResultCallback is the app's util type, not the network
        // callback type. A host that does not implement it gets nothing.
        if (owner instanceof com.belrenix.www.appstonemarket.util.ResultCallback) {
            ((com.belrenix.www.appstonemarket.util.ResultCallback) owner).onRegistered(mobilePhone, password);
        }
    }
}
