/*
 * Connects the activity's back button (iv_back) to its onClick handler for ButterKnife, wrapping
 * the call in ButterKnife's debouncing click listener; unbind has nothing to release because no
 * views are stored on the target.
 */
package com.belrenix.www.appstonemarket.activity.materialSelCenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class MaterialSelEnterpriseActivity$$ViewBinder<T extends MaterialSelEnterpriseActivity>
    implements ButterKnife.ViewBinder<T>
{

    public MaterialSelEnterpriseActivity$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        ((View)finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target)
    {
    }
}
