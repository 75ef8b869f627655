/*
 * Carries a single order id string, which is null until set.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class PublicResultBean implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
