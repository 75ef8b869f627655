package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** Stand-in for the yanzhenjie swipe RecyclerView (com.yanzhenjie:recyclerview-swipe, 1.0 API), which no registry serves:
 * a RecyclerView whose {@link SwipeMenuAdapter} rows get the creator's right menu; menu clicks go to
 * the listener. Only right menus are shown (the callers fill no left one). */
public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int RIGHT_DIRECTION = -1;
    SwipeMenuCreator creator;
    OnSwipeMenuItemClickListener listener;
    private int openPosition = -1;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens the right menu of the row at that adapter position once the rows are laid out. */
    public void smoothOpenRightMenu(int position) {
        openPosition = position;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewHolder holder = openPosition < 0 ? null : findViewHolderForAdapterPosition(openPosition);
        if (holder != null && holder.itemView instanceof SwipeMenuView) {
            ((SwipeMenuView) holder.itemView).smoothOpenMenu();
            openPosition = -1;
        }
    }
}
