/*
 * Singleton, created on first use, that wraps one private preferences file for boolean flags.
 * getIns builds the instance from the context saved by init, so init must run before the first
 * getIns call.
 */
package com.dalteza.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 库自己的 SharedPreferences 存取 (单例, 不用 initialize)。Context 取自库第一次见到的
 * Context (应用启动或 BaseActivity.onCreate 调用 init)。
 */
public class SharePreHelper {
    private static final String FILE_NAME = "dalteza";
    private static Context sContext;
    private static SharePreHelper sIns;
    private final SharedPreferences mPreferences;

    private SharePreHelper(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Only the first non-null context is kept, and its application context is stored, so the
        // static field holds no activity.
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SharePreHelper getIns() {
        if (sIns == null) {
            sIns = new SharePreHelper(sContext);
        }
        return sIns;
    }

    public boolean getShrepreValue(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void saveShrepreValue(String key, boolean value) {
        // apply writes in the background: reads see the new value at once, but it reaches disk
        // later.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
