/*
 * Modal loading dialog. The constructor sets the layout and stops outside touches from dismissing
 * it. setMessage replaces the label text. show starts the spinner image's frame animation after
 * the dialog appears.
 */
package com.dalteza.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalteza.R;

/**
 * 加载中对话框: 逐帧动画加"加载中"文字, 点外面不消失。
 */
public class LoadingDialog extends Dialog {
    private final ImageView mProgress;

    public LoadingDialog(Context context) {
        super(context, R.style.dialogTheme);
        setContentView(R.layout.loading_dialog_layout);
        setCanceledOnTouchOutside(false);
        mProgress = (ImageView) findViewById(R.id.progressWheel);
    }

    /**
     * 换掉"加载中"文字；null 时保留原文字
     */
    public void setMessage(String msg) {
        if (msg != null) {
            ((TextView) findViewById(R.id.loadingdialog_msg_tv)).setText(msg);
        }
    }

    @Override
    public void show() {
        super.show();
        Drawable d = mProgress.getDrawable();
        // The animation starts only when the image's drawable is an AnimationDrawable; any other
        // drawable is shown as it is.
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
        }
    }
}
