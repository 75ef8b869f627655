/*
 * Serializable item record with the same six public string fields as ArtworkListChildBean.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class ShouYeArtListChildBean implements Serializable {
    public String id;
    public String storeId;
    public String name;
    public String price;
    public String dollar;
    public String imgUrl;
}
