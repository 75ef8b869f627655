/*
 * Converts dp and sp to pixels by density. Adding 0.5 before the int cast rounds to the nearest
 * pixel, e.g. 10 dp at 1.5 gives 15.
 */
package com.oblania.iqdiy.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class CommonUtils {
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
