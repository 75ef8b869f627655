/*
 * Parses a JSON array string into a list of the given class using fastjson.
 */
package com.oblania.iqdiy.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 解析
 */
public class JsonUtils {
    public static <T> List<T> getJsonList(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }
}
