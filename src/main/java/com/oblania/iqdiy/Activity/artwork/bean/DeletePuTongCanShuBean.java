/*
 * Holds an orderId and an orderType as strings, written only through its two setters; the class
 * offers no getters.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class DeletePuTongCanShuBean implements Serializable {
    private String orderId;
    private String orderType;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
