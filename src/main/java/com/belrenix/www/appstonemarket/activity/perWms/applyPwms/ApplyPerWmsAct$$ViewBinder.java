/*
 * Binds the activity's layout views to its fields and to its click handler. bind looks up each
 * view by id in the source and casts five of them into the target's fields. It attaches a
 * debouncing listener to the two meal rows, the apply button, the contact icon and the back row,
 * and each listener forwards the click to the target's one onClick, which branches on the view id.
 * unbind clears only those five fields, so the listeners stay attached to the views.
 */
package com.belrenix.www.appstonemarket.activity.perWms.applyPwms;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class ApplyPerWmsAct$$ViewBinder<T extends ApplyPerWmsAct> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView throws if the id is absent from the layout, so a missing view fails
        // binding at once instead of leaving a null field. The description string only appears in
        // that error message.
        view = finder.findRequiredView(source, R.id.ll_meal_month, "field 'mLLMealMonth' and method 'onClick'");
        target.mLLMealMonth = finder.castView(view, R.id.ll_meal_month, "field 'mLLMealMonth'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // dispatched, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_meal_year, "field 'mLLMealYear' and method 'onClick'");
        target.mLLMealYear = finder.castView(view, R.id.ll_meal_year, "field 'mLLMealYear'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_company_name, "field 'mETCompanyName'");
        target.mETCompanyName = finder.castView(view, R.id.et_company_name, "field 'mETCompanyName'");
        view = finder.findRequiredView(source, R.id.et_link_phone, "field 'mETLinkPhone'");
        target.mETLinkPhone = finder.castView(view, R.id.et_link_phone, "field 'mETLinkPhone'");
        view = finder.findRequiredView(source, R.id.tv_ori_price, "field 'mTvOriPrice'");
        target.mTvOriPrice = finder.castView(view, R.id.tv_ori_price, "field 'mTvOriPrice'");
        // The apply button, contact icon and back row are bound for clicks only. They get no
        // field, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_link_kf, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        target.mLLMealMonth = null;
        target.mLLMealYear = null;
        target.mETCompanyName = null;
        target.mETLinkPhone = null;
        target.mTvOriPrice = null;
    }
}
