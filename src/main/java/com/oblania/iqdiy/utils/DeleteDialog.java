/*
 * Shows a delete confirmation as soon as it is constructed. Only the delete button runs onConfirm;
 * cancel just closes the dialog.
 */
package com.oblania.iqdiy.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 删除确认对话框，创建即显示，确定时回调
 */
public class DeleteDialog {
    public DeleteDialog(Context context, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context).setMessage("确定删除吗？")
                .setPositiveButton("删除", onConfirm)
                .setNegativeButton("取消", null).show();
    }
}
