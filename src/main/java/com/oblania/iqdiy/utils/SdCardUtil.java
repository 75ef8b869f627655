/*
 * True only when external storage is mounted with read and write access.
 */
package com.oblania.iqdiy.utils;

import android.os.Environment;

/**
 * SD卡
 */
public class SdCardUtil {
    public static boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
