/*
 * A bottom summary bar that shows totals for quantity, volume and weight, plus area and count
 * figures in two expandable detail panels, above up to three action buttons. initViews inflates
 * the layout, wires the clicks and hides both panels. setStatusFlags chooses which panel the
 * summary row toggles and which wording the captions use. setBtnShow stores a mode number and sets
 * the visible buttons and captions, and each button click passes that stored mode to the
 * OnButtonClickListener. Flags should be set before setBtnShow, because the captions are computed
 * from them only when setBtnShow runs.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.perWms;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;

/**
 * 个人仓库新建入库统计
 *
 */

public class PerPlateTotalLayout extends LinearLayout implements View.OnClickListener {

    /**
     * All flags default to true, so until setStatusFlags is called, the summary row toggles
     * blLayout and the captions use the change wording.
     */
    private boolean showBl = true;
    private boolean isInbound = true;
    private boolean isChange = true;
    private boolean isTransfer = true;

    private LinearLayout totalLayout, blLayout, slLayout;

    /**
     * 统计数量、体积、重量
     */
    private TextView totalNum, totalVolume, totalWeight;

    /**
     * 盘点使用
     */
    private TextView totalRealArea, totalBucklingArea, totalOriginalArea,
            totalSlice, totalTurns;


    /**
     * 底部按钮
     */
    private TextView leftButton, midButton, rightButton;
    private ImageView pullDownIcon;
    private View leftLine, midLine;

    /**
     * Stays 0 until setBtnShow is called, so clicks before that report mode 0.
     */
    private int btnMode;


    private OnButtonClickListener listener;

    public PerPlateTotalLayout(Context context) {
        super(context);
        initViews();
    }

    public PerPlateTotalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PerPlateTotalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated with no parent, so the MATCH_PARENT params given to addView
        // decide its size.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_per_plate_total, null);
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The lookups go through this view and not rootView, which works because rootView has just
        // been added as a child.
        totalLayout = (LinearLayout) findViewById(R.id.ll_total);
        blLayout = (LinearLayout) findViewById(R.id.ll_total_bl);
        slLayout = (LinearLayout) findViewById(R.id.ll_total_sl);

        totalNum = (TextView) findViewById(R.id.tv_total_num);

        totalVolume = (TextView) findViewById(R.id.tv_total_volume);
        totalWeight = (TextView) findViewById(R.id.tv_total_weight);

        totalTurns = (TextView) findViewById(R.id.tv_total_turns);
        totalSlice = (TextView) findViewById(R.id.tv_total_slice);
        totalOriginalArea = (TextView) findViewById(R.id.tv_total_original_area);
        totalBucklingArea = (TextView) findViewById(R.id.tv_total_buckling_area);
        totalRealArea = (TextView) findViewById(R.id.tv_total_real_area);

        rightButton = (TextView) findViewById(R.id.tv_btn_right);
        midButton = (TextView) findViewById(R.id.tv_btn_mid);
        leftButton = (TextView) findViewById(R.id.tv_btn_left);
        pullDownIcon = (ImageView) findViewById(R.id.iv_pull_down);
        leftLine = findViewById(R.id.line_left);
        midLine = findViewById(R.id.line_mid);

        rightButton.setOnClickListener(this);
        midButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        totalLayout.setOnClickListener(this);

