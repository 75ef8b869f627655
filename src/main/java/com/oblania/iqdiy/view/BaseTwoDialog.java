/*
 * Dialog with the ownutils_dialog style and no title bar. The feature is requested in the
 * constructor because it must precede setContentView.
 */
package com.oblania.iqdiy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.oblania.iqdiy.R;

/**
 * 无标题的底部对话框基类
 */
public class BaseTwoDialog extends Dialog {
    public BaseTwoDialog(Context context) {
        super(context, R.style.ownutils_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setDialogContentView(int layoutRes) {
        setContentView(layoutRes);
    }
}
