/*
 * Serializable wrapper holding a public list of ShouYeFenLeiYiJiBean entries.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShouYeFenLeiBean implements Serializable {

    public ArrayList<ShouYeFenLeiYiJiBean> list;
}
