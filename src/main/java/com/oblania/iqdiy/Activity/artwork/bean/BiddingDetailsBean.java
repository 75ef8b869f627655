/*
 * Wraps one BiddingDetailsChildBean under the field art. That child carries store, name, type
 * name, remark, rate, several price strings, an overdue flag and a list of
 * BiddingDetailsChildAddBean entries. Every value is a String or a list, so a caller must parse
 * the price fields before comparing them as numbers. The child is a non-static inner class, so
 * each instance is bound to an enclosing BiddingDetailsBean. Both classes are Serializable, and
 * serializing a child also writes its outer instance.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BiddingDetailsBean implements Serializable{

    /**
     * Stays null until it is set; toString then prints art=null.
     */
    public BiddingDetailsChildBean art;

    public BiddingDetailsChildBean getArt() {
        return art;
    }

    public void setArt(BiddingDetailsChildBean art) {
        this.art = art;
    }

    @Override
    public String toString() {
        return "BiddingDetailsBean{" +
                "art=" + art +
                '}';
    }

    /**
     * As an inner class it can only be created through an outer instance, for example outer.new
     * BiddingDetailsChildBean().
     */
    public class BiddingDetailsChildBean implements Serializable{

        public String id;
        public String storeName;
        public String remark;
        public String rate;
        public String name;
        public String sTypeName;
        public String price;
        public String dollar;
        public String askingPrice;
        public String imgUrl;
        /**
         * Held as text rather than a boolean, so checking it is a string comparison.
         */
        public String isOverdue;
        public String reservePrice;
        public String mePrice;
        public String maxPrice;
        /**
         * A public list that may be null; getAddList returns this same list object, so changes
         * made through it alter this bean.
         */
        public ArrayList<BiddingDetailsChildAddBean> addList;
        public String storeId;

        /**
         * The fields are public as well, so these accessors and direct field access read and write
         * the same values.
         */
        public String getReservePrice() {
            return reservePrice;
        }

        public void setReservePrice(String reservePrice) {
            this.reservePrice = reservePrice;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getIsOverdue() {
            return isOverdue;
        }

        public void setIsOverdue(String isOverdue) {
            this.isOverdue = isOverdue;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getsTypeName() {
            return sTypeName;
        }

        public void setsTypeName(String sTypeName) {
            this.sTypeName = sTypeName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDollar() {
            return dollar;
        }

        public void setDollar(String dollar) {
            this.dollar = dollar;
        }

        public String getAskingPrice() {
            return askingPrice;
        }

        public void setAskingPrice(String askingPrice) {
            this.askingPrice = askingPrice;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMePrice() {
            return mePrice;
        }

        public void setMePrice(String mePrice) {
            this.mePrice = mePrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public ArrayList<BiddingDetailsChildAddBean> getAddList() {
            return addList;
        }

        public void setAddList(ArrayList<BiddingDetailsChildAddBean> addList) {
            this.addList = addList;
        }

        /**
         * Prints thirteen of the sixteen fields; isOverdue, reservePrice and storeId are not part
         * of the output.
         */
        @Override
        public String toString() {
            return "BiddingDetailsChildBean{" +
                    "id='" + id + '\'' +
                    ", storeName='" + storeName + '\'' +
                    ", remark='" + remark + '\'' +
                    ", rate='" + rate + '\'' +
                    ", name='" + name + '\'' +
                    ", sTypeName='" + sTypeName + '\'' +
                    ", price='" + price + '\'' +
                    ", dollar='" + dollar + '\'' +
                    ", askingPrice='" + askingPrice + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", mePrice='" + mePrice + '\'' +
                    ", maxPrice='" + maxPrice + '\'' +
                    ", addList=" + addList +
                    '}';
        }
    }
}
