/*
 * Holds one payId string in a public field, with no accessors.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

public class PayIdBean {

    public String payId;
}
