/*
 * Holds public id, ingUrl and name strings, with no methods.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class ShouYeFenLeiErJiBean implements Serializable {
    public String id;
    public String ingUrl;
    public String name;
}
