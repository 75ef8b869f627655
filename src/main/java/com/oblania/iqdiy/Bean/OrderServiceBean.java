/*
 * Groups the data for ordering one service: an allPrice total, a gold count, a ServiceVoBean and a
 * list of StcoListBean entries. The ServiceVoBean holds the service, its pictures, content
 * descriptions and store. The service and store types extend
 * SearchInStoreBean.ServiceBeanX.ServiceBean and HotBean.QueyList, so they carry those members
 * plus anything added here. Amounts use BigDecimal in allPrice and StcoListBean.money but a double
 * in full, so mixing them needs an explicit conversion.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderServiceBean implements Serializable {
    /**
     * BigDecimal keeps exact decimal amounts, but its equals also compares scale, so 1.0 and 1.00
     * are not equal while compareTo returns 0 for them.
     */
    private BigDecimal allPrice;
    /**
     * A primitive int that reads 0 until setGold runs.
     */
    private int gold;
    private ServiceVoBean serviceVo;
    private List<StcoListBean> stcoList;

    public BigDecimal getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(BigDecimal allPrice) {
        this.allPrice = allPrice;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public ServiceVoBean getServiceVo() {
        return serviceVo;
    }

    public void setServiceVo(ServiceVoBean serviceVo) {
        this.serviceVo = serviceVo;
    }

    public List<StcoListBean> getStcoList() {
        return stcoList;
    }

    public void setStcoList(List<StcoListBean> stcoList) {
        this.stcoList = stcoList;
    }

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

        /**
         * Adds stcoId and storeId to the inherited service members. Nothing here checks that
         * storeId matches the StoreBean held beside it.
         */
        public static class ServiceBean extends SearchInStoreBean.ServiceBeanX.ServiceBean {
            private String stcoId;
            private String storeId;

            public String getStcoId() {
                return stcoId;
            }

            public void setStcoId(String stcoId) {
                this.stcoId = stcoId;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }
        }

        public static class ServiceContentBean implements Serializable {
            /**
             * The field and its accessors use the spelling discribe as written, so callers must
             * use getDiscribe and setDiscribe.
             */
            private String discribe;

            public String getDiscribe() {
                return discribe;
            }

            public void setDiscribe(String discribe) {
                this.discribe = discribe;
            }
        }

        /**
         * Declares no members, so it has exactly the members of HotBean.QueyList.
         */
        public static class StoreBean extends HotBean.QueyList {
        }
    }

    public static class StcoListBean implements Serializable {
        /**
         * Both dates are primitive longs, so an unset date reads 0. Nothing here checks that
         * startDate comes before endDate.
         */
        private long endDate;
        /**
         * full is a double while money is a BigDecimal, so comparing them needs a conversion such
         * as BigDecimal.valueOf(full).
         */
        private double full;
        private String id;
        private BigDecimal money;
        private long startDate;

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public double getFull() {
            return full;
        }

        public void setFull(double full) {
            this.full = full;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public void setMoney(BigDecimal money) {
            this.money = money;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }
    }
}
