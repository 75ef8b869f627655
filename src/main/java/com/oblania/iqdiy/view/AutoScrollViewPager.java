/*
 * ViewPager that advances one page every interval milliseconds on the main thread. startAutoScroll
 * posts a runnable that reposts itself. stopAutoScroll and detaching from the window remove it. On
 * the last page, cycle mode jumps back to page 0 without animation; the other modes leave the
 * pager on the last page while the runnable keeps rescheduling.
 */
package com.oblania.iqdiy.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的 ViewPager
 */
public class AutoScrollViewPager extends ViewPager {
    /** 到边界时：0 不处理，1 轮回到另一端，2 停止 */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /**
     * Delay in milliseconds between pages, read each time the runnable reposts, so changes apply
     * from the next step.
     */
    private long interval = 1500;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page nothing moves, but the runnable still reposts
            // itself.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int item = getCurrentItem() + 1;
                if (item >= getAdapter().getCount()) {
                    if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) setCurrentItem(0, false);
                } else {
                    setCurrentItem(item, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from queueing a second runnable, which would move
        // pages twice per interval.
        handler.removeCallbacks(next);
        running = true;
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        running = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending runnable so the handler no longer holds this view once it leaves the
        // window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
