/*
 * Holds two result lists, one of merchandise entries and one of service entries. Each merchandise
 * entry pairs a MerchandiseBean of id, name and price with a list of PicsBean pictures. Each
 * service entry pairs a ServiceBean of id, price and serviceName with a picture list and a
 * salesVolume string. The inner MerchandiseBean and ServiceBean are parents of types in
 * SearchBean, ServiceBean and ServiceDetailBean, so their fields define those types as well.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class SearchInStoreBean implements Serializable {
    /**
     * Both lists start null and are stored by reference.
     */
    private List<MerchandisesBean> merchandises;
    private List<ServiceBeanX> service;

    public List<MerchandisesBean> getMerchandises() {
        return merchandises;
    }

    public void setMerchandises(List<MerchandisesBean> merchandises) {
        this.merchandises = merchandises;
    }

    public List<ServiceBeanX> getService() {
        return service;
    }

    public void setService(List<ServiceBeanX> service) {
        this.service = service;
    }

    /**
     * Keeps the merchandise record and its pictures in separate fields, so a price is reached as
     * getMerchandises().get(i).getMerchandise().getPrice().
     */
    public static class MerchandisesBean implements Serializable {
        private List<PicsBean> merPictures;
        private MerchandiseBean merchandise;

        public List<PicsBean> getMerPictures() {
            return merPictures;
        }

        public void setMerPictures(List<PicsBean> merPictures) {
            this.merPictures = merPictures;
        }

        public MerchandiseBean getMerchandise() {
            return merchandise;
        }

        public void setMerchandise(MerchandiseBean merchandise) {
            this.merchandise = merchandise;
        }

        /**
         * Parent of SearchBean.MerList; a field added here also appears there.
         */
        public static class MerchandiseBean implements Serializable {
            private String id;
            private String name;
            /**
             * The price is a string, so totals need parsing first; joining "9.9" and "1" as
             * strings gives "9.91", not 10.9.
             */
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }

    /**
     * A different type from the top-level ServiceBean class and from its own nested ServiceBean;
     * its service field holds one of the nested ones.
     */
    public static class ServiceBeanX implements Serializable {
        /**
         * Sales volume as text, kept beside the service record rather than inside it.
         */
        private String salesVolume;
        private List<PicsBean> serPictures;
        private ServiceBean service;

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        public List<PicsBean> getSerPictures() {
            return serPictures;
        }

        public void setSerPictures(List<PicsBean> serPictures) {
            this.serPictures = serPictures;
        }

        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        /**
         * Parent of ServiceBean.ServiceVoBean.ServiceBeanX and
         * ServiceDetailBean.ServiceVoBean.ServiceBean, so both share id, price and serviceName
         * from here.
         */
        public static class ServiceBean implements Serializable {
            private String id;
            private String price;
            private String serviceName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }
        }
    }
}
