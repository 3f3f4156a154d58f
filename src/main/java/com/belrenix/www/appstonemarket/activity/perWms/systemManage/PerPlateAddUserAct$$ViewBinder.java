/*
 * Wires the add-user screen's layout views into the activity's fields and routes their events to
 * the activity's handlers. bind looks up each view by id in the given source and casts it to the
 * field's type. Four views get click listeners that call onClick, and four edit fields get focus
 * listeners that call focusChangedOnView, so each handler must branch on the view id. unbind
 * clears every field set here, which is why the activity null-checks mTvSendText before touching
 * it from its countdown timer.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * T is bounded to the activity so the listeners can call its package-visible fields and handlers
 * directly.
 */
public class PerPlateAddUserAct$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerPlateAddUserAct> implements ButterKnife.ViewBinder<T> {
    public PerPlateAddUserAct$$ViewBinder() {
    }

    /**
     * Thirteen views are bound, each with a find, then a cast, then an optional listener. The
     * message string passed to findRequiredView names the field and, where one exists, the
     * handler, so a missing id in the layout produces an error that points at the member that
     * needed it.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.iv_back, "field \'ivBack\' and method \'onClick\'");
        target.ivBack = (ImageView)finder.castView(view, R.id.iv_back, "field \'ivBack\'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled. This keeps a double tap from running the same onClick branch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_title, "field \'mTvTitle\'");
        target.mTvTitle = (TextView)finder.castView(view, R.id.tv_title, "field \'mTvTitle\'");
        view = (View)finder.findRequiredView(source, R.id.btn_top_right, "field \'mTvCreateNew\' and method \'onClick\'");
        target.mTvCreateNew = (TextView)finder.castView(view, R.id.btn_top_right, "field \'mTvCreateNew\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Focus listeners pass both the view and the focus flag. The handler acts only when focus
        // is lost, so the flag must reach it unchanged.
        view = (View)finder.findRequiredView(source, R.id.et_user_phone, "field \'mEtUserPhone\' and method \'focusChangedOnView\'");
        target.mEtUserPhone = (EditText)finder.castView(view, R.id.et_user_phone, "field \'mEtUserPhone\'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View p0, boolean p1) {
                target.focusChangedOnView(p0, p1);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.et_code, "field \'mEtCode\' and method \'focusChangedOnView\'");
        target.mEtCode = (EditText)finder.castView(view, R.id.et_code, "field \'mEtCode\'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View p0, boolean p1) {
                target.focusChangedOnView(p0, p1);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_role_name, "field \'mTvRoleName\'");
        target.mTvRoleName = (TextView)finder.castView(view, R.id.tv_role_name, "field \'mTvRoleName\'");
        view = (View)finder.findRequiredView(source, R.id.et_user_name, "field \'mEtUserName\'");
        target.mEtUserName = (EditText)finder.castView(view, R.id.et_user_name, "field \'mEtUserName\'");
        // mLLPwd gets no listener. The activity only shows or hides it, based on the phone status
        // returned by the server.
        view = (View)finder.findRequiredView(source, R.id.ll_pwd, "field \'mLLPwd\'");
        target.mLLPwd = (LinearLayout)finder.castView(view, R.id.ll_pwd, "field \'mLLPwd\'");
        view = (View)finder.findRequiredView(source, R.id.et_user_pwd, "field \'mEtUserPwd\' and method \'focusChangedOnView\'");
        target.mEtUserPwd = (EditText)finder.castView(view, R.id.et_user_pwd, "field \'mEtUserPwd\'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View p0, boolean p1) {
                target.focusChangedOnView(p0, p1);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.et_confirm_pwd, "field \'mEtConfirmPwd\' and method \'focusChangedOnView\'");
        target.mEtConfirmPwd = (EditText)finder.castView(view, R.id.et_confirm_pwd, "field \'mEtConfirmPwd\'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View p0, boolean p1) {
                target.focusChangedOnView(p0, p1);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_input_code, "field \'mLLInputCode\'");
        target.mLLInputCode = (LinearLayout)finder.castView(view, R.id.ll_input_code, "field \'mLLInputCode\'");
        view = (View)finder.findRequiredView(source, R.id.ll_sel_role, "field \'mLLSelRole\' and method \'onClick\'");
        target.mLLSelRole = (LinearLayout)finder.castView(view, R.id.ll_sel_role, "field \'mLLSelRole\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_send_text, "field \'mTvSendText\' and method \'onClick\'");
        target.mTvSendText = (TextView)finder.castView(view, R.id.tv_send_text, "field \'mTvSendText\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the same thirteen fields that bind assigned. The listeners stay attached to the views,
     * so a late callback can still reach the activity. It must not assume these fields are still
     * set.
     */
    public void unbind(T target) {
        target.ivBack = null;
        target.mTvTitle = null;
        target.mTvCreateNew = null;
        target.mEtUserPhone = null;
        target.mEtCode = null;
        target.mTvRoleName = null;
        target.mEtUserName = null;
        target.mLLPwd = null;
        target.mEtUserPwd = null;
        target.mEtConfirmPwd = null;
        target.mLLInputCode = null;
        target.mLLSelRole = null;
        target.mTvSendText = null;
    }
}
