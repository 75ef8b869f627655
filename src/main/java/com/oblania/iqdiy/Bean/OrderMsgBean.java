/*
 * Holds a list of order notices, each with content, date, id, imageUrl and orderType strings plus
 * a nested OrdersBean that carries one orderNum string. Reading a notice's number takes
 * getOrders().getOrderNum(). The first call returns null for a notice whose orders was never set,
 * so the chain needs a null check before the second call.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class OrderMsgBean implements Serializable {
    private List<NoticeList> orderNoticeList;

    public List<NoticeList> getOrderNoticeList() {
        return orderNoticeList;
    }

    public void setOrderNoticeList(List<NoticeList> orderNoticeList) {
        this.orderNoticeList = orderNoticeList;
    }

    public static class NoticeList implements Serializable {
        private String content;
        private String date;
        private String id;
        private String imageUrl;
        /**
         * orderType is a free String; no set of allowed values is defined here.
         */
        private String orderType;
        private OrdersBean orders;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public OrdersBean getOrders() {
            return orders;
        }

        public void setOrders(OrdersBean orders) {
            this.orders = orders;
        }

        /**
         * Wraps a single orderNum string. Because the number is kept as text, leading zeros, as in
         * "007", stay exactly as set.
         */
        public static class OrdersBean implements Serializable {
            private String orderNum;

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }
        }
    }
}
