/*
 * Serializable record of code, id and name, all public strings.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class YearsBean implements Serializable{
    public String code;
    public String id;
    public String name;
}
