/*
 * Converts dp to px using one shared static density, which each new instance overwrites with the
 * density of its Context.
 */
package com.dalteza.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与 px 换算。构造时记下该 Context 的屏幕密度, 之前用系统密度。
 */
public class DensityUtil {
    private static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    public DensityUtil(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.5, which casts to 15.
        return (int) (dp * sDensity + 0.5f);
    }
}
