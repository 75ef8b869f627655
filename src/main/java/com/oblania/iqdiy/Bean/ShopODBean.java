/*
 * Carries one shop order's details: the outer bean wraps a single OrderBean, which holds status,
 * money, delivery, contact and store fields plus a list of ListMerBean line items. Every field
 * except that item list is a String, including amounts, counts and times, so any sum, comparison
 * or date handling needs parsing and a plan for null or malformed text. Getters return exactly
 * what the setters stored; nothing is derived or checked, so values such as total are never
 * recomputed from the line items.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ShopODBean implements Serializable {
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * All 22 fields are independent; none is validated against another, for instance a status
     * against the presence of payTime or expressNum.
     */
    public static class OrderBean implements Serializable {
        private String address;
        /**
         * chinOrderStatus and orderStatus are two separate strings with no code tying them
         * together; setting one leaves the other unchanged.
         */
        private String chinOrderStatus;
        /**
         * couponMoney, postage, tempPayment and total are all text; adding postage "5" to total
         * "20" with + gives "205", so parse them before arithmetic.
         */
        private String couponMoney;
        /**
         * createTime, deliveryTime and payTime are unparsed text in whatever format they were set
         * with.
         */
        private String createTime;
        private String deliveryName;
        private String deliveryTime;
        private String expressCom;
        private String expressNum;
        /**
         * Line items of the order, null if never set; the setter keeps the given reference and the
         * getter returns it, so changes made through that list show in this bean.
         */
        private List<ListMerBean> listMer;
        private String message;
        private String orderStatus;
        private String ordersNum;
        private String payTime;
        /**
         * phone and phoneNum are distinct fields; nothing here copies one into the other.
         */
        private String phone;
        private String phoneNum;
        private String postage;
        /**
         * storeAppUserId and storeId are separate identifiers kept side by side; neither is
         * derived from the other.
         */
        private String storeAppUserId;
        private String storeId;
        private String storeName;
        private String tempPayment;
        private String total;
        /**
         * totalScore is text like the money fields and is not derived from the line items.
         */
        private String totalScore;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getChinOrderStatus() {
            return chinOrderStatus;
        }

        public void setChinOrderStatus(String chinOrderStatus) {
            this.chinOrderStatus = chinOrderStatus;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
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

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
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

        public List<ListMerBean> getListMer() {
            return listMer;
        }

        public void setListMer(List<ListMerBean> listMer) {
            this.listMer = listMer;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrdersNum() {
            return ordersNum;
        }

        public void setOrdersNum(String ordersNum) {
            this.ordersNum = ordersNum;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getStoreAppUserId() {
            return storeAppUserId;
        }

        public void setStoreAppUserId(String storeAppUserId) {
            this.storeAppUserId = storeAppUserId;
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

        public String getTempPayment() {
            return tempPayment;
        }

        public void setTempPayment(String tempPayment) {
            this.tempPayment = tempPayment;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        /**
         * One line item; num and price are text, so a line amount such as num "2" times price
         * "9.5" giving 19.0 requires parsing both first.
         */
        public static class ListMerBean implements Serializable {
            private String alias;
            private String image;
            private String merName;
            private String num;
            private String price;

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getMerName() {
                return merName;
            }

            public void setMerName(String merName) {
                this.merName = merName;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
