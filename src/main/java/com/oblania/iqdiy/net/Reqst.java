/*
 * Pairs a ReqstInfo with a payload of type T, each stored and returned by reference and null until
 * set.
 */
package com.oblania.iqdiy.net;

/**
 * 请求实体：Data 为请求参数，Info 为用户信息
 */
public class Reqst<T> {
    private ReqstInfo info;
    private T data;

    public ReqstInfo getInfo() {
        return info;
    }

    public void setInfo(ReqstInfo info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
