/*
 * A ScrollView that, after each scroll change, tells a listener when its first child's end is
 * shown or the view is back at the top. The bottom check runs first, so content shorter than the
 * view reports bottom at t = 0, never top.
 */
package com.oblania.iqdiy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到顶部或底部时通知的 ScrollView
 */
public class NewScrollView extends ScrollView {
    private IScanScrollChangedListener listener;

    public NewScrollView(Context context) {
        super(context);
    }

    public NewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(IScanScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null || getChildCount() == 0) return;
        // t plus the visible height is where the view's lower edge sits in the content; reaching
        // the child's height means its end is on screen.
        if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            listener.onScrolledToBottom();
        } else if (t == 0) {
            listener.onScrolledToTop();
        }
    }

    public interface IScanScrollChangedListener {
        void onScrolledToTop();

        void onScrolledToBottom();
    }
}
