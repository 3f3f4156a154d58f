/*
 * Base fragment giving subclasses error and info dialogs through DialogManager on the host
 * activity, toasts through the host, and its own ProgressDialog. The ProgressDialog exists only
 * after initProgressDialog; before that, showProgressDialog and dissProgressDialog do nothing.
 * onError maps numeric error codes to either a toast or an error dialog.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;

import com.orhanobut.logger.Logger;

public class BasiceFragment extends Fragment {
    /**
     * Empty until onResume replaces it with the subclass's simple class name.
     */
    protected String TAG = "";
    public static int NET_CONNECT = 2;
    public static int NET_DISCONNECT = 3;
    public int NET_REGULAR = 0;
    public int NO_NET = 1;

    protected void showErrDlg(String msg) {
        DialogManager.getInstance().showConfirmDialog(getBasicActivity(), "错误提醒", msg);
    }

    protected void showProDlg(String msg) {
        DialogManager.getInstance().showConfirmDialog(getBasicActivity(), "提示", msg);
    }

    /**
     * Stays null until initProgressDialog is called.
     */
    private ProgressDialog mPd;

    public void dissProgressDialog() {

        if (mPd != null && mPd.isShowing())
            mPd.dismiss();
    }

    public BaseActivity getBasicActivity() {
        // Casts the host; a host that is not a BaseActivity throws ClassCastException, and a
        // detached fragment returns null.
        return (BaseActivity) getActivity();
    }

    public void initProgressDialog(Context context) {
        mPd = new ProgressDialog(context);
        mPd.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void onError(String msg, int code) {
        // Code -1 shows a toast prefixed "unknown error"; codes 1, 2 and 10 show an error dialog;
        // any other code is ignored.
        switch (code) {
            case -1:
                showToast("未知错误：" + msg);
                break;
            case 1:
                showErrDlg(msg);
                break;
            case 2:
                showErrDlg(msg);
                break;
            case 10:
                showErrDlg(msg);
                break;
        }
    }

    protected void onErrorLog(String msg, int code) {
        Logger.d(msg + "--" + code, new Object[0]);
    }

    public void showToast(String msg) {
        // isAdded prevents a call on a detached fragment, whose host activity would be null.
        if (isAdded())
            getBasicActivity().toast(msg);
    }

    public void showProgressDialog(String mess) {
        // While the dialog is already showing, a new message is not applied.
        if (mPd != null && !mPd.isShowing()) {
            mPd.setMessage(mess);
            mPd.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        TAG = this.getClass().getSimpleName();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
