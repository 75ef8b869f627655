/*
 * Describes one service in detail: several descriptive and count strings, one ServiceVoBean, and a
 * list of store coupons. ServiceVoBean combines a picture list, a service record and a store
 * record. Those three types inherit from PicsBean, SearchInStoreBean's nested ServiceBean and
 * PublicNeedBean.ListBean without adding fields. Each coupon holds an id, a storeId, full and
 * money strings, and start and end dates as longs.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ServiceDetailBean implements Serializable {
    /**
     * describe and srvDescribe are separate strings; nothing links them or copies one into the
     * other.
     */
    private String describe;
    /**
     * fans, salesVolume and serveCount are text, so they need parsing before any arithmetic or
     * numeric sort.
     */
    private String fans;
    private String salesVolume;
    private String serveCount;
    /**
     * Null until set; readers go through it to reach the service, the store and the pictures.
     */
    private ServiceVoBean serviceVo;
    private String srvDescribe;
    /**
     * May be null or empty; entries keep the order of the list given.
     */
    private List<StoreCouponBean> storeCoupon;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getServeCount() {
        return serveCount;
    }

    public void setServeCount(String serveCount) {
        this.serveCount = serveCount;
    }

    public ServiceVoBean getServiceVo() {
        return serviceVo;
    }

    public void setServiceVo(ServiceVoBean serviceVo) {
        this.serviceVo = serviceVo;
    }

    public String getSrvDescribe() {
        return srvDescribe;
    }

    public void setSrvDescribe(String srvDescribe) {
        this.srvDescribe = srvDescribe;
    }

    public List<StoreCouponBean> getStoreCoupon() {
        return storeCoupon;
    }

    public void setStoreCoupon(List<StoreCouponBean> storeCoupon) {
        this.storeCoupon = storeCoupon;
    }

    public static class ServiceVoBean implements Serializable {
        private List<SerPicturesBean> serPictures;
        private ServiceBean service;
        private StoreBean store;

        public List<SerPicturesBean> getSerPictures() {
            return serPictures;
        }

        public void setSerPictures(List<SerPicturesBean> serPictures) {
            this.serPictures = serPictures;
        }

        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        /**
         * Empty subclass of PicsBean, so each picture holds only imageUrl.
         */
        public static class SerPicturesBean extends PicsBean {
        }

        /**
         * Empty subclass that supplies id, price and serviceName.
         */
        public static class ServiceBean extends SearchInStoreBean.ServiceBeanX.ServiceBean {
        }

        /**
         * Empty subclass that supplies id, imgUrl and name.
         */
        public static class StoreBean extends PublicNeedBean.ListBean {
        }
    }

    /**
     * No check here ties storeId to the enclosing store or keeps startDate at or before endDate.
     */
    public static class StoreCouponBean implements Serializable {
        /**
         * Primitive long, so an unset value reads 0 rather than null; its unit is not fixed here.
         */
        private long endDate;
        /**
         * full and money are kept as text, with no check that either is numeric.
         */
        private String full;
        private String id;
        private String money;
        private long startDate;
        private String storeId;

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
