/*
 * Connects TsSearchResultFragment's view fields to the views in its layout and routes taps to its
 * OnClick method. bind looks up each view by resource id, casts it to the field's type and stores
 * it on the target. The ten clickable views also get a listener that forwards the tap to
 * target.OnClick(View), where a switch on the view id picks the action. unbind clears every field
 * that bind assigned. So bind must run before the fragment touches any of these fields, and unbind
 * only after it stops using them.
 */
package com.belrenix.www.appstonemarket.fragment.ts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;

public class TsSearchResultFragment$$ViewBinder<T extends TsSearchResultFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.layoutSearchHistory = finder.castView((View) finder.findRequiredView(source, R.id.layout_search_history, "field 'layoutSearchHistory'"), R.id.layout_search_history, "field 'layoutSearchHistory'");
        target.mLLHistorySoso = finder.castView((View) finder.findRequiredView(source, R.id.ll_history_soso, "field 'mLLHistorySoso'"), R.id.ll_history_soso, "field 'mLLHistorySoso'");
        target.hintEmptyView = finder.castView((View) finder.findRequiredView(source, R.id.view_empty, "field 'hintEmptyView'"), R.id.view_empty, "field 'hintEmptyView'");
        // mLine is declared as a plain View, so the found view is stored without a castView step.
        target.mLine = (View) finder.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRecycleList = finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleList'"), R.id.recycle_view, "field 'mRecycleList'");
        target.mLLFliterSort = finder.castView((View) finder.findRequiredView(source, R.id.layout_sort_main, "field 'mLLFliterSort'"), R.id.layout_sort_main, "field 'mLLFliterSort'");
        // view is reused for each view that is both stored in a field and given a click listener.
        // The description names both the field and the method, so a missing view reports that the
        // click binding is lost too.
        View view;
        view = (View) finder.findRequiredView(source, R.id.layout_guige, "field 'mRLGuiGe' and method 'OnClick'");
        target.mRLGuiGe = finder.castView(view, R.id.layout_guige, "field 'mRLGuiGe'");
        // DebouncingOnClickListener ignores taps that follow too closely on one it has already
        // passed to doClick. So a quick double tap does not, for example, open and then at once
        // close the size filter panel that OnClick toggles.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTvGuiGe = finder.castView((View) finder.findRequiredView(source, R.id.tv_guige, "field 'mTvGuiGe'"), R.id.tv_guige, "field 'mTvGuiGe'");
        target.mIvGuiGe = finder.castView((View) finder.findRequiredView(source, R.id.img_guige, "field 'mIvGuiGe'"), R.id.img_guige, "field 'mIvGuiGe'");
        view = (View) finder.findRequiredView(source, R.id.layout_num, "field 'mRLNum' and method 'OnClick'");
        target.mRLNum = finder.castView(view, R.id.layout_num, "field 'mRLNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTvNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'"), R.id.tv_num, "field 'mTvNum'");
        target.mIvNum = finder.castView((View) finder.findRequiredView(source, R.id.img_num, "field 'mIvNum'"), R.id.img_num, "field 'mIvNum'");
        view = (View) finder.findRequiredView(source, R.id.layout_size, "field 'mRLSize' and method 'OnClick'");
        target.mRLSize = finder.castView(view, R.id.layout_size, "field 'mRLSize'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTvSize = finder.castView((View) finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'"), R.id.tv_size, "field 'mTvSize'");
        target.mIvSize = finder.castView((View) finder.findRequiredView(source, R.id.img_size, "field 'mIvSize'"), R.id.img_size, "field 'mIvSize'");
        view = (View) finder.findRequiredView(source, R.id.layout_weight, "field 'mRLWeight' and method 'OnClick'");
        target.mRLWeight = finder.castView(view, R.id.layout_weight, "field 'mRLWeight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTvWeight = finder.castView((View) finder.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight'"), R.id.tv_weight, "field 'mTvWeight'");
        target.mIvWeight = finder.castView((View) finder.findRequiredView(source, R.id.img_weight, "field 'mIvWeight'"), R.id.img_weight, "field 'mIvWeight'");
        view = (View) finder.findRequiredView(source, R.id.layout_filter_dark, "field 'mRlFilterDark' and method 'OnClick'");
        target.mRlFilterDark = finder.castView(view, R.id.layout_filter_dark, "field 'mRlFilterDark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mLLChooseLS = finder.castView((View) finder.findRequiredView(source, R.id.layout_choose_ls, "field 'mLLChooseLS'"), R.id.layout_choose_ls, "field 'mLLChooseLS'");
        target.mRLGuiGeFilter = finder.castView((View) finder.findRequiredView(source, R.id.layout_guige_filter, "field 'mRLGuiGeFilter'"), R.id.layout_guige_filter, "field 'mRLGuiGeFilter'");
        // Both sort direction options forward to OnClick, which reads the fragment's current
        // sortKey to decide which sort the chosen direction applies to.
        view = (View) finder.findRequiredView(source, R.id.tv_l_to_s, "field 'mTvLargeToSmall' and method 'OnClick'");
        target.mTvLargeToSmall = finder.castView(view, R.id.tv_l_to_s, "field 'mTvLargeToSmall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_s_to_l, "field 'mTvSmallToLarge' and method 'OnClick'");
        target.mTvSmallToLarge = finder.castView(view, R.id.tv_s_to_l, "field 'mTvSmallToLarge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The four spinners and their boxes are only stored here. The fragment fills the spinners
        // with their options later, and OnClick reads them when tv_search is tapped.
        target.spLength = finder.castView((View) finder.findRequiredView(source, R.id.length_filter, "field 'spLength'"), R.id.length_filter, "field 'spLength'");
        target.edLength = finder.castView((View) finder.findRequiredView(source, R.id.ed_len, "field 'edLength'"), R.id.ed_len, "field 'edLength'");
        target.spWidth = finder.castView((View) finder.findRequiredView(source, R.id.width_filter, "field 'spWidth'"), R.id.width_filter, "field 'spWidth'");
        target.edWidth = finder.castView((View) finder.findRequiredView(source, R.id.ed_wid, "field 'edWidth'"), R.id.ed_wid, "field 'edWidth'");
        target.spHeight = finder.castView((View) finder.findRequiredView(source, R.id.height_filter, "field 'spHeight'"), R.id.height_filter, "field 'spHeight'");
        target.tvHeight = finder.castView((View) finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'"), R.id.tv_height, "field 'tvHeight'");
        target.edHeight = finder.castView((View) finder.findRequiredView(source, R.id.ed_height, "field 'edHeight'"), R.id.ed_height, "field 'edHeight'");
        target.spVolume = finder.castView((View) finder.findRequiredView(source, R.id.volume_filter, "field 'spVolume'"), R.id.volume_filter, "field 'spVolume'");
        target.tvVolume = finder.castView((View) finder.findRequiredView(source, R.id.tv_vol, "field 'tvVolume'"), R.id.tv_vol, "field 'tvVolume'");
        target.edVolume = finder.castView((View) finder.findRequiredView(source, R.id.ed_volume, "field 'edVolume'"), R.id.ed_volume, "field 'edVolume'");
        // tv_reset makes the fragment clear the four spinners and boxes, while tv_search copies
        // them into its filter and reloads the list.
        view = (View) finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'OnClick'");
        target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'OnClick'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // iv_del_history is bound only for its click and has no field, so unbind has nothing of it
        // to clear.
        view = (View) finder.findRequiredView(source, R.id.iv_del_history, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {

        target.layoutSearchHistory = null;
        target.mLLHistorySoso = null;
        target.hintEmptyView = null;
        target.mLine = null;
        target.mRefreshLayout = null;
        target.mRecycleList = null;
        target.mLLFliterSort = null;
        target.mRLGuiGe = null;
        target.mTvGuiGe = null;
        target.mIvGuiGe = null;
        target.mRLNum = null;
        target.mTvNum = null;
        target.mIvNum = null;
        target.mRLSize = null;
        target.mTvSize = null;
        target.mIvSize = null;
        target.mRLWeight = null;
        target.mTvWeight = null;
        target.mIvWeight = null;
        target.mRlFilterDark = null;
        target.mLLChooseLS = null;
        target.mRLGuiGeFilter = null;
        target.mTvLargeToSmall = null;
        target.mTvSmallToLarge = null;
        target.spLength = null;
        target.edLength = null;
        target.spWidth = null;
        target.edWidth = null;
        target.spHeight = null;
        target.tvHeight = null;
        target.edHeight = null;
        target.spVolume = null;
        target.tvVolume = null;
        target.edVolume = null;
        target.tvReset = null;
        target.tvSearch = null;
    }
}
