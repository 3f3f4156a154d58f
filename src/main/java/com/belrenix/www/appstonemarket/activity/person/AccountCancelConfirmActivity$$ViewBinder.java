/*
 * Connects the cancellation confirmation screen's back button and commit button to the activity's
 * onViewClicked method, finding each view by id in the given source. Both use debouncing
 * listeners, so rapid repeat taps are filtered. unbind has nothing to clear because the activity
 * keeps no view fields.
 */
package com.belrenix.www.appstonemarket.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class AccountCancelConfirmActivity$$ViewBinder<T  extends  AccountCancelConfirmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view ;
        View view2 ;

        // findRequiredView fails with this description if the layout has no view with this id.
        view = (View)finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2 = (View)finder.findRequiredView(source, R.id.commitBtn, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
    }
}
