package com.oblania.iqdiy.utils;

public enum YouhuiType {
    /**
     * goods and service name what kind of number an entry refers to.
     */
    goods,//商品编号
    service,//服务编号
}
