/*
 * Serializable wrapper for a list of TouTiaoListChildBean entries; the accessors store and return
 * the list itself, not a copy.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TouTiaoListBean implements Serializable {


    public ArrayList<TouTiaoListChildBean> list;

    public ArrayList<TouTiaoListChildBean> getList() {
        return list;
    }

    public void setList(ArrayList<TouTiaoListChildBean> list) {
        this.list = list;
    }
}
