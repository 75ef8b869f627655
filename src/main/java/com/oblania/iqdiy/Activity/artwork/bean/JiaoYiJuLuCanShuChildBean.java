/*
 * Holds a name and a userId as strings, set through setters only, and nests inside
 * JiaoYiJuLuCanShuBean.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class JiaoYiJuLuCanShuChildBean implements Serializable {
    private String name;
    private String userId;

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
