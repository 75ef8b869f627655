/*
 * ListView that measures to the full height of its content by replacing the height constraint its
 * parent passes in.
 */
package com.dalteza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView: 高度撑开到全部内容, 可放进 ScrollView。
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 sets a bound no content reaches, so every row is
        // measured into the height. The shift keeps the value within the size bits of a
        // MeasureSpec, whose top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
