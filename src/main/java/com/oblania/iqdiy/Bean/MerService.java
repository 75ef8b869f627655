/*
 * Nests a list of result entries inside a ServicesBean inside the outer object. Reading the list
 * takes getServices().getResult(), and either step returns null when unset.
 */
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

        /**
         * Declares no members, so it has exactly the members it inherits from
         * SearchInStoreBean.ServiceBeanX.
         */
        public static class ResultBean extends SearchInStoreBean.ServiceBeanX {
        }
    }
}
