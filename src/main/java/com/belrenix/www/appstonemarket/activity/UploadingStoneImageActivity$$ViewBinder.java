/*
 * Binds the back button and main list of an UploadingStoneImageActivity to its fields, failing
 * through findRequiredView if either view is missing from the layout, and clears both fields on
 * unbind.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class UploadingStoneImageActivity$$ViewBinder<T extends UploadingStoneImageActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder paramFinder, final T paramT, Object paramObject)
  {
    View view = (View) paramFinder.findRequiredView(paramObject, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    paramT.ivBack = ((ImageView)paramFinder.castView(view, R.id.iv_back, "field 'ivBack'"));
    // DebouncingOnClickListener drops clicks that come in quick succession, so onViewClicked runs
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramT.onViewClicked();
      }
    });
    paramT.mainList = ((RecyclerView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.main_list, "field 'mainList'"), R.id.main_list, "field 'mainList'"));
  }
  
  @Override
  public void unbind(T paramT)
  {
    paramT.ivBack = null;
    paramT.mainList = null;
  }
}
