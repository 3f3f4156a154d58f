/*
 * Connects StatementActivity's eight annotated fields to views in its layout and sends clicks on
 * all eight to its single onViewClicked, which tells them apart by id. ButterKnife calls bind with
 * the finder and source for the activity, and calls unbind later to drop the references. The
 * fields are assigned directly, so they must stay non-private and in this package. Adding a field
 * or click target in StatementActivity needs a matching step here.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * Generic over subclasses of StatementActivity, so one binder serves them through the fields they
 * inherit.
 */
public class StatementActivity$$ViewBinder<T extends StatementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup: each block finds a view, stores it in the field and attaches the
        // listener to that same view.
        View view;
        // Required lookup; the quoted text names the field and method that ButterKnife reports
        // when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView converts to the field's declared type: ImageView here, RelativeLayout for the
        // seven layouts below.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener ignores repeat clicks that arrive before it has re-enabled
        // itself on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_block_repertory, "field 'layoutBlockRepertory' and method 'onViewClicked'");
        target.layoutBlockRepertory = finder.castView(view, R.id.layout_block_repertory, "field 'layoutBlockRepertory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_slab_repertory, "field 'layoutSlabRepertory' and method 'onViewClicked'");
        target.layoutSlabRepertory = finder.castView(view, R.id.layout_slab_repertory, "field 'layoutSlabRepertory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_block_outstore, "field 'layoutBlockOutstore' and method 'onViewClicked'");
        target.layoutBlockOutstore = finder.castView(view, R.id.layout_block_outstore, "field 'layoutBlockOutstore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_block_instore, "field 'layoutBlockInstore' and method 'onViewClicked'");
        target.layoutBlockInstore = finder.castView(view, R.id.layout_block_instore, "field 'layoutBlockInstore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_slab_outstore, "field 'layoutSlabOutstore' and method 'onViewClicked'");
        target.layoutSlabOutstore = finder.castView(view, R.id.layout_slab_outstore, "field 'layoutSlabOutstore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_slab_instore, "field 'layoutSlabInstore' and method 'onViewClicked'");
        target.layoutSlabInstore = finder.castView(view, R.id.layout_slab_instore, "field 'layoutSlabInstore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cost entry is bound the same way, although its click leads to StatementCostActivity
        // rather than the detail screen.
        view = finder.findRequiredView(source, R.id.layout_cost, "field 'layoutCost' and method 'onViewClicked'");
        target.layoutCost = finder.castView(view, R.id.layout_cost, "field 'layoutCost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the eight fields are cleared; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.layoutBlockRepertory = null;
        target.layoutSlabRepertory = null;
        target.layoutBlockOutstore = null;
        target.layoutBlockInstore = null;
        target.layoutSlabOutstore = null;
        target.layoutSlabInstore = null;
        target.layoutCost = null;
    }
}
