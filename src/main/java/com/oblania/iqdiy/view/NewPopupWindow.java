/*
 * A PopupWindow that dims the host Activity while it shows. The two overridden show methods set
 * the window alpha to 0.3, and dismiss sets it back to 1.0. Every constructor keeps context,
 * taking it from the content view when one is given. context is cast to Activity, so while dimming
 * is on, a non-Activity context throws ClassCastException on show or dismiss. setDim switches the
 * effect; call it before showing so that show and dismiss agree.
 */
package com.oblania.iqdiy.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通过继承PopupWindow，自动实现PopupWindow显示之后的背景变暗，而消失之后自动恢复原样。
 * <br><br>
 * PopupWindow.showAsDropDown(anchor)<br>
 * PopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);<br>
 */
public class NewPopupWindow extends PopupWindow {
    /**
     * Protected so that subclasses such as AddrPopWin can inflate their layouts with it.
     */
    protected Context context;
    private boolean dimFlag = true;

    public NewPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public NewPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public NewPopupWindow(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public NewPopupWindow(View contentView) {
        super(contentView);
        this.context = contentView.getContext();
    }

    public NewPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        this.context = contentView.getContext();
    }

    public NewPopupWindow(View contentView, int width, int height,
                          boolean focusable) {
        super(contentView, width, height, focusable);
        this.context = contentView.getContext();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The alpha is restored after the window is gone, and only while dimFlag is true.
        if (dimFlag) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 1.0f;
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Dimming is applied after the window is shown. The showAsDropDown overloads with offsets
        // are not overridden here and do not dim.
        super.showAsDropDown(anchor);
        if (dimFlag) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.3f;
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (dimFlag) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.3f;
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    /**
     * 设置背景变暗不变暗
     */
    public void setDim(boolean flag) {
        this.dimFlag = flag;
    }

}
