/*
 * Models an order list response. artOrder is a public ArrayList of ArtworkOrderListChildBean rows,
 * each holding one order's values as strings. The list field has no accessors and starts null, so
 * readers must check it before iterating; an empty list and a missing one are different states.
 * Row fields are public and also have getter and setter pairs, and all classes are Serializable.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArtworkOrderListBean implements Serializable {
    /**
     * Declared as ArrayList rather than List, so whatever fills it must supply that concrete type.
     */
    public ArrayList<ArtworkOrderListChildBean> artOrder;

    /**
     * A static nested row type; each entry stands alone and holds no reference to an outer
     * instance.
     */
    public static class ArtworkOrderListChildBean implements Serializable {
        /**
         * allTotal, price, total, postage and dollar are strings. To combine them, parse first,
         * since "20" + "6" gives "206" rather than 26.
         */
        public String allTotal;
        public String appUserId;
        public String dollar;
        public String expressCom;
        public String expressNum;
        public String orderId;
        public String price;
        public String storeId;
        public String storeName;
        public String total;
        public String artName;
        public String imgUrl;
        public String num;
        public String postage;
        public String status;

        /**
         * The accessors below only store and return the field, with no validation, no trimming and
         * no default for null.
         */
        public String getAllTotal() {
            return allTotal;
        }

        public void setAllTotal(String allTotal) {
            this.allTotal = allTotal;
        }

        public String getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(String appUserId) {
            this.appUserId = appUserId;
        }

        public String getDollar() {
            return dollar;
        }

        public void setDollar(String dollar) {
            this.dollar = dollar;
        }

        public String getExpressCom() {
            return expressCom;
        }

        public void setExpressCom(String expressCom) {
            this.expressCom = expressCom;
        }

        public String getExpressNum() {
            return expressNum;
        }

        public void setExpressNum(String expressNum) {
            this.expressNum = expressNum;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getArtName() {
            return artName;
        }

        public void setArtName(String artName) {
            this.artName = artName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPostage() {
            return postage;
        }

        public void setPostage(String postage) {
            this.postage = postage;
        }

        /**
         * status is text, so compare it with equals; == would test identity, not content.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
