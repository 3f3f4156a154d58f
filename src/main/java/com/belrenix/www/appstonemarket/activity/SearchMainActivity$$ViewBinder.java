/*
 * Connects SearchMainActivity's view fields to views in its layout by resource id. bind looks up
 * each of the thirteen fields through the ButterKnife finder and casts it to the field's declared
 * type, and unbind sets the same thirteen fields back to null, so the two lists must stay in step
 * when a field is added or removed.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;

/**
 * The type bound T extends SearchMainActivity lets bind write straight into the activity's
 * package-private fields, so those fields must keep at least package visibility in this package.
 */
public class SearchMainActivity$$ViewBinder<T extends SearchMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // layout, and castView does the same when the view's class does not match. A layout that drops
    // or retypes one of these ids therefore breaks binding at start-up rather than leaving a null
    // field.
    target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.edSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etSearch, "field 'edSearch'"), R.id.etSearch, "field 'edSearch'");
    target.ivDelete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'"), R.id.iv_delete, "field 'ivDelete'");
    target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'"), R.id.tvRight, "field 'tvRight'");
    target.listSearchHit = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_search_hit, "field 'listSearchHit'"), R.id.list_search_hit, "field 'listSearchHit'");
    target.tvHistoryTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'"), R.id.tv_history_title, "field 'tvHistoryTitle'");
    target.imgDeleteHistory = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_delete_history, "field 'imgDeleteHistory'"), R.id.img_delete_history, "field 'imgDeleteHistory'");
    target.layoutHistoryTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_history_title, "field 'layoutHistoryTitle'"), R.id.layout_history_title, "field 'layoutHistoryTitle'");
    target.hintEmptyView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_empty, "field 'hintEmptyView'"), R.id.view_empty, "field 'hintEmptyView'");
    // The history container is the app's own FlowLayout class, so the view declared under
    // layout_search_history must be that class or a subclass for the cast to succeed.
    target.layoutSearchHistory = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_search_history, "field 'layoutSearchHistory'"), R.id.layout_search_history, "field 'layoutSearchHistory'");
    target.layoutHistoryMain = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_history_main, "field 'layoutHistoryMain'"), R.id.layout_history_main, "field 'layoutHistoryMain'");
    target.layoutHint = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_hint, "field 'layoutHint'"), R.id.layout_hint, "field 'layoutHint'");
    target.listMain = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.main_list, "field 'listMain'"), R.id.main_list, "field 'listMain'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.edSearch = null;
    target.ivDelete = null;
    target.tvRight = null;
    target.listSearchHit = null;
    target.tvHistoryTitle = null;
    target.imgDeleteHistory = null;
    target.layoutHistoryTitle = null;
    target.hintEmptyView = null;
    target.layoutSearchHistory = null;
    target.layoutHistoryMain = null;
    target.layoutHint = null;
    target.listMain = null;
  }
}
