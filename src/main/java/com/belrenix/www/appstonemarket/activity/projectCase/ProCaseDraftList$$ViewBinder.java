/*
 * Looks up four required views of ProCaseDraftList by id and stores them in its fields, then
 * attaches a debounced click listener to the back icon that calls onViewClicked; unbind nulls the
 * four fields.
 */
package com.belrenix.www.appstonemarket.activity.projectCase;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ProCaseDraftList$$ViewBinder<T extends ProCaseDraftList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.tv_draft_pro, "field 'tvDraftPro'");
    target.tvDraftPro = finder.castView(view, R.id.tv_draft_pro, "field 'tvDraftPro'");
    view = finder.findRequiredView(source, R.id.tv_add_pro, "field 'tvAddPro'");
    target.tvAddPro = finder.castView(view, R.id.tv_add_pro, "field 'tvAddPro'");
    view = finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
    target.mainList = finder.castView(view, R.id.main_list, "field 'mainList'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back icon is looked up only to attach the listener; it has no field, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvDraftPro = null;
    target.tvAddPro = null;
    target.mainList = null;
    target.tvTitle = null;
  }
}
