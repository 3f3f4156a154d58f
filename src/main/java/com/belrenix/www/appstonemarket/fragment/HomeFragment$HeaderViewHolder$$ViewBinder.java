/*
 * Binds HomeFragment.HeaderViewHolder's seven filter buttons and its divider line from the
 * inflated header view. Each button's clicks go to the holder's single onViewClicked, which tells
 * the buttons apart by view id. unbind clears every field so the holder keeps no view references
 * afterwards.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

public class HomeFragment$HeaderViewHolder$$ViewBinder<T extends HomeFragment.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view1;
        // findRequiredView throws when the id is missing from the source view, so a header layout
        // lacking any of these ids fails at bind time rather than at the first click.
        view1 = (View) finder.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
        target.btnAll = (CheckedTextView) finder.castView(view1, R.id.btn_all, "field 'btnAll'");
        // Each listener passes the clicked view on unchanged. DebouncingOnClickListener ignores
        // further clicks until the main thread re-enables it after the previous click, so one tap
        // starts at most one clear-and-reload in onViewClicked.
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        // view1 is reused for every button. Each cast runs before that button's listener is
        // attached, so a view of the wrong type fails before any listener is set on it.
        view1 = (View) finder.findRequiredView(source, R.id.btn_block, "field 'btnBlock' and method 'onViewClicked'");
        target.btnBlock = (CheckedTextView) finder.castView(view1, R.id.btn_block, "field 'btnBlock'");
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });

        view1 = (View) finder.findRequiredView(source, R.id.btn_slab, "field 'btnSlab' and method 'onViewClicked'");
        target.btnSlab = (CheckedTextView) finder.castView(view1, R.id.btn_slab, "field 'btnSlab'");
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });

        view1 = (View) finder.findRequiredView(source, R.id.btn_hgy, "field 'btnHgy' and method 'onViewClicked'");
        target.btnHgy = (CheckedTextView) finder.castView(view1, R.id.btn_hgy, "field 'btnHgy'");
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });

        view1 = (View) finder.findRequiredView(source, R.id.btn_life, "field 'btnLife' and method 'onViewClicked'");
        target.btnLife = (CheckedTextView) finder.castView(view1, R.id.btn_life, "field 'btnLife'");
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });

        view1 = (View) finder.findRequiredView(source, R.id.btn_other, "field 'btnOther' and method 'onViewClicked'");
        target.btnOther = (CheckedTextView) finder.castView(view1, R.id.btn_other, "field 'btnOther'");
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });

        view1 = (View) finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = (CheckedTextView) finder.castView(view1, R.id.btn_buy, "field 'btnBuy'");
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        // lineAll gets no listener; its visibility is set only by the holder's click handling and
        // setFilterSelected.
        target.lineAll = (View) finder.findRequiredView(source, R.id.line_all, "field 'lineAll'");

    }


    @Override
    public void unbind(T target) {
        // The holder's buttons list is not cleared here and still holds the views it collected at
        // bind time.
        target.btnAll = null;
        target.btnBlock = null;
        target.btnSlab = null;
        target.btnHgy = null;
        target.btnLife = null;
        target.btnOther = null;
        target.btnBuy = null;
        target.lineAll = null;

    }
}
