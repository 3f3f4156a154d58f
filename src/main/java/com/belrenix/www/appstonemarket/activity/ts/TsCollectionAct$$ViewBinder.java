/*
 * Connects TsCollectionAct's three tab buttons, view pager and menu icon to their layout views. It
 * sends clicks on the tabs, the menu icon and the back icon to the activity's onClick through
 * debouncing listeners. bind must finish before the activity touches these fields, and unbind
 * nulls them again.
 */
package com.belrenix.www.appstonemarket.activity.ts;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class TsCollectionAct$$ViewBinder<T extends TsCollectionAct> implements ButterKnife.ViewBinder<T>
{
  public TsCollectionAct$$ViewBinder()
  {
  }

  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // The same local view serves as both field value and click source, so it is reassigned before
    // each clickable view is bound.
    View view = (View)finder.findRequiredView(source, R.id.btn_shops, "field 'mBtnShops' and method 'onClick'");

    target.mBtnShops = ((CheckedTextView)finder.castView(view, R.id.btn_shops, "field 'mBtnShops'"));
    // Each listener forwards to the one onClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.btn_bl, "field 'mBtnBL' and method 'onClick'");

    target.mBtnBL = ((CheckedTextView)finder.castView(view, R.id.btn_bl, "field 'mBtnBL'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.btn_sl, "field 'mBtnSL' and method 'onClick'");

    target.mBtnSL = ((CheckedTextView)finder.castView(view, R.id.btn_sl, "field 'mBtnSL'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    // The pager takes no click handler, so it is only looked up and cast.
    target.mViewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'"));
    view = (View)finder.findRequiredView(source, R.id.iv_sale_down, "field 'mIvSaleDown' and method 'onClick'");

    target.mIvSaleDown = ((ImageView)finder.castView(view, R.id.iv_sale_down, "field 'mIvSaleDown'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    // The back icon is looked up only to attach its listener; no field holds it, so unbind leaves
    // it alone.
    view = (View)finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners stay on the views; only the five fields are cleared.
   */
  public void unbind(T target)
  {
    target.mBtnShops = null;
    target.mBtnBL = null;
    target.mBtnSL = null;
    target.mViewPager = null;
    target.mIvSaleDown = null;
  }
}
