/*
 * A Dialog built from a theme resource and a layout resource, with an option to pin its window to
 * the screen bottom at full width.
 */
package com.oblania.iqdiy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以给定布局和主题显示的对话框
 */
public class ScoreDialog extends Dialog {
    public ScoreDialog(Context context, int layoutRes, int themeRes) {
        super(context, themeRes);
        setContentView(layoutRes);
    }

    /**
     * 贴在屏幕底部，宽度占满
     */
    public void setParamsBotton() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width with WRAP_CONTENT height gives a window as wide as the screen and
        // only as tall as its layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
