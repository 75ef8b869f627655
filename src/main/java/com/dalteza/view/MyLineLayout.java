/*
 * Exposes a LinearLayout's height as a getter and setter pair, so a property animator can drive it
 * through its layout params.
 */
package com.dalteza.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 给 LinearLayout 包一层 height 属性, 供 ObjectAnimator.ofInt(..., "height", ...) 做高度动画。
 */
public class MyLineLayout {
    private final LinearLayout mLayout;

    public MyLineLayout(LinearLayout layout) {
        mLayout = layout;
    }

    public int getHeight() {
        return mLayout.getHeight();
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = mLayout.getLayoutParams();
        // Writes the height into the layout params and sets them back so the layout is requested
        // again. getHeight reports the last laid-out height, so it can lag until the next layout
        // pass.
        lp.height = height;
        mLayout.setLayoutParams(lp);
    }
}
