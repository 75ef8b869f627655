/*
 * Holds the five values of one payment request: title, body, order id, amount and pay type. All
 * five are set together by the constructor and can be replaced one by one afterwards through the
 * setters.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class PayBean implements Serializable {
    private String title;
    private String body;
    private String orderId;
    /**
     * Boxed, so it may be null; unboxing a null amount into a double throws NullPointerException.
     */
    private Double amount;
    private String payType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * The only constructor, so every instance needs all five arguments up front; none is checked,
     * and a null is stored as given.
     */
    public PayBean(String title, String body, String orderId, Double amount, String payType) {
        this.title = title;
        this.body = body;
        this.orderId = orderId;
        this.amount = amount;
        this.payType = payType;
    }
}
