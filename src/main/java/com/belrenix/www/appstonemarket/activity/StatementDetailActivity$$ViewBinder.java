/*
 * Connects StatementDetailActivity's view fields to the views of its layout and sends clicks from
 * fourteen of those views to the activity's single onViewClicked handler. bind looks up each view
 * by id in source through the Finder, casts it to the field's type and stores it on the target.
 * For the clickable views it then attaches a DebouncingOnClickListener. unbind later clears all 32
 * fields on the same target. bind must run after the layout is inflated, because every lookup is
 * required and fails if the id is absent.
 */
package com.belrenix.www.appstonemarket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;

/**
 * Binder for any StatementDetailActivity subtype, so target's package-private fields can be
 * assigned directly from this same package.
 */
public class StatementDetailActivity$$ViewBinder<T extends StatementDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Populates every bound field of target from source and wires the click listeners. Nothing is
     * returned; the fields on target are the result.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup: it first holds the raw View and then is cast into
        // the typed field.
        View view;
        // findRequiredView throws if no view with this id exists under source, and the quoted
        // description names the field in that error. castView throws if the found view is not a
        // TextView.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // Views that also carry a click handler say so in their description, so a missing view
        // reports both the field and the method it would have fed.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap on back or search runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards the clicked view itself, and onViewClicked tells the
                // views apart by getId().
                target.onViewClicked(v);
            }
        });
        // The list and drawer are bound without listeners; the activity sets their adapter and
        // touch handling itself.
        view = (View) finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
        target.mainList = (RecyclerView) finder.castView(view, R.id.main_list, "field 'mainList'");
        view = (View) finder.findRequiredView(source, R.id.layout_drawer, "field 'drawerLayout'");
        target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.layout_drawer, "field 'drawerLayout'");
        // The two date labels are clickable so the activity can open its date dialog, choosing the
        // start or end date by the view's id.
        view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The date row is looked up even though it has no handler, because the activity hides or
        // shows it depending on isRepertory.
        view = (View) finder.findRequiredView(source, R.id.layout_date_picker, "field 'layoutDatePicker'");
        target.layoutDatePicker = (RelativeLayout) finder.castView(view, R.id.layout_date_picker, "field 'layoutDatePicker'");
        // The six text inputs in the drawer also get click listeners, although onViewClicked has
        // no case for their ids.
        view = (View) finder.findRequiredView(source, R.id.ed_stone_name, "field 'edStoneName' and method 'onViewClicked'");
        target.edStoneName = (EditText) finder.castView(view, R.id.ed_stone_name, "field 'edStoneName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ed_stone_id, "field 'edStoneId' and method 'onViewClicked'");
        target.edStoneId = (EditText) finder.castView(view, R.id.ed_stone_id, "field 'edStoneId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ed_slab_turns_id, "field 'edSlabTurnsId' and method 'onViewClicked'");
        target.edSlabTurnsId = (EditText) finder.castView(view, R.id.ed_slab_turns_id, "field 'edSlabTurnsId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Row containers for the turns-number and stone-name inputs are bound so the activity can
        // toggle visibility and adjust margins.
        view = (View) finder.findRequiredView(source, R.id.layout_slab_turns_id, "field 'layoutSlabTurnsId'");
        target.layoutSlabTurnsId = (RelativeLayout) finder.castView(view, R.id.layout_slab_turns_id, "field 'layoutSlabTurnsId'");
        view = (View) finder.findRequiredView(source, R.id.layout_stone_name, "field 'layoutStoneName'");
        target.layoutStoneName = (RelativeLayout) finder.castView(view, R.id.layout_stone_name, "field 'layoutStoneName'");
        view = (View) finder.findRequiredView(source, R.id.ed_ck, "field 'edCk' and method 'onViewClicked'");
        target.edCk = (EditText) finder.castView(view, R.id.ed_ck, "field 'edCk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ed_kq, "field 'edKq' and method 'onViewClicked'");
        target.edKq = (EditText) finder.castView(view, R.id.ed_kq, "field 'edKq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ed_cw, "field 'edCw' and method 'onViewClicked'");
        target.edCw = (EditText) finder.castView(view, R.id.ed_cw, "field 'edCw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Reset and search in the drawer both go through the same debounced path before reaching
        // onReset or onSearch.
        view = (View) finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = (TextView) finder.castView(view, R.id.tv_reset, "field 'tvReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The button row and scroll view are bound without handlers; the scroll view gets a touch
        // listener in the activity instead.
        view = (View) finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
        target.layoutBtn = (RelativeLayout) finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
        view = (View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
        target.tvFilter = (TextView) finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The length and width filter rows are clickable and open the comparison popup. The labels
        // and inputs inside them are bound plainly so their text can be read at load time.
        view = (View) finder.findRequiredView(source, R.id.rl_filter_length, "field 'mRlFilterLength' and method 'onViewClicked'");
        target.mRlFilterLength = (RelativeLayout) finder.castView(view, R.id.rl_filter_length, "field 'mRlFilterLength'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_length_type, "field 'mTvLengthType'");
        target.mTvLengthType = (TextView) finder.castView(view, R.id.tv_length_type, "field 'mTvLengthType'");
        view = (View) finder.findRequiredView(source, R.id.et_length, "field 'mEtLength'");
        target.mEtLength = (EditText) finder.castView(view, R.id.et_length, "field 'mEtLength'");
        view = (View) finder.findRequiredView(source, R.id.rl_filter_width, "field 'mRlFilterWidth' and method 'onViewClicked'");
        target.mRlFilterWidth = (RelativeLayout) finder.castView(view, R.id.rl_filter_width, "field 'mRlFilterWidth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_width_type, "field 'mTvWidthType'");
        target.mTvWidthType = (TextView) finder.castView(view, R.id.tv_width_type, "field 'mTvWidthType'");
        view = (View) finder.findRequiredView(source, R.id.et_width, "field 'mEtWidth'");
        target.mEtWidth = (EditText) finder.castView(view, R.id.et_width, "field 'mEtWidth'");
        // Total and label views have no handlers; the activity writes their text after each
        // first-page response.
        view = (View) finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
        target.mTvTotalNum = (TextView) finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'");
        target.mTvTotalVolume = (TextView) finder.castView(view, R.id.tv_total_volume, "field 'mTvTotalVolume'");
        // The field names here need not match the ids: mLabelTotalSl is bound to
        // tv_label_total_num, and each cast uses the id actually looked up.
        view = (View) finder.findRequiredView(source, R.id.tv_label_total_area, "field 'mLabelTotalArea'");
        target.mLabelTotalArea = (TextView) finder.castView(view, R.id.tv_label_total_area, "field 'mLabelTotalArea'");
        view = (View) finder.findRequiredView(source, R.id.tv_label_total_num, "field 'mLabelTotalSl'");
        target.mLabelTotalSl = (TextView) finder.castView(view, R.id.tv_label_total_num, "field 'mLabelTotalSl'");
        view = (View) finder.findRequiredView(source, R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'");
        target.mLabelTotalSLNum = (TextView) finder.castView(view, R.id.tv_label_total_sl_num, "field 'mLabelTotalSLNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_sl_num, "field 'mTvTotalSLNum'");
        target.mTvTotalSLNum = (TextView) finder.castView(view, R.id.tv_total_sl_num, "field 'mTvTotalSLNum'");
    }

    /**
     * Clears every field set in bind so target no longer holds the view hierarchy. The click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        // The fields are nulled in the same order bind assigned them, which makes it easy to check
        // that none is missed.
        target.tvTitle = null;
        target.ivBack = null;
        target.mainList = null;
        target.drawerLayout = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.layoutDatePicker = null;
        target.edStoneName = null;
        target.edStoneId = null;
        target.edSlabTurnsId = null;
        target.layoutSlabTurnsId = null;
        target.layoutStoneName = null;
        target.edCk = null;
        target.edKq = null;
        target.edCw = null;
        target.tvReset = null;
        target.tvSearch = null;
        target.layoutBtn = null;
        target.scrollView = null;
        target.tvFilter = null;
        target.mRlFilterLength = null;
        target.mTvLengthType = null;
        target.mEtLength = null;
        target.mRlFilterWidth = null;
        target.mTvWidthType = null;
        target.mEtWidth = null;
        target.mTvTotalNum = null;
        target.mTvTotalVolume = null;
        target.mLabelTotalArea = null;
        target.mLabelTotalSl = null;
        target.mLabelTotalSLNum = null;
        target.mTvTotalSLNum = null;
    }
}
