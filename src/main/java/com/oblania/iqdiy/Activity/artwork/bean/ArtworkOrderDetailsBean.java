/*
 * Models one order's detail as a wrapper that holds a single OrderBean. OrderBean keeps every
 * value as a String, including prices, counts, fees and times, so any arithmetic or date handling
 * must parse them first. Most of its fields are public and also have getter and setter pairs, so
 * callers may use either route. Only exContent and exTime are private and reachable through their
 * accessors alone. Both classes are Serializable, so the whole tree can be written by Java
 * serialization.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class ArtworkOrderDetailsBean implements Serializable {
    /**
     * The wrapper's only state. It is null until setOrder runs or a caller assigns the public
     * field, and until then getOrder returns null.
     */
    public OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * A static nested class, so an OrderBean can be built and serialized without an outer
     * ArtworkOrderDetailsBean instance.
     */
    public static class OrderBean implements Serializable {
        public String appUserId;
        public String deliveryTime;
        /**
         * factFee, postage, price and total are strings, not numbers. Joining a price "10" and a
         * postage "5" with + yields "105", not 15, so parse them before any sum.
         */
        public String factFee;
        public String id;
        public String message;
        public String phoneNum;
        public String postage;
        public String price;
        public String storeId;
        public String storeName;
        public String total;
        public String address;
        public String applyTime;
        public String artId;
        public String artName;
        public String createTime;
        public String deliveryName;
        /**
         * exContent and exTime are the only private fields here. Code outside the class must go
         * through getExContent and getExTime, while the public fields around them can also be read
         * directly.
         */
        private String exContent;
        private String exTime;
        public String imgUrl;
        /**
         * num is text too. As strings, "3" compares after "10" because comparison is by character.
         */
        public String num;
        public String orderNum;
        public String payTime;
        public String recievingTime;
        public String status;

        /**
         * The accessors below are plain pass-throughs with no checks. A getter returns whatever
         * was last stored, null included, and a setter accepts null or empty strings unchanged.
         */
        public String getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(String appUserId) {
            this.appUserId = appUserId;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getFactFee() {
            return factFee;
        }

        public void setFactFee(String factFee) {
            this.factFee = factFee;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getPostage() {
            return postage;
        }

        public void setPostage(String postage) {
            this.postage = postage;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        public String getArtName() {
            return artName;
        }

        public void setArtName(String artName) {
            this.artName = artName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public String getExContent() {
            return exContent;
        }

        public void setExContent(String exContent) {
            this.exContent = exContent;
        }

        public String getExTime() {
            return exTime;
        }

        public void setExTime(String exTime) {
            this.exTime = exTime;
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

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getRecievingTime() {
            return recievingTime;
        }

        public void setRecievingTime(String recievingTime) {
            this.recievingTime = recievingTime;
        }

        /**
         * status is a string with no fixed set of values in this class, so comparisons need
         * equals; == would test identity, not content.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
