package com.oblania.iqdiy.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求实体建造者类
 */
public class RequestBuilder {
    /**
     * 请求实体对象
     */
    private Reqst<Map<String, String>> reqst = new Reqst<>();
    /**
     * 请求参数键值对容器
     */
    private Map<String, String> map;

    /**
     * 设置Data里面的参数
     *
     * @param key   键
     * @param value 值
     * @return RequestBuilder 建造者对象本身
     */
    public RequestBuilder put(String key, String value) {
        // The map is created only on the first put, so build() with no put sets null as Data.
        if (null == map)
            map = new HashMap<>();
        map.put(key, value);
        return this;
    }

    /**
     * 返回reqst
     *
     * @return Reqst 返回请求实体对象
     */
    public Reqst<Map<String, String>> build() {
        // Returns the same request object on each call; it is not copied.
        reqst.setData(map);
        return reqst;
    }

    /**
     * 设置用户ID
     *
     * @param s 用户ID
     * @return RequestBuilder 建造者对象本身
     */
    public RequestBuilder setUserId(String s) {
        ReqstInfo reqstInfo = new ReqstInfo();
        reqstInfo.setUserId(s);
        reqst.setInfo(reqstInfo);
        return this;
    }
}
