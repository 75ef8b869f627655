/*
 * TextView subclass with only the XML-inflation constructor, so it can be inflated from layouts
 * but not created from code with just a Context.
 */
package com.oblania.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 消息提示视图（只被导入，布局中可用作带数字的提示）
 */
public class NotificationView extends TextView {
    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
