/*
 * Serializable option record; isSelect is a plain boolean and stays false until it is set.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class PinXiangBean implements Serializable{
    public String code;
    public String id;
    public String name;
    public String choosType;
    public boolean isSelect;
}
