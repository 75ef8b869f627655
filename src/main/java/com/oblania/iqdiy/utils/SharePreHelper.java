/*
 * Single shared wrapper around one SharedPreferences file at a time. initialize switches the file
 * for every caller, so reads and saves go to whichever file was opened last. Before any
 * initialize, preferences is null and both methods throw NullPointerException.
 */
package com.oblania.iqdiy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本应用的 SharedPreferences 工具：每次使用前用 initialize 打开指定的文件
 */
public class SharePreHelper {
    private static final SharePreHelper ins = new SharePreHelper();
    private SharedPreferences preferences;

    private SharePreHelper() {
    }

    public static SharePreHelper getIns() {
        return ins;
    }

    public void initialize(Context context, String fileName) {
        preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getShrepreValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveShrepreValue(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the value is stored.
        preferences.edit().putString(key, value).commit();
    }
}
