/*
 * Hosts a web page inside a WebFragment and connects the page's JavaScript to native features:
 * wheel pickers, action sheets, progress dialogs, location results and image upload. On resume
 * each window registers itself with the application under an integer id, and it unregisters on
 * destroy. While registered, other windows can reach it by id to run JS, reload it or close it. A
 * back press first goes to the page through the fragment, and only the page's answer in onCallBack
 * leads to onBackPressEvent. Image upload runs gallery or camera, then HtmlCropActivity, then a
 * form upload to uploadUrl. Subclasses must assign mWebFragment before any page-facing call,
 * because these calls dereference it directly.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import com.baoyz.actionsheet.ActionSheet;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WheelView.WheelPickerDialog;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.utils.ActivityDialogManager;

import com.android.volley.VolleyError;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;

import me.weyye.hipermission.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 父类
 */
public abstract class HtmlParentActivity extends BaseActivity implements ActionSheet.ActionSheetListener, ViewProvider, JsEventConsumeCallback {

    // 关闭html界面的name
    final String KEY_BACK_PRESSED = "__onBackPressed";
    /**
     * Request code for the location screen. It is public so callers can start that screen with it,
     * and onActivityResult matches it to push the chosen coordinates into the page.
     */
    public static final int REQUEST_LOCATION = 555;
    /**
     * Taken from the "animation" extra. When it is null, onBackPressEvent uses the default back
     * behaviour; otherwise it finishes and plays the named exit animation.
     */
    protected String animationStyle;
    /**
     * Key under which the application registry stores this window. It comes from the "id" extra,
     * or, when that extra is missing (-1), from the registry's current maximum id plus one.
     */
    protected int id;
    /**
     * 界面加载Fragment对象
     */
    protected WebFragment mWebFragment;
    /**
     * Pull-to-refresh flag read from the "refreshable" extra in onCreate; it is false when the
     * extra is absent.
     */
    protected boolean refreshable = false;
    /**
     * Content handed over by the page through getStatementHtml. It stays null until the page
     * supplies it, and the statement share screen refuses to share while it is null.
     */
    public String statementHtml;
    /**
     * 来自广告
     */
    boolean fromAd;
    //    -------------------------Html上传图片----------------------------
    /**
     * 未经处理的照片文件（orignal）
     */
    private File camaraImageFile;
    // 用来标识请求照相功能的activity
    private static final int CAMERA_REQUEST_CODE = 1;
    //用来标识请求gallery的activity
    private static final int IMAGE_REQUEST_CODE = 2;
    //裁剪
    private static final int RESULT_REQUEST_CODE = 3;
    /**
     * 处理后的照片文件( converted)
     */
    private String imagePath, imageName;
    /**
     * Form-upload target for the cropped image. Only the crop result step reads it, so
     * setUploadUrl has to run before the gallery or camera flow starts.
     */
    private String uploadUrl;

    /**
     * 头部栏布局
     */
    @Override
    public View getTitleBar() {
        // The base class supplies no title bar and no refresh container; both getters return null.
        return null;
    }

    /**
     * 刷新容器（父View）
     */
    @Override
    public SwipeRefreshLayout getRefreshLayour() {
        return null;
    }

    /**
     * 搜索结果
     */
    @Override
    public void setSearchEditText(String content) {

    }

    @Override
    public void performResetRightBtn(String text, String functionName, String backText) {

    }

    /**
     * 状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Reads the current window attributes, then sets or clears only the translucent-status bit
        // and writes them back, so every other window flag is kept. With on=true the bit is OR-ed
        // in; with on=false, AND with its complement removes it.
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
     * 获得实例内容view(webview)
     */
    @Override
    public WebView getContentView() {
        // JSMethod helpers receive this WebView and return without doing anything if it is null.
        return mWebFragment.getWebView();
    }

    @Override
    public void showWheelView(String[] items, final String s) {
        //弹出滚轮
        final WheelPickerDialog dlg = WheelPickerDialog.newInstance(items, "", "",
                true, false,
                false);
        // 选中项回传给页面的回调函数 s
        dlg.setListener(new WheelPickerDialog.WheelPickerListener() {
            @Override public void onCancel(String value) { dlg.dismiss(); }
            @Override public void onSelected(String value) { }
            @Override public void onConfirm(String value) {
                dlg.dismiss();
                // JSONObject.quote wraps the value in double quotes and escapes quotes and
                // backslashes, so it stays one string literal: a"b becomes "a\"b".
                performJsMethod("javascript:" + s + "(" + JSONObject.quote(value) + ")");
            }
            @Override public void onDateClick(android.widget.TextView dateView) { }
        });
        dlg.show(getSupportFragmentManager(), "");
    }

    /**
     * 显示h5的进度条
     */
    @Override
    public void showH5ProgressView() {
        // Progress requests from the page map onto the inherited progress view. getProgressDialog
        // exposes that same progressDialog.
        showProgressView("");
    }

