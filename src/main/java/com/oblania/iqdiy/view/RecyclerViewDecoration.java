/*
 * Adds 1 pixel of empty space to the right of and below every item, separating neighbours in lists
 * and grids.
 */
package com.oblania.iqdiy.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留 1px 间隔
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 1, 1);
    }
}
