/*
 * Holds three public strings, count, image and name, and has no methods.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class SectionsBean implements Serializable {
    public String count;
    public String image;
    public String name;
}
