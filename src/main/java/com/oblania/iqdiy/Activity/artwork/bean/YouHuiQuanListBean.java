/*
 * Holds a public list, userCouponList, of inner YouHuiQuanListChildBean records. Each record has
 * store and coupon ids, a store name, money and full amounts as strings, a use flag as a string,
 * and start and end dates as Long. Both classes are Serializable. The child is a non-static inner
 * class, so it needs an outer instance, and serializing it also writes that instance.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YouHuiQuanListBean implements Serializable {

    public ArrayList<YouHuiQuanListChildBean> userCouponList;

    /**
     * Prints the list through its own toString, which calls each child's toString.
     */
    @Override
    public String toString() {
        return "YouHuiQuanListBean{" +
                "userCouponList=" + userCouponList +
                '}';
    }

    public class YouHuiQuanListChildBean implements Serializable {

        public String storeCouponId;
        public String storeId;
        /**
         * Kept as text, so checking the flag is a string comparison.
         */
        public String isUse;
        public String storeName;
        public String money;
        public String full;
        /**
         * Boxed Long, so a missing date stays null; unboxing a null value to long throws
         * NullPointerException.
         */
        public Long startDate;
        public Long endDate;

        public String getStoreCouponId() {
            return storeCouponId;
        }

        public void setStoreCouponId(String storeCouponId) {
            this.storeCouponId = storeCouponId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getIsUse() {
            return isUse;
        }

        public void setIsUse(String isUse) {
            this.isUse = isUse;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public Long getStartDate() {
            return startDate;
        }

        public void setStartDate(Long startDate) {
            this.startDate = startDate;
        }

        public Long getEndDate() {
            return endDate;
        }

        public void setEndDate(Long endDate) {
            this.endDate = endDate;
        }

        /**
         * Puts startDate and endDate in quotes like the string fields; a null date prints as
         * 'null'.
         */
        @Override
        public String toString() {
            return "YouHuiQuanListChildBean{" +
                    "storeCouponId='" + storeCouponId + '\'' +
                    ", storeId='" + storeId + '\'' +
                    ", isUse='" + isUse + '\'' +
                    ", storeName='" + storeName + '\'' +
                    ", money='" + money + '\'' +
                    ", full='" + full + '\'' +
                    ", startDate='" + startDate + '\'' +
                    ", endDate='" + endDate + '\'' +
                    '}';
        }
    }
}
