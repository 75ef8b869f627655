/*
 * Input filter that removes emoji-like characters from typed or pasted text before it reaches the
 * field.
 */
package com.oblania.iqdiy.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤表情符号
 */
public class EmojiFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Drops every UTF-16 surrogate, so every character outside the BMP goes. It also drops
            // U+2600–U+27BF, variation selector 16 and the zero-width joiner.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27bf) || c == 0xfe0f || c == 0x200d) {
                changed = true;
            } else {
                sb.append(c);
            }
        }
        // Returning null accepts the input unchanged. The rebuilt text is returned only when
        // something was removed.
        return changed ? sb : null;
    }
}
