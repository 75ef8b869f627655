/*
 * Holds five public strings. Only price has accessors, so merName, merUrl, num and speInfo are
 * used through the fields directly.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class PuTongShangPinDetailsBean implements Serializable {
    public String price;
    public String merName;
    public String merUrl;
    public String num;
    public String speInfo;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
