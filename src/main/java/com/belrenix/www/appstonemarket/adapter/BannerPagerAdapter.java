/*
 * Runs an endlessly looping, auto-advancing banner on a ViewPager. notifyDataSetChanged wraps the
 * subclass's real data in items as [last, 0..n-1, first] and keeps one cached page view per slot
 * in views. instantiateItem maps each slot back to a real index and asks getItemView for its page.
 * Once the adapter is registered as the pager's page-change listener, settling on either duplicate
 * jumps without animation to the matching real page. Auto-scroll posts this Runnable on the
 * main-thread handler every interval milliseconds; touch down pauses it and touch up resumes it.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 广告轮播页的基类，直接继承PagerAdapter。
 *          在和指示点结合使用时，没有向子类提供onPageSelected方法，因为会和onItemSelected冲突。
 */
public abstract class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnTouchListener, Runnable {

    private static final int DEFAULT_INTERVAL = 5000;

    private int interval = DEFAULT_INTERVAL;
    /**
     * Bound to the main looper, so run() and every page change it makes happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards against posting this Runnable twice; stays true from startAutoScroll until
     * stopAutoScroll, even after run() stops rescheduling.
     */
    private boolean autoScrolling;

    /**
     * Holds the data for each pager slot: the real items plus the two wrap-around duplicates. Its
     * size is what getCount reports.
     */
    protected final List items = new ArrayList();
    /**
     * Holds the cached page view for each slot and has the same length as items; a null entry
     * means the page is built on the next instantiateItem.
     */
    protected final List<View> views = new LinkedList<>();
    protected final ViewPager pager;
    /**
     * Counts how many more getItemPosition calls answer POSITION_NONE, which forces the pager to
     * rebuild its current pages.
     */
    protected int loopResetCount;

    public BannerPagerAdapter(ViewPager pager) {
        this.pager = pager;
        // The adapter takes over the pager's touch listener so that manual drags pause
        // auto-scroll.
        this.pager.setOnTouchListener(this);
    }

    private void scheduleNext() {
        handler.postDelayed(this, interval);
    }

    /**
     * Only lets PagerAdapter query the pages again. Items and views are not rebuilt and
     * loopResetCount is not raised, so existing pages are kept once that count is zero.
     */
    public void refresh() {
        super.notifyDataSetChanged();
    }

    public void startAutoScroll() {
        if (!autoScrolling) {
            scheduleNext();
            autoScrolling = true;
        }
    }

    public void stopAutoScroll() {
        if (autoScrolling) {
            // Cancels any pending run(), so no scroll fires while stopped.
            handler.removeCallbacks(this);
            autoScrolling = false;
        }
    }

    public abstract int getRealCount();

    public abstract View getItemView(int position, View convertView, final ViewGroup container);


    //真实页面被选中时回调，position为真实数据的下标（显示位置减1）
    public abstract void onItemSelected(int position);

    public abstract Object getItem(int position);

