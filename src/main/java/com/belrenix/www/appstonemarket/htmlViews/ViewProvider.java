package com.belrenix.www.appstonemarket.htmlViews;

import com.baoyz.actionsheet.ActionSheet;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Operations the host window gives to HTML page helpers, such as running JS and managing windows.
 */
public interface ViewProvider {
    /**
     * 调用js
     * @param method 方法名（需加javascript字样）
     */
    void performJsMethod(String method);

    /**
     * 调用指定窗口的js
     * @param windowID 窗口id
     * @param method 方法名
     */
    void callWindowInvokeJsMethodById(int windowID,String method);

    /**
     * 调用上一个窗口的js
     * @param method 方法名
     */
    void callLastWindowInvokeJsMethod(String method);

    /**
     * 恢复已存在的窗口
     * @param windowID 窗口id
     */
    void resumeExistWindow(int windowID);

    /**
     * 关闭指定id的窗口
     * @param windowId 要关闭的窗口id
     */
    void closeWindowById(int windowId);

    void getStatementHtml(String url);

    ActionSheet.ActionSheetListener getActionSheetItemClickListener();

    Dialog getProgressDialog();

    SwipeRefreshLayout getRefreshLayour();

    void dismissH5ProgressView();

    void showH5ProgressView();

    WebView getContentView();

    String getAllWindowId();

    /**
     * 获取父窗口标题栏
     * @return 父窗口标题栏View
     */
    View getTitleBar();

    /**
     * 获取父窗口Id
     * @return 父窗口id
     */
    int getId();

    /**
     * 显示轮子界面
     * @param selectionIndexAndArray 目前选中的项的索引和数组
     * @param titleAndArray 标题和数组
     */
    void showWheelView(String[] selectionIndexAndArray, String titleAndArray);

    void setSearchEditText(String currentSearchText);

    /**
     * Replaces the right title bar button with the given text, JS function and image.
     */
    void performResetRightBtn(String rightText, String rightJs, String rightImageUrl);

    int getLastWindowId();

    void hideSoftKeyboard();
}
