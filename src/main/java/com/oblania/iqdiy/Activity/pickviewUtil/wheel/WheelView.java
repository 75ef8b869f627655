/*
 * Rebuilds its five child rows from the adapter on every move. setCurrentItem wraps or clamps the
 * index, asks the adapter for the items from two above to two below, recolours the middle row, and
 * then notifies listeners with the old and new index. Touch handling only turns finger travel into
 * whole-item steps, or into a tapped-row offset, and feeds the result to setCurrentItem.
 * dispatchDraw reads the theme colour from the adapter's config. So an adapter with its config set
 * must be in place before the view is drawn or touched.
 */
package com.oblania.iqdiy.Activity.pickviewUtil.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblania.iqdiy.Activity.pickviewUtil.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of five rows with the current item in the middle, between two lines in the theme colour
 * and in the selected colour. Dragging moves one item per row height; tapping a row selects it.
 * Cyclic wheels wrap around; others stop at the ends and show empty rows past them.
 */
public class WheelView extends LinearLayout {

    /**
     * Rows shown above and below the current one; the view holds 2*SIDE_ITEMS+1 = 5 rows, and the
     * divider lines sit on the middle row's edges.
     */
    private static final int SIDE_ITEMS = 2;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint();
    private final int itemHeight;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private float downY, lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        // 40dp per row in pixels: at density 2.0 a row is 80 px, so the five rows take 400 px.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Re-running setCurrentItem rebuilds the rows from the new adapter and brings the kept
        // index into its range.
        setCurrentItem(currentItem);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        // Only later setCurrentItem calls read this; rows already built stay as they are.
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int wrap(int index) {
        int count = viewAdapter.getItemsCount();
        // Java's % keeps the dividend's sign, and adding count moves negatives into range: with 12
        // items, -1 gives 11 and 13 gives 1. A zero item count throws ArithmeticException.
        return ((index % count) + count) % count;
    }

    /** Moves to that index (wrapped or clamped) and tells the changing listeners if it moved. */
    public void setCurrentItem(int index) {
        // Without cycling the index is clamped to 0..count-1: 15 with 12 items becomes 11, and -3
        // becomes 0.
        index = cyclic ? wrap(index) : Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        int old = currentItem;
        currentItem = index;
        // Every row is discarded and recreated; getItem gets a null convertView, so no view is
        // reused.
        removeAllViews();
        for (int i = index - SIDE_ITEMS; i <= index + SIDE_ITEMS; i++) {
            int item = cyclic ? wrap(i) : i;
            // Positions outside 0..count-1 only occur when not cyclic; those become blank rows.
            View v = item >= 0 && item < viewAdapter.getItemsCount() ? viewAdapter.getItem(item, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            if (i == index && v instanceof TextView) {
                ((TextView) v).setTextColor(viewAdapter.getConfig().mWheelTVSelectorColor);
            }
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
        // Listeners run after the rows are rebuilt, and setting the index already shown notifies
        // no one.
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(viewAdapter.getConfig().mThemeColor);
        // The lines at y = 2*itemHeight and 3*itemHeight frame the middle row.
        canvas.drawLine(0, SIDE_ITEMS * itemHeight, getWidth(), SIDE_ITEMS * itemHeight, paint);
        canvas.drawLine(0, (SIDE_ITEMS + 1) * itemHeight, getWidth(), (SIDE_ITEMS + 1) * itemHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                // Keeps the parent, such as a scroll container, from taking the gesture away
                // mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero: a drag of 2.5 rows gives 2 steps, and 0.9 row
                // gives none yet.
                int steps = (int) ((event.getY() - lastY) / itemHeight);
                if (steps != 0) {
                    // lastY advances by whole rows only, so the leftover fraction counts toward
                    // the next step. Moving the finger down lowers the index, so the items follow
                    // the finger.
                    lastY += steps * itemHeight;
                    setCurrentItem(currentItem - steps);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Travel under half a row counts as a tap; itemHeight / 2 is integer division.
                if (Math.abs(event.getY() - downY) < itemHeight / 2) {
                    // y / itemHeight is the tapped row, 0 to 4; subtracting SIDE_ITEMS gives the
                    // offset. A tap at 3.5 rows lands in row 3 and moves one item forward.
                    setCurrentItem(currentItem + (int) (event.getY() / itemHeight) - SIDE_ITEMS);
                }
                break;
        }
        // Every event is consumed, so this view keeps getting the rest of the gesture.
        return true;
    }
}
