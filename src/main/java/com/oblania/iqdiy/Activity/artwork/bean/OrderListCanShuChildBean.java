/*
 * Holds status and userId strings through setters only. PuTongShangPinOrderListCanShuChildBean
 * extends it and inherits both.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class OrderListCanShuChildBean implements Serializable {
    private String status;
    private String userId;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
