/*
 * Binds the stock-flow report screen's views into the activity's fields and attaches click
 * handling to them. bind looks up each id in the inflated source, casts it to the field's type and
 * assigns it. Every clickable view gets a debounced listener, whether or not a field holds it, and
 * each listener forwards to the one target.onClick, which switches on the view id. unbind clears
 * the same fields, so bind has to run before any field is read, and the fields are null again
 * after unbind.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * Generic over the activity type, so a subclass of PPStockFlowAccountAct can reuse the same
 * bindings.
 */
public class PPStockFlowAccountAct$$ViewBinder<T extends PPStockFlowAccountAct>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
		// One local view variable is reused for every field that also takes a click, so a single
		// lookup serves both the cast and the listener.
		View view = (View) finder.findRequiredView(source, R.id.btn_top_right, "field 'mTvCreateNew' and method 'onClick'");
		target.mTvCreateNew = finder.castView(view, R.id.btn_top_right, "field 'mTvCreateNew'");
		// DebouncingOnClickListener drops further clicks on any debounced view until the main
		// thread has handled the current one, so a quick double tap opens one popup or date
		// dialog, not two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Every listener in this method calls the same onClick, so a clickable id added
				// here also needs a matching case in the activity's switch.
				target.onClick(p0);
			}
		});
		target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
		target.mRecycleList = finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
		target.mDrawerLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_drawer, "field 'mDrawerLayout'"), R.id.layout_drawer, "field 'mDrawerLayout'");
		view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
		target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
		target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mEtMaterielName = finder.castView((View) finder.findRequiredView(source, R.id.et_materiel_name, "field 'mEtMaterielName'"), R.id.et_materiel_name, "field 'mEtMaterielName'");
		target.mEtBlNumber = finder.castView((View) finder.findRequiredView(source, R.id.et_bl_number, "field 'mEtBlNumber'"), R.id.et_bl_number, "field 'mEtBlNumber'");
		// The filter rows take the click on the whole RelativeLayout, while the status text inside
		// is bound separately so the chosen option can be written back.
		view = (View) finder.findRequiredView(source, R.id.rl_filter_length, "field 'mRlFilterLength' and method 'onClick'");
		target.mRlFilterLength = finder.castView(view, R.id.rl_filter_length, "field 'mRlFilterLength'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mTvLengthStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_length_status, "field 'mTvLengthStatus'"), R.id.tv_length_status, "field 'mTvLengthStatus'");
		target.mEtLength = finder.castView((View) finder.findRequiredView(source, R.id.et_length, "field 'mEtLength'"), R.id.et_length, "field 'mEtLength'");
		view = (View) finder.findRequiredView(source, R.id.rl_filter_width, "field 'mRlFilterWidth' and method 'onClick'");
		target.mRlFilterWidth = finder.castView(view, R.id.rl_filter_width, "field 'mRlFilterWidth'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mTvWidthStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_width_status, "field 'mTvWidthStatus'"), R.id.tv_width_status, "field 'mTvWidthStatus'");
		target.mEtWidth = finder.castView((View) finder.findRequiredView(source, R.id.et_width, "field 'mEtWidth'"), R.id.et_width, "field 'mEtWidth'");
		view = (View) finder.findRequiredView(source, R.id.rl_filter_instore_type, "field 'mRlFilterInstoreType' and method 'onClick'");
		target.mRlFilterInstoreType = finder.castView(view, R.id.rl_filter_instore_type, "field 'mRlFilterInstoreType'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mTvInstoreType = finder.castView((View) finder.findRequiredView(source, R.id.tv_instore_type, "field 'mTvInstoreType'"), R.id.tv_instore_type, "field 'mTvInstoreType'");
		view = (View) finder.findRequiredView(source, R.id.rl_filter_store, "field 'mRlStore' and method 'onClick'");
		target.mRlStore = finder.castView(view, R.id.rl_filter_store, "field 'mRlStore'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mTvStore = finder.castView((View) finder.findRequiredView(source, R.id.tv_store, "field 'mTvStore'"), R.id.tv_store, "field 'mTvStore'");
		view = (View) finder.findRequiredView(source, R.id.rl_filter_is_frozen, "field 'mRlFilterIsFrozen' and method 'onClick'");
		target.mRlFilterIsFrozen = finder.castView(view, R.id.rl_filter_is_frozen, "field 'mRlFilterIsFrozen'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mTvIsFrozen = finder.castView((View) finder.findRequiredView(source, R.id.tv_is_frozen, "field 'mTvIsFrozen'"), R.id.tv_is_frozen, "field 'mTvIsFrozen'");
		target.mTvLabelIsFrozen = finder.castView((View) finder.findRequiredView(source, R.id.tv_label_is_frozen, "field 'mTvLabelIsFrozen'"), R.id.tv_label_is_frozen, "field 'mTvLabelIsFrozen'");
		// The back, reset and confirm buttons are looked up only to attach listeners; no field
		// holds them.
		view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_btn_reset, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_btn_sure, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mTvTitle = null;
		target.mTvCreateNew = null;
		target.mRefreshLayout = null;
		target.mRecycleList = null;
		target.mDrawerLayout = null;
		target.mTvStartTime = null;
		target.mTvEndTime = null;
		target.mEtMaterielName = null;
		target.mEtBlNumber = null;
		target.mRlFilterLength = null;
		target.mTvLengthStatus = null;
		target.mEtLength = null;
		target.mRlFilterWidth = null;
		target.mTvWidthStatus = null;
		target.mEtWidth = null;
		target.mRlFilterInstoreType = null;
		target.mTvInstoreType = null;
		target.mRlStore = null;
		target.mTvStore = null;
		target.mRlFilterIsFrozen = null;
		target.mTvIsFrozen = null;
		target.mTvLabelIsFrozen = null;
	}
}
