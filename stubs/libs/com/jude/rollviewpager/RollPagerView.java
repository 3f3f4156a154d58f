// Stand-in for RollViewPager's RollPagerView (com.jude.rollviewpager.RollPagerView): a ViewPager that turns to the
// next page every play delay, with a page indicator along its bottom and a listener for taps on a page.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.hintview.HintView;

import java.lang.reflect.Field;

public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View hintView;
    private OnItemClickListener onItemClickListener;
    private int playDelay = 0;
    private int realCount = 0;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1 && playDelay > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        // The XML attributes in attrs are not read here. The library takes its play delay and hint
        // settings from them, so with this stub those come only from the setters.
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView instanceof HintView && realCount > 0) {
                    ((HintView) hintView).setCurrent(position % realCount);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        dataChanged(adapter instanceof com.jude.rollviewpager.adapter.LoopPagerAdapter
                ? ((com.jude.rollviewpager.adapter.LoopPagerAdapter) adapter).getRealCount() : adapter.getCount());
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        schedule();
    }

    // Duration of the page-turn animation, in ms (the library spells it "Durtion").
    public void setAnimationDurtion(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException ignored) {
            // the ViewPager keeps its own duration
        }
    }

    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = (View) hint;
        addView(hintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        hint.initView(realCount);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    // Called by LoopPagerAdapter.
    public void itemClicked(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    // Called by LoopPagerAdapter when its data changes: the indicator follows and paging starts in the middle.
    public void dataChanged(int count) {
        realCount = count;
        if (hintView instanceof HintView) {
            ((HintView) hintView).initView(count);
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && count > 1) {
            int middle = adapter.getCount() / 2;
            viewPager.setCurrentItem(middle - middle % count, false);
        }
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (playDelay > 0 && realCount > 1 && isAttachedToWindow()) {
            handler.postDelayed(next, playDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
