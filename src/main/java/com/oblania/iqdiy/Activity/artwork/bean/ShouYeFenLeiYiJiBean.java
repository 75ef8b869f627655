/*
 * Holds a name, an isSelected flag that starts false, and a list of ShouYeFenLeiErJiBean entries.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShouYeFenLeiYiJiBean implements Serializable {
    public boolean isSelected;
    public ArrayList<ShouYeFenLeiErJiBean> li;
    public String name;
}
