/*
 * Scrolls a RecyclerView by itself in small steps on the UI thread until stopped, and pauses while
 * a finger is down. startPolling posts a PollTask that scrolls 2 pixels on each axis and reposts
 * itself every 16 ms while both autoPolling and started are true. stopPolling clears autoPolling
 * and removes the pending post, which ends the chain. Because started is never cleared, a later
 * touch release resumes scrolling even after stopPolling.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.horizontalScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 轮播组件
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long POLL_INTERVAL_MS = 16; // 轮询间隔

    private boolean started; // 启动标志
    private boolean autoPolling; // 轮播标志
    private PollTask pollTask; // 轮询任务
    private int scrollStep;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pollTask = new PollTask(this);
    }

    // 按下时暂停轮播，抬起或取消后恢复
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (autoPolling) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (started) {
                    startPolling();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    // 启动轮播
    public void startPolling() {
        // Removing any pending task first keeps a second call from leaving two chains posted,
        // which would double the scroll speed.
        if (autoPolling) {
            stopPolling();
        }
        started = true;
        autoPolling = true;
        postDelayed(pollTask, POLL_INTERVAL_MS);
    }

    // 停止轮播
    public void stopPolling() {
        autoPolling = false;
        removeCallbacks(pollTask);
    }


    // 轮询delay后自动滚动
    static class PollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> viewRef; // viewRef是弱引用，避免内存泄露
        private int offset = 0;

        public PollTask(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<AutoPollRecyclerView>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView pollRecyclerView = viewRef.get();
            // If the weak reference has been cleared or either flag is false, nothing is reposted,
            // so the chain ends here.
            if (pollRecyclerView != null && pollRecyclerView.autoPolling && pollRecyclerView.started) {
                pollRecyclerView.scrollBy(2, 2);
                // offset counts runs, not pixels: with a 1080-pixel root view, the first child is
                // removed after 540 runs and the count starts again.
                if (offset >= pollRecyclerView.getRootView().getWidth() / 2) {
                    pollRecyclerView.getLayoutManager().removeViewAt(0);
                    offset = 0;
                }
                offset += 1;
                pollRecyclerView.postDelayed(pollRecyclerView.pollTask, POLL_INTERVAL_MS);
            }
        }
    }


}
