/*
 * Logs at debug level. The "" + prefix turns a null message into "null".
 */
package com.oblania.iqdiy.utils;

import android.util.Log;

/**
 * 调试输出
 */
public class SysPrintUtil {
    public static void pt(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
