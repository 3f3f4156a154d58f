/*
 * Generated-style ButterKnife binder that fills the view fields of SearchStoneResultFragment from
 * an inflated layout and clears them again. bind runs one find-then-cast pair per field, so each
 * field gets the view whose id is passed to the finder. unbind nulls the same set of fields, so
 * the fragment no longer holds views from a destroyed layout. The fragment triggers the pair
 * through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.belrenix.www.appstonemarket.R;

/**
 * The type parameter lets the same binder serve any subclass of the fragment. Field access works
 * because the target fields are package-private and this class sits in the same package.
 */
public class SearchStoneResultFragment$$ViewBinder<T extends SearchStoneResultFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each required view in source and assigns it to the matching field of target.
   * findRequiredView throws when an id is absent from the layout, and castView throws when the
   * view is not of the field's declared type. The quoted field names only serve as the error
   * description in those two cases.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the single local view, so a field is assigned only after its own lookup has
    // succeeded.
    view = finder.findRequiredView(source, R.id.layout_hx_check, "field 'layoutHxCheck'");
    target.layoutHxCheck = finder.castView(view, R.id.layout_hx_check, "field 'layoutHxCheck'");
    view = finder.findRequiredView(source, R.id.tv_hx_num, "field 'tvHxNum'");
    target.tvHxNum = finder.castView(view, R.id.tv_hx_num, "field 'tvHxNum'");
    view = finder.findRequiredView(source, R.id.layout_hx, "field 'layoutHx'");
    target.layoutHx = finder.castView(view, R.id.layout_hx, "field 'layoutHx'");
    view = finder.findRequiredView(source, R.id.layout_gs_check, "field 'layoutGsCheck'");
    target.layoutGsCheck = finder.castView(view, R.id.layout_gs_check, "field 'layoutGsCheck'");
    view = finder.findRequiredView(source, R.id.tv_gs_num, "field 'tvGsNum'");
    target.tvGsNum = finder.castView(view, R.id.tv_gs_num, "field 'tvGsNum'");
    view = finder.findRequiredView(source, R.id.layout_gs, "field 'layoutGs'");
    target.layoutGs = finder.castView(view, R.id.layout_gs, "field 'layoutGs'");
    view = finder.findRequiredView(source, R.id.tv_guige, "field 'tvGuige'");
    target.tvGuige = finder.castView(view, R.id.tv_guige, "field 'tvGuige'");
    view = finder.findRequiredView(source, R.id.img_guige, "field 'imgGuige'");
    target.imgGuige = finder.castView(view, R.id.img_guige, "field 'imgGuige'");
    view = finder.findRequiredView(source, R.id.layout_guige, "field 'layoutGuige'");
    target.layoutGuige = finder.castView(view, R.id.layout_guige, "field 'layoutGuige'");
    view = finder.findRequiredView(source, R.id.layout_guige_filter, "field 'layoutGuigeFilter'");
    target.layoutGuigeFilter = finder.castView(view, R.id.layout_guige_filter, "field 'layoutGuigeFilter'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.img_num, "field 'imgNum'");
    target.imgNum = finder.castView(view, R.id.img_num, "field 'imgNum'");
    view = finder.findRequiredView(source, R.id.layout_num, "field 'layoutNum'");
    target.layoutNum = finder.castView(view, R.id.layout_num, "field 'layoutNum'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.img_size, "field 'imgSize'");
    target.imgSize = finder.castView(view, R.id.img_size, "field 'imgSize'");
    view = finder.findRequiredView(source, R.id.layout_size, "field 'layoutSize'");
    target.layoutSize = finder.castView(view, R.id.layout_size, "field 'layoutSize'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.img_weight, "field 'imgWeight'");
    target.imgWeight = finder.castView(view, R.id.img_weight, "field 'imgWeight'");
    view = finder.findRequiredView(source, R.id.layout_weight, "field 'layoutWeight'");
    target.layoutWeight = finder.castView(view, R.id.layout_weight, "field 'layoutWeight'");
    view = finder.findRequiredView(source, R.id.layout_sort_main, "field 'layoutSortMain'");
    target.layoutSortMain = finder.castView(view, R.id.layout_sort_main, "field 'layoutSortMain'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.list_main, "field 'listMain'");
    target.listMain = finder.castView(view, R.id.list_main, "field 'listMain'");
    // Here the field names do not follow the id names: tv_l_to_s goes to tvLargeToSmall and
    // tv_s_to_l goes to tvSmallToLarge.
    view = finder.findRequiredView(source, R.id.tv_l_to_s, "field 'tvLargeToSmall'");
    target.tvLargeToSmall = finder.castView(view, R.id.tv_l_to_s, "field 'tvLargeToSmall'");
    view = finder.findRequiredView(source, R.id.tv_s_to_l, "field 'tvSmallToLarge'");
    target.tvSmallToLarge = finder.castView(view, R.id.tv_s_to_l, "field 'tvSmallToLarge'");
    view = finder.findRequiredView(source, R.id.layout_choose_ls, "field 'layoutChooseLs'");
    target.layoutChooseLs = finder.castView(view, R.id.layout_choose_ls, "field 'layoutChooseLs'");
    // The four spinners are bound from the length_filter, width_filter, height_filter and
    // volume_filter ids, each next to its EditText.
    view = finder.findRequiredView(source, R.id.length_filter, "field 'spLen'");
    target.spLen = finder.castView(view, R.id.length_filter, "field 'spLen'");
    view = finder.findRequiredView(source, R.id.ed_len, "field 'edLen'");
    target.edLen = finder.castView(view, R.id.ed_len, "field 'edLen'");
    view = finder.findRequiredView(source, R.id.width_filter, "field 'spWid'");
    target.spWid = finder.castView(view, R.id.width_filter, "field 'spWid'");
    view = finder.findRequiredView(source, R.id.ed_wid, "field 'edWid'");
    target.edWid = finder.castView(view, R.id.ed_wid, "field 'edWid'");
    view = finder.findRequiredView(source, R.id.height_filter, "field 'spHeight'");
    target.spHeight = finder.castView(view, R.id.height_filter, "field 'spHeight'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.ed_height, "field 'edHeight'");
    target.edHeight = finder.castView(view, R.id.ed_height, "field 'edHeight'");
    view = finder.findRequiredView(source, R.id.volume_filter, "field 'spVol'");
    target.spVol = finder.castView(view, R.id.volume_filter, "field 'spVol'");
    view = finder.findRequiredView(source, R.id.tv_vol, "field 'tvVol'");
    target.tvVol = finder.castView(view, R.id.tv_vol, "field 'tvVol'");
    view = finder.findRequiredView(source, R.id.ed_volume, "field 'edVol'");
    target.edVol = finder.castView(view, R.id.ed_volume, "field 'edVol'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.layout_filter_dark, "field 'layoutFilterDark'");
    target.layoutFilterDark = finder.castView(view, R.id.layout_filter_dark, "field 'layoutFilterDark'");
  }

  /**
   * Nulls exactly the fields set in bind and in the same order. Any field added to bind needs a
   * matching line here, or it keeps a reference to the old view tree.
   */
  @Override
  public void unbind(T target) {
    target.layoutHxCheck = null;
    target.tvHxNum = null;
    target.layoutHx = null;
    target.layoutGsCheck = null;
    target.tvGsNum = null;
    target.layoutGs = null;
    target.tvGuige = null;
    target.imgGuige = null;
    target.layoutGuige = null;
    target.layoutGuigeFilter = null;
    target.tvNum = null;
    target.imgNum = null;
    target.layoutNum = null;
    target.tvSize = null;
    target.imgSize = null;
    target.layoutSize = null;
    target.tvWeight = null;
    target.imgWeight = null;
    target.layoutWeight = null;
    target.layoutSortMain = null;
    target.layoutHeader = null;
    target.listMain = null;
    target.tvLargeToSmall = null;
    target.tvSmallToLarge = null;
    target.layoutChooseLs = null;
    target.spLen = null;
    target.edLen = null;
    target.spWid = null;
    target.edWid = null;
    target.spHeight = null;
    target.tvHeight = null;
    target.edHeight = null;
    target.spVol = null;
    target.tvVol = null;
    target.edVol = null;
    target.tvReset = null;
    target.tvSearch = null;
    target.layoutFilterDark = null;
  }
}
