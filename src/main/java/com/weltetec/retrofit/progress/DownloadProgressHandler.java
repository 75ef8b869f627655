/*
 * Carries download progress to the main thread: sendMessage wraps each ProgressBean in a message
 * tagged DOWNLOAD_PROGRESS on a handler bound to the main Looper, and handleMessage unpacks it
 * into onProgress with bytes read, total length and the done flag.
 */
package com.weltetec.retrofit.progress;

import android.os.Looper;
import android.os.Message;

/**
 * Function: 包装进度下载
 */
public abstract class DownloadProgressHandler extends ProgressHandler {

    /** 下载进度 */
    private static final int DOWNLOAD_PROGRESS = 1;

    protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case DOWNLOAD_PROGRESS:
                ProgressBean bean = (ProgressBean) message.obj;
                onProgress(bean.getBytesRead(), bean.getContentLength(), bean.isDone());
                break;
        }
    }
}
