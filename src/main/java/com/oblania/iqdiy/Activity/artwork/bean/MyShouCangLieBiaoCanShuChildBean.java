/*
 * Holds collectType and userId strings, each set by its own setter, as the params object of
 * MyShouCangLieBiaoCanShuBean.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class MyShouCangLieBiaoCanShuChildBean implements Serializable {
    private String collectType;
    private String userId;

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
