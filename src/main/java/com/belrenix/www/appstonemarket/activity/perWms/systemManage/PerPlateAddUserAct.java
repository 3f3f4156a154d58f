/*
 * Screen for creating a sub-account or, in edit mode, changing an existing user's role. In add
 * mode, typing an 11-character phone number asks the server for that number's status. The status
 * decides whether the password fields appear and whether a verification code may be sent. Sending
 * a code starts a 60-second countdown on the send button. Saving validates the form, has the
 * server check the code, and only then creates the user. In edit mode, saving sends just the user
 * id and the chosen roleId. The fields roleId, userStatus and canSendCode are written by
 * asynchronous callbacks and read when the user taps the screen. initView and initTitle both read
 * editMode, so readIntentExtras must have run before them.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;
import com.belrenix.www.appstonemarket.adapter.SimpleTextWatcher;
import com.belrenix.www.appstonemarket.dialog.RolePopup;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.util.StringUtils;
import com.belrenix.www.appstonemarket.model.perWms.PwmsRoleInfo;
import com.belrenix.www.appstonemarket.model.systemuser.PwmsUser;

import app.net.http.request.callback.ResultCallback;

import java.util.List;

public class PerPlateAddUserAct extends PerPlateBaseActivity
{
    @Bind(R.id.et_user_pwd)
    EditText mEtUserPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.et_user_phone)
    EditText mEtUserPhone;
    @Bind(R.id.tv_role_name)
    TextView mTvRoleName;
    @Bind(R.id.ll_sel_role)
    LinearLayout mLLSelRole;
    @Bind(R.id.tv_send_text)
    TextView mTvSendText;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.ll_input_code)
    LinearLayout mLLInputCode;
    @Bind(R.id.et_user_name)
    EditText mEtUserName;
    @Bind(R.id.btn_top_right)
    TextView mTvCreateNew;
    @Bind(R.id.ll_pwd)
    LinearLayout mLLPwd;
    private List<PwmsRoleInfo> roleList;
    private String editMode;
    private PwmsUser user;
    /**
     * Defaults to 0 until the server replies, so the password checks on save apply before any
     * phone status is known.
     */
    private int userStatus; //手机号状态：0 需设置密码，1 无需设置密码，2 不可使用
    /**
     * Seeded by loadRoles, then overwritten by each pick in the role popup. It is the role id sent
     * by both addUser and editUser.
     */
    private int roleId;
    /**
     * Set to true only by status 0 or 1. Nothing in this class sets it back to false.
     */
    private boolean canSendCode = false;

    /**
     * Runs 60000 ms with a tick each 1000 ms. The label shows whole seconds from integer division,
     * so 59500 ms left reads as 59. The null check guards against ticks arriving after unbind has
     * cleared the field.
     */
    private CountDownTimer sendCodeTimer = new CountDownTimer(60000, 1000)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
            if (mTvSendText != null)
            {
                Logger.e("llllllllllllllllllllllll");
                mTvSendText.setEnabled(false);
                mTvSendText.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }
        }

        // The text set here is the exact string onClick compares against to clear an old code
        // before a new send.
        @Override
        public void onFinish()
        {
            if (mTvSendText != null)
            {
                mTvSendText.setEnabled(true);
                mTvSendText.setText("重新获取");
            }
        }
    };
    @Override
    public int getContentViewID()
    {
        return R.layout.activity_pp_add_user;
    }

    @Override
    protected boolean useEventBus()
    {
        return false;
    }

    @Override
    protected void initView()
    {
        // Any mode other than "add" hides the code row and locks the phone and name fields. So an
        // edit can change only the role.
        mLLInputCode.setVisibility(editMode.equals("edit") ? View.GONE : View.VISIBLE);
        mEtUserPhone.setText(user != null ? user.getUserPhone() : "");
        mEtUserName.setText(user != null ? user.getUserName() : "");
        mTvRoleName.setText(user != null ? user.getRoleName() : "");
        mEtUserPhone.setEnabled(editMode.equals("add") ? true : false);
        mEtUserPhone.setFocusable(editMode.equals("add") ? true : false);
        mEtUserName.setFocusable(editMode.equals("add") ? true : false);
        mEtUserName.setEnabled(editMode.equals("add") ? true : false);
    }

    @Override
    protected void readIntentExtras()
    {
        // Expected to be "add" or "edit". The user extra is null when adding, and initView then
        // fills the fields with empty strings.
        editMode = getIntent().getStringExtra("edit_add_type");
        user = (PwmsUser) getIntent().getSerializableExtra("pwms_user");
    }

    /**
     * Acts only when a non-empty field loses focus. A code is checked on the server without adding
     * the user. et_user_phone is registered, but no case matches it, so its focus changes do
     * nothing.
     */
    @OnFocusChange({R.id.et_code, R.id.et_user_pwd, R.id.et_confirm_pwd, R.id.et_user_phone})
    public void focusChangedOnView(View view, boolean hasFocus)
    {
        switch (view.getId())
        {
            case R.id.et_code:
                if (!hasFocus && !TextUtils.isEmpty(mEtCode.getText().toString()))
                    verifyCode(false);
                break;
            case R.id.et_user_pwd:
                if (!hasFocus && !TextUtils.isEmpty(mEtUserPwd.getText().toString()))
                    if (mEtUserPwd.getText().toString().length() < 6)
                    {
                        toast("密码不能小于6位");
                        return;
                    }
                break;
            // The fields are compared as strings, so an empty confirm field against "abc123" also
            // triggers the mismatch toast.
            case R.id.et_confirm_pwd:
                if (!hasFocus && !mEtConfirmPwd.getText().toString().equals(mEtUserPwd.getText().toString()))
                {
                    toast("两次密码输入不一致");
                    return;
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_top_right, R.id.tv_send_text, R.id.ll_sel_role})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                onBackPressed();
                break;
            // While the countdown runs the button is disabled, so this branch runs only before the
            // first send or after onFinish. The send happens only once a phone status of 0 or 1
            // has set canSendCode.
            case R.id.tv_send_text:
                if (TextUtils.isEmpty(mEtUserPhone.getText().toString()))
                {
                    toast("手机号码不能为空，请输入后再获取验证码");
                    mEtUserPhone.requestFocus();
                    return;
                }
                if (mTvSendText.getText().toString().equals("重新获取"))
                {
                    mEtCode.setText("");
                }
                if(canSendCode)
                {
                    sendCode();
                }
                break;
            // Checks run in a fixed order: phone, code (add only), name, then the password rules,
            // which need userStatus 0. The first failure shows a toast, focuses the offending
            // field and returns, so later checks never run.
            case R.id.btn_top_right:
                Logger.d("status:"+userStatus);
                if (TextUtils.isEmpty(mEtUserPhone.getText().toString()))
                {
                    toast("手机号码不能为空，请输入后在保存");
                    mEtUserPhone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(mEtCode.getText().toString()) && editMode.equals("add"))
                {
                    toast("验证码不能为空，请输入后在保存");
                    mEtCode.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(mEtUserName.getText().toString()))
                {
                    toast("用户昵称不能为空，请输入后在保存");
                    mEtUserName.requestFocus();
                    return;
                }
                if (userStatus == 0 && TextUtils.isEmpty(mEtUserPwd.getText().toString()) && editMode.equals("add"))
                {
                    toast("密码不能为空，请输入后在保存");
                    mEtUserPwd.requestFocus();
                    return;
                }
                // Like the empty check above, this length check applies only in "add" mode;
                // six characters pass, five fail.
                if (userStatus == 0 && mEtUserPwd.getText().toString().length() < 6 && editMode.equals("add"))
                {
                    toast("密码过于简短,请输入大于6位的密码");
                    mEtUserPwd.requestFocus();
                    return;
                }
                if (userStatus == 0 && TextUtils.isEmpty(mEtConfirmPwd.getText().toString()) && editMode.equals("add"))
                {
                    toast("确认密码不能为空，请输入后在保存");
                    mEtConfirmPwd.requestFocus();
                    return;
                }
                // Unlike the three checks above, this one has no add-mode condition. It applies
                // whenever userStatus is 0.
                if (userStatus == 0 && !mEtConfirmPwd.getText().toString().equals(mEtUserPwd.getText().toString()))
                {
                    toast("两次密码输入不一致");
                    mEtConfirmPwd.requestFocus();
                    return;
                }
                // The account is added only once the server confirms the code.
                if (editMode.equals("add"))
                {
                    verifyCode(true);
                }
                else
                {
                    editUser();
                }
                break;
            // roleList is only filled by a successful loadRoles reply, so the popup gets whatever
            // has arrived by the time of the tap.
            case R.id.ll_sel_role:
                showRolePicker(roleList);
                break;
        }
    }

    /**
     * Cancels the countdown so no ticks run after the screen is gone.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        sendCodeTimer.cancel();
    }

    @Override
    protected void initTitle()
    {
        mTvTitle.setText(editMode.equals("add") ? "新建用户" : "编辑用户信息");
        mTvCreateNew.setText("保存");
        mTvCreateNew.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener()
    {
        // Strips every space and puts the cursor at the first space's old index. For example, "ab
        // c" becomes "abc" with the cursor at 2. The index never exceeds the new length, and the
        // setText call triggers this watcher again, but by then no space remains, so it stops.
        mEtUserPwd.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                if(s.toString().contains(" "))
                {
                    int index = s.toString().indexOf(" ");
                    mEtUserPwd.setText(s.toString().replace(" ",""));
                    mEtUserPwd.setSelection(index);
                }
            }
        });
        mEtConfirmPwd.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                if(s.toString().contains(" "))
                {
                    int index = s.toString().indexOf(" ");
                    mEtConfirmPwd.setText(s.toString().replace(" ",""));
                    mEtConfirmPwd.setSelection(index);
                }
            }
        });
        // Only an exact length of 11 queries the server. For example, 10 or 12 characters hide the
        // password row without any request.
        mEtUserPhone.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() == 11)
                {
                    checkPhoneStatus();
                }
                else
                {
                    mLLPwd.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Passes the current role name along with the list. A selection updates both the shown name
     * and roleId, keeping them in step.
     */
    private void showRolePicker(List<PwmsRoleInfo> datas)
    {
        RolePopup.create(mLLSelRole, PerPlateAddUserAct.this, datas, mTvRoleName.getText().toString()).setOnItemSelectListener(new RolePopup.ItemSelectListener()
        {
            @Override
            public void onItemSelected(String menuName, int id)
            {
                mTvRoleName.setText(menuName);
                roleId = id;
            }
        }).show();
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        loadRoles();
    }

    /**
     * Sends name, phone, roleId and the password after it passes through encode. On success it
     * returns RESULT_OK to the caller and closes. A failure is only logged, so the screen stays
     * open with no message.
     */
    private void addUser()
    {
        StoneApi.getInstance().addPwmsUser(mEtUserName.getText().toString(), mEtUserPhone.getText().toString(),
                roleId, encode(mEtUserPwd.getText().toString()), new ResultCallback()
                {
                    @Override
                    public void onFailure(final Object error, final int code)
                    {
                        Logger.e(error.toString());
                    }

                    @Override
                    public void onSuccess(final Object data)
                    {
                        Logger.d(data.toString());
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * The thenAddUser flag lets the same check serve both the focus-loss validation (false) and
     * the save path (true). A failure with code 1 shows the server's message and clears the code
     * field. Other failure codes are only logged.
     */
    private void verifyCode(final boolean thenAddUser)
    {

        StoneApi.getInstance().checkText(mEtUserPhone.getText().toString(), mEtCode.getText().toString(), new ResultCallback()
        {
            @Override
            public void onFailure(final Object error, final int code)
            {
                String s = error.toString();
                Logger.e(s);
                if(code == 1)
                {
                    toast(s);
                    mEtCode.setText("");
                }
            }

            @Override
            public void onSuccess(final Object data)
            {
                Logger.d(data.toString());
                if (thenAddUser)
                {
                    addUser();
                }
            }
        });
    }

    /**
     * Parses the reply as a JSON list of roles. With no user, the first role becomes the default.
     * For example, with [A (id 3), B] the screen shows A and roleId becomes 3. In edit mode, the
     * user's own role is kept.
     */
    private void loadRoles()
    {
        StoneApi.getInstance().getRoleList(new ResultCallback()
        {


            @Override
            public void onFailure(final Object error, final int code)
            {
                Logger.e(error.toString());
            }

            @Override
            public void onSuccess(final Object data)
            {
                String json = data.toString();
                Logger.d(json);
                roleList = GsonHolder.getGson().fromJson(json, new TypeToken<List<PwmsRoleInfo>>()
                {}.getType());
                mTvRoleName.setText(user != null ? user.getRoleName() : roleList.get(0).getRoleName());
                roleId = user != null ? user.getRoleId() : roleList.get(0).getId();
            }
        });
    }


    /**
     * The reply body is parsed as an integer, stored in userStatus for the save checks, and then
     * applied to the screen.
     */
    private void checkPhoneStatus()
    {
        StoneApi.getInstance().checkPhone(mEtUserPhone.getText().toString(), new ResultCallback()
        {


            @Override
            public void onFailure(final Object error, final int code)
            {
                Logger.e(error.toString());
            }

            @Override
            public void onSuccess(final Object data)
            {
                String json = data.toString();
                Logger.d(json);
                userStatus = StringUtils.parseInt(json);
                handleUserStatus(userStatus);
            }
        });
    }

    /**
     * Status 0 shows the password row and allows sending a code. Status 1 hides it and also allows
     * sending. Status 2 rejects the number. Clearing the phone field fires the watcher again with
     * length 0. Any other value changes nothing.
     */
    private void handleUserStatus(int status)
    {
        switch (status)
        {
            case 0:
                mLLPwd.setVisibility(View.VISIBLE);
                canSendCode = true;
                break;
            case 1:
                mLLPwd.setVisibility(View.GONE);
                canSendCode = true;
                break;
            case 2:
                mLLPwd.setVisibility(View.GONE);
                toast("该手机号码已绑定云仓通账户，无法使用该手机号添加，请重新输入");
                mEtUserPhone.setText("");
                mEtUserPhone.requestFocus();
                break;
        }
    }

    /**
     * The countdown starts only after the server accepts the request. A failure leaves the button
     * usable and passes the message and code to handleRequestError.
     */
    private void sendCode()
    {
        StoneApi.getInstance().sendText(mEtUserPhone.getText().toString(), new ResultCallback()
        {
            @Override
            public void onFailure(final Object error, final int code)
            {
                String s = error.toString();
                Logger.d(s);
                handleRequestError(s,code);
            }

            @Override
            public void onSuccess(final Object data)
            {
                Logger.d(data.toString());
                sendCodeTimer.start();
                toast("验证码发送成功");
            }
        });
    }

    /**
     * Needs a non-null user, since it reads user.getId(). Only the role is sent; name and phone
     * are not updated. A success returns RESULT_OK and closes the screen, and a failure with code
     * 1 shows the server's message.
     */
    private void editUser()
    {
        StoneApi.getInstance().updateUserRole(user.getId(), roleId, new ResultCallback()
        {
            @Override
            public void onFailure(final Object error, final int code)
            {
                String s = error.toString();
                Logger.e(s);
                if(code == 1)
                {
                    toast(s);
                }
            }

            @Override
            public void onSuccess(final Object data)
            {
                Logger.d(data.toString());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

}
