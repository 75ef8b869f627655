/*
 * Holds a list of notice entries, each with content, date, imageUrl, isRead and title strings
 * exposed through getters and setters. The outer class only wraps the list reference, so an unset
 * list reads null rather than empty.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class NoticeBean implements Serializable {
    private List<OrderSysNotList> orderSysNotList;

    public List<OrderSysNotList> getOrderSysNotList() {
        return orderSysNotList;
    }

    public void setOrderSysNotList(List<OrderSysNotList> orderSysNotList) {
        this.orderSysNotList = orderSysNotList;
    }

    public static class OrderSysNotList implements Serializable {
        private String content;
        private String date;
        private String imageUrl;
        /**
         * isRead is a String rather than a boolean, so callers compare its text. An unset value is
         * null, and its getter is getIsRead rather than an is-prefixed boolean accessor.
         */
        private String isRead;
        private String title;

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

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
