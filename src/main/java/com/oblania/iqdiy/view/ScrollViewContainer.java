/*
 * Stacks two children as full-height pages, one above the other, and moves them together by taking
 * over vertical drags. dispatchTouchEvent tracks the finger in moveLen and calls requestLayout,
 * and onLayout places both pages at that offset. A drag starts only when the showing page cannot
 * scroll further in the drag's direction, and on release the pages snap to one of the two.
 */
package com.oblania.iqdiy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 上下两页的容器：上页滚到底再上拉进入下页，下页在顶部时下拉（允许时）回到上页
 */
public class ScrollViewContainer extends RelativeLayout {
    /**
     * atBottom means the second page is showing; moveLen is the pages' vertical offset, from 0
     * (first page) to minus the height (second page).
     */
    private boolean atBottom, dragging, canPullDown = true;
    private float moveLen, lastY;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return super.dispatchTouchEvent(ev);
        int h = getMeasuredHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A drag starts when, on the first page, the finger moves up while that page
                // cannot scroll further down, or, on the second page, the finger moves down while
                // it is at its top and pulling down is allowed.
                if (!dragging && (atBottom ? dy > 0 && canPullDown && !getChildAt(1).canScrollVertically(-1)
                        : dy < 0 && !getChildAt(0).canScrollVertically(1))) {
                    dragging = true;
                    // The children already saw the DOWN and earlier moves, so they get a cancel to
                    // drop their own gesture before this view takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Clamped so the first page's top stays between -h and 0; e.g. h = 1000,
                    // moveLen -950 and dy -80 give -1000.
                    moveLen = Math.max(-h, Math.min(0, moveLen + dy));
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // From the first page, a drag past a third of the height switches; from the
                    // second, it switches back once moveLen rises to -2h/3 or above, a pull of at
                    // least a third. With h = 900 the first page needs moveLen < -300, and the
                    // second stays only while moveLen < -600.
                    atBottom = atBottom ? moveLen < -h * 2 / 3f : moveLen < -h / 3f;
                    moveLen = atBottom ? -h : 0;
                    requestLayout();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 2) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // The second page sits exactly one height below the first, so both move with moveLen;
        // widths come from each child's own measure.
        int h = b - t, top = (int) moveLen;
        View first = getChildAt(0), second = getChildAt(1);
        first.layout(0, top, first.getMeasuredWidth(), top + h);
        second.layout(0, top + h, second.getMeasuredWidth(), top + 2 * h);
    }
}
