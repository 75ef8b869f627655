/*
 * Serializable wrapper holding a public list of TuiJianFenLeiChildBean entries.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TuiJianFenLeiBean implements Serializable {


    public ArrayList<TuiJianFenLeiChildBean> list;

}
