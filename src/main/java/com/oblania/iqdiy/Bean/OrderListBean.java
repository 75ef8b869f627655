/*
 * Holds a list of order entries. Each entry describes one order from one store: its state, type,
 * totals, service name and price, plus two nested lists, merchandise lines in mers and pictures in
 * pics. Each merchandise line also carries its own pics list, and both pics lists use PicsBean
 * from this package. Every numeric-looking value, such as total, postage and num, is a String, so
 * callers must parse it before doing arithmetic. Nothing keeps an order's totals consistent with
 * the lines in mers.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field starts null. The two list setters store the reference they receive, so changes
     * to that list stay visible through the getters.
     */
    public static class ListBean implements Serializable {
        private List<MersBean> mers;
        private String orderId;
        private String orderState;
        private String orderType;
        private List<PicsBean> pics;
        private String postage;
        private String sellerId;
        private String srvName;
        /**
         * The field and its accessors use the spelling Pirce as written, so code that refers to
         * this property must call getSrvPirce and setSrvPirce.
         */
        private String srvPirce;
        private String storeId;
        private String storeName;
        /**
         * total and totalPirce are separate strings set independently. Nothing here derives one
         * from the other or from the lines in mers.
         */
        private String total;
        private String totalPirce;

        public List<MersBean> getMers() {
            return mers;
        }

        public void setMers(List<MersBean> mers) {
            this.mers = mers;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public void setPics(List<PicsBean> pics) {
            this.pics = pics;
        }

        public String getPostage() {
            return postage;
        }

        public void setPostage(String postage) {
            this.postage = postage;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getSrvName() {
            return srvName;
        }

        public void setSrvName(String srvName) {
            this.srvName = srvName;
        }

        public String getSrvPirce() {
            return srvPirce;
        }

        public void setSrvPirce(String srvPirce) {
            this.srvPirce = srvPirce;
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

        public String getTotalPirce() {
            return totalPirce;
        }

        public void setTotalPirce(String totalPirce) {
            this.totalPirce = totalPirce;
        }

        /**
         * One merchandise line within an order. Its pics list is separate from the order-level
         * pics list, so a picture can appear in both lists or in only one.
         */
        public static class MersBean implements Serializable {
            private String merName;
            private String merPrice;
            /**
             * Held as a String, so a quantity such as "2" becomes 2 only after parsing. A null or
             * non-numeric value makes Integer.parseInt throw NumberFormatException.
             */
            private String num;
            private List<PicsBean> pics;
            private String specifications;

            public String getMerName() {
                return merName;
            }

            public void setMerName(String merName) {
                this.merName = merName;
            }

            public String getMerPrice() {
                return merPrice;
            }

            public void setMerPrice(String merPrice) {
                this.merPrice = merPrice;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public List<PicsBean> getPics() {
                return pics;
            }

            public void setPics(List<PicsBean> pics) {
                this.pics = pics;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }
        }
    }
}
