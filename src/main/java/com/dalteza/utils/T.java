/*
 * Thin Toast wrappers: showShort and showLong pass fixed durations to show, which builds the toast
 * and displays it at once.
 */
package com.dalteza.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示。
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
