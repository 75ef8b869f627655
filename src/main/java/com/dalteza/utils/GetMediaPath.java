/*
 * Resolves a media Uri to a file system path. file Uris give their path directly, and content Uris
 * are looked up through the ContentResolver.
 */
package com.dalteza.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 由图库/相机返回的 Uri 取得文件路径。
 */
public class GetMediaPath {

    /** file:// 直接取路径, content:// 查 MediaStore 的 _data 列; 取不到时返回 null */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // moveToFirst fails on an empty result and leaves path null. Only the first row is
            // read.
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // Any query error, including a missing _data column reported by getColumnIndexOrThrow,
            // is logged and ends in a null result.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both success and failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