        // Both detail panels start hidden, and the first tap on the summary row opens one of them.
        slLayout.setVisibility(GONE);
        blLayout.setVisibility(GONE);
    }

    public void setStatusFlags(boolean showBl, boolean isInbound, boolean isChange, boolean isTransfer) {
        this.showBl = showBl;
        this.isInbound = isInbound;
        this.isChange = isChange;
        this.isTransfer = isTransfer;

        // When isChange is true, the summary row is hidden, and with it the only control that
        // opens a detail panel.
        totalLayout.setVisibility(this.isChange ? GONE : VISIBLE);
    }

    public OnButtonClickListener getOnSaveListener() {
        return listener;
    }

    public void setOnSaveListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_right:
                if (this.listener != null) {
                    this.listener.onRightClick(btnMode);
                }
                break;
            case R.id.tv_btn_mid:
                if (this.listener != null) {
                    this.listener.onMidClick(btnMode);
                }
                break;
            case R.id.tv_btn_left:
                if (this.listener != null) {
                    this.listener.onLeftClick(btnMode);
                }
                break;
            case R.id.ll_total:
                // At most one panel is open at a time: the other panel is hidden first, then the
                // chosen one toggles. The arrow shows pull_down2 while a panel is open and pull_up
                // once it closes.
                if (showBl) {
                    slLayout.setVisibility(GONE);
                    if (blLayout.getVisibility() == GONE) {
                        blLayout.setVisibility(VISIBLE);
                        pullDownIcon.setImageResource(R.drawable.ic_pp_pull_down2);
                    } else {
                        blLayout.setVisibility(GONE);
                        pullDownIcon.setImageResource(R.drawable.ic_pp_pull_up);
                    }
                } else {
                    blLayout.setVisibility(GONE);
                    if (slLayout.getVisibility() == GONE) {
                        slLayout.setVisibility(VISIBLE);
                        pullDownIcon.setImageResource(R.drawable.ic_pp_pull_down2);
                    } else {
                        slLayout.setVisibility(GONE);
                        pullDownIcon.setImageResource(R.drawable.ic_pp_pull_up);
                    }
                }

                break;


        }
    }

    /**
     * Values are shown exactly as given; no formatting or unit is added here.
     */
    public void setTotalInfo(String num, String volume, String weight) {
        totalNum.setText(num);
        totalVolume.setText(volume);
        totalWeight.setText(weight);
    }

    /**
     * These values go into the panels that the summary row toggles.
     */
    public void setAreaInfo(String turns, String slice, String originalArea, String bucklingArea, String realArea) {
        totalTurns.setText(turns);
        totalSlice.setText(slice);
        totalOriginalArea.setText(originalArea);
        totalBucklingArea.setText(bucklingArea);
        totalRealArea.setText(realArea);
    }

    /**
     * Every call first shows all three buttons and both dividers and resets all three backgrounds,
     * so each case only changes what differs from that. A mode outside 0 to 5 leaves all three
     * buttons shown with whatever captions they had before.
     */
    public void setBtnShow(int mode) {
        this.btnMode = mode;

        leftButton.setVisibility(VISIBLE);
        midButton.setVisibility(VISIBLE);
        rightButton.setVisibility(VISIBLE);

        leftLine.setVisibility(VISIBLE);
        midLine.setVisibility(VISIBLE);

        leftButton.setBackgroundColor(Color.parseColor("#3385FF"));
        midButton.setBackgroundColor(Color.parseColor("#3385FF"));
        rightButton.setBackgroundColor(Color.parseColor("#3385FF"));
        /**
         * 模式选择
         *  0: 查看全部、保存
         *  1：查看保存
         *  2：编辑删除确认变更
         *  3：取消编辑看全部保存
         *  4：取消编辑看全部保存
         *  5：取消
         */
        switch (mode) {
            case 0:
                midButton.setVisibility(GONE);
                midLine.setVisibility(GONE);
                // In mode 0, the view-all button and its divider appear only for inbound
                // documents.
                leftButton.setVisibility(isInbound ? VISIBLE : GONE);
                leftLine.setVisibility(isInbound ? VISIBLE : GONE);
                leftButton.setText("查看全部");
                rightButton.setText("保存");
                break;
            case 1:
                midButton.setVisibility(GONE);
                midLine.setVisibility(GONE);
                // Mode 1 differs from mode 0 in two ways: the left button always shows, and it
                // gets the darker background.
                leftButton.setBackgroundColor(Color.parseColor("#1A63CE"));
                leftButton.setText("查看全部");
                rightButton.setText("保存");
                break;
            case 2:
                leftButton.setText("编辑");
                midButton.setText("删除单据");
                // Caption precedence is change, then transfer, then inbound, then outbound. For
                // example, isChange false, isTransfer false and isInbound true give 确认入库.
                rightButton.setText(isChange ? "确认变更" : isTransfer ? "确认调拨" : isInbound ? "确认入库" : "确认出库");
                break;
            case 3:
                // In mode 3, the middle view-all button and its divider appear only for inbound
                // documents.
                midButton.setVisibility(isInbound ? VISIBLE : GONE);
                midLine.setVisibility(isInbound ? VISIBLE : GONE);
                leftButton.setText("取消编辑");
                midButton.setText("查看全部");
                rightButton.setText("保存");

                break;
            case 4:
                leftButton.setText("取消编辑");
                midButton.setText("查看全部");
                rightButton.setText("保存");

                // Mode 4 uses the same captions as mode 3, but the middle button always shows and
                // has the darker background.
                midButton.setBackgroundColor(Color.parseColor("#1A63CE"));

                break;
            case 5:
                // Mode 5 leaves only the right button. Its cancel caption follows the same change,
                // transfer, inbound, outbound precedence as mode 2.
                leftButton.setVisibility(GONE);
                leftLine.setVisibility(GONE);

                midButton.setVisibility(GONE);
                midLine.setVisibility(GONE);

                rightButton.setText(isChange ? "取消变更" : isTransfer ? "取消调拨" : isInbound ? "取消入库" : "取消出库");


        }

    }

    /**
     * Each callback receives the mode last passed to setBtnShow, so one listener can tell a right
     * click in mode 2 (confirm) from one in mode 0 (save).
     */
    public interface OnButtonClickListener {
        void onRightClick(int mode);

        void onMidClick(int mode);

        void onLeftClick(int mode);
    }
}