    /**
     * 隐藏H5进度条
     */
    @Override
    public void dismissH5ProgressView() {
        dismissProgressView();
    }

    @Override
    public Dialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * actionsheet点击监听器
     */
    @Override
    public ActionSheet.ActionSheetListener getActionSheetItemClickListener() {
        // Returns the activity itself, so item taps arrive in onOtherButtonClick.
        return HtmlParentActivity.this;
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideSoftKeyboard(){
        ActivityDialogManager.getInstance().hideSoftKeyboard(this);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    /**
     * actionsheet选项点击监听器
     */
    @Override
    public void onOtherButtonClick(ActionSheet sheet, int index) {
        // Forwards the tapped index to the page's onActionSheetItemSeleted function.
        JSMethod.getInstance().onActionSheetItemSeleted(getContentView(), index);
    }

    /**
     * 返回
     */
    @Override
    public final void onBackPressed() {
        //关闭页面
        mWebFragment.perform(KEY_BACK_PRESSED);
    }

    /**
     * 执行调用h5中的js函数回调
     */
    @Override
    public void onCallBack(String callBackTag, String event) {
        // The final onBackPressed asks the page through mWebFragment.perform(KEY_BACK_PRESSED),
        // and the page's reply arrives here. A null or "0" reply lets the native back run; any
        // other reply, such as "1", means the page handled it and the window stays open.
        switch (callBackTag) {
            case KEY_BACK_PRESSED:
                if (event == null || event.equals("0")) {
                    onBackPressEvent();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: with no "id" extra and getMaxHtmlId returning 4, this window takes id 5.
        id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            id = ((BelreNixApplication) getApplication()).getMaxHtmlId() + 1;
        }

        animationStyle = getIntent().getStringExtra("animation");
        refreshable = getIntent().getBooleanExtra("refreshable", false);
        fromAd = getIntent().getBooleanExtra("is_from_ad", false);

        // Restores the camera file and image path and name after recreation. The keys must match
        // those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            camaraImageFile = (File) savedInstanceState.getSerializable("File");
            imagePath = savedInstanceState.getString("Path");
            imageName = savedInstanceState.getString("Name");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The location branch runs only when a result intent came back.
        if (data != null) {
            //刷新定位Webview的定位界面
            if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK) {
                toast("REQUEST_LOCATION");
                // Missing extras fall back to -1. Longitude is passed first: lat 31.2 and lon
                // 121.5 with location X give javascript:onLocationGet(121.5,31.2,"X");
                double lat = data.getDoubleExtra("LATITUDE", -1);
                double lon = data.getDoubleExtra("LONGITUDE", -1);
                String location = data.getStringExtra("LOCATION");

                // 地址文本转义后再拼入js
                mWebFragment.getWebView().loadUrl("javascript:onLocationGet(" + lon + "," + lat + "," + JSONObject.quote(location) + ");");
            }
        }

        //选择图片获取操作
        if (resultCode != RESULT_CANCELED) {
            // Upload chain: a gallery pick goes to crop; a camera shot is saved to a file and then
            // cropped; the crop result is uploaded.
            if (requestCode == IMAGE_REQUEST_CODE) {

                startPhotoZoom(data.getData());

            } else if (requestCode == CAMERA_REQUEST_CODE) {

                // The capture intent carries no output file, so the camera returns a small bitmap
                // in the extras under "data". Saving it to a file gives the crop screen a Uri to
                // open.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.get("data");

                    Uri uri = BitmapFileSaver.saveBitmap(this, bitmap);
                    camaraImageFile = new File(uri.getPath());

                    startPhotoZoom(uri);
                }
            } else if (requestCode == RESULT_REQUEST_CODE) {

                // HtmlCropActivity returns the cropped image's path and name as extras, which are
                // sent to uploadUrl. Both callbacks dismiss the progress view.
                showProgressView();

                String name = data.getStringExtra("imageName");
                String path = data.getStringExtra("imagePath");

                StoneApi.getInstance().uploadFileWithForm(uploadUrl, path, name, new DownloadResultCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressView();
                        toast("");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressView();
                        try {
                            // The reply must be JSON with MSG_CODE and Data. If either is missing,
                            // getString throws, a toast is shown and the fragment is not told.
                            JSONObject jsonObject = new JSONObject(response);
                            String msgCode = jsonObject.getString("MSG_CODE");
                            String data = jsonObject.getString("Data");
                            mWebFragment.onImgUploadResult(msgCode, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast("");
                        }
                    }
                });
            }
        }
    }

    /**
     * Registration happens on every resume, and removal happens only in onDestroy. A paused or
     * stopped window therefore stays reachable by id.
     */
    @Override
    protected void onResume() {
        //添加activity到activity管理器
        super.onResume();
        ((BelreNixApplication) getApplication()).putHtmlActivity(id, this);
    }

