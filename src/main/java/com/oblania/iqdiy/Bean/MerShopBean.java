/*
 * Wraps a PagerBean that holds a list of result entries, reached through getPager().getResult().
 * Each entry extends SearchInStoreBean.MerchandisesBean and adds one salesVolume string.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class MerShopBean implements Serializable {
    private PagerBean pager;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public static class PagerBean implements Serializable {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean extends SearchInStoreBean.MerchandisesBean {
            /**
             * Stored as a String, so it must be parsed before any numeric use, and an unset value
             * reads null.
             */
            private String salesVolume;

            public String getSalesVolume() {
                return salesVolume;
            }

            public void setSalesVolume(String salesVolume) {
                this.salesVolume = salesVolume;
            }
        }
    }
}
