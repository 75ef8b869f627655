/*
 * Money input filter: allows digits with at most one decimal point and two decimals.
 */
package com.oblania.iqdiy.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 金额输入：只收数字和一个小数点，最多两位小数
 */
public class MyInputFilter implements InputFilter {
    private EditText editText;

    public MyInputFilter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit, with dest's range dstart to dend replaced
        // by the new input.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // "12.34", "12." and "" pass; "12.345" and "1.2.3" fail.
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            return null;
        }
        // Returning the replaced part of dest cancels the edit and leaves the text as it was.
        return dest.subSequence(dstart, dend);
    }
}
