/*
 * Holds nineteen public string fields describing one list entry. Only artId, merId, merName,
 * postId and storeId also have getters and setters; the rest are accessed directly.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class MyCollectionListChildBean implements Serializable {
    public String artId;
    public String merId;
    public String merName;
    public String postId;
    public String storeId;
    public String artName;
    public String count;
    public String dollar;
    public String headImg;
    public String id;
    public String imgUrl;
    /**
     * list is a String here, not a collection, so it holds a single text value.
     */
    public String list;
    public String name;
    public String number;
    /**
     * price, count and number are text; "3" + "4" concatenates to "34", so parse them before doing
     * any math.
     */
    public String price;
    public String readed;
    public String storeName;
    public String time;
    public String title;

    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
