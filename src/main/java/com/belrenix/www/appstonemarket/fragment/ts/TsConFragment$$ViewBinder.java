/*
 * Connects the two view fields of TsConFragment to its layout. bind finds the refresh layout and
 * the inventory list by id inside source and assigns them to target. unbind sets both fields back
 * to null.
 */
package com.belrenix.www.appstonemarket.fragment.ts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class TsConFragment$$ViewBinder<T extends com.belrenix.www.appstonemarket.fragment.ts.TsConFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error raised when the required view is
    // absent.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_guess_like, "field 'mGuessLikeList'");
    target.mGuessLikeList = finder.castView(view, R.id.list_guess_like, "field 'mGuessLikeList'");
  }

  @Override
  public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mGuessLikeList = null;
  }
}
