/*
 * Base activity that its subclasses share for short toasts, one reusable loading dialog, a login
 * request, the raw touch-down position, drawer-aware Back handling and cleanup on destroy. The
 * login flow runs in order: login shows a non-cancelable dialog and calls StoneApi.queryUser. A
 * success dismisses the dialog and passes the response to analyzeLoginResult, which stores the
 * verify key and then calls syncData. A failure, or unparsable JSON, goes to the onErrorResult
 * hook. The isDestory flag is set in onDestroy, and the dialog methods check it so they do not
 * show or dismiss on a destroyed window.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PasswordUtils;

import app.net.error.ApiException;
import app.net.http.request.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicActivity extends AppCompatActivity {
    /**
     * Request codes 60 to 67 are all distinct, so a permission result can be matched to the
     * request that caused it.
     */
    protected static final int REQUEST_CODE_READ_STORAGE = 60;
    protected static final int REQUEST_CODE_READ_LOCATION = 61;
    protected static final int REQUEST_CODE_READ_SMS = 62;
    protected static final int REQUEST_CODE_RECORD_AUDIO = 63;
    protected static final int REQUEST_CODE_READ_CONTACT = 64;
    protected static final int REQUEST_CODE_CAMERA = 65;
    protected static final int REQUEST_CODE_READ_PHONE_STATUS = 66;
    protected static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 67;
    /**
     * Keys for values passed between activities in intent extras.
     */
    public static final String KEY_OF_CONTACT = "key_of_contact";
    public static final String TEMPORARY_ID = "temporary_id";
    public static final String IS_BUY = "is_buy";

    public static final String BUYER = "buyer";

    /**
     * Activity-result request codes; REQUEST_CODE_ADD_MATERIEL shares the value 2 with the static
     * field REQUEST_CODE_ADD_FEE's neighbour range but not with any other constant here.
     */
    public static final int REQUEST_CODE_ADD_MATERIEL = 2;
    public static final int REQUEST_CODE_ADD_FEE = 3;
    public static final int REQUEST_CODE_CHOOSE_FEE = 5;
    public static final int REQUEST_CODE_CONTACT = 2577 ;
    /**
     * Built lazily on the first showProgressView call and then reused, so only its tip and
     * cancelable flag change between uses.
     */
    protected Dialog progressDialog;
    /**
     * When a subclass sets both of these, Back closes an open drawer instead of leaving the
     * screen.
     */
    protected DrawerLayout mDrawerLayout;
    protected View mDrawer;
    /**
     * cancelWarming resets this flag to false.
     */
    protected boolean isWarming;
    protected static final int EDIT = 0;
    protected static final int EDIT_COMPLETED = 1;
    protected static final int EDIT_CANCEL = -1;

    /**
     * Raw screen coordinates of the most recent ACTION_DOWN, recorded in dispatchTouchEvent before
     * any child view receives the event.
     */
    int downX;
    int downY;
    //要求android 4.4 以上
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Toggles only the translucent-status bit and keeps every other window flag; the
        // attributes must be written back for the window to apply the change.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            // AND with the inverted mask clears this one bit, e.g. flags 0b1100 with bit 0b0100
            // become 0b1000.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }




    public void back(View v) {
        finish();
    }

    /**
     * Concatenates the string form of each argument in order, e.g. ("a", 1, null) gives "a1null";
     * no arguments give "".
     */
    public String toString(Object... ob) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ob.length; i++)
            sb.append(ob[i]);
        return sb.toString();
    }

    /**
     * Posts to the UI thread, so network callbacks on other threads can call it; the application
     * context means the toast does not hold this activity.
     */
    public void toast(final String content) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), content,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toast(final int resId) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), resId,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void cancelWarming() {
        isWarming = false;
    }

    @SuppressLint("InflateParams")
    public void showProgressView(String tip) {
        // Defaults to a dialog that Back can cancel.
        showProgressView(tip, true);
    }
    public void showProgressView() {
        showProgressView("请求中...");
    }

    private String encode(String str){
        return PasswordUtils.encrypt(str);
    }

    public void login(String rkiUserId, final String password){
        // Not cancelable, so the user cannot dismiss the dialog while the request is pending.
        showProgressView("登录中...",false);
        StoneApi.getInstance().queryUser(rkiUserId, password, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressView();
                analyzeLoginResult(response.toString(),password);
            }

            @Override
            public void onFailure(Object error, int id) {
                dismissProgressView();
                // Assumes the failure object is an ApiException; its data string becomes the error
                // message.
                onErrorResult(((ApiException) error).getData().toString());
            }
        });
    }

    /**
     * Hook that does nothing here; subclasses override it to report login or parse errors.
     */
    public void onErrorResult(String msg){

    }


    /**
     * Expects a JSON object with VERIFYKEY and USER_CODE; a missing key throws JSONException,
     * which is routed to onErrorResult.
     */
    public void analyzeLoginResult(String response,String password){
        try {
            JSONObject object = new JSONObject(response);
            String mVerifyKey = object.getString("VERIFYKEY");
            String USER_CODE = object.getString("USER_CODE");
            StoneDBApi.getInstance().setVerifyKey(this,mVerifyKey);
            // Passes the USER_CODE from the response, not the id that was given to login.
            syncData(USER_CODE,password);
        } catch (JSONException e) {
            e.printStackTrace();
            onErrorResult(e.getMessage());
        }
    }

    private void syncData(String rkiUserId,String password){

    }


    @SuppressLint("InflateParams")
    public void showProgressView(String tip, boolean cancelable) {

        // Inflates the layout and starts its frame animation only once; a later call skips this
        // block.
        if (progressDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.progress_bar,
                    null);// 得到加载view
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
            ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
            // 加载动画
            AnimationDrawable hyperspaceJumpAnimation = (AnimationDrawable) spaceshipImage
                    .getDrawable();
            // 使用ImageView显示动画
            hyperspaceJumpAnimation.start();

            progressDialog = new Dialog(this, R.style.loading_dialog);// 创建自定义样式dialog
            // A touch outside never closes the dialog, while Back can close it only when
            // cancelable is true.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        }

        progressDialog.setCancelable(cancelable);
        ((TextView) progressDialog.findViewById(R.id.tipTextView))
                .setText(tip);
        // Showing on a destroyed activity would fail because its window can no longer host the
        // dialog.
        if (!progressDialog.isShowing()&&!isDestory) {
            progressDialog.show();
        }

    }

    public void dismissProgressView() {
        // Runs on the UI thread so it can be called from request callbacks.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()&&!isDestory)
                    progressDialog.dismiss();
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hooks that subclasses can override for status bar behaviour; the defaults are true and the
     * title_nomal colour.
     */
    protected boolean makeStatuBarTranslucent() {
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    protected int getStatusBarColor() {
        return getResources().getColor(R.color.title_nomal);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean isDestory;


    public boolean isDestory() {
        return isDestory;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away, so the dialog's window is not leaked.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        isDestory = true;
        Application application = this.getApplication();
        // Unregisters this activity from the application's tracking, but only when the application
        // is a BelreNixApplication.
        if (application instanceof BelreNixApplication) {
            BelreNixApplication myApplication = (BelreNixApplication) application;
            myApplication.removeActivity(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null && mDrawer != null && mDrawerLayout.isDrawerOpen(mDrawer)) {
            mDrawerLayout.closeDrawer(mDrawer);
        } else {
            super.onBackPressed();
        }
    }

}
