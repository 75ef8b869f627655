/*
 * Holds a list of StoresBean entries, each carrying every SearchBean.StoreList field and nothing
 * more.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class SearchMBean implements Serializable {
    private List<StoresBean> stores;

    public List<StoresBean> getStores() {
        return stores;
    }

    public void setStores(List<StoresBean> stores) {
        this.stores = stores;
    }

    /**
     * Empty subclass; its fields change whenever SearchBean.StoreList changes.
     */
    public static class StoresBean extends SearchBean.StoreList {
    }
}
