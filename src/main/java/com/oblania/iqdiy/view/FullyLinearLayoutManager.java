/*
 * Vertical list layout that never scrolls itself; auto-measure lets the RecyclerView grow to its
 * full content height, so an outer scrolling parent does the scrolling.
 */
package com.oblania.iqdiy.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在 ScrollView 里时由外层滚动的 LinearLayoutManager：自身不滚动，高度由内容撑开
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
