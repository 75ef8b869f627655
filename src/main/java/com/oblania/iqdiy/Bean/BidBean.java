/*
 * Holds a bid record: a store's name and image string plus a nested details object carrying a
 * content string, all read and written through plain accessors and serializable as one object
 * graph.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class BidBean implements Serializable {
    private BidDetailsBean bidDetails;
    private String storeImg;
    private String storeName;

    public BidDetailsBean getBidDetails() {
        return bidDetails;
    }

    public void setBidDetails(BidDetailsBean bidDetails) {
        this.bidDetails = bidDetails;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Declared static, so it holds no reference to an enclosing BidBean and can be created and
     * serialized on its own.
     */
    public static class BidDetailsBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