    /**
     * final，子类不能覆写
     */
    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // Example: with 6 slots, notifyDataSetChanged sets the count to 6. The next 6 calls return
        // POSITION_NONE, and later calls fall back to the default answer.
        if (loopResetCount > 0) {
            loopResetCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * @param container 父容器
     * @param position  position == 0 时显示realCount-1，position == items.size()-1 时显示0
     */
    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        int realPosition = 0;

        // Example with 4 real items (6 slots): slot 0 shows real 3, slot 5 shows real 0 and slot 2
        // shows real 1. With one real item, the single slot 0 maps to real 0.
        if (position == 0) {
            realPosition = getRealCount() - 1;
        } else if (position == items.size() - 1) {
            realPosition = 0;
        } else if (position > 0 && position < items.size() - 1) {
            realPosition = position - 1;
        }

        // A page is built once per slot until notifyDataSetChanged empties views. Because the
        // entry is null here, this call always passes getItemView a null convertView.
        if (views.get(position) == null) {
            //最左边和最右边的页面与中间的某一页显示同一条数据
            View view = getItemView(realPosition, views.get(position), container);
            views.set(position, view);
        }

        // The cached view is reused after destroyItem removed it, so it is added back rather than
        // rebuilt.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        int realCount = getRealCount();
        // With no data it returns without touching items, views or auto-scroll, so the old pages
        // stay.
        if (realCount <= 0) {
            return;
        } else if (realCount == 1) {
            items.clear();
            items.add(getItem(0));

            views.clear();
            views.add(null);
        } else if (realCount > 1) {
            // The lists are rebuilt on every call, so new data shows even when the count is the
            // same; the emptied views are built again from the new data.
            items.clear();
            items.add(getItem(realCount - 1));//首页的最后一个//如果index为0，则此时是显示了realCount-1的条目
            for (int i = 0; i < realCount; i++) {
                items.add(getItem(i));
            }
            items.add(getItem(0));//最后页的首页//如果index为items.size()-1，则是显示了第0条

            views.clear();
            for (int i = 0; i < items.size(); i++) {
                views.add(null);
            }
        }

        // Set to the page count so that every current page gets POSITION_NONE once and is rebuilt;
        // set before super, which asks getItemPosition for each current page.
        loopResetCount = getCount();//决定getItemPosition每次都重新加载的次数!!! 这个地方很关键

        super.notifyDataSetChanged();

        // A fresh pager sits on slot 0, the duplicate of the last item; moving to slot 1 shows the
        // first real item instead. This is skipped when there is only one slot.
        if (pager.getCurrentItem() == 0 && getCount() != 1) {//只有一个的时候不动
            pager.setCurrentItem(1, false);
        }

        // Restarting makes the next auto-scroll wait a full interval from now.
        stopAutoScroll();
        startAutoScroll();
    }


    /**
     * 来自OnPageChangeListener接口
     * 停止滚动时若停在首尾的重复页，则无动画地跳到对应的真实页
     */
    @Override
    public final void onPageScrollStateChanged(final int state) {
        // Slot 0 jumps to items.size()-2, the real last item, and the final slot jumps to 1, the
        // real first item. With 3 or fewer slots nothing moves.
        if (state == ViewPager.SCROLL_STATE_IDLE && items.size() > 3) {//如果是3个窗口，是不用动的
            if (pager.getCurrentItem() == 0) {
                pager.setCurrentItem(items.size() - 2, false);
            } else if (pager.getCurrentItem() == items.size() - 1) {
                pager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * 例如【1,2,3,4】这样有4条数据，
     * 那么在0的位置，应该显示第4项；
     * 在5的位置显示第1项。只有中间的真实页才回调onItemSelected。
     *
     * @param position
     */
    @Override
    public final void onPageSelected(final int position) {
        // Duplicates report nothing. Slot p reports real index p-1, so slot 3 gives
        // onItemSelected(2).
        if (position > 0 && position < items.size() - 1) {
            onItemSelected(position - 1);
        }
    }

    /**
     * 来自OnTouchListener接口
     * 用户手动触摸时会反应
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            startAutoScroll();
        }
        // Returning false leaves the touch to the ViewPager, so swiping still works.
        return false;
    }

    @Override
    public final void run() {
        int currentItem = pager.getCurrentItem();
        // It only advances from a real page. If the pager rests on a duplicate, nothing is posted
        // again and the chain stops until stopAutoScroll and startAutoScroll run.
        if (currentItem > 0 && currentItem < items.size() - 1 && items.size() > 0) {
            currentItem += 1;
            // 到达末尾的重复页时改为第一页
            if (currentItem == items.size() - 1) {
                currentItem = 1;
            }
            // Example with 3 real items (5 slots): 1 goes to 2 and 2 goes to 3. From 3 the target
            // would be 4, the trailing duplicate, so it animates to 1 instead.
            pager.setCurrentItem(currentItem, true);
            scheduleNext();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public void setInterval(int interval) {
        this.interval = interval;
        // Zero or a negative value falls back to 5000 ms. The new value applies from the next
        // scheduleNext, not to a run already posted.
        if (this.interval <= 0) {
            this.interval = DEFAULT_INTERVAL;
        }
    }
}
