package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class SearchStoreBean implements Serializable {
    private SearchStoreBeanX searchStore;

    public SearchStoreBeanX getSearchStore() {
        return searchStore;
    }

    public void setSearchStore(SearchStoreBeanX searchStore) {
        this.searchStore = searchStore;
    }

    public static class SearchStoreBeanX implements Serializable {
        private String id;
        private String imgUrl;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
