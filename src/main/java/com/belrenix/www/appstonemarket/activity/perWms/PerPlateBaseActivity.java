/*
 * Gives the perWms screens a shared startup sequence, title bar, dialogs, empty/error view and
 * camera-permission flow on top of BaseActivity. onCreate first builds a detached error layout. It
 * then calls the subclass hooks in a fixed order: readIntentExtras, initView, initTitle, initData,
 * setListener. Last, it registers with the default EventBus when useEventBus returns true. Because
 * extras are read first, subclasses can use intent values in initView and initTitle, and
 * showEmptyView reconfigures and returns the one error layout built at startup.
 */
package com.belrenix.www.appstonemarket.activity.perWms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.activity.perWms.pic.PerPlatePicRecognitionAct;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.dialog.TipDialog;
import com.belrenix.www.appstonemarket.util.PermissionRequests;
import com.belrenix.www.appstonemarket.model.perWms.TableModel;

import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;

import java.util.List;

import me.weyye.hipermission.PermissionCallback;

public abstract class PerPlateBaseActivity extends BaseActivity {

    protected TextView topRightButton;
    protected TextView titleView;

    /**
     * These four error-view fields are set only by initErrorView during onCreate, and
     * showEmptyView reads them, so calling it before onCreate would hit null fields.
     */
    private TextView errorMessageView;
    private ImageView errorImage;
    private TextView reloadView;
    private ViewGroup errorLayout;

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void readIntentExtras();

    protected abstract void initTitle();

    protected abstract boolean useEventBus();

    protected abstract void setListener();

    private void initErrorView() {
        // Inflated with a null parent, so the layout is not attached here; callers place the view
        // returned by showEmptyView where they need it.
        errorLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_net_error, null);
        errorMessageView = (TextView) errorLayout.findViewById(R.id.tv_field_message);
        reloadView = (TextView) errorLayout.findViewById(R.id.tv_reload);
        errorImage = (ImageView) errorLayout.findViewById(R.id.img_error);
        // Runs after the reload view has been found, so an override of bindReloadButton can attach
        // its click handler straight to it.
        bindReloadButton(reloadView);
    }

    /**
     * Looks up tv_title and iv_back in the current content view, so it must run after the content
     * view is set; the back arrow always finishes the activity. The top-right button is found and
     * shown only when showTopRight is true and a listener is given, otherwise topRightButton stays
     * null.
     */
    protected void initTitleBar(String title, boolean showTopRight, View.OnClickListener listener) {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (showTopRight && listener != null) {
            topRightButton = (TextView) findViewById(R.id.btn_top_right);
            topRightButton.setVisibility(View.VISIBLE);
            topRightButton.setOnClickListener(listener);
        }
    }

    /**
     * TextView EditText 判空
     */
    protected boolean isTextEmpty(TextView textView) {
        // Reads the text through toString, so it works for a TextView or an EditText; a blank but
        // non-empty string such as a single space counts as not empty.
        return TextUtils.isEmpty(textView.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initErrorView();
        readIntentExtras();
        initView();
        initTitle();
        initData(savedInstanceState);
        setListener();
        if (useEventBus()) {
            // Registration is skipped when this instance is already registered, so the same
            // instance is never registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Empty by default; subclasses override it to wire the reload button passed in from
     * initErrorView.
     */
    protected void bindReloadButton(TextView reloadView) {
    }

    /**
     * 请求相机权限
     */
    protected void requestPicPermission (final List<TableModel> models) {
        // The explanation dialog opens right before the request is issued. onClose, onFinish,
        // onDeny and onGuarantee each close it.
        TipDialog.createDialog(PerPlateBaseActivity.this).setContent("用于拍照、录制音频等场景").show();
        // In onFinish the recognition screen is started for a result with request code 0x01, so
        // the matching onActivityResult must check for code 1; onDeny only shows a toast and
        // starts nothing.
        PermissionRequests.requestCamera(this, new PermissionCallback() {
            @Override
            public void onClose() {
                TipDialog.dismissExisting();
            }

            @Override
            public void onFinish() {
                TipDialog.dismissExisting();
                startActivityForResult(new Intent(PerPlateBaseActivity.this, PerPlatePicRecognitionAct.class), 0x01);
            }

            @Override
            public void onDeny(String s, int i) {
                TipDialog.dismissExisting();
                makeToast("申请权限被拒绝,操作失败");
            }

            @Override
            public void onGuarantee(String s, int i) {
                TipDialog.dismissExisting();
            }
        });
    }

    /**
     * 显示错误提示框
     */
    protected void showErrorDialog(String message) {
        // Error and tip dialogs both go through the DialogManager singleton and differ only in
        // their title.
        DialogManager.getInstance().showConfirmDialog(this, "错误提醒", message);
    }

    /**
     * 显示提示框
     */
    protected void showTipDialog(String message) {
        DialogManager.getInstance().showConfirmDialog(this, "提示", message);
    }

    /**
     * 返回空/错误视图，type 0 时按钮文字固定为“重新加载”
     */
    protected View showEmptyView(int type, String detail, String operate) {
        // Type 0 overrides operate with a fixed button text and leaves the image as it was. Types
        // 1 and 2 swap the image and keep operate, and other types change neither. Since the
        // layout is shared, showEmptyView(0, "x", "Retry") after a type 1 call still shows the
        // type 1 image, with "x" and the fixed reload text.
        switch (type) {
            case 0:
                operate = "重新加载";
                break;
            case 1:
                errorImage.setImageResource(R.drawable.ic_pwms_empty_1);
                break;
            case 2:
                errorImage.setImageResource(R.drawable.ic_pwms_empty_2);
                break;
            default:
                break;
        }
        errorMessageView.setText(detail);
        reloadView.setText(operate);
        return errorLayout;
    }

    protected void handleRequestError(final String message, int code) {
        Logger.e(message + "--" + code);
        // Codes 1, 2 and 10 show the message in an error dialog and -1 shows a fixed toast; every
        // other code is only logged.
        switch (code) {
            case 1:
                showErrorDialog(message);
                break;
            case -1:
                toast("请求异常");
                break;
            case 2:
                showErrorDialog(message);
                break;
            case 10:
                showErrorDialog(message);
                break;
        }
    }
}
