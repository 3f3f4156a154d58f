/*
 * Builds one TextView per title, each taking an equal share of the width, and draws a short bar
 * under them at a fractional tab position that the ViewPager's scroll callbacks update. Selecting
 * a page recolors the titles, and tapping a title calls setCurrentItem. highlight colors only the
 * children that already exist, so titles set after setViewPager stay uncolored until the next page
 * selection.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.PageLineIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Row of tab titles over a ViewPager with a line under the current tab that follows the swipe;
 * a tap on a title selects its page.
 */
public class PageLineIndicator2 extends LinearLayout {
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF3385FF;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read when titles are set, as the weight sum, and again on every draw, so change it before
     * setTabItemTitles.
     */
    private int visibleTabCount = 4;
    /**
     * Tab index plus swipe fraction, for example 1.5 halfway from tab 1 to tab 2.
     */
    private float lineOffset;
    private ViewPager viewPager;

    public PageLineIndicator2(Context context) {
        this(context, null);
    }

    public PageLineIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(COLOR_SELECTED);
    }

    public void setVisibleTabCount(int count) {
        visibleTabCount = count;
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles.get(i));
            tv.setTextColor(COLOR_NORMAL);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) viewPager.setCurrentItem(index);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Each title has weight 1 out of this sum, so a tab is width / visibleTabCount wide
        // whatever the title count. dispatchDraw uses the same max(…, 1), so the bar and the tabs
        // agree.
        setWeightSum(Math.max(visibleTabCount, 1));
    }

    public void setViewPager(ViewPager pager, int pos) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                lineOffset = position + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        // The listener is added before setCurrentItem, so a page change here also reaches
        // onPageSelected.
        pager.setCurrentItem(pos);
        lineOffset = pos;
        highlight(pos);
    }

    private void highlight(int pos) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof TextView) ((TextView) v).setTextColor(i == pos ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the bar lies over them.
        super.dispatchDraw(canvas);
        float tabWidth = (float) getWidth() / Math.max(visibleTabCount, 1);
        float lineHeight = 3 * getResources().getDisplayMetrics().density;
        // The bar is half a tab wide and starts a quarter tab in, so it sits centered under its
        // tab. Example: width 400 with 4 visible tabs gives tabWidth 100, and lineOffset 1.5 puts
        // the bar from 175 to 225.
        float left = tabWidth * lineOffset + tabWidth / 4;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth / 2, getHeight(), linePaint);
    }
}
