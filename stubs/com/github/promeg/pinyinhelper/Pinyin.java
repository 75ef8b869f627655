package com.github.promeg.pinyinhelper;

/**
 * Stand-in for TinyPinyin's Pinyin (com.github.promeg:tinypinyin), which no registry serves.
 * A real Chinese-to-pinyin mapping needs the library's dictionary data, which is not here, so this
 * does the plainest honest thing: a Latin letter comes back upper-cased, any other character
 * (Chinese included) comes back unchanged as a one-character string.
 */
public final class Pinyin {
    private Pinyin() {
    }

    public static String toPinyin(char c) {
        return (c < 128 && Character.isLetter(c)) ? String.valueOf(Character.toUpperCase(c)) : String.valueOf(c);
    }
}
