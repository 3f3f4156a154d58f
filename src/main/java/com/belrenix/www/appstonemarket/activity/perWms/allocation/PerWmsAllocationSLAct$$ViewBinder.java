/*
 * ButterKnife binder for the allocation detail screen. bind looks up the title text, list view and
 * total bar by id, fails when one is absent, and casts each into the target's field. It also
 * routes debounced back-icon clicks to the target's onClick. unbind nulls the same three fields
 * again.
 */
package com.belrenix.www.appstonemarket.activity.perWms.allocation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class PerWmsAllocationSLAct$$ViewBinder<T extends PerWmsAllocationSLAct> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'");
		target.mRecycleList = finder.castView(view, R.id.recycle_view, "field 'mRecycleList'");
		view = finder.findRequiredView(source, R.id.ll_pp_total, "field 'mLLTotal'");
		target.mLLTotal = finder.castView(view, R.id.ll_pp_total, "field 'mLLTotal'");
		// The back icon only gets a listener and is never stored in a field, so unbind has nothing
		// to clear for it.
		view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
					View p0
			) {
				target.onClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.mTvTitle = null;
		target.mRecycleList = null;
		target.mLLTotal = null;
	}
}
