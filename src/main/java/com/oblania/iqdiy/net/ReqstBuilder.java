/*
 * Builds a Reqst request. put collects key/value pairs into a map, which build sets as the
 * request's data. Either setUsrId overload attaches a ReqstInfo carrying a user ID. The same Reqst
 * instance is held for the builder's life, so repeated build calls return that one object.
 */
package com.oblania.iqdiy.net;

import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求实体建造者类
 */
public class ReqstBuilder<T> {

    @SuppressWarnings("rawtypes")
    private Reqst reqst = new Reqst<>();
    private Map<String, Object> map = new HashMap<>();

    /**
     * 设置Data里面的参数
     */
    public ReqstBuilder<T> put(String k, Object v) {
        map.put(k, v);
        return this;
    }

    /**
     * 返回reqst
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Reqst build() {
        reqst.setData(map);
        return reqst;
    }

    /**
     * 设置用户ID
     */
    @Deprecated
    public ReqstBuilder<T> setUsrId(String s) {
        // Each call replaces any earlier info with a new ReqstInfo holding only this user ID.
        ReqstInfo reqstInfo = new ReqstInfo();
        reqstInfo.setUserId(s);
        reqst.setInfo(reqstInfo);
        return this;
    }

    /**
     * Takes the ID from the logged-in user in IqApplication; with no user it throws an Exception
     * and leaves the request's info unchanged.
     */
    public ReqstBuilder<T> setUsrId() throws Exception {
        if (IqApplication.hasAppUser()) {
            ReqstInfo reqstInfo = new ReqstInfo();
            reqstInfo.setUserId(IqApplication.appUser.getId());
            reqst.setInfo(reqstInfo);
        } else {
            Logger.d("用户没有登录！");
            throw new Exception("请登录");
        }
        return this;
    }
}
