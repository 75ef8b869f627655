package com.oblania.iqdiy.net;

import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求实体建造者类
 */
public class ReqstBuilder<K, V> {

    /**
     * build() hands out this same instance, so later put calls still change a request that was
     * already built.
     */
    private Reqst<Map<K, V>> reqst = new Reqst<>();
    private Map<K, V> map = new HashMap<>();

    /**
     * 设置Data里面的参数
     */
    public ReqstBuilder<K, V> put(K k, V v) {
        map.put(k, v);
        return this;
    }

    /**
     * 返回reqst
     */
    public Reqst<Map<K, V>> build() {
        reqst.setData(map);
        return reqst;
    }

    /**
     * 设置用户ID
     */
    @Deprecated
    public ReqstBuilder<K, V> setUsrId(String s) {
        ReqstInfo reqstInfo = new ReqstInfo();
        reqstInfo.setUserId(s);
        reqst.setInfo(reqstInfo);
        return this;
    }

    /**
     * Takes the user ID from the logged-in app user; throws if nobody is logged in, and then no
     * info is set.
     */
    public ReqstBuilder<K, V> setUsrId() throws Exception {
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
