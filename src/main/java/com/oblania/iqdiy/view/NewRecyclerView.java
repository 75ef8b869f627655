/*
 * A RecyclerView that ignores its parent's height limit, so inside a scrolling parent it measures
 * as tall as all of its items.
 */
package com.oblania.iqdiy.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放在 ScrollView 里的 RecyclerView：按全部内容测量高度
 */
public class NewRecyclerView extends RecyclerView {
    public NewRecyclerView(Context context) {
        super(context);
    }

    public NewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 fits within a MeasureSpec's 30 size bits, whose top two bits
        // carry the mode; AT_MOST lets the content pick any height up to it.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
