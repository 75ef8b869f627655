/*
 * Serializable holder for one result string kept in a public field.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class AliPayBean implements Serializable {

    public String result;
}
