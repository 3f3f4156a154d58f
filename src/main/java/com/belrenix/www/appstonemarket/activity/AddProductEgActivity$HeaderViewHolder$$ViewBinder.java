/*
 * Binds the header holder's picture flow layout, picture container, and title and content edit
 * texts to views found in the header layout, and routes their events to the holder. Both edit
 * texts send focus changes to focusChangedOnView with the view and whether it gained focus. The
 * add-picture area sends debounced clicks to the holder's no-argument onViewClicked. unbind nulls
 * the four stored fields in bind's order.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;

public class AddProductEgActivity$HeaderViewHolder$$ViewBinder<T extends com.belrenix.www.appstonemarket.activity.AddProductEgActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.flowLayout = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_flow_pic, "field 'flowLayout'"), R.id.layout_flow_pic, "field 'flowLayout'");
    target.layoutPic = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_pic, "field 'layoutPic'"), R.id.layout_pic, "field 'layoutPic'");
    view = (View) finder.findRequiredView(source, R.id.et_moment_add_share_theme, "field 'etTitle' and method 'focusChangedOnView'");
    target.etTitle = (EditText) finder.castView(view, R.id.et_moment_add_share_theme, "field 'etTitle'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.focusChangedOnView(p0, p1);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_moment_add_content, "field 'etContent' and method 'focusChangedOnView'");
    target.etContent = (EditText) finder.castView(view, R.id.et_moment_add_content, "field 'etContent'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.focusChangedOnView(p0, p1);
      }
    });
    // This layout_add_pic is the one inside the header layout itself. The add tile that the holder
    // inflates separately into the flow layout gets its own listener from the holder.
    view = (View) finder.findRequiredView(source, R.id.layout_add_pic, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.flowLayout = null;
    target.layoutPic = null;
    target.etTitle = null;
    target.etContent = null;
  }
}