    @Override
    protected void onDestroy() {
        //从管理器移除activity
        ((BelreNixApplication) getApplication()).removeHtmlActivity(id);
        super.onDestroy();
    }

    /**
     * 生命周期回调
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are read back in onCreate when a saved bundle is present.
        super.onSaveInstanceState(outState);
        outState.putSerializable("File", camaraImageFile);
        outState.putString("Path", imagePath);
        outState.putString("Name", imageName);
    }

    /**
     * 设置状态栏颜色
     */
    public void initStatusBar() {
        // The translucent flag is set only on KitKat and later. The tint manager then colours the
        // status bar area with title_nomal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager statusBarHelper = new SystemBarTintManager(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.title_nomal);
    }

    /**
     * Registry entries use whatever id holds at onResume and at onDestroy.
     */
    public void setId(int _id) {
        this.id = _id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    //------------------------------调用js函数------------------下拉刷新 接收搜索值--------------

    /**
     * js事件处理地址
     */
    public void reloadUrl(String url) {
        // reloadUrl and performJsMethod both go through reloadContent; JS calls travel as
        // "javascript:" URLs.
        mWebFragment.reloadContent(url);
    }

    public void reload() {
        mWebFragment.reload();
    }

    //------------------------------window 通信--------------------

    @Override
    public void resumeExistWindow(int id) {
        ((BelreNixApplication) getApplication()).reloadHtmlActivity(id);
    }

    /**
     * Runs JS in this window only. The methods below reach other windows through the application
     * registry, either by id or by whichever window it reports as top.
     */
    @Override
    public void performJsMethod(String url) {
        mWebFragment.reloadContent(url);
    }

    @Override
    public void callWindowInvokeJsMethodById(int id, String url) {
        ((BelreNixApplication) getApplication()).runJsInHtmlActivity(id, url);
    }

    @Override
    public void callLastWindowInvokeJsMethod(String js) {
        ((BelreNixApplication) getApplication()).runJsInTopView(js);
    }

    @Override
    public void closeWindowById(int id) {
        ((BelreNixApplication) getApplication()).finishHtmlActivity(id);
    }

    @Override
    public String getAllWindowId() {
        return ((BelreNixApplication) getApplication()).getHtmlActivityIdsString();
    }

    @Override
    public int getLastWindowId() {
        return ((BelreNixApplication) getApplication()).getTopViewProviderId();
    }


    //---------------------------H5资源选择-----裁剪-----上传-----------------------------------

    /**
     * 设置图片上传地址
     */
    public void setUploadUrl(String url) {
        // Stores the form-upload target that the crop result step reads.
        this.uploadUrl = url;
    }

    /**
     * 拍照获得bitmap
     */
    protected void getPhotoFromCamara() {

        // 打开拍照程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result returns to onActivityResult under CAMERA_REQUEST_CODE.
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 图库选择图片
     */
    public void doImgUploadByGallery() {
        // Picks from external images; the result returns under IMAGE_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * 拍照选择图片
     */
    public void doImgUploadByCamera() {
        // The camera opens only from onFinish. Every callback except onClose dismisses the
        // explanation dialog created just below.
        PermissionRequests.requestCameraStorage(this, new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                getPhotoFromCamara();
            }

            @Override
            public void onDeny(String permission, int position) {
                TipDialog.dismissExisting();
                makeToast("");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                TipDialog.dismissExisting();
            }
        });
        TipDialog.createDialog(this)
                .setContent("用于拍照、获取相册照片等场景")
                .show();
    }

    /**
     * 裁剪
     */
    private void startPhotoZoom(Uri uri) {

        // The crop result comes back under RESULT_REQUEST_CODE with imagePath and imageName
        // extras.
        Intent intent = new Intent(HtmlParentActivity.this, HtmlCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    //------------------------------webview显示操作--------------------------------------
    @Override
    public void getStatementHtml(String content) {
        // Stores the page-supplied content for later sharing; nothing is returned.
        statementHtml = content;
    }

    /**
     * 返回操作
     */

    public void onBackPressEvent() {

        // After an ad page, HomeActivity is started before finishing, so leaving lands on the home
        // screen. Without an animation style, the default back runs; otherwise the window finishes
        // and the exit animation plays.
        if (fromAd) {
            Intent homeIntent = new Intent(this, HomeActivity.class);
            startActivity(homeIntent);
            finish();
        } else if (animationStyle == null) {
            // super skips this class's final onBackPressed, which would otherwise ask the page
            // again and loop.
            super.onBackPressed();
        } else {
            this.finish();
            ActivityAnimationHelper.performStopAnimation(this, animationStyle);
        }
    }

    /**
     * These page-load hooks do nothing in the base class.
     */
    public void onWebPageError() {

    }

    public void onWebPageStart() {
    }

    public void recieveWebPageCommit() {
    }
}
