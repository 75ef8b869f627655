package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the yanzhenjie swipe RecyclerView (com.yanzhenjie:recyclerview-swipe, 1.0 API), which no registry serves: the items of one side's menu. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
