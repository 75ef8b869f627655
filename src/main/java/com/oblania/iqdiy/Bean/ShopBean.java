/*
 * Describes one merchandise item: a list of named properties, each holding several string values,
 * and a MerchandiseVoBean wrapping the item itself. The item type reuses every field of
 * SearchInStoreBean.MerchandisesBean.MerchandiseBean through inheritance and only adds a store id
 * and a detail string. All getters return what their setters last stored, null if never set.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ShopBean implements Serializable {
    private List<MerProNameValueBean> merProNameValue;
    private MerchandiseVoBean merchandiseVo;

    public List<MerProNameValueBean> getMerProNameValue() {
        return merProNameValue;
    }

    public void setMerProNameValue(List<MerProNameValueBean> merProNameValue) {
        this.merProNameValue = merProNameValue;
    }

    public MerchandiseVoBean getMerchandiseVo() {
        return merchandiseVo;
    }

    public void setMerchandiseVo(MerchandiseVoBean merchandiseVo) {
        this.merchandiseVo = merchandiseVo;
    }

    /**
     * Pairs one name with a list of value strings; the list may be null rather than empty.
     */
    public static class MerProNameValueBean implements Serializable {
        private List<String> merPropertyValue;
        private String name;

        public List<String> getMerPropertyValue() {
            return merPropertyValue;
        }

        public void setMerPropertyValue(List<String> merPropertyValue) {
            this.merPropertyValue = merPropertyValue;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class MerchandiseVoBean implements Serializable {
        private MerchandiseBean merchandise;

        public MerchandiseBean getMerchandise() {
            return merchandise;
        }

        public void setMerchandise(MerchandiseBean merchandise) {
            this.merchandise = merchandise;
        }

        /**
         * Inherits every field of SearchInStoreBean.MerchandisesBean.MerchandiseBean, so a change
         * there also changes what this type holds; only storeId and detail are its own.
         */
        public static class MerchandiseBean extends SearchInStoreBean.MerchandisesBean.MerchandiseBean {
            private String detail;
            private String storeId;

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }
        }
    }
}
