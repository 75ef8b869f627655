/*
 * Serializable item record with id, storeId, name, two price strings and imgUrl, all public.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class ArtworkListChildBean implements Serializable {
    public String id;
    public String storeId;
    public String name;
    public String price;
    public String dollar;
    public String imgUrl;


}
