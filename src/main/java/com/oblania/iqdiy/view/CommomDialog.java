/*
 * Confirmation dialog set up with chained setters. The setters only store the content, title,
 * color, gravity and button text; onCreate applies them to the dialog_commom layout, so they must
 * be called before the dialog is first shown. Both buttons call the listener.
 */
package com.oblania.iqdiy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblania.iqdiy.R;

/**
 * 通用确认对话框：标题、内容、取消与确定，点击时回调 OnCloseListener；取消时自行关闭
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String content, title, positiveName;
    /**
     * -1 means keep the layout's own gravity.
     */
    private int contentColor = Color.BLACK, contentGravity = -1;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence). The text goes to commom_title
     * in the layout, not to the window title.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setContentColor(String color) {
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
        // an unknown string.
        contentColor = Color.parseColor(color);
        return this;
    }

    public CommomDialog setContentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touches outside do not close the dialog, so only the buttons or back can close it.
        setCanceledOnTouchOutside(false);
        TextView tvContent = (TextView) findViewById(R.id.commom_content);
        tvContent.setText(content);
        tvContent.setTextColor(contentColor);
        if (contentGravity != -1) tvContent.setGravity(contentGravity);
        if (title != null) ((TextView) findViewById(R.id.commom_title)).setText(title);
        TextView submit = (TextView) findViewById(R.id.commom_submit);
        if (positiveName != null) submit.setText(positiveName);
        submit.setOnClickListener(this);
        findViewById(R.id.commom_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.commom_submit;
        // Cancel closes the dialog before the callback. Confirm leaves it open, so the listener
        // must dismiss it.
        if (!confirm) dismiss();
        if (listener != null) listener.onClick(this, confirm);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
