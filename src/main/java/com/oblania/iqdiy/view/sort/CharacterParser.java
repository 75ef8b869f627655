/*
 * Converts text to lowercase pinyin one char at a time through the Pinyin library, shared through
 * a single lazily created instance.
 */
package com.oblania.iqdiy.view.sort;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 汉字转拼音
 */
public class CharacterParser {
    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) instance = new CharacterParser();
        return instance;
    }

    /**
     * 整句的拼音（小写），非汉字原样保留
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            // Each char is converted on its own and appended with no separator between syllables.
            sb.append(Pinyin.toPinyin(c).toLowerCase());
        }
        return sb.toString();
    }
}
