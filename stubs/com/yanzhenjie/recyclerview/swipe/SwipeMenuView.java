package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/** Stand-in for the yanzhenjie swipe RecyclerView (com.yanzhenjie:recyclerview-swipe, 1.0 API), which no registry serves:
 * a row holding the adapter's content view with its right menu, swiped like the mcxtzhang stand-in. */
public class SwipeMenuView extends SwipeMenuLayout implements Closeable {
    public SwipeMenuView(Context context) {
        super(context);
    }

    public void smoothOpenMenu() {
        slide(true);
    }

    @Override
    public void smoothCloseMenu() {
        slide(false);
    }
}
