/*
 * Carries upload progress to the main thread: sendMessage wraps each ProgressBean in a message
 * tagged UPLOAD_PROGRESS on a handler bound to the main Looper, and handleMessage unpacks it into
 * onProgress with bytes read, total length and the done flag.
 */
package com.weltetec.retrofit.progress;

import android.os.Looper;
import android.os.Message;

/**
 * Function: 上传进度监听
 */
public abstract class UploadProgressHandler extends ProgressHandler {

    /** 上传进度 */
    private static final int UPLOAD_PROGRESS = 0;
    protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(UPLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case UPLOAD_PROGRESS:
                ProgressBean bean = (ProgressBean) message.obj;
                onProgress(bean.getBytesRead(), bean.getContentLength(), bean.isDone());
                break;
        }
    }
}
