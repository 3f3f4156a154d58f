/*
 * Serves as the base for the app's activities. onCreate sets the layout and binds views, registers
 * the activity with the application, checks the network once, starts a connectivity observer and,
 * on most screens, asks the server whether the login token is still valid; onDestroy undoes the
 * observer, view-binding and EventBus steps. Login runs as a chain: login sends the encoded
 * password, analyzeLoginResult stores the code and verify key, and syncData fetches and stores the
 * user record, with one progress dialog open across all three requests. Other helpers cover
 * reusable toasts, a JSON cache keyed by the runtime class, image saving through an action sheet
 * and a background thread, permission-gated photo picking and the soft keyboard. The fields
 * progressDialog, isDestory and connected are shared by these paths.
 */
package com.belrenix.www.appstonemarket.activity.baseActivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;

import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.RegistActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.json.EntityDao;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.StoneCache;
import com.belrenix.www.appstonemarket.model.stoneuser.ErrorCodeUtils;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.model.systemuser.SystemUser;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.push.PushManager;
import com.belrenix.www.appstonemarket.util.ActivityHelper;
import com.belrenix.www.appstonemarket.util.AnalyticsUtil;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.util.Holders;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.util.UserSession;
import com.belrenix.www.utils.NetworkUtils;
import com.belrenix.www.utils.PasswordUtils;
import com.belrenix.www.utils.PreferenceUtils;

import com.orhanobut.logger.Logger;
import app.net.http.request.callback.ResultCallback;
import app.net.error.ApiException;

import de.greenrobot.event.EventBus;

