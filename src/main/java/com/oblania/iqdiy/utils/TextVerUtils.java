/*
 * Small static checks and formatters for text.
 */
package com.oblania.iqdiy.utils;

import java.text.DecimalFormat;

/**
 * 文本验证类
 */
public class TextVerUtils {
    /**
     * ：判断字符串是否是数字：
     */
    static public boolean isNumeric(String str) {
        // Scans from the last character down. An empty string passes, Character.isDigit also
        // accepts non-ASCII digits, and signs or points fail.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串是否都为字母
     */
    static public boolean isChar(String fstrData) {
        for (int i = fstrData.length(); --i >= 0; ) {
            if (!Character.isLetter(fstrData.charAt(i))) {
                return false;
            }
        }
        return true;

    }

    /**
     * 根据"+"截取最后面的地址
     */
    public static String subAreaText(String str) {
        if (str.length() == 0) {
            return "";
        }
        // lastIndexOf gives -1 without a "+", so the whole string returns; "a+b" gives "b".
        return str.substring(str.lastIndexOf("+") + 1);
    }

    public static String double2Text(Double str) {
        DecimalFormat df = new DecimalFormat(".##");
        // ".##" prints no integer digit below 1, so "0" is prefixed: 0.5 gives ".5", then "0.5".
        return str >= 1 ? df.format(str) : ("0"+df.format(str));
    }
}
