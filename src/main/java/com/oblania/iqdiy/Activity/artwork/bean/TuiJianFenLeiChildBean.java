/*
 * Serializable record of id, name and sort, all kept as strings.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class TuiJianFenLeiChildBean implements Serializable {
    public String id;
    public String name;
    public String sort;
}
