/*
 * Models the artwork details answer. The outer bean wraps one artVo; the nested child bean holds
 * the work's fields as strings, plus a list of image beans that each hold one URL. The fields from
 * id to storeId are public and also have getters and setters. high, introduce, length, sTypeName
 * and wide are public with no accessors, while isCollection and voList are private and reachable
 * only through theirs. All three classes are Serializable, so instances can be put into intent
 * extras.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArtworkDetailsBean implements Serializable {
    public ArtworkDetailsChildBean artVo;

    public ArtworkDetailsChildBean getArtVo() {
        return artVo;
    }

    public void setArtVo(ArtworkDetailsChildBean artVo) {
        this.artVo = artVo;
    }

    public static class ArtworkDetailsChildBean implements Serializable {
        public String id;
        public String name;
        public String price;
        public String dollar;
        /**
         * Kept as the string received; nothing here parses it into a time.
         */
        public String countdown;
        public String storeImgUrl;
        public String storeName;
        public String merNum;
        public String storeNum;
        public String merDescribe;
        public String srvDescribe;
        public String storeId;
        /**
         * Reached only through getIsCollection and setIsCollection; nothing here interprets its
         * string values.
         */
        private String isCollection;
        /**
         * Stays null unless set, so callers of getVoList must check for null.
         */
        private ArrayList<ArtworkItemImg> voList;
        public String high;
        public String introduce;
        public String length;
        public String sTypeName;
        public String wide;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDollar() {
            return dollar;
        }

        public void setDollar(String dollar) {
            this.dollar = dollar;
        }

        public String getCountdown() {
            return countdown;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public String getStoreImgUrl() {
            return storeImgUrl;
        }

        public void setStoreImgUrl(String storeImgUrl) {
            this.storeImgUrl = storeImgUrl;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getMerNum() {
            return merNum;
        }

        public void setMerNum(String merNum) {
            this.merNum = merNum;
        }

        public String getStoreNum() {
            return storeNum;
        }

        public void setStoreNum(String storeNum) {
            this.storeNum = storeNum;
        }

        public String getMerDescribe() {
            return merDescribe;
        }

        public void setMerDescribe(String merDescribe) {
            this.merDescribe = merDescribe;
        }

        public String getSrvDescribe() {
            return srvDescribe;
        }

        public void setSrvDescribe(String srvDescribe) {
            this.srvDescribe = srvDescribe;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public ArrayList<ArtworkItemImg> getVoList() {
            return voList;
        }

        public void setVoList(ArrayList<ArtworkItemImg> voList) {
            this.voList = voList;
        }

        @Override
        public String toString() {
            // The text shows only id, name and price, for example "ArtworkDetailsChildBean{id=7,
            // name=Lotus, price=120}".
            return "ArtworkDetailsChildBean{id=" + id + ", name=" + name + ", price=" + price + "}";
        }

        /**
         * One image of the work, holding only its URL.
         */
        public static class ArtworkItemImg implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
