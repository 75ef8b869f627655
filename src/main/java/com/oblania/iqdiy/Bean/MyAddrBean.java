/*
 * Holds a list of address entries, each with six descriptive strings, an id and a defaults flag.
 * The outer class only stores the list reference. Nothing here keeps entries unique or limits how
 * many have defaults set, so zero, one or several defaults are all possible.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class MyAddrBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every string field starts null, and the setters accept any value, including empty strings,
     * without checking format.
     */
    public static class ListBean implements Serializable {
        private String address;
        private String areaId;
        private String deliveryName;
        private String id;
        private String provincialCity;
        private String telephone;
        private String zipCode;
        /**
         * A primitive boolean, so an entry that never had setDefaults called reads false rather
         * than null.
         */
        private boolean defaults;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProvincialCity() {
            return provincialCity;
        }

        public void setProvincialCity(String provincialCity) {
            this.provincialCity = provincialCity;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        /**
         * Uses the is prefix because the property is a primitive boolean, so JavaBeans
         * introspection names the property defaults.
         */
        public boolean isDefaults() {
            return defaults;
        }

        public void setDefaults(boolean defaults) {
            this.defaults = defaults;
        }
    }
}
