/*
 * Builds a ReqstNew whose data is a string-to-string map. put collects the pairs, setUserId
 * attaches a fresh ReqstInfoNew, and build stores the map into the request and returns it.
 */
package com.oblania.iqdiy.net.artnet;

import java.util.HashMap;
import java.util.Map;

/**
 * 新接口请求实体建造者类（参数为字符串）
 */
public class RequestBuilderNew<T> {
    private ReqstNew<Map<String, String>> reqst = new ReqstNew<>();
    private Map<String, String> map;

    public RequestBuilderNew<T> put(String key, String value) {
        if (null == map)
            map = new HashMap<>();
        map.put(key, value);
        return this;
    }

    public ReqstNew<Map<String, String>> build() {
        // build hands back the same reqst object on every call. If put was never called, the data
        // set here is null.
        reqst.setData(map);
        return reqst;
    }

    public RequestBuilderNew<T> setUserId(String s) {
        ReqstInfoNew reqstInfo = new ReqstInfoNew();
        reqstInfo.setUserId(s);
        reqst.setInfo(reqstInfo);
        return this;
    }
}
