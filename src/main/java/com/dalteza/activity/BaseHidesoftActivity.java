/*
 * Hides the soft keyboard when a touch starts outside the focused EditText. It does this by
 * checking each ACTION_DOWN before normal dispatch, and it leaves every other touch alone.
 */
package com.dalteza.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 点击输入框以外的地方时收起软键盘的基类Activity。
 */
public abstract class BaseHidesoftActivity extends BaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                // getGlobalVisibleRect and getRawX/getRawY both use screen coordinates, so they
                // can be compared directly. A tap inside the field keeps the keyboard open.
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }
        // The event is always passed on, so the tap still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }
}
