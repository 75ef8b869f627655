/*
 * Holds five public string fields and no methods; callers fill and read them directly.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class BiddingDetailsChildAddBean implements Serializable {
    public String address;
    public String deliveryName;
    public String id;
    public String provincialCity;
    public String telephone;
}
