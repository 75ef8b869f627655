/*
 * Collects request parameters into a HashMap through chained put calls and can attach user info;
 * build() sets the map as the data of the builder's single ReqstNew and returns that same instance
 * on every call.
 */
package com.oblania.iqdiy.net.artnet;

import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 新接口请求实体建造者类；build() 的结果按调用处的类型使用
 */
public class ReqstBuilderNew<T> {

    @SuppressWarnings("rawtypes")
    private ReqstNew reqst = new ReqstNew<>();
    private Map<String, Object> map = new HashMap<>();

    public ReqstBuilderNew<T> put(String k, Object v) {
        // A repeated key replaces the earlier value.
        map.put(k, v);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ReqstNew build() {
        reqst.setData(map);
        return reqst;
    }

    public ReqstBuilderNew<T> setUsrId(String s) {
        ReqstInfoNew reqstInfo = new ReqstInfoNew();
        reqstInfo.setUserId(s);
        reqst.setInfo(reqstInfo);
        return this;
    }

    /**
     * Takes the id from the logged-in app user; when there is none it logs and throws, so callers
     * must handle Exception before reaching build.
     */
    public ReqstBuilderNew<T> setUsrId() throws Exception {
        if (IqApplication.hasAppUser()) {
            return setUsrId(IqApplication.appUser.getId());
        }
        Logger.d("用户没有登录！");
        throw new Exception("请登录");
    }
}
