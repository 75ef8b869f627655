/*
 * EditText that passes all input through EmojiFilter.
 */
package com.oblania.iqdiy.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.oblania.iqdiy.utils.EmojiFilter;

/**
 * 不接受表情符号的输入框
 */
public class ContainsEmojiEditText extends EditText {
    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the standard EditText look when created from XML or code.
        super(context, attrs, android.R.attr.editTextStyle);
        // setFilters replaces the whole filter list, including a length filter set from XML
        // maxLength.
        setFilters(new InputFilter[]{new EmojiFilter()});
    }
}
