/*
 * Holds a list of collect entries, each combining a picture list, a service and a store. The
 * service and store types add nothing of their own: ServiceBean extends
 * SearchInStoreBean.ServiceBeanX.ServiceBean and StoreBean extends HotBean.QueyList, so a change
 * to either base changes these too.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class CollectServiceBean implements Serializable {
    private List<CollectBean> collect;

    public List<CollectBean> getCollect() {
        return collect;
    }

    public void setCollect(List<CollectBean> collect) {
        this.collect = collect;
    }

    public static class CollectBean implements Serializable {
        private List<PicsBean> serPictures;
        private ServiceBean service;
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

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        public static class ServiceBean extends SearchInStoreBean.ServiceBeanX.ServiceBean {
        }

        /**
         * Through HotBean.QueyList the store carries only a name, read with getName.
         */
        public static class StoreBean extends HotBean.QueyList {
        }
    }
}
