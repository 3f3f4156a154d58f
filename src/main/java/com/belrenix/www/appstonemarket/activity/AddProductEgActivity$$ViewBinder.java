/*
 * Connects AddProductEgActivity's view fields and click handler to its inflated layout. bind looks
 * up each required view by id in source, casts it to the field's type through the finder and
 * stores it on the target. For the back button, title bar and release text it also attaches a
 * DebouncingOnClickListener that passes the clicked view to target.onViewClicked, which tells them
 * apart by id. unbind clears only the four fields and leaves the listeners on the views.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class AddProductEgActivity$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.AddProductEgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout' and method 'onViewClicked'");
    target.titleLayout = (RelativeLayout) finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view gets no listener, so it is found and cast in one expression and only stored.
    target.listMain = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_main, "field 'listMain'"), R.id.list_main, "field 'listMain'");
    view = (View) finder.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onViewClicked'");
    target.mTvRelease = (TextView) finder.castView(view, R.id.tv_release, "field 'mTvRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.titleLayout = null;
    target.listMain = null;
    target.mTvRelease = null;
  }
}
