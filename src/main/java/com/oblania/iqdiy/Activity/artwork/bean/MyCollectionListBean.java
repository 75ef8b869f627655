/*
 * Wraps a public list of MyCollectionListChildBean entries; the list may be null.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.util.ArrayList;

public class MyCollectionListBean {


    public ArrayList<MyCollectionListChildBean> list;
}
