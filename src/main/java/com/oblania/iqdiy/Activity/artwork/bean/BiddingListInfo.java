/*
 * Models a list response whose artBidding field holds BiddingListInfoItem entries, each with six
 * string values. The list is private behind a getter and setter and stays null until set, so
 * callers should check it before iterating. Items keep every value as text, prices and countdown
 * included.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.List;

public class BiddingListInfo implements Serializable {
    /**
     * Typed as List, so setArtBidding accepts any List implementation, and getArtBidding returns
     * that same reference.
     */
    private List<BiddingListInfoItem> artBidding;

    public List<BiddingListInfoItem> getArtBidding() {
        return artBidding;
    }

    public void setArtBidding(List<BiddingListInfoItem> artBidding) {
        this.artBidding = artBidding;
    }

    public static class BiddingListInfoItem implements Serializable {
        private String artId;
        private String countdown;
        private String imgUrl;
        /**
         * maxPrice and mePrice are strings. compareTo orders them by character, so "9" ranks above
         * "10"; parse before comparing.
         */
        private String maxPrice;
        private String mePrice;
        private String name;

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        public String getCountdown() {
            return countdown;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getMePrice() {
            return mePrice;
        }

        public void setMePrice(String mePrice) {
            this.mePrice = mePrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
