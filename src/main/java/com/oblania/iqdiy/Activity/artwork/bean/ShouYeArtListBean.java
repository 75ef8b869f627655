/*
 * Serializable wrapper; its indexList holds ShouYeArtListChildBean entries and may be null.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShouYeArtListBean implements Serializable {

    public ArrayList<ShouYeArtListChildBean> indexList;

}
