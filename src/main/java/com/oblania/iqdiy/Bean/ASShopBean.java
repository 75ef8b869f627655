/*
 * Serializable list of records. Each record carries factFree, order id, refund price, refund type
 * and a list of MerPka entries. Each MerPka carries a name, a store name and a list of PicsBean
 * pictures. Unlike ASServiceBean, the store name sits on each MerPka entry rather than on the
 * record. There are only getters and setters, so every field stays null until set.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ASShopBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A different class from ASServiceBean.ListBean despite the same simple name; refer to it as
     * ASShopBean.ListBean elsewhere.
     */
    public static class ListBean implements Serializable {
        private String factFree;
        private String orderId;
        /**
         * Amounts are text; parse them before any arithmetic.
         */
        private String refundPrice;
        private String refundType;
        /**
         * The getter returns this same list, not a copy.
         */
        private List<MerPka> merPka;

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

        public List<MerPka> getMerPka() {
            return merPka;
        }

        public void setMerPka(List<MerPka> merPka) {
            this.merPka = merPka;
        }

        /**
         * Nested two levels deep as ASShopBean.ListBean.MerPka, and Serializable because the
         * serialized list contains it.
         */
        public static class MerPka implements Serializable {
            private String merName;
            private String storeName;
            private List<PicsBean> merPictures;

            public String getMerName() {
                return merName;
            }

            public void setMerName(String merName) {
                this.merName = merName;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public List<PicsBean> getMerPictures() {
                return merPictures;
            }

            public void setMerPictures(List<PicsBean> merPictures) {
                this.merPictures = merPictures;
            }
        }
    }
}
