/*
 * Models a two-level order list. The public orders field holds PuTongShangPinOrderListChildBean
 * entries, and each entry's list field holds PuTongShangPinDetailsBean items. Entry values such as
 * allTotal, num, postage and status are strings with pass-through accessors. Both lists start
 * null, so code that walks orders and then each entry's list needs a null check at each level.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PuTongShangPinOrderListBean implements Serializable {
    public ArrayList<PuTongShangPinOrderListChildBean> orders;

    public static class PuTongShangPinOrderListChildBean implements Serializable {
        public String appUserId;
        public String com;
        public String orderId;
        public String sn;
        public String storeId;
        public String storeName;
        /**
         * allTotal and postage are text; joining "30" and "5" with + yields "305", so parse them
         * before any sum.
         */
        public String allTotal;
        /**
         * getList returns this same ArrayList and setList stores the caller's instance, so edits
         * through either reference change the entry.
         */
        public ArrayList<PuTongShangPinDetailsBean> list;
        public String num;
        public String postage;
        public String status;

        /**
         * The accessors below hold no logic; null or empty values pass straight through.
         */
        public String getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(String appUserId) {
            this.appUserId = appUserId;
        }

        public String getCom() {
            return com;
        }

        public void setCom(String com) {
            this.com = com;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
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

        public String getAllTotal() {
            return allTotal;
        }

        public void setAllTotal(String allTotal) {
            this.allTotal = allTotal;
        }

        public ArrayList<PuTongShangPinDetailsBean> getList() {
            return list;
        }

        public void setList(ArrayList<PuTongShangPinDetailsBean> list) {
            this.list = list;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
