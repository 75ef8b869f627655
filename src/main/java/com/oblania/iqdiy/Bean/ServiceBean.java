/*
 * Holds a list of ServiceVoBean entries. Each entry combines a service record, its picture list
 * and a store's image URL and name. The service record type takes id, price and serviceName from
 * SearchInStoreBean's nested ServiceBean by inheritance.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level type that is not the same as SearchInStoreBean.ServiceBeanX.ServiceBean or
 * ServiceDetailBean.ServiceVoBean.ServiceBean, even though they share the name.
 */
public class ServiceBean implements Serializable {
    private List<ServiceVoBean> serviceVo;

    public List<ServiceVoBean> getServiceVo() {
        return serviceVo;
    }

    public void setServiceVo(List<ServiceVoBean> serviceVo) {
        this.serviceVo = serviceVo;
    }

    public static class ServiceVoBean implements Serializable {
        /**
         * Pictures, service and store are independent fields, and each is null until set.
         */
        private List<PicsBean> serPictures;
        private ServiceBeanX service;
        private StoreBean store;

        public List<PicsBean> getSerPictures() {
            return serPictures;
        }

        public void setSerPictures(List<PicsBean> serPictures) {
            this.serPictures = serPictures;
        }

        public ServiceBeanX getService() {
            return service;
        }

        public void setService(ServiceBeanX service) {
            this.service = service;
        }

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        /**
         * Empty subclass, so its fields follow SearchInStoreBean.ServiceBeanX.ServiceBean.
         */
        public static class ServiceBeanX extends SearchInStoreBean.ServiceBeanX.ServiceBean {
        }

        /**
         * Defined here with only imgUrl and name, unlike ServiceDetailBean's StoreBean, which also
         * inherits an id from PublicNeedBean.ListBean.
         */
        public static class StoreBean implements Serializable {
            private String imgUrl;
            private String name;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
