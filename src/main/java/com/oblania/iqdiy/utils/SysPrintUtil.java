package com.oblania.iqdiy.utils;

import android.util.Log;

/**
 * 调试输出，仅在 AppConfig.DEBUG 时打印
 */
public class SysPrintUtil {
    public static void pt(String tag, String msg) {
        if (AppConfig.DEBUG) Log.d(tag, "" + msg);
    }
}
