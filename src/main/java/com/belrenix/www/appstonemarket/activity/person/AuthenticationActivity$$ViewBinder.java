/*
 * Fills the verification screen's five view fields from the layout. It sends clicks from the
 * SMS-code button, the captcha image, the back button and the commit button to onViewClicked. The
 * SMS-code button and captcha image are found once, then both stored in a field and given a
 * listener. unbind sets the five fields back to null so the activity stops holding the views. The
 * listeners stay attached to the views.
 */
package com.belrenix.www.appstonemarket.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        EditText view;
        View view2;
        // castView checks that the found view has the field's type and fails with the field
        // description if it does not.
        view = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_verify_text, "field 'mEtVerifyText'"), R.id.ed_verify_text, "field 'mEtVerifyText'");
        target.mEtVerifyText = view;
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        view2 = (View) finder.findRequiredView(source, R.id.getVerifyKey, "field 'getVerifyKey' and method 'onViewClicked'");
        target.getVerifyKey = (TextView) finder.castView(view2, R.id.getVerifyKey, "field 'getVerifyKey'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUserPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone'"), R.id.tv_user_phone, "field 'mTvUserPhone'");
        view = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_verify_pic_text, "field 'mEtVerifyPic'"), R.id.ed_verify_pic_text, "field 'mEtVerifyPic'");
        target.mEtVerifyPic = view;
        view2 = (View) finder.findRequiredView(source, R.id.pic_verify, "field 'mImgPicVerify' and method 'onViewClicked'");
        ImageView imageView = (ImageView) finder.castView(view2, R.id.pic_verify, "field 'mImgPicVerify'");
        target.mImgPicVerify = imageView;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view3 is used only for views that get a click handler but no field.
        View view3;
        view3 = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view3 = (View) finder.findRequiredView(source, R.id.commitBtn, "method 'onViewClicked'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the back and commit buttons have no field and need nothing
        // here.
        target.mEtVerifyText = null;
        target.getVerifyKey = null;
        target.mTvUserPhone = null;
        target.mEtVerifyPic = null;
        target.mImgPicVerify = null;
    }
}
