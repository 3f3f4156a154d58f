/*
 * Binds SearchMainNewActivity's view fields to their layout views. bind() looks up each view in
 * the source by ID, casts it to the field's type and assigns it to the target. It attaches click
 * listeners to the like-change row and the sort selector, and both forward to the target's
 * OnClickView. unbind() clears the same fields again.
 */
package com.belrenix.www.appstonemarket.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class SearchMainNewActivity$$ViewBinder<T extends SearchMainNewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a view missing from the source layout makes ButterKnife throw, and
   * the quoted description names the field or method that needed it. Lookups run in declaration
   * order, so the first missing ID stops binding and leaves later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'edSearch'");
    target.edSearch = finder.castView(view, R.id.etSearch, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.tv_soso_cancel, "field 'mTVSosoCancel'");
    target.mTVSosoCancel = finder.castView(view, R.id.tv_soso_cancel, "field 'mTVSosoCancel'");
    view = finder.findRequiredView(source, R.id.list_search_hit, "field 'mLikeStoneList'");
    target.mLikeStoneList = finder.castView(view, R.id.list_search_hit, "field 'mLikeStoneList'");
    view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
    target.tvHistoryTitle = finder.castView(view, R.id.tv_history_title, "field 'tvHistoryTitle'");
    view = finder.findRequiredView(source, R.id.img_delete_history, "field 'imgDeleteHistory'");
    target.imgDeleteHistory = finder.castView(view, R.id.img_delete_history, "field 'imgDeleteHistory'");
    view = finder.findRequiredView(source, R.id.layout_history_title, "field 'layoutHistoryTitle'");
    target.layoutHistoryTitle = finder.castView(view, R.id.layout_history_title, "field 'layoutHistoryTitle'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'hintEmptyView'");
    target.hintEmptyView = finder.castView(view, R.id.view_empty, "field 'hintEmptyView'");
    view = finder.findRequiredView(source, R.id.layout_search_history, "field 'layoutSearchHistory'");
    target.layoutSearchHistory = finder.castView(view, R.id.layout_search_history, "field 'layoutSearchHistory'");
    view = finder.findRequiredView(source, R.id.layout_history_main, "field 'layoutHistoryMain'");
    target.layoutHistoryMain = finder.castView(view, R.id.layout_history_main, "field 'layoutHistoryMain'");
    view = finder.findRequiredView(source, R.id.layout_hint, "field 'layoutHint'");
    target.layoutHint = finder.castView(view, R.id.layout_hint, "field 'layoutHint'");
    view = finder.findRequiredView(source, R.id.main_list, "field 'listMain'");
    target.listMain = finder.castView(view, R.id.main_list, "field 'listMain'");
    view = finder.findRequiredView(source, R.id.main_list_refresh, "field 'mListRefresh'");
    target.mListRefresh = finder.castView(view, R.id.main_list_refresh, "field 'mListRefresh'");
    // This view fills a field and also gets a click handler, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.ll_like_change, "field 'mLLChange' and method 'OnClickView'");
    target.mLLChange = finder.castView(view, R.id.ll_like_change, "field 'mLLChange'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being dispatched, so a fast double tap reaches OnClickView only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.OnClickView(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    target.mLayoutTitle = finder.castView(view, R.id.layout_title, "field 'mLayoutTitle'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'");
    target.mTvSort = finder.castView(view, R.id.tv_sort, "field 'mTvSort'");
    // The sort selector is bound only for its click, with no field, so unbind() has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_sel_sort, "method 'OnClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.OnClickView(clicked);
        }
      });
  }

  /**
   * Sets every bound field back to null so the target no longer holds the views. Click listeners
   * set in bind() stay on their views.
   */
  @Override public void unbind(T target) {
    target.edSearch = null;
    target.ivDelete = null;
    target.mTVSosoCancel = null;
    target.mLikeStoneList = null;
    target.tvHistoryTitle = null;
    target.imgDeleteHistory = null;
    target.layoutHistoryTitle = null;
    target.hintEmptyView = null;
    target.layoutSearchHistory = null;
    target.layoutHistoryMain = null;
    target.layoutHint = null;
    target.listMain = null;
    target.mListRefresh = null;
    target.mLLChange = null;
    target.mLayoutTitle = null;
    target.mTvSort = null;
  }
}
