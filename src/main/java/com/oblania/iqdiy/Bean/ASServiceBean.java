/*
 * Serializable holder for a list of records. Each record carries factFree, order id, refund price,
 * refund type, store name and a list of PicsBean pictures, all as strings apart from the list. It
 * has only getters and setters; nothing is validated or defaulted, so every field is null until
 * set.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ASServiceBean implements Serializable {
    /**
     * The getter returns this list itself, so a caller's changes show in the bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A different class from ASShopBean.ListBean despite the same simple name; outside this file,
     * name it qualified.
     */
    public static class ListBean implements Serializable {
        private String factFree;
        private String orderId;
        /**
         * Amounts are kept as text; callers parse them before doing arithmetic.
         */
        private String refundPrice;
        private String refundType;
        private String storeName;
        /**
         * Null until set; the getter hands back this same list.
         */
        private List<PicsBean> pics;

        public String getFactFree() {
            return factFree;
        }

        public void setFactFree(String factFree) {
            this.factFree = factFree;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRefundPrice() {
            return refundPrice;
        }

        public void setRefundPrice(String refundPrice) {
            this.refundPrice = refundPrice;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public void setPics(List<PicsBean> pics) {
            this.pics = pics;
        }
    }
}
