/*
 * Uploads files to Qiniu storage. getToken must first fetch an upload token from the server into a
 * static field. upload then builds an UploadManager pointed at HOST and stores the file under a
 * timestamped key. Calling upload before the token arrives throws IQException.
 */
package com.oblania.iqdiy.utils;

import android.content.Context;

import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ResultHolder;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

/**
 * 七牛上传：凭证由服务器 loadUpdateToken 给出，上传地址为设置 HOST
 */
public class QiNiu {
    /** 上传地址（设置），如 https://upload.qiniup.com */
    public static String HOST = "https://upload.qiniup.com";
    private static String token;

    /**
     * 向服务器取上传凭证
     */
    public static void getToken(Context context) {
        ApiConfigSingleton.getApiconfig().loadUpdateToken(new Reqst<Object>()).enqueue(new ResultHolder<Object>(context) {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(Object o) {
                // The token is the payload's toString. A null payload clears it, so later uploads
                // throw. onFail leaves any earlier token unchanged.
                token = o == null ? null : o.toString();
            }
        });
    }

    private static UploadManager manager() throws IQException {
        if (token == null || token.isEmpty()) {
            throw new IQException("上传凭证未获取，");
        }
        boolean https = HOST.startsWith("https://");
        String host = HOST.replaceFirst("^https?://", "").replaceFirst("/$", "");
        return new UploadManager(new Configuration.Builder().useHttps(https)
                .zone(new FixedZone(new String[]{host})).build());
    }

    /**
     * 上传文件，以时间和原文件名为文件名；回调的 key 即此文件名
     */
    public static void upload(String path, UpCompletionHandler handler) throws IQException {
        // A new UploadManager is built for each upload. The key for "/sdcard/photo.jpg" is the
        // current millis plus "_photo.jpg".
        manager().put(path, System.currentTimeMillis() + "_" + new File(path).getName(), token, handler, null);
    }

    public static void upload2(String path, UpCompletionHandler handler) throws IQException {
        upload(path, handler);
    }
}
