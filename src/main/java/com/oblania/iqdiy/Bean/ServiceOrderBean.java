/*
 * Pairs an order number with a fee; factFee is a primitive double, so an instance whose fee was
 * never set reports 0.0 rather than null.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class ServiceOrderBean implements Serializable {
    private double factFee;
    private String orderNumber;

    public double getFactFee() {
        return factFee;
    }

    public void setFactFee(double factFee) {
        this.factFee = factFee;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
