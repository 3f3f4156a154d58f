/*
 * Binds and releases the two view fields of FriendMsgFragment: bind looks each view up by id in
 * the inflated layout, requires it to exist and casts it to the field's type, and unbind sets both
 * fields to null so the fragment drops its view references.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class FriendMsgFragment$$ViewBinder<T extends FriendMsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mainList = finder.castView((View)finder.findRequiredView(source, R.id.main_list, "field 'mainList'"), R.id.main_list, "field 'mainList'");
    target.layoutRefresh = finder.castView((View)finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'"), R.id.layout_refresh, "field 'layoutRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mainList = null;
    target.layoutRefresh = null;
  }
}
