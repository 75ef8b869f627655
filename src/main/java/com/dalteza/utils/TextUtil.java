package com.dalteza.utils;

import java.util.Collection;

/**
 * 判空工具。
 */
public class TextUtil {

    /** 非 null 且去掉首尾空白后不为空 */
    public static boolean isValidate(String str) {
        // Whitespace-only counts as empty, so "  " gives false.
        return str != null && str.trim().length() > 0;
    }

    /** 非 null 且至少一个元素 */
    public static boolean isValidate(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /** 非 null 且至少一个元素 */
    public static boolean isValidate(Object[] array) {
        return array != null && array.length > 0;
    }

    /** 其他对象: 非 null */
    public static boolean isValidate(Object obj) {
        // Overloads are picked by static type. A String or list passed as Object ends up here and
        // is only null-checked.
        return obj != null;
    }

    public static boolean isEmpty(String str) {
        // True for null, empty and whitespace-only strings.
        return !isValidate(str);
    }

    /** null 变为 "", 其他转成字符串 */
    public static String getString(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }
}
