package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class MerService implements Serializable {
    private ServicesBean services;

    public ServicesBean getServices() {
        return services;
    }

    public void setServices(ServicesBean services) {
        this.services = services;
    }

    public static class ServicesBean implements Serializable {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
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
}
