/*
 * Models one service order's details as nested beans: the outer object pairs a gold string with a
 * SrvOrderDelVoBean, which holds the order's own fields plus a ServiceVoBean, and that in turn
 * groups picture entries, a ServiceBean with price and name, a list of ServiceContentBean entries
 * and a StoreBean. No method computes anything; every getter hands back the value last given to
 * its setter, or null (the Java default) if none was set. All nested classes are static, so each
 * can be built without an instance of the enclosing class. Java serialization of the tree needs
 * every object reachable from it, list contents included, to be serializable as well.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ServiceODBean implements Serializable {
    /**
     * Kept as text rather than a number, so any arithmetic on it needs parsing first and must cope
     * with null or non-numeric content.
     */
    private String gold;
    private SrvOrderDelVoBean srvOrderDelVo;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public SrvOrderDelVoBean getSrvOrderDelVo() {
        return srvOrderDelVo;
    }

    public void setSrvOrderDelVo(SrvOrderDelVoBean srvOrderDelVo) {
        this.srvOrderDelVo = srvOrderDelVo;
    }

    /**
     * Order-level data; every field except serviceVo and totalFee is a String, so times, fees,
     * status and ids are held unparsed.
     */
    public static class SrvOrderDelVoBean implements Serializable {
        private String address;
        private String creatTime;
        /**
         * factFee is a String while totalFee below is a Double, so the two fees cannot be compared
         * or subtracted without first converting factFee.
         */
        private String factFee;
        private String leaveMessage;
        private String name;
        private String orderNumber;
        private String payTime;
        private String phone;
        private String selleId;
        private String serviceTime;
        /**
         * Nested service description that may be null, so callers walking from serviceVo to
         * service or store should check each step.
         */
        private ServiceVoBean serviceVo;
        private String status;
        /**
         * Boxed Double rather than double: it stays null when never set, and unboxing it into a
         * primitive double then throws NullPointerException.
         */
        private Double totalFee;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public void setCreatTime(String creatTime) {
            this.creatTime = creatTime;
        }

        public String getFactFee() {
            return factFee;
        }

        public void setFactFee(String factFee) {
            this.factFee = factFee;
        }

        public String getLeaveMessage() {
            return leaveMessage;
        }

        public void setLeaveMessage(String leaveMessage) {
            this.leaveMessage = leaveMessage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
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

        public String getSelleId() {
            return selleId;
        }

        public void setSelleId(String selleId) {
            this.selleId = selleId;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public ServiceVoBean getServiceVo() {
            return serviceVo;
        }

        public void setServiceVo(ServiceVoBean serviceVo) {
            this.serviceVo = serviceVo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Double getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(Double totalFee) {
            this.totalFee = totalFee;
        }

        /**
         * Groups everything describing the ordered service; its two lists are null rather than
         * empty when never set.
         */
        public static class ServiceVoBean implements Serializable {
            private List<PicsBean> serPictures;
            private ServiceBean service;
            private List<ServiceContentBean> serviceContent;
            private StoreBean store;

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

            public List<ServiceContentBean> getServiceContent() {
                return serviceContent;
            }

            public void setServiceContent(List<ServiceContentBean> serviceContent) {
                this.serviceContent = serviceContent;
            }

            public StoreBean getStore() {
                return store;
            }

            public void setStore(StoreBean store) {
                this.store = store;
            }

            public static class ServiceBean implements Serializable {
                /**
                 * Price is text here, unlike the numeric totalFee of the enclosing order.
                 */
                private String price;
                private String serviceName;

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

            /**
             * One content entry of the service, pairing a name with its discribe text.
             */
            public static class ServiceContentBean implements Serializable {
                private String discribe;
                private String name;

                public String getDiscribe() {
                    return discribe;
                }

                public void setDiscribe(String discribe) {
                    this.discribe = discribe;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Declares no members of its own, so a store here carries exactly the fields and
             * methods inherited from ClassifyBean.Classify.ListBean, and any change to that class
             * changes this one.
             */
            public static class StoreBean extends ClassifyBean.Classify.ListBean {
            }
        }
    }
}
