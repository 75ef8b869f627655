/*
 * A single userId string, stored as given and null until set.
 */
package com.oblania.iqdiy.net;

/**
 * 请求实体的用户信息
 */
public class ReqstInfo {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
