/*
 * Wraps one SearchStoreBeanX, which is PublicNeedBean.ListBean with its id, imgUrl and name and no
 * extra fields.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class SearchStoreBean implements Serializable {
    /**
     * Null until setSearchStore is called, so readers must check it first.
     */
    private SearchStoreBeanX searchStore;

    public SearchStoreBeanX getSearchStore() {
        return searchStore;
    }

    public void setSearchStore(SearchStoreBeanX searchStore) {
        this.searchStore = searchStore;
    }

    public static class SearchStoreBeanX extends PublicNeedBean.ListBean {
    }
}
