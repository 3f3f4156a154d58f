/*
 * Connects a PersonMessageActivity's view fields and click handling to its inflated layout. bind
 * looks up each required view by id in source through the finder and casts it into the matching
 * target field. For the eight clickable views it attaches a debouncing listener that forwards to
 * target.onViewClicked, which then switches on the view id. unbind clears the thirteen field
 * references that bind set. bind must run once the layout exists and before the fields are read;
 * after unbind the fields are null again.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.belrenix.www.appstonemarket.R;

/**
 * T is bounded by PersonMessageActivity so bind and unbind can assign its package-visible view
 * fields directly.
 */
public class PersonMessageActivity$$ViewBinder<T extends PersonMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up, stored and, where needed, wired in one pass; a single failed lookup or
   * cast stops the binding with an error naming the field from the description string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // assignment to view.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener filters rapid repeat clicks before calling doClick, which hands the
    // view on so onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both the avatar image and its surrounding row get listeners, and onViewClicked treats the
    // two ids the same way.
    view = finder.findRequiredView(source, R.id.tv_login_user_avatar, "field 'tvLoginUserAvatar' and method 'onViewClicked'");
    target.tvLoginUserAvatar = finder.castView(view, R.id.tv_login_user_avatar, "field 'tvLoginUserAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The name and status text views are bound for display only and get no listener.
    view = finder.findRequiredView(source, R.id.tv_login_user_name, "field 'tvLoginUserName'");
    target.tvLoginUserName = finder.castView(view, R.id.tv_login_user_name, "field 'tvLoginUserName'");
    view = finder.findRequiredView(source, R.id.tv_login_user_name_status, "field 'tvLoginUserNameStatus'");
    target.tvLoginUserNameStatus = finder.castView(view, R.id.tv_login_user_name_status, "field 'tvLoginUserNameStatus'");
    // For the name, phone, company and job entries the row layout takes the click, so a tap
    // anywhere in the row counts, while the text view inside only shows the value.
    view = finder.findRequiredView(source, R.id.layout_user_name, "field 'layoutUserName' and method 'onViewClicked'");
    target.layoutUserName = finder.castView(view, R.id.layout_user_name, "field 'layoutUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_user_phone, "field 'tvLoginUserPhone'");
    target.tvLoginUserPhone = finder.castView(view, R.id.tv_login_user_phone, "field 'tvLoginUserPhone'");
    view = finder.findRequiredView(source, R.id.layout_user_phone, "field 'layoutUserPhone' and method 'onViewClicked'");
    target.layoutUserPhone = finder.castView(view, R.id.layout_user_phone, "field 'layoutUserPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_user_company, "field 'tvLoginUserCompany'");
    target.tvLoginUserCompany = finder.castView(view, R.id.tv_login_user_company, "field 'tvLoginUserCompany'");
    view = finder.findRequiredView(source, R.id.layout_user_company, "field 'layoutUserCompany' and method 'onViewClicked'");
    target.layoutUserCompany = finder.castView(view, R.id.layout_user_company, "field 'layoutUserCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_user_job, "field 'tvLoginUserJob'");
    target.tvLoginUserJob = finder.castView(view, R.id.tv_login_user_job, "field 'tvLoginUserJob'");
    view = finder.findRequiredView(source, R.id.layout_user_job, "field 'layoutUserJob' and method 'onViewClicked'");
    target.layoutUserJob = finder.castView(view, R.id.layout_user_job, "field 'layoutUserJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The password row has no matching text field; only its click is wired.
    view = finder.findRequiredView(source, R.id.layout_change_password, "field 'layoutChangePassword' and method 'onViewClicked'");
    target.layoutChangePassword = finder.castView(view, R.id.layout_change_password, "field 'layoutChangePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_avatar, "field 'layoutUserAvatar' and method 'onViewClicked'");
    target.layoutUserAvatar = finder.castView(view, R.id.layout_user_avatar, "field 'layoutUserAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views they were set
   * on.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvLoginUserAvatar = null;
    target.tvLoginUserName = null;
    target.tvLoginUserNameStatus = null;
    target.layoutUserName = null;
    target.tvLoginUserPhone = null;
    target.layoutUserPhone = null;
    target.tvLoginUserCompany = null;
    target.layoutUserCompany = null;
    target.tvLoginUserJob = null;
    target.layoutUserJob = null;
    target.layoutChangePassword = null;
    target.layoutUserAvatar = null;
  }
}
