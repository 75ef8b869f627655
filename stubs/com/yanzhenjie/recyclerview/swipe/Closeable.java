package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for the yanzhenjie swipe RecyclerView (com.yanzhenjie:recyclerview-swipe, 1.0 API), which no registry serves: a row whose menu can be shut. */
public interface Closeable {
    void smoothCloseMenu();
}
