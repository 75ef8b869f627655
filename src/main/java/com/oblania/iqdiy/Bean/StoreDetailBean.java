/*
 * Describes a store page: top-level strings for fans, iscollect and two grades, a list of
 * MerpicsBean entries, and a StoreBean with the store's contact and location fields. StoreBean
 * inherits the members of PublicNeedBean.ListBean and adds ten of its own, while MerpicsBean only
 * reuses MerShopBean.PagerBean.ResultBean. Getters return what setters stored, with no derivation
 * between fields.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class StoreDetailBean implements Serializable {
    private String fans;
    /**
     * iscollect is a String, not a boolean, so a caller testing it must compare text and treat
     * null separately.
     */
    private String iscollect;
    private List<MerpicsBean> merpics;
    /**
     * serveGrade and storeGrade are kept as text and are independent of each other.
     */
    private String serveGrade;
    private StoreBean store;
    private String storeGrade;

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public List<MerpicsBean> getMerpics() {
        return merpics;
    }

    public void setMerpics(List<MerpicsBean> merpics) {
        this.merpics = merpics;
    }

    public String getServeGrade() {
        return serveGrade;
    }

    public void setServeGrade(String serveGrade) {
        this.serveGrade = serveGrade;
    }

    public StoreBean getStore() {
        return store;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public String getStoreGrade() {
        return storeGrade;
    }

    public void setStoreGrade(String storeGrade) {
        this.storeGrade = storeGrade;
    }

    /**
     * No members of its own; entries hold exactly the inherited fields.
     */
    public static class MerpicsBean extends MerShopBean.PagerBean.ResultBean {
    }

    public static class StoreBean extends PublicNeedBean.ListBean {
        private String address;
        private String appUserId;
        private String businessRemark;
        private String city;
        private String district;
        /**
         * lat and lng are primitive doubles, so an unset coordinate reads as 0.0, which cannot be
         * told apart from a real zero latitude or longitude.
         */
        private double lat;
        /**
         * level is text, like the grades above.
         */
        private String level;
        private double lng;
        private String phone;
        /**
         * province, city and district are three separate strings; nothing combines them with
         * address.
         */
        private String province;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(String appUserId) {
            this.appUserId = appUserId;
        }

        public String getBusinessRemark() {
            return businessRemark;
        }

        public void setBusinessRemark(String businessRemark) {
            this.businessRemark = businessRemark;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
