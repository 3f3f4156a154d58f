/*
 * Wraps a header layout that has a BL panel, an SL panel and an expandable list, and reports its
 * buttons through two listener interfaces. The constructor binds the views and hides both edit
 * icons. Add-break and BL delete go to BreakActionListener, SL delete goes to SlDeleteListener,
 * and the pull row toggles the arrows and the list within the header itself. Listeners can be set
 * at any time after construction. A tap that arrives while the matching listener is null is
 * dropped.
 */
package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrenix.www.appstonemarket.R;

public class PerWmsBreakHeaderView {

  /**
   * onBlDelete is given the header's root view, not the icon, so the receiver can tell which
   * header asked for the delete.
   */
  interface BreakActionListener {
    void onAddBreak();

    void onBlDelete(View v);
  }

  interface SlDeleteListener {

    void onSlDelete(View view);
  }

  @Bind(R.id.tv_odd_numbers_bl) TextView mBlockNo;
  @Bind(R.id.tv_materiel_name_bl) TextView mMaterielName;
  @Bind(R.id.tv_materiel_type_bl) TextView mMaterielType;
  @Bind(R.id.tv_size_bl) TextView mSize;
  @Bind(R.id.tv_volume_bl) TextView mVolume;
  @Bind(R.id.tv_weight_bl) TextView mWeight;
  @Bind(R.id.iv_pp_bl_edit)
  ImageView mBtnBLEdit;
  @Bind(R.id.iv_pp_bl_del)
  ImageView mBtnBLDel;
  @Bind(R.id.layout_pp_sl) LinearLayout mLLSL;
  @Bind(R.id.layout_pp_bl) LinearLayout mLLBL;
  @Bind(R.id.label_after_detail)
  TextView mAfterDetail;
  @Bind(R.id.tv_add_break)
  TextView mAddBreak;
  @Bind(R.id.tv_materiel_name) TextView mTvSLMtlName;
  @Bind(R.id.tv_block_no) TextView mTvSLBlockNo;
  @Bind(R.id.tv_turns_no) TextView mTvSLTurnsNo;
  @Bind(R.id.iv_pull_down) ImageView mIvPullDown;
  @Bind(R.id.iv_pull_up) ImageView mIvPullUp;
  @Bind(R.id.ll_pull_up_down)
  LinearLayout mLLPullUpDown;
  @Bind(R.id.iv_pp_sl_edit)
  ImageView mIvSLEdit;
  @Bind(R.id.iv_pp_sl_del)
  ImageView mIvSLDel;
  @Bind(R.id.recycle_view) RecyclerView mRecycleView;

  /**
   * Either listener may be null, and while it is, the taps it covers do nothing.
   */
  private BreakActionListener breakListener;
  private SlDeleteListener slDeleteListener;

  /**
   * Handed to both delete callbacks as the identity of the whole header.
   */
  private View rootView;

  /**
   * Binding has to come first because every bound field is null until then. The edit icons are
   * hidden here and nothing in this class shows them again.
   */
  public PerWmsBreakHeaderView(View rootView) {
    ButterKnife.bind(this, rootView);
    this.rootView = rootView;
    mBtnBLEdit.setVisibility(View.GONE);
    mIvSLEdit.setVisibility(View.GONE);
  }

  public void setSlDeleteListener(SlDeleteListener slDeleteListener) {
    this.slDeleteListener = slDeleteListener;
  }

  /**
   * Pull toggle example: with the down arrow VISIBLE and the up arrow GONE, one tap gives down
   * GONE, up VISIBLE and the list VISIBLE, and the next tap reverses all three. An arrow that is
   * INVISIBLE counts as not GONE and becomes GONE.
   */
  @OnClick({R.id.tv_add_break, R.id.iv_pp_bl_del, R.id.iv_pp_sl_del, R.id.ll_pull_up_down})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_add_break:
        if (breakListener != null) {
          breakListener.onAddBreak();
        }
        break;
      case R.id.iv_pp_bl_del:
        if (breakListener != null) {
          breakListener.onBlDelete(rootView);
        }
        break;
      case R.id.iv_pp_sl_del:
        if (this.slDeleteListener != null) {
          slDeleteListener.onSlDelete(rootView);
        }
        break;
      case R.id.ll_pull_up_down:
        mIvPullDown.setVisibility(mIvPullDown.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        mIvPullUp.setVisibility(mIvPullUp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        // Reads the up arrow after the line above has flipped it, so the list follows the arrow's
        // new state.
        mRecycleView.setVisibility(mIvPullUp.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        break;
      default:
        break;
    }
  }

  public void setBreakListener(BreakActionListener breakListener) {
    this.breakListener = breakListener;
  }
}