import me.weyye.hipermission.PermissionCallback;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily by makeToast and then reused, so a second call updates the text of the same
     * toast instead of stacking a new one.
     */
    private Toast toast;
    /**
     * Centred counterpart of toast, built and reused the same way by makeToastCenter.
     */
    private Toast toastCenter;
    /**
     * Set in onDestroy; the progress-dialog methods check it so the dialog is not shown or
     * dismissed once the activity is destroyed.
     */
    private boolean isDestory;
    /**
     * Single loading dialog built on the first showProgressView call and reused for every later
     * call.
     */
    protected Dialog progressDialog;


    /**
     * Distinct request codes 60 to 67, protected so subclasses can pass them with permission
     * requests and match them in the result callbacks.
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
     * Written by checkNet and by the network observer, so it reflects whichever reported last.
     */
    public boolean connected;
    /**
     * Created in onCreate by setNetWorkChangeListener; onDestroy removes it from NetStateReceiver
     * and sets it back to null.
     */
    protected com.caption.netmonitorlibrary.netStateLib.NetChangeObserver mNetChangeObserver = null;
    /**
     * Camera capture is started with 1 and gallery picking with 2, so results come back to
     * onActivityResult under these codes.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 2;
    private static final int RESULT_REQUEST_CODE = 3;
    public File camaraImageFile;


    /**
     * Make a standard toast that just contains a text view.
     *
     * @param text The text to show.
     */
    public void makeToast(String text) {
        // The first call builds the toast; later calls only swap its text, e.g. calling with "A"
        // and then "B" leaves one toast showing "B".
        if (toast == null) {
            toast = Toast.makeText(this, text,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * 在屏幕中央显示Toast
     */
    public void makeToastCenter(String text) {
        // Gravity is set only when the toast is built; reuse keeps it centred.
        if (toastCenter == null) {
            toastCenter = Toast.makeText(this, text,
                    Toast.LENGTH_SHORT);
            toastCenter.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toastCenter.setText(text);
        }
        toastCenter.show();
    }

    /**
     * Layout given to setContentView in onCreate; subclasses override it to supply their own.
     */
    public int getContentViewID() {
        return R.layout.activity_base;
    }


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The content must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the inflated layout.
        setContentView(getContentViewID());
        ButterKnife.bind(this);
        // Checking the type first keeps the cast from failing when another Application class is in
        // use.
        Application application = getApplication();
        if (application instanceof BelreNixApplication) {
            ((BelreNixApplication) application).addActivity(this);
        }
        // Analytics session continuation window: 10 × 60 × 1000 = 600,000 ms.
        AnalyticsUtil.setSessionContinueMillis(10 * 60 * 1000L);

        // Runs one check now; the observer registered next tracks later changes.
        checkNet();
        setNetWorkChangeListener();
        // Every screen except login, registration and HTML pages checks the token on creation, so
        // an expired login reaches onErrorResult.
        if (!(this instanceof LoginActivity) && !(this instanceof RegistActivity) && !(this instanceof HtmlBasicActivity)) {
            checkLoginStatus();
        }

        ActivityHelper.register(this);

    }


    /**
     * Static so any activity can use it. On Lollipop and above, content is laid out under a
     * transparent status bar. On KitKat only the translucent-status flag is available, and below
     * KitKat nothing changes.
     */
    public static void setFullSreen(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flags must be cleared, because setStatusBarColor has no effect while
            // FLAG_TRANSLUCENT_STATUS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Empty hooks called by the observer from setNetWorkChangeListener; subclasses override only
     * the ones they need.
     */
    protected void onNetworkConnected(com.caption.netmonitorlibrary.netStateLib.NetUtils.NetType type) {
    }

    protected void onNetworkDisConnected() {
    }

    /**
     * Updates connected from a one-off query. When offline it shows a toast and posts a StatusCode
     * event with 1 to EventBus subscribers; when online nothing is posted.
     */
    public void checkNet() {
        connected = NetworkUtils.isNetworkConnected(getApplicationContext());
        if (!connected) {
            toast("当前无网络链接");
            //发送网络断开通知
            EventBus.getDefault().post(new Holders.StatusCode(1));
        }


    }

    @SuppressLint("InflateParams")
    public void showProgressView(String text) {
        // This overload makes the dialog cancelable with the back button.
        showProgressView(text, true);
    }

    public void showProgressView() {
        showProgressView("请求中...");
    }

    @SuppressLint("InflateParams")
    public void showProgressView(String text, boolean isCanCel) {
        // The view, animation and dialog are built only once. Later calls change only
        // cancelability and text, so each call replaces the previous message.
        if (progressDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.progress_bar, (ViewGroup) null);
            LinearLayout layout = (LinearLayout) v
                    .findViewById(R.id.dialog_view);
            ImageView imageView = (ImageView) v.findViewById(R.id.img);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                    .getDrawable();
            // The frame animation is started here at build time, not on each show.
            animationDrawable.start();
            progressDialog = new Dialog(this, R.style.loading_dialog);
            // A touch outside never closes the dialog; back-button cancel is set on each call
            // below.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        progressDialog.setCancelable(isCanCel);

        // Requires the inflated layout to contain tipTextView; it is looked up through the dialog
        // on every call.
        TextView textView = progressDialog.findViewById(R.id.tipTextView);
        textView.setText(text);
        // A call while the dialog is already showing only updates its text. After onDestroy the
        // dialog is not shown, so no window is attached to a destroyed activity.
        if (!progressDialog.isShowing()) {
            if (!isDestory)
                progressDialog.show();
        }
    }

    public void dismissProgressView() {
        // Posted to the UI thread so network callbacks and SaveImageThread can call it. The checks
        // run when the runnable executes, not when it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    if (!isDestory)
                        progressDialog.dismiss();
                }
            }
        });
    }


    public boolean isDestory() {
        return isDestory;
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before isDestory is set, since the dialog methods stop acting
        // once the flag is true.
        if (progressDialog != null)
            progressDialog.dismiss();
        isDestory = true;
        ButterKnife.unbind(this);
        // Removes the observer added in onCreate so NetStateReceiver stops calling back into this
        // instance.
        if (mNetChangeObserver != null) {
            NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
            mNetChangeObserver = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        AnalyticsUtil.recordResume(this);
        super.onResume();
    }

    /*
     * 密码加密方法
     */
    public String encode(String password) {
        // login sends this value to queryUser, so the request carries the encrypted form rather
        // than the plain password.
        return PasswordUtils.encrypt(password);
    }

    @Override
    protected void onPause() {
        AnalyticsUtil.recordPause(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Rechecks the token when the activity comes back to the foreground; login and
        // registration screens are skipped.
        if (!(this instanceof LoginActivity) && !(this instanceof RegistActivity))
            checkLoginStatus();
        super.onRestart();
    }

    /**
     * Maps a server error code to a message on the UI thread; result must be non-null. U_NOT_LOGIN
     * refreshes the home screen and returns without a toast. U_CHECK_NO_PERMISION posts
     * NoPermissionEvent and then still falls through to the toast. Any other code only shows the
     * text from ErrorCodeUtils.judge.
     */
    public void onErrorResult(final String result) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (result.equals("U_NOT_LOGIN")) {
                    BelreNixApplication.getInstance().refreshHome();
                    return;
                } else if (result.equals("U_CHECK_NO_PERMISION")) {
                    EventBus.getDefault().post(new Holders.NoPermissionEvent());
                }
                String tipContent = ErrorCodeUtils.judge(result);
                toast(tipContent);
            }
        });
    }


    /**
     * token是否失效 发送请求
     */
    public void checkLoginStatus() {

        // Asynchronous, and only failure has an effect: the error payload goes to onErrorResult,
        // so a payload of U_NOT_LOGIN leads to refreshHome.
        StoneApi.getInstance().checkLogin(new ResultCallback() {
            @Override
            public void onFailure(Object data, int code) {
                onErrorResult(((ApiException) data).getData().toString());
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
    }


    /**
     * Use this method to show a toast message.
     *
     * @param message
     */
    public void toast(final String message) {
        // Unlike makeToast, builds a new toast on each call with the application context, and
        // posts it to the UI thread so background callbacks can use it.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 保存缓存
     *
     * @param jsonStr
     */
    public void saveCache(String jsonStr, boolean isPublic, int locationIndex) {
        // Rows are keyed by the runtime class's simple name plus locationIndex, so each subclass
        // gets its own entries and one screen can keep several. E.g. a class named X saving at
        // index 2 updates the row with pageLocation X and locationIndex 2, or creates it.
        String key = getClass().getSimpleName();
        // isPublic only sets the type of a new row; an updated row keeps the type it was created
        // with.
        String type = isPublic ? "public_data" : "personal_data";
        long createData = System.currentTimeMillis();
        StoneCache cache = EntityDao.getInstance().findFirst(StoneCache.class,
                "pageLocation=? and locationIndex=?", key,
                locationIndex);
        // Updating the row that was found avoids a second row for the same page and index.
        if (cache != null) {
            cache.setJsonData(jsonStr);
            cache.setCreateDate(createData);
            cache.setVersion(getApplicationContext());
        } else {
            cache = new StoneCache(type, key, jsonStr, createData, getApplicationContext(), locationIndex);
        }
        cache.save();
    }

    /**
     * 读取缓存的数据
     *
     * @return
     */
    public String readCache(int locationIndex) {
        // Reads what saveCache stored for this class and index. It returns null when nothing was
        // saved, and it makes no check on createDate.
        String pageLocation = getClass().getSimpleName();
        StoneCache cache = EntityDao.getInstance().findFirst(StoneCache.class,
                "pageLocation=? and locationIndex=?", pageLocation,
                locationIndex);
        if (cache == null)
            return null;

        return cache.getJsonData();
    }

    /**
     * Second stage of login, which fetches the full user record for user_code. On success it binds
     * the push alias to the user id, stores the JSON for getCurrentLoginUser, reinitialises the
     * session and posts FlagHolder(true). Every path dismisses the dialog that login opened.
     */
    public void syncData(final String user_code, final String password) {
        StoneApi.getInstance().queryUserAgain(user_code, new ResultCallback() {
            @Override
            public void onFailure(Object data, int code) {
                dismissProgressView();
                onErrorResult(((ApiException) data).getData().toString());
            }

            @Override
            public void onSuccess(Object data) {
                // If parsing yields null, the chain ends with only the dialog dismissed and
                // nothing stored.
                SystemUser user = GsonHolder.getGson().fromJson(data.toString(), SystemUser.class);
                if (user == null) {
                    dismissProgressView();
                    return;
                }
                PushManager.bindAlias(getApplicationContext(), user.getId() + "");
                // The raw JSON text is stored, not the parsed object; getCurrentLoginUser parses
                // it again on each call.
                PreferenceUtils.getInstance().saveSystemUser(getApplicationContext(), data.toString());
                UserSession.getInstance().initHandler();
                EventBus.getDefault().post(new Holders.FlagHolder(true));
                dismissProgressView();
            }
        });
    }

    /**
     * @param user_code
     */
    public void syncDataByChangeMarket(final String user_code) {
        // Same steps as syncData, except that the dialog is dismissed before posting and the event
        // is LoginStateEvent(true) instead of FlagHolder, so different subscribers react.
        StoneApi.getInstance().queryUserAgain(user_code, new ResultCallback() {
            @Override
            public void onFailure(Object data, int code) {
                dismissProgressView();
                onErrorResult(((ApiException) data).getData().toString());
            }

            @Override
            public void onSuccess(Object data) {
                SystemUser user = GsonHolder.getGson().fromJson(data.toString(), SystemUser.class);
                if (user == null) {
                    dismissProgressView();
                    return;
                }
                PushManager.bindAlias(getApplicationContext(), user.getId() + "");
                PreferenceUtils.getInstance().saveSystemUser(getApplicationContext(), data.toString());
                UserSession.getInstance().initHandler();
                dismissProgressView();
                EventBus.getDefault().post(new Holders.LoginStateEvent(true));
            }
        });
    }

    /**
     * 用于登录成功后统一功能 存储数据 或者其他操作
     */
    public void analyzeLoginResult(String json, final String password) {
        // 存储userCode 到本地
        Log.d("testTang", json);
        ((BelreNixApplication) this.getApplication()).needLogin = false;
        ((BelreNixApplication) this.getApplication()).forceLogoutHandled = false;
        // The application flags above are reset before parsing, so they stay cleared even when the
        // response lacks a key.
        try {
            JSONObject o = new JSONObject(json);
            // getString throws JSONException when a key is missing; the catch then skips storing
            // and syncing and reports the error.
            String verifyKey = o.getString("VERIFYKEY");
            String user_code = o.getString("USER_CODE");
            // Both values are saved before syncData starts the second request.
            StoneDBApi.getInstance().saveLoginUserCode(this, user_code);
            StoneDBApi.getInstance().setVerifyKey(this, verifyKey);
            syncData(user_code, password);
        } catch (JSONException e) {
            e.printStackTrace();
            dismissProgressView();
            // The exception message is passed on as if it were a server code and goes through
            // ErrorCodeUtils.judge.
            onErrorResult(e.getMessage());
        }

    }


    /**
     * 登录逻辑
     */
    public void login(final String user_code, final String password) {
        // The dialog opened here stays up across queryUser, analyzeLoginResult and syncData until
        // syncData or a failure path dismisses it.
        showProgressView("正在登录");
        StoneApi.getInstance().queryUser(user_code, encode(password), new ResultCallback() {
            @Override
            public void onFailure(Object data, int code) {
                dismissProgressView();
                // The error payload is read as text. The "No value for Result" case stops after
                // the toast; any other case is also logged and passed to onErrorResult.
                String result = ((ApiException) data).getData().toString();
                if (result.equals("No value for Result")) {
                    makeToast("用户名或密码错误!");
                    return;
                }
                makeToast("用户名或密码错误!");
                Logger.e(result);
                onErrorResult(result);
            }

            @Override
            public void onSuccess(Object data) {
                // The account name is saved under login_acc before the response is parsed, so it
                // is kept even if later steps fail.
                PreferenceUtils.getInstance().saveString(getApplicationContext(), "app_custom_path", "login_acc", user_code);
                analyzeLoginResult(data.toString(), password);
            }
        });
    }

    /**
     * 获取当前登录用户的信息
     */
    public SystemUser getCurrentLoginUser() {
        String cacheUserJson = PreferenceUtils.getInstance().getSystemUser(getApplicationContext());
        // Parses the JSON stored by syncData; Gson returns null for null or empty text, so with no
        // stored user this yields null.
        SystemUser user = GsonHolder.getGson().fromJson(cacheUserJson, SystemUser.class);
        return user;
    }

    /**
     * 读取指定key的使用标记
     *
     * @param context
     * @param key
     * @return
     */
    public boolean readhasUsed(Context context, String key) {
        // Both flag methods use the app_setting_share_path preferences file.
        boolean hasShare = PreferenceUtils.getInstance().loadBoolean(context, "app_setting_share_path", key);
        return hasShare;
    }

    /**
     * 设置指定key的使用标记
     *
     * @param context
     * @param key
     */
    public void sethasUsed(Context context, String key) {
        // Only ever writes true, so once set, a key stays set through these two methods.
        PreferenceUtils.getInstance().saveBoolean(context, "app_setting_share_path", key, true);
    }


    /**
     * 图片保存
     *
     * @param bitmap
     */
    public void saveImage(Bitmap bitmap) {
        // Shows a sheet with one button; pressing it makes SaveImageListener show the dialog and
        // save on SaveImageThread.
        showActionSheet("保存", new SaveImageListener(this, bitmap));
    }

    /**
     * 保存
     *
     * @param bitmap
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // A null file means the save failed; both outcomes dismiss the dialog that
            // SaveImageListener opened.
            File file = BitmapFileSaver.save(this, bitmap);
            if (file == null) {
                // Runs on SaveImageThread, which has no Looper, so the toast is shown on the main
                // thread and SaveImageThread ends once the save is done.
                runOnUiThread(() -> Toast.makeText(this, "图片保存出错!", Toast.LENGTH_LONG).show());
                dismissProgressView();
            } else {
                runOnUiThread(() -> Toast.makeText(this, "图片保存成功!", Toast.LENGTH_LONG).show());
                dismissProgressView();
            }
        }
    }

    public void setDarkStatusIcon(boolean bDark) {
        // From M on, true sets the light-status-bar flag so the icons draw dark and false clears
        // it, keeping the other UI flags. Below M nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (bDark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }


    public void showActionSheet(String title, ActionSheet.ActionSheetListener listener) {
        // Titles are split on ';', so "A;B" gives two buttons that reach the listener as indexes 0
        // and 1; a title without ';' gives one button at index 0.
        String[] tiles = title.split(";");
        ActionSheet.createBuilder(this, this.getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(tiles)
                .setCancelableOnTouchOutside(true).setListener(listener).show();
    }

    /**
     * 从相册选取图片
     */
    public void doImgUploadByGalleryLocal() {
        // The explanatory TipDialog is shown once the request has been started; onFinish,
        // onGuarantee and onDeny dismiss it, and onFinish then opens the gallery picker with code
        // 2.
        PermissionRequests.requestWriteReadStorage(BaseActivity.this, new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(getAlbum, IMAGE_REQUEST_CODE);
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }
        });

        TipDialog.createDialog(BaseActivity.this).setContent("用于读取相册照片、视频等场景").show();

    }

    /**
     * 拍照获取图片
     */
    public void doImgUploadByCameraLocal() {
        // Same pattern as the gallery method, but onFinish starts the camera through
        // getPhotoFromCamaraLocal.
        PermissionRequests.requestCameraStorage(BaseActivity.this, new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                getPhotoFromCamaraLocal();
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }
        });

        TipDialog.createDialog(BaseActivity.this).setContent("用于拍照、获取相册照片等场景").show();
    }


    /**
     * 调用相机拍照
     */
    protected void getPhotoFromCamaraLocal() {
        // No output URI is passed, so the camera returns only what it puts in the result intent,
        // typically a small thumbnail; the result arrives under code 1.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }


    /**
     * 大图查看
     *
     * @param pictrues
     * @param view
     */
    public void intoBigPicStatus(List<String> pictrues, View view) {
        // Always opens at the first picture (clickPosition 0) with full-size images. The list must
        // be Serializable at runtime for the cast, e.g. an ArrayList, and the opened screen must
        // use the shared-element name "test" to animate from view.
        Intent intent = new Intent(this, PinchImagesActivity.class);
        intent.putExtra("newphotos", (Serializable) pictrues);
        intent.putExtra("content", "");
        intent.putExtra("clickPosition", 0);
        intent.putExtra("show_photos_is_thumbnail", false);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(BaseActivity.this, view, "test");
        startActivity(intent, optionsCompat.toBundle());
    }



    /*———————————————————————————软键盘——————————————————————————*/

    /**
     * 初始化view后 软键盘弹出
     */
    public void showSoftKeyboardAftetInitViews(final EditText editText) {
        // Waits 200 ms off the UI thread so layout can finish before the keyboard is requested.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(200);
                    BaseActivity.this.showSoftKeyboard(editText);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 显示输入法
     */
    public void showSoftKeyboard(EditText editText) {
        // Focusability is forced on first, so an EditText that was not focusable can still receive
        // the keyboard.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 关闭输入法
     */
    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 注册事件总线
     */
    protected void registerEventBus() {
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each change first calls the subclass hook and then updates connected, so a hook running on
     * reconnect still sees the old value of false.
     */
    public void setNetWorkChangeListener() {
        mNetChangeObserver = new com.caption.netmonitorlibrary.netStateLib.NetChangeObserver() {
            @Override
            public void onNetConnected(com.caption.netmonitorlibrary.netStateLib.NetUtils.NetType type) {
                Log.e("swhTag--net_type:", type + "");
                onNetworkConnected(type);
                connected = true;
            }

            @Override
            public void onNetDisConnect() {
                onNetworkDisConnected();
                connected = false;
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

}
