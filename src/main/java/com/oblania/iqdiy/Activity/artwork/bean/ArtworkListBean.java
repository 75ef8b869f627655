/*
 * Serializable wrapper; its public art field holds ArtworkListChildBean entries.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArtworkListBean implements Serializable {
    public ArrayList<ArtworkListChildBean> art;
}
